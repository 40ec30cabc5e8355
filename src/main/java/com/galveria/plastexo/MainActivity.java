package com.galveria.plastexo;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.android.volley.Cache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.galveria.plastexo.core.NetworkUtils;
import com.galveria.plastexo.core.ThemeJsonParser;
import com.galveria.plastexo.core.WallpaperCategory;
import com.galveria.plastexo.activities.SettingsActivity;
import com.galveria.plastexo.fragments.AboutFragment;
import com.galveria.plastexo.fragments.ContactFragment;
import com.galveria.plastexo.fragments.LoadingFragment;
import com.galveria.plastexo.fragments.WallpaperFragment;
import com.galveria.plastexo.fragments.adapters.DrawerAdapter;
import com.galveria.plastexo.muzei.MuzeiSettings;
import com.galveria.plastexo.utils.ChangelogTracker;
import com.galveria.plastexo.utils.InitializingApplication;
import com.galveria.plastexo.utils.Preferences;
import com.galveria.plastexo.utils.ThemeLoader;
import com.galveria.plastexo.utils.ThemeUtils;
import com.galveria.plastexo.utils.wallpaper.WallpaperState;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The main activity for wallpaper categories. Returns to wallpaper selection when back is pressed.
 */

public class MainActivity extends AppCompatActivity {
    private final String tag = "MainActivity";
    public static Activity instance;
    FragmentManager fragmentManager = getSupportFragmentManager();
    ActionBar actionBar;
    public DrawerLayout drawerLayout;
    public ListView drawerListView;
    public static int themeMode;
    boolean wallpaperMode;
    public ProgressBar progressBar;
    Handler handler = new Handler();
    ArrayList drawerItems;
    public ArrayList wallpapers;
    private final String drawerCacheKey = "drawer_cache", wallCacheKey = "wall_cache";
    public Toolbar toolbar;
    CoordinatorLayout coordinatorLayout;
    AppBarLayout appBarLayout;
    FloatingActionButton contactFab;

    /**
     * The theme is applied before super.onCreate and setContentView, so the window and inflated
     * views use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Set-up theme
        if (getResources().getInteger(R.integer.themetype) == 0) {
            ThemeUtils.setThemeType(this, 0);
        } else if (getResources().getInteger(R.integer.themetype) == 1) {
            ThemeUtils.setThemeType(this, 1);
        }
        ThemeUtils.applyTheme(this);

        // Do stuff
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_main);
        AnalyticsTracker.getInstance().getTracker(TrackerName.APP).set("&cd", tag);

        // Get the Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.app_ic_drawer_menu);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Translucent, tinted status bar on KitKat and below
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            WindowManager.LayoutParams winParams = w.getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            w.setAttributes(winParams);

            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
        }

        // Find stuff
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        progressBar = (ProgressBar) findViewById(R.id.base_progressSpinner);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.main_content);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        contactFab = (FloatingActionButton) findViewById(R.id.fab_contact);

        // Grab list reference and set-up drawer list
        drawerListView = (ListView) findViewById(R.id.left_drawer);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Set flag for wallpaper
        wallpaperMode = false;

        // Reset the cache time on first run
        if (Preferences.isFirstRun(this)) {
            Preferences.setCacheTime(this, System.currentTimeMillis());
            Preferences.setFirstRun(this, false);
        }

        // Only a fresh start shows the loading fragment and reads the JSON. A recreated activity
        // restores both lists from the bundle.
        if (savedInstanceState == null) {
            // Set up the loading fragment
            fragmentManager.beginTransaction().replace(R.id.container, new LoadingFragment(), "loading").commit();

            // Check for cache, or timed out cache then get new data
            Cache.Entry cache = InitializingApplication.getInstance().requestQueue.getCache().get(InitializingApplication.jsonUrl);
            // A reload happens when there is no cached response or the last fetch is older than
            // js_reload ms. For example, with js_reload = 3600000 the data reloads after one hour.
            if ((cache == null) || (System.currentTimeMillis() - Preferences.getCacheTime(this) > getResources().getInteger(R.integer.js_reload))) {

                // Set new cache time (and effectively new cache)
                Preferences.setCacheTime(this, System.currentTimeMillis());

                // Check if offline
                if (!NetworkUtils.isConnected(this)) {
                    showNoConnectionDialog();
                    // Returning here skips the licensed toast below. The loading fragment stays
                    // until the user reacts to the dialog.
                    return;
                } else {
                    // Remove old cache and add theme parsing to request queue
                    InitializingApplication.getInstance().requestQueue.getCache().clear();
                    InitializingApplication.getInstance().requestQueue.add(createThemeLoader());
                }
            } else {
                // No need to create another request for the JSON, as there is cache to use
                try {
                    // The cached body is decoded as UTF-8. On a parse error setupDrawer never
                    // runs, so the spinner stays visible.
                    JSONObject jsonObject = new JSONObject(new String(cache.data, "UTF-8"));
                    drawerItems = new ThemeJsonParser().parseDrawerItems(jsonObject);
                    wallpapers = new ThemeJsonParser().parseCategories(jsonObject);
                    setupDrawer(drawerItems);
                } catch (UnsupportedEncodingException | JSONException e) {
                    e.printStackTrace();
                    com.b.a.a_2.a(e);
                }
            }
        } else {
            // Load from bundled Arraylist
            wallpapers = (ArrayList) savedInstanceState.get(wallCacheKey);
            drawerItems = (ArrayList) savedInstanceState.get(drawerCacheKey);
            setupDrawer(drawerItems);
        }

        // Show Licensed Toast if the activity was restarted after a fresh license
        if (getIntent().getIntExtra("LICENSED", 0) == 1) {
            Toast.makeText(this, getString(R.string.licensed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Set up the drawer with the given items.
     *
     * @param drawerItems {@link java.util.ArrayList} containing parsed drawer items
     */
    void setupDrawer(final ArrayList drawerItems) {
        // Set up adapter and parse JSON returned from Theme JSON
        DrawerAdapter adapter = new DrawerAdapter(this, drawerItems);
        // This runs once the drawer items exist. Each call replaces the content with the
        // categories fragment.
        drawerListView.setAdapter(adapter);

        // Set up the item click listener
        drawerListView.setOnItemClickListener(new DrawerItemListener(this));

        // Hide the drawer progress spinner
        progressBar.setVisibility(View.INVISIBLE);

        // Set up the WallpaperFragment, this is the default fragment
        fragmentManager.beginTransaction().replace(R.id.container, new WallpaperFragment(), "wallpaper_cat").commitAllowingStateLoss();

        // Set the ActionBar
        actionBar.setTitle(R.string.drawer_categories);

        // Disable the Collapsing Toolbar for this fragment
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        // Flags 0 pin the toolbar for the categories view. switchFragment lets it scroll for
        // wallpaper views.
        params.setScrollFlags(0);

        // Check for update and dismiss any previous download notifications
        if (ChangelogTracker.checkVersion(this, getSharedPreferences(getResources().getString(R.string.app_name), MODE_PRIVATE)) == 0) {
            ImageLoader.getInstance().clearMemoryCache();
            ImageLoader.getInstance().clearDiskCache();
            // Build the Theme Changelog dialog
            MaterialDialog.Builder changelogDialogBuilder = new MaterialDialog.Builder(this)
                    .title(R.string.changelog).customView(R.layout.dialog_changelog, false).positiveText(android.R.string.ok).theme(getDialogTheme());
            MaterialDialog dialog = changelogDialogBuilder.build();

            // Get reference to the WebView in the inflated dialog
            View dialogView = dialog.getCustomView();
            WebView webView = (WebView) dialogView.findViewById(R.id.webview);

            // Load the changelog text and dialog
            int themeMode = ThemeUtils.getThemeType(this);
            // The transparent background lets the themed dialog colour show behind the HTML page.
            webView.setBackgroundColor(getResources().getColor(R.color.transparent));
            // This local themeMode shadows the static field, which stays unchanged.
            if (themeMode == 0) { // Light theme
                webView.loadUrl("file:///android_asset/changelog_light.html");
            } else { // Dark theme
                webView.loadUrl("file:///android_asset/changelog_dark.html");
            }

            // Display the dialog
            dialog.show();
        }
    }

    public final ThemeLoader createThemeLoader() {
        // The loader requests InitializingApplication.jsonUrl, the same key onCreate looks up in the request
        // cache.
        return new ThemeLoader(InitializingApplication.jsonUrl, new ThemeSuccessListener(this), new ThemeErrorListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsTracker.getInstance().getTracker(TrackerName.APP)
                .send(new com.google.android.gms.analytics.HitBuilders.EventBuilder("UI", "open").setLabel("MainActivity").build());
    }

    @Override
    public void onResume() {
        super.onResume();
        ThemeUtils.applyTheme(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys must match the restore in onCreate. The list contents must be Serializable to
        // survive recreation.
        outState.putSerializable(drawerCacheKey, drawerItems);
        outState.putSerializable(wallCacheKey, wallpapers);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        // Back steps out in order: from a wallpaper view to its category, then from any other
        // section to categories. Only from categories does it leave the app.
        if (WallpaperState.active) {
            fragmentManager.popBackStack();
            WallpaperState.reset();
            actionBar.setTitle(R.string.drawer_wallpaper);
        } else if (!TextUtils.equals(toolbar.getTitle(), getString(R.string.drawer_categories))) {
            switchFragment(new WallpaperFragment(), "wallpaper_cat", true, getString(R.string.drawer_categories));
            // Set ListView Checked item/s
            if (drawerListView != null) {
                // All rows are unchecked so no drawer entry stays highlighted after returning to
                // categories.
                try {
                    drawerListView.clearChoices();
                    for (int i = 0; i < drawerListView.getCount(); i++) {
                        drawerListView.setItemChecked(i, false);
                    }
                } catch (NullPointerException e) {
                    com.b.a.a_2.a(e);
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * replaces the current fragment with the given arguments
     *
     * @param fragment the fragment to switch to.
     * @param tag      string key to use for the fragment
     * @param mode     boolean for when wallpaper fragments are being switched to, enables
     *                 toolbar scrolling
     * @param title    formatted string for setting the ActionBar title
     */
    public final void switchFragment(Fragment fragment, String tag, boolean mode, String title) {
        FragmentTransaction fragmentTransaction = super.getSupportFragmentManager().beginTransaction();
        wallpaperMode = mode;

        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.container, fragment, tag);

        try {
            // A commit failure is caught, so the app bar, title and FAB below are still updated.
            fragmentTransaction.commit();
        } catch (Exception e) {
            com.b.a.a_2.a(e);
        }

        // Fling the app bar back to its expanded state
        CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) p.getBehavior();
        // An upward fling (velocity -1000, consumed) expands the app bar, so a new fragment never
        // opens under a collapsed toolbar.
        behavior.onNestedFling(coordinatorLayout, appBarLayout, null, 0, -1000f, true);
        if (mode) {
            // The toolbar scrolls away and returns on any upward scroll.
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        } else {
            params.setScrollFlags(0);
        }

        // Set the title
        actionBar.setTitle(title);

        // Set the FAB action type and style
        updateFab(title);
    }

    /**
     * Sets the visibility and style of the contact FAB depending on the fragment title String
     *
     * @param title String select fragment by it's title
     */
    private void updateFab(String title) {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) contactFab.getLayoutParams();

        // The FAB shows only for the contact title. Its coordinator behaviour is cleared in both
        // cases, so the layout never moves it.
        if (title.equals(getString(R.string.drawer_contact))) {
            layoutParams.setBehavior(null);
            contactFab.setVisibility(View.VISIBLE);
            contactFab.setImageResource(R.drawable.contact_fab_icon);
        } else {
            layoutParams.setBehavior(null);
            contactFab.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clear any inherited menu items
        menu.clear();

        // Inflate the menu items for use in the action bar
        MenuInflater inflater = getMenuInflater();
        // This method runs before each menu display. Clearing first keeps the items from being
        // added twice.
        inflater.inflate(R.menu.main_menu, menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action items
        switch (item.getItemId()) {
            case android.R.id.home:
                // Toggle drawer
                drawerLayout.openDrawer(GravityCompat.START);
                return true;
            case R.id.menu_item_contact:
                // Open the Contact Fragment
                switchFragment(new ContactFragment(), "contact", false, getString(R.string.drawer_contact));
                return true;
            case R.id.menu_item_about:
                // Open the About Fragment
                switchFragment(new AboutFragment(), "about", false, getString(R.string.drawer_about));
                return true;
            case R.id.menu_item_settings:
                // Open the Settings Activity
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
            case R.id.menu_item_muzeisettings:
                startActivity(new Intent(this, MuzeiSettings.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    void showNoConnectionDialog() {
        new MaterialDialog.Builder(instance)
                .title(getString(R.string.noconnection))
                .content(getString(R.string.noconnection_msg)).positiveText(R.string.okay)
                .callback(new NoConnectionListener(this))
                .theme(getDialogTheme())
                .build().show();
    }

    /**
     * @return a global dialog theme
     */
    private Theme getDialogTheme() {
        return ThemeUtils.getDialogThemeType(this) == 0 ? Theme.LIGHT : Theme.DARK;
    }

    /**
     * handleIntent runs only for intents delivered later, not for the launching one. setIntent is
     * not called, so getIntent() keeps returning the launching intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // Handle new intents, e.g. the set wallpaper action
        handleIntent(intent);
    }

    // Check for SET_WALLPAPER intent and open the Wallpaper Fragment
    private void handleIntent(Intent intent) {
        String action = intent.getAction();
        // This flag is reset for every new intent, including ones that are not SET_WALLPAPER.
        WallpaperState.fromIntent = false;
        if (action != null && action.equalsIgnoreCase(Intent.ACTION_SET_WALLPAPER)) {
            if (!NetworkUtils.isConnected(this)) {
                showNoConnectionDialog();
            } else if (wallpapers != null && !wallpapers.isEmpty()) {
                Fragment fragment = new WallpaperFragment();
                Bundle data = new Bundle();
                // The first loaded category is opened; before the load, or after it failed, nothing is.
                data.putSerializable("WallpaperFrag_data", ((WallpaperCategory) wallpapers.get(0)).items);
                fragment.setArguments(data);
                String title = ((WallpaperCategory) wallpapers.get(0)).title;
                FragmentTransaction fragmentTransaction = super.getSupportFragmentManager().beginTransaction();
                // Unlike switchFragment, this leaves the toolbar scroll flags and app bar state as
                // they are.
                wallpaperMode = true;
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.replace(R.id.container, fragment, "wallpaper");

                try {
                    fragmentTransaction.commit();
                } catch (Exception e) {
                    com.b.a.a_2.a(e);
                }

                actionBar.setTitle(title);
                updateFab(title);
            }
        }
    }
}
