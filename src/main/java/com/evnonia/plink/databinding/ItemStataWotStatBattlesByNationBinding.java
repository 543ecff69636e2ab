/*
 * Binds the item_stata_wot_stat_battles_by_nation layout, a ConstraintLayout holding a
 * WotProgressView plus text and image views, to public final fields. Views are found once in bind,
 * which both inflate overloads call after building the tree. A missing id or a view of the wrong
 * class makes bind throw, so callers receive either every reference or none.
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
import com.evnonia.plink.screens.stata.wot.WotProgressView;

public final class ItemStataWotStatBattlesByNationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view under battle_progress must be a WotProgressView or a subclass of it; the inferred
   * cast in bind rejects anything else.
   */
  @NonNull
  public final WotProgressView battleProgress;

  @NonNull
  public final TextView battles;

  @NonNull
  public final TextView battlesRatio;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final ImageView icon;

  /**
   * In this layout nation is a TextView, so callers set its text rather than an image.
   */
  @NonNull
  public final TextView nation;

  @NonNull
  public final TextView winRatio;

  private ItemStataWotStatBattlesByNationBinding(@NonNull ConstraintLayout rootView,
      @NonNull WotProgressView battleProgress, @NonNull TextView battles,
      @NonNull TextView battlesRatio, @NonNull ImageView dot, @NonNull ImageView icon,
      @NonNull TextView nation, @NonNull TextView winRatio) {
    this.rootView = rootView;
    this.battleProgress = battleProgress;
    this.battles = battles;
    this.battlesRatio = battlesRatio;
    this.dot = dot;
    this.icon = icon;
    this.nation = nation;
    this.winRatio = winRatio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStataWotStatBattlesByNationBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload is the same as calling the three-argument form with a null parent and no
    // attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStataWotStatBattlesByNationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here, and attaching is handled on the next line.
    View root = inflater.inflate(R.layout.item_stata_wot_stat_battles_by_nation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStataWotStatBattlesByNationBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Each lookup sets id first, so after a break id names the exact view that was not found.
    missingId: {
      id = R.id.battle_progress;
      WotProgressView battleProgress = ViewBindings.findChildViewById(rootView, id);
      if (battleProgress == null) {
        break missingId;
      }

      id = R.id.battles;
      TextView battles = ViewBindings.findChildViewById(rootView, id);
      if (battles == null) {
        break missingId;
      }

      id = R.id.battles_ratio;
      TextView battlesRatio = ViewBindings.findChildViewById(rootView, id);
      if (battlesRatio == null) {
        break missingId;
      }

      id = R.id.dot;
      ImageView dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.nation;
      TextView nation = ViewBindings.findChildViewById(rootView, id);
      if (nation == null) {
        break missingId;
      }

      id = R.id.win_ratio;
      TextView winRatio = ViewBindings.findChildViewById(rootView, id);
      if (winRatio == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all seven children are found.
      return new ItemStataWotStatBattlesByNationBinding((ConstraintLayout) rootView, battleProgress,
          battles, battlesRatio, dot, icon, nation, winRatio);
    }
    // The resource name from getResources is resolved only on failure, so the success path never
    // pays for the lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
