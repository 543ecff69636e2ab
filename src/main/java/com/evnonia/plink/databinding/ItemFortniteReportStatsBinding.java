/*
 * Wraps an inflated stats layout whose root view is itself the values container, so callers reach
 * that container through one typed field. Both inflate overloads create the view and pass it to
 * bind, which checks the root and casts it.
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

public final class ItemFortniteReportStatsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, because the layout's root serves as the values container,
   * so children added here go straight into the root.
   */
  @NonNull
  public final LinearLayout valuesLayout;

  private ItemFortniteReportStatsBinding(@NonNull LinearLayout rootView,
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
  public static ItemFortniteReportStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFortniteReportStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from parent
    // without adding the view; attachToParent then adds it, so a true flag needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_fortnite_report_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFortniteReportStatsBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so without this check a binding holding null views could be
    // built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with ClassCastException.
    LinearLayout valuesLayout = (LinearLayout) rootView;

    return new ItemFortniteReportStatsBinding((LinearLayout) rootView, valuesLayout);
  }
}
