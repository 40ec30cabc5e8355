/*
 * Static fragment that inflates the about layout without attaching it to the container, leaving
 * that to the fragment manager.
 */
package com.galveria.plastexo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galveria.plastexo.R;

/**
 * About the app.
 */
public class AboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }
}
