/*
 * Binds the item_post_create_youtube layout, exposing a delete image view, a second image view and
 * a title text view under a LinearLayout root. Each inflate overload inflates the layout and calls
 * bind. bind resolves the children in the order buttonDelete, image, title and throws at the first
 * absent one. So a constructed binding never holds a missing view.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

/**
 * Binding for item_post_create_youtube.
 */
public final class ItemPostCreateYoutubeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonDelete;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  /**
   * Called only from bind, after all three lookups have succeeded.
   */
  private ItemPostCreateYoutubeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView buttonDelete, @NonNull ImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonDelete = buttonDelete;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostCreateYoutubeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostCreateYoutubeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams; attaching is done separately so that bind receives
    // the inflated root and not the parent.
    View root = inflater.inflate(R.layout.item_post_create_youtube, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostCreateYoutubeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If buttonDelete and image are found but title is not, id is R.id.title at the break, and the
    // message names title.
    missingId: {
      id = R.id.buttonDelete;
      ImageView buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemPostCreateYoutubeBinding((LinearLayout) rootView, buttonDelete, image, title);
    }
    // The resource name of the missing view becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
