/*
 * Binds a row with two ImageViews and three TextViews under a ConstraintLayout root. Both inflate
 * overloads load item_stata_dota_hero and defer to bind, so the private constructor is reached
 * only after every lookup succeeds. bind searches frame, games_played, image, name and winrate in
 * order and throws with the first missing id's resource name.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemStataDotaHeroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView frame;

  @NonNull
  public final TextView gamesPlayed;

  /**
   * bind tells image apart from frame only by id, not by type, since both are ImageViews.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView winrate;

  private ItemStataDotaHeroBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView frame,
      @NonNull TextView gamesPlayed, @NonNull ImageView image, @NonNull TextView name,
      @NonNull TextView winrate) {
    this.rootView = rootView;
    this.frame = frame;
    this.gamesPlayed = gamesPlayed;
    this.image = image;
    this.name = name;
    this.winrate = winrate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is inflated without parent-derived layout params and returned
   * unattached.
   */
  @NonNull
  public static ItemStataDotaHeroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStataDotaHeroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_stata_dota_hero, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStataDotaHeroBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If frame and games_played are found but image is not, id holds R.id.image at the break. The
    // message then names image, and name and winrate go unsearched.
    missingId: {
      id = R.id.frame;
      ImageView frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.games_played;
      TextView gamesPlayed = ViewBindings.findChildViewById(rootView, id);
      if (gamesPlayed == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.winrate;
      TextView winrate = ViewBindings.findChildViewById(rootView, id);
      if (winrate == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new ItemStataDotaHeroBinding((ConstraintLayout) rootView, frame, gamesPlayed, image,
          name, winrate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
