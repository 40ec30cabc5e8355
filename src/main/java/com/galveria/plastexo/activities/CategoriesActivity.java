/*
 * onCreate reads the category from the intent, sets up the views and queues a request for the
 * whole wallpapers JSON. The success callback hides the progress bar and builds a ProWallAdapter
 * from the array under the category's name. The error callback swaps in the no-connection views,
 * and onDestroy cancels the request.
 */
package com.galveria.plastexo.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galveria.plastexo.R;
import com.galveria.plastexo.adapters.ProWallAdapter;
import com.galveria.plastexo.core.ThemeJsonParser;
import com.galveria.plastexo.models.Categories;
import com.galveria.plastexo.models.Walls;
import com.galveria.plastexo.utils.InitializingApplication;
import com.galveria.plastexo.utils.ThemeLoader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the wallpapers of one category in a two-column grid under a toolbar with the category's
 * name. CategoryAdapter opens it with the category under "CATEGORIES_OPEN"; the wallpapers are
 * read from R.string.JSON_URL under the category's name. The progress bar shows while loading and
 * the no-connection view on failure.
 */
public class CategoriesActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private ImageView noConnection;
    private TextView noConnectionText;
    /**
     * Must arrive as the "CATEGORIES_OPEN" extra; onCreate reads its name for the title and later
     * uses it as the JSON key.
     */
    private Categories category;
    /**
     * Kept in a field only so onDestroy can cancel it.
     */
    private ThemeLoader wallsRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);

        category = (Categories) getIntent().getSerializableExtra("CATEGORIES_OPEN");

        Toolbar toolbar = (Toolbar) findViewById(R.id.categoryToolbar);
        setSupportActionBar(toolbar);
        // The up arrow this enables is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(category.getCategoryName());

        progressBar = (ProgressBar) findViewById(R.id.categoryProgress);
        noConnection = (ImageView) findViewById(R.id.categoryNoConnection);
        // Both no-connection views start hidden, and only the error callback shows them.
        noConnection.setVisibility(View.GONE);
        noConnectionText = (TextView) findViewById(R.id.categoryNoConnectionText);
        noConnectionText.setVisibility(View.GONE);

        recyclerView = (RecyclerView) findViewById(R.id.categoryWalls);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        // The app's own loader and request queue fetch the JSON; it is cancelled in onDestroy.
        wallsRequest = new ThemeLoader(getString(R.string.JSON_URL), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The bar is hidden before parsing, so a JSON error leaves an empty grid with
                // neither progress nor error views shown.
                progressBar.setVisibility(View.GONE);
                try {
                    // Only the array keyed by the category name is used; a missing key throws
                    // JSONException and no adapter is set.
                    ArrayList<Walls> walls = new ThemeJsonParser().parseWalls(response.getJSONArray(category.getCategoryName()));
                    recyclerView.setAdapter(new ProWallAdapter(walls, CategoriesActivity.this, 2, CategoriesActivity.this));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                noConnection.setVisibility(View.VISIBLE);
                noConnectionText.setVisibility(View.VISIBLE);
            }
        });
        // Adding the request to the application's shared queue starts the fetch, and Volley
        // delivers both callbacks on the main thread, so they can touch views directly.
        InitializingApplication.getInstance().requestQueue.add(wallsRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes this screen instead of starting a parent activity, so the user returns
            // to the screen that opened it.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wallsRequest != null) {
            // Cancelling keeps Volley from delivering either callback after the views are gone.
            wallsRequest.cancel();
        }
    }
}
