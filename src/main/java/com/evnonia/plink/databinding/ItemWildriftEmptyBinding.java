/*
 * Binds the item_wildrift_empty layout, a FrameLayout root with a single TextView named
 * buttonUpdate. Callers obtain it through inflate, which inflates and then calls bind, or through
 * bind on an existing view. bind throws NullPointerException naming the id if buttonUpdate is
 * absent, so a returned instance always holds both views.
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

public final class ItemWildriftEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView buttonUpdate;

  private ItemWildriftEmptyBinding(@NonNull FrameLayout rootView,
      @NonNull TextView buttonUpdate) {
    this.rootView = rootView;
    this.buttonUpdate = buttonUpdate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWildriftEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so nothing is attached and no parent layout parameters apply to the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWildriftEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; attachment happens only through addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_wildrift_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWildriftEmptyBinding bind(@NonNull View rootView) {
    // Stops at the first missing view, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.buttonUpdate;
      // The search covers only views below rootView, so a buttonUpdate id elsewhere in the window
      // is not picked up.
      TextView buttonUpdate = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpdate == null) {
        break missingId;
      }

      // The same buttonUpdate id also appears in the no-matches layout, but that binding casts to
      // LinearLayout, so each bind only accepts its own layout's root type.
      return new ItemWildriftEmptyBinding((FrameLayout) rootView, buttonUpdate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
