/*
 * Shows the full image with Glide. Either button downloads the same URL again as raw bytes on a
 * new thread, then writes them to a file in the save folder or decodes them into a bitmap for
 * WallpaperManager. The result message is posted back to the UI thread as a toast. Back finishes
 * with a slide-down animation.
 */
package com.galveria.plastexo.activities;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.galveria.plastexo.R;
import com.galveria.plastexo.models.Walls;
import com.galveria.plastexo.utils.Preferences;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Shows one wallpaper at full size with its name and author, opened with the Walls under
 * "URL_OF_WALLPAPER". Set makes it the device wallpaper; Save writes it into the folder
 * Preferences.getPath gives. Both download the image on a background thread and end with a toast.
 */
public class FullWallpaper extends AppCompatActivity {

    /**
     * Full-size image URL; it is used for display and for both download actions.
     */
    private String mUrl;
    private String mName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_wallpaper);

        Walls wall = (Walls) getIntent().getSerializableExtra("URL_OF_WALLPAPER");
        mUrl = wall.getmUrl();
        mName = wall.getmName();

        ((TextView) findViewById(R.id.fullWallName)).setText(mName);
        ((TextView) findViewById(R.id.fullWallAuthor)).setText(wall.getmAuthor());
        Glide.with(this).load(mUrl).into((ImageView) findViewById(R.id.fullWallpaper));

        findViewById(R.id.setWallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download(false);
            }
        });
        findViewById(R.id.saveWallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download(true);
            }
        });
    }

    /**
     * Downloads mUrl off the main thread, then saves the bytes into the save location (save) or
     * sets them as the device wallpaper, and tells the outcome in a toast.
     */
    private void download(final boolean save) {
        // Each tap starts its own thread, so repeated taps run downloads in parallel; network and
        // file I/O have to stay off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String message;
                try {
                    byte[] bytes = readBytes(mUrl);
                    if (save) {
                        File folder = new File(Preferences.getPath(FullWallpaper.this));
                        // mkdirs returns false when the folder already exists, and that result is
                        // ignored.
                        folder.mkdirs();
                        // The file is named after the URL's last path segment, so a URL ending in
                        // /beach.png is saved as beach.png and saving it again overwrites the
                        // earlier file.
                        File file = new File(folder, Uri.parse(mUrl).getLastPathSegment());
                        FileOutputStream out = new FileOutputStream(file);
                        out.write(bytes);
                        out.close();
                        message = getString(R.string.wallpaper_saved, file.getPath());
                    } else {
                        // The whole image is decoded at full size in memory.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        WallpaperManager.getInstance(FullWallpaper.this).setBitmap(bitmap);
                        message = getString(R.string.wallpaper_set);
                    }
                } catch (IOException e) {
                    Log.d("FullWallpaper", "" + e);
                    message = getString(R.string.wallpaper_failed);
                }
                // The inner Runnable can capture only effectively final variables, and message is
                // assigned in several branches.
                final String text = message;
                // A toast has to be shown from the UI thread, so the result is posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(FullWallpaper.this, text, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    /**
     * Reads the whole response into memory in 8 KB chunks until read returns -1, then returns all
     * the bytes at once.
     */
    private static byte[] readBytes(String address) throws IOException {
        InputStream in = new URL(address).openStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, read);
        }
        in.close();
        return bytes.toByteArray();
    }

    @Override
    public void onBackPressed() {
        finish();
        // Applied after finish so the closing screen slides down while the screen below stays in
        // place.
        overridePendingTransition(R.anim.stay, R.anim.slide_down);
    }
}
