/*
 * Positive-button callback for the no-connection dialog; pressing it finishes the activity passed
 * to the constructor.
 */
package com.galveria.plastexo;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * OK on the no-connection dialog closes the screen.
 */
public class NoConnectionListener extends MaterialDialog.ButtonCallback {
    private final Activity activity;

    public NoConnectionListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        activity.finish();
    }
}
