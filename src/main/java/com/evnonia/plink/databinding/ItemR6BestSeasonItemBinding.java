/*
 * Binds the item_r6_best_season_item layout, a LinearLayout root with an icon, a rankName label
 * and a values label. inflate builds the tree and hands its root to bind. bind resolves the three
 * children in that order and calls the private constructor only when none is null, so every field
 * of a returned binding refers to a real view.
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

public final class ItemR6BestSeasonItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView rankName;

  @NonNull
  public final TextView values;

  private ItemR6BestSeasonItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView rankName, @NonNull TextView values) {
    this.rootView = rootView;
    this.icon = icon;
    this.rankName = rankName;
    this.values = values;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemR6BestSeasonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemR6BestSeasonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns this layout's root, which bind needs; parent, if
    // any, only provides layout params.
    View root = inflater.inflate(R.layout.item_r6_best_season_item, parent, false);
    if (attachToParent) {
      // A true attachToParent is valid only with a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemR6BestSeasonItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    // The first null lookup ends the search; if icon is absent, rankName and values are not looked
    // up at all.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.rankName;
      TextView rankName = ViewBindings.findChildViewById(rootView, id);
      if (rankName == null) {
        break missingId;
      }

      id = R.id.values;
      TextView values = ViewBindings.findChildViewById(rootView, id);
      if (values == null) {
        break missingId;
      }

      // Reached after all three lookups succeed; the root must be a LinearLayout for the cast.
      return new ItemR6BestSeasonItemBinding((LinearLayout) rootView, icon, rankName, values);
    }
    // Turns the failed id into its resource name, so a missing values label yields a message
    // ending in id/values.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
