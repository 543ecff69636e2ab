/*
 * Binds the item_event_create_common_game layout, whose root is a RelativeLayout, to five named
 * child views: a plain View, two ImageViews, a TextView and a FrameLayout. inflate creates the
 * layout and delegates to bind; bind resolves the children by id in declaration order and throws
 * NullPointerException naming the first one it cannot find, so no instance is returned with a
 * field missing.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemEventCreateCommonGameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed only as View, so any view class under R.id.checkIcon satisfies the lookup.
   */
  @NonNull
  public final View checkIcon;

  @NonNull
  public final ImageView gameIcon;

  @NonNull
  public final TextView gameTitle;

  @NonNull
  public final FrameLayout logoLayout;

  @NonNull
  public final ImageView platformLogo;

  private ItemEventCreateCommonGameBinding(@NonNull RelativeLayout rootView,
      @NonNull View checkIcon, @NonNull ImageView gameIcon, @NonNull TextView gameTitle,
      @NonNull FrameLayout logoLayout, @NonNull ImageView platformLogo) {
    this.rootView = rootView;
    this.checkIcon = checkIcon;
    this.gameIcon = gameIcon;
    this.gameTitle = gameTitle;
    this.logoLayout = logoLayout;
    this.platformLogo = platformLogo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventCreateCommonGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventCreateCommonGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root rather than parent; when
    // attachToParent is true the explicit addView attaches it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_event_create_common_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventCreateCommonGameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // If, say, gameIcon and platformLogo are both absent, the block is left right after the
    // gameIcon lookup, id holds R.id.gameIcon, and platformLogo is never looked up.
    missingId: {
      id = R.id.checkIcon;
      View checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.gameIcon;
      ImageView gameIcon = ViewBindings.findChildViewById(rootView, id);
      if (gameIcon == null) {
        break missingId;
      }

      id = R.id.gameTitle;
      TextView gameTitle = ViewBindings.findChildViewById(rootView, id);
      if (gameTitle == null) {
        break missingId;
      }

      id = R.id.logoLayout;
      FrameLayout logoLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoLayout == null) {
        break missingId;
      }

      id = R.id.platformLogo;
      ImageView platformLogo = ViewBindings.findChildViewById(rootView, id);
      if (platformLogo == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout; any other root type throws ClassCastException
      // here.
      return new ItemEventCreateCommonGameBinding((RelativeLayout) rootView, checkIcon, gameIcon,
          gameTitle, logoLayout, platformLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
