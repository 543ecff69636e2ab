/*
 * Binds a header layout that has no child views looked up by ID, so the binding holds only its
 * FrameLayout root.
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

public final class ItemR6SessionHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemR6SessionHeaderBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemR6SessionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemR6SessionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the layout's own root. Attachment, if requested, is done by hand and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_r6_session_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemR6SessionHeaderBinding bind(@NonNull View rootView) {
    // Without this check, a null argument would pass the cast silently, because casting null
    // succeeds in Java. Here it fails at once with a named NullPointerException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemR6SessionHeaderBinding((FrameLayout) rootView);
  }
}
