/*
 * Collects the seven child views of the item_successful_matches layout, a ConstraintLayout root,
 * into final typed fields. The layout ids are snake_case, such as game_icon, while the fields are
 * camelCase, such as gameIcon, and bind maps each id to its field. inflate creates the tree and
 * defers to bind; bind returns only when every child is found and otherwise throws naming the
 * absent one. Two fields, gameIcon and userAvatar, share the app's AvatarView type but come from
 * different ids.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.AvatarView;

public final class ItemSuccessfulMatchesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final AvatarView gameIcon;

  @NonNull
  public final TextView gameName;

  @NonNull
  public final ImageView gamePlatform;

  @NonNull
  public final AvatarView userAvatar;

  @NonNull
  public final CardView userContainer;

  @NonNull
  public final TextView userName;

  private ItemSuccessfulMatchesBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date,
      @NonNull AvatarView gameIcon, @NonNull TextView gameName, @NonNull ImageView gamePlatform,
      @NonNull AvatarView userAvatar, @NonNull CardView userContainer,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.date = date;
    this.gameIcon = gameIcon;
    this.gameName = gameName;
    this.gamePlatform = gamePlatform;
    this.userAvatar = userAvatar;
    this.userContainer = userContainer;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSuccessfulMatchesBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root, since neither a parent nor attaching is requested.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSuccessfulMatchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is left to addView so the returned
    // view is the layout root.
    View root = inflater.inflate(R.layout.item_successful_matches, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSuccessfulMatchesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookup order is date, game_icon, game_name, game_platform, user_avatar, user_container,
    // user_name; the first one absent ends the block.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.game_icon;
      AvatarView gameIcon = ViewBindings.findChildViewById(rootView, id);
      if (gameIcon == null) {
        break missingId;
      }

      id = R.id.game_name;
      TextView gameName = ViewBindings.findChildViewById(rootView, id);
      if (gameName == null) {
        break missingId;
      }

      id = R.id.game_platform;
      ImageView gamePlatform = ViewBindings.findChildViewById(rootView, id);
      if (gamePlatform == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      AvatarView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_container;
      CardView userContainer = ViewBindings.findChildViewById(rootView, id);
      if (userContainer == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Every lookup succeeded; the root must be a ConstraintLayout or the cast throws.
      return new ItemSuccessfulMatchesBinding((ConstraintLayout) rootView, date, gameIcon,
          gameName, gamePlatform, userAvatar, userContainer, userName);
    }
    // The message carries the full resource name, for example ending in id/game_icon rather than
    // the field name gameIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
