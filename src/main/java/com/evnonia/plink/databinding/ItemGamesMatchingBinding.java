/*
 * Inflates the item_games_matching row and keeps five children of its LinearLayout root as public
 * fields: activeBoost, tvGameName and viewed as TextViews, and ivGameLogo and ivIcon as
 * ImageViews. Inflation always goes through bind. bind checks each child by id in declaration
 * order and builds the binding only when all five exist, so no field is ever null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

/**
 * Binding for item_games_matching.
 */
public final class ItemGamesMatchingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A TextView found inside rootView; its type must match, since the generic lookup result is
   * assigned to a TextView variable.
   */
  @NonNull
  public final TextView activeBoost;

  @NonNull
  public final ImageView ivGameLogo;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final TextView viewed;

  private ItemGamesMatchingBinding(@NonNull LinearLayout rootView, @NonNull TextView activeBoost,
      @NonNull ImageView ivGameLogo, @NonNull ImageView ivIcon, @NonNull TextView tvGameName,
      @NonNull TextView viewed) {
    this.rootView = rootView;
    this.activeBoost = activeBoost;
    this.ivGameLogo = ivGameLogo;
    this.ivIcon = ivIcon;
    this.tvGameName = tvGameName;
    this.viewed = viewed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGamesMatchingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach; the caller must place getRoot into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGamesMatchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the row layout params sized for that container, while attach false
    // keeps root as the row itself for bind. When attachToParent is true, a null parent causes
    // addView to fail.
    View root = inflater.inflate(R.layout.item_games_matching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGamesMatchingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before looking, so a break leaves id naming the first absent view. For
    // example, if activeBoost is found but ivGameLogo is not, id becomes R.id.ivGameLogo, and
    // ivIcon, tvGameName and viewed are never searched.
    missingId: {
      id = R.id.activeBoost;
      TextView activeBoost = ViewBindings.findChildViewById(rootView, id);
      if (activeBoost == null) {
        break missingId;
      }

      id = R.id.ivGameLogo;
      ImageView ivGameLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivGameLogo == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvGameName;
      TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.viewed;
      TextView viewed = ViewBindings.findChildViewById(rootView, id);
      if (viewed == null) {
        break missingId;
      }

      // The cast depends on the layout root being a LinearLayout; otherwise ClassCastException is
      // thrown here.
      return new ItemGamesMatchingBinding((LinearLayout) rootView, activeBoost, ivGameLogo, ivIcon,
          tvGameName, viewed);
    }
    // Turns the failing id into a resource name for the message, so the example above ends in
    // id/ivGameLogo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
