/*
 * Shows a wallpaper list in a RecyclerView: a null list entry becomes a native-ad row, and any
 * other entry becomes a card with name, author, thumbnail and favorite heart. Tapping a card opens
 * FullWallpaper with that Walls object, but on every fifth open an interstitial ad goes first and
 * the wallpaper opens when it closes. Tapping the heart toggles favorite status. After onFavorites
 * it only removes the row from the list instead and reports when the list becomes empty. The list
 * is held by reference, so these removals also change the caller's list, and each favorite change
 * calls FavoriteFragment.update.
 */
package com.galveria.plastexo.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.galveria.plastexo.R;
import com.galveria.plastexo.activities.FullWallpaper;
import com.galveria.plastexo.fragments.FavoriteFragment;
import com.galveria.plastexo.models.Favorites;
import com.galveria.plastexo.models.Walls;
import com.galveria.plastexo.utils.Preferences;
import com.galveria.plastexo.utils.Utils;

import java.util.ArrayList;

/**
 * RecyclerView adapter for wallpapers, with native ad rows for null entries.
 */
public class WallAdapter extends RecyclerView.Adapter<WallAdapter.ViewHolder> {

    /**
     * getItemViewType picks TYPE_AD for a null entry and TYPE_ITEM otherwise; onCreateViewHolder
     * rejects any other value.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_AD = 2;
    private Context mContext;
    private ArrayList<Walls> itemData;
    /**
     * Set only by onFavorites, together with favoritesCallback. It switches the heart tap from
     * toggling to removing the row.
     */
    private boolean favFrag = false;
    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if (position == RecyclerView.NO_POSITION) return; // tapped while its row is laid out anew or removed
            Intent wallIntent = new Intent(mContext, FullWallpaper.class);
            // The whole Walls object travels under this key.
            wallIntent.putExtra("URL_OF_WALLPAPER", itemData.get(position));
            mContext.startActivity(wallIntent);
            // Runs after startActivity, so the new screen slides up while this one stays.
            mActivity.overridePendingTransition(R.anim.slide_up, R.anim.stay);

        }
    };

    /**
     * Shared by every card holder; the view it receives is the tapped favHolder, so favoriteImage
     * is looked up inside it.
     */
    private OnItemClickListener onFavClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if (position == RecyclerView.NO_POSITION) return; // tapped while its row is laid out anew or removed
            Walls wallpaperImage = itemData.get(position);
            // In favorites mode a tap only removes; if the wall is not in Favorites, nothing
            // happens.
            if (favFrag) {
                if (Favorites.get(mContext).isFavorite(wallpaperImage)) {
                    Favorites.get(mContext).removeFavorite(wallpaperImage);
                    itemData.remove(wallpaperImage);
                    // Follows the list removal so the rows after position shift up one; position
                    // is the index before removal.
                    notifyItemRemoved(position);
                    // Fires only when this tap removed the last row.
                    if (itemData.isEmpty()) {
                        favoritesCallback.onAllItemsEmpty();
                    }
                    Utils.showSnackBar(mActivity, ContextCompat.getColor(mContext, R.color.colorPrimaryDark), R.id.coordinatorLayout, "Wall removed from favorites", Snackbar.LENGTH_SHORT);
                    FavoriteFragment.update();
                }
            } else {
                // Outside favorites mode the toggle goes through Preferences, and the heart icon
                // is changed in place instead of rebinding the row.
                if (Preferences.isFavorite(mContext, wallpaperImage)) {
                    Preferences.removeFavorite(mContext, wallpaperImage);
                    ImageView image = (ImageView) view.findViewById(R.id.favoriteImage);
                    image.setImageResource(R.drawable.ic_favorite_border_black_24dp);
                    FavoriteFragment.update();
                    Utils.showSnackBar(mActivity, ContextCompat.getColor(mContext, R.color.colorPrimaryDark), R.id.coordinatorLayout, "Wall removed from favorites", Snackbar.LENGTH_SHORT);
                    Log.d("Wall Adapter", "Favorite Removed");
                } else {
                    Preferences.addFavorite(mContext, wallpaperImage);
                    ImageView image = (ImageView) view.findViewById(R.id.favoriteImage);
                    image.setImageResource(R.drawable.ic_favorite_white_24dp);
                    FavoriteFragment.update();
                    Utils.showSnackBar(mActivity, ContextCompat.getColor(mContext, R.color.colorPrimaryDark), R.id.coordinatorLayout, "Wall added to favorites", Snackbar.LENGTH_SHORT);
                    Log.d("Wall Adapter", "Favorite Added");
                }
            }
        }
    };
    /**
     * Null until onFavorites runs; the fav listener uses it only when favFrag is true, which is
     * set in the same call.
     */
    private FavoritesCallback favoritesCallback;
    private Activity mActivity;
    private InterstitialAd mInterstitialAd;
    /**
     * One request object serves every native ad row and each interstitial reload after it closes.
     */
    AdRequest adRequest;

    /**
     * The list is kept by reference, not copied; no null check is made here.
     */
    public WallAdapter(ArrayList<Walls> itemData, Context context, Activity mActivity
            , AdRequest adRequest, InterstitialAd mInterstitialAd) {

        this.itemData = itemData;
        this.mContext = context;
        this.mActivity = mActivity;
        this.adRequest = adRequest;
        this.mInterstitialAd = mInterstitialAd;
    }

    /**
     * Returns this so it can be chained after the constructor. An already empty list reports
     * onAllItemsEmpty at once, because no removal would ever trigger it.
     */
    public WallAdapter onFavorites(FavoritesCallback favoritesCallback) {
        favFrag = true;
        this.favoritesCallback = favoritesCallback;
        if (itemData.isEmpty()) {
            this.favoritesCallback.onAllItemsEmpty();
        }
        notifyDataSetChanged();
        return this;
    }

    public Walls getItemPosition(int pos) {
        return itemData.get(pos);
    }

    /**
     * Null entries are counted too, since each one is shown as an ad row.
     */
    public int getWallItemCount() {
        return itemData != null ? itemData.size() : 0;
    }

    @Override
    public WallAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Context context = parent.getContext();

        ViewHolder viewHolder = null;

        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.wallitem, parent, false);
            viewHolder = new ViewHolder(view, onItemClickListener, onFavClickListener);
        } else if (viewType == TYPE_AD) {
            View view = LayoutInflater.from(context).inflate(R.layout.native_ad_item, parent, false);
            // Ad rows get no listeners: onClick and onFavListener both check for null, so tapping
            // an ad row opens nothing.
            viewHolder = new ViewHolder(view, null, null);
        } else {
            throw new RuntimeException("There is no type that matches the type "
                    + viewType + " + make sure your using types "
                    + "   correctly");
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // A null entry has no wallpaper data, so the else branch only loads the ad.
        if (itemData.get(position) != null) {

            final Walls jsonData = itemData.get(position);

            // Each bound field may be null when its id is absent from the inflated layout, so
            // every use is guarded.
            if (holder.wallName != null) {
                holder.wallName.setText(jsonData.getmName());
            }

            if (holder.authorName != null) {
                holder.authorName.setText(jsonData.getmAuthor());
            }

            String wallURL = jsonData.getmThumbUrl();

            if (holder.imageView != null) {
                Glide.with(mContext).load(wallURL).into(holder.imageView);
            }

            // Both branches set the icon because holders are recycled; skipping one would leave
            // the previous row's heart showing. This reads the Favorites store, while the heart
            // tap outside favorites mode writes Preferences.
            if (Favorites.get(mContext).isFavorite(jsonData)) {
                if (holder.favoriteIcon != null) {
                    holder.favoriteIcon.setImageResource(R.drawable.ic_favorite_white_24dp);
                }
            } else {
                if (holder.favoriteIcon != null) {
                    holder.favoriteIcon.setImageResource(R.drawable.ic_favorite_border_black_24dp);
                }
            }

        } else {

            if (holder.nativeExpressAdView != null) {
                // A new ad request is issued every time the row is bound, including when a
                // recycled holder comes back on screen.
                holder.nativeExpressAdView.loadAd(adRequest);
            }
        }

    }

    @Override
    public int getItemCount() {
        return getWallItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return (itemData.get(position) == null) ? TYPE_AD : TYPE_ITEM;
    }

    public interface FavoritesCallback {
        void onAllItemsEmpty();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    // ViewHolder class
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Nullable
        @Bind(R.id.wallPaper)
        ImageView imageView;
        @Nullable
        @Bind(R.id.titlebg)
        LinearLayout titleBackground;
        @Nullable
        @Bind(R.id.name)
        TextView wallName;
        @Nullable
        @Bind(R.id.favoriteImage)
        ImageView favoriteIcon;
        @Nullable
        @Bind(R.id.author)
        TextView authorName;
        @Nullable
        @Bind(R.id.favImageHolder)
        RelativeLayout favHolder;
        @Nullable
        @Bind(R.id.adView)
        NativeExpressAdView nativeExpressAdView;

        private OnItemClickListener onItemClickListener;
        private OnItemClickListener onFavClickListener;

        /**
         * The position is read at tap time through getAdapterPosition, not captured at bind, so it
         * stays correct after earlier rows are removed.
         */
        public View.OnClickListener onFavListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFavClickListener != null) {
                    onFavClickListener.onItemClick(v, getAdapterPosition());
                }
            }
        };

        public ViewHolder(View view, OnItemClickListener clickListener, OnItemClickListener favListner) {
            super(view);

            // Fills the @Bind fields from itemView; fields whose ids the layout lacks remain null.
            ButterKnife.bind(this, itemView);

            view.setClickable(true);
            view.setOnClickListener(this);

            this.onItemClickListener = clickListener;
            this.onFavClickListener = favListner;
            // Only card holders get a fav listener, so the heart is wired only on wallpaper rows.
            if (onFavClickListener != null) {
                if (favHolder != null) {
                    favHolder.setOnClickListener(onFavListener);
                }
            }
        }


        /**
         * The counter counts card taps across sessions through Preferences. Starting from 0, taps
         * one to four open directly and leave it at 1, 2, 3 and 4. The fifth tap sees 4, takes the
         * ad branch, and resets it to 0.
         */
        @Override
        public void onClick(final View view) {

            if (onItemClickListener != null) {

                // Every few opens an interstitial ad is shown before the wallpaper
                if (Preferences.getDownloadCount(mContext) <= 3) {

                    onItemClickListener.onItemClick(view, getAdapterPosition());
                    Preferences.setDownloadCount(mContext, Preferences.getDownloadCount(mContext) + 1);
                    Log.d("Download"," new download click");

                } else {

                    // If the interstitial is not ready the wallpaper opens at once, and the
                    // counter is still reset below.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        Log.d("Click", "Ad Not Loaded");
                        onItemClickListener.onItemClick(view, getAdapterPosition());
                    }

                    // Set after show() and replaced on every ad-branch tap. When the ad closes it
                    // opens the wallpaper at the holder's position at that moment, then loads the
                    // next interstitial.
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {

                            onItemClickListener.onItemClick(view, getAdapterPosition());
                            mInterstitialAd.loadAd(adRequest);
                        }
                    });

                    Log.d("Download","counter: show ad");
                    // Reset whether or not the ad was shown, so the next four taps open directly.
                    Preferences.setDownloadCount(mContext, 0);
                }
            }
        }

    }
}
