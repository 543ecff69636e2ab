/*
 * Binds the item_squad_add_member layout, whose root is a RelativeLayout, to five typed child
 * views. These are a FrameLayout container, an OvalAvatarView, an ImageView, a ProgressBar and a
 * TextView. Inflating goes through bind, which checks each view in a fixed order. Bind returns a
 * fully populated holder or throws naming the first missing id. The holder only exposes references
 * and has no state beyond them.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.OvalAvatarView;

public final class ItemSquadAddMemberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout actionLayout;

  @NonNull
  public final OvalAvatarView avatar;

  @NonNull
  public final ImageView buttonSend;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView name;

  private ItemSquadAddMemberBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout actionLayout, @NonNull OvalAvatarView avatar,
      @NonNull ImageView buttonSend, @NonNull ProgressBar loading, @NonNull TextView name) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.avatar = avatar;
    this.buttonSend = buttonSend;
    this.loading = loading;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSquadAddMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching. The result is detached until the caller adds getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSquadAddMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches, and the parent is used only for layout params. With
    // attachToParent true the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.item_squad_add_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSquadAddMemberBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from actionLayout to name. When several views are missing, only the first in
    // this order is reported. For example, if both buttonSend and name are absent, the message
    // names buttonSend.
    missingId: {
      id = R.id.actionLayout;
      FrameLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.avatar;
      OvalAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.buttonSend;
      ImageView buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ItemSquadAddMemberBinding((RelativeLayout) rootView, actionLayout, avatar,
          buttonSend, loading, name);
    }
    // id still holds the value set just before the failed lookup, so the resource name identifies
    // exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
