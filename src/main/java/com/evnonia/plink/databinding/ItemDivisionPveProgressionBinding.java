/*
 * Wraps the item_division_pve_progression layout: a LinearLayout root plus four DivisionValueView
 * children found by id. Instances come from inflate, which inflates the layout and then calls
 * bind, or from bind on an existing view; bind stops at the first missing child and throws
 * NullPointerException with its resource name.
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

public final class ItemDivisionPveProgressionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DivisionValueView eliteKills;

  @NonNull
  public final DivisionValueView gearScore;

  @NonNull
  public final DivisionValueView namedKills;

  @NonNull
  public final DivisionValueView pveXp;

  /**
   * Assigns the four views that bind has already found; nothing is checked here.
   */
  private ItemDivisionPveProgressionBinding(@NonNull LinearLayout rootView,
      @NonNull DivisionValueView eliteKills, @NonNull DivisionValueView gearScore,
      @NonNull DivisionValueView namedKills, @NonNull DivisionValueView pveXp) {
    this.rootView = rootView;
    this.eliteKills = eliteKills;
    this.gearScore = gearScore;
    this.namedKills = namedKills;
    this.pveXp = pveXp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDivisionPveProgressionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDivisionPveProgressionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent shape the root's layout params while
    // still returning the root itself; addView below attaches it only when asked, and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_division_pve_progression, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDivisionPveProgressionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.eliteKills;
      DivisionValueView eliteKills = ViewBindings.findChildViewById(rootView, id);
      if (eliteKills == null) {
        break missingId;
      }

      // R.id.gearScore is also used in item_division_main for a TextView; the lookup here is
      // confined to this rootView's subtree, and the assignment expects a DivisionValueView, so a
      // view of another type under that id throws ClassCastException.
      id = R.id.gearScore;
      DivisionValueView gearScore = ViewBindings.findChildViewById(rootView, id);
      if (gearScore == null) {
        break missingId;
      }

      id = R.id.namedKills;
      DivisionValueView namedKills = ViewBindings.findChildViewById(rootView, id);
      if (namedKills == null) {
        break missingId;
      }

      id = R.id.pveXp;
      DivisionValueView pveXp = ViewBindings.findChildViewById(rootView, id);
      if (pveXp == null) {
        break missingId;
      }

      return new ItemDivisionPveProgressionBinding((LinearLayout) rootView, eliteKills, gearScore,
          namedKills, pveXp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
