/*
 * Gives typed access to the views of the item_universal_stats_header layout. Each inflate overload
 * builds the layout and passes its root to bind. bind finds nine child views by ID, including the
 * app's own AvaView, and gives them to the private constructor along with the root cast to
 * RelativeLayout. Binding is all or nothing: the first missing ID ends it with a
 * NullPointerException that names that ID.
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
import com.evnonia.plink.wigets.AvaView;

public final class ItemUniversalStatsHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * AvaView is the app's own view class, so the layout must declare this ID with that class for
   * the typed lookup in bind to succeed.
   */
  @NonNull
  public final AvaView avatar;

  @NonNull
  public final FrameLayout avatarLayout;

  @NonNull
  public final ImageView background;

  @NonNull
  public final RelativeLayout backgroundLayout;

  @NonNull
  public final ImageView gameLogo;

  @NonNull
  public final TextView isnew;

  @NonNull
  public final TextView lastPlayed;

  @NonNull
  public final ImageView platform;

  @NonNull
  public final TextView username;

  private ItemUniversalStatsHeaderBinding(@NonNull RelativeLayout rootView, @NonNull AvaView avatar,
      @NonNull FrameLayout avatarLayout, @NonNull ImageView background,
      @NonNull RelativeLayout backgroundLayout, @NonNull ImageView gameLogo,
      @NonNull TextView isnew, @NonNull TextView lastPlayed, @NonNull ImageView platform,
      @NonNull TextView username) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarLayout = avatarLayout;
    this.background = background;
    this.backgroundLayout = backgroundLayout;
    this.gameLogo = gameLogo;
    this.isnew = isnew;
    this.lastPlayed = lastPlayed;
    this.platform = platform;
    this.username = username;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUniversalStatsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUniversalStatsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams for the root; passing false keeps the return value the
    // item root, not the parent.
    View root = inflater.inflate(R.layout.item_universal_stats_header, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so a failed lookup still leaves the view added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemUniversalStatsHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A null result breaks out of this block past the return, leaving id set to the view that
    // failed. Lookups run from avatar down to username, and the first one missing is the one
    // reported.
    missingId: {
      id = R.id.avatar;
      AvaView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarLayout;
      FrameLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.backgroundLayout;
      RelativeLayout backgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.gameLogo;
      ImageView gameLogo = ViewBindings.findChildViewById(rootView, id);
      if (gameLogo == null) {
        break missingId;
      }

      id = R.id.isnew;
      TextView isnew = ViewBindings.findChildViewById(rootView, id);
      if (isnew == null) {
        break missingId;
      }

      id = R.id.lastPlayed;
      TextView lastPlayed = ViewBindings.findChildViewById(rootView, id);
      if (lastPlayed == null) {
        break missingId;
      }

      id = R.id.platform;
      ImageView platform = ViewBindings.findChildViewById(rootView, id);
      if (platform == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw a ClassCastException even when
      // every child was found.
      return new ItemUniversalStatsHeaderBinding((RelativeLayout) rootView, avatar, avatarLayout,
          background, backgroundLayout, gameLogo, isnew, lastPlayed, platform, username);
    }
    // The full resource name makes the error identify the missing view by name rather than by
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
