/*
 * Binds the item_tft_header layout, a RelativeLayout root with thirteen required child views, the
 * largest binding here. inflate creates the tree and hands it to bind, which looks up each child
 * by id in a fixed order and builds the binding only when all are present. Any absent child stops
 * the lookups and becomes an exception naming its id, so a held instance never has a null field.
 * The constructor only stores what bind found, and every field is final.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemTftHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView birdImage;

  @NonNull
  public final ImageView leagueImage;

  @NonNull
  public final RelativeLayout leagueLayout;

  @NonNull
  public final TextView leagueTierPoints;

  @NonNull
  public final View line;

  @NonNull
  public final ImageView lineTop;

  @NonNull
  public final TextView losses;

  @NonNull
  public final TextView rankMatches;

  @NonNull
  public final TextView username;

  @NonNull
  public final TextView winrate;

  @NonNull
  public final TextView wins;

  @NonNull
  public final LinearLayout winsLosses;

  private ItemTftHeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatar,
      @NonNull ImageView birdImage, @NonNull ImageView leagueImage,
      @NonNull RelativeLayout leagueLayout, @NonNull TextView leagueTierPoints, @NonNull View line,
      @NonNull ImageView lineTop, @NonNull TextView losses, @NonNull TextView rankMatches,
      @NonNull TextView username, @NonNull TextView winrate, @NonNull TextView wins,
      @NonNull LinearLayout winsLosses) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.birdImage = birdImage;
    this.leagueImage = leagueImage;
    this.leagueLayout = leagueLayout;
    this.leagueTierPoints = leagueTierPoints;
    this.line = line;
    this.lineTop = lineTop;
    this.losses = losses;
    this.rankMatches = rankMatches;
    this.username = username;
    this.winrate = winrate;
    this.wins = wins;
    this.winsLosses = winsLosses;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTftHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, giving a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTftHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; the parent only lends
    // layout params, and addView needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_tft_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTftHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Thirteen lookups run in field order from avatar to winsLosses; e.g. with line, wins and
    // winsLosses all absent, id holds R.id.line and the error names only that.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.birdImage;
      ImageView birdImage = ViewBindings.findChildViewById(rootView, id);
      if (birdImage == null) {
        break missingId;
      }

      id = R.id.leagueImage;
      ImageView leagueImage = ViewBindings.findChildViewById(rootView, id);
      if (leagueImage == null) {
        break missingId;
      }

      id = R.id.leagueLayout;
      RelativeLayout leagueLayout = ViewBindings.findChildViewById(rootView, id);
      if (leagueLayout == null) {
        break missingId;
      }

      id = R.id.leagueTierPoints;
      TextView leagueTierPoints = ViewBindings.findChildViewById(rootView, id);
      if (leagueTierPoints == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.lineTop;
      ImageView lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.losses;
      TextView losses = ViewBindings.findChildViewById(rootView, id);
      if (losses == null) {
        break missingId;
      }

      id = R.id.rankMatches;
      TextView rankMatches = ViewBindings.findChildViewById(rootView, id);
      if (rankMatches == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.winrate;
      TextView winrate = ViewBindings.findChildViewById(rootView, id);
      if (winrate == null) {
        break missingId;
      }

      id = R.id.wins;
      TextView wins = ViewBindings.findChildViewById(rootView, id);
      if (wins == null) {
        break missingId;
      }

      id = R.id.winsLosses;
      LinearLayout winsLosses = ViewBindings.findChildViewById(rootView, id);
      if (winsLosses == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the cast requires a RelativeLayout root.
      return new ItemTftHeaderBinding((RelativeLayout) rootView, avatar, birdImage, leagueImage,
          leagueLayout, leagueTierPoints, line, lineTop, losses, rankMatches, username, winrate,
          wins, winsLosses);
    }
    // getResourceName expands the stored numeric id into a readable resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
