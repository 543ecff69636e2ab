/*
 * Wraps the item_universal_stats_matching layout, whose root is the only view it exposes. inflate
 * builds the layout and bind checks the root and casts it to LinearLayout. There are no child
 * lookups, so binding can fail only on a null root or a root of another type.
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

public final class ItemUniversalStatsMatchingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemUniversalStatsMatchingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUniversalStatsMatchingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUniversalStatsMatchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_universal_stats_matching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUniversalStatsMatchingBinding bind(@NonNull View rootView) {
    // Explicit check so a null root fails with a message naming the argument, not at a later use.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout makes this cast throw a ClassCastException.
    return new ItemUniversalStatsMatchingBinding((LinearLayout) rootView);
  }
}
