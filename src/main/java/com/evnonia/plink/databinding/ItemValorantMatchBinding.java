/*
 * Gives typed access to the item_valorant_match layout, whose LinearLayout root holds two
 * ImageViews, two inner LinearLayouts and nine TextViews. inflate creates the layout and passes
 * its root to bind. bind fetches the thirteen children by id in the same order as the fields and
 * constructs the binding only when all of them are present. Every field is final and assigned
 * once, so a binding stays tied to the view tree it was bound to.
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

public final class ItemValorantMatchBinding implements ViewBinding {
  /**
   * Root view; the cast in bind requires the view passed in to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adr;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView headshotsPercentage;

  @NonNull
  public final TextView kdRatio;

  @NonNull
  public final TextView kda;

  @NonNull
  public final TextView losses;

  @NonNull
  public final ImageView modeIcon;

  @NonNull
  public final LinearLayout modeLayout;

  @NonNull
  public final TextView modeName;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView placement;

  @NonNull
  public final LinearLayout scoreLayout;

  @NonNull
  public final TextView wins;

  /**
   * Called only from bind, after each of the thirteen children has been found.
   */
  private ItemValorantMatchBinding(@NonNull LinearLayout rootView, @NonNull TextView adr,
      @NonNull ImageView avatar, @NonNull TextView headshotsPercentage, @NonNull TextView kdRatio,
      @NonNull TextView kda, @NonNull TextView losses, @NonNull ImageView modeIcon,
      @NonNull LinearLayout modeLayout, @NonNull TextView modeName, @NonNull TextView name,
      @NonNull TextView placement, @NonNull LinearLayout scoreLayout, @NonNull TextView wins) {
    this.rootView = rootView;
    this.adr = adr;
    this.avatar = avatar;
    this.headshotsPercentage = headshotsPercentage;
    this.kdRatio = kdRatio;
    this.kda = kda;
    this.losses = losses;
    this.modeIcon = modeIcon;
    this.modeLayout = modeLayout;
    this.modeName = modeName;
    this.name = name;
    this.placement = placement;
    this.scoreLayout = scoreLayout;
    this.wins = wins;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemValorantMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemValorantMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attaching is left to addView, which runs
    // only when requested and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_valorant_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores its id before searching, so after a break id holds exactly the first missing
   * one. For example, with adr, avatar and headshotsPercentage present but kdRatio absent, the
   * message names kdRatio and the nine later lookups never run.
   */
  @NonNull
  public static ItemValorantMatchBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.adr;
      TextView adr = ViewBindings.findChildViewById(rootView, id);
      if (adr == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.headshotsPercentage;
      TextView headshotsPercentage = ViewBindings.findChildViewById(rootView, id);
      if (headshotsPercentage == null) {
        break missingId;
      }

      id = R.id.kdRatio;
      TextView kdRatio = ViewBindings.findChildViewById(rootView, id);
      if (kdRatio == null) {
        break missingId;
      }

      id = R.id.kda;
      TextView kda = ViewBindings.findChildViewById(rootView, id);
      if (kda == null) {
        break missingId;
      }

      id = R.id.losses;
      TextView losses = ViewBindings.findChildViewById(rootView, id);
      if (losses == null) {
        break missingId;
      }

      id = R.id.modeIcon;
      ImageView modeIcon = ViewBindings.findChildViewById(rootView, id);
      if (modeIcon == null) {
        break missingId;
      }

      id = R.id.modeLayout;
      LinearLayout modeLayout = ViewBindings.findChildViewById(rootView, id);
      if (modeLayout == null) {
        break missingId;
      }

      id = R.id.modeName;
      TextView modeName = ViewBindings.findChildViewById(rootView, id);
      if (modeName == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.placement;
      TextView placement = ViewBindings.findChildViewById(rootView, id);
      if (placement == null) {
        break missingId;
      }

      id = R.id.scoreLayout;
      LinearLayout scoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreLayout == null) {
        break missingId;
      }

      id = R.id.wins;
      TextView wins = ViewBindings.findChildViewById(rootView, id);
      if (wins == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only once every lookup has passed.
      return new ItemValorantMatchBinding((LinearLayout) rootView, adr, avatar, headshotsPercentage,
          kdRatio, kda, losses, modeIcon, modeLayout, modeName, name, placement, scoreLayout, wins);
    }
    // getResourceName turns the int id into package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
