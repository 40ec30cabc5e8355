/*
 * Shows each category name as one row of the drawer_item layout, whose root has to be a TextView
 * for this ArrayAdapter constructor.
 */
package com.galveria.plastexo.fragments.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.galveria.plastexo.R;

import java.util.ArrayList;

/**
 * One drawer row per category name.
 */
public class DrawerAdapter extends ArrayAdapter<String> {

    public DrawerAdapter(Context context, ArrayList<String> items) {
        super(context, R.layout.drawer_item, items);
    }
}
