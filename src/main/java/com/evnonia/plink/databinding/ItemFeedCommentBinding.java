/*
 * Gives typed access to the views of the item_feed_comment layout under a LinearLayout root, among
 * them an AspectRatioGifView, an AvaView, a FlowLayout and a HashTagsTextView. Callers get an
 * instance from inflate, which inflates R.layout.item_feed_comment and passes the root to bind, or
 * from bind on a view inflated elsewhere. bind finds ten children by id, one after another, and
 * throws NullPointerException naming the first id with no view, so every field of a returned
 * instance refers to a view.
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
import com.evnonia.plink.wigets.AspectRatioGifView;
import com.evnonia.plink.wigets.AvaView;
import com.evnonia.plink.wigets.FlowLayout;
import com.evnonia.plink.wigets.HashTagsTextView;

public final class ItemFeedCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AspectRatioGifView gifImageView;

  @NonNull
  public final AvaView ivAvatar;

  @NonNull
  public final FlowLayout likesLayout;

  @NonNull
  public final ImageView platformIcon;

  @NonNull
  public final LinearLayout platformLayout;

  @NonNull
  public final TextView platformTitle;

  @NonNull
  public final ImageView sticker;

  @NonNull
  public final ImageView stickerImage;

  @NonNull
  public final HashTagsTextView tvContent;

  @NonNull
  public final TextView tvOwnerName;

  /**
   * Reached only from bind once all ten lookups have returned views; the fields are final, so the
   * references never change after this.
   */
  private ItemFeedCommentBinding(@NonNull LinearLayout rootView,
      @NonNull AspectRatioGifView gifImageView, @NonNull AvaView ivAvatar,
      @NonNull FlowLayout likesLayout, @NonNull ImageView platformIcon,
      @NonNull LinearLayout platformLayout, @NonNull TextView platformTitle,
      @NonNull ImageView sticker, @NonNull ImageView stickerImage,
      @NonNull HashTagsTextView tvContent, @NonNull TextView tvOwnerName) {
    this.rootView = rootView;
    this.gifImageView = gifImageView;
    this.ivAvatar = ivAvatar;
    this.likesLayout = likesLayout;
    this.platformIcon = platformIcon;
    this.platformLayout = platformLayout;
    this.platformTitle = platformTitle;
    this.sticker = sticker;
    this.stickerImage = stickerImage;
    this.tvContent = tvContent;
    this.tvOwnerName = tvOwnerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout_* attributes on the root are not converted to layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the comment item's root, which bind
    // expects; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_feed_comment, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, else addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedCommentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Ten lookups run in order from gifImageView to tvOwnerName; the first null one breaks out
    // with id still set to it, and later views are not checked.
    missingId: {
      id = R.id.gifImageView;
      AspectRatioGifView gifImageView = ViewBindings.findChildViewById(rootView, id);
      if (gifImageView == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      // The assignment casts to AvaView, so a view of a different class under R.id.ivAvatar throws
      // ClassCastException rather than being reported as missing.
      AvaView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.likesLayout;
      FlowLayout likesLayout = ViewBindings.findChildViewById(rootView, id);
      if (likesLayout == null) {
        break missingId;
      }

      id = R.id.platformIcon;
      ImageView platformIcon = ViewBindings.findChildViewById(rootView, id);
      if (platformIcon == null) {
        break missingId;
      }

      id = R.id.platformLayout;
      LinearLayout platformLayout = ViewBindings.findChildViewById(rootView, id);
      if (platformLayout == null) {
        break missingId;
      }

      id = R.id.platformTitle;
      TextView platformTitle = ViewBindings.findChildViewById(rootView, id);
      if (platformTitle == null) {
        break missingId;
      }

      id = R.id.sticker;
      ImageView sticker = ViewBindings.findChildViewById(rootView, id);
      if (sticker == null) {
        break missingId;
      }

      id = R.id.stickerImage;
      ImageView stickerImage = ViewBindings.findChildViewById(rootView, id);
      if (stickerImage == null) {
        break missingId;
      }

      id = R.id.tvContent;
      HashTagsTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvOwnerName;
      TextView tvOwnerName = ViewBindings.findChildViewById(rootView, id);
      if (tvOwnerName == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type throws ClassCastException.
      return new ItemFeedCommentBinding((LinearLayout) rootView, gifImageView, ivAvatar, likesLayout,
          platformIcon, platformLayout, platformTitle, sticker, stickerImage, tvContent,
          tvOwnerName);
    }
    // Example: with every view present except tvContent, id is R.id.tvContent and the exception
    // text is the fixed prefix followed by that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
