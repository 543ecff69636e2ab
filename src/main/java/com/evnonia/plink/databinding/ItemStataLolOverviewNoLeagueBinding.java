/*
 * Typed holder for the item_stata_lol_overview_no_league layout, with a ConstraintLayout root and
 * six required children. It uses the avatar, last_bottom_divider, name, top_divider and type ids
 * also read by ItemStataLolOverviewLeagueBinding. It adds games_count and lacks that class's
 * background, bottom_divider and win ids. bind checks each id and builds the instance, while
 * inflate only creates the tree first.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemStataLolOverviewNoLeagueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView gamesCount;

  @NonNull
  public final View lastBottomDivider;

  @NonNull
  public final TextView name;

  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView type;

  private ItemStataLolOverviewNoLeagueBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatar, @NonNull TextView gamesCount, @NonNull View lastBottomDivider,
      @NonNull TextView name, @NonNull View topDivider, @NonNull TextView type) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.gamesCount = gamesCount;
    this.lastBottomDivider = lastBottomDivider;
    this.name = name;
    this.topDivider = topDivider;
    this.type = type;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStataLolOverviewNoLeagueBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent. The result is unattached, and its root
    // ignores any layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStataLolOverviewNoLeagueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_stata_lol_overview_no_league, parent, false);
    // Runs only after inflation has finished with attachToRoot false, so the root is added exactly
    // once; parent must be non-null on this path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStataLolOverviewNoLeagueBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after an early break it identifies the view that was
    // missing.
    int id;
    // Each of the six lookups must return non-null to reach the constructor. The first null skips
    // the rest, so only one missing id is reported even when several are absent.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.games_count;
      TextView gamesCount = ViewBindings.findChildViewById(rootView, id);
      if (gamesCount == null) {
        break missingId;
      }

      id = R.id.last_bottom_divider;
      View lastBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (lastBottomDivider == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout, otherwise ClassCastException is
      // thrown here.
      return new ItemStataLolOverviewNoLeagueBinding((ConstraintLayout) rootView, avatar, gamesCount,
          lastBottomDivider, name, topDivider, type);
    }
    // Builds the message from the resource name, for example ending in :id/games_count when
    // games_count is the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
