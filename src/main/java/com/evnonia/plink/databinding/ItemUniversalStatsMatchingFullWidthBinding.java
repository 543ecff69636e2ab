/*
 * Wraps the item_universal_stats_matching_full_width layout and exposes only its root. inflate
 * builds the layout with the parent used just for LayoutParams, optionally attaches it, and passes
 * it to bind. bind checks the root for null and casts it to LinearLayout; with no child IDs,
 * nothing else can make binding fail.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evnonia.plink.R;

public final class ItemUniversalStatsMatchingFullWidthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemUniversalStatsMatchingFullWidthBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUniversalStatsMatchingFullWidthBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUniversalStatsMatchingFullWidthBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false means the returned view is the item root and its
    // layout_ attributes still fit the parent.
    View root = inflater.inflate(R.layout.item_universal_stats_matching_full_width, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUniversalStatsMatchingFullWidthBinding bind(@NonNull View rootView) {
    // Fails early, with the argument named, when there is no root to bind.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout makes this cast throw a ClassCastException.
    return new ItemUniversalStatsMatchingFullWidthBinding((LinearLayout) rootView);
  }
}
