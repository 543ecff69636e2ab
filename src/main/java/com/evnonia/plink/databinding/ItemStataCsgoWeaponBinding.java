/*
 * Binds a row layout to five typed child views, three TextViews, a LinearLayout and an ImageView,
 * plus its ConstraintLayout root. Both inflate overloads load item_stata_csgo_weapon and pass the
 * root to bind, the only place a binding is built. bind checks the five ids in a fixed order and
 * throws naming the first one absent, so every field of a returned binding is set.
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

public final class ItemStataCsgoWeaponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bestWeapon;

  @NonNull
  public final TextView kills;

  @NonNull
  public final TextView weapon;

  /**
   * The view with id weapon_container must be a LinearLayout, because the generic lookup in bind
   * casts it on assignment and fails otherwise.
   */
  @NonNull
  public final LinearLayout weaponContainer;

  @NonNull
  public final ImageView weaponIv;

  private ItemStataCsgoWeaponBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bestWeapon, @NonNull TextView kills, @NonNull TextView weapon,
      @NonNull LinearLayout weaponContainer, @NonNull ImageView weaponIv) {
    this.rootView = rootView;
    this.bestWeapon = bestWeapon;
    this.kills = kills;
    this.weapon = weapon;
    this.weaponContainer = weaponContainer;
    this.weaponIv = weaponIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStataCsgoWeaponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if given, supplies layout params during inflation. Attaching is left to addView,
   * which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ItemStataCsgoWeaponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_stata_csgo_weapon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStataCsgoWeaponBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if best_weapon, kills and weapon are found but weapon_container is not, id holds
    // R.id.weapon_container at the break and weapon_iv is never searched.
    missingId: {
      id = R.id.best_weapon;
      TextView bestWeapon = ViewBindings.findChildViewById(rootView, id);
      if (bestWeapon == null) {
        break missingId;
      }

      id = R.id.kills;
      TextView kills = ViewBindings.findChildViewById(rootView, id);
      if (kills == null) {
        break missingId;
      }

      id = R.id.weapon;
      TextView weapon = ViewBindings.findChildViewById(rootView, id);
      if (weapon == null) {
        break missingId;
      }

      id = R.id.weapon_container;
      LinearLayout weaponContainer = ViewBindings.findChildViewById(rootView, id);
      if (weaponContainer == null) {
        break missingId;
      }

      id = R.id.weapon_iv;
      ImageView weaponIv = ViewBindings.findChildViewById(rootView, id);
      if (weaponIv == null) {
        break missingId;
      }

      return new ItemStataCsgoWeaponBinding((ConstraintLayout) rootView, bestWeapon, kills, weapon,
          weaponContainer, weaponIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
