/*
 * Binds a layout whose root is a LinearLayout and exposes no child views, so the object holds only
 * that root. The inflate overloads build the tree, and bind wraps it without any id lookups.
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

public final class ContentPaywallFeaturesSoftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ContentPaywallFeaturesSoftBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPaywallFeaturesSoftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPaywallFeaturesSoftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens below only when requested, and it calls addView on parent, so parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.content_paywall_features_soft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPaywallFeaturesSoftBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only validation. A non-null root that is
    // not a LinearLayout fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ContentPaywallFeaturesSoftBinding((LinearLayout) rootView);
  }
}
