/*
 * Holds references to the views of fragment_sync_freefire, whose root is a FrameLayout. The
 * children include icon images, two Buttons named buttonUpload and buttonUpload2, a View named
 * center and a FrameLayout named loadingLayout. Either inflate overload builds the tree, and bind
 * then collects the eight children in alphabetical order before building the binding. Lookup stops
 * at the first absent id, and a NullPointerException carrying that id's resource name is thrown
 * instead.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class FragmentSyncFreefireBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView arrowLeft;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final ImageView bigIcon;

  @NonNull
  public final RelativeLayout bigIcons;

  /**
   * buttonUpload and buttonUpload2 have distinct ids and bind checks each one, so the layout must
   * contain both.
   */
  @NonNull
  public final Button buttonUpload;

  @NonNull
  public final Button buttonUpload2;

  /**
   * Declared as a plain View, so any widget type with this id satisfies the lookup.
   */
  @NonNull
  public final View center;

  @NonNull
  public final FrameLayout loadingLayout;

  /**
   * Only bind calls this, after all eight lookups have returned non-null.
   */
  private FragmentSyncFreefireBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView arrowLeft, @NonNull ImageView arrowRight, @NonNull ImageView bigIcon,
      @NonNull RelativeLayout bigIcons, @NonNull Button buttonUpload,
      @NonNull Button buttonUpload2, @NonNull View center, @NonNull FrameLayout loadingLayout) {
    this.rootView = rootView;
    this.arrowLeft = arrowLeft;
    this.arrowRight = arrowRight;
    this.bigIcon = bigIcon;
    this.bigIcons = bigIcons;
    this.buttonUpload = buttonUpload;
    this.buttonUpload2 = buttonUpload2;
    this.center = center;
    this.loadingLayout = loadingLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSyncFreefireBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSyncFreefireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not forwarded here; attaching is done by the explicit addView
    // that follows.
    View root = inflater.inflate(R.layout.fragment_sync_freefire, parent, false);
    // A null parent with a true flag fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSyncFreefireBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.arrowLeft;
      ImageView arrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (arrowLeft == null) {
        break missingId;
      }

      id = R.id.arrowRight;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.bigIcon;
      ImageView bigIcon = ViewBindings.findChildViewById(rootView, id);
      if (bigIcon == null) {
        break missingId;
      }

      id = R.id.bigIcons;
      RelativeLayout bigIcons = ViewBindings.findChildViewById(rootView, id);
      if (bigIcons == null) {
        break missingId;
      }

      id = R.id.buttonUpload;
      Button buttonUpload = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpload == null) {
        break missingId;
      }

      id = R.id.buttonUpload2;
      Button buttonUpload2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpload2 == null) {
        break missingId;
      }

      id = R.id.center;
      View center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      // The root must be a FrameLayout itself, or this cast throws a ClassCastException even when
      // every child was found.
      return new FragmentSyncFreefireBinding((FrameLayout) rootView, arrowLeft, arrowRight, bigIcon,
          bigIcons, buttonUpload, buttonUpload2, center, loadingLayout);
    }
    // For example, if all children up to buttonUpload are present but buttonUpload2 is absent, id
    // holds R.id.buttonUpload2 here. center and loadingLayout are then never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
