/*
 * Binds the item_stats_compare_header layout, whose root is a LinearLayout, to two AvaView and two
 * TextView fields. bind finds each child once and both inflate overloads go through it. Any
 * missing or mistyped child makes bind throw rather than return.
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
import com.evnonia.plink.wigets.AvaView;

public final class ItemStatsCompareHeaderBinding implements ViewBinding {
  /**
   * Unlike the other bindings shown, this root is a LinearLayout, and getRoot returns it with that
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * enemyAvatar and myAvatar must be AvaView instances in the layout, or the inferred cast in bind
   * throws.
   */
  @NonNull
  public final AvaView enemyAvatar;

  @NonNull
  public final TextView enemyName;

  @NonNull
  public final AvaView myAvatar;

  @NonNull
  public final TextView myName;

  private ItemStatsCompareHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull AvaView enemyAvatar, @NonNull TextView enemyName, @NonNull AvaView myAvatar,
      @NonNull TextView myName) {
    this.rootView = rootView;
    this.enemyAvatar = enemyAvatar;
    this.enemyName = enemyName;
    this.myAvatar = myAvatar;
    this.myName = myName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStatsCompareHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout params are not resolved against a container here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStatsCompareHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding below keeps the returned root the LinearLayout
    // itself.
    View root = inflater.inflate(R.layout.item_stats_compare_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStatsCompareHeaderBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // The enemy fields are checked before the my fields, so that order decides which id a failure
    // names.
    missingId: {
      id = R.id.enemyAvatar;
      AvaView enemyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (enemyAvatar == null) {
        break missingId;
      }

      id = R.id.enemyName;
      TextView enemyName = ViewBindings.findChildViewById(rootView, id);
      if (enemyName == null) {
        break missingId;
      }

      id = R.id.myAvatar;
      AvaView myAvatar = ViewBindings.findChildViewById(rootView, id);
      if (myAvatar == null) {
        break missingId;
      }

      id = R.id.myName;
      TextView myName = ViewBindings.findChildViewById(rootView, id);
      if (myName == null) {
        break missingId;
      }

      // This cast requires the layout root to be a LinearLayout.
      return new ItemStatsCompareHeaderBinding((LinearLayout) rootView, enemyAvatar, enemyName,
          myAvatar, myName);
    }
    // Only the first missing id appears in the message; fixing it may reveal the next one on a
    // later call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
