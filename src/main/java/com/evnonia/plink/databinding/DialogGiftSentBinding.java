/*
 * Binds the dialog_gift_sent layout, a LinearLayout root holding a share Button, an AvaView, an
 * image and two text views, to typed final fields. inflate creates the tree and passes the root to
 * bind. bind resolves the five children in declaration order and builds the binding only when all
 * are present; otherwise it throws with the name of the first missing id.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.AvaView;

public final class DialogGiftSentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonShare;

  @NonNull
  public final AvaView sentAvatar;

  @NonNull
  public final ImageView sentImage;

  @NonNull
  public final TextView sentTitle;

  @NonNull
  public final TextView sentUsername;

  /**
   * Private; bind is the single place that supplies these five non-null views.
   */
  private DialogGiftSentBinding(@NonNull LinearLayout rootView, @NonNull Button buttonShare,
      @NonNull AvaView sentAvatar, @NonNull ImageView sentImage, @NonNull TextView sentTitle,
      @NonNull TextView sentUsername) {
    this.rootView = rootView;
    this.buttonShare = buttonShare;
    this.sentAvatar = sentAvatar;
    this.sentImage = sentImage;
    this.sentTitle = sentTitle;
    this.sentUsername = sentUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiftSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root, which bind needs; the optional parent only
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_gift_sent, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftSentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.buttonShare;
      Button buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      id = R.id.sentAvatar;
      // The view under sentAvatar must be an AvaView or a subclass; anything else fails the
      // implicit cast on assignment with ClassCastException.
      AvaView sentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (sentAvatar == null) {
        break missingId;
      }

      id = R.id.sentImage;
      ImageView sentImage = ViewBindings.findChildViewById(rootView, id);
      if (sentImage == null) {
        break missingId;
      }

      id = R.id.sentTitle;
      TextView sentTitle = ViewBindings.findChildViewById(rootView, id);
      if (sentTitle == null) {
        break missingId;
      }

      id = R.id.sentUsername;
      TextView sentUsername = ViewBindings.findChildViewById(rootView, id);
      if (sentUsername == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the LinearLayout cast requires that root type.
      return new DialogGiftSentBinding((LinearLayout) rootView, buttonShare, sentAvatar, sentImage,
          sentTitle, sentUsername);
    }
    // Converts the int id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
