package com.galveria.plastexo.fragments;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.galveria.plastexo.R;

/**
 * The root SettingsActivity's content: one check box for the dark theme, stored in the default
 * shared preferences under the key Preferences.getTHEME reads.
 */
public class SettingsFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }
}
