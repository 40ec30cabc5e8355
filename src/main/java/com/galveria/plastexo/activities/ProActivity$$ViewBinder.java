/*
 * Copies the three views that ProActivity needs from its layout into the activity's fields when
 * ButterKnife binds it, and clears those fields again on unbind.
 */
package com.galveria.plastexo.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.galveria.plastexo.R;

// Generated code from Butter Knife. Do not modify!
public class ProActivity$$ViewBinder<T extends com.galveria.plastexo.activities.ProActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing one of these ids fails here with a message naming
   * the field, rather than leaving a null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.getPro, "field 'proButton'");
    target.proButton = finder.castView(view, R.id.getPro, "field 'proButton'");
    view = finder.findRequiredView(source, R.id.resTore, "field 'restoreButton'");
    target.restoreButton = finder.castView(view, R.id.resTore, "field 'restoreButton'");
    view = finder.findRequiredView(source, R.id.proToolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.proToolbar, "field 'toolbar'");
  }

  /**
   * Nulling the fields stops the activity from keeping references to the views once they are
   * unbound.
   */
  @Override public void unbind(T target) {
    target.proButton = null;
    target.restoreButton = null;
    target.toolbar = null;
  }
}
