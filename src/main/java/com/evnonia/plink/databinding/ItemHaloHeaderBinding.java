/*
 * Inflates the item_halo_header layout and binds five views under its LinearLayout root: avatar
 * and platform as ImageViews, and matches, playtime and username as TextViews. Control runs from
 * either inflate overload into bind. bind finds each child by id and either returns a binding with
 * every field filled or throws naming the first child it could not find.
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
 * Binding for item_halo_header.
 */
public final class ItemHaloHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The first child bind looks for; if it is absent, no other lookup runs.
   */
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView matches;

  @NonNull
  public final ImageView platform;

  @NonNull
  public final TextView playtime;

  @NonNull
  public final TextView username;

  private ItemHaloHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull TextView matches, @NonNull ImageView platform, @NonNull TextView playtime,
      @NonNull TextView username) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.matches = matches;
    this.platform = platform;
    this.playtime = playtime;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHaloHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the header detached; its root layout attributes get no
    // container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHaloHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params, because attach is false, so root is
    // always the header itself. When attachToParent is true, it is added to parent here, which
    // must then not be null.
    View root = inflater.inflate(R.layout.item_halo_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHaloHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go avatar, matches, platform, playtime, username, and id is set before each one. For
    // example, if only username is missing, all four earlier lookups succeed and id is left as
    // R.id.username.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.matches;
      TextView matches = ViewBindings.findChildViewById(rootView, id);
      if (matches == null) {
        break missingId;
      }

      id = R.id.platform;
      // Assigned to an ImageView variable, so a view with this id of a different type fails with a
      // cast error instead of the missing-view exception.
      ImageView platform = ViewBindings.findChildViewById(rootView, id);
      if (platform == null) {
        break missingId;
      }

      id = R.id.playtime;
      TextView playtime = ViewBindings.findChildViewById(rootView, id);
      if (playtime == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The root cast needs the layout's top element to be a LinearLayout.
      return new ItemHaloHeaderBinding((LinearLayout) rootView, avatar, matches, platform, playtime,
          username);
    }
    // Reached only through a break. The id is turned into its resource name, so the example above
    // gives a message ending in id/username.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
