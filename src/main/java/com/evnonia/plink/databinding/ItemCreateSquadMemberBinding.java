/*
 * Wraps the item_create_squad_member layout: a ConstraintLayout root with add and remove icons, an
 * avatar, a name label and an endBarrier. bind looks the five children up in the order add,
 * avatar, end_barrier, name, remove and stops at the first one that is absent. A layout lacking
 * several of them therefore reports only the earliest. The inflate overloads create the view and
 * hand it to bind.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.OvalAvatarView;

public final class ItemCreateSquadMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView add;

  @NonNull
  public final OvalAvatarView avatar;

  /**
   * A Barrier is a ConstraintLayout helper that is itself a View, so it is looked up by id and
   * required just like the visible children.
   */
  @NonNull
  public final Barrier endBarrier;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView remove;

  private ItemCreateSquadMemberBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView add,
      @NonNull OvalAvatarView avatar, @NonNull Barrier endBarrier, @NonNull TextView name,
      @NonNull ImageView remove) {
    this.rootView = rootView;
    this.add = add;
    this.avatar = avatar;
    this.endBarrier = endBarrier;
    this.name = name;
    this.remove = remove;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreateSquadMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreateSquadMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached. When attachToParent is true, addView on parent attaches it,
    // so that flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_create_squad_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreateSquadMemberBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block; id then names the missing view.
    int id;
    missingId: {
      id = R.id.add;
      ImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.avatar;
      OvalAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.end_barrier;
      Barrier endBarrier = ViewBindings.findChildViewById(rootView, id);
      if (endBarrier == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.remove;
      ImageView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      return new ItemCreateSquadMemberBinding((ConstraintLayout) rootView, add, avatar, endBarrier,
          name, remove);
    }
    // getResourceName gives the full resource name of the failing id for the message. For example,
    // a layout with no end_barrier yields a message ending in that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
