/*
 * Static accessors over the app's default SharedPreferences. Getters read a key with a fallback
 * value, and setters save through apply(), which writes to disk asynchronously. The favourite
 * methods instead forward to the Favorites singleton, which stores its list through Paper.
 */
package com.galveria.plastexo.utils;

import android.content.Context;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.galveria.plastexo.R;
import com.galveria.plastexo.models.Favorites;
import com.galveria.plastexo.models.Walls;

public class Preferences {

    /**
     * These strings are the key names stored on disk, so renaming one leaves values already saved
     * under the old name unread.
     */
    private static String RANDOMIZER = "randomize";
    private static String REFRESH_TIME = "refresh_time";
    private static String PRO = "pro_key";
    private static String COUNTER_DOWNLOAD = "downloads";
    private static String THEME = "theme";
    private static String SHOW_AD = "show_ad";
    private static String PATH = "path";
    private static String FIRST_RUN = "first_run";
    private static String CACHE_TIME = "cache_time";
    private static String LICENSED = "licensed";

    public static boolean getRandomize(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(RANDOMIZER, false);
    }

    public static void setRandomize(Context context, boolean random) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(RANDOMIZER, random).apply();
    }

    public static boolean getPro(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PRO, true);
        return true;
    }

    public static void setPRO(Context context, boolean key) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PRO, key).apply();
    }

    public static String getRefreshTime(Context context) {
        // Stored as a string of milliseconds, with a fallback of 30 * 60 * 1000 = 1800000, half an
        // hour.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(REFRESH_TIME, String.valueOf(30 * 60 * 1000));
    }

    public static void setRefreshTime(Context context, String time) {
        // Callers must pass a decimal integer string, because GlazeRemoteSource parses it with
        // Integer.parseInt.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(REFRESH_TIME, time).apply();

    }

    public static String getPath(Context context) {
        // The fallback is built on every call from the external storage root, a '/' and the
        // save_path string resource.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PATH, Environment.getExternalStorageDirectory() + "/" + context.getString(R.string.save_path));
    }

    public static void setPath(Context context, String path) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PATH, path).apply();
    }

    public static void addFavorite(Context context, Walls wallpapers) {
        // Favorites.get creates and loads the singleton on first use, so these forwarding methods
        // work even if Favorites.init was never called.
        Favorites.get(context).addFavorite(wallpapers);
    }

    public static boolean isFavorite(Context context, Walls wallpapers) {
        return Favorites.get(context).isFavorite(wallpapers);
    }

    public static void removeFavorite(Context context, Walls wallpapers) {
        Favorites.get(context).removeFavorite(wallpapers);
    }

    public static int getDownloadCount(Context context) {
        // Zero until a count has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(COUNTER_DOWNLOAD, 0);
    }

    public static void setDownloadCount(Context context, int downloads) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(COUNTER_DOWNLOAD, downloads).apply();
    }

    public static boolean getTHEME(Context context) {
        // true selects night mode at startup in InitializingApplication, while false, the default,
        // selects day mode.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(THEME, false);
    }

    public static void setTHEME(Context context, boolean theme) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(THEME, theme).apply();
    }
    public static boolean getAD(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SHOW_AD, false);
    }

    public static void setAD(Context context, boolean ad) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(SHOW_AD, ad).apply();
    }


    public static boolean isFirstRun(Context context) {
        // Defaults to true, so a fresh install counts as a first run until setFirstRun(false) is
        // saved.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(FIRST_RUN, true);
    }

    public static void setFirstRun(Context context, boolean firstRun) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(FIRST_RUN, firstRun).apply();
    }

    public static long getCacheTime(Context context) {
        // 0 until a time has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(CACHE_TIME, 0);
    }

    public static void setCacheTime(Context context, long time) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(CACHE_TIME, time).apply();
    }

    public static boolean isLicensed(Context context) {
        // false until setLicensed(true) is saved.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(LICENSED, false);
    }

    public static void setLicensed(Context context, boolean licensed) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(LICENSED, licensed).apply();
    }

}
