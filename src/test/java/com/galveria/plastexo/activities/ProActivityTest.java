/*
 * Tests ProActivity's buy and restore buttons through IabHelper's test hook for owned purchases.
 * tearDown passes null to the hook, so a SKU owned in one test does not carry into the next.
 * storedPro reads pro_key from the default shared preferences and is false when the key is absent.
 */
package com.galveria.plastexo.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galveria.plastexo.MainActivity;
import com.galveria.plastexo.util.IabHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ProActivityTest {

    @After
    public void tearDown() {
        IabHelper.addOwnedPurchaseForTest(null);
    }

    private static boolean storedPro(ProActivity a) {
        return PreferenceManager.getDefaultSharedPreferences(a).getBoolean("pro_key", false);
    }

    @Test
    public void unpaidBuyFailsAndRestoreFindsNothing() {
        ProActivity a = Robolectric.buildActivity(ProActivity.class).setup().get();
        a.proButton.performClick();
        // Without an owned purchase, buying fails at once with a toast.
        assertEquals("Purchase Failed", ShadowToast.getTextOfLatestToast());

        a.restoreButton.performClick();
        // The restore result is posted later, so 1.5 s of looper time passes before the toast is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("No pro key found", ShadowToast.getTextOfLatestToast());
        assertFalse(storedPro(a));
    }

    @Test
    public void restoreWithPurchaseTurnsProOn() {
        IabHelper.addOwnedPurchaseForTest(ProActivity.ITEM_SKU);
        ProActivity a = Robolectric.buildActivity(ProActivity.class).setup().get();
        a.restoreButton.performClick();
        // Pro is stored right on the click, before the delayed dialog appears.
        assertTrue(storedPro(a));
        // Two seconds of looper time bring up the dialog; its positive button opens MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
