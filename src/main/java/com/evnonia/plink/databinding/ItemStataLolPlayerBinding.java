/*
 * Binds the item_stata_lol_player layout under a RelativeLayout root to six typed views. One of
 * them is a HorizontalProgressView from the wigets package, stored next to the damage TextView.
 * Both inflate overloads create the tree and hand the root to bind. bind checks the six ids in a
 * fixed order and throws a NullPointerException naming the first one not found, so a returned
 * instance has every field set.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.HorizontalProgressView;

public final class ItemStataLolPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView damage;

  /**
   * Typed as the wigets HorizontalProgressView, so if the damageProgress view is another class,
   * bind throws ClassCastException at its assignment.
   */
  @NonNull
  public final HorizontalProgressView damageProgress;

  @NonNull
  public final TextView gold;

  @NonNull
  public final TextView kda;

  @NonNull
  public final TextView kdaRatio;

  private ItemStataLolPlayerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatar,
      @NonNull TextView damage, @NonNull HorizontalProgressView damageProgress,
      @NonNull TextView gold, @NonNull TextView kda, @NonNull TextView kdaRatio) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.damage = damage;
    this.damageProgress = damageProgress;
    this.gold = gold;
    this.kda = kda;
    this.kdaRatio = kdaRatio;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStataLolPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStataLolPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent only supplies layout params; adding the root
    // to the parent happens in the next step.
    View root = inflater.inflate(R.layout.item_stata_lol_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStataLolPlayerBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, which the error path reports when the block is left
    // early.
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.damage;
      TextView damage = ViewBindings.findChildViewById(rootView, id);
      if (damage == null) {
        break missingId;
      }

      // The XML ids damageProgress and kdaRatio are camel case already, so these field names match
      // their ids exactly.
      id = R.id.damageProgress;
      HorizontalProgressView damageProgress = ViewBindings.findChildViewById(rootView, id);
      if (damageProgress == null) {
        break missingId;
      }

      id = R.id.gold;
      TextView gold = ViewBindings.findChildViewById(rootView, id);
      if (gold == null) {
        break missingId;
      }

      id = R.id.kda;
      TextView kda = ViewBindings.findChildViewById(rootView, id);
      if (kda == null) {
        break missingId;
      }

      id = R.id.kdaRatio;
      TextView kdaRatio = ViewBindings.findChildViewById(rootView, id);
      if (kdaRatio == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The root must be a RelativeLayout for this cast
      // to pass.
      return new ItemStataLolPlayerBinding((RelativeLayout) rootView, avatar, damage, damageProgress,
          gold, kda, kdaRatio);
    }
    // For example, a layout without gold fails on that lookup and the message ends in :id/gold.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
