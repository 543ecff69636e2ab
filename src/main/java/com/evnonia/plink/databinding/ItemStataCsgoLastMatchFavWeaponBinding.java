/*
 * Binds the item_stata_csgo_last_match_fav_weapon layout, whose root is a ConstraintLayout, to
 * three TextViews. Both inflate overloads end in bind. Bind resolves accuracy, kills and weapon in
 * that order and returns an immutable holder. If any is missing, it throws a NullPointerException
 * naming that view's resource. The private constructor means bind is the only way to get an
 * instance.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemStataCsgoLastMatchFavWeaponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accuracy;

  @NonNull
  public final TextView kills;

  @NonNull
  public final TextView weapon;

  private ItemStataCsgoLastMatchFavWeaponBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accuracy, @NonNull TextView kills, @NonNull TextView weapon) {
    this.rootView = rootView;
    this.accuracy = accuracy;
    this.kills = kills;
    this.weapon = weapon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStataCsgoLastMatchFavWeaponBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStataCsgoLastMatchFavWeaponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the explicit addView below decides. That call requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_stata_csgo_last_match_fav_weapon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStataCsgoLastMatchFavWeaponBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single exit for all three failed lookups. Only the first missing view
    // in order is reported.
    missingId: {
      id = R.id.accuracy;
      TextView accuracy = ViewBindings.findChildViewById(rootView, id);
      if (accuracy == null) {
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

      // Reached only when all three views were found, so every @NonNull field holds a real view.
      return new ItemStataCsgoLastMatchFavWeaponBinding((ConstraintLayout) rootView, accuracy,
          kills, weapon);
    }
    // getResourceName turns the failing id into a full name, for example
    // "com.evnonia.plink:id/kills", for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
