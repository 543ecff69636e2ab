/*
 * Binds item_clip_over, a layout whose only bound view is its LinearLayout root, so the binding
 * just wraps that root for getRoot.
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
 * Binding for item_clip_over.
 */
public final class ItemClipOverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemClipOverBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClipOverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClipOverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_clip_over, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClipOverBinding bind(@NonNull View rootView) {
    // With no children to look up, this check is the only place a null rootView is rejected; the
    // message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any non-null view is accepted without checking its children, but it must be a LinearLayout
    // or the cast throws ClassCastException.
    return new ItemClipOverBinding((LinearLayout) rootView);
  }
}
