/*
 * Fills a category row holder's three view fields from its layout by id, casting each to the
 * field's type, and unbind sets them back to null so the holder no longer refers to those views.
 */
package com.galveria.plastexo.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galveria.plastexo.R;

public class CategoryAdapter$ViewHolder$$ViewBinder<T extends CategoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * Every lookup here is required, so a layout without any one of these ids fails during binding
   * instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.categoryName, "field 'categoryName'");
    target.categoryName = finder.castView(view, R.id.categoryName, "field 'categoryName'");
    view = finder.findRequiredView(source, R.id.categoryImage, "field 'categoryImage'");
    target.categoryImage = finder.castView(view, R.id.categoryImage, "field 'categoryImage'");
    view = finder.findRequiredView(source, R.id.catprogressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.catprogressBar, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    target.categoryName = null;
    target.categoryImage = null;
    target.progressBar = null;
  }
}
