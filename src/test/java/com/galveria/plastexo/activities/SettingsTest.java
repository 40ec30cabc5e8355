/*
 * Exercises two settings screens. The first is the activities SettingsActivity, whose rows are
 * plain views kept in fields. The second is the root SettingsActivity, which hosts a
 * PreferenceFragment. idle drains the main looper for dialogs and fragments that are shown through
 * posted work. The tests check that rows store their settings and update their labels, that rows
 * open their screens or dialogs, and that the root screen stores the dark theme and keeps a single
 * settings list when recreated.
 */
package com.galveria.plastexo.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.folderselector.FolderChooserDialog;
import com.galveria.plastexo.R;
import com.galveria.plastexo.utils.Preferences;
import com.mikepenz.aboutlibraries.ui.LibsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rowsStoreTheirSettings() throws Exception {
        // The read permission is granted before the activity is built, so the save location row
        // can open its folder chooser.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("4.4", a.version.getText().toString());

        a.saveLocation.performClick();
        idle();
        // The chooser is a dialog fragment added after the idle and found by its tag.
        FolderChooserDialog chooser = (FolderChooserDialog) a.getSupportFragmentManager()
                .findFragmentByTag("optional-identifier");
        ((MaterialDialog) chooser.getDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("/sdcard", Preferences.getPath(a));
        assertEquals("/sdcard", a.locationText.getText().toString());

        // The cache directory's parent is the app's data directory. Clearing data must keep the
        // file under lib and delete the one under files.
        File dir = a.getCacheDir().getParentFile();
        File kept = new File(dir, "lib/keep"), gone = new File(dir, "files/x");
        kept.getParentFile().mkdirs();
        gone.getParentFile().mkdirs();
        assertTrue(kept.createNewFile() && gone.createNewFile());
        a.clearData.performClick();
        assertTrue(kept.exists());
        assertFalse(gone.exists());
        assertEquals("The app cache data is cleared successfully!", ShadowToast.getTextOfLatestToast());

        // Each click flips randomize and swaps the label text between the two strings.
        a.randomizeView.performClick();
        assertTrue(Preferences.getRandomize(a));
        assertEquals(a.getString(R.string.randomize_text_1), a.randomizeText.getText().toString());
        a.randomizeView.performClick();
        assertFalse(Preferences.getRandomize(a));
        assertEquals(a.getString(R.string.randomize_text_2), a.randomizeText.getText().toString());

        // The darkUI row writes the same flag that ThemeUtils reads as type 1.
        a.darkUI.performClick();
        assertTrue(Preferences.getTHEME(a));
        a.darkUI.performClick();
        assertFalse(Preferences.getTHEME(a));
    }

    @Test
    public void rowsOpenTheirScreens() {
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        a.aboutLib.performClick();
        assertEquals(LibsActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        a.changelog.performClick();
        assertEquals(a.getString(R.string.changelog),
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());

        a.feedback.performClick();
        // The feedback dialog appears after idling. Its positive button starts a chooser that
        // wraps a mailto intent with the app version code in its body text.
        idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:" + a.getString(R.string.email_id), mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("App Version Code"));

        // The rate row opens the app's store page for this package.
        a.rate.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + a.getPackageName(),
                shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void rootSettingsStoresDarkTheme() {
        ActivityController<com.galveria.plastexo.SettingsActivity> controller =
                Robolectric.buildActivity(com.galveria.plastexo.SettingsActivity.class).setup();
        com.galveria.plastexo.SettingsActivity a = controller.get();
        // The settings list lives in the fragment at content_frame; the theme checkbox starts
        // unchecked.
        PreferenceFragment f = (PreferenceFragment) a.getFragmentManager().findFragmentById(R.id.content_frame);
        CheckBoxPreference theme = (CheckBoxPreference) f.findPreference("theme");
        assertFalse(theme.isChecked());
        ListView list = f.getView().findViewById(android.R.id.list);
        // Clicking the first list row checks the theme box and stores dark in the same flag
        // Preferences.getTHEME reads.
        shadowOf(list).performItemClick(0);
        assertTrue(theme.isChecked());
        assertTrue(Preferences.getTHEME(a));
        // recreated, it keeps the one restored settings list
        controller.recreate();
        // Exactly one PreferenceFragment must remain after recreation, so the restored fragment is
        // not joined by a newly added one.
        assertEquals(1, controller.get().getFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof PreferenceFragment).count());
    }
}
