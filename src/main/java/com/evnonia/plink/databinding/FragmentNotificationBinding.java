/*
 * Gives typed access to the fragment_notification layout: a back button, seven SwitchCompat
 * toggles and a toolbar, all under a LinearLayout root. The inflate overloads build the tree from
 * the layout and hand its root to bind. Bind can also be called directly on a tree inflated
 * elsewhere. It resolves the nine views by id in a fixed order and builds the binding only if
 * every one exists; otherwise it throws a NullPointerException carrying the missing id's resource
 * name.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

/**
 * Holds no state beyond its final view references, so one instance stays tied to the single view
 * tree it was bound to.
 */
public final class FragmentNotificationBinding implements ViewBinding {
  /**
   * Root returned by getRoot. Because bind casts to LinearLayout, binding a tree whose root is a
   * different type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final SwitchCompat friendPlays;

  @NonNull
  public final SwitchCompat friendStreams;

  @NonNull
  public final SwitchCompat newAchievements;

  @NonNull
  public final SwitchCompat newPost;

  @NonNull
  public final SwitchCompat reactions;

  @NonNull
  public final SwitchCompat sharePost;

  @NonNull
  public final SwitchCompat shareYourPost;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Private, so instances only come from bind, which has already confirmed that none of the
   * arguments are null.
   */
  private FragmentNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView buttonBack, @NonNull SwitchCompat friendPlays,
      @NonNull SwitchCompat friendStreams, @NonNull SwitchCompat newAchievements,
      @NonNull SwitchCompat newPost, @NonNull SwitchCompat reactions,
      @NonNull SwitchCompat sharePost, @NonNull SwitchCompat shareYourPost,
      @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.friendPlays = friendPlays;
    this.friendStreams = friendStreams;
    this.newAchievements = newAchievements;
    this.newPost = newPost;
    this.reactions = reactions;
    this.sharePost = sharePost;
    this.shareYourPost = shareYourPost;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root comes back with no parent and no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding the view manually keeps root pointing at the inflated
    // LinearLayout. With attachToRoot true the inflater would return parent instead, and bind
    // would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_notification, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent fails here with
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break exits this block early with id left at the view that was not found. The block
    // cannot end any other way, because its last statement returns.
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.friendPlays;
      SwitchCompat friendPlays = ViewBindings.findChildViewById(rootView, id);
      if (friendPlays == null) {
        break missingId;
      }

      id = R.id.friendStreams;
      SwitchCompat friendStreams = ViewBindings.findChildViewById(rootView, id);
      if (friendStreams == null) {
        break missingId;
      }

      id = R.id.newAchievements;
      SwitchCompat newAchievements = ViewBindings.findChildViewById(rootView, id);
      if (newAchievements == null) {
        break missingId;
      }

      id = R.id.newPost;
      SwitchCompat newPost = ViewBindings.findChildViewById(rootView, id);
      if (newPost == null) {
        break missingId;
      }

      id = R.id.reactions;
      SwitchCompat reactions = ViewBindings.findChildViewById(rootView, id);
      if (reactions == null) {
        break missingId;
      }

      id = R.id.sharePost;
      SwitchCompat sharePost = ViewBindings.findChildViewById(rootView, id);
      if (sharePost == null) {
        break missingId;
      }

      id = R.id.shareYourPost;
      SwitchCompat shareYourPost = ViewBindings.findChildViewById(rootView, id);
      if (shareYourPost == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Only reachable after all nine lookups succeeded.
      return new FragmentNotificationBinding((LinearLayout) rootView, buttonBack, friendPlays,
          friendStreams, newAchievements, newPost, reactions, sharePost, shareYourPost, toolbar);
    }
    // getResourceName yields the full name of the failed id, so a missing sharePost shows up as a
    // name ending in id/sharePost, which points straight at the layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
