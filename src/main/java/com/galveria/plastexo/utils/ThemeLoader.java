package com.galveria.plastexo.utils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * Fetches the wallpapers JSON through Volley, which also caches the response under its URL.
 */
public class ThemeLoader extends JsonObjectRequest {

    public ThemeLoader(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Request.Method.GET, url, null, listener, errorListener);
    }
}
