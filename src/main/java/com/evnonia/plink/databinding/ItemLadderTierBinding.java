/*
 * Binds the item_ladder_tier layout, whose root is a ConstraintLayout rather than a LinearLayout,
 * to typed references for thirteen child views. Either inflate overload builds the tree and gives
 * its root to bind. bind finds each child by id in a fixed order and passes them to the private
 * constructor, or throws naming the first missing view. The five avatar slots are separate fields
 * rather than an array, so code that fills them has to address each one by name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.AvaView;

/**
 * All fields are final and non-null once built, so a binding always mirrors one complete inflated
 * tree.
 */
public final class ItemLadderTierBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, and getRoot returns that narrower type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * avatar1 through avatar5 are five fixed references. Their count is set by the layout, not by
   * any value held here.
   */
  @NonNull
  public final AvaView avatar1;

  @NonNull
  public final AvaView avatar2;

  @NonNull
  public final AvaView avatar3;

  @NonNull
  public final AvaView avatar4;

  @NonNull
  public final AvaView avatar5;

  @NonNull
  public final TextView gamersCount;

  @NonNull
  public final ImageView icon;

  /**
   * meAvatar and meName are separate from the five numbered avatars, and bind requires both to
   * exist as well.
   */
  @NonNull
  public final AvaView meAvatar;

  @NonNull
  public final TextView meName;

  @NonNull
  public final TextView moreCount;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView score;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * Private, so the only way in is bind, which has already checked all thirteen children for null.
   */
  private ItemLadderTierBinding(@NonNull ConstraintLayout rootView, @NonNull AvaView avatar1,
      @NonNull AvaView avatar2, @NonNull AvaView avatar3, @NonNull AvaView avatar4,
      @NonNull AvaView avatar5, @NonNull TextView gamersCount, @NonNull ImageView icon,
      @NonNull AvaView meAvatar, @NonNull TextView meName, @NonNull TextView moreCount,
      @NonNull TextView name, @NonNull TextView score, @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.avatar4 = avatar4;
    this.avatar5 = avatar5;
    this.gamersCount = gamersCount;
    this.icon = icon;
    this.meAvatar = meAvatar;
    this.meName = meName;
    this.moreCount = moreCount;
    this.name = name;
    this.score = score;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view passed to bind, the ancestor of every public field.
    return rootView;
  }

  @NonNull
  public static ItemLadderTierBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLadderTierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the new root rather than the parent. The
    // parent still supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.item_ladder_tier, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLadderTierBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    missingId: {
      id = R.id.avatar1;
      AvaView avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.avatar2;
      AvaView avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.avatar3;
      AvaView avatar3 = ViewBindings.findChildViewById(rootView, id);
      if (avatar3 == null) {
        break missingId;
      }

      id = R.id.avatar4;
      AvaView avatar4 = ViewBindings.findChildViewById(rootView, id);
      if (avatar4 == null) {
        break missingId;
      }

      id = R.id.avatar5;
      AvaView avatar5 = ViewBindings.findChildViewById(rootView, id);
      if (avatar5 == null) {
        break missingId;
      }

      id = R.id.gamersCount;
      TextView gamersCount = ViewBindings.findChildViewById(rootView, id);
      if (gamersCount == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.meAvatar;
      AvaView meAvatar = ViewBindings.findChildViewById(rootView, id);
      if (meAvatar == null) {
        break missingId;
      }

      id = R.id.meName;
      TextView meName = ViewBindings.findChildViewById(rootView, id);
      if (meName == null) {
        break missingId;
      }

      id = R.id.moreCount;
      TextView moreCount = ViewBindings.findChildViewById(rootView, id);
      if (moreCount == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.topLayout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, so a layout with a different root type throws
      // ClassCastException here.
      return new ItemLadderTierBinding((ConstraintLayout) rootView, avatar1, avatar2, avatar3,
          avatar4, avatar5, gamersCount, icon, meAvatar, meName, moreCount, name, score, topLayout);
    }
    // Only a break reaches this line, so id is always the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
