/*
 * Binds the item_xbox_clip layout, a ConstraintLayout root with six children: three TextViews, two
 * ImageViews and a LinearLayout. inflate inflates the layout and delegates to bind, which checks
 * each child in field order and throws NullPointerException naming the first id it cannot find.
 * The private constructor runs only after all six lookups succeed, so every field of a returned
 * binding refers to a view inside rootView.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemXboxClipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView duration;

  @NonNull
  public final LinearLayout gameLayout;

  @NonNull
  public final ImageView gameLogo;

  @NonNull
  public final TextView gameName;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView title;

  private ItemXboxClipBinding(@NonNull ConstraintLayout rootView, @NonNull TextView duration,
      @NonNull LinearLayout gameLayout, @NonNull ImageView gameLogo, @NonNull TextView gameName,
      @NonNull ImageView thumbnail, @NonNull TextView title) {
    this.rootView = rootView;
    this.duration = duration;
    this.gameLayout = gameLayout;
    this.gameLogo = gameLogo;
    this.gameName = gameName;
    this.thumbnail = thumbnail;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root; callers add or measure this view, not the children, when
    // placing the item.
    return rootView;
  }

  @NonNull
  public static ItemXboxClipBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so nothing is attached and no container layout parameters are applied
    // to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemXboxClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false while parent still supplies layout parameters; when attachToParent
    // is true, addView below attaches the view and parent must be non-null.
    View root = inflater.inflate(R.layout.item_xbox_clip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemXboxClipBinding bind(@NonNull View rootView) {
    // Stops at the first missing view, leaving its id for the error message.
    int id;
    // Lookups follow field order, so when gameLogo and thumbnail are both missing the exception
    // names gameLogo.
    missingId: {
      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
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

      id = R.id.thumbnail;
      // thumbnail and gameLogo are both ImageViews, so a layout that swapped their ids would still
      // bind without error.
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The arguments include three TextViews and two ImageViews, so their order must match the
      // constructor's parameters; a misordered call compiles but binds views to the wrong fields.
      return new ItemXboxClipBinding((ConstraintLayout) rootView, duration, gameLayout, gameLogo,
          gameName, thumbnail, title);
    }
    // Gives the package:type/entry name of the first missing id, for example ending in id/title
    // when only the final lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
