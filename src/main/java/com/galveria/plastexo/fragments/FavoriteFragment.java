/*
 * Shows the saved favorites in a two-column grid, with an empty-state image and text when none are
 * left. onCreateView stores the context, both empty-state views and a ProWallAdapter over the
 * Favorites list in static fields, and registers itself as the adapter's FavoritesCallback. The
 * static update refreshes the adapter and toggles the empty state by whether the list is empty,
 * while onAllItemsEmpty only reveals it. Each onCreateView overwrites the static fields, so update
 * acts on the most recently created view.
 */
package com.galveria.plastexo.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galveria.plastexo.R;
import com.galveria.plastexo.adapters.ProWallAdapter;
import com.galveria.plastexo.models.Favorites;

public class FavoriteFragment extends Fragment implements ProWallAdapter.FavoritesCallback{

    /**
     * Static so the static update method can reach them without an instance, and they are held
     * until the next onCreateView replaces them.
     */
    private static Context context;
    @SuppressLint("StaticFieldLeak")
    private static ProWallAdapter proWallAdapter;
    private static ImageView favImage;
    private static TextView favoriteText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup favoriteView = (ViewGroup) inflater.inflate(R.layout.favorites_fragment, container, false);
        context = getContext();
        favImage = (ImageView) favoriteView.findViewById(R.id.favHolder);
        // Both empty-state views start hidden even when the list is already empty, and only update
        // or onAllItemsEmpty make them visible.
        favImage.setVisibility(View.GONE);
        favoriteText =(TextView) favoriteView.findViewById(R.id.favoriteText);
        favoriteText.setVisibility(View.GONE);
        RecyclerView recyclerView = (RecyclerView) favoriteView.findViewById(R.id.favoritesWalls);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        proWallAdapter = new ProWallAdapter(Favorites.get(getContext()).getFavoriteList(),getContext(), 2, getActivity()).onFavorites(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(proWallAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);

        return favoriteView;
    }

    /**
     * Refreshes the list, then shows the empty state when no favorites are left and hides it otherwise.
     * Call only after onCreateView has run at least once, because proWallAdapter and the views are
     * null until then.
     */
    public static void update() {
        proWallAdapter.notifyDataSetChanged();
        if(!Favorites.get(context).getFavoriteList().isEmpty()){
            favImage.setVisibility(View.GONE);
            favoriteText.setVisibility(View.GONE);
        }else{
            favImage.setVisibility(View.VISIBLE);
            favoriteText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAllItemsEmpty() {

        favImage.setVisibility(View.VISIBLE);
        favoriteText.setVisibility(View.VISIBLE);
    }
}
