/*
 * Builds LicenseActivity first and prints its dialog's title, body, button label and whether it
 * started MainActivity. It then loads MainActivity through MainActivityTest.startLoaded and prints
 * the toolbar title, the drawer rows and the tab titles. Each screen passes through snap, which
 * draws a view into a bitmap and writes it as a PNG. The server stops only at the end, so a
 * failure partway through leaves it running for the rest of the JVM.
 */
package com.galveria.plastexo;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import wallpaperserver.WallpaperServer;

/**
 * The start run (README): brings up the stand-in wallpaper server, starts the app from its
 * launcher as the host would, then opens MainActivity behind the gate, printing what each screen
 * shows and writing a PNG of each into target/. Not part of `mvn test` (no Test suffix).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

    @Test
    public void start() throws Exception {
        WallpaperServer.start();
        LicenseActivity gate = Robolectric.buildActivity(LicenseActivity.class).setup().get();
        MaterialDialog licence = (MaterialDialog) ShadowDialog.getLatestDialog();
        System.out.println("[LicenseActivity] dialog: " + licence.getTitleView().getText() + " / "
                + licence.getContentView().getText() + " / button " + licence.getActionButton(DialogAction.POSITIVE).getText()
                + "; MainActivity started: " + (shadowOf(gate).getNextStartedActivity() != null));
        snap(licence.getWindow().getDecorView(), "start-1-licence");

        // behind the gate, as a try may: MainActivity itself
        ShadowDialog.reset();
        MainActivity main = MainActivityTest.startLoaded().get();
        System.out.println("[MainActivity] title: " + main.toolbar.getTitle());
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < main.drawerListView.getCount(); i++) {
            rows.append(i == 0 ? "" : ", ").append(main.drawerListView.getItemAtPosition(i));
        }
        System.out.println("[MainActivity] drawer: " + rows);
        TabLayout tabs = main.findViewById(R.id.tabs);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(i == 0 ? "" : ", ").append(tabs.getTabAt(i).getText());
        }
        System.out.println("[MainActivity] tabs: " + titles);
        // On this first start, the latest dialog is the changelog that MainActivityTest expects on
        // a fresh load.
        MaterialDialog changelog = (MaterialDialog) ShadowDialog.getLatestDialog();
        System.out.println("[MainActivity] dialog: " + changelog.getTitleView().getText());
        snap(changelog.getWindow().getDecorView(), "start-2-changelog");
        changelog.dismiss();
        // Forty rounds of idling and 50 ms sleeps give about 2 s for the screen under the
        // dismissed dialog to settle before it is drawn.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        snap(main.getWindow().getDecorView(), "start-3-main");
        WallpaperServer.stop();
    }

    private static void snap(View view, String name) throws Exception {
        // Bitmap.createBitmap rejects a zero width or height, so a view that was never laid out is
        // drawn into a 1 × 1 bitmap instead.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative, so the run needs an existing target directory under the working
        // directory.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  -> target/" + name + ".png");
    }
}
