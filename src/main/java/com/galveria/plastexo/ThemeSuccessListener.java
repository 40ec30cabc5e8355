/*
 * Volley success callback that fills MainActivity's drawer names and category list from one
 * response, then builds the drawer from the names.
 */
package com.galveria.plastexo;

import com.android.volley.Response;
import com.galveria.plastexo.core.ThemeJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the fetched wallpapers JSON into MainActivity's lists and sets its drawer up.
 */
public class ThemeSuccessListener implements Response.Listener<JSONObject> {
    private final MainActivity activity;

    public ThemeSuccessListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            activity.drawerItems = new ThemeJsonParser().parseDrawerItems(response);
            // parseCategories walks the names in the same order, so row i and category i match; if
            // it throws, drawerItems is already replaced but wallpapers and the drawer are not.
            activity.wallpapers = new ThemeJsonParser().parseCategories(response);
            activity.setupDrawer(activity.drawerItems);
        } catch (JSONException e) {
            com.b.a.a_2.a(e);
        }
    }
}
