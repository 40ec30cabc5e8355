/*
 * Drives FullWallpaper under Robolectric against the local wallpaper server. setUp starts the
 * server and builds the activity with a Walls extra whose URL points at a server image. Each test
 * clicks a button and then polls with MainActivityTest.waitFor until the background work reports
 * through a toast. One test checks the system wallpaper bitmap and the slide-down exit animation.
 * The other checks that the saved file matches the server's image byte for byte.
 */
package com.galveria.plastexo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.widget.TextView;

import com.galveria.plastexo.activities.FullWallpaper;
import com.galveria.plastexo.models.Walls;
import com.galveria.plastexo.utils.Preferences;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import wallpaperserver.WallpaperServer;

@RunWith(RobolectricTestRunner.class)
public class FullWallpaperTest {

    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards, so saved files
     * do not carry into later runs.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private FullWallpaper activity;

    @Before
    public void setUp() throws Exception {
        // The server starts before the activity is built, so the image URL answers once a button
        // fetches it.
        WallpaperServer.start();
        Walls wall = new Walls();
        wall.setmName("Nature 1");
        wall.setmAuthor("Ana Lima");
        wall.setmUrl("http://127.0.0.1:18731/images/nature1.png");
        activity = Robolectric.buildActivity(FullWallpaper.class,
                new Intent().putExtra("URL_OF_WALLPAPER", wall)).setup().get();
    }

    @Test
    public void setsWallpaperAndClosesWithSlideDown() throws Exception {
        assertEquals("Ana Lima", ((TextView) activity.findViewById(R.id.fullWallAuthor)).getText().toString());
        activity.findViewById(R.id.setWallpaper).performClick();
        WallpaperManager manager = WallpaperManager.getInstance(activity);
        // The wait covers both the bitmap and the toast, because the next assertion reads the
        // latest toast's text.
        MainActivityTest.waitFor(() -> shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null
                && ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.wallpaper_set), ShadowToast.getTextOfLatestToast());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(R.anim.slide_down, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void savesIntoTheSaveLocation() throws Exception {
        File folder = new File(temp.getRoot(), "walls");
        // The folder does not exist yet. The file is expected at walls/nature1.png, so the saved
        // name is the last segment of the URL.
        Preferences.setPath(activity, folder.getPath());
        activity.findViewById(R.id.saveWallpaper).performClick();
        MainActivityTest.waitFor(() -> ShadowToast.getLatestToast() != null);
        File saved = new File(folder, "nature1.png");
        assertEquals(activity.getString(R.string.wallpaper_saved, saved.getPath()), ShadowToast.getTextOfLatestToast());
        // The expected bytes are read by a relative path, so the test must run from the directory
        // that holds stubs/server.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/images/nature1.png").toPath()), Files.readAllBytes(saved.toPath()));
    }
}
