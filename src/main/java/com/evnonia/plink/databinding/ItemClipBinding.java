/*
 * Gives a clip item (the item_clip layout under a LinearLayout root) typed access to seventeen
 * child views. They include the avatar and user name, a texture view with background and play
 * images, like, big-like and subscribe images, a constraint layout, game layout, logo and name,
 * and text views for comments, content, delete, likes and share. inflate creates the tree and
 * hands it to bind, which looks up each child in alphabetical order of field name. bind builds the
 * binding through the private constructor only when all are found. One missing child aborts the
 * bind with a NullPointerException naming it, so no partly filled binding is returned.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.AvaView;

/**
 * Binding for item_clip.
 */
public final class ItemClipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvaView avatar;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView bigLike;

  @NonNull
  public final ImageView buttonSubscribe;

  @NonNull
  public final TextView comments;

  /**
   * This is a ConstraintLayout child inside the tree, not the root, which stays the private
   * LinearLayout.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView delete;

  @NonNull
  public final LinearLayout gameLayout;

  @NonNull
  public final ImageView gameLogo;

  @NonNull
  public final TextView gameName;

  @NonNull
  public final ImageView like;

  @NonNull
  public final TextView likes;

  @NonNull
  public final ImageView play;

  @NonNull
  public final TextView share;

  /**
   * Typed as TextureView, so the view at R.id.textureView must be a TextureView or a subclass; any
   * other type fails with ClassCastException at the lookup below.
   */
  @NonNull
  public final TextureView textureView;

  @NonNull
  public final TextView userName;

  /**
   * Parameters follow the same order as the lookups in bind, and every argument is a view already
   * confirmed non-null there.
   */
  private ItemClipBinding(@NonNull LinearLayout rootView, @NonNull AvaView avatar,
      @NonNull ImageView backgroundImage, @NonNull ImageView bigLike,
      @NonNull ImageView buttonSubscribe, @NonNull TextView comments,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView contentText,
      @NonNull TextView delete, @NonNull LinearLayout gameLayout, @NonNull ImageView gameLogo,
      @NonNull TextView gameName, @NonNull ImageView like, @NonNull TextView likes,
      @NonNull ImageView play, @NonNull TextView share, @NonNull TextureView textureView,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.backgroundImage = backgroundImage;
    this.bigLike = bigLike;
    this.buttonSubscribe = buttonSubscribe;
    this.comments = comments;
    this.constraintLayout = constraintLayout;
    this.contentText = contentText;
    this.delete = delete;
    this.gameLayout = gameLayout;
    this.gameLogo = gameLogo;
    this.gameName = gameName;
    this.like = like;
    this.likes = likes;
    this.play = play;
    this.share = share;
    this.textureView = textureView;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the clip's LinearLayout and not the parent;
    // the parent, if any, still provides layout params.
    View root = inflater.inflate(R.layout.item_clip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The seventeen lookups run in sequence, and each failure breaks out with id holding that
    // view's id, so only the first missing view is reported even when several are absent.
    missingId: {
      id = R.id.avatar;
      AvaView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.bigLike;
      ImageView bigLike = ViewBindings.findChildViewById(rootView, id);
      if (bigLike == null) {
        break missingId;
      }

      id = R.id.buttonSubscribe;
      ImageView buttonSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubscribe == null) {
        break missingId;
      }

      id = R.id.comments;
      TextView comments = ViewBindings.findChildViewById(rootView, id);
      if (comments == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.contentText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.gameLayout;
      LinearLayout gameLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameLayout == null) {
        break missingId;
      }

      id = R.id.gameLogo;
      ImageView gameLogo = ViewBindings.findChildViewById(rootView, id);
      if (gameLogo == null) {
        break missingId;
      }

      id = R.id.gameName;
      TextView gameName = ViewBindings.findChildViewById(rootView, id);
      if (gameName == null) {
        break missingId;
      }

      // like and likes are separate ids, an ImageView and a TextView, so swapping their types in
      // the layout breaks the lookups at this point.
      id = R.id.like;
      ImageView like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.likes;
      TextView likes = ViewBindings.findChildViewById(rootView, id);
      if (likes == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // If every earlier view is present but textureView is not, id equals R.id.textureView at the
      // break, and userName is not searched.
      id = R.id.textureView;
      TextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the cast requires the root passed to
      // bind to be a LinearLayout.
      return new ItemClipBinding((LinearLayout) rootView, avatar, backgroundImage, bigLike,
          buttonSubscribe, comments, constraintLayout, contentText, delete, gameLayout, gameLogo,
          gameName, like, likes, play, share, textureView, userName);
    }
    // The message is built from the last id tried, so a name ending in id/gameLogo appears when
    // gameLogo alone is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
