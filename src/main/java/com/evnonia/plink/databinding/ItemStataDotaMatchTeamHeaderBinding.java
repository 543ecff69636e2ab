/*
 * Gives typed access to the five TextViews of the item_stata_dota_match_team_header layout:
 * assists, deaths, kills, lvl and team. Callers create it through inflate, which delegates to
 * bind, or call bind on a view they already inflated. Either way, the private constructor runs
 * only after every child has been found.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemStataDotaMatchTeamHeaderBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView assists;

  public final TextView deaths;

  public final TextView kills;

  public final TextView lvl;

  public final TextView team;

  private ItemStataDotaMatchTeamHeaderBinding(ConstraintLayout rootView, TextView assists,
      TextView deaths, TextView kills, TextView lvl, TextView team) {
    this.rootView = rootView;
    this.assists = assists;
    this.deaths = deaths;
    this.kills = kills;
    this.lvl = lvl;
    this.team = team;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemStataDotaMatchTeamHeaderBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  public static ItemStataDotaMatchTeamHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by addView below, so a null
    // parent together with attachToParent true throws there.
    View root = inflater.inflate(R.layout.item_stata_dota_match_team_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemStataDotaMatchTeamHeaderBinding bind(View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.assists;
      TextView assists = ViewBindings.findChildViewById(rootView, id);
      if (assists == null) {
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

      id = R.id.lvl;
      TextView lvl = ViewBindings.findChildViewById(rootView, id);
      if (lvl == null) {
        break missingId;
      }

      id = R.id.team;
      TextView team = ViewBindings.findChildViewById(rootView, id);
      if (team == null) {
        break missingId;
      }

      return new ItemStataDotaMatchTeamHeaderBinding((ConstraintLayout) rootView, assists, deaths,
          kills, lvl, team);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name, such as one
    // ending in id/kills when kills is the first missing view. An id unknown to the resources
    // would itself throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
