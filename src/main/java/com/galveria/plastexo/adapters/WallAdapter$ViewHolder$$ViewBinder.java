/*
 * Binds a wallpaper-adapter row holder's seven view fields to views found by resource id inside
 * the row, then nulls them again in unbind. Every lookup is optional, so a row layout lacking one
 * of these ids leaves that field null instead of failing. Each castView call passes the field's
 * name, which is only used to describe a failed cast.
 */
package com.galveria.plastexo.adapters;

import android.view.View;

public class WallAdapter$ViewHolder$$ViewBinder<T extends com.galveria.plastexo.adapters.WallAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Passing null as the description marks the lookup optional; a missing wallPaper id yields
    // null here, and castView then stores null.
    view = finder.findOptionalView(source, com.galveria.plastexo.R.id.wallPaper, null);
    target.imageView = finder.castView(view, com.galveria.plastexo.R.id.wallPaper, "field 'imageView'");
    view = finder.findOptionalView(source, com.galveria.plastexo.R.id.titlebg, null);
    target.titleBackground = finder.castView(view, com.galveria.plastexo.R.id.titlebg, "field 'titleBackground'");
    view = finder.findOptionalView(source, com.galveria.plastexo.R.id.name, null);
    target.wallName = finder.castView(view, com.galveria.plastexo.R.id.name, "field 'wallName'");
    view = finder.findOptionalView(source, com.galveria.plastexo.R.id.favoriteImage, null);
    target.favoriteIcon = finder.castView(view, com.galveria.plastexo.R.id.favoriteImage, "field 'favoriteIcon'");
    view = finder.findOptionalView(source, com.galveria.plastexo.R.id.author, null);
    target.authorName = finder.castView(view, com.galveria.plastexo.R.id.author, "field 'authorName'");
    view = finder.findOptionalView(source, com.galveria.plastexo.R.id.favImageHolder, null);
    target.favHolder = finder.castView(view, com.galveria.plastexo.R.id.favImageHolder, "field 'favHolder'");
    view = finder.findOptionalView(source, com.galveria.plastexo.R.id.adView, null);
    target.nativeExpressAdView = finder.castView(view, com.galveria.plastexo.R.id.adView, "field 'nativeExpressAdView'");
  }

  /**
   * Must stay in step with bind: each field assigned there is reset here so the holder keeps no
   * reference to the row's views.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.titleBackground = null;
    target.wallName = null;
    target.favoriteIcon = null;
    target.authorName = null;
    target.favHolder = null;
    target.nativeExpressAdView = null;
  }
}
