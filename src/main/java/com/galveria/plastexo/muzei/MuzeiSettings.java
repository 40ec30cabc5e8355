/*
 * Settings screen for the Muzei source, with a toolbar that has an up button and a row that opens
 * a single-choice dialog of refresh intervals. The chosen position becomes a millisecond count,
 * saved as a string through Preferences.setRefreshTime. GlazeRemoteSource reads that value to
 * schedule its next update.
 */
package com.galveria.plastexo.muzei;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galveria.plastexo.R;
import com.galveria.plastexo.utils.Preferences;

public class MuzeiSettings extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_muzei_settings);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.muzeiToolbar);
        setSupportActionBar(toolbar);
        // Not null here because setSupportActionBar has just installed the toolbar as the action
        // bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Muzei");

        // The whole row is the click target that opens the interval dialog.
        LinearLayout refreshWalls = (LinearLayout) findViewById(R.id.refreshWalls);

        refreshWalls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(MuzeiSettings.this)
                        .backgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary))
                        .title("Refresh Interval")
                        .items(R.array.time)
                        .itemsCallbackSingleChoice(
                                -1,
                                new MaterialDialog.ListCallbackSingleChoice() {
                                    @Override
                                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                        String refresh;
                                        // The position in R.array.time picks the interval: 0 gives
                                        // 1800000 ms, which is 30 * 60 * 1000, or half an hour,
                                        // the same as the default in Preferences.getRefreshTime.
                                        if (which == 0) {
                                            int refreshTime = 1800000;
                                            refresh = String.valueOf(refreshTime );
                                            // Each branch stores a decimal string, since
                                            // getRefreshTime returns a String that
                                            // GlazeRemoteSource parses with Integer.parseInt.
                                            Preferences.setRefreshTime(getApplicationContext(), refresh);
                                        } else if (which == 1) {
                                            // 3600000 ms is one hour.
                                            int refreshTime = 3600000;
                                            refresh = String.valueOf(refreshTime );
                                            Preferences.setRefreshTime(getApplicationContext(), refresh);
                                        } else if (which == 2) {
                                            // 21600000 ms is 6 * 3600000, six hours.
                                            int refreshTime = 21600000;
                                            refresh = String.valueOf(refreshTime );
                                            Preferences.setRefreshTime(getApplicationContext(), refresh);
                                        } else if (which == 3) {
                                            // 43200000 ms is twelve hours.
                                            int refreshTime = 43200000;
                                            refresh = String.valueOf(refreshTime );
                                            Preferences.setRefreshTime(getApplicationContext(), refresh);
                                        } else  {
                                            // Position 4, or any higher one, lands here: 86400000
                                            // ms, which is 24 hours.
                                            int refreshTime = 86400000;
                                            refresh = String.valueOf(refreshTime);
                                            Preferences.setRefreshTime(getApplicationContext(), refresh);
                                        }
                                        // Returning true accepts the selection.
                                        return true;

                                    }
                                })
                        .positiveText("Choose")
                        .positiveColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccentDark))
                        .show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow behaves like the back key.
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
