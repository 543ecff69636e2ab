/*
 * Binds the item_profile_accounts layout. inflate builds the tree, and bind resolves
 * buttonConfigure, platformsLayout and platformsTitle by id before constructing the binding, so
 * all three public fields are non-null once an instance exists. The root must be a LinearLayout
 * and is returned by getRoot.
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

public final class ItemProfileAccountsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonConfigure;

  @NonNull
  public final LinearLayout platformsLayout;

  @NonNull
  public final TextView platformsTitle;

  private ItemProfileAccountsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonConfigure, @NonNull LinearLayout platformsLayout,
      @NonNull TextView platformsTitle) {
    this.rootView = rootView;
    this.buttonConfigure = buttonConfigure;
    this.platformsLayout = platformsLayout;
    this.platformsTitle = platformsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root, not parent; parent, if
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.item_profile_accounts, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileAccountsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    // The label lets any failed lookup jump past the constructor call, and id keeps the value that
    // failed, for example R.id.platformsLayout when only that view is absent.
    missingId: {
      id = R.id.buttonConfigure;
      TextView buttonConfigure = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfigure == null) {
        break missingId;
      }

      id = R.id.platformsLayout;
      LinearLayout platformsLayout = ViewBindings.findChildViewById(rootView, id);
      if (platformsLayout == null) {
        break missingId;
      }

      id = R.id.platformsTitle;
      TextView platformsTitle = ViewBindings.findChildViewById(rootView, id);
      if (platformsTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if bind is given a root that is not a LinearLayout.
      return new ItemProfileAccountsBinding((LinearLayout) rootView, buttonConfigure,
          platformsLayout, platformsTitle);
    }
    // The NullPointerException message carries the full resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
