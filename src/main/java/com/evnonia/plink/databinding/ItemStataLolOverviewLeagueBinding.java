/*
 * Holds typed references to eleven views of the item_stata_lol_overview_league layout, whose root
 * is a ConstraintLayout. Six of them, the three backgrounds and three dividers, are typed only as
 * View, so only View methods are available on them without a cast. The others are one ImageView
 * and four TextViews. inflate builds the tree, and bind checks all eleven ids before an instance
 * is made.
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

public final class ItemStataLolOverviewLeagueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  /**
   * A plain View field accepts any view class with the matching id. The lookup for these six
   * fields can fail only on absence, never on type.
   */
  @NonNull
  public final View background;

  @NonNull
  public final View background2;

  @NonNull
  public final View background3;

  @NonNull
  public final View bottomDivider;

  /**
   * Java names are camel case while the XML ids are snake case; for example, last_bottom_divider
   * is read into lastBottomDivider.
   */
  @NonNull
  public final View lastBottomDivider;

  @NonNull
  public final TextView name;

  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView type;

  @NonNull
  public final TextView winLose;

  @NonNull
  public final TextView winRate;

  /**
   * Parameters follow the same order as the lookups in bind, which is alphabetical by XML id.
   */
  private ItemStataLolOverviewLeagueBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatar, @NonNull View background, @NonNull View background2,
      @NonNull View background3, @NonNull View bottomDivider, @NonNull View lastBottomDivider,
      @NonNull TextView name, @NonNull View topDivider, @NonNull TextView type,
      @NonNull TextView winLose, @NonNull TextView winRate) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.background = background;
    this.background2 = background2;
    this.background3 = background3;
    this.bottomDivider = bottomDivider;
    this.lastBottomDivider = lastBottomDivider;
    this.name = name;
    this.topDivider = topDivider;
    this.type = type;
    this.winLose = winLose;
    this.winRate = winRate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStataLolOverviewLeagueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStataLolOverviewLeagueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the ConstraintLayout root get layout
    // params of the parent's type before any addView.
    View root = inflater.inflate(R.layout.item_stata_lol_overview_league, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStataLolOverviewLeagueBinding bind(@NonNull View rootView) {
    // Tracks the id currently being checked, so the error message can name the first absent view.
    int id;
    // The eleven lookups run in declared order and the first null ends the block. For example, a
    // layout lacking both top_divider and win_rate fails on top_divider, and the message ends in
    // :id/top_divider.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.background2;
      View background2 = ViewBindings.findChildViewById(rootView, id);
      if (background2 == null) {
        break missingId;
      }

      id = R.id.background3;
      View background3 = ViewBindings.findChildViewById(rootView, id);
      if (background3 == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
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

      id = R.id.win_lose;
      TextView winLose = ViewBindings.findChildViewById(rootView, id);
      if (winLose == null) {
        break missingId;
      }

      id = R.id.win_rate;
      TextView winRate = ViewBindings.findChildViewById(rootView, id);
      if (winRate == null) {
        break missingId;
      }

      // Reached only after all eleven views are found. The cast of rootView throws
      // ClassCastException unless the bound view is a ConstraintLayout.
      return new ItemStataLolOverviewLeagueBinding((ConstraintLayout) rootView, avatar, background,
          background2, background3, bottomDivider, lastBottomDivider, name, topDivider, type,
          winLose, winRate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
