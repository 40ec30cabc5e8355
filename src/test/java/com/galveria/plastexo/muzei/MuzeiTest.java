/*
 * Tests the wallpaper art source and its settings under Robolectric, with the local
 * WallpaperServer serving the wallpaper list and images. Each service test builds the source with
 * an intent that plays the host's part and waits until the source stops itself. It then reads the
 * published artwork by reflection and compares it with the served JSON, or checks the alarms the
 * source scheduled. The settings test clicks through the interval dialog and checks each stored
 * value. The theme test re-runs the application's onCreate and checks the night mode.
 */
package com.galveria.plastexo.muzei;

import static com.galveria.plastexo.MainActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatDelegate;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galveria.plastexo.R;
import com.galveria.plastexo.utils.InitializingApplication;
import com.galveria.plastexo.utils.Preferences;
import com.google.android.apps.muzei.api.Artwork;
import com.google.android.apps.muzei.api.MuzeiArtSource;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import wallpaperserver.WallpaperServer;

/**
 * Muzei itself is the host of the art source: these tests do its part, subscribing and then
 * sending the "next artwork" command, and check what the source publishes and schedules.
 */
@RunWith(RobolectricTestRunner.class)
public class MuzeiTest {
    /**
     * The Robolectric application; applicationFollowsDarkUi casts it to InitializingApplication,
     * so that is the class it runs as here.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // start returns at once when the server is already running, so calling it before every
        // test is harmless.
        WallpaperServer.start();
    }

    /**
     * Flags 0 and start id 1; later commands sent straight to onStartCommand use id 2.
     */
    private static GlazeRemoteSource start(Intent intent) throws InterruptedException {
        GlazeRemoteSource source = Robolectric.buildService(GlazeRemoteSource.class, intent).create().startCommand(0, 1).get();
        // the source works on its own thread and stops itself when done
        waitFor(() -> shadowOf(source).isStoppedBySelf());
        return source;
    }

    private static Artwork artwork(GlazeRemoteSource source) throws Exception {
        // getCurrentArtwork is looked up on MuzeiArtSource and opened with setAccessible before it
        // can be called; a null result means nothing was published.
        Method m = MuzeiArtSource.class.getDeclaredMethod("getCurrentArtwork");
        m.setAccessible(true);
        return (Artwork) m.invoke(source);
    }

    private ShadowAlarmManager.ScheduledAlarm nextAlarm() {
        // Peeking leaves the alarm in place, so the tests can read it again after the next command
        // reschedules.
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
    }

    private static void assertServed(Artwork a) throws Exception {
        // Reads the same file the server sends, so the expected title, byline and URL always match
        // what was served.
        JSONArray all = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/wallpapers.json"))))
                .getJSONArray("All");
        for (int i = 0; i < all.length(); i++) {
            JSONObject w = all.getJSONObject(i);
            // The first entry whose name equals the title is checked; no match at all fails the
            // test.
            if (w.getString("name").equals(a.getTitle())) {
                assertEquals(w.getString("author"), a.getByline());
                assertEquals(w.getString("url"), a.getImageUri().toString());
                return;
            }
        }
        fail("not served: " + a.getTitle());
    }

    @Test
    public void sourcePublishesServedWallpaperAndSchedulesNext() throws Exception {
        // Muzei subscribes: the source fetches its first artwork
        GlazeRemoteSource first = start(new Intent("com.google.android.apps.muzei.api.action.SUBSCRIBE")
                .putExtra("com.google.android.apps.muzei.api.extra.SUBSCRIBER_COMPONENT",
                        new ComponentName("net.nurik.roman.muzei", "muzei.Host"))
                .putExtra("com.google.android.apps.muzei.api.extra.TOKEN", "t"));
        assertServed(artwork(first));
        // the app's clock may lag the test's under Robolectric: compare the two alarms instead
        long first30Min = nextAlarm().getTriggerAtMs();

        // the "next artwork" command (extra "service") to the same source publishes again and
        // schedules by the stored refresh time
        Preferences.setRefreshTime(app, "86400000");
        first.onStartCommand(new Intent().putExtra("service", "next"), 0, 2);
        // Waits until the next alarm triggers at least a minute after the first one, which shows
        // the second fetch has rescheduled.
        waitFor(() -> nextAlarm().getTriggerAtMs() - first30Min >= 60000);
        assertServed(artwork(first));
        // The first alarm is 30 minutes ahead and the new one 24 hours ahead of nearly the same
        // moment. The gap is 86400000 − 1800000 = 84600000 ms, allowing 5 s of drift.
        assertEquals(86400000 - 30 * 60 * 1000, nextAlarm().getTriggerAtMs() - first30Min, 5000);
    }

    @Test
    public void failedFetchPublishesNothing() throws Exception {
        // With the server down the fetch fails, and the source must still stop itself without
        // publishing.
        WallpaperServer.stop();
        try {
            assertNull(artwork(start(new Intent().putExtra("service", "next"))));
        } finally {
            // Restarting in finally keeps the server up for later tests even when the assertion
            // fails.
            WallpaperServer.start();
        }
    }

    @Test
    public void startsWithoutServiceExtraOrIntent() throws Exception {
        assertNull(artwork(start(new Intent())));
        // Passes only if a null intent on a later command does not throw.
        start(new Intent()).onStartCommand(null, 0, 2);
    }

    @Test
    public void settingsStoreEachInterval() {
        MuzeiSettings s = Robolectric.buildActivity(MuzeiSettings.class).setup().get();
        // Dialog index i stores millis[i]: 30 min, 1 h, 6 h, 12 h, 24 h, so for example index 2
        // gives 21600000.
        String[] millis = {"1800000", "3600000", "21600000", "43200000", "86400000"};
        for (int i = 0; i < millis.length; i++) {
            s.findViewById(R.id.refreshWalls).performClick();
            // The dialog only appears once the main looper has run the click's work.
            shadowOf(Looper.getMainLooper()).idle();
            MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
            d.setSelectedIndex(i);
            d.getActionButton(DialogAction.POSITIVE).performClick();
            assertEquals(millis[i], Preferences.getRefreshTime(app));
        }
    }

    @Test
    public void applicationFollowsDarkUi() {
        for (boolean dark : new boolean[]{true, false}) {
            Preferences.setTHEME(app, dark);
            ((InitializingApplication) app).onCreate();
            assertEquals(dark ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO,
                    AppCompatDelegate.getDefaultNightMode());
        }
    }
}
