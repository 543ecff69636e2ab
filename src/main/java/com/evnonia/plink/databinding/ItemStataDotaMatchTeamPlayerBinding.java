/*
 * Maps the item_stata_dota_match_team_player layout onto eight typed fields: two ImageViews
 * (avatar, leaver) and six TextViews (assists, deaths, kills, lvl, name, rank). The view tree
 * travels from inflate to bind, which checks the ids one at a time in the order written and builds
 * the binding only if all are present. The fields are final and set once, so a binding always
 * refers to the views of the tree it was bound to.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemStataDotaMatchTeamPlayerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object that was passed to bind, cast
   * to ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final TextView assists;

  public final ImageView avatar;

  public final TextView deaths;

  public final TextView kills;

  public final ImageView leaver;

  public final TextView lvl;

  public final TextView name;

  public final TextView rank;

  private ItemStataDotaMatchTeamPlayerBinding(ConstraintLayout rootView, TextView assists,
      ImageView avatar, TextView deaths, TextView kills, ImageView leaver, TextView lvl,
      TextView name, TextView rank) {
    this.rootView = rootView;
    this.assists = assists;
    this.avatar = avatar;
    this.deaths = deaths;
    this.kills = kills;
    this.leaver = leaver;
    this.lvl = lvl;
    this.name = name;
    this.rank = rank;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemStataDotaMatchTeamPlayerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemStataDotaMatchTeamPlayerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_stata_dota_match_team_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemStataDotaMatchTeamPlayerBinding bind(View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Lookups run in alphabetical order of the id names, so when several views are missing the one
    // reported is the earliest in that order. For example, with leaver and rank both absent, the
    // exception names leaver.
    missingId: {
      id = R.id.assists;
      TextView assists = ViewBindings.findChildViewById(rootView, id);
      if (assists == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.deaths;
      TextView deaths = ViewBindings.findChildViewById(rootView, id);
      if (deaths == null) {
        break missingId;
      }

      id = R.id.kills;
      TextView kills = ViewBindings.findChildViewById(rootView, id);
      if (kills == null) {
        break missingId;
      }

      id = R.id.leaver;
      ImageView leaver = ViewBindings.findChildViewById(rootView, id);
      if (leaver == null) {
        break missingId;
      }

      id = R.id.lvl;
      TextView lvl = ViewBindings.findChildViewById(rootView, id);
      if (lvl == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rank;
      TextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root cast throws ClassCastException if
      // the layout root is some other ViewGroup.
      return new ItemStataDotaMatchTeamPlayerBinding((ConstraintLayout) rootView, assists, avatar,
          deaths, kills, leaver, lvl, name, rank);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
