/*
 * Wraps the item_rocket_report_stats layout, whose root LinearLayout also serves as valuesLayout.
 * inflate builds the layout and hands it to bind, which checks and casts the root without looking
 * up any child.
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

public final class ItemRocketReportStatsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout valuesLayout;

  private ItemRocketReportStatsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout valuesLayout) {
    this.rootView = rootView;
    this.valuesLayout = valuesLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRocketReportStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRocketReportStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only when attachToParent is true, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.item_rocket_report_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRocketReportStatsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // valuesLayout and the root are the same object, so views added to valuesLayout become direct
    // children of getRoot().
    LinearLayout valuesLayout = (LinearLayout) rootView;

    return new ItemRocketReportStatsBinding((LinearLayout) rootView, valuesLayout);
  }
}
