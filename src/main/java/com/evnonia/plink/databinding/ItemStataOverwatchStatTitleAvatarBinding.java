/*
 * Holds typed references to the root, the avatar image view and the title and username text views
 * of the item_stata_overwatch_stat_title_avatar layout. Inflation passes the root to bind, which
 * looks the three up by id and either builds the binding or throws an exception naming the first
 * one not found.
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
 * Binding for item_stata_overwatch_stat_title_avatar.
 */
public final class ItemStataOverwatchStatTitleAvatarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView username;

  /**
   * Private, so a binding exists only after bind has found all three views, keeping every public
   * field non-null.
   */
  private ItemStataOverwatchStatTitleAvatarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatar, @NonNull TextView title, @NonNull TextView username) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.title = title;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStataOverwatchStatTitleAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStataOverwatchStatTitleAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params but attaching waits for the next lines, so the item root
    // reaches bind and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_stata_overwatch_stat_title_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStataOverwatchStatTitleAvatarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup runs avatar, then title, then username. A missing title therefore reports title and
    // leaves username unchecked.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // Casting requires the layout root to be a LinearLayout; otherwise ClassCastException.
      return new ItemStataOverwatchStatTitleAvatarBinding((LinearLayout) rootView, avatar, title,
          username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
