/*
 * Binds the header shown above a set of matches: a share button, date, matches and result texts,
 * and six nested value blocks wrapped by ItemFortniteV2ValueHorizontalBinding. bind searches the
 * ten ids in field order and wraps each block as soon as it is found. It builds the binding only
 * when all ten are present and otherwise throws with the first missing id's name. inflate creates
 * the root from the layout and hands it to bind. The kills, outlived and score blocks use the
 * horizontal binding here, where the match row wraps the same ids with the simple one.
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

public final class ItemFortniteV2MatchesHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This binding sets no click listener on the share button, so callers attach their own.
   */
  @NonNull
  public final ImageView buttonShare;

  @NonNull
  public final TextView date;

  @NonNull
  public final ItemFortniteV2ValueHorizontalBinding kills;

  @NonNull
  public final ItemFortniteV2ValueHorizontalBinding killsPerMatch;

  @NonNull
  public final TextView matches;

  @NonNull
  public final ItemFortniteV2ValueHorizontalBinding outlived;

  @NonNull
  public final TextView result;

  @NonNull
  public final ItemFortniteV2ValueHorizontalBinding score;

  @NonNull
  public final ItemFortniteV2ValueHorizontalBinding top3510;

  @NonNull
  public final ItemFortniteV2ValueHorizontalBinding top61225;

  /**
   * The constructor is private, so instances exist only once bind has located all ten children and
   * wrapped the six blocks.
   */
  private ItemFortniteV2MatchesHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView buttonShare, @NonNull TextView date,
      @NonNull ItemFortniteV2ValueHorizontalBinding kills,
      @NonNull ItemFortniteV2ValueHorizontalBinding killsPerMatch, @NonNull TextView matches,
      @NonNull ItemFortniteV2ValueHorizontalBinding outlived, @NonNull TextView result,
      @NonNull ItemFortniteV2ValueHorizontalBinding score,
      @NonNull ItemFortniteV2ValueHorizontalBinding top3510,
      @NonNull ItemFortniteV2ValueHorizontalBinding top61225) {
    this.rootView = rootView;
    this.buttonShare = buttonShare;
    this.date = date;
    this.kills = kills;
    this.killsPerMatch = killsPerMatch;
    this.matches = matches;
    this.outlived = outlived;
    this.result = result;
    this.score = score;
    this.top3510 = top3510;
    this.top61225 = top61225;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFortniteV2MatchesHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFortniteV2MatchesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params without adopting the view; attachToParent adds it afterwards
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_fortnite_v2_matches_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFortniteV2MatchesHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // The lookup starts with buttonShare and date. If date is missing, only buttonShare has been
      // searched, and the message names date.
      id = R.id.buttonShare;
      ImageView buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.kills;
      View kills = ViewBindings.findChildViewById(rootView, id);
      if (kills == null) {
        break missingId;
      }
      // Each block is wrapped right after it is found, and an exception from the nested bind
      // escapes without this method's missing-id message.
      ItemFortniteV2ValueHorizontalBinding binding_kills = ItemFortniteV2ValueHorizontalBinding.bind(kills);

      id = R.id.killsPerMatch;
      View killsPerMatch = ViewBindings.findChildViewById(rootView, id);
      if (killsPerMatch == null) {
        break missingId;
      }
      ItemFortniteV2ValueHorizontalBinding binding_killsPerMatch = ItemFortniteV2ValueHorizontalBinding.bind(killsPerMatch);

      // The matches text is searched between the kills blocks and outlived, so its absence is
      // reported before any later block is checked.
      id = R.id.matches;
      TextView matches = ViewBindings.findChildViewById(rootView, id);
      if (matches == null) {
        break missingId;
      }

      id = R.id.outlived;
      View outlived = ViewBindings.findChildViewById(rootView, id);
      if (outlived == null) {
        break missingId;
      }
      ItemFortniteV2ValueHorizontalBinding binding_outlived = ItemFortniteV2ValueHorizontalBinding.bind(outlived);

      id = R.id.result;
      TextView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.score;
      View score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }
      ItemFortniteV2ValueHorizontalBinding binding_score = ItemFortniteV2ValueHorizontalBinding.bind(score);

      id = R.id.top3510;
      // top3510 comes after outlived, result and score, so a layout missing both outlived and
      // top3510 reports only outlived.
      View top3510 = ViewBindings.findChildViewById(rootView, id);
      if (top3510 == null) {
        break missingId;
      }
      ItemFortniteV2ValueHorizontalBinding binding_top3510 = ItemFortniteV2ValueHorizontalBinding.bind(top3510);

      id = R.id.top61225;
      View top61225 = ViewBindings.findChildViewById(rootView, id);
      if (top61225 == null) {
        break missingId;
      }
      ItemFortniteV2ValueHorizontalBinding binding_top61225 = ItemFortniteV2ValueHorizontalBinding.bind(top61225);

      // The root is cast to LinearLayout only after all ten lookups succeed; any other root type
      // throws ClassCastException here.
      return new ItemFortniteV2MatchesHeaderBinding((LinearLayout) rootView, buttonShare, date,
          binding_kills, binding_killsPerMatch, matches, binding_outlived, result, binding_score,
          binding_top3510, binding_top61225);
    }
    // The first missing id is resolved to its package:type/entry name and appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
