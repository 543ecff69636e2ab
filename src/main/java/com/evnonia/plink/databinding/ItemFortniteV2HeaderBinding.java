/*
 * Binds a header layout on a ConstraintLayout root: an avatar image with its frame, a platform
 * icon, a clock icon, a playtime value with its caption, and a user name. bind looks up all seven
 * children in a fixed order and builds the binding only when every one is found. inflate produces
 * the root view and hands it to bind. The binding holds view references only and sets no content
 * on them.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemFortniteV2HeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * avatar and avatarLayout are each searched from the root; bind does not check that the image
   * actually sits inside the frame.
   */
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final FrameLayout avatarLayout;

  @NonNull
  public final ImageView clock;

  @NonNull
  public final ImageView platform;

  @NonNull
  public final TextView playtime;

  @NonNull
  public final TextView playtimeTitle;

  @NonNull
  public final TextView username;

  /**
   * The constructor is private, so instances come only from bind, after every child has been
   * found.
   */
  private ItemFortniteV2HeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatar, @NonNull FrameLayout avatarLayout, @NonNull ImageView clock,
      @NonNull ImageView platform, @NonNull TextView playtime, @NonNull TextView playtimeTitle,
      @NonNull TextView username) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarLayout = avatarLayout;
    this.clock = clock;
    this.platform = platform;
    this.playtime = playtime;
    this.playtimeTitle = playtimeTitle;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFortniteV2HeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFortniteV2HeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params to the inflated view without adding it; attachToParent adds
    // it afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_fortnite_v2_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFortniteV2HeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // The lookups follow field order, and the first one that is absent ends the block. For
      // example, with avatar present and avatarLayout missing, id still holds R.id.avatarLayout,
      // so the message names that id and clock, platform and the rest are never searched.
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarLayout;
      FrameLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.clock;
      ImageView clock = ViewBindings.findChildViewById(rootView, id);
      if (clock == null) {
        break missingId;
      }

      id = R.id.platform;
      ImageView platform = ViewBindings.findChildViewById(rootView, id);
      if (platform == null) {
        break missingId;
      }

      id = R.id.playtime;
      TextView playtime = ViewBindings.findChildViewById(rootView, id);
      if (playtime == null) {
        break missingId;
      }

      id = R.id.playtimeTitle;
      TextView playtimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (playtimeTitle == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all seven lookups succeed, so a root of another
      // type throws ClassCastException here.
      return new ItemFortniteV2HeaderBinding((ConstraintLayout) rootView, avatar, avatarLayout,
          clock, platform, playtime, playtimeTitle, username);
    }
    // The failing id is turned into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
