/*
 * Maps an integer theme type onto the boolean dark-UI preference, and picks the matching dark or
 * light style for normal and settings screens.
 */
package com.galveria.plastexo.utils;

import android.app.Activity;
import android.content.Context;

import com.galveria.plastexo.R;

/**
 * The theme type lives in the dark UI setting: type 1 is dark, type 0 light.
 */
public class ThemeUtils {

    /**
     * Only 1 stores dark; any other value, such as 2 or -1, stores light.
     */
    public static void setThemeType(Context context, int type) {
        Preferences.setTHEME(context, type == 1);
    }

    public static int getThemeType(Context context) {
        return Preferences.getTHEME(context) ? 1 : 0;
    }

    public static int getDialogThemeType(Context context) {
        return getThemeType(context);
    }

    /**
     * Activity.setTheme only takes effect when it is called before the activity inflates its
     * views.
     */
    public static void applyTheme(Activity activity) {
        activity.setTheme(getThemeType(activity) == 1 ? R.style.AppTheme_Dark : R.style.AppTheme);
    }

    public static void applySettingsTheme(Activity activity) {
        activity.setTheme(getThemeType(activity) == 1 ? R.style.SettingsTheme_Dark : R.style.SettingsTheme);
    }
}
