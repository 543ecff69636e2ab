/*
 * Binds the item_stats_compare_value layout, a ConstraintLayout holding a title, two value text
 * views, a DashedLineView and a plain center View, to public final fields. Both inflate overloads
 * build the tree and pass its root to bind, which finds each id once. bind returns a fully
 * populated object or throws with the first missing id.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.DashedLineView;

public final class ItemStatsCompareValueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * center is typed only as View, so any view class under that id passes bind.
   */
  @NonNull
  public final View center;

  @NonNull
  public final TextView enemyValue;

  /**
   * line must be a DashedLineView or a subclass of it in the layout; otherwise the inferred cast
   * in bind fails.
   */
  @NonNull
  public final DashedLineView line;

  @NonNull
  public final TextView myValue;

  @NonNull
  public final TextView title;

  private ItemStatsCompareValueBinding(@NonNull ConstraintLayout rootView, @NonNull View center,
      @NonNull TextView enemyValue, @NonNull DashedLineView line, @NonNull TextView myValue,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.center = center;
    this.enemyValue = enemyValue;
    this.line = line;
    this.myValue = myValue;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStatsCompareValueBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates without a parent and without attaching, like the three-argument form
    // called with null and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStatsCompareValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params; attaching happens on the next line, and only when
    // asked.
    View root = inflater.inflate(R.layout.item_stats_compare_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStatsCompareValueBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Lookups follow declaration order, so if both center and title are missing, center is
    // reported.
    missingId: {
      id = R.id.center;
      View center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.enemyValue;
      TextView enemyValue = ViewBindings.findChildViewById(rootView, id);
      if (enemyValue == null) {
        break missingId;
      }

      id = R.id.line;
      DashedLineView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.myValue;
      TextView myValue = ViewBindings.findChildViewById(rootView, id);
      if (myValue == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemStatsCompareValueBinding((ConstraintLayout) rootView, center, enemyValue, line,
          myValue, title);
    }
    // getResourceName is called only after a failed lookup, when id holds that view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
