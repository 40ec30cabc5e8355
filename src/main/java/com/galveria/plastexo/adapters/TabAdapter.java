/*
 * Supplies the three tabs of a ViewPager, creating a fragment for each position and taking each
 * tab's title from a fixed array.
 */
package com.galveria.plastexo.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galveria.plastexo.fragments.CategoriesFragment;
import com.galveria.plastexo.fragments.FavoriteFragment;
import com.galveria.plastexo.fragments.NewWallsFragment;

public class TabAdapter extends FragmentPagerAdapter {
    private Context mContext;
    private String tabS[] = {"Categories", "New", "Favorites"};


    public TabAdapter(FragmentManager fm, Context context) {
        super(fm);

        mContext = context;

    }


    @Override
    public Fragment getItem(int position) {
        // Position 0 gives categories, 1 gives new walls and any other position gives favorites,
        // and FragmentPagerAdapter keeps each fragment once it has been created.
        return (position == 0 ? new CategoriesFragment() : (position == 1 ? new NewWallsFragment(): new FavoriteFragment()));
    }

    @Override
    public int getCount() {

        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position){

       // Titles follow the same order as the fragments, and a position above 2 throws
       // ArrayIndexOutOfBoundsException.
       return tabS[position];

}

}
