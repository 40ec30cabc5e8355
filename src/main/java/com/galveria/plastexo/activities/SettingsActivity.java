/*
 * Shows the settings screen and wires each of its rows to an action: choosing the save folder,
 * showing the changelog, sending feedback by email, opening the store page, listing libraries,
 * toggling the dark theme and the randomize option, and clearing app data. onCreate binds the
 * views through ButterKnife before attaching any listener, since every listener reads those
 * fields. Three rows (save location, dark UI, randomize) are gated on Preferences.getPro. When it
 * is true they work and save to Preferences; otherwise they close this screen, open ProActivity
 * and are drawn in grey. A chosen folder comes back through onFolderSelection, and Back and Up
 * both go through onBackPressed to MainActivity.
 */
package com.galveria.plastexo.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.folderselector.FolderChooserDialog;
import com.mikepenz.aboutlibraries.Libs;
import com.mikepenz.aboutlibraries.LibsBuilder;
import com.galveria.plastexo.MainActivity;
import com.galveria.plastexo.R;
import com.galveria.plastexo.utils.Preferences;
import com.galveria.plastexo.utils.Utils;

import java.io.File;

/**
 * Implements FolderCallback so the folder chooser opened from the save-location row can report the
 * user's choice to onFolderSelection.
 */
public class SettingsActivity extends AppCompatActivity implements FolderChooserDialog.FolderCallback {


    @Bind(R.id.settingsToolbar)
    Toolbar toolbar;
    @Bind(R.id.appVersion)
    TextView version;
    @Bind(R.id.locationText)
    TextView locationText;
    @Bind(R.id.saveLocationTitle)
    TextView locationTitle;
    @Bind(R.id.saveLocation)
    LinearLayout saveLocation;
    @Bind(R.id.changelog)
    LinearLayout changelog;
    @Bind(R.id.feedBack)
    LinearLayout feedback;
    @Bind(R.id.rate)
    LinearLayout rate;
    @Bind(R.id.clearData)
    LinearLayout clearData;
    /**
     * The clickable row around the randomize checkbox; the checkbox itself is the field randomize.
     */
    @Bind(R.id.randomize)
    RelativeLayout randomizeView;
    @Bind(R.id.randomizeCheckbox)
    CheckBox randomize;
    @Bind(R.id.randomizeTitle)
    TextView randomizeTitle;
    @Bind(R.id.randomizeTextView)
    TextView randomizeText;

    /**
     * The clickable row around the dark-theme checkbox, handled the same way as the randomize row.
     */
    @Bind(R.id.darkUI)
    RelativeLayout darkUI;
    @Bind(R.id.darkUiCheckbox)
    CheckBox darkUICheckbox;
    @Bind(R.id.darkuiTitle)
    TextView darkUITitle;
    @Bind(R.id.darkUITextView)
    TextView darkUIText;
    @Bind(R.id.about_libraries)LinearLayout aboutLib;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Must follow setContentView, because binding looks the ids up in the inflated layout;
        // before this call every @Bind field is null.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Shows the Up arrow, whose android.R.id.home click is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        version.setText("4.4");
        locationText.setText(Preferences.getPath(getApplicationContext()));
        // Pro users get a working folder chooser; for everyone else, tapping the row leads to
        // ProActivity and the row's texts are greyed out.
        if (Preferences.getPro(this)) {

            saveLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The picked folder is not returned here but reported through
                    // onFolderSelection; allowNewFolder lets the user create a folder from inside
                    // the dialog.
                    new FolderChooserDialog.Builder(SettingsActivity.this)
                            .chooseButton(R.string.md_choose_label)
                            .initialPath(getString(R.string.folder_choose_default))
                            .tag("optional-identifier")
                            .allowNewFolder(true, 0)
                            .show();
                }
            });
            saveLocation.setEnabled(true);
            locationTitle.setTextColor(ContextCompat.getColor(this, R.color.colorText));
            locationText.setTextColor(ContextCompat.getColor(this, R.color.colorText));

        } else {

            saveLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // finish runs before ProActivity starts, so this screen is not left on the
                    // back stack behind it.
                    finish();
                    Intent intent = new Intent(SettingsActivity.this, ProActivity.class);
                    startActivity(intent);
                }
            });
            locationTitle.setTextColor(ContextCompat.getColor(this, R.color.light_grey));
            locationText.setTextColor(ContextCompat.getColor(this, R.color.light_grey));
        }

        changelog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The changelog resource is parsed as HTML and flattened to plain text by
                // String.valueOf, then passed to Utils.showChangelog together with three theme
                // colours.
                Utils.showChangelog(SettingsActivity.this,
                        ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark),
                        ContextCompat.getColor(getApplicationContext(), R.color.colorText),
                        ContextCompat.getColor(getApplicationContext(),R.color.colorAccentDark),
                        String.valueOf(Html.fromHtml(getResources().getString(R.string.changelog))));
            }
        });

        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the positive button has a callback; choosing No just closes the dialog
                // without sending anything.
                new MaterialDialog.Builder(SettingsActivity.this)
                        .negativeColor(ContextCompat.getColor(getApplicationContext(), R.color.red2))
                        .title("Feedback")
                        .content("Please send a email to the developer if you have any bugs or issues with the app, don't send a empty email.")
                        .titleColor(getResources().getColor(R.color.colorText))
                        .contentColor(getResources().getColor(R.color.colorText))
                        .positiveText("Okay")
                        .negativeText("No")
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                PackageInfo pInfo = null;
                                StringBuilder emailBuilder = new StringBuilder();
                                // ACTION_VIEW with a mailto: URI targets mail apps addressed to
                                // R.string.email_id, and the subject and body travel as extras.
                                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:"
                                        + getResources().getString(R.string.email_id)));
                                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.email_subject));

                                // The body begins with device facts, one per line, for example a
                                // line "OS API Level: 23" followed by maker and model, so each
                                // report carries the sender's setup.
                                emailBuilder.append("\nOS API Level: ").append(Build.VERSION.SDK_INT);
                                emailBuilder.append("\nManufacturer: ").append(Build.MANUFACTURER);
                                emailBuilder.append("\nModel (and Product): ").append(Build.MODEL).append(" (").append(Build.PRODUCT).append(")");

                                try {
                                    // Flag 0 requests the basic package info, which carries the
                                    // versionName and versionCode appended just below.
                                    pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                                assert pInfo != null;
                                emailBuilder.append("\nApp Version Name: ").append(pInfo.versionName);
                                emailBuilder.append("\nApp Version Code: ").append(pInfo.versionCode);



                                intent.putExtra(Intent.EXTRA_TEXT, emailBuilder.toString());
                                // Wrapping the intent in a chooser lets the user pick a mail app
                                // under the send_title heading each time.
                                startActivity(Intent.createChooser(intent, getResources().getString(R.string.send_title)));

                            }
                        })
                        .show();
            }
        });

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The store address is built from this app's package name, so it follows whatever
                // package id is installed.
                String myUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(myUrl)));
            }
        });

        aboutLib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The two branches differ only in activity style: the library list is dark when
                // the stored theme flag is true and light otherwise. Both pass the string resource
                // fields, from which the library reads its library definitions.
                if (Preferences.getTHEME(getApplicationContext())) {
                    new LibsBuilder()
                            .withActivityStyle(Libs.ActivityStyle.DARK)

                            .withAboutAppName(getResources().getString(R.string.app_name))
                            .withAboutDescription("The wallpaper dash uses following open source libraries")
                            .withAboutIconShown(true)
                            .withFields(R.string.class.getFields())
                            .start(SettingsActivity.this);
                }
                else {
                    new LibsBuilder()
                            .withActivityStyle(Libs.ActivityStyle.LIGHT)

                            .withAboutAppName(getResources().getString(R.string.app_name))
                            .withAboutDescription("The wallpaper dash uses following open source libraries")
                            .withAboutIconShown(true)
                            .withFields(R.string.class.getFields())
                            .start(SettingsActivity.this);
                }

            }
        });

        // For pro users the row and the checkbox stay in step: a row click only flips the
        // checkbox, and the checkbox listener does the saving.
        if (Preferences.getPro(this)) {
            darkUICheckbox.setEnabled(true);
            darkUICheckbox.setHighlightColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
            darkUI.setEnabled(true);
            darkUI.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Toggles rather than sets, so each tap on the row inverts the current state
                    // and triggers the listener below.
                    if (darkUICheckbox.isChecked())
                        darkUICheckbox.setChecked(false);
                    else darkUICheckbox.setChecked(true);

                }
            });

            darkUICheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                    // Saves on every change; there is no separate save step when leaving the
                    // screen.
                    Preferences.setTHEME(getApplicationContext(), isChecked);

                }
            });

            // Runs after the listener is attached. CompoundButton reports only real changes, so
            // the listener fires, rewriting the same stored value, only when the stored theme
            // differs from the checkbox's initial state.
            darkUICheckbox.setChecked(Preferences.getTHEME(getApplicationContext()));
        } else {
            darkUI.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    Intent intent = new Intent(SettingsActivity.this, ProActivity.class);
                    startActivity(intent);

                }
            });
            // A disabled checkbox cannot be toggled directly, and the row click above sends
            // non-pro users to ProActivity instead.
            darkUICheckbox.setEnabled(false);
            darkUITitle.setTextColor(ContextCompat.getColor(this, R.color.light_grey));
            darkUIText.setTextColor(ContextCompat.getColor(this, R.color.light_grey));

        }


        if (Preferences.getPro(this)) {
            randomize.setEnabled(true);
            randomize.setHighlightColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
            randomizeView.setEnabled(true);
            randomizeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (randomize.isChecked())
                        randomize.setChecked(false);
                    else randomize.setChecked(true);

                }
            });

            randomize.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Saves the flag and swaps the description: randomize_text_1 when checked,
                    // randomize_text_2 when not.
                    Preferences.setRandomize(getApplicationContext(), isChecked);

                    if (isChecked)
                        randomizeText.setText(R.string.randomize_text_1);

                    else randomizeText.setText(R.string.randomize_text_2);
                }
            });

            // Set after the listener so that a stored value differing from the checkbox's layout
            // state also updates randomizeText; when they already match, neither the listener nor
            // the text changes.
            randomize.setChecked(Preferences.getRandomize(getApplicationContext()));
        } else {
            randomizeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    Intent intent = new Intent(SettingsActivity.this, ProActivity.class);
                    startActivity(intent);

                }
            });
            randomize.setEnabled(false);
            randomizeTitle.setTextColor(ContextCompat.getColor(this, R.color.light_grey));
            randomizeText.setTextColor(ContextCompat.getColor(this, R.color.light_grey));

        }

        // Unlike the three rows above, clearing data is not gated on pro.
        clearData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearApplicationData();
            }
        });
    }

    /**
     * Empties the app's private data directory, found as the parent of getCacheDir; for example, a
     * cache at .../app/cache gives .../app. Every top-level entry except lib goes to deleteFile,
     * and the confirmation toast is shown whatever deleteFile returned.
     */
    public void clearApplicationData() {
        File cache = getCacheDir();
        File appDir = new File(cache.getParent());
        if (appDir.exists()) {
            String[] children = appDir.list();
            for (String s : children) {
                // The lib entry is skipped and left untouched.
                if (!s.equals("lib")) {
                    deleteFile(new File(appDir, s));
                }
            }
        }

        Toast toast = Toast.makeText(this, "The app cache data is cleared successfully!", Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Recursively deletes a file, or the files under a directory, and reports whether every delete
     * succeeded. A directory's result is the AND of its entries' results, and a null file returns
     * true.
     */
    private static boolean deleteFile(File file) {
        boolean deletedAll = true;
        if (file != null) {
            if (file.isDirectory()) {
                String[] children = file.list();
                for (int i = 0; i < children.length; i++) {
                    // The recursive call sits to the left of && so it always runs. With deletedAll
                    // first, one failure would short-circuit and skip the rest; for example, with
                    // entries a (fails) and b, deleteFile(b) still runs and the result stays
                    // false.
                    deletedAll = deleteFile(new File(file, children[i])) && deletedAll;
                }
            } else {
                deletedAll = file.delete();
            }
        }

        return deletedAll;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up is handled as Back, so both return to MainActivity the same way; the method
                // then still falls through to super.
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // finish runs first, then MainActivity starts with FLAG_ACTIVITY_CLEAR_TOP. If
        // MainActivity is already in the task, the activities above it are cleared instead of a
        // second copy being stacked on top.
        finish();
        Intent intent = new Intent(this,MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        // Applies the stay and slide_down animations in place of the default transition; it has to
        // come right after startActivity and finish to take effect.
        overridePendingTransition(R.anim.stay, R.anim.slide_down);
    }

    @Override
    public void onFolderSelection(@NonNull FolderChooserDialog folderChooserDialog, @NonNull File file) {
        // Called by the folder chooser after a pick. It stores the absolute path in Preferences,
        // which onCreate reads on the next visit, and shows the path in locationText at once.
        Preferences.setPath(this, file.getAbsolutePath());
        locationText.setText(file.getAbsolutePath());
        Log.d("DialogChoose", file.getAbsolutePath());
    }
}
