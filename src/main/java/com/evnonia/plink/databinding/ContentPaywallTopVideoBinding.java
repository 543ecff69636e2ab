/*
 * Exposes eight child views of a layout with a ConstraintLayout root: two image views, two
 * CardViews, a left and a right TextureView, and a plain placeholder View for each side. Both
 * inflate overloads build the tree and pass its root to bind. bind looks up the children by id in
 * a fixed order, throws naming the first id it cannot find, and otherwise calls the private
 * constructor. Every field is therefore final and non-null in any instance.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ContentPaywallTopVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final CardView girl1;

  @NonNull
  public final CardView girl2;

  @NonNull
  public final ImageView image;

  /**
   * Typed as TextureView, so the view under this id must be that class, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final TextureView textureViewLeft;

  @NonNull
  public final TextureView textureViewRight;

  /**
   * Typed only as View, so any view class under this id is accepted, and callers get only View
   * methods.
   */
  @NonNull
  public final View videoPlaceholderLeft;

  @NonNull
  public final View videoPlaceholderRight;

  /**
   * Private; bind calls it only after all eight lookups have returned non-null.
   */
  private ContentPaywallTopVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatar, @NonNull CardView girl1, @NonNull CardView girl2,
      @NonNull ImageView image, @NonNull TextureView textureViewLeft,
      @NonNull TextureView textureViewRight, @NonNull View videoPlaceholderLeft,
      @NonNull View videoPlaceholderRight) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.girl1 = girl1;
    this.girl2 = girl2;
    this.image = image;
    this.textureViewLeft = textureViewLeft;
    this.textureViewRight = textureViewRight;
    this.videoPlaceholderLeft = videoPlaceholderLeft;
    this.videoPlaceholderRight = videoPlaceholderRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPaywallTopVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and attach false return a detached root without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPaywallTopVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only feeds the root's layout params here. The addView call below needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.content_paywall_top_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPaywallTopVideoBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    // Every failed lookup breaks to the throw after this block, with id still set to the failing
    // id. Lookups follow field order, so if girl2 and textureViewRight were both missing, the
    // checks stop at girl2 and that is the id named.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.girl1;
      CardView girl1 = ViewBindings.findChildViewById(rootView, id);
      if (girl1 == null) {
        break missingId;
      }

      id = R.id.girl2;
      CardView girl2 = ViewBindings.findChildViewById(rootView, id);
      if (girl2 == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.textureViewLeft;
      TextureView textureViewLeft = ViewBindings.findChildViewById(rootView, id);
      if (textureViewLeft == null) {
        break missingId;
      }

      id = R.id.textureViewRight;
      TextureView textureViewRight = ViewBindings.findChildViewById(rootView, id);
      if (textureViewRight == null) {
        break missingId;
      }

      id = R.id.videoPlaceholderLeft;
      View videoPlaceholderLeft = ViewBindings.findChildViewById(rootView, id);
      if (videoPlaceholderLeft == null) {
        break missingId;
      }

      id = R.id.videoPlaceholderRight;
      View videoPlaceholderRight = ViewBindings.findChildViewById(rootView, id);
      if (videoPlaceholderRight == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException here, after
      // every lookup has passed.
      return new ContentPaywallTopVideoBinding((ConstraintLayout) rootView, avatar, girl1, girl2,
          image, textureViewLeft, textureViewRight, videoPlaceholderLeft, videoPlaceholderRight);
    }
    // Resolves the numeric id to its full resource name, so the exception identifies the absent
    // child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
