/*
 * Hosts the settings screen. It stores the theme type from resources and applies the settings
 * theme before super.onCreate. It then sets up the toolbar with an up button and tints the system
 * bars on KitKat and older. SettingsFragment is added only on first creation, and up in the
 * toolbar finishes the activity.
 */
package com.galveria.plastexo;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.galveria.plastexo.fragments.SettingsFragment;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.galveria.plastexo.utils.ThemeUtils;

public class SettingsActivity extends AppCompatActivity {
    Toolbar toolbar;
    private final String tag = "SettingsActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Set up theme
        if (getResources().getInteger(R.integer.themetype) == 0) {
            // Only resource values 0 and 1 are stored; any other value leaves the previously saved
            // theme type as it is.
            ThemeUtils.setThemeType(this, 0);
        } else if (getResources().getInteger(R.integer.themetype) == 1) {
            ThemeUtils.setThemeType(this, 1);
        }
        // The theme is applied before super.onCreate and setContentView so the inflated layout is
        // built with it.
        ThemeUtils.applySettingsTheme(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        // Get the Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The action bar title is blanked here, and the visible title is then set directly on
            // the toolbar.
            getSupportActionBar().setTitle("   ");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setTitle(R.string.drawer_settings);

        // Set up the translucent, tinted status bar on KitKat and below
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            WindowManager.LayoutParams winParams = w.getAttributes();
            // FLAG_TRANSLUCENT_STATUS lets content draw behind the status bar, and the tint
            // manager then colors the status and navigation bars.
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            w.setAttributes(winParams);

            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
        }

        // Display the fragment as the main content; a recreated activity keeps the restored one.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.content_frame, new SettingsFragment())
                    .commit();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action items
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up finishes this activity instead of starting a parent, returning to whichever
                // screen opened settings.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
