/*
 * Wraps the item_create_squad_add_friend layout, whose root is a LinearLayout, and keeps typed
 * references to its invite and title text views. Both inflate overloads create the view and end in
 * bind, and bind can also wrap a view inflated elsewhere. Each child is looked up once in bind, so
 * callers read the final fields instead of searching the view tree again.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemCreateSquadAddFriendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView invite;

  @NonNull
  public final TextView title;

  private ItemCreateSquadAddFriendBinding(@NonNull LinearLayout rootView,
      @NonNull TextView invite, @NonNull TextView title) {
    this.rootView = rootView;
    this.invite = invite;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreateSquadAddFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreateSquadAddFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the inflated view rather than parent;
    // a non-null parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.item_create_squad_add_friend, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so that flag needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreateSquadAddFriendBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block; id then names the missing view.
    int id;
    missingId: {
      id = R.id.invite;
      TextView invite = ViewBindings.findChildViewById(rootView, id);
      if (invite == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemCreateSquadAddFriendBinding((LinearLayout) rootView, invite, title);
    }
    // If both ids are absent, the message names invite, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
