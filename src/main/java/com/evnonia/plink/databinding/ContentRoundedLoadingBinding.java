/*
 * Binds the content_rounded_loading layout, a FrameLayout root with no id-bound children, so the
 * binding exposes only the root through getRoot.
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

public final class ContentRoundedLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ContentRoundedLoadingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentRoundedLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentRoundedLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here. The addView below does the attaching, and only when
    // attachToParent is true, with a non-null parent.
    View root = inflater.inflate(R.layout.content_rounded_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With no child ids to check, bind only rejects a null rootView and casts it. A root that is not
   * a FrameLayout fails with ClassCastException.
   */
  @NonNull
  public static ContentRoundedLoadingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ContentRoundedLoadingBinding((FrameLayout) rootView);
  }
}
