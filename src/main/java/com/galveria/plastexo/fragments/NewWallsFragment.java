/*
 * Fetches recent wallpapers as JSON and shows them in a grid, using ProWallAdapter for pro users
 * and WallAdapter with an interstitial ad for everyone else. onCreateView finds the views, shows
 * the loading views, starts WallsAsyncTask, wires a scroll-to-top button and sets a layout manager
 * chosen by the pro flag and orientation. On a background thread the task downloads and parses the
 * "Recents" array, inserting null ad slots for non-pro users and optionally shuffling. It also
 * builds the ad request and interstitial. onPostExecute hides the loading views and installs an
 * adapter or the no-connection placeholder, and onDestroy cancels the task.
 */
package com.galveria.plastexo.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.galveria.plastexo.R;
import com.galveria.plastexo.adapters.ProWallAdapter;
import com.galveria.plastexo.adapters.WallAdapter;
import com.galveria.plastexo.models.Walls;
import com.galveria.plastexo.utils.Preferences;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewWallsFragment extends Fragment {

    private RecyclerView recyclerView;
    private WallAdapter wallAdapter;
    private ProWallAdapter proWallAdapter;
    private ProgressBar progressBar;
    private TextView textView;
    private ImageView noConnection;
    private TextView noConnectionText;
    private Context context;
    public static int numColumns = 2;
    private FloatingActionButton floatingActionButton;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Kept so onDestroy can cancel the download.
     */
    private WallsAsyncTask wallsTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.new_fragment, container, false);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);

        textView = (TextView) rootView.findViewById(R.id.textView);
        textView.setVisibility(View.VISIBLE);

        noConnection = (ImageView) rootView.findViewById(R.id.noConnection);
        noConnection.setVisibility(View.GONE);

        noConnectionText = (TextView) rootView.findViewById(R.id.noConnectionText);
        noConnectionText.setVisibility(View.GONE);

        floatingActionButton = (FloatingActionButton) rootView.findViewById(R.id.scrollTop);
        floatingActionButton.hide();

        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinator);

        wallsTask = new WallsAsyncTask();
        // Both adapter fields are still null at this point, and the task assigns one of them on
        // success.
        wallsTask.execute(getResources().getString(R.string.JSON_URL));

        recyclerView = (RecyclerView) rootView.findViewById(R.id.newWalls);
        recyclerView.setHasFixedSize(true);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy is a downward scroll, which shows the button, and an upward scroll
                // hides it, while dy of 0 changes nothing. The click listener is set again on
                // every downward scroll event, and each listener scrolls back to position 0.
                if(dy > 0) {
                    floatingActionButton.show();
                    floatingActionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            recyclerView.smoothScrollToPosition(0);
                        }
                    });
                } else if(dy < 0){
                    floatingActionButton.hide();

                }
            }
        });
        // The pro flag is read here only for the layout, and onPostExecute reads it again to pick
        // the adapter.
        if (Preferences.getPro(getActivity())) {

            recyclerView.setAdapter(proWallAdapter);
            GridLayoutManager layoutManager;

            // Follow the orientation and add works accordingly
            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait gets 2 columns. Landscape gets 3.
                layoutManager = new GridLayoutManager(getActivity(), 2);
            } else {
                // Pro users get 2 columns in portrait and 3 in any other orientation.
                layoutManager = new GridLayoutManager(getActivity(), 3);
            }

            recyclerView.setLayoutManager(layoutManager);

        } else {
            recyclerView.setAdapter(wallAdapter);
            GridLayoutManager layoutManager;
            GridLayoutManager.SpanSizeLookup sizeLookup;

            // Follow the orientation and add works accordingly
            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                layoutManager = new GridLayoutManager(getActivity(), 2);
                sizeLookup = new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // The span of each position is the adapter's view type, so a type of 2
                        // fills a whole row of this 2-column grid and 1 fills half. The
                        // wallAdapter field is read at call time, so the lookup follows the
                        // adapter installed later in onPostExecute.
                        return wallAdapter.getItemViewType(position);
                    }
                };

                layoutManager.setSpanSizeLookup(sizeLookup);

            } else {
                // Non-pro landscape builds the same 2-column grid and lookup as portrait.
                layoutManager = new GridLayoutManager(getActivity(), 2);
                sizeLookup = new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return wallAdapter.getItemViewType(position);
                    }
                };
                layoutManager.setSpanSizeLookup(sizeLookup);
            }
            recyclerView.setLayoutManager(layoutManager);
        }

        return rootView;
    }
    public class WallsAsyncTask extends AsyncTask<String, Void, Integer> {

        /**
         * Filled by parseResult on the background thread, and may hold null entries as ad slots.
         */
        ArrayList<Walls> wallpapersList = new ArrayList<>();

        AdRequest adRequest;
        InterstitialAd mInterstitialAd;

        @Override
        protected void onPreExecute() {

            getActivity().setProgressBarIndeterminateVisibility(true);

        }

        @Override
        protected Integer doInBackground(String... params) {

            // 1 means HTTP 200, a parse call and ad objects built. 0 means another status or any
            // thrown exception.
            Integer result = 0;

            try {
                URL url = new URL(params[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuilder stringBuilder = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        stringBuilder.append(line);
                    }
                    reader.close();

                    parseResult(stringBuilder.toString());

                    // The ad request and interstitial are built after every successful fetch, pro
                    // or not, but onPostExecute only uses them in the non-pro branch.
                    adRequest = new AdRequest.Builder()
                            .addTestDevice(getString(R.string.test_device_id_ads))
                            .build();

                    mInterstitialAd = new InterstitialAd(getActivity());
                    mInterstitialAd.setAdUnitId(getActivity().getString(R.string.interstial_ad));

                    // If building the ad objects throws, the catch leaves result at 0 even though
                    // the list was already parsed.
                    result = 1; // Successful
                } else {
                    result = 0; // Failed to fetch data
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

            if (wallpapersList != null) {
                if (result == 1) {
                    // Pro status is read again here, so the adapter matches the current flag even
                    // if it changed after onCreateView set the layout manager.
                    if (Preferences.getPro(getActivity())) {
                        proWallAdapter = new ProWallAdapter(wallpapersList, getActivity(), 2, getActivity());
                        recyclerView.setAdapter(proWallAdapter);
                    } else {
                        // Starts loading the interstitial before the adapter receives it.
                        mInterstitialAd.loadAd(adRequest);
                        wallAdapter = new WallAdapter(wallpapersList, getActivity(), getActivity(), adRequest, mInterstitialAd);
                        recyclerView.setAdapter(wallAdapter);
                    }

                } else {
                    // Loading failed, show the no-connection placeholder
                    noConnection.setVisibility(View.VISIBLE);
                    noConnectionText.setVisibility(View.VISIBLE);
                }
            }

        }

        /**
         * Reads name, author, url and small_url from each item of the "Recents" array. A missing
         * key throws JSONException, which ends the loop but keeps the entries added so far.
         */
        private void parseResult(String result) {
            try {
                JSONObject response = new JSONObject(result);
                JSONArray posts = response.getJSONArray("Recents");
                Log.d("JsonTask", "Posts size " + posts.length());

                for (int i = 0; i < posts.length(); i++) {
                    JSONObject post = posts.optJSONObject(i);
                    Walls wallpapersInfo = new Walls();

                    wallpapersInfo.setmName(post.getString("name"));
                    wallpapersInfo.setmAuthor(post.getString("author"));
                    wallpapersInfo.setmUrl(post.getString("url"));
                    wallpapersInfo.setmThumbUrl(post.getString("small_url"));
                    // Free users get a null entry (ad slot) every 8 items
                    if (Preferences.getRandomize(getActivity())) {

                        if (!Preferences.getPro(getActivity())) {

                            // For non-pro users a null comes before items 0, 8, 16 and so on. For
                            // example, 10 items unshuffled give null, items 0 to 7, null, items 8
                            // and 9, which is 12 entries.
                            if (i % 8 == 0) wallpapersList.add(null);

                        }

                        wallpapersList.add(wallpapersInfo);
                        // The whole list, nulls included, is reshuffled after every add, so both
                        // the final order and the ad slot positions are random.
                        Collections.shuffle(wallpapersList);

                    } else {

                        if (!Preferences.getPro(getActivity())) {

                            if (i % 8 == 0) wallpapersList.add(null);

                        }

                        wallpapersList.add(wallpapersInfo);

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wallsTask != null) {
            // cancel(true) may interrupt the running download. After cancellation AsyncTask calls
            // onCancelled instead of onPostExecute, so the views are not touched.
            wallsTask.cancel(true);
        }

    }
}
