/*
 * Binds a key-statistics layout made of two period labels, a matches label and six nested value
 * blocks. Each block is a child view located by id and then wrapped by
 * ItemFortniteV2ValueSimpleBinding.bind, so the outer binding exposes sub-bindings rather than raw
 * views. bind walks the nine ids in a fixed order and returns only when every one is present.
 * inflate creates the root from the layout and delegates to bind.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemFortniteV2KeyStatsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a sub-binding built from the child view with id kd, and that block's inner views are
   * reached through this object.
   */
  @NonNull
  public final ItemFortniteV2ValueSimpleBinding kd;

  @NonNull
  public final ItemFortniteV2ValueSimpleBinding kills;

  @NonNull
  public final TextView last30Days;

  @NonNull
  public final TextView last7Days;

  @NonNull
  public final TextView matches;

  @NonNull
  public final ItemFortniteV2ValueSimpleBinding top3510;

  @NonNull
  public final ItemFortniteV2ValueSimpleBinding top61225;

  @NonNull
  public final ItemFortniteV2ValueSimpleBinding winrate;

  @NonNull
  public final ItemFortniteV2ValueSimpleBinding wins;

  /**
   * The constructor is private, so a binding exists only after bind has found all nine children
   * and wrapped the six blocks.
   */
  private ItemFortniteV2KeyStatsBinding(@NonNull LinearLayout rootView,
      @NonNull ItemFortniteV2ValueSimpleBinding kd,
      @NonNull ItemFortniteV2ValueSimpleBinding kills, @NonNull TextView last30Days,
      @NonNull TextView last7Days, @NonNull TextView matches,
      @NonNull ItemFortniteV2ValueSimpleBinding top3510,
      @NonNull ItemFortniteV2ValueSimpleBinding top61225,
      @NonNull ItemFortniteV2ValueSimpleBinding winrate,
      @NonNull ItemFortniteV2ValueSimpleBinding wins) {
    this.rootView = rootView;
    this.kd = kd;
    this.kills = kills;
    this.last30Days = last30Days;
    this.last7Days = last7Days;
    this.matches = matches;
    this.top3510 = top3510;
    this.top61225 = top61225;
    this.winrate = winrate;
    this.wins = wins;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFortniteV2KeyStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFortniteV2KeyStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params without adopting the view; attachToParent adds it afterwards
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_fortnite_v2_key_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFortniteV2KeyStatsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // The order is kd, kills, the three labels, then the remaining four blocks. Each block is
      // wrapped as soon as it is found, so if kills is missing, the kd sub-binding has already
      // been made and is dropped when the exception is thrown.
      id = R.id.kd;
      // The block is fetched as a plain View because only the nested binding needs its concrete
      // type, and that binding's bind receives the block's root.
      View kd = ViewBindings.findChildViewById(rootView, id);
      if (kd == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind leaves this method directly and skips the
      // missing-id message below.
      ItemFortniteV2ValueSimpleBinding binding_kd = ItemFortniteV2ValueSimpleBinding.bind(kd);

      id = R.id.kills;
      View kills = ViewBindings.findChildViewById(rootView, id);
      if (kills == null) {
        break missingId;
      }
      ItemFortniteV2ValueSimpleBinding binding_kills = ItemFortniteV2ValueSimpleBinding.bind(kills);

      id = R.id.last30Days;
      TextView last30Days = ViewBindings.findChildViewById(rootView, id);
      if (last30Days == null) {
        break missingId;
      }

      id = R.id.last7Days;
      TextView last7Days = ViewBindings.findChildViewById(rootView, id);
      if (last7Days == null) {
        break missingId;
      }

      id = R.id.matches;
      TextView matches = ViewBindings.findChildViewById(rootView, id);
      if (matches == null) {
        break missingId;
      }

      id = R.id.top3510;
      // top3510 and top61225 are searched before winrate and wins, so a layout missing both
      // top61225 and wins reports only top61225.
      View top3510 = ViewBindings.findChildViewById(rootView, id);
      if (top3510 == null) {
        break missingId;
      }
      ItemFortniteV2ValueSimpleBinding binding_top3510 = ItemFortniteV2ValueSimpleBinding.bind(top3510);

      id = R.id.top61225;
      View top61225 = ViewBindings.findChildViewById(rootView, id);
      if (top61225 == null) {
        break missingId;
      }
      ItemFortniteV2ValueSimpleBinding binding_top61225 = ItemFortniteV2ValueSimpleBinding.bind(top61225);

      id = R.id.winrate;
      View winrate = ViewBindings.findChildViewById(rootView, id);
      if (winrate == null) {
        break missingId;
      }
      ItemFortniteV2ValueSimpleBinding binding_winrate = ItemFortniteV2ValueSimpleBinding.bind(winrate);

      id = R.id.wins;
      View wins = ViewBindings.findChildViewById(rootView, id);
      if (wins == null) {
        break missingId;
      }
      ItemFortniteV2ValueSimpleBinding binding_wins = ItemFortniteV2ValueSimpleBinding.bind(wins);

      // The root is cast to LinearLayout only after every lookup and nested bind succeeds; a root
      // of another type throws ClassCastException here.
      return new ItemFortniteV2KeyStatsBinding((LinearLayout) rootView, binding_kd, binding_kills,
          last30Days, last7Days, matches, binding_top3510, binding_top61225, binding_winrate,
          binding_wins);
    }
    // Only the first missing id in the order above is named, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
