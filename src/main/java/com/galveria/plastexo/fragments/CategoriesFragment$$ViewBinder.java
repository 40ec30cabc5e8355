/*
 * Binds four CategoriesFragment view fields from the inflated layout and clears them again. bind
 * looks up each id with findRequiredView, then casts the result into the matching field, while
 * unbind sets the same four fields to null.
 */
package com.galveria.plastexo.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galveria.plastexo.R;

public class CategoriesFragment$$ViewBinder<T extends CategoriesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a field description so a missing view can be reported by field name.
    view = finder.findRequiredView(source, R.id.categoryLoading, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.categoryLoading, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.LoadingTextview, "field 'textView'");
    target.textView = finder.castView(view, R.id.LoadingTextview, "field 'textView'");
    view = finder.findRequiredView(source, R.id.noConnectionCategories, "field 'noCon'");
    target.noCon = finder.castView(view, R.id.noConnectionCategories, "field 'noCon'");
    view = finder.findRequiredView(source, R.id.categories, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.categories, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.progressBar = null;
    target.textView = null;
    target.noCon = null;
    target.recyclerView = null;
  }
}
