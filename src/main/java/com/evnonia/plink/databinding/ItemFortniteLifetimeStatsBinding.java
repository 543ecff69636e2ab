/*
 * Binds the item_fortnite_lifetime_stats layout to typed fields, so callers can reach its seven
 * value blocks without repeating id lookups. Callers either use inflate, which builds the view
 * tree and then calls bind, or call bind directly on a view tree they already hold. bind looks up
 * each child by id in a fixed order and wraps it in a nested value binding. It throws a
 * NullPointerException naming the first id it cannot find, and the resulting object holds only
 * view references.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemFortniteLifetimeStatsBinding implements ViewBinding {
  /**
   * Root of the bound tree; getRoot returns it, and it stays fixed for the object's lifetime.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Four of the seven nested bindings (kd, kills, wins and winsPercentage) use the dashed value
   * type, while score, top3510 and top61225 use the plain one.
   */
  @NonNull
  public final ViewFortniteValueDashedBinding kd;

  @NonNull
  public final ViewFortniteValueDashedBinding kills;

  @NonNull
  public final ViewFortniteValueBinding score;

  @NonNull
  public final ViewFortniteValueBinding top3510;

  @NonNull
  public final ViewFortniteValueBinding top61225;

  @NonNull
  public final ViewFortniteValueDashedBinding wins;

  @NonNull
  public final ViewFortniteValueDashedBinding winsPercentage;

  /**
   * Private, so instances come only from bind, which passes each argument only after its lookup
   * has succeeded.
   */
  private ItemFortniteLifetimeStatsBinding(@NonNull LinearLayout rootView,
      @NonNull ViewFortniteValueDashedBinding kd, @NonNull ViewFortniteValueDashedBinding kills,
      @NonNull ViewFortniteValueBinding score, @NonNull ViewFortniteValueBinding top3510,
      @NonNull ViewFortniteValueBinding top61225, @NonNull ViewFortniteValueDashedBinding wins,
      @NonNull ViewFortniteValueDashedBinding winsPercentage) {
    this.rootView = rootView;
    this.kd = kd;
    this.kills = kills;
    this.score = score;
    this.top3510 = top3510;
    this.top61225 = top61225;
    this.wins = wins;
    this.winsPercentage = winsPercentage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFortniteLifetimeStatsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFortniteLifetimeStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attaching, so the tree gets the parent's layout params but is
    // added by the explicit addView below. A true attachToParent with a null parent fails at that
    // call.
    View root = inflater.inflate(R.layout.item_fortnite_lifetime_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFortniteLifetimeStatsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to report the first missing view.
    int id;
    missingId: {
      id = R.id.kd;
      // Example: if this lookup succeeds but the kills lookup returns null, id still holds
      // R.id.kills at the break, so the message names kills.
      View kd = ViewBindings.findChildViewById(rootView, id);
      if (kd == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so any exception it throws propagates before
      // the later ids are checked.
      ViewFortniteValueDashedBinding binding_kd = ViewFortniteValueDashedBinding.bind(kd);

      id = R.id.kills;
      View kills = ViewBindings.findChildViewById(rootView, id);
      if (kills == null) {
        break missingId;
      }
      ViewFortniteValueDashedBinding binding_kills = ViewFortniteValueDashedBinding.bind(kills);

      id = R.id.score;
      View score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }
      ViewFortniteValueBinding binding_score = ViewFortniteValueBinding.bind(score);

      id = R.id.top3510;
      View top3510 = ViewBindings.findChildViewById(rootView, id);
      if (top3510 == null) {
        break missingId;
      }
      ViewFortniteValueBinding binding_top3510 = ViewFortniteValueBinding.bind(top3510);

      id = R.id.top61225;
      View top61225 = ViewBindings.findChildViewById(rootView, id);
      if (top61225 == null) {
        break missingId;
      }
      ViewFortniteValueBinding binding_top61225 = ViewFortniteValueBinding.bind(top61225);

      id = R.id.wins;
      View wins = ViewBindings.findChildViewById(rootView, id);
      if (wins == null) {
        break missingId;
      }
      ViewFortniteValueDashedBinding binding_wins = ViewFortniteValueDashedBinding.bind(wins);

      id = R.id.winsPercentage;
      View winsPercentage = ViewBindings.findChildViewById(rootView, id);
      if (winsPercentage == null) {
        break missingId;
      }
      ViewFortniteValueDashedBinding binding_winsPercentage = ViewFortniteValueDashedBinding.bind(winsPercentage);

      // The cast throws ClassCastException if the root is not a LinearLayout, even when every
      // child was found.
      return new ItemFortniteLifetimeStatsBinding((LinearLayout) rootView, binding_kd, binding_kills,
          binding_score, binding_top3510, binding_top61225, binding_wins, binding_winsPercentage);
    }
    // Reached only through a break, with id set to the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
