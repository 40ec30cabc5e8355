/*
 * Serializable so it can be passed as an intent extra or a bundle argument. ThemeJsonParser fills
 * all four fields from one JSON entry, and FullWallpaper reads the name, author and full-size URL.
 */
package com.galveria.plastexo.models;

import java.io.Serializable;

/**
 * One wallpaper: its name, author, full-size URL and thumbnail URL.
 */
public class Walls implements Serializable {
    private String mName;
    private String mAuthor;
    private String mUrl;
    /**
     * Filled from the entry's "small_url" key.
     */
    private String mThumbUrl;

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmAuthor() {
        return mAuthor;
    }

    public void setmAuthor(String mAuthor) {
        this.mAuthor = mAuthor;
    }

    public String getmUrl() {
        return mUrl;
    }

    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public String getmThumbUrl() {
        return mThumbUrl;
    }

    public void setmThumbUrl(String mThumbUrl) {
        this.mThumbUrl = mThumbUrl;
    }
}
