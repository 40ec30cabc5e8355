package com.galveria.plastexo;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed fetch of the wallpapers JSON shows MainActivity's no-connection dialog.
 */
public class ThemeErrorListener implements Response.ErrorListener {
    private final MainActivity activity;

    public ThemeErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        com.b.a.a_2.a(error);
        activity.showNoConnectionDialog();
    }
}
