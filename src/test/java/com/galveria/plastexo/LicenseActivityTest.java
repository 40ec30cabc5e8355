/*
 * Checks LicenseActivity's gate dialog and LicenseValidator's stored result. idleDialog drains the
 * main looper and returns the latest dialog, so each call sees any dialog posted by the step
 * before it. positive reads the positive button's label. The tests cover a refusal that offers Buy
 * and finishes, a retryable result that reruns the check, a cached licence that goes straight to
 * MainActivity, and a stored response that only reads back with the same construction arguments.
 */
package com.galveria.plastexo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galveria.plastexo.licensing.LicenseValidator;
import com.galveria.plastexo.licensing.SaltedObfuscator;
import com.galveria.plastexo.utils.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LicenseActivityTest {

    /**
     * Dialogs shown from posted callbacks exist only after the looper drains, so the idle must
     * come first.
     */
    private static MaterialDialog idleDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static String positive(MaterialDialog d) {
        return d.getActionButton(DialogAction.POSITIVE).getText().toString();
    }

    @Test
    public void refusedShowsBuyWhichOpensStore() {
        LicenseActivity a = Robolectric.buildActivity(LicenseActivity.class).setup().get();
        MaterialDialog d = idleDialog();
        assertEquals("Buy", positive(d));
        assertEquals(a.getString(R.string.unlicensed_dialog_body), d.getContentView().getText().toString());
        // Buy starts a VIEW intent for the app's store page and finishes the gate.
        d.getActionButton(DialogAction.POSITIVE).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + a.getPackageName(), i.getDataString());
        assertTrue(a.isFinishing());
        // A refusal must not cache a licence; otherwise the next start would skip the check, as
        // cachedLicenceSkipsCheck shows.
        assertFalse(Preferences.isLicensed(a));
    }

    @Test
    public void retryWordingChecksAgain() {
        LicenseActivity a = Robolectric.buildActivity(LicenseActivity.class).setup().get();
        idleDialog();
        // The retryable callback is called directly, after the first refusal dialog is up.
        a.onRetryable(291);
        MaterialDialog d = idleDialog();
        assertEquals("Retry", positive(d));
        assertEquals(a.getString(R.string.unlicensed_dialog_retry_body), d.getContentView().getText().toString());
        d.getActionButton(DialogAction.POSITIVE).performClick();
        MaterialDialog again = idleDialog();
        assertFalse(d.isShowing());
        // The retry dismisses the first dialog and reruns the check. That check is refused again,
        // so a new dialog instance offers Buy.
        assertTrue(again != d && again.isShowing());
        assertEquals("Buy", positive(again));
    }

    @Test
    public void cachedLicenceSkipsCheck() {
        // The flag is set on the application before the activity is built, so onCreate already
        // sees it.
        Preferences.setLicensed(RuntimeEnvironment.getApplication(), true);
        LicenseActivity a = Robolectric.buildActivity(LicenseActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void foreignStoredValueIsNotLicensed() {
        Context c = RuntimeEnvironment.getApplication();
        byte[] salt = new byte[20];
        // LICENSED is processed and stored through a helper built from salt, package name and a
        // string. A validator with identical arguments reads the result back as allowed. Changing
        // only the last string, from dev1 to dev2, makes the same stored value read as not
        // licensed.
        new LicenseValidator(c, new SaltedObfuscator(salt, c.getPackageName(), "dev1"))
                .processResponse(LicenseValidator.LICENSED);
        assertTrue(new LicenseValidator(c, new SaltedObfuscator(salt, c.getPackageName(), "dev1")).allowAccess());
        assertFalse(new LicenseValidator(c, new SaltedObfuscator(salt, c.getPackageName(), "dev2")).allowAccess());
    }
}
