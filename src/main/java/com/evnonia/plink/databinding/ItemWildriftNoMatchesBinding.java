/*
 * Binds the item_wildrift_no_matches layout, a LinearLayout root with one TextView named
 * buttonUpdate. inflate inflates and delegates to bind, and bind returns a binding only when that
 * TextView is found, otherwise throwing NullPointerException with its resource name.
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

public final class ItemWildriftNoMatchesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonUpdate;

  private ItemWildriftNoMatchesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonUpdate) {
    this.rootView = rootView;
    this.buttonUpdate = buttonUpdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWildriftNoMatchesBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no attachment and no layout parameters taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWildriftNoMatchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately through addView, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_wildrift_no_matches, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWildriftNoMatchesBinding bind(@NonNull View rootView) {
    // Stops at the first missing view, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.buttonUpdate;
      // The lookup is limited to views below rootView, so identical ids in other layouts on screen
      // do not interfere.
      TextView buttonUpdate = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpdate == null) {
        break missingId;
      }

      // The empty layout uses the same buttonUpdate id with a FrameLayout root; this cast to
      // LinearLayout keeps the two bindings from accepting each other's views.
      return new ItemWildriftNoMatchesBinding((LinearLayout) rootView, buttonUpdate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
