/*
 * Wraps the item_stata_lol_divider layout, whose root is a FrameLayout and which binds no child
 * views. inflate creates the view and bind only checks it for null and casts it, so getRoot is the
 * sole access to the tree.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evnonia.plink.R;

public final class ItemStataLolDividerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only state is the root, because the layout exposes no child views to bind.
   */
  private ItemStataLolDividerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStataLolDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStataLolDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that inflate returns the divider root; addView attaches it only when
    // requested.
    View root = inflater.inflate(R.layout.item_stata_lol_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStataLolDividerBinding bind(@NonNull View rootView) {
    // This explicit check makes a null root fail with the message rootView, rather than failing
    // later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws a ClassCastException here.
    return new ItemStataLolDividerBinding((FrameLayout) rootView);
  }
}
