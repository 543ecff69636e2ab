/*
 * Binds the item_fortnite_report_not_found layout, which exposes only its LinearLayout root and no
 * child views. inflate creates the tree and passes it to bind, which checks the root for null and
 * wraps it.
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

public final class ItemFortniteReportNotFoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemFortniteReportNotFoundBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFortniteReportNotFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFortniteReportNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.item_fortnite_report_not_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFortniteReportNotFoundBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else would dereference rootView, so a null root would
    // otherwise be stored; this throws instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new ItemFortniteReportNotFoundBinding((LinearLayout) rootView);
  }
}
