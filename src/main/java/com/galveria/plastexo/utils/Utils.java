/*
 * Static helpers that show a styled Snackbar and a changelog dialog; both do nothing when the
 * activity passed in is null.
 */
package com.galveria.plastexo.utils;

import android.app.Activity;
import android.support.annotation.ColorInt;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galveria.plastexo.R;

public class Utils {

    /**
     * view is the id of the view the Snackbar attaches to, a color of 0 means colorPrimaryDark is
     * used, and length is a Snackbar duration constant.
     */
    public static void showSnackBar(Activity activity, @ColorInt int color, int view, String text, int length) {
        if (activity != null) {
            View layout = activity.findViewById(view);
            Snackbar snackbar = Snackbar.make(layout, text, length).setActionTextColor(activity.getResources().getColor(R.color.colorText));
            View snackBarView = snackbar.getView();
            if (color == 0) {
                color = ContextCompat.getColor(activity, R.color.colorPrimaryDark);
            }

            // The message TextView is found by the snackbar_text id so its text can be recoloured.
            TextView tv = (TextView) snackBarView.findViewById(R.id.snackbar_text);
            tv.setTextColor(ContextCompat.getColor(activity, R.color.colorText));
            snackBarView.setBackgroundColor(color == 0 ? ContextCompat.getColor(activity, R.color.colorPrimaryDark) : color);
            snackbar.show();
        }
    }
    /**
     * Colours are passed in as resolved values, not resource ids; the title is fixed to the
     * changelog_title string and text becomes the body.
     */
    public static void showChangelog(Activity context, int colorBackground, int colorText, int colorPositive, final String text) {
        if (context != null) {
            new MaterialDialog.Builder(context)
                    .backgroundColor(colorBackground)
                    .contentColor(colorText)
                    .titleColor(colorText)
                    .positiveColor(colorPositive)
                    .title(R.string.changelog_title)
                    .content(text)
                    .positiveText("Great")
                    .show();
        }
    }

}
