/*
 * Shows a grid of categories fetched as JSON from a URL held in a string resource. onCreateView
 * inflates and binds the views, shows the loading views, starts CategoriesAsyncTask and picks one
 * or two columns by orientation. The task downloads and parses the "Categories" array into
 * Categories objects on a background thread. Back on the main thread it hides the loading views,
 * then either installs a new CategoryAdapter or reveals the no-connection image, writing to the
 * fragment's bound fields.
 */
package com.galveria.plastexo.fragments;

import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galveria.plastexo.R;
import com.galveria.plastexo.adapters.CategoryAdapter;
import com.galveria.plastexo.models.Categories;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoriesFragment extends Fragment {

    private GridLayoutManager categoryManager;

    @Bind(R.id.categories)
    RecyclerView recyclerView;

    @Bind(R.id.categoryLoading)
    ProgressBar progressBar;

    @Bind(R.id.LoadingTextview)
    TextView textView;

    @Bind(R.id.noConnectionCategories)
    ImageView noCon;

    private CategoryAdapter categoryAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View categoryView = inflater.inflate(R.layout.fragment_categories, container, false);
        ButterKnife.bind(this, categoryView);

        progressBar.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        noCon.setVisibility(View.INVISIBLE);

        // execute runs doInBackground off the main thread, and the URL comes from the
        // CATEGORIES_JSON string resource.
        new CategoriesAsyncTask().execute(getResources().getString(R.string.CATEGORIES_JSON));
        // categoryAdapter is still null here on first creation, because only onPostExecute assigns
        // it, so the list is empty until the task succeeds.
        recyclerView.setAdapter(categoryAdapter);

        // Portrait gets one column. Any other orientation gets two.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            categoryManager = new GridLayoutManager(getActivity(), 1);
        } else {
            categoryManager = new GridLayoutManager(getActivity(), 2);
        }


        recyclerView.setLayoutManager(categoryManager);

        return categoryView;
    }

    public class CategoriesAsyncTask extends AsyncTask<String, Void, Integer> {

        /**
         * Filled by parseResult on the background thread and read in onPostExecute, and each new
         * task starts with an empty list.
         */
        ArrayList<Categories> categoriesArrayList = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            getActivity().setProgressBarIndeterminateVisibility(true);
        }

        @Override
        protected Integer doInBackground(String... params) {
            // 1 means HTTP 200 and the body was read and parsed. 0 means any other status or any
            // thrown exception.
            Integer result = 0;
            try {
                URL url = new URL(params[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    // readLine strips line breaks, so the lines are joined with nothing between
                    // them, which JSON parsing does not need.
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    reader.close();

                    // parseResult catches its own JSONException, so malformed JSON still gives 1
                    // with whatever entries were added before the error.
                    parseResult(sb.toString());
                    result = 1; // Successful
                } else {
                    result = 0; // Failed
                }

            } catch (Exception e) {
                Log.d("JSON Test", Log.getStackTraceString(e));

            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            progressBar.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);

            // Any result other than 1 shows the no-connection image, whether the cause was a bad
            // status or an exception.
            if (result == 1) {
                categoryAdapter = new CategoryAdapter(categoriesArrayList, getActivity(), getActivity());
                recyclerView.setAdapter(categoryAdapter);
            } else {
                noCon.setVisibility(View.VISIBLE);
            }

        }

        /**
         * Expects an object holding a "Categories" array whose items have category_name and
         * category_url strings. A missing key throws JSONException and ends the loop but keeps
         * earlier items: if item 2 of 5 lacks category_url, items 0 and 1 remain.
         */
        private void parseResult(String result) {
            try {
                JSONObject response = new JSONObject(result);
                JSONArray posts = response.getJSONArray("Categories");
                Log.d("JsonTask", "Posts size " + posts.length());

                for (int i = 0; i < posts.length(); i++) {
                    // optJSONObject gives null for an entry that is not an object. The getString
                    // call then throws NullPointerException, which escapes this method and is
                    // caught in doInBackground, leaving the result at 0.
                    JSONObject post = posts.optJSONObject(i);
                    Categories categoriesInfo = new Categories();

                    categoriesInfo.setCategoryName(post.getString("category_name"));
                    categoriesInfo.setCategoryImage(post.getString("category_url"));

                    categoriesArrayList.add(categoriesInfo);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
