/*
 * Sells and restores one pro upgrade through an IabHelper billing session, and records ownership
 * with Preferences.setPRO. onCreate binds the views, sets up the toolbar, and starts the helper's
 * setup without waiting for it to finish. getPro launches the purchase flow; the billing result
 * comes back through onActivityResult, which hands it to the helper, and the helper then calls
 * mPurchaseFinishedListener. restoreClick queries the inventory and either enables pro and shows a
 * confirmation dialog that leads to MainActivity, or shows a toast. Back, the toolbar's home
 * button and the confirmation dialog all return to MainActivity, and onDestroy disposes the
 * helper.
 */
package com.galveria.plastexo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.galveria.plastexo.MainActivity;
import com.galveria.plastexo.R;
import com.galveria.plastexo.util.IabHelper;
import com.galveria.plastexo.util.IabResult;
import com.galveria.plastexo.util.Inventory;
import com.galveria.plastexo.util.Purchase;
import com.galveria.plastexo.utils.Preferences;

public class ProActivity extends AppCompatActivity {

    /**
     * Created in onCreate and nulled in onDestroy, so every billing call assumes the activity is
     * still alive.
     */
    private IabHelper mHelper;

    private final static String BASE64 = "YOUR_BASE64_PUBLIC_KEY";
    /**
     * The product id that both the purchase path and the restore path check.
     */
    static final String ITEM_SKU = "com.galveria.plastexo.pro";
    private static final String TAG = "com.galveria.plastexo";

    /**
     * These fields are package-private so the generated binder can assign them directly.
     */
    @Bind(R.id.getPro)
    Button proButton;
    @Bind(R.id.resTore)
    Button restoreButton;
    @Bind(R.id.proToolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro);
        // Binding has to follow setContentView, because the views are looked up in the layout just
        // inflated.
        ButterKnife.bind(this);

        restoreButton.setEnabled(true);

        setSupportActionBar(toolbar);
        // setSupportActionBar was given the toolbar just before, so the action bar is not null
        // here; the up arrow arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A null title leaves the toolbar with no text title.
        setTitle(null);


        mHelper = new IabHelper(this, BASE64);
        // Setup runs asynchronously and its outcome is only logged, so no state here records
        // whether billing is ready.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    Log.d(TAG, "IAP SETUP FAILED" + result);
                } else{
                    Log.d(TAG, "IAP SETUP IS SUCCESS");
                }
            }
        });

    }

    // Get pro button
    public void getPro(View view) {
        // The request code 10001 tags the returned result that the helper picks up in
        // onActivityResult, and "PlastexoPro" is sent as the purchase's developer payload.
        mHelper.launchPurchaseFlow(this, ITEM_SKU, 10001,
                mPurchaseFinishedListener, "PlastexoPro");
    }

    // listening to pro purchase
    private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener(){
        // On failure it shows a toast and returns; on success it only stores the pro flag when the
        // purchased SKU matches ITEM_SKU, and it shows nothing to the user.
        public void onIabPurchaseFinished(IabResult result, Purchase info) {
            if (result.isFailure()) {
                Toast toast = Toast.makeText(getApplicationContext(), "Purchase Failed", Toast.LENGTH_SHORT);
                toast.show();
                return;
            }
            else if (info.getSku().equals(ITEM_SKU)) {
                Preferences.setPRO(ProActivity.this, true);
            }
        }
    };

    public void restoreClick(View view) {

        // Passing true asks the helper to fetch product details along with the owned purchases.
        mHelper.queryInventoryAsync(true, new IabHelper.QueryInventoryFinishedListener() {
            @Override
            public void onQueryInventoryFinished(IabResult result, Inventory inv) {

                // checks if pro key is in the inventory
                boolean mProkey = inv.hasPurchase(ITEM_SKU);

                // logs the purchase
                Purchase p = inv.getPurchase(ITEM_SKU);
                // Only logs; the result of this check does not affect which branch runs below.
                if (p != null) {
                    Log.d(TAG, IabHelper.getResponseDesc(p.getPurchaseState()));
                } else {
                    Log.d(TAG, "Purchase is null");
                }


                // The flag from hasPurchase decides the outcome: pro is stored right away, then a
                // non-cancelable progress dialog is shown and swapped for a confirmation after
                // 2000 ms.
                if (mProkey) {

                    // restore pro
                    Preferences.setPRO(ProActivity.this, true);


                    // material dialog stuff
                    final MaterialDialog dialog = new MaterialDialog.Builder(ProActivity.this)
                            .title("Restore")
                            .content("Searching for purchases")
                            .backgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark))
                            .progress(true, 0)
                            .cancelable(false)
                            .show();

                    // showing a delayed dialog.

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();

                            // The confirmation cannot be dismissed by tapping outside it, so its
                            // positive button is the only way out.
                            new MaterialDialog.Builder(ProActivity.this)
                                    .title("Pro")
                                    .cancelable(false)
                                    .content("The pro features in the app are now enabled, Thank you for supporting!")
                                    .positiveText("Great")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                            // return to the main activity
                                            finish();
                                            // The activity finishes first, then MainActivity is
                                            // started with CLEAR_TOP, so an existing MainActivity
                                            // comes forward and activities above it are removed.
                                            Intent intent = new Intent(ProActivity.this, MainActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);


                                        }
                                    })
                                    .backgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark))
                                    .show();

                        }
                    }, 2000);




                } else {

                    // no pro key found

                    // material dialog stuff
                    final MaterialDialog dialog = new MaterialDialog.Builder(ProActivity.this)
                            .title("Restore")
                            .content("Searching for purchases")
                            .backgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark))
                            .progress(true, 0)
                            .show();


                    // In this branch the progress dialog stays cancelable; after 1500 ms it is
                    // dismissed and a toast says nothing was found.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Toast toast = Toast.makeText(ProActivity.this, "No pro key found", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }, 1500);

                }

            }
        });



    }

    // handle the home button in the toolbar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes through onBackPressed so it takes the same route and animation as the back
        // key; super still runs afterwards.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // The helper returns false for results it did not start, so those go to the default
            // handling.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disposing ends the billing session, and clearing the field stops any later call from
        // using a disposed helper.
        if (mHelper != null) mHelper.dispose();
        mHelper = null;

    }


    // return to the main activity with a slide-down transition
    @Override
    public void onBackPressed(){
        finish();
        Intent intent = new Intent(ProActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Called after startActivity, so the stay and slide_down animations apply to this switch
        // of activities.
        overridePendingTransition(R.anim.stay,R.anim.slide_down);
    }

}
