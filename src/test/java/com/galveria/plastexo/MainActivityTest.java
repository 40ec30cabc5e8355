/*
 * Exercises MainActivity end to end against the local wallpaper server. setUp starts the server
 * and clears the static WallpaperState, which would otherwise carry from one test into the next.
 * waitFor and startLoaded are static so other test classes share them. The tests cover a first
 * load from the server followed by a cached load, recreation, offline start, drawer navigation
 * with Back, menu items and the SET_WALLPAPER intent.
 */
package com.galveria.plastexo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galveria.plastexo.muzei.MuzeiSettings;
import com.galveria.plastexo.utils.wallpaper.WallpaperState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import wallpaperserver.WallpaperServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        WallpaperServer.start();
        WallpaperState.reset();
    }

    /**
     * Polls up to 200 times, idling the main looper and sleeping 50 ms each round, so a response
     * gets about 10 s (200 × 50 ms) to arrive. The last idle runs callbacks posted by the final
     * response. The assert then fails the test if the condition still does not hold.
     */
    public static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /**
     * Loaded means both that the drawer adapter is set and that the fragment tagged wallpaper_cat
     * is attached. The tests that call this then click rows or read tabs without waiting again.
     */
    static ActivityController<MainActivity> startLoaded() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        waitFor(() -> activity.drawerListView.getAdapter() != null
                && activity.getSupportFragmentManager().findFragmentByTag("wallpaper_cat") != null);
        return controller;
    }

    private static String title(MainActivity activity) {
        return activity.toolbar.getTitle().toString();
    }

    @Test
    public void fillsDrawerAndTabsFromServerThenFromCache() throws Exception {
        MainActivity activity = startLoaded().get();
        // The server supplies three categories, in order, so position 0 is Nature and position 2
        // is Abstract.
        assertEquals(3, activity.drawerListView.getCount());
        assertEquals("Nature", activity.drawerListView.getItemAtPosition(0));
        assertEquals("Abstract", activity.drawerListView.getItemAtPosition(2));
        assertEquals("Categories", title(activity));
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Favorites", tabs.getTabAt(2).getText());
        // This first start shows a MaterialDialog; the cached start below expects none.
        assertTrue(ShadowDialog.getLatestDialog() instanceof MaterialDialog);

        // a second start within js_reload reads Volley's cache: no server needed, no changelog
        WallpaperServer.stop();
        // Clearing the recorded dialogs means getLatestDialog can only return one shown by the
        // second start.
        ShadowDialog.reset();
        try {
            MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(3, again.drawerListView.getCount());
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            // The server is restarted in finally, so the tests that follow still have it even when
            // an assertion above fails.
            WallpaperServer.start();
        }
    }

    @Test
    public void drawerSurvivesTwoRecreations() throws Exception {
        ActivityController<MainActivity> controller = startLoaded();
        // Only an idle follows the two recreations, not waitFor. The three rows must therefore
        // come back without waiting on a new network load.
        controller.recreate();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = controller.get();
        assertEquals(3, activity.drawerListView.getCount());
        // Position 2 is Abstract, and the toolbar title follows the picked category.
        activity.drawerListView.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Abstract", title(activity));
    }

    @Test
    public void offlineWithoutCacheShowsNoConnectionDialogWhoseOkCloses() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network and no cache, the dialog is already shown during setup(), so it
        // is read without idling.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("No connection", dialog.getTitleView().getText().toString());
        // OK only finishes the activity after the looper runs the click's posted work.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerPickShowsCategoryAndBackStepsOut() throws Exception {
        MainActivity activity = startLoaded().get();
        activity.drawerListView.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("City", title(activity));
        // Picking a drawer row sets the shared flag that Back checks below.
        assertTrue(WallpaperState.active);
        RecyclerView grid = activity.findViewById(R.id.wallpaperGrid);
        // The City category has three wallpapers on the server.
        assertEquals(3, grid.getAdapter().getItemCount());

        // The first Back leaves the category's wallpapers and clears the flag. The second Back
        // returns to the tabbed categories screen.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(WallpaperState.active);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Categories", title(activity));
        assertNotNull(activity.findViewById(R.id.tabs));
        // the first Back there pops the fragment back stack, the next one leaves
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Categories", title(activity));
        // with the drawer open, Back only closes it
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        // With the drawer open, Back closes it instead of finishing.
        assertFalse(activity.isFinishing());
        for (int i = 0; i < 20; i++) { // Robolectric draws no frames: step the slide as drawing does
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Each round advances 50 ms of looper time and lets the drawer step its settle
            // animation, 20 × 50 ms = 1 s in all.
            activity.drawerLayout.computeScroll();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        // With the drawer closed and no back stack left, Back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuItemsOpenTheirScreens() throws Exception {
        MainActivity activity = startLoaded().get();
        shadowOf(activity).clickMenuItem(R.id.menu_item_contact);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Contact", title(activity));
        View fab = activity.findViewById(R.id.fab_contact);
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        // The contact button starts a chooser whose EXTRA_INTENT holds the mailto intent.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:" + activity.getString(R.string.email_id), mail.getDataString());

        shadowOf(activity).clickMenuItem(R.id.menu_item_about);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("About", title(activity));
        // The same fab view is hidden once About replaces Contact.
        assertEquals(View.GONE, fab.getVisibility());

        shadowOf(activity).clickMenuItem(R.id.menu_item_settings);
        // Settings and the other settings screen are separate activities, so only the started
        // component is checked.
        assertEquals(com.galveria.plastexo.activities.SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.menu_item_muzeisettings);
        assertEquals(MuzeiSettings.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void setWallpaperIntentOpensFirstCategory() throws Exception {
        // before the categories have loaded (here the load fails) the intent opens nothing
        WallpaperServer.stop();
        try {
            ActivityController<MainActivity> unloaded = Robolectric.buildActivity(MainActivity.class).setup();
            // The failure dialog shows that the load has ended before the intent arrives.
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            unloaded.newIntent(new Intent(Intent.ACTION_SET_WALLPAPER));
            // Without loaded categories, no fragment tagged wallpaper is added.
            assertNull(unloaded.get().getSupportFragmentManager().findFragmentByTag("wallpaper"));
        } finally {
            WallpaperServer.start();
        }
        ActivityController<MainActivity> controller = startLoaded();
        // Once the categories are loaded, the intent opens the first category, Nature, in a
        // fragment tagged wallpaper.
        controller.newIntent(new Intent(Intent.ACTION_SET_WALLPAPER));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Nature", title(controller.get()));
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("wallpaper"));
    }
}
