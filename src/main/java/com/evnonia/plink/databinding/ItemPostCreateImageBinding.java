/*
 * Binds the item_post_create_image layout, exposing a delete image view and the app's
 * AspectRatioImageView under a LinearLayout root. inflate creates the tree and bind looks up
 * buttonDelete, then image. bind throws at the first child it cannot find, so a binding it returns
 * has both views.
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
import com.evnonia.plink.wigets.AspectRatioImageView;

/**
 * Binding for item_post_create_image.
 */
public final class ItemPostCreateImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonDelete;

  /**
   * bind assigns this lookup to AspectRatioImageView, so a view with this id of another class
   * fails there with ClassCastException.
   */
  @NonNull
  public final AspectRatioImageView image;

  /**
   * Private; bind is the only caller, and it passes views it has already found.
   */
  private ItemPostCreateImageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView buttonDelete, @NonNull AspectRatioImageView image) {
    this.rootView = rootView;
    this.buttonDelete = buttonDelete;
    this.image = image;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostCreateImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostCreateImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; the root is attached by hand below so that bind gets
    // the root itself.
    View root = inflater.inflate(R.layout.item_post_create_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostCreateImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If buttonDelete exists but image does not, the break leaves id at R.id.image, and the
    // message names image.
    missingId: {
      id = R.id.buttonDelete;
      ImageView buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.image;
      AspectRatioImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new ItemPostCreateImageBinding((LinearLayout) rootView, buttonDelete, image);
    }
    // The message names the missing view through its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
