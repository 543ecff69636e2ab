/*
 * Binds the layout for one operator's stats card. It covers two images, texts for kd, playtime,
 * win percentage and a unique stat with its title, a LinearLayout container and a plain View.
 * Either inflate overload builds the layout and calls bind. bind looks up nine children in a fixed
 * order and constructs the binding only when all of them exist. ItemR6TopOperatorsBinding also
 * calls bind directly on two included views, so the same lookups run against each of those
 * subtrees separately.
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

public final class ItemR6TopOperatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound as a plain View, so only View methods are available through this field.
   */
  @NonNull
  public final View centerView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView kd;

  @NonNull
  public final TextView playtime;

  @NonNull
  public final TextView uniqueStat;

  @NonNull
  public final TextView uniqueStatTitle;

  /**
   * Found by ID like the texts. The lookup searches descendants of the root, so it works whether
   * or not the texts are nested inside this container.
   */
  @NonNull
  public final LinearLayout valuesLayout;

  @NonNull
  public final TextView winsPercentage;

  private ItemR6TopOperatorBinding(@NonNull ConstraintLayout rootView, @NonNull View centerView,
      @NonNull ImageView icon, @NonNull ImageView image, @NonNull TextView kd,
      @NonNull TextView playtime, @NonNull TextView uniqueStat, @NonNull TextView uniqueStatTitle,
      @NonNull LinearLayout valuesLayout, @NonNull TextView winsPercentage) {
    this.rootView = rootView;
    this.centerView = centerView;
    this.icon = icon;
    this.image = image;
    this.kd = kd;
    this.playtime = playtime;
    this.uniqueStat = uniqueStat;
    this.uniqueStatTitle = uniqueStatTitle;
    this.valuesLayout = valuesLayout;
    this.winsPercentage = winsPercentage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemR6TopOperatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemR6TopOperatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The returned view stays this layout's root, and a
    // true attachToParent adds it by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_r6_top_operator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemR6TopOperatorBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the first child that was not found.
    int id;
    missingId: {
      id = R.id.centerView;
      View centerView = ViewBindings.findChildViewById(rootView, id);
      if (centerView == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.kd;
      TextView kd = ViewBindings.findChildViewById(rootView, id);
      if (kd == null) {
        break missingId;
      }

      id = R.id.playtime;
      TextView playtime = ViewBindings.findChildViewById(rootView, id);
      if (playtime == null) {
        break missingId;
      }

      id = R.id.uniqueStat;
      TextView uniqueStat = ViewBindings.findChildViewById(rootView, id);
      if (uniqueStat == null) {
        break missingId;
      }

      id = R.id.uniqueStatTitle;
      TextView uniqueStatTitle = ViewBindings.findChildViewById(rootView, id);
      if (uniqueStatTitle == null) {
        break missingId;
      }

      id = R.id.valuesLayout;
      LinearLayout valuesLayout = ViewBindings.findChildViewById(rootView, id);
      if (valuesLayout == null) {
        break missingId;
      }

      id = R.id.winsPercentage;
      TextView winsPercentage = ViewBindings.findChildViewById(rootView, id);
      if (winsPercentage == null) {
        break missingId;
      }

      // Reached when all nine views were found. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ItemR6TopOperatorBinding((ConstraintLayout) rootView, centerView, icon, image, kd,
          playtime, uniqueStat, uniqueStatTitle, valuesLayout, winsPercentage);
    }
    // If the playtime text were missing, for example, centerView through kd would be found, id
    // would be R.id.playtime, and that resource name would be reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
