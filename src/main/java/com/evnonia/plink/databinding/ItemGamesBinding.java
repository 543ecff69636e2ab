/*
 * Inflates the item_games row and holds typed references to six views found inside its
 * LinearLayout root. The TextViews are boost, name and viewed, the ImageViews are logo and
 * platform, and boostLayout is a nested LinearLayout. The inflate overloads create the tree and
 * pass it to bind, which checks every child in a fixed order and fails on the first missing one.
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
 * Binding for item_games.
 */
public final class ItemGamesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView boost;

  /**
   * A LinearLayout found inside rootView, kept so that it can be reached as its own view, apart
   * from boost.
   */
  @NonNull
  public final LinearLayout boostLayout;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView platform;

  @NonNull
  public final TextView viewed;

  private ItemGamesBinding(@NonNull LinearLayout rootView, @NonNull TextView boost,
      @NonNull LinearLayout boostLayout, @NonNull ImageView logo, @NonNull TextView name,
      @NonNull ImageView platform, @NonNull TextView viewed) {
    this.rootView = rootView;
    this.boost = boost;
    this.boostLayout = boostLayout;
    this.logo = logo;
    this.name = name;
    this.platform = platform;
    this.viewed = viewed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGamesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach, so the root's layout attributes are not turned
    // into params for any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the inflater returns the row itself rather than the parent; when
    // attachToParent is true the row is added right after. In that case parent must be non-null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.item_games, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGamesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so on a break it holds the first missing view's id. For
    // example, if boost, boostLayout and logo are found but name is not, id ends as R.id.name and
    // platform and viewed are skipped.
    missingId: {
      id = R.id.boost;
      TextView boost = ViewBindings.findChildViewById(rootView, id);
      if (boost == null) {
        break missingId;
      }

      // The lookup result is assigned to a LinearLayout variable, so a view with this id of
      // another type fails with a cast error, not with the missing-view exception.
      id = R.id.boostLayout;
      LinearLayout boostLayout = ViewBindings.findChildViewById(rootView, id);
      if (boostLayout == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.platform;
      ImageView platform = ViewBindings.findChildViewById(rootView, id);
      if (platform == null) {
        break missingId;
      }

      id = R.id.viewed;
      TextView viewed = ViewBindings.findChildViewById(rootView, id);
      if (viewed == null) {
        break missingId;
      }

      // Casting rootView requires the layout root to be a LinearLayout.
      return new ItemGamesBinding((LinearLayout) rootView, boost, boostLayout, logo, name, platform,
          viewed);
    }
    // Only reached through a break. getResourceName gives a readable package:type/entry form, so
    // the example above produces a message ending in id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
