/*
 * Holds direct references to the sixteen child views of the item_stata_dota_overview_all_matches
 * layout, plus its ConstraintLayout root, so callers can set them without repeated id lookups. An
 * instance comes either from inflate, which builds the layout and then passes its root to bind, or
 * from bind alone on a view that is already inflated. bind resolves each required child by id in a
 * fixed order. It throws a NullPointerException naming the first id it cannot find, so a returned
 * object never holds a null view.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemStataDotaOverviewAllMatchesBinding implements ViewBinding {
  /**
   * The view that was passed to bind, cast to ConstraintLayout there and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is assigned once in the constructor and points into the same view tree as
   * rootView, so changes made through a field apply to that tree.
   */
  @NonNull
  public final TextView assists;

  @NonNull
  public final TextView deaths;

  @NonNull
  public final TextView denies;

  @NonNull
  public final ImageView ivAssists;

  @NonNull
  public final ImageView ivDeaths;

  @NonNull
  public final ImageView ivDenies;

  @NonNull
  public final ImageView ivKills;

  @NonNull
  public final ImageView ivLastHits;

  @NonNull
  public final TextView kills;

  @NonNull
  public final TextView lastHits;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvAssistsTitle;

  @NonNull
  public final TextView tvDeathsTitle;

  @NonNull
  public final TextView tvDeniesTitle;

  @NonNull
  public final TextView tvKillsTitle;

  @NonNull
  public final TextView tvLastHitsTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private ItemStataDotaOverviewAllMatchesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView assists, @NonNull TextView deaths, @NonNull TextView denies,
      @NonNull ImageView ivAssists, @NonNull ImageView ivDeaths, @NonNull ImageView ivDenies,
      @NonNull ImageView ivKills, @NonNull ImageView ivLastHits, @NonNull TextView kills,
      @NonNull TextView lastHits, @NonNull TextView title, @NonNull TextView tvAssistsTitle,
      @NonNull TextView tvDeathsTitle, @NonNull TextView tvDeniesTitle,
      @NonNull TextView tvKillsTitle, @NonNull TextView tvLastHitsTitle) {
    this.rootView = rootView;
    this.assists = assists;
    this.deaths = deaths;
    this.denies = denies;
    this.ivAssists = ivAssists;
    this.ivDeaths = ivDeaths;
    this.ivDenies = ivDenies;
    this.ivKills = ivKills;
    this.ivLastHits = ivLastHits;
    this.kills = kills;
    this.lastHits = lastHits;
    this.title = title;
    this.tvAssistsTitle = tvAssistsTitle;
    this.tvDeathsTitle = tvDeathsTitle;
    this.tvDeniesTitle = tvDeniesTitle;
    this.tvKillsTitle = tvKillsTitle;
    this.tvLastHitsTitle = tvLastHitsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate with no parent and no attachment; without a parent the inflater does not
   * build layout params for the root.
   */
  @NonNull
  public static ItemStataDotaOverviewAllMatchesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStataDotaOverviewAllMatchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attachment is done by hand below. Passing
    // parent still lets the inflater build layout params for the root from it. When attachToParent
    // is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_stata_dota_overview_all_matches, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing child id throws after root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Use this on a view tree inflated elsewhere, for example one an adapter recycles; rootView must
   * be a ConstraintLayout and must contain every id checked below.
   */
  @NonNull
  public static ItemStataDotaOverviewAllMatchesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each lookup, id is set to the id being searched for, so a break leaves it holding the
    // id that was missing. If both deaths and kills are absent, the R.id.deaths check runs first
    // and the message names deaths.
    missingId: {
      id = R.id.assists;
      // findChildViewById searches the descendants of rootView; a view with the right id but the
      // wrong class fails with ClassCastException at this assignment instead of returning null.
      TextView assists = ViewBindings.findChildViewById(rootView, id);
      if (assists == null) {
        break missingId;
      }

      id = R.id.deaths;
      TextView deaths = ViewBindings.findChildViewById(rootView, id);
      if (deaths == null) {
        break missingId;
      }

      id = R.id.denies;
      TextView denies = ViewBindings.findChildViewById(rootView, id);
      if (denies == null) {
        break missingId;
      }

      id = R.id.iv_assists;
      ImageView ivAssists = ViewBindings.findChildViewById(rootView, id);
      if (ivAssists == null) {
        break missingId;
      }

      id = R.id.iv_deaths;
      ImageView ivDeaths = ViewBindings.findChildViewById(rootView, id);
      if (ivDeaths == null) {
        break missingId;
      }

      id = R.id.iv_denies;
      ImageView ivDenies = ViewBindings.findChildViewById(rootView, id);
      if (ivDenies == null) {
        break missingId;
      }

      id = R.id.iv_kills;
      ImageView ivKills = ViewBindings.findChildViewById(rootView, id);
      if (ivKills == null) {
        break missingId;
      }

      id = R.id.iv_last_hits;
      ImageView ivLastHits = ViewBindings.findChildViewById(rootView, id);
      if (ivLastHits == null) {
        break missingId;
      }

      id = R.id.kills;
      TextView kills = ViewBindings.findChildViewById(rootView, id);
      if (kills == null) {
        break missingId;
      }

      id = R.id.last_hits;
      TextView lastHits = ViewBindings.findChildViewById(rootView, id);
      if (lastHits == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_assists_title;
      TextView tvAssistsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAssistsTitle == null) {
        break missingId;
      }

      id = R.id.tv_deaths_title;
      TextView tvDeathsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeathsTitle == null) {
        break missingId;
      }

      id = R.id.tv_denies_title;
      TextView tvDeniesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeniesTitle == null) {
        break missingId;
      }

      id = R.id.tv_kills_title;
      TextView tvKillsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvKillsTitle == null) {
        break missingId;
      }

      id = R.id.tv_last_hits_title;
      TextView tvLastHitsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLastHitsTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, even when every child was
      // found.
      return new ItemStataDotaOverviewAllMatchesBinding((ConstraintLayout) rootView, assists,
          deaths, denies, ivAssists, ivDeaths, ivDenies, ivKills, ivLastHits, kills, lastHits,
          title, tvAssistsTitle, tvDeathsTitle, tvDeniesTitle, tvKillsTitle, tvLastHitsTitle);
    }
    // Reached only through a break. The numeric id is turned into its full resource name, in
    // package:type/entry form, so the message shows a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
