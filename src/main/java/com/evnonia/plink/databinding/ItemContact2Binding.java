/*
 * Binds the item_contact_2 layout: a RelativeLayout root holding an AvaView, name and status
 * TextViews, a game section with logo, picture, gradient overlay and title, and favorite, platform
 * and new-match views. All thirteen child views are required. bind looks each one up once, in a
 * fixed alphabetical order, and either builds the binding or throws with the first missing id's
 * name. The fields are public and final, so they refer to the same views for the whole life of the
 * binding.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.AvaView;

public final class ItemContact2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvaView avatar;

  /**
   * Typed as a plain View, so only View methods such as listeners or visibility are available
   * without a cast.
   */
  @NonNull
  public final View clickLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView favoriteIcon;

  @NonNull
  public final LinearLayout gameLayout;

  @NonNull
  public final ImageView gameLogo;

  @NonNull
  public final ImageView gamePicture;

  /**
   * Also a plain View: the binding requires only that a view with this id exists, whatever its
   * class.
   */
  @NonNull
  public final View gamePictureGradient;

  @NonNull
  public final TextView gameTitle;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView newMatch;

  @NonNull
  public final ImageView platformIcon;

  @NonNull
  public final TextView statusText;

  /**
   * The argument order follows the lookup order in bind. With fourteen parameters of overlapping
   * types, swapping two of the same type would still compile.
   */
  private ItemContact2Binding(@NonNull RelativeLayout rootView, @NonNull AvaView avatar,
      @NonNull View clickLayout, @NonNull LinearLayout contentLayout,
      @NonNull ImageView favoriteIcon, @NonNull LinearLayout gameLayout,
      @NonNull ImageView gameLogo, @NonNull ImageView gamePicture,
      @NonNull View gamePictureGradient, @NonNull TextView gameTitle, @NonNull TextView name,
      @NonNull TextView newMatch, @NonNull ImageView platformIcon, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.clickLayout = clickLayout;
    this.contentLayout = contentLayout;
    this.favoriteIcon = favoriteIcon;
    this.gameLayout = gameLayout;
    this.gameLogo = gameLogo;
    this.gamePicture = gamePicture;
    this.gamePictureGradient = gamePictureGradient;
    this.gameTitle = gameTitle;
    this.name = name;
    this.newMatch = newMatch;
    this.platformIcon = platformIcon;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContact2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContact2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params for the parent while
    // still returning the root itself, which bind casts to RelativeLayout.
    View root = inflater.inflate(R.layout.item_contact_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContact2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // AvaView is the app's own view class, and the lookup result is cast to it on assignment. A
      // different class with this id throws ClassCastException rather than taking the break.
      id = R.id.avatar;
      AvaView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.clickLayout;
      View clickLayout = ViewBindings.findChildViewById(rootView, id);
      if (clickLayout == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.favoriteIcon;
      ImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIcon == null) {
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

      id = R.id.gamePicture;
      ImageView gamePicture = ViewBindings.findChildViewById(rootView, id);
      if (gamePicture == null) {
        break missingId;
      }

      id = R.id.gamePictureGradient;
      // Found like any other child. A null here stops the lookup before gameTitle, just as the
      // typed views do.
      View gamePictureGradient = ViewBindings.findChildViewById(rootView, id);
      if (gamePictureGradient == null) {
        break missingId;
      }

      id = R.id.gameTitle;
      TextView gameTitle = ViewBindings.findChildViewById(rootView, id);
      if (gameTitle == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.newMatch;
      TextView newMatch = ViewBindings.findChildViewById(rootView, id);
      if (newMatch == null) {
        break missingId;
      }

      id = R.id.platformIcon;
      ImageView platformIcon = ViewBindings.findChildViewById(rootView, id);
      if (platformIcon == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. The cast requires the layout root to be a
      // RelativeLayout.
      return new ItemContact2Binding((RelativeLayout) rootView, avatar, clickLayout, contentLayout,
          favoriteIcon, gameLayout, gameLogo, gamePicture, gamePictureGradient, gameTitle, name,
          newMatch, platformIcon, statusText);
    }
    // Example: if every view up to name is found but newMatch is missing, id is R.id.newMatch
    // here, and platformIcon and statusText are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
