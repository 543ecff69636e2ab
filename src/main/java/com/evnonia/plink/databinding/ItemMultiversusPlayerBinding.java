/*
 * Holds typed references to the views of the item_multiversus_player layout: a ConstraintLayout
 * root, an avatar ImageView inside a FrameLayout, a LinearLayout and seven TextViews. Both inflate
 * overloads inflate the layout and pass its root to bind. bind resolves all ten children by id
 * before it calls the private constructor. So a binding either exists with every field set or is
 * never created.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemMultiversusPlayerBinding implements ViewBinding {
  /**
   * Private; read through getRoot, whose ConstraintLayout return type matches the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final FrameLayout avatarLayout;

  @NonNull
  public final TextView damageDone;

  @NonNull
  public final TextView deaths;

  @NonNull
  public final TextView fighter;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView ringouts;

  @NonNull
  public final TextView score;

  @NonNull
  public final TextView teamsRating;

  @NonNull
  public final LinearLayout valuesLayout;

  /**
   * Private, so bind is the only way to build an instance, and that is what keeps the non-null
   * fields filled.
   */
  private ItemMultiversusPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatar, @NonNull FrameLayout avatarLayout, @NonNull TextView damageDone,
      @NonNull TextView deaths, @NonNull TextView fighter, @NonNull TextView name,
      @NonNull TextView ringouts, @NonNull TextView score, @NonNull TextView teamsRating,
      @NonNull LinearLayout valuesLayout) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarLayout = avatarLayout;
    this.damageDone = damageDone;
    this.deaths = deaths;
    this.fighter = fighter;
    this.name = name;
    this.ringouts = ringouts;
    this.score = score;
    this.teamsRating = teamsRating;
    this.valuesLayout = valuesLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiversusPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiversusPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the inflater returns this layout's root. Adding it to parent
    // happens only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_multiversus_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiversusPlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in alphabetical id order, from avatar to valuesLayout. Each one sets id before
    // searching, so the failure path below can name the child. findChildViewById searches beneath
    // rootView, so an id on rootView itself does not count.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarLayout;
      FrameLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.damageDone;
      TextView damageDone = ViewBindings.findChildViewById(rootView, id);
      if (damageDone == null) {
        break missingId;
      }

      id = R.id.deaths;
      TextView deaths = ViewBindings.findChildViewById(rootView, id);
      if (deaths == null) {
        break missingId;
      }

      id = R.id.fighter;
      TextView fighter = ViewBindings.findChildViewById(rootView, id);
      if (fighter == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.ringouts;
      TextView ringouts = ViewBindings.findChildViewById(rootView, id);
      if (ringouts == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.teamsRating;
      TextView teamsRating = ViewBindings.findChildViewById(rootView, id);
      if (teamsRating == null) {
        break missingId;
      }

      id = R.id.valuesLayout;
      LinearLayout valuesLayout = ViewBindings.findChildViewById(rootView, id);
      if (valuesLayout == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout, matching the rootView field.
      return new ItemMultiversusPlayerBinding((ConstraintLayout) rootView, avatar, avatarLayout,
          damageDone, deaths, fighter, name, ringouts, score, teamsRating, valuesLayout);
    }
    // If score is absent, the method stops there and the message names score, even when
    // teamsRating and valuesLayout are missing as well.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
