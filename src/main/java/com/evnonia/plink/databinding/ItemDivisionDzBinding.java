/*
 * Wraps the item_division_dz layout, a LinearLayout root holding five DivisionValueView children:
 * dzLevel, elitKills, rogueLongestTime, rogueTimePlayed and timePlayed. bind resolves them in that
 * order and returns a binding only when all five exist, so code using the fields never sees null.
 * The inflate overloads create the view from the layout and pass it to bind, and bind alone wraps
 * a view inflated elsewhere.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.screens.stata.division.DivisionValueView;

public final class ItemDivisionDzBinding implements ViewBinding {
  /**
   * Private; getRoot returns it with the narrower LinearLayout type, so callers can use
   * LinearLayout methods without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DivisionValueView dzLevel;

  @NonNull
  public final DivisionValueView elitKills;

  @NonNull
  public final DivisionValueView rogueLongestTime;

  @NonNull
  public final DivisionValueView rogueTimePlayed;

  @NonNull
  public final DivisionValueView timePlayed;

  private ItemDivisionDzBinding(@NonNull LinearLayout rootView,
      @NonNull DivisionValueView dzLevel, @NonNull DivisionValueView elitKills,
      @NonNull DivisionValueView rogueLongestTime, @NonNull DivisionValueView rogueTimePlayed,
      @NonNull DivisionValueView timePlayed) {
    this.rootView = rootView;
    this.dzLevel = dzLevel;
    this.elitKills = elitKills;
    this.rogueLongestTime = rogueLongestTime;
    this.rogueTimePlayed = rogueTimePlayed;
    this.timePlayed = timePlayed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDivisionDzBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDivisionDzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created detached and attached afterwards only when requested, so the returned
    // binding's root is always the item view, never parent.
    View root = inflater.inflate(R.layout.item_division_dz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDivisionDzBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block; id then names the missing view.
    int id;
    missingId: {
      id = R.id.dzLevel;
      // Every id in this layout has the same name as its field, so a failure message shows the
      // field's name directly, for example one ending in dzLevel.
      DivisionValueView dzLevel = ViewBindings.findChildViewById(rootView, id);
      if (dzLevel == null) {
        break missingId;
      }

      id = R.id.elitKills;
      DivisionValueView elitKills = ViewBindings.findChildViewById(rootView, id);
      if (elitKills == null) {
        break missingId;
      }

      id = R.id.rogueLongestTime;
      DivisionValueView rogueLongestTime = ViewBindings.findChildViewById(rootView, id);
      if (rogueLongestTime == null) {
        break missingId;
      }

      id = R.id.rogueTimePlayed;
      DivisionValueView rogueTimePlayed = ViewBindings.findChildViewById(rootView, id);
      if (rogueTimePlayed == null) {
        break missingId;
      }

      id = R.id.timePlayed;
      DivisionValueView timePlayed = ViewBindings.findChildViewById(rootView, id);
      if (timePlayed == null) {
        break missingId;
      }

      return new ItemDivisionDzBinding((LinearLayout) rootView, dzLevel, elitKills,
          rogueLongestTime, rogueTimePlayed, timePlayed);
    }
    // Throws NullPointerException rather than returning null, so callers of bind and inflate get
    // either a complete binding or an exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
