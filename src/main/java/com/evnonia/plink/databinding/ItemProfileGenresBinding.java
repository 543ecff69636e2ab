/*
 * Binds the item_profile_genres layout, a LinearLayout root holding a PolarChart with its title
 * and empty-state message, a help button, and a hint block of image, title and message. inflate
 * builds the tree and passes its root to bind. bind finds all nine children by id and constructs
 * the binding only when each one is present. Field names follow the ids except chartTitle, which
 * is bound to the id chart_title.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.utils.polarchart.PolarChart;

public final class ItemProfileGenresBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonGenresHelp;

  @NonNull
  public final TextView chartEmptyMessage;

  /**
   * Bound to R.id.chart_title, whose name does not match this field, so a search for chartTitle in
   * the layout will not find it.
   */
  @NonNull
  public final TextView chartTitle;

  /**
   * The view under id genreChart must be a PolarChart, or the typed assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final PolarChart genreChart;

  @NonNull
  public final ConstraintLayout genresLayout;

  @NonNull
  public final ImageView hintImage;

  @NonNull
  public final LinearLayout hintLayout;

  @NonNull
  public final TextView hintMessage;

  @NonNull
  public final TextView hintTitle;

  private ItemProfileGenresBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView buttonGenresHelp, @NonNull TextView chartEmptyMessage,
      @NonNull TextView chartTitle, @NonNull PolarChart genreChart,
      @NonNull ConstraintLayout genresLayout, @NonNull ImageView hintImage,
      @NonNull LinearLayout hintLayout, @NonNull TextView hintMessage,
      @NonNull TextView hintTitle) {
    this.rootView = rootView;
    this.buttonGenresHelp = buttonGenresHelp;
    this.chartEmptyMessage = chartEmptyMessage;
    this.chartTitle = chartTitle;
    this.genreChart = genreChart;
    this.genresLayout = genresLayout;
    this.hintImage = hintImage;
    this.hintLayout = hintLayout;
    this.hintMessage = hintMessage;
    this.hintTitle = hintTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileGenresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileGenresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root rather than parent, and that root is
    // what bind requires.
    View root = inflater.inflate(R.layout.item_profile_genres, parent, false);
    if (attachToParent) {
      // attachToParent true demands a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileGenresBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    // id is updated before each lookup, so when a break leaves this block, id still holds the id
    // that came back null.
    missingId: {
      id = R.id.buttonGenresHelp;
      ImageView buttonGenresHelp = ViewBindings.findChildViewById(rootView, id);
      if (buttonGenresHelp == null) {
        break missingId;
      }

      id = R.id.chartEmptyMessage;
      TextView chartEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (chartEmptyMessage == null) {
        break missingId;
      }

      // This lookup uses the underscored id chart_title, while the local variable and the field
      // are named chartTitle.
      id = R.id.chart_title;
      TextView chartTitle = ViewBindings.findChildViewById(rootView, id);
      if (chartTitle == null) {
        break missingId;
      }

      id = R.id.genreChart;
      PolarChart genreChart = ViewBindings.findChildViewById(rootView, id);
      if (genreChart == null) {
        break missingId;
      }

      id = R.id.genresLayout;
      ConstraintLayout genresLayout = ViewBindings.findChildViewById(rootView, id);
      if (genresLayout == null) {
        break missingId;
      }

      id = R.id.hintImage;
      ImageView hintImage = ViewBindings.findChildViewById(rootView, id);
      if (hintImage == null) {
        break missingId;
      }

      id = R.id.hintLayout;
      LinearLayout hintLayout = ViewBindings.findChildViewById(rootView, id);
      if (hintLayout == null) {
        break missingId;
      }

      id = R.id.hintMessage;
      TextView hintMessage = ViewBindings.findChildViewById(rootView, id);
      if (hintMessage == null) {
        break missingId;
      }

      id = R.id.hintTitle;
      TextView hintTitle = ViewBindings.findChildViewById(rootView, id);
      if (hintTitle == null) {
        break missingId;
      }

      // All nine views exist here; casting the root fails unless it is a LinearLayout.
      return new ItemProfileGenresBinding((LinearLayout) rootView, buttonGenresHelp,
          chartEmptyMessage, chartTitle, genreChart, genresLayout, hintImage, hintLayout,
          hintMessage, hintTitle);
    }
    // If hintLayout were the first absent view in lookup order, the message would end in
    // id/hintLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
