/*
 * Binds one list row's layout to typed references for six child views plus its ConstraintLayout
 * root. Both inflate overloads inflate item_stata_csgo_map and pass the root to bind. bind looks
 * the views up in a fixed order and either returns a binding with all six set or throws naming the
 * first missing id, so no partly filled binding is ever returned.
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

public final class ItemStataCsgoMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bestMap;

  @NonNull
  public final TextView map;

  @NonNull
  public final LinearLayout mapContainer;

  @NonNull
  public final ImageView mapIv;

  @NonNull
  public final TextView rounds;

  @NonNull
  public final TextView wins;

  private ItemStataCsgoMapBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bestMap,
      @NonNull TextView map, @NonNull LinearLayout mapContainer, @NonNull ImageView mapIv,
      @NonNull TextView rounds, @NonNull TextView wins) {
    this.rootView = rootView;
    this.bestMap = bestMap;
    this.map = map;
    this.mapContainer = mapContainer;
    this.mapIv = mapIv;
    this.rounds = rounds;
    this.wins = wins;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStataCsgoMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false, so a given parent only supplies the root's layout params. Attaching
   * happens through addView below, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ItemStataCsgoMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_stata_csgo_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStataCsgoMapBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each found view falls through to the next lookup, and a break carries the current id out.
    // Example: with best_map and map present but map_container absent, id holds R.id.map_container
    // and the later three views are never searched.
    missingId: {
      id = R.id.best_map;
      TextView bestMap = ViewBindings.findChildViewById(rootView, id);
      if (bestMap == null) {
        break missingId;
      }

      id = R.id.map;
      TextView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.map_container;
      LinearLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.map_iv;
      ImageView mapIv = ViewBindings.findChildViewById(rootView, id);
      if (mapIv == null) {
        break missingId;
      }

      id = R.id.rounds;
      TextView rounds = ViewBindings.findChildViewById(rootView, id);
      if (rounds == null) {
        break missingId;
      }

      id = R.id.wins;
      TextView wins = ViewBindings.findChildViewById(rootView, id);
      if (wins == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, otherwise it throws
      // ClassCastException.
      return new ItemStataCsgoMapBinding((ConstraintLayout) rootView, bestMap, map, mapContainer,
          mapIv, rounds, wins);
    }
    // Reached only after a break; the id becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
