/*
 * Exposes the load-more button, the progress bar and an inner RelativeLayout of a layout whose
 * root is a FrameLayout. The inflate overloads build the tree and pass its root to bind. bind
 * checks the three children in order and throws, naming the first missing id, before any binding
 * object is created.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ContentLoadMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonLoadMore;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rootContainer;

  /**
   * Private; bind calls it only after all three lookups have returned non-null.
   */
  private ContentLoadMoreBinding(@NonNull FrameLayout rootView, @NonNull Button buttonLoadMore,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout rootContainer) {
    this.rootView = rootView;
    this.buttonLoadMore = buttonLoadMore;
    this.progressBar = progressBar;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach leave the root detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below. Because addView is
    // called on parent, attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.content_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentLoadMoreBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    // The checks stop at the first failure. With both progressBar and root_container absent, the
    // break happens at progressBar, and that is the id reported.
    missingId: {
      id = R.id.button_load_more;
      Button buttonLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoadMore == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.root_container;
      RelativeLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, even though every child
      // was found.
      return new ContentLoadMoreBinding((FrameLayout) rootView, buttonLoadMore, progressBar,
          rootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
