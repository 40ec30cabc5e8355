/*
 * Keeps the user's favourite wallpapers in one process-wide instance. Its list is loaded from
 * Paper storage on first access and written back after every add or remove. Callers reach it
 * through init or get with a Context, and Preferences forwards its favourite methods here.
 */
package com.galveria.plastexo.models;

import android.content.Context;

import io.paperdb.Paper;

import java.util.ArrayList;

public final class Favorites {
    private static final String FAVORITES_ID = "wallFavs";
    private static Favorites favorites;
    /**
     * getFavoriteList hands out this same list, so changes made through it are only saved at the
     * next add or remove.
     */
    ArrayList<Walls> favoriteList;
    private Favorites( Context context ) {
        // Paper must be initialised before book() is used, and a missing key yields the empty list
        // passed as the default.
        Paper.init( context );
        favoriteList = Paper.book().read( FAVORITES_ID, new ArrayList<Walls>() );
    }

    public static void init( Context context ) {
        if ( favorites == null )
            favorites = new Favorites( context );
    }

    public static Favorites get( Context context ) {
        if ( favorites == null )
            favorites = new Favorites( context );

        return favorites;
    }

    public ArrayList<Walls> getFavoriteList() {
        return this.favoriteList;
    }

    private void saveList() {
        Paper.book().write( FAVORITES_ID, favoriteList );
    }

    public boolean isFavorite( Walls wallpaperImage ) {
        // URLs are compared after lowercasing both sides.
        for ( int i = 0; i < favoriteList.size(); i++ ) if ( wallpaperImage.getmUrl().toLowerCase().equals( favoriteList.get( i ).getmUrl().toLowerCase() ) ) return true;
        return false;
    }

    public void addFavorite( Walls wallpaperImage ) {
        favoriteList.add( wallpaperImage );
        saveList();
    }

    public void removeFavorite( Walls wallpaperImage ) {

        for ( int i = 0; i < favoriteList.size(); i++ ) {
            if ( favoriteList.get( i ).getmUrl().equals( wallpaperImage.getmUrl() ) ) {
                favoriteList.remove( i );
            }
        }
        saveList();
    }

}
