/*
 * Wraps a FrameLayout row whose single named child, content, is itself bound by
 * ContentDotaMatchBinding, so callers reach the inner views through the content field. inflate
 * loads item_stata_dota_match and defers to bind.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemStataDotaMatchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds a nested binding, not a view; its own fields give access to the views inside content.
   */
  @NonNull
  public final ContentDotaMatchBinding content;

  private ItemStataDotaMatchBinding(@NonNull FrameLayout rootView,
      @NonNull ContentDotaMatchBinding content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStataDotaMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStataDotaMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_stata_dota_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStataDotaMatchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.content;
      // Looked up as a plain View because the nested binding's bind, not this class, handles the
      // child's inner views.
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // Runs only once content is found. A missing content throws below with its id, before the
      // nested bind is called.
      ContentDotaMatchBinding binding_content = ContentDotaMatchBinding.bind(content);

      return new ItemStataDotaMatchBinding((FrameLayout) rootView, binding_content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
