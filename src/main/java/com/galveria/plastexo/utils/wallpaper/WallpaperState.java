package com.galveria.plastexo.utils.wallpaper;

/**
 * Whether a category's wallpapers are shown in MainActivity, and whether they were opened by a
 * SET_WALLPAPER intent.
 */
public final class WallpaperState {
    public static boolean active;
    public static boolean fromIntent;

    public static void reset() {
        active = false;
        fromIntent = false;
    }
}
