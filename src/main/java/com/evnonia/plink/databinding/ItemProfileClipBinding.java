/*
 * Gives typed access to the five child views of the item_profile_clip layout, whose root is a
 * ConstraintLayout. inflate creates the views, then bind finds likes, thumbnail, viewed,
 * viewedBlackout and views by id and passes them to the private constructor. bind also accepts a
 * view tree inflated elsewhere, as long as it contains all five ids under a ConstraintLayout root.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemProfileClipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView likes;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView viewed;

  @NonNull
  public final View viewedBlackout;

  @NonNull
  public final TextView views;

  private ItemProfileClipBinding(@NonNull ConstraintLayout rootView, @NonNull TextView likes,
      @NonNull ImageView thumbnail, @NonNull TextView viewed, @NonNull View viewedBlackout,
      @NonNull TextView views) {
    this.rootView = rootView;
    this.likes = likes;
    this.thumbnail = thumbnail;
    this.viewed = viewed;
    this.viewedBlackout = viewedBlackout;
    this.views = views;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileClipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the layout root as the return value; the parent,
    // when present, only shapes its layout params.
    View root = inflater.inflate(R.layout.item_profile_clip, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileClipBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    // The lookups stop at the first null, so with thumbnail and views both absent, only thumbnail
    // is reported and views is never searched for.
    missingId: {
      id = R.id.likes;
      TextView likes = ViewBindings.findChildViewById(rootView, id);
      if (likes == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.viewed;
      TextView viewed = ViewBindings.findChildViewById(rootView, id);
      if (viewed == null) {
        break missingId;
      }

      id = R.id.viewedBlackout;
      View viewedBlackout = ViewBindings.findChildViewById(rootView, id);
      if (viewedBlackout == null) {
        break missingId;
      }

      id = R.id.views;
      TextView views = ViewBindings.findChildViewById(rootView, id);
      if (views == null) {
        break missingId;
      }

      // All five children were found; the root cast requires a ConstraintLayout, or
      // ClassCastException is thrown.
      return new ItemProfileClipBinding((ConstraintLayout) rootView, likes, thumbnail, viewed,
          viewedBlackout, views);
    }
    // getResourceName maps the id back to its name, so a missing viewed label gives a message
    // ending in id/viewed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
