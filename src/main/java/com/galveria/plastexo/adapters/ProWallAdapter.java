/*
 * Shows wallpapers in a RecyclerView and lets each row toggle its favorite state. A tap on the row
 * goes through the holder to the adapter's item listener, which opens the full wallpaper screen. A
 * tap on the heart area goes to a second listener that adds or removes the favorite, swaps the
 * icon, shows a snackbar and refreshes the favorites screen. Calling onFavorites switches the
 * adapter to favorites-list mode, where removal also drops the row and reports when the list
 * becomes empty.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galveria.plastexo.R;
import com.galveria.plastexo.activities.FullWallpaper;
import com.galveria.plastexo.fragments.FavoriteFragment;
import com.galveria.plastexo.models.Favorites;
import com.galveria.plastexo.models.Walls;
import com.galveria.plastexo.utils.Preferences;
import com.galveria.plastexo.utils.Utils;

import java.util.ArrayList;

public class ProWallAdapter extends RecyclerView.Adapter<ProWallAdapter.ViewHolder> {
    private ArrayList<Walls> itemData;
    private Context mContext;
    private int numColumns;
    /**
     * Stays false until onFavorites runs, and that call sets favoritesCallback in the same step,
     * which the removal path depends on.
     */
    private boolean favFrag = false;
    private FavoritesCallback favoritesCallback;
    private Activity mActivity;





    public ProWallAdapter(ArrayList<Walls> itemData, Context context, int numClumns, Activity activity) {
        this.itemData = itemData;
        mContext = context;
        numColumns = numClumns;
        mActivity = activity;
    }

    /**
     * Reports an already empty list at once, then rebinds every row. It returns this so the call
     * can be chained onto the constructor, and callbacks must not be null when the list is empty.
     */
    public ProWallAdapter onFavorites(final FavoritesCallback callbacks) {
        favFrag = true;
        favoritesCallback = callbacks;
        if (itemData.isEmpty())
            favoritesCallback.onAllItemsEmpty();
        this.notifyDataSetChanged();
        return this;
    }


    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position ) {
            if (position == RecyclerView.NO_POSITION) return; // tapped while its row is laid out anew or removed

            // The extra carries the whole Walls item, not only a URL.
            Intent intent = new Intent(mContext, FullWallpaper.class);
            intent.putExtra("URL_OF_WALLPAPER", itemData.get(position));
            mContext.startActivity(intent);
            // Called right after startActivity so that the new screen slides up while the current
            // one stays in place.
            mActivity.overridePendingTransition(R.anim.slide_up, R.anim.stay);

        }

    };



    /**
     * One instance serves every holder. Here view is the tapped heart area, so the icon lookups
     * below search inside it.
     */
    private OnItemClickListener onFavClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position ) {
            if (position == RecyclerView.NO_POSITION) return; // tapped while its row is laid out anew or removed

            Walls wallPaper = itemData.get(position);


            // In favorites-list mode only removal happens, so a tap on an item that is not a
            // favorite does nothing.
            if (favFrag) {
                if (Favorites.get(mContext).isFavorite(wallPaper)) {
                    Favorites.get(mContext).removeFavorite(wallPaper);
                    // The item is removed by value before the position is notified, so the rows
                    // after it shift up: removing position 1 of 3 leaves 2 rows.
                    itemData.remove(wallPaper);
                    ProWallAdapter.this.notifyItemRemoved(position);
                    // Reached only when favFrag is true, which means onFavorites has already set
                    // the callback.
                    if (itemData.isEmpty())
                        favoritesCallback.onAllItemsEmpty();

                    Utils.showSnackBar(mActivity, ContextCompat.getColor(mActivity, R.color.colorPrimaryDark), R.id.coordinatorLayout, "Wall removed from favorites", Snackbar.LENGTH_SHORT);


                    // Refreshes the favorites screen after the list has changed.
                    FavoriteFragment.update();

                }

            } else {


                // Outside the favorites list the state is read and written through Preferences,
                // and the icon flips in place without a rebind.
                if (Preferences.isFavorite(mContext, wallPaper)) {


                    Preferences.removeFavorite(mContext, wallPaper);
                    // Finds the icon only if favoriteImage lies inside the tapped favImageHolder.
                    ImageView img = (ImageView) view.findViewById(R.id.favoriteImage);
                    img.setImageResource(R.drawable.ic_favorite_border_black_24dp);
                    FavoriteFragment.update();
                    Utils.showSnackBar(mActivity, ContextCompat.getColor(mActivity, R.color.colorPrimaryDark), R.id.coordinatorLayout, "Wall removed from favorites", Snackbar.LENGTH_SHORT);

                    Log.d("Wall Adapter", "Favorite Removed");

                } else {

                    Preferences.addFavorite(mContext, wallPaper);
                    ImageView img = (ImageView) view.findViewById(R.id.favoriteImage);
                    img.setImageResource(R.drawable.ic_favorite_white_24dp);
                    FavoriteFragment.update();
                    Utils.showSnackBar(mActivity, ContextCompat.getColor(mActivity, R.color.colorPrimaryDark), R.id.coordinatorLayout, "Wall added to favorites", Snackbar.LENGTH_SHORT);

                    Log.d("Wall Adapter", "Favorite Added");


                }

            }

        }

    };




    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wallitem, parent, false);
        return new ViewHolder(v,onItemClickListener, onFavClickListener);
    }



    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {


        // Every view field comes from optional bindings, so each one is null-checked before use.
        Walls jsonData = itemData.get(position);


        if (holder.wallName != null) {

            holder.wallName.setText(jsonData.getmName());
        }


        if (holder.authorName != null) {
            holder.authorName.setText(jsonData.getmAuthor());
        }


        String wallURL = jsonData.getmThumbUrl();
        if (holder.imageView != null) {

            // Loading into a recycled view replaces any earlier Glide request made for that view.
            Glide.with(mContext)
                    .load(wallURL)

                    .into(holder.imageView);



        }


        // Both branches set the icon, so a recycled holder never keeps the previous row's heart.
        if (Favorites.get(mContext).isFavorite(jsonData)) {

            if(holder.favoriteIcon != null) {

                holder.favoriteIcon.setImageResource(R.drawable.ic_favorite_white_24dp);

            }



        }else{

            if(holder.favoriteIcon != null) {

                holder.favoriteIcon.setImageResource(R.drawable.ic_favorite_border_black_24dp);

            }
        }

    }




    /**
     * Returns the wallpaper at pos, and a pos out of range throws IndexOutOfBoundsException.
     */
    public Walls getItemPosition(int pos) {
        return itemData.get(pos);
    }


    /**
     * Create a viewholder for each item in the layout list
     */

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {



        /**
         * The holder is an inner class, so it can read the adapter's mContext. Each of these
         * fields stays null when the layout lacks its id.
         */
        @Nullable @Bind(R.id.wallPaper) ImageView imageView;
        @Nullable @Bind(R.id.titlebg) LinearLayout titleBackground;
        @Nullable @Bind(R.id.name) TextView wallName;
        @Nullable @Bind(R.id.favoriteImage) ImageView favoriteIcon;
        @Nullable @Bind(R.id.author) TextView authorName;
        @Nullable @Bind(R.id.favImageHolder) RelativeLayout favHolder;


       /**
        * Initialised before the constructor body runs, so it already exists when the constructor
        * gives it to favHolder. It calls the holder's own onFavClickListener, which shadows the
        * adapter's field of the same name.
        */
       public View.OnClickListener onFavListener = new View.OnClickListener() {
            public void onClick(View v) {
                if (onFavClickListener != null) {
                    onFavClickListener.onItemClick(v, getAdapterPosition());
                }

                // The shake runs after every heart tap, whether or not the favorite actually
                // changed.
                Animation shake = AnimationUtils.loadAnimation(mContext, R.anim.shake);

                if(favoriteIcon != null) {
                    favoriteIcon.startAnimation(shake);
                }
            }
        };


        private OnItemClickListener onItemClickListener;
        private OnItemClickListener onFavClickListener;


        /** Provide a reference to the views for each item
         */
        public ViewHolder(View view, OnItemClickListener listener,OnItemClickListener favListner ) {
            super(view); // required constructor
            // Binds after super(view) has set itemView, so favHolder is already looked up when the
            // check below runs.
            ButterKnife.bind(this, itemView);



            // Allows clicking of a viewholder
            view.setClickable(true);
            view.setOnClickListener(this);

            onItemClickListener = listener;
            onFavClickListener = favListner;

            // Without a favHolder the row has no heart tap handler.
            if(favHolder != null) {
                favHolder.setOnClickListener(onFavListener);
            }



        }


        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // Reports the position at the moment of the click, and the adapter's listener
                // ignores NO_POSITION.
                onItemClickListener.onItemClick(v, getAdapterPosition());
            }

        }
    } // end viewholder





    public interface OnItemClickListener {
        void onItemClick(View view , int position);


    }

    /**
     * Called when the favorites list has no items, both when onFavorites runs and after the last
     * removal.
     */
    public interface FavoritesCallback {
        public void onAllItemsEmpty();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return itemData != null ? itemData.size() : 0;
    }
}
