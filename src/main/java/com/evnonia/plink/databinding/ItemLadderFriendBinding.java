/*
 * Wraps the item_ladder_friend layout and gives typed access to six child views, one of them the
 * app's own AvaView. inflate builds the view tree and bind resolves the children by id in a fixed
 * order. The first absent child ends the search with an exception. Otherwise the private
 * constructor stores all of them next to the LinearLayout root.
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
import com.evnonia.plink.wigets.AvaView;

/**
 * Binding for item_ladder_friend.
 */
public final class ItemLadderFriendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind assigns the generic result of findChildViewById to AvaView, so a view with this id of
   * another class fails with ClassCastException at that assignment.
   */
  @NonNull
  public final AvaView avatar;

  @NonNull
  public final TextView score;

  @NonNull
  public final ImageView tierIcon;

  @NonNull
  public final LinearLayout tierLayout;

  @NonNull
  public final TextView tierName;

  @NonNull
  public final TextView username;

  /**
   * Reached only from bind, after each of the six lookups has returned a view.
   */
  private ItemLadderFriendBinding(@NonNull LinearLayout rootView, @NonNull AvaView avatar,
      @NonNull TextView score, @NonNull ImageView tierIcon, @NonNull LinearLayout tierLayout,
      @NonNull TextView tierName, @NonNull TextView username) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.score = score;
    this.tierIcon = tierIcon;
    this.tierLayout = tierLayout;
    this.tierName = tierName;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLadderFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLadderFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching happens separately below so that bind
    // gets the inflated root and not the parent.
    View root = inflater.inflate(R.layout.item_ladder_friend, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLadderFriendBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run avatar, score, tierIcon, tierLayout, tierName, username. If tierIcon is
    // absent, id holds R.id.tierIcon at the break, the last three are never searched, and the
    // error names tierIcon.
    missingId: {
      id = R.id.avatar;
      AvaView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.tierIcon;
      ImageView tierIcon = ViewBindings.findChildViewById(rootView, id);
      if (tierIcon == null) {
        break missingId;
      }

      id = R.id.tierLayout;
      LinearLayout tierLayout = ViewBindings.findChildViewById(rootView, id);
      if (tierLayout == null) {
        break missingId;
      }

      id = R.id.tierName;
      TextView tierName = ViewBindings.findChildViewById(rootView, id);
      if (tierName == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      return new ItemLadderFriendBinding((LinearLayout) rootView, avatar, score, tierIcon,
          tierLayout, tierName, username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message joins a fixed prefix with the resource name of the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
