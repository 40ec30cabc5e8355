/*
 * Connects each view field of a SettingsActivity to its view in the given source, and releases
 * them again later. bind pairs one findRequiredView with one castView per field and writes the
 * result straight into the target's package-visible fields. unbind sets those same eighteen fields
 * back to null. bind has to run before the activity reads any of these fields, and each field
 * bound here is declared with @Bind in SettingsActivity.
 */
package com.galveria.plastexo.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.galveria.plastexo.R;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field when the id is absent from the
   * source, so a layout missing any of these ids stops binding at that id. castView then turns the
   * found View into the field's declared type, for example a CheckBox for randomize or a Toolbar
   * for toolbar.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.settingsToolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.settingsToolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.appVersion, "field 'version'");
    target.version = finder.castView(view, R.id.appVersion, "field 'version'");
    view = finder.findRequiredView(source, R.id.locationText, "field 'locationText'");
    target.locationText = finder.castView(view, R.id.locationText, "field 'locationText'");
    view = finder.findRequiredView(source, R.id.saveLocationTitle, "field 'locationTitle'");
    target.locationTitle = finder.castView(view, R.id.saveLocationTitle, "field 'locationTitle'");
    view = finder.findRequiredView(source, R.id.saveLocation, "field 'saveLocation'");
    target.saveLocation = finder.castView(view, R.id.saveLocation, "field 'saveLocation'");
    view = finder.findRequiredView(source, R.id.changelog, "field 'changelog'");
    target.changelog = finder.castView(view, R.id.changelog, "field 'changelog'");
    // The id is spelled feedBack but the field is feedback, and the quoted description always
    // follows the field name rather than the id.
    view = finder.findRequiredView(source, R.id.feedBack, "field 'feedback'");
    target.feedback = finder.castView(view, R.id.feedBack, "field 'feedback'");
    view = finder.findRequiredView(source, R.id.rate, "field 'rate'");
    target.rate = finder.castView(view, R.id.rate, "field 'rate'");
    view = finder.findRequiredView(source, R.id.clearData, "field 'clearData'");
    target.clearData = finder.castView(view, R.id.clearData, "field 'clearData'");
    // Names do not mirror ids here: the row id R.id.randomize goes to the field randomizeView,
    // while R.id.randomizeCheckbox goes to the field randomize.
    view = finder.findRequiredView(source, R.id.randomize, "field 'randomizeView'");
    target.randomizeView = finder.castView(view, R.id.randomize, "field 'randomizeView'");
    view = finder.findRequiredView(source, R.id.randomizeCheckbox, "field 'randomize'");
    target.randomize = finder.castView(view, R.id.randomizeCheckbox, "field 'randomize'");
    view = finder.findRequiredView(source, R.id.randomizeTitle, "field 'randomizeTitle'");
    target.randomizeTitle = finder.castView(view, R.id.randomizeTitle, "field 'randomizeTitle'");
    view = finder.findRequiredView(source, R.id.randomizeTextView, "field 'randomizeText'");
    target.randomizeText = finder.castView(view, R.id.randomizeTextView, "field 'randomizeText'");
    view = finder.findRequiredView(source, R.id.darkUI, "field 'darkUI'");
    target.darkUI = finder.castView(view, R.id.darkUI, "field 'darkUI'");
    view = finder.findRequiredView(source, R.id.darkUiCheckbox, "field 'darkUICheckbox'");
    target.darkUICheckbox = finder.castView(view, R.id.darkUiCheckbox, "field 'darkUICheckbox'");
    view = finder.findRequiredView(source, R.id.darkuiTitle, "field 'darkUITitle'");
    target.darkUITitle = finder.castView(view, R.id.darkuiTitle, "field 'darkUITitle'");
    view = finder.findRequiredView(source, R.id.darkUITextView, "field 'darkUIText'");
    target.darkUIText = finder.castView(view, R.id.darkUITextView, "field 'darkUIText'");
    view = finder.findRequiredView(source, R.id.about_libraries, "field 'aboutLib'");
    target.aboutLib = finder.castView(view, R.id.about_libraries, "field 'aboutLib'");
  }

  /**
   * Drops every reference set in bind so the target no longer holds its views, and any of these
   * fields read afterwards is null.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.version = null;
    target.locationText = null;
    target.locationTitle = null;
    target.saveLocation = null;
    target.changelog = null;
    target.feedback = null;
    target.rate = null;
    target.clearData = null;
    target.randomizeView = null;
    target.randomize = null;
    target.randomizeTitle = null;
    target.randomizeText = null;
    target.darkUI = null;
    target.darkUICheckbox = null;
    target.darkUITitle = null;
    target.darkUIText = null;
    target.aboutLib = null;
  }
}
