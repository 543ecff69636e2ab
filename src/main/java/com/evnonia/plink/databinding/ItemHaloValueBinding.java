/*
 * Inflates the item_halo_value layout and binds four views under its LinearLayout root: a
 * HorizontalProgressView named progress, a nested LinearLayout named progressLayout, and two
 * TextViews, title and value. Inflation always ends in bind. bind resolves the four children in a
 * fixed order and throws, naming the first missing id, before any binding is built.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.HorizontalProgressView;

/**
 * Binding for item_halo_value.
 */
public final class ItemHaloValueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the custom HorizontalProgressView, so the view with this id in the layout must be
   * that class or a subclass; otherwise assigning the lookup result fails with a cast error.
   */
  @NonNull
  public final HorizontalProgressView progress;

  /**
   * A LinearLayout found inside rootView, separate from progress, so the two can be reached
   * independently.
   */
  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  private ItemHaloValueBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalProgressView progress, @NonNull LinearLayout progressLayout,
      @NonNull TextView title, @NonNull TextView value) {
    this.rootView = rootView;
    this.progress = progress;
    this.progressLayout = progressLayout;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHaloValueBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with a null parent; no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHaloValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so that layout params can be built, since attach is false here. The
    // row is then attached manually if asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_halo_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHaloValueBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order is progress, progressLayout, title, value, with id set before each lookup. For
    // example, if progress is absent, id stays R.id.progress and none of the other three are
    // searched.
    missingId: {
      id = R.id.progress;
      HorizontalProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemHaloValueBinding((LinearLayout) rootView, progress, progressLayout, title,
          value);
    }
    // getResourceName makes the failing id readable; the example above yields a message ending in
    // id/progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
