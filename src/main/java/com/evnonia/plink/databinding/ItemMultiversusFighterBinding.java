/*
 * Binds the item_multiversus_fighter layout: a ConstraintLayout root with two ImageViews, a
 * FrameLayout, a name TextView, and two child views for currentXp and wins. Those two are exposed
 * as ItemMultiversusValue3Binding objects rather than plain views, so callers reach their inner
 * views through the nested binding. inflate creates the tree and hands its root to bind. bind
 * resolves the children in declaration order and throws a NullPointerException on the first
 * missing one.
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

public final class ItemMultiversusFighterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bg;

  /**
   * Binding for the view with id currentXp, built by passing that view to
   * ItemMultiversusValue3Binding.bind.
   */
  @NonNull
  public final ItemMultiversusValue3Binding currentXp;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FrameLayout imageLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final ItemMultiversusValue3Binding wins;

  private ItemMultiversusFighterBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bg,
      @NonNull ItemMultiversusValue3Binding currentXp, @NonNull ImageView image,
      @NonNull FrameLayout imageLayout, @NonNull TextView name,
      @NonNull ItemMultiversusValue3Binding wins) {
    this.rootView = rootView;
    this.bg = bg;
    this.currentXp = currentXp;
    this.image = image;
    this.imageLayout = imageLayout;
    this.name = name;
    this.wins = wins;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiversusFighterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiversusFighterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_multiversus_fighter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiversusFighterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.currentXp;
      // Found as a plain View, because its own binding rather than this one resolves its children.
      View currentXp = ViewBindings.findChildViewById(rootView, id);
      if (currentXp == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so a missing currentXp view reports
      // R.id.currentXp here rather than reaching the nested binding.
      ItemMultiversusValue3Binding binding_currentXp = ItemMultiversusValue3Binding.bind(currentXp);

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      FrameLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.wins;
      View wins = ViewBindings.findChildViewById(rootView, id);
      if (wins == null) {
        break missingId;
      }
      // Follows the same two steps as currentXp: a null check first, then a wrap with the nested
      // binding.
      ItemMultiversusValue3Binding binding_wins = ItemMultiversusValue3Binding.bind(wins);

      // All six children have been resolved by this point, and the root cast requires a
      // ConstraintLayout.
      return new ItemMultiversusFighterBinding((ConstraintLayout) rootView, bg, binding_currentXp,
          image, imageLayout, name, binding_wins);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
