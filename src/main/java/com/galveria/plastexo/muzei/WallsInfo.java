package com.galveria.plastexo.muzei;

/**
 * One wallpaper of the "All" list that the Muzei source picks from.
 */
public class WallsInfo {
    private final String name;
    private final String author;
    private final String url;

    public WallsInfo(String name, String author, String url) {
        this.name = name;
        this.author = author;
        this.url = url;
    }

    public String getWallName() {
        return name;
    }

    public String getWallAuthor() {
        return author;
    }

    public String getWallURL() {
        return url;
    }
}
