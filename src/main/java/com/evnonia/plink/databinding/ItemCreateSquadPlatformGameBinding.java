/*
 * Wraps the item_create_squad_platform_game layout, a LinearLayout root with an arrow icon, a
 * RelativeLayout named gameLayout, an OvalAvatarView image, and name, platform, selectGame and
 * title labels. bind checks the seven ids in declaration order and builds the binding only after
 * every one is found. Otherwise it throws a NullPointerException naming the first absent id. Both
 * inflate overloads finish by calling bind, so they fail the same way.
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
import com.evnonia.plink.wigets.OvalAvatarView;

public final class ItemCreateSquadPlatformGameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final RelativeLayout gameLayout;

  /**
   * The lookup's generic result is cast to OvalAvatarView on assignment, so a view of another
   * class under this id fails with ClassCastException.
   */
  @NonNull
  public final OvalAvatarView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView platform;

  @NonNull
  public final TextView selectGame;

  @NonNull
  public final TextView title;

  private ItemCreateSquadPlatformGameBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrow, @NonNull RelativeLayout gameLayout,
      @NonNull OvalAvatarView image, @NonNull TextView name, @NonNull TextView platform,
      @NonNull TextView selectGame, @NonNull TextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.gameLayout = gameLayout;
    this.image = image;
    this.name = name;
    this.platform = platform;
    this.selectGame = selectGame;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreateSquadPlatformGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreateSquadPlatformGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the item root even when parent
    // is set; parent then only provides layout parameters.
    View root = inflater.inflate(R.layout.item_create_squad_platform_game, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreateSquadPlatformGameBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block; id then names the missing view.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // This id is camel case, unlike the snake-case ids around it, so the resource name in a
      // failure message reads gameLayout.
      id = R.id.gameLayout;
      RelativeLayout gameLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameLayout == null) {
        break missingId;
      }

      id = R.id.image;
      OvalAvatarView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.platform;
      TextView platform = ViewBindings.findChildViewById(rootView, id);
      if (platform == null) {
        break missingId;
      }

      id = R.id.select_game;
      TextView selectGame = ViewBindings.findChildViewById(rootView, id);
      if (selectGame == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The LinearLayout cast assumes the layout root type; a different root passed to bind throws
      // ClassCastException after all lookups pass.
      return new ItemCreateSquadPlatformGameBinding((LinearLayout) rootView, arrow, gameLayout,
          image, name, platform, selectGame, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
