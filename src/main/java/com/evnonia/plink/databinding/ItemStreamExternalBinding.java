/*
 * Binds the item_stream_external layout, a LinearLayout root with six required children, one of
 * them the app's OvalAvatarView. The inflate overloads create the view tree and defer to bind, and
 * bind looks up each child by id, returning a fully populated binding or throwing with the name of
 * the first child it could not find. Fields are final and set once in the private constructor, so
 * the references never change after binding.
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
import com.evnonia.plink.wigets.OvalAvatarView;

public final class ItemStreamExternalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OvalAvatarView avatar;

  @NonNull
  public final TextView game;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView streamer;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView viewers;

  private ItemStreamExternalBinding(@NonNull LinearLayout rootView,
      @NonNull OvalAvatarView avatar, @NonNull TextView game, @NonNull ImageView image,
      @NonNull TextView streamer, @NonNull TextView title, @NonNull TextView viewers) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.game = game;
    this.image = image;
    this.streamer = streamer;
    this.title = title;
    this.viewers = viewers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStreamExternalBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, giving a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStreamExternalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout root rather than the parent;
    // the optional addView afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.item_stream_external, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStreamExternalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Checks run avatar, game, image, streamer, title, viewers; e.g. with image and title both
    // absent, the error names image.
    missingId: {
      id = R.id.avatar;
      OvalAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.game;
      TextView game = ViewBindings.findChildViewById(rootView, id);
      if (game == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.streamer;
      TextView streamer = ViewBindings.findChildViewById(rootView, id);
      if (streamer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewers;
      TextView viewers = ViewBindings.findChildViewById(rootView, id);
      if (viewers == null) {
        break missingId;
      }

      // All six children were found; the cast demands a LinearLayout root.
      return new ItemStreamExternalBinding((LinearLayout) rootView, avatar, game, image, streamer,
          title, viewers);
    }
    // Converts the numeric id of the first absent child into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
