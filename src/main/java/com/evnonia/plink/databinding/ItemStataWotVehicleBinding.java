/*
 * Binds the item_stata_wot_vehicle layout, a ConstraintLayout with text views, image views and one
 * plain View, to public final fields. bind searches for each required id once. Both inflate
 * overloads pass their freshly built root to bind, which returns a complete object or throws with
 * the name of the first missing id.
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

public final class ItemStataWotVehicleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView battles;

  /**
   * divider is typed as View, so any view class placed under that id in the layout is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView name;

  /**
   * Here nation is an ImageView, while the battles-by-nation layout uses the same id for a
   * TextView. The field type depends on each layout, not on the id.
   */
  @NonNull
  public final ImageView nation;

  /**
   * romLvl is a TextView; whatever it shows is set by callers.
   */
  @NonNull
  public final TextView romLvl;

  @NonNull
  public final ImageView tank;

  @NonNull
  public final ImageView tankType;

  @NonNull
  public final TextView winRate;

  private ItemStataWotVehicleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView battles,
      @NonNull View divider, @NonNull TextView name, @NonNull ImageView nation,
      @NonNull TextView romLvl, @NonNull ImageView tank, @NonNull ImageView tankType,
      @NonNull TextView winRate) {
    this.rootView = rootView;
    this.battles = battles;
    this.divider = divider;
    this.name = name;
    this.nation = nation;
    this.romLvl = romLvl;
    this.tank = tank;
    this.tankType = tankType;
    this.winRate = winRate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStataWotVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload gives no parent, so callers must add the root to a container before it is laid
    // out.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStataWotVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it after
    // inflating.
    View root = inflater.inflate(R.layout.item_stata_wot_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStataWotVehicleBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // With several ids missing, only the first in this order is reported. For example, losing both
    // name and tank reports name.
    missingId: {
      id = R.id.battles;
      TextView battles = ViewBindings.findChildViewById(rootView, id);
      if (battles == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nation;
      ImageView nation = ViewBindings.findChildViewById(rootView, id);
      if (nation == null) {
        break missingId;
      }

      id = R.id.rom_lvl;
      TextView romLvl = ViewBindings.findChildViewById(rootView, id);
      if (romLvl == null) {
        break missingId;
      }

      id = R.id.tank;
      ImageView tank = ViewBindings.findChildViewById(rootView, id);
      if (tank == null) {
        break missingId;
      }

      id = R.id.tank_type;
      ImageView tankType = ViewBindings.findChildViewById(rootView, id);
      if (tankType == null) {
        break missingId;
      }

      id = R.id.win_rate;
      TextView winRate = ViewBindings.findChildViewById(rootView, id);
      if (winRate == null) {
        break missingId;
      }

      // This cast fails with ClassCastException if the layout's root element is not a
      // ConstraintLayout.
      return new ItemStataWotVehicleBinding((ConstraintLayout) rootView, battles, divider, name,
          nation, romLvl, tank, tankType, winRate);
    }
    // An unknown id here would make getResourceName throw instead, but id always holds an id that
    // was just searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
