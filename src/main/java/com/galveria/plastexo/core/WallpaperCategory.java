package com.galveria.plastexo.core;

import com.galveria.plastexo.models.Walls;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One category of the wallpapers JSON: its title and its wallpapers.
 */
public class WallpaperCategory implements Serializable {
    public final String title;
    public final ArrayList<Walls> items;

    public WallpaperCategory(String title, ArrayList<Walls> items) {
        this.title = title;
        this.items = items;
    }
}
