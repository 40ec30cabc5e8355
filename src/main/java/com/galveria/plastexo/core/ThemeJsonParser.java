package com.galveria.plastexo.core;

import com.galveria.plastexo.models.Walls;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the wallpapers JSON: the "Categories" array names the categories, and each category's
 * wallpapers sit in an array under its name.
 */
public class ThemeJsonParser {

    public ArrayList<String> parseDrawerItems(JSONObject json) throws JSONException {
        ArrayList<String> names = new ArrayList<>();
        JSONArray categories = json.getJSONArray("Categories");
        for (int i = 0; i < categories.length(); i++) {
            names.add(categories.getJSONObject(i).getString("category_name"));
        }
        return names;
    }

    public ArrayList<WallpaperCategory> parseCategories(JSONObject json) throws JSONException {
        ArrayList<WallpaperCategory> categories = new ArrayList<>();
        for (String name : parseDrawerItems(json)) {
            categories.add(new WallpaperCategory(name, parseWalls(json.getJSONArray(name))));
        }
        return categories;
    }

    /**
     * Reads a category's array, whose entries have "name", "author", "url" and "small_url".
     */
    public ArrayList<Walls> parseWalls(JSONArray walls) throws JSONException {
        ArrayList<Walls> items = new ArrayList<>();
        for (int i = 0; i < walls.length(); i++) {
            JSONObject wall = walls.getJSONObject(i);
            Walls item = new Walls();
            item.setmName(wall.getString("name"));
            item.setmAuthor(wall.getString("author"));
            item.setmUrl(wall.getString("url"));
            item.setmThumbUrl(wall.getString("small_url"));
            items.add(item);
        }
        return items;
    }
}
