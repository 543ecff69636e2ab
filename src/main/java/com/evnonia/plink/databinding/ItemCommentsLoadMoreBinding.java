/*
 * Binds the item_comments_load_more layout: a FrameLayout root containing a LinearLayout
 * rootContainer, a buttonLoadMore TextView and a ProgressBar. bind resolves these three ids and
 * returns a binding only when all exist. Callers can therefore use the fields without null checks.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemCommentsLoadMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView buttonLoadMore;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * rootContainer is a child found by id and is distinct from the FrameLayout returned by getRoot.
   */
  @NonNull
  public final LinearLayout rootContainer;

  private ItemCommentsLoadMoreBinding(@NonNull FrameLayout rootView,
      @NonNull TextView buttonLoadMore, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout rootContainer) {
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
  public static ItemCommentsLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentsLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_comments_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentsLoadMoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The layout ids button_load_more and root_container map to camelCase fields, while
      // progressBar keeps its id as the field name. Renaming an id in the layout requires updating
      // the reference here.
      id = R.id.button_load_more;
      TextView buttonLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoadMore == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.root_container;
      LinearLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout, even though rootContainer itself is
      // a LinearLayout.
      return new ItemCommentsLoadMoreBinding((FrameLayout) rootView, buttonLoadMore, progressBar,
          rootContainer);
    }
    // If, say, progressBar is absent, id holds R.id.progressBar and root_container is never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
