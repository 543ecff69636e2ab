/*
 * Holds typed references to the root and the background and logo image views of the
 * item_stata_overwatch_stat_show_all_heroes layout. Inflation goes through bind, which finds
 * background and then logo by id. It builds the binding only when both exist; otherwise it throws
 * an exception that names the missing id.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

/**
 * Binding for item_stata_overwatch_stat_show_all_heroes.
 */
public final class ItemStataOverwatchStatShowAllHeroesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView logo;

  /**
   * Only bind calls this, after both lookups succeed, so background and logo are never null.
   */
  private ItemStataOverwatchStatShowAllHeroesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView background, @NonNull ImageView logo) {
    this.rootView = rootView;
    this.background = background;
    this.logo = logo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStataOverwatchStatShowAllHeroesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStataOverwatchStatShowAllHeroesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root, not the parent, is returned because of false; a true attachToParent adds
    // it below and then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_stata_overwatch_stat_show_all_heroes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStataOverwatchStatShowAllHeroesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With both views absent the message names background, the first id tried.
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemStataOverwatchStatShowAllHeroesBinding((LinearLayout) rootView, background,
          logo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
