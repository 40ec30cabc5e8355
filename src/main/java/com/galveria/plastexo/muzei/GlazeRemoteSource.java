/*
 * Muzei art source that downloads a JSON list of wallpapers from the URL in the MUZEI string
 * resource and publishes a random entry as artwork. The list stays in memory for the life of the
 * service. onCreate sets up the empty list and the next-artwork command. onTryUpdate fills the
 * list on first need through getWallpapersFromUrl and parseResult, publishes one entry, and
 * schedules the next update after the interval stored in Preferences. An intent carrying a
 * "service" extra is turned into the same next-artwork command.
 */
package com.galveria.plastexo.muzei;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.android.apps.muzei.api.Artwork;
import com.google.android.apps.muzei.api.RemoteMuzeiArtSource;
import com.google.android.apps.muzei.api.UserCommand;
import com.google.android.apps.muzei.api.internal.ProtocolConstants;
import com.galveria.plastexo.R;
import com.galveria.plastexo.utils.Preferences;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GlazeRemoteSource extends RemoteMuzeiArtSource {
    private static final int ROTATE_TIME_MILLIS = 30*60*1000; // rotate every 30 minutes
    /**
     * Filled only by parseResult and read by onTryUpdate; an empty list means a fetch is needed.
     */
    private ArrayList<WallsInfo> wallsArrayList;

    public GlazeRemoteSource() {
        super(GlazeRemoteSource.class.getSimpleName());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String command = intent != null ? intent.getStringExtra("service") : null;
        if (command != null) {
            // handled on the service's worker thread, as Muzei's own "next artwork" command is
            intent.setAction(ProtocolConstants.ACTION_HANDLE_COMMAND).putExtra(ProtocolConstants.EXTRA_COMMAND_ID, BUILTIN_COMMAND_ID_NEXT_ARTWORK);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        wallsArrayList = new ArrayList<>();

        ArrayList<UserCommand> commands = new ArrayList<>();
        commands.add(new UserCommand(BUILTIN_COMMAND_ID_NEXT_ARTWORK));
        setUserCommands(commands);
    }

    @Override
    protected void onTryUpdate(int reason) throws RetryException {
        if (wallsArrayList.size() == 0) {
            // Runs the network request synchronously, and any failure is logged and leaves the
            // list as it was.
            getWallpapersFromUrl(getResources().getString(R.string.MUZEI));
        }
        // nothing could be fetched, so there is no artwork to pick from: Muzei retries later
        if (wallsArrayList.size() == 0) {
            throw new RetryException();
        }
        // One index is reused for every field, so the title, byline, image and token all come from
        // the same entry.
        int i = getRandomInt();
        String token = wallsArrayList.get(i).getWallURL();
        publishArtwork(new Artwork.Builder()
                .title(wallsArrayList.get(i).getWallName())
                .byline(wallsArrayList.get(i).getWallAuthor())
                .imageUri(Uri.parse(wallsArrayList.get(i).getWallURL()))
                .token(token)
                .viewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(wallsArrayList.get(i).getWallURL())))
                .build());
        // The stored value is a millisecond string, 1800000 by default, so the next update comes
        // 30 minutes from now unless MuzeiSettings stored another interval.
        scheduleUpdate(System.currentTimeMillis() + Integer.parseInt(Preferences.getRefreshTime(getApplicationContext())));



    }

    private int getRandomInt() {
        Random random = new Random();
        // nextInt needs a positive bound, which holds because onTryUpdate throws before reaching
        // this on an empty list.
        return random.nextInt(wallsArrayList.size());
    }

    private void getWallpapersFromUrl(String urlName) {
        try {
            URL url = new URL(urlName);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

            int statusCode = urlConnection.getResponseCode();

            // Only a 200 response is read; any other code just logs and leaves the list unchanged.
            if (statusCode == HttpURLConnection.HTTP_OK) {
                BufferedReader r = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuilder response = new StringBuilder();

                String line;
                while ((line = r.readLine()) != null) {
                    response.append(line);

                }
                r.close();

                parseResult(response.toString());
            } else {
                Log.d("Muzei Source", "Failed to get Data");
            }
        } catch (Exception e) {
            Log.d("Wallpapers", Log.getStackTraceString(e));
        }
    }

    private void parseResult(String result) {

        try {
            JSONObject response = new JSONObject(result);
            // Expects an object whose "All" array holds entries with name, author and url strings;
            // if "All" is missing, the exception comes before the clear and the old list is kept.
            JSONArray posts = response.getJSONArray("All");
            wallsArrayList.clear();


            Log.d("JsonTask", "Posts size " + (posts.length()));

            for (int i = 0; i < posts.length(); i++) {

                JSONObject post = posts.optJSONObject(i);
                // A post missing any of the three keys throws JSONException, which ends the loop
                // and keeps only the entries added before it.
                WallsInfo wallpapersInfo = new WallsInfo(post.getString("name"), post.getString("author"), post.getString("url"));
                wallsArrayList.add(wallpapersInfo);


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
