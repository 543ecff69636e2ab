/*
 * Binds the item_mathing_otg_banner layout, whose FrameLayout root holds a single TextView with id
 * exclusive. inflate creates the tree, optionally adds it to parent, then calls bind, which
 * resolves the child and casts the root.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemMathingOtgBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView exclusive;

  private ItemMathingOtgBannerBinding(@NonNull FrameLayout rootView,
      @NonNull TextView exclusive) {
    this.rootView = rootView;
    this.exclusive = exclusive;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMathingOtgBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMathingOtgBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false keeps the returned view as the new banner root rather than parent,
    // and the separate addView then attaches it. A null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.item_mathing_otg_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMathingOtgBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With only one child, the block ends either in a new binding or with id still R.id.exclusive
    // for the error message.
    missingId: {
      id = R.id.exclusive;
      TextView exclusive = ViewBindings.findChildViewById(rootView, id);
      if (exclusive == null) {
        break missingId;
      }

      return new ItemMathingOtgBannerBinding((FrameLayout) rootView, exclusive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
