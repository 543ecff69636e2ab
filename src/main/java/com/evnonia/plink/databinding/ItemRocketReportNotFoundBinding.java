/*
 * Wraps the item_rocket_report_not_found layout, whose root LinearLayout is the only view held, so
 * it exposes no child fields. inflate builds the layout and hands it to bind, which only checks
 * and casts the root.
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

public final class ItemRocketReportNotFoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemRocketReportNotFoundBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRocketReportNotFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRocketReportNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only when attachToParent is true, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.item_rocket_report_not_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRocketReportNotFoundBinding bind(@NonNull View rootView) {
    // With no children to look up, a null root is the only failure checked here, reported with the
    // message rootView. A root that is not a LinearLayout fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemRocketReportNotFoundBinding((LinearLayout) rootView);
  }
}
