package com.galveria.plastexo.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galveria.plastexo.R;
import com.galveria.plastexo.adapters.ProWallAdapter;
import com.galveria.plastexo.core.ThemeJsonParser;
import com.galveria.plastexo.models.Categories;
import com.galveria.plastexo.models.Walls;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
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
    private Categories category;
    private WallsTask wallsTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);

        category = (Categories) getIntent().getSerializableExtra("CATEGORIES_OPEN");

        Toolbar toolbar = (Toolbar) findViewById(R.id.categoryToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(category.getCategoryName());

        progressBar = (ProgressBar) findViewById(R.id.categoryProgress);
        noConnection = (ImageView) findViewById(R.id.categoryNoConnection);
        noConnection.setVisibility(View.GONE);
        noConnectionText = (TextView) findViewById(R.id.categoryNoConnectionText);
        noConnectionText.setVisibility(View.GONE);

        recyclerView = (RecyclerView) findViewById(R.id.categoryWalls);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        // Kept in a field so that onDestroy can cancel it.
        wallsTask = new WallsTask();
        wallsTask.execute(getString(R.string.JSON_URL));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wallsTask != null) {
            wallsTask.cancel(true);
        }
    }

    /**
     * The result is 1 only after HTTP 200 and a full read of the body; otherwise 0.
     */
    private class WallsTask extends AsyncTask<String, Void, Integer> {

        ArrayList<Walls> wallpapersList = new ArrayList<>();

        @Override
        protected Integer doInBackground(String... params) {
            Integer result = 0;
            try {
                URL url = new URL(params[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                if (urlConnection.getResponseCode() == 200) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuilder stringBuilder = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        stringBuilder.append(line);
                    }
                    parseResult(stringBuilder.toString());
                    result = 1; // Successful
                }
            } catch (Exception e) {
                Log.d("JSON Test", e.getLocalizedMessage());
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            progressBar.setVisibility(View.GONE);
            if (result == 1) {
                recyclerView.setAdapter(new ProWallAdapter(wallpapersList, CategoriesActivity.this, 2, CategoriesActivity.this));
            } else {
                noConnection.setVisibility(View.VISIBLE);
                noConnectionText.setVisibility(View.VISIBLE);
            }
        }

        private void parseResult(String result) {
            try {
                JSONArray posts = new JSONObject(result).getJSONArray(category.getCategoryName());
                wallpapersList.addAll(new ThemeJsonParser().parseWalls(posts));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
