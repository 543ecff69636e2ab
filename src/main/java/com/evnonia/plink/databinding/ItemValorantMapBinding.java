/*
 * Holds typed references to the views of the item_valorant_map layout, so callers can fill them
 * without repeated lookups. Either inflate overload builds the layout and passes its root to bind.
 * bind finds each required child by id, wraps six of them in nested ItemValorantValue2Binding
 * objects and hands everything to the private constructor. Every field is final and set once, and
 * a layout missing any required id makes bind throw instead of returning a partial binding.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemValorantMapBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the view it receives to RelativeLayout, so a root of
   * another type fails with ClassCastException once every child has been found.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View centerView;

  /**
   * One of six children kept as a nested ItemValorantValue2Binding rather than as a raw View; bind
   * builds it from the child with the matching id.
   */
  @NonNull
  public final ItemValorantValue2Binding deathsPerMatch;

  @NonNull
  public final View divider;

  @NonNull
  public final ItemValorantValue2Binding killsPerMatch;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final ItemValorantValue2Binding losses;

  @NonNull
  public final ItemValorantValue2Binding roundsLost;

  @NonNull
  public final ItemValorantValue2Binding roundsWon;

  @NonNull
  public final RelativeLayout tableLayout;

  @NonNull
  public final ItemValorantValue2Binding wins;

  /**
   * Private, so instances come only from bind, which has already checked that no argument is null.
   */
  private ItemValorantMapBinding(@NonNull RelativeLayout rootView, @NonNull View centerView,
      @NonNull ItemValorantValue2Binding deathsPerMatch, @NonNull View divider,
      @NonNull ItemValorantValue2Binding killsPerMatch, @NonNull LinearLayout leftLayout,
      @NonNull ItemValorantValue2Binding losses, @NonNull ItemValorantValue2Binding roundsLost,
      @NonNull ItemValorantValue2Binding roundsWon, @NonNull RelativeLayout tableLayout,
      @NonNull ItemValorantValue2Binding wins) {
    this.rootView = rootView;
    this.centerView = centerView;
    this.deathsPerMatch = deathsPerMatch;
    this.divider = divider;
    this.killsPerMatch = killsPerMatch;
    this.leftLayout = leftLayout;
    this.losses = losses;
    this.roundsLost = roundsLost;
    this.roundsWon = roundsWon;
    this.tableLayout = tableLayout;
    this.wins = wins;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container until it is
   * added to one.
   */
  @NonNull
  public static ItemValorantMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemValorantMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent,
    // and the call returns the inflated root rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.item_valorant_map, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks children up in a fixed order and stops at the first absent one. For example, if
   * centerView and deathsPerMatch exist but divider does not, deathsPerMatch has already been
   * bound, id holds R.id.divider, and the exception names divider in package:type/entry form.
   */
  @NonNull
  public static ItemValorantMapBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.centerView;
      View centerView = ViewBindings.findChildViewById(rootView, id);
      if (centerView == null) {
        break missingId;
      }

      id = R.id.deathsPerMatch;
      View deathsPerMatch = ViewBindings.findChildViewById(rootView, id);
      if (deathsPerMatch == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before any later id is checked.
      ItemValorantValue2Binding binding_deathsPerMatch = ItemValorantValue2Binding.bind(deathsPerMatch);

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.killsPerMatch;
      View killsPerMatch = ViewBindings.findChildViewById(rootView, id);
      if (killsPerMatch == null) {
        break missingId;
      }
      ItemValorantValue2Binding binding_killsPerMatch = ItemValorantValue2Binding.bind(killsPerMatch);

      id = R.id.leftLayout;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.losses;
      View losses = ViewBindings.findChildViewById(rootView, id);
      if (losses == null) {
        break missingId;
      }
      ItemValorantValue2Binding binding_losses = ItemValorantValue2Binding.bind(losses);

      id = R.id.roundsLost;
      View roundsLost = ViewBindings.findChildViewById(rootView, id);
      if (roundsLost == null) {
        break missingId;
      }
      ItemValorantValue2Binding binding_roundsLost = ItemValorantValue2Binding.bind(roundsLost);

      id = R.id.roundsWon;
      View roundsWon = ViewBindings.findChildViewById(rootView, id);
      if (roundsWon == null) {
        break missingId;
      }
      ItemValorantValue2Binding binding_roundsWon = ItemValorantValue2Binding.bind(roundsWon);

      id = R.id.tableLayout;
      RelativeLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout == null) {
        break missingId;
      }

      id = R.id.wins;
      View wins = ViewBindings.findChildViewById(rootView, id);
      if (wins == null) {
        break missingId;
      }
      ItemValorantValue2Binding binding_wins = ItemValorantValue2Binding.bind(wins);

      // Reached only when every lookup succeeded, so the RelativeLayout cast runs after all of
      // them.
      return new ItemValorantMapBinding((RelativeLayout) rootView, centerView, binding_deathsPerMatch,
          divider, binding_killsPerMatch, leftLayout, binding_losses, binding_roundsLost,
          binding_roundsWon, tableLayout, binding_wins);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
