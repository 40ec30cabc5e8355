package com.galveria.plastexo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.galveria.plastexo.licensing.LicenseCallback;
import com.galveria.plastexo.licensing.LicenseChecker;
import com.galveria.plastexo.licensing.LicenseValidator;
import com.galveria.plastexo.licensing.SaltedObfuscator;
import com.galveria.plastexo.utils.Preferences;
import com.galveria.plastexo.utils.ThemeUtils;

public class LicenseActivity extends Activity implements LicenseCallback {
    // Salt for the license obfuscator
    private static final byte[] salt = new byte[]{0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0};
    private LicenseChecker licenseChecker;
    Theme dialogTheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license);

        // Dialog theme type 0 maps to light and any other value to dark; it is chosen once here
        // and reused by every license dialog shown later.
        if (ThemeUtils.getDialogThemeType(this) == 0) {
            dialogTheme = Theme.LIGHT;
        } else {
            dialogTheme = Theme.DARK;
        }

        Boolean licensed = Preferences.isLicensed(this);
        // Any license resource value other than 1 skips licensing entirely, even when the cached
        // flag is false.
        if (getResources().getInteger(R.integer.license) == 1) {
            if (!licensed) {
                checkLicense();
            } else {
                // Move to main Activity
                Intent intent = new Intent(this, MainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing MainActivity in
                // the task instead of stacking a second copy on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        } else {
            // Licensing is disabled, move to main Activity
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.getInstance().getTracker(TrackerName.APP)
                .send(new com.google.android.gms.analytics.HitBuilders.EventBuilder("UI", "Open").setLabel("license").build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // licenseChecker is only assigned in checkLicense, so it stays null whenever onCreate went
        // straight to MainActivity.
        if (licenseChecker != null)
            licenseChecker.destroy();
    }

    final void checkLicense() {
        String deviceId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        licenseChecker = new LicenseChecker(this, new LicenseValidator(this, new SaltedObfuscator(salt, getPackageName(), deviceId)), "YOUR_BASE64_PUBLIC_KEY");

        // The result does not come back from this call; it arrives through onAllowed, onRetryable
        // or onDenied on this activity.
        licenseChecker.checkAccess(this);
    }

    @Override
    public final void onAllowed(int reason) {
        Integer.toString(reason);
        // A result can arrive after the activity has begun finishing, and this guard keeps it from
        // caching state or starting MainActivity then.
        if (!isFinishing()) {
            // Cache to Shared Prefs
            Preferences.setLicensed(this, true);

            // Start Main
            Intent intent = new Intent(this, MainActivity.class);
            // An extra of 1 makes MainActivity show its licensed toast on creation.
            intent.putExtra("LICENSED", 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public final void onRetryable(int reason) {
        Integer.toString(reason);
        if (!isFinishing()) {
            // 291 is the retry response code
            showLicenseDialog(reason == 291);
        }
    }

    @Override
    public final void onDenied(int reason) {
        Integer.toString(reason);
        if (!isFinishing()) {
            // Denied applies the same reason test as onRetryable, so that reason code shows the
            // retry dialog and every other code shows the buy dialog.
            showLicenseDialog(reason == 291);
        }
    }

    /**
     * retry selects the retry button and body text, otherwise the buy text. Because autoDismiss is
     * off and the dialog can't be cancelled, it stays open until UnlicensedDialogCallback, which
     * receives the same retry flag, acts on the button.
     */
    private void showLicenseDialog(boolean retry) {
        new MaterialDialog.Builder(this)
                .title(R.string.unlicensed_dialog_title)
                .cancelable(false)
                .theme(dialogTheme)
                .positiveText(retry ? R.string.retry : R.string.buy)
                .content(retry ? R.string.unlicensed_dialog_retry_body : R.string.unlicensed_dialog_body)
                .autoDismiss(false)
                .callback(new UnlicensedDialogCallback(this, retry))
                .build()
                .show();
    }
}
