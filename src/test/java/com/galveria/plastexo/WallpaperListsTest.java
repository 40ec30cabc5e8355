/*
 * Tests WallpaperFragment's tabs, CategoriesActivity and WallAdapter against the local wallpaper
 * server. tabs hosts the fragment in a bare AppCompatActivity, much as MainActivity hosts it. list
 * and count read the RecyclerViews, and count returns -1 while no adapter is set, so waitFor
 * conditions stay false until data is bound. The tests cover opening a category from its tab,
 * adding and removing a favorite, the adapter's ad row and tap counter, and the no-connection
 * views when the server is down.
 */
package com.galveria.plastexo;

import static org.junit.Assert.*;
import static com.galveria.plastexo.MainActivityTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.galveria.plastexo.activities.CategoriesActivity;
import com.galveria.plastexo.activities.FullWallpaper;
import com.galveria.plastexo.adapters.WallAdapter;
import com.galveria.plastexo.fragments.WallpaperFragment;
import com.galveria.plastexo.models.Categories;
import com.galveria.plastexo.models.Walls;
import com.galveria.plastexo.utils.Preferences;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import wallpaperserver.WallpaperServer;

@RunWith(RobolectricTestRunner.class)
public class WallpaperListsTest {

    @Before
    public void setUp() throws Exception {
        WallpaperServer.start();
    }

    /** The tabs as MainActivity shows them: WallpaperFragment in a plain activity. */
    private AppCompatActivity tabs() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow runs the transaction at once, so the fragment's views exist when this returns;
        // the idle then runs whatever the fragment posted.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WallpaperFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static RecyclerView list(AppCompatActivity activity, int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    private static int count(RecyclerView list) {
        // With -1 for a missing adapter, a check such as count == 3 cannot pass before the adapter
        // exists, and a missing adapter is told apart from an empty list.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void categoryTabOpensCategoryWithItsWallpapers() throws Exception {
        AppCompatActivity activity = tabs();
        RecyclerView categories = list(activity, R.id.categories);
        // The adapter can report three items before any row is laid out, so the test also waits
        // for a child it can click.
        waitFor(() -> count(categories) == 3 && categories.getChildCount() > 0);
        categories.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoriesActivity.class.getName(), intent.getComponent().getClassName());

        // The intent captured from the tap is reused, so the activity gets the category extra that
        // the tab put there.
        CategoriesActivity category = Robolectric.buildActivity(CategoriesActivity.class, intent).setup().get();
        assertEquals("Nature", ((Toolbar) category.findViewById(R.id.categoryToolbar)).getTitle());
        RecyclerView walls = (RecyclerView) category.findViewById(R.id.categoryWalls);
        waitFor(() -> count(walls) == 3);
        // The home item finishes the category screen.
        shadowOf(category).clickMenuItem(android.R.id.home);
        assertTrue(category.isFinishing());
    }

    @Test
    public void heartAddsFavoriteAndFavoritesTabRemovesIt() throws Exception {
        AppCompatActivity activity = tabs();
        RecyclerView recents = list(activity, R.id.newWalls);
        RecyclerView favorites = list(activity, R.id.favoritesWalls);
        View empty = activity.findViewById(R.id.favoriteText);
        // The server supplies five recent wallpapers; with no favorites yet, the empty-favorites
        // text is visible.
        waitFor(() -> count(recents) == 5 && recents.getChildCount() > 0);
        assertEquals(View.VISIBLE, empty.getVisibility());

        // The heart on the first recent row adds that wallpaper as the only favorite, which hides
        // the empty text.
        recents.getChildAt(0).findViewById(R.id.favImageHolder).performClick();
        waitFor(() -> favorites.getChildCount() == 1);
        assertEquals(1, count(favorites));
        assertEquals(View.GONE, empty.getVisibility());

        View favorite = favorites.getChildAt(0);
        favorite.findViewById(R.id.favImageHolder).performClick();
        // taps on the row while it is being removed do nothing
        favorite.findViewById(R.id.favImageHolder).performClick();
        favorite.performClick();
        // None of the three taps on the removed row started an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        // The removal completes after the idle, leaving an empty list and the empty text shown
        // again.
        assertEquals(0, count(favorites));
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void wallAdapterBindsAdRowsAndFifthTapTakesInterstitialPath() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ArrayList<Walls> items = new ArrayList<>();
        // The null entry is bound as an ad row, which the adView check on child 0 confirms.
        items.add(null);
        for (int i = 1; i <= 2; i++) {
            Walls wall = new Walls();
            wall.setmName("Wall " + i);
            wall.setmUrl("http://127.0.0.1:18731/images/nature" + i + ".png");
            items.add(wall);
        }
        InterstitialAd interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(activity.getString(R.string.interstial_ad));
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new GridLayoutManager(activity, 2));
        recycler.setAdapter(new WallAdapter(items, activity, activity, new AdRequest.Builder().build(), interstitial));
        activity.setContentView(recycler);
        // Three children means the ad row plus both wallpaper rows are laid out.
        waitFor(() -> recycler.getChildCount() == 3);
        assertNotNull(recycler.getChildAt(0).findViewById(R.id.adView));
        View row = recycler.getChildAt(1);
        assertEquals("Wall 1", ((TextView) row.findViewById(R.id.name)).getText().toString());

        // Taps 1 to 4 store counts 1 to 4, and the fifth tap resets the count to 0. Every tap
        // still starts FullWallpaper.
        for (int tap = 1; tap <= 5; tap++) {
            row.performClick();
            assertEquals(tap == 5 ? 0 : tap, Preferences.getDownloadCount(activity));
            assertEquals(FullWallpaper.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // a tap before the changed list is laid out again opens nothing
        recycler.getAdapter().notifyDataSetChanged();
        row.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void failedFetchShowsNoConnection() throws Exception {
        // With the server stopped, both fetches fail, and the categories and recents no-connection
        // views must both become visible.
        WallpaperServer.stop();
        AppCompatActivity activity = tabs();
        waitFor(() -> activity.findViewById(R.id.noConnectionCategories).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.noConnection).getVisibility() == View.VISIBLE);

        // The category is built by hand, since with the server down no tab can supply it.
        Categories nature = new Categories();
        nature.setCategoryName("Nature");
        CategoriesActivity category = Robolectric.buildActivity(CategoriesActivity.class,
                new Intent().putExtra("CATEGORIES_OPEN", nature)).setup().get();
        waitFor(() -> category.findViewById(R.id.categoryNoConnection).getVisibility() == View.VISIBLE);
    }
}
