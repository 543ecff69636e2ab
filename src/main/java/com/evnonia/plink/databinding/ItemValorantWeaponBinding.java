/*
 * Binds the item_valorant_weapon layout, a LinearLayout root whose fourteen children become final
 * fields: five TextViews, five LinearLayouts, an ImageView, a plain View and two
 * VerticalTextViews. The inflate overloads inflate the tree and delegate to bind. bind looks up
 * every child in the same order as the fields and constructs the binding only when all fourteen
 * exist. Otherwise it stops at the first gap and throws.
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
import com.evnonia.plink.wigets.VerticalTextView;

public final class ItemValorantWeaponBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class under this id is accepted; bind checks only that the
   * lookup is non-null.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView dmgPerRound;

  @NonNull
  public final LinearLayout dmgPerRoundLayout;

  @NonNull
  public final TextView headshots;

  @NonNull
  public final LinearLayout headshotsLayout;

  @NonNull
  public final TextView headshotsPercentage;

  @NonNull
  public final LinearLayout hsPercentsLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView kills;

  @NonNull
  public final LinearLayout killsLayout;

  @NonNull
  public final TextView name;

  /**
   * number and type use the app's VerticalTextView, so the layout must declare that class under
   * these ids for the assignments in bind to succeed.
   */
  @NonNull
  public final VerticalTextView number;

  @NonNull
  public final VerticalTextView type;

  @NonNull
  public final LinearLayout verticalLayout;

  /**
   * Private, so instances come only from bind after every child has been found; the fields are
   * final and none of them is null.
   */
  private ItemValorantWeaponBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull TextView dmgPerRound, @NonNull LinearLayout dmgPerRoundLayout,
      @NonNull TextView headshots, @NonNull LinearLayout headshotsLayout,
      @NonNull TextView headshotsPercentage, @NonNull LinearLayout hsPercentsLayout,
      @NonNull ImageView image, @NonNull TextView kills, @NonNull LinearLayout killsLayout,
      @NonNull TextView name, @NonNull VerticalTextView number, @NonNull VerticalTextView type,
      @NonNull LinearLayout verticalLayout) {
    this.rootView = rootView;
    this.divider = divider;
    this.dmgPerRound = dmgPerRound;
    this.dmgPerRoundLayout = dmgPerRoundLayout;
    this.headshots = headshots;
    this.headshotsLayout = headshotsLayout;
    this.headshotsPercentage = headshotsPercentage;
    this.hsPercentsLayout = hsPercentsLayout;
    this.image = image;
    this.kills = kills;
    this.killsLayout = killsLayout;
    this.name = name;
    this.number = number;
    this.type = type;
    this.verticalLayout = verticalLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemValorantWeaponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemValorantWeaponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching applies the parent's layout params.
    // attachToParent true then adds the view explicitly, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_valorant_weapon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The fourteen lookups run in field order and stop at the first null. For example, if the layout
   * lacks only image, the checks from divider through hsPercentsLayout pass and id is R.id.image
   * at the break. The exception then names image, and later ids such as kills are never checked.
   */
  @NonNull
  public static ItemValorantWeaponBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.dmgPerRound;
      // findChildViewById is generic, so assigning to a TextView inserts a cast. A view of another
      // class under this id therefore throws ClassCastException here instead of being reported as
      // missing.
      TextView dmgPerRound = ViewBindings.findChildViewById(rootView, id);
      if (dmgPerRound == null) {
        break missingId;
      }

      id = R.id.dmgPerRoundLayout;
      LinearLayout dmgPerRoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (dmgPerRoundLayout == null) {
        break missingId;
      }

      id = R.id.headshots;
      TextView headshots = ViewBindings.findChildViewById(rootView, id);
      if (headshots == null) {
        break missingId;
      }

      id = R.id.headshotsLayout;
      LinearLayout headshotsLayout = ViewBindings.findChildViewById(rootView, id);
      if (headshotsLayout == null) {
        break missingId;
      }

      id = R.id.headshotsPercentage;
      TextView headshotsPercentage = ViewBindings.findChildViewById(rootView, id);
      if (headshotsPercentage == null) {
        break missingId;
      }

      id = R.id.hsPercentsLayout;
      LinearLayout hsPercentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (hsPercentsLayout == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.kills;
      TextView kills = ViewBindings.findChildViewById(rootView, id);
      if (kills == null) {
        break missingId;
      }

      id = R.id.killsLayout;
      LinearLayout killsLayout = ViewBindings.findChildViewById(rootView, id);
      if (killsLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.number;
      VerticalTextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.type;
      VerticalTextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.verticalLayout;
      LinearLayout verticalLayout = ViewBindings.findChildViewById(rootView, id);
      if (verticalLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout last, after all fourteen children are resolved.
      return new ItemValorantWeaponBinding((LinearLayout) rootView, divider, dmgPerRound,
          dmgPerRoundLayout, headshots, headshotsLayout, headshotsPercentage, hsPercentsLayout,
          image, kills, killsLayout, name, number, type, verticalLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
