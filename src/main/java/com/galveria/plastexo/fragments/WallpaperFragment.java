/*
 * onCreateView builds one of two views. One is a grid fed by the serialized wallpaper list in the
 * arguments, which also sets the shared WallpaperState flag. The other is the tab pager, whose
 * pages come from TabAdapter under the child fragment manager.
 */
package com.galveria.plastexo.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galveria.plastexo.R;
import com.galveria.plastexo.adapters.ProWallAdapter;
import com.galveria.plastexo.adapters.TabAdapter;
import com.galveria.plastexo.models.Walls;
import com.galveria.plastexo.utils.wallpaper.WallpaperState;

import java.util.ArrayList;

/**
 * Without arguments: the Categories, New and Favorites tabs. With "WallpaperFrag_data": that
 * category's wallpaper grid.
 */
public class WallpaperFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null && getArguments().containsKey("WallpaperFrag_data")) {
            // Only this branch sets the flag; the tab branch does not change it.
            WallpaperState.active = true;
            View view = inflater.inflate(R.layout.fragment_wallpaper_grid, container, false);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.wallpaperGrid);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            // The unchecked cast relies on DrawerItemListener storing category.items, an ArrayList
            // of Walls, under this key.
            recyclerView.setAdapter(new ProWallAdapter((ArrayList<Walls>) getArguments().getSerializable("WallpaperFrag_data"), getActivity(), 2, getActivity()));
            return view;
        }

        View view = inflater.inflate(R.layout.fragment_wallpaper, container, false);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // All three tabs stay alive, so Favorites can be updated from the other tabs.
        viewPager.setOffscreenPageLimit(2);
        // The child fragment manager ties the tab fragments to this fragment, so they are removed
        // along with it.
        viewPager.setAdapter(new TabAdapter(getChildFragmentManager(), getActivity()));
        ((TabLayout) view.findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        return view;
    }
}
