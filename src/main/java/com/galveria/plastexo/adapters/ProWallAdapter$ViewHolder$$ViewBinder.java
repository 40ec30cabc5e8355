/*
 * Fills a wallpaper row holder's six view fields by id and clears them on unbind. Each lookup is
 * optional, so a layout without one of these ids leaves that field null instead of failing. The
 * adapter therefore checks each field for null before using it.
 */
package com.galveria.plastexo.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galveria.plastexo.R;

public class ProWallAdapter$ViewHolder$$ViewBinder<T extends ProWallAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // No description is passed, because a missing optional view raises no error that would need
    // one.
    view = finder.findOptionalView(source, R.id.wallPaper, null);
    target.imageView = finder.castView(view, R.id.wallPaper, "field 'imageView'");
    view = finder.findOptionalView(source, R.id.titlebg, null);
    target.titleBackground = finder.castView(view, R.id.titlebg, "field 'titleBackground'");
    view = finder.findOptionalView(source, R.id.name, null);
    target.wallName = finder.castView(view, R.id.name, "field 'wallName'");
    view = finder.findOptionalView(source, R.id.favoriteImage, null);
    target.favoriteIcon = finder.castView(view, R.id.favoriteImage, "field 'favoriteIcon'");
    view = finder.findOptionalView(source, R.id.author, null);
    target.authorName = finder.castView(view, R.id.author, "field 'authorName'");
    view = finder.findOptionalView(source, R.id.favImageHolder, null);
    target.favHolder = finder.castView(view, R.id.favImageHolder, "field 'favHolder'");
  }

  /**
   * Setting every field to null drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.titleBackground = null;
    target.wallName = null;
    target.favoriteIcon = null;
    target.authorName = null;
    target.favHolder = null;
  }
}
