/*
 * Binds item_warzone_profile_stats, a RelativeLayout item whose 29 required descendants are
 * exposed as public final fields. Both inflate overloads end in bind, the only place instances are
 * created. bind looks the children up one at a time in alphabetical id order and keeps the id
 * being tried in a single local. The first lookup that returns null breaks out of the labelled
 * block to an exception naming that id. Only when all 29 are found is the root cast and the
 * constructor called.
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
import com.evnonia.plink.screens.stata.codmw.CoDMWStatView;
import com.evnonia.plink.wigets.FlowLayout;

public final class ItemWarzoneProfileStatsBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it already typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView avgLife;

  /**
   * One of nine CoDMWStatView fields. Like every field here, it is assigned once in the
   * constructor and never reassigned, though callers may change the view it refers to.
   */
  @NonNull
  public final CoDMWStatView contractsPerMatch;

  @NonNull
  public final LinearLayout counters1Layout;

  @NonNull
  public final LinearLayout counters2Layout;

  @NonNull
  public final LinearLayout counters3Layout;

  @NonNull
  public final View damageDivider;

  @NonNull
  public final RelativeLayout damageLayout;

  @NonNull
  public final TextView favoriteMode;

  @NonNull
  public final ImageView favoriteModeIcon;

  @NonNull
  public final TextView gamesPlayed;

  @NonNull
  public final CoDMWStatView kd;

  @NonNull
  public final CoDMWStatView kills;

  @NonNull
  public final CoDMWStatView killsPerMatch;

  @NonNull
  public final View lifeDivider;

  @NonNull
  public final RelativeLayout lifeLayout;

  @NonNull
  public final RelativeLayout modeLayout;

  @NonNull
  public final ImageView platformIcon;

  @NonNull
  public final TextView playtime;

  @NonNull
  public final FlowLayout playtimeWinsLayout;

  @NonNull
  public final ImageView rankImage;

  @NonNull
  public final CoDMWStatView scorePerMatch;

  @NonNull
  public final CoDMWStatView scorePerMin;

  @NonNull
  public final TextView title;

  @NonNull
  public final CoDMWStatView top10;

  @NonNull
  public final CoDMWStatView top5;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView username;

  @NonNull
  public final CoDMWStatView winrate;

  @NonNull
  public final TextView wins;

  /**
   * Private and called only from bind, with arguments in the same alphabetical order as the
   * fields. Many arguments share a type (nine CoDMWStatView, seven TextView), so swapping two
   * would still compile and quietly bind the wrong view.
   */
  private ItemWarzoneProfileStatsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView avgLife, @NonNull CoDMWStatView contractsPerMatch,
      @NonNull LinearLayout counters1Layout, @NonNull LinearLayout counters2Layout,
      @NonNull LinearLayout counters3Layout, @NonNull View damageDivider,
      @NonNull RelativeLayout damageLayout, @NonNull TextView favoriteMode,
      @NonNull ImageView favoriteModeIcon, @NonNull TextView gamesPlayed, @NonNull CoDMWStatView kd,
      @NonNull CoDMWStatView kills, @NonNull CoDMWStatView killsPerMatch,
      @NonNull View lifeDivider, @NonNull RelativeLayout lifeLayout,
      @NonNull RelativeLayout modeLayout, @NonNull ImageView platformIcon,
      @NonNull TextView playtime, @NonNull FlowLayout playtimeWinsLayout,
      @NonNull ImageView rankImage, @NonNull CoDMWStatView scorePerMatch,
      @NonNull CoDMWStatView scorePerMin, @NonNull TextView title, @NonNull CoDMWStatView top10,
      @NonNull CoDMWStatView top5, @NonNull RelativeLayout topLayout, @NonNull TextView username,
      @NonNull CoDMWStatView winrate, @NonNull TextView wins) {
    this.rootView = rootView;
    this.avgLife = avgLife;
    this.contractsPerMatch = contractsPerMatch;
    this.counters1Layout = counters1Layout;
    this.counters2Layout = counters2Layout;
    this.counters3Layout = counters3Layout;
    this.damageDivider = damageDivider;
    this.damageLayout = damageLayout;
    this.favoriteMode = favoriteMode;
    this.favoriteModeIcon = favoriteModeIcon;
    this.gamesPlayed = gamesPlayed;
    this.kd = kd;
    this.kills = kills;
    this.killsPerMatch = killsPerMatch;
    this.lifeDivider = lifeDivider;
    this.lifeLayout = lifeLayout;
    this.modeLayout = modeLayout;
    this.platformIcon = platformIcon;
    this.playtime = playtime;
    this.playtimeWinsLayout = playtimeWinsLayout;
    this.rankImage = rankImage;
    this.scorePerMatch = scorePerMatch;
    this.scorePerMin = scorePerMin;
    this.title = title;
    this.top10 = top10;
    this.top5 = top5;
    this.topLayout = topLayout;
    this.username = username;
    this.winrate = winrate;
    this.wins = wins;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot build layout params for the root, so the root's layout_
   * attributes from the XML are not applied.
   */
  @NonNull
  public static ItemWarzoneProfileStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWarzoneProfileStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach, so the view handed to bind is this item's RelativeLayout root.
    // Attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.item_warzone_profile_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWarzoneProfileStatsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Each assignment fixes findChildViewById's generic return type, so a view with this id but
      // of another type throws ClassCastException instead of breaking out.
      id = R.id.avgLife;
      TextView avgLife = ViewBindings.findChildViewById(rootView, id);
      if (avgLife == null) {
        break missingId;
      }

      id = R.id.contractsPerMatch;
      CoDMWStatView contractsPerMatch = ViewBindings.findChildViewById(rootView, id);
      if (contractsPerMatch == null) {
        break missingId;
      }

      // The three counters layouts share the LinearLayout type and follow each other in lookup
      // order, so a missing counters2Layout is reported only after counters1Layout was found.
      id = R.id.counters1Layout;
      LinearLayout counters1Layout = ViewBindings.findChildViewById(rootView, id);
      if (counters1Layout == null) {
        break missingId;
      }

      id = R.id.counters2Layout;
      LinearLayout counters2Layout = ViewBindings.findChildViewById(rootView, id);
      if (counters2Layout == null) {
        break missingId;
      }

      id = R.id.counters3Layout;
      LinearLayout counters3Layout = ViewBindings.findChildViewById(rootView, id);
      if (counters3Layout == null) {
        break missingId;
      }

      // damageDivider and lifeDivider are fetched as plain View, so any widget carrying these ids
      // is accepted and only its absence can fail.
      id = R.id.damageDivider;
      View damageDivider = ViewBindings.findChildViewById(rootView, id);
      if (damageDivider == null) {
        break missingId;
      }

      id = R.id.damageLayout;
      RelativeLayout damageLayout = ViewBindings.findChildViewById(rootView, id);
      if (damageLayout == null) {
        break missingId;
      }

      id = R.id.favoriteMode;
      TextView favoriteMode = ViewBindings.findChildViewById(rootView, id);
      if (favoriteMode == null) {
        break missingId;
      }

      id = R.id.favoriteModeIcon;
      ImageView favoriteModeIcon = ViewBindings.findChildViewById(rootView, id);
      if (favoriteModeIcon == null) {
        break missingId;
      }

      id = R.id.gamesPlayed;
      TextView gamesPlayed = ViewBindings.findChildViewById(rootView, id);
      if (gamesPlayed == null) {
        break missingId;
      }

      id = R.id.kd;
      CoDMWStatView kd = ViewBindings.findChildViewById(rootView, id);
      if (kd == null) {
        break missingId;
      }

      // With both kills and wins absent, the exception names kills, since its lookup runs first
      // and the block is left at once.
      id = R.id.kills;
      CoDMWStatView kills = ViewBindings.findChildViewById(rootView, id);
      if (kills == null) {
        break missingId;
      }

      id = R.id.killsPerMatch;
      CoDMWStatView killsPerMatch = ViewBindings.findChildViewById(rootView, id);
      if (killsPerMatch == null) {
        break missingId;
      }

      id = R.id.lifeDivider;
      View lifeDivider = ViewBindings.findChildViewById(rootView, id);
      if (lifeDivider == null) {
        break missingId;
      }

      // lifeLayout is checked separately from lifeDivider, so either one may be missing on its own
      // and each is reported under its own id.
      id = R.id.lifeLayout;
      RelativeLayout lifeLayout = ViewBindings.findChildViewById(rootView, id);
      if (lifeLayout == null) {
        break missingId;
      }

      id = R.id.modeLayout;
      RelativeLayout modeLayout = ViewBindings.findChildViewById(rootView, id);
      if (modeLayout == null) {
        break missingId;
      }

      id = R.id.platformIcon;
      ImageView platformIcon = ViewBindings.findChildViewById(rootView, id);
      if (platformIcon == null) {
        break missingId;
      }

      id = R.id.playtime;
      TextView playtime = ViewBindings.findChildViewById(rootView, id);
      if (playtime == null) {
        break missingId;
      }

      // playtimeWinsLayout must be a FlowLayout from the app's wigets package; the typed
      // assignment enforces that.
      id = R.id.playtimeWinsLayout;
      FlowLayout playtimeWinsLayout = ViewBindings.findChildViewById(rootView, id);
      if (playtimeWinsLayout == null) {
        break missingId;
      }

      id = R.id.rankImage;
      ImageView rankImage = ViewBindings.findChildViewById(rootView, id);
      if (rankImage == null) {
        break missingId;
      }

      id = R.id.scorePerMatch;
      CoDMWStatView scorePerMatch = ViewBindings.findChildViewById(rootView, id);
      if (scorePerMatch == null) {
        break missingId;
      }

      id = R.id.scorePerMin;
      CoDMWStatView scorePerMin = ViewBindings.findChildViewById(rootView, id);
      if (scorePerMin == null) {
        break missingId;
      }

      // The id title is also used by ItemWarzoneMatchExpBinding. Each lookup runs against this
      // binding's own rootView, so the shared name does not mix the two layouts up.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top10;
      CoDMWStatView top10 = ViewBindings.findChildViewById(rootView, id);
      if (top10 == null) {
        break missingId;
      }

      id = R.id.top5;
      // Alphabetical id order puts top10 before top5, so if both are missing, top10 is the one
      // named.
      CoDMWStatView top5 = ViewBindings.findChildViewById(rootView, id);
      if (top5 == null) {
        break missingId;
      }

      id = R.id.topLayout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.winrate;
      CoDMWStatView winrate = ViewBindings.findChildViewById(rootView, id);
      if (winrate == null) {
        break missingId;
      }

      // wins is the last lookup, so reaching the constructor means all 29 views were found and
      // each field can be marked @NonNull.
      id = R.id.wins;
      TextView wins = ViewBindings.findChildViewById(rootView, id);
      if (wins == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all lookups, so a root of another type
      // throws ClassCastException even when every child exists.
      return new ItemWarzoneProfileStatsBinding((RelativeLayout) rootView, avgLife, contractsPerMatch,
          counters1Layout, counters2Layout, counters3Layout, damageDivider, damageLayout,
          favoriteMode, favoriteModeIcon, gamesPlayed, kd, kills, killsPerMatch, lifeDivider,
          lifeLayout, modeLayout, platformIcon, playtime, playtimeWinsLayout, rankImage,
          scorePerMatch, scorePerMin, title, top10, top5, topLayout, username, winrate, wins);
    }
    // getResourceName turns the failing id into a full name, for example com.evnonia.plink:id/wins
    // when wins is missing, and the NullPointerException carries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
