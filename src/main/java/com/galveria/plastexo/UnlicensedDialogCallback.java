package com.galveria.plastexo;

import android.content.Intent;
import android.net.Uri;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The unlicensed dialog's button: Retry runs the licence check again, Buy opens this package's
 * store page and closes the gate.
 */
public class UnlicensedDialogCallback extends MaterialDialog.ButtonCallback {
    private final LicenseActivity activity;
    private final boolean retry;

    public UnlicensedDialogCallback(LicenseActivity activity, boolean retry) {
        this.activity = activity;
        this.retry = retry;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        if (retry) {
            dialog.dismiss();
            activity.checkLicense();
        } else {
            String url = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            activity.finish();
        }
    }
}
