/*
 * Binds item_apex_report_not_found, which exposes only its LinearLayout root, so bind does no
 * child lookups and just casts the view it is given.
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

/**
 * Binding for item_apex_report_not_found.
 */
public final class ItemApexReportNotFoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Private; bind is the only caller.
   */
  private ItemApexReportNotFoundBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemApexReportNotFoundBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemApexReportNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred; attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_apex_report_not_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemApexReportNotFoundBinding bind(@NonNull View rootView) {
    // The only validation is this null check; a non-null view that is not a LinearLayout fails at
    // the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemApexReportNotFoundBinding((LinearLayout) rootView);
  }
}
