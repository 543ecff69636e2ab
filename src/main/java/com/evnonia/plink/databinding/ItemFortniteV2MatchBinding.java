/*
 * Binds a match row layout: a title, a result text drawn over a separate background view, and
 * three nested value blocks for kills, outlived and score, each wrapped by
 * ItemFortniteV2ValueSimpleBinding. bind finds the six children in field order and wraps each
 * block as soon as it is found. It throws with the name of the first id it cannot find. inflate
 * creates the root and delegates to bind.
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

public final class ItemFortniteV2MatchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemFortniteV2ValueSimpleBinding kills;

  @NonNull
  public final ItemFortniteV2ValueSimpleBinding outlived;

  @NonNull
  public final TextView result;

  /**
   * This is kept as a plain View, since the binding needs nothing type-specific from it.
   */
  @NonNull
  public final View resultBg;

  @NonNull
  public final ItemFortniteV2ValueSimpleBinding score;

  @NonNull
  public final TextView title;

  /**
   * The constructor is private, so every instance comes from bind after all six children are
   * found.
   */
  private ItemFortniteV2MatchBinding(@NonNull LinearLayout rootView,
      @NonNull ItemFortniteV2ValueSimpleBinding kills,
      @NonNull ItemFortniteV2ValueSimpleBinding outlived, @NonNull TextView result,
      @NonNull View resultBg, @NonNull ItemFortniteV2ValueSimpleBinding score,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.kills = kills;
    this.outlived = outlived;
    this.result = result;
    this.resultBg = resultBg;
    this.score = score;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFortniteV2MatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFortniteV2MatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToParent adds the view afterwards and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_fortnite_v2_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFortniteV2MatchBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // The search order is kills, outlived, result, resultBg, score, title. If outlived is
      // missing, the kills sub-binding already made is discarded and the message names outlived.
      id = R.id.kills;
      View kills = ViewBindings.findChildViewById(rootView, id);
      if (kills == null) {
        break missingId;
      }
      // An exception from the nested bind passes straight out of this method without the
      // missing-id message.
      ItemFortniteV2ValueSimpleBinding binding_kills = ItemFortniteV2ValueSimpleBinding.bind(kills);

      id = R.id.outlived;
      View outlived = ViewBindings.findChildViewById(rootView, id);
      if (outlived == null) {
        break missingId;
      }
      ItemFortniteV2ValueSimpleBinding binding_outlived = ItemFortniteV2ValueSimpleBinding.bind(outlived);

      id = R.id.result;
      TextView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.resultBg;
      // Any view type is accepted under this id, so no cast can fail for the background the way it
      // could for result.
      View resultBg = ViewBindings.findChildViewById(rootView, id);
      if (resultBg == null) {
        break missingId;
      }

      id = R.id.score;
      View score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }
      // score is wrapped only after result and resultBg are found, so a layout missing both
      // resultBg and score reports resultBg.
      ItemFortniteV2ValueSimpleBinding binding_score = ItemFortniteV2ValueSimpleBinding.bind(score);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The LinearLayout cast of the root happens last, after every lookup; a root of another type
      // throws ClassCastException.
      return new ItemFortniteV2MatchBinding((LinearLayout) rootView, binding_kills, binding_outlived,
          result, resultBg, binding_score, title);
    }
    // The id left in the variable is the first one not found, and it is resolved to its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
