/*
 * Each time its view is created, wires the activity's contact FAB to open a chooser for an e-mail
 * with the address and subject from string resources.
 */
package com.galveria.plastexo.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galveria.plastexo.R;

/**
 * Contact details. MainActivity shows its contact FAB with this fragment, and the FAB sends an
 * e-mail to the developer.
 */
public class ContactFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The FAB belongs to the activity's layout, not this fragment's, so it is looked up
        // through getActivity and must already exist there.
        getActivity().findViewById(R.id.fab_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.email_id)));
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_subject));
                startActivity(Intent.createChooser(intent, getString(R.string.send_title)));
            }
        });
        return inflater.inflate(R.layout.fragment_contact, container, false);
    }
}
