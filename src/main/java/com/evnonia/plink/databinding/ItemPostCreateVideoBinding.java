/*
 * Binds the item_post_create_video layout: a LinearLayout root with a delete image view and a
 * thumbnail image view. inflate builds the tree and bind resolves buttonDelete, then thumbnail.
 * Either one missing makes bind throw, so a returned binding holds both.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

/**
 * Binding for item_post_create_video.
 */
public final class ItemPostCreateVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonDelete;

  @NonNull
  public final ImageView thumbnail;

  /**
   * Private, so instances exist only after bind has found both image views.
   */
  private ItemPostCreateVideoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView buttonDelete, @NonNull ImageView thumbnail) {
    this.rootView = rootView;
    this.buttonDelete = buttonDelete;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostCreateVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostCreateVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching gives the root suitable LayoutParams and keeps the
    // return value as the root for bind.
    View root = inflater.inflate(R.layout.item_post_create_video, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostCreateVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If buttonDelete is absent, id is R.id.buttonDelete, thumbnail is never looked up, and the
    // error names buttonDelete.
    missingId: {
      id = R.id.buttonDelete;
      ImageView buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      return new ItemPostCreateVideoBinding((LinearLayout) rootView, buttonDelete, thumbnail);
    }
    // Turns the failing numeric id into its resource name before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
