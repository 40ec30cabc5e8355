/*
 * Shows a list of categories in a RecyclerView, each row with a name in a monospace asset font and
 * an image loaded by Glide behind a progress spinner. Rows are inflated once per holder, whose
 * fields ButterKnife fills, and are rebound as they scroll. A tap on a row goes from the holder's
 * click handler to the adapter's single listener, which opens the category screen with that
 * category as an extra. The constructor keeps a reference to the caller's list and does not copy
 * it.
 */
package com.galveria.plastexo.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galveria.plastexo.R;
import com.galveria.plastexo.activities.CategoriesActivity;
import com.galveria.plastexo.models.Categories;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    /**
     * Read on every bind, click and count, so it must not be null.
     */
    private ArrayList<Categories> categoryList;
    private Context mContext;
    private Activity mActivity;


    public CategoryAdapter(ArrayList<Categories> categoryList, Context context, Activity activity) {
        this.categoryList = categoryList;
        mContext = context;
        mActivity = activity;

    }


    /**
     * One instance serves every holder, so the tapped row is found from the position the holder
     * reports and not from the view.
     */
    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, ImageView sharedImageView) {
            if (position == RecyclerView.NO_POSITION) return; // tapped while its row is laid out anew or removed



            Intent intent = new Intent(mContext,CategoriesActivity.class);
            // The category is sent as a Serializable extra under "CATEGORIES_OPEN".
            intent.putExtra("CATEGORIES_OPEN", categoryList.get(position) );
            mContext.startActivity(intent);



        }

    };


    @Override
    public CategoryAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.categoryitem, parent, false);
        // Every holder gets the same adapter-level listener, so click handling keeps no per-row
        // state.
        return new ViewHolder(v, onItemClickListener);
    }


    /** Called automatically, this method binds the data from the adapter
     *  to the recycler-views viewholders
     */
    @Override
    public void onBindViewHolder(final CategoryAdapter.ViewHolder holder, int position) {
        // A null entry skips all binding for its row.
        Categories categoriesData = categoryList.get(position);
        if (categoriesData != null) {

            // The font is loaded from the app's assets on each bind, with the path relative to the
            // assets folder.
            Typeface roboto = Typeface.createFromAsset(mContext.getAssets(), "fonts/roboto-mono-regular.ttf");
            holder.categoryName.setText(categoriesData.getCategoryName());
            holder.categoryName.setTypeface(roboto);

            String thumbUrl = categoriesData.getCategoryImage();
            // The spinner is shown before the request starts and is hidden only from
            // onResourceReady.
            holder.progressBar.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .asBitmap()
                    .load(thumbUrl)
                    .listener(new RequestListener<Bitmap>() {
                        // Returning false leaves the rest of the failure handling to Glide.
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        // Returning false after hiding the spinner leaves Glide to set the bitmap
                        // on categoryImage itself.
                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                            holder.progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })

                    .into(holder.categoryImage);


        } //end categories data


    }




    /**
     * Returns the category at pos, and a pos outside 0 to size-1 throws IndexOutOfBoundsException.
     */
    public Categories getItemPosition(int pos) {
        return categoryList.get(pos);
    }






    /**
     * Create a viewholder for each item in the layout list
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        /**
         * Filled when the constructor calls ButterKnife.bind, and each of these ids is required by
         * the matching binder.
         */
        @Bind(R.id.categoryName) TextView categoryName;
        @Bind(R.id.categoryImage) ImageView categoryImage;
        @Bind(R.id.catprogressBar) ProgressBar progressBar;
        private OnItemClickListener onItemClickListener;


        /** Provide a reference to the views for each item
         */
        public ViewHolder(View v, OnItemClickListener listner) {
            super(v); // required constructor
            // Binds against itemView, which super(v) has just set to v, so the fields are filled
            // before any click can arrive.
            ButterKnife.bind(this, itemView);

            // Allows clicking of a viewholder
            v.setClickable(true);
            v.setOnClickListener(this);
            onItemClickListener = listner;
        }


        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // Passes the holder's current adapter position, which can differ from the position
                // it was bound at once items move, together with the row's image view.
                onItemClickListener.onItemClick(v, getAdapterPosition(), categoryImage);
            }

        }
    } // end viewholder





    /**
     * Receives the tapped row view, its adapter position and that row's image view.
     */
    public interface OnItemClickListener {
        void onItemClick(View view , int position, ImageView sharedImageView);


    }


    @Override
    public int getItemCount() {
        // Counts every entry, null ones included: three items give three rows.
        return categoryList.size();
    }
}
