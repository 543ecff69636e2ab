/*
 * Binds twelve required views of one layout, rooted in a RelativeLayout, to public final fields.
 * Inflation goes through the inflate methods into bind, and bind also accepts a root built
 * elsewhere. bind tries the ids one by one and records the current one in id. It either constructs
 * a complete binding or throws, naming the first id it could not find.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class FragmentSyncWarzoneBinding implements ViewBinding {
  /**
   * getRoot exposes this as a RelativeLayout. bind casts the root it receives, so the layout root
   * must be that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowLeft;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final ImageView bigIcon;

  /**
   * A child RelativeLayout found by id, distinct from the root even though both share the type.
   */
  @NonNull
  public final RelativeLayout bigIcons;

  @NonNull
  public final Button buttonUpload;

  /**
   * Typed as plain View, so bind accepts any view class with this id; typed fields such as text1
   * throw a ClassCastException when the found view has another class.
   */
  @NonNull
  public final View center;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final TextView syncTitle;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text3;

  /**
   * Parameters are positional and several share a type, with five ImageViews and three TextViews,
   * so the order must match the call in bind or views end up in the wrong fields.
   */
  private FragmentSyncWarzoneBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowLeft, @NonNull ImageView arrowRight, @NonNull ImageView bigIcon,
      @NonNull RelativeLayout bigIcons, @NonNull Button buttonUpload, @NonNull View center,
      @NonNull ImageView image3, @NonNull ImageView image4, @NonNull FrameLayout loadingLayout,
      @NonNull TextView syncTitle, @NonNull TextView text1, @NonNull TextView text3) {
    this.rootView = rootView;
    this.arrowLeft = arrowLeft;
    this.arrowRight = arrowRight;
    this.bigIcon = bigIcon;
    this.bigIcons = bigIcons;
    this.buttonUpload = buttonUpload;
    this.center = center;
    this.image3 = image3;
    this.image4 = image4;
    this.loadingLayout = loadingLayout;
    this.syncTitle = syncTitle;
    this.text1 = text1;
    this.text3 = text3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSyncWarzoneBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflated root without layout params built from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSyncWarzoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the RelativeLayout root that bind casts;
    // with attaching it would return the parent.
    View root = inflater.inflate(R.layout.fragment_sync_warzone, parent, false);
    if (attachToParent) {
      // Needs a non-null parent, since this runs only when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSyncWarzoneBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported.
    int id;
    // Breaking out skips the return and lands on the throw. For example, if image4 is the only
    // missing view, the lookups for arrowLeft through image3 succeed and id ends as R.id.image4.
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

      id = R.id.center;
      View center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.image3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.image4;
      ImageView image4 = ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.syncTitle;
      TextView syncTitle = ViewBindings.findChildViewById(rootView, id);
      if (syncTitle == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      // All twelve views are non-null here, and the cast fails if the root is not a
      // RelativeLayout.
      return new FragmentSyncWarzoneBinding((RelativeLayout) rootView, arrowLeft, arrowRight,
          bigIcon, bigIcons, buttonUpload, center, image3, image4, loadingLayout, syncTitle, text1,
          text3);
    }
    // The message uses the full resource name of id in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
