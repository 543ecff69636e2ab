/*
 * Holds typed references to the five DivisionValueView children of the
 * item_division_ovewrview_progression layout, rooted at a LinearLayout. inflate builds the layout
 * and passes its root to bind; bind looks the children up by id in the order agentLevel,
 * headshots, itemsLooted, npcKill, pvpKills and throws NullPointerException naming the first one
 * absent, so a returned instance has every field set.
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

public final class ItemDivisionOvewrviewProgressionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DivisionValueView agentLevel;

  @NonNull
  public final DivisionValueView headshots;

  @NonNull
  public final DivisionValueView itemsLooted;

  @NonNull
  public final DivisionValueView npcKill;

  @NonNull
  public final DivisionValueView pvpKills;

  /**
   * Only bind calls this, after all five lookups have returned views.
   */
  private ItemDivisionOvewrviewProgressionBinding(@NonNull LinearLayout rootView,
      @NonNull DivisionValueView agentLevel, @NonNull DivisionValueView headshots,
      @NonNull DivisionValueView itemsLooted, @NonNull DivisionValueView npcKill,
      @NonNull DivisionValueView pvpKills) {
    this.rootView = rootView;
    this.agentLevel = agentLevel;
    this.headshots = headshots;
    this.itemsLooted = itemsLooted;
    this.npcKill = npcKill;
    this.pvpKills = pvpKills;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDivisionOvewrviewProgressionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDivisionOvewrviewProgressionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only provides layout params here, and the later addView does the attaching; a
    // null parent with attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.item_division_ovewrview_progression, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDivisionOvewrviewProgressionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // On a miss, control leaves this block with id set to the view that was not found; for
    // instance, a layout lacking npcKill fails after agentLevel, headshots and itemsLooted were
    // found, and the message names npcKill.
    missingId: {
      id = R.id.agentLevel;
      DivisionValueView agentLevel = ViewBindings.findChildViewById(rootView, id);
      if (agentLevel == null) {
        break missingId;
      }

      id = R.id.headshots;
      DivisionValueView headshots = ViewBindings.findChildViewById(rootView, id);
      if (headshots == null) {
        break missingId;
      }

      id = R.id.itemsLooted;
      DivisionValueView itemsLooted = ViewBindings.findChildViewById(rootView, id);
      if (itemsLooted == null) {
        break missingId;
      }

      id = R.id.npcKill;
      DivisionValueView npcKill = ViewBindings.findChildViewById(rootView, id);
      if (npcKill == null) {
        break missingId;
      }

      id = R.id.pvpKills;
      DivisionValueView pvpKills = ViewBindings.findChildViewById(rootView, id);
      if (pvpKills == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ItemDivisionOvewrviewProgressionBinding((LinearLayout) rootView, agentLevel,
          headshots, itemsLooted, npcKill, pvpKills);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
