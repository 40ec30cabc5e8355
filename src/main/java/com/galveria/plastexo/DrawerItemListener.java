/*
 * Handles a tap on a drawer row by finding the category at the tapped position in MainActivity's
 * wallpapers list. It passes that category's wallpapers to a new WallpaperFragment, switches to it
 * under the category title, marks the row checked and closes the drawer.
 */
package com.galveria.plastexo;

import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.view.View;
import android.widget.AdapterView;

import com.galveria.plastexo.core.WallpaperCategory;
import com.galveria.plastexo.fragments.WallpaperFragment;

/**
 * A drawer row opens that category's wallpapers and closes the drawer.
 */
public class DrawerItemListener implements AdapterView.OnItemClickListener {
    private final MainActivity activity;

    public DrawerItemListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes wallpapers directly, so the drawer rows must be in the same
        // order as this list; ThemeSuccessListener builds both from one array.
        WallpaperCategory category = (WallpaperCategory) activity.wallpapers.get(position);
        WallpaperFragment fragment = new WallpaperFragment();
        Bundle data = new Bundle();
        data.putSerializable("WallpaperFrag_data", category.items);
        fragment.setArguments(data);
        activity.switchFragment(fragment, "wallpaper", true, category.title);
        activity.drawerListView.setItemChecked(position, true);
        activity.drawerLayout.closeDrawer(GravityCompat.START);
    }
}
