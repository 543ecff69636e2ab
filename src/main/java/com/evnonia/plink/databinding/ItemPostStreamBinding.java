/*
 * Holds direct references to the ten named child views of the item_post_stream layout, so callers
 * reach them without repeated id lookups. Either inflate overload builds the view tree and hands
 * its root to bind. bind resolves each child by id, checks that every one is present, and only
 * then calls the private constructor, so a binding never exists with a missing child. The root
 * must be a RelativeLayout, and getRoot returns that same view.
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

public final class ItemPostStreamBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot with its concrete
   * RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bigLike;

  @NonNull
  public final View blackout;

  @NonNull
  public final View bottomLayout;

  @NonNull
  public final LinearLayout contentRoot;

  @NonNull
  public final TextView ended;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView live;

  @NonNull
  public final TextView streamInfo;

  @NonNull
  public final View topLayout;

  @NonNull
  public final TextView viewers;

  /**
   * Private, so instances come only from bind, after every argument has been found non-null.
   */
  private ItemPostStreamBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bigLike,
      @NonNull View blackout, @NonNull View bottomLayout, @NonNull LinearLayout contentRoot,
      @NonNull TextView ended, @NonNull ImageView image, @NonNull TextView live,
      @NonNull TextView streamInfo, @NonNull View topLayout, @NonNull TextView viewers) {
    this.rootView = rootView;
    this.bigLike = bigLike;
    this.blackout = blackout;
    this.bottomLayout = bottomLayout;
    this.contentRoot = contentRoot;
    this.ended = ended;
    this.image = image;
    this.live = live;
    this.streamInfo = streamInfo;
    this.topLayout = topLayout;
    this.viewers = viewers;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostStreamBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, and the
    // view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. attachToRoot is false so
    // that inflate returns the inflated root itself, not the parent, and bind needs that root.
    View root = inflater.inflate(R.layout.item_post_stream, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostStreamBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id that failed,
    // so the code after the block knows which view was missing. Lookups run in this fixed order,
    // so if both ended and live are absent, the message names ended.
    missingId: {
      id = R.id.bigLike;
      ImageView bigLike = ViewBindings.findChildViewById(rootView, id);
      if (bigLike == null) {
        break missingId;
      }

      id = R.id.blackout;
      View blackout = ViewBindings.findChildViewById(rootView, id);
      if (blackout == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      View bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.contentRoot;
      LinearLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.ended;
      TextView ended = ViewBindings.findChildViewById(rootView, id);
      if (ended == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.live;
      TextView live = ViewBindings.findChildViewById(rootView, id);
      if (live == null) {
        break missingId;
      }

      id = R.id.streamInfo;
      TextView streamInfo = ViewBindings.findChildViewById(rootView, id);
      if (streamInfo == null) {
        break missingId;
      }

      id = R.id.topLayout;
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.viewers;
      TextView viewers = ViewBindings.findChildViewById(rootView, id);
      if (viewers == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if the
      // root passed in is not a RelativeLayout.
      return new ItemPostStreamBinding((RelativeLayout) rootView, bigLike, blackout, bottomLayout,
          contentRoot, ended, image, live, streamInfo, topLayout, viewers);
    }
    // getResourceName turns the failed id into its full name, so a missing viewers view gives a
    // message ending in id/viewers.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
