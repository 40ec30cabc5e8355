package com.galveria.plastexo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * Tells whether the app was installed or updated since the last start.
 */
public class ChangelogTracker {
    private static final String VERSION_KEY = "version_code";

    /**
     * @return 0 when the stored version code differs from the app's (which is then stored), else 1
     */
    public static int checkVersion(Context context, SharedPreferences preferences) {
        int versionCode;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
        if (preferences.getInt(VERSION_KEY, -1) == versionCode) {
            return 1;
        }
        preferences.edit().putInt(VERSION_KEY, versionCode).apply();
        return 0;
    }
}
