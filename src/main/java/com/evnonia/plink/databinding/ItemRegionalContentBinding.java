/*
 * Wraps the item_regional_content layout, exposing a check icon, a title, a divider and an inner
 * RelativeLayout as fields. inflate builds the layout and delegates to bind. bind looks up each
 * child by id and either returns a fully populated instance or throws, naming the first missing
 * id.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemRegionalContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkedIcon;

  @NonNull
  public final RelativeLayout contentRoot;

  /**
   * Typed only as View, so the divider element in the layout can be any view class without
   * breaking the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView title;

  private ItemRegionalContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView checkedIcon, @NonNull RelativeLayout contentRoot, @NonNull View divider,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.checkedIcon = checkedIcon;
    this.contentRoot = contentRoot;
    this.divider = divider;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRegionalContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRegionalContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view as the layout root. It is
    // added to parent afterwards only when attachToParent is true, so a null parent is allowed
    // only with false.
    View root = inflater.inflate(R.layout.item_regional_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRegionalContentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // The order is checkedIcon, contentRoot, divider, title, and the first one absent is the id
    // reported.
    missingId: {
      id = R.id.checkedIcon;
      ImageView checkedIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkedIcon == null) {
        break missingId;
      }

      id = R.id.contentRoot;
      RelativeLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemRegionalContentBinding((LinearLayout) rootView, checkedIcon, contentRoot,
          divider, title);
    }
    // Example: a layout that lacks divider leaves id at R.id.divider, and the resource name built
    // from it, ending in id/divider, is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
