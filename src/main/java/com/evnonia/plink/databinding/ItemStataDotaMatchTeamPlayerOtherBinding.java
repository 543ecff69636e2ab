/*
 * Holds typed references into the item_stata_dota_match_team_player_other layout: avatar and
 * leaver ImageViews plus gold, hd, name and xpm TextViews. inflate hands the new tree to bind,
 * which looks up each of the six ids and throws on the first one absent. Otherwise bind constructs
 * the binding around the root cast to ConstraintLayout.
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

public final class ItemStataDotaMatchTeamPlayerOtherBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView avatar;

  public final TextView gold;

  public final TextView hd;

  public final ImageView leaver;

  public final TextView name;

  public final TextView xpm;

  private ItemStataDotaMatchTeamPlayerOtherBinding(ConstraintLayout rootView, ImageView avatar,
      TextView gold, TextView hd, ImageView leaver, TextView name, TextView xpm) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.gold = gold;
    this.hd = hd;
    this.leaver = leaver;
    this.name = name;
    this.xpm = xpm;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemStataDotaMatchTeamPlayerOtherBinding inflate(LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment, so the caller must add getRoot
    // to a container itself if the views are to be shown.
    return inflate(inflater, null, false);
  }

  public static ItemStataDotaMatchTeamPlayerOtherBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. When attachToParent is true, the root is then
    // appended as the last child with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_stata_dota_match_team_player_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemStataDotaMatchTeamPlayerOtherBinding bind(View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Any break jumps past the return to the throw, with id holding the id of the view just found
    // missing, so one throw serves all six checks.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.gold;
      TextView gold = ViewBindings.findChildViewById(rootView, id);
      if (gold == null) {
        break missingId;
      }

      id = R.id.hd;
      TextView hd = ViewBindings.findChildViewById(rootView, id);
      if (hd == null) {
        break missingId;
      }

      id = R.id.leaver;
      ImageView leaver = ViewBindings.findChildViewById(rootView, id);
      if (leaver == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.xpm;
      TextView xpm = ViewBindings.findChildViewById(rootView, id);
      if (xpm == null) {
        break missingId;
      }

      return new ItemStataDotaMatchTeamPlayerOtherBinding((ConstraintLayout) rootView, avatar, gold,
          hd, leaver, name, xpm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
