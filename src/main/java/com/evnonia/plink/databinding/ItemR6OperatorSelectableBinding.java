/*
 * Binds the item_r6_operator_selectable layout: a RelativeLayout root holding a MaterialCardView,
 * two ImageViews, a FrameLayout and a TextView, all used as plain views with no nested bindings.
 * Callers either inflate through an inflate overload or pass a ready view to bind. Either way,
 * bind looks up all five children and builds the instance only if every one is present.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemR6OperatorSelectableBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Public and final, so code holding this binding reads each child directly instead of calling
   * findViewById again.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FrameLayout imageLayout;

  @NonNull
  public final TextView name;

  private ItemR6OperatorSelectableBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull ImageView icon, @NonNull ImageView image,
      @NonNull FrameLayout imageLayout, @NonNull TextView name) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.icon = icon;
    this.image = image;
    this.imageLayout = imageLayout;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemR6OperatorSelectableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemR6OperatorSelectableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but with attachToRoot false gives the layout root, with LayoutParams
    // derived from parent; the optional addView needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_r6_operator_selectable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemR6OperatorSelectableBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order cardView, icon, image, imageLayout, name. The first one that
    // returns null breaks out with id still set to that ID, and the rest are skipped.
    missingId: {
      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      FrameLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException if bind is handed a root of any other
      // type.
      return new ItemR6OperatorSelectableBinding((RelativeLayout) rootView, cardView, icon, image,
          imageLayout, name);
    }
    // getResourceName expands the int ID; for a missing icon, for example, the message ends in
    // id/icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
