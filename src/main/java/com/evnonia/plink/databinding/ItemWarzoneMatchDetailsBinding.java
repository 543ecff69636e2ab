/*
 * Binds item_warzone_match_details, a LinearLayout root with four direct TextViews (damage,
 * damagePerMin, score, scorePerMin) and eight child views that are each wrapped in a
 * ViewWarzoneValue2Binding. bind walks the ids in field order. For each wrapped child it finds the
 * view, then immediately passes it to ViewWarzoneValue2Binding.bind, so those fields hold nested
 * bindings rather than views. inflate builds the tree and delegates to bind.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemWarzoneMatchDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding, not a view, so callers reach the inner views through its fields.
   */
  @NonNull
  public final ViewWarzoneValue2Binding assists;

  @NonNull
  public final TextView damage;

  @NonNull
  public final TextView damagePerMin;

  @NonNull
  public final ViewWarzoneValue2Binding damageTaken;

  @NonNull
  public final ViewWarzoneValue2Binding deaths;

  @NonNull
  public final ViewWarzoneValue2Binding headshots;

  @NonNull
  public final ViewWarzoneValue2Binding kd;

  @NonNull
  public final ViewWarzoneValue2Binding kills;

  @NonNull
  public final ViewWarzoneValue2Binding lastStandKill;

  @NonNull
  public final TextView score;

  @NonNull
  public final TextView scorePerMin;

  @NonNull
  public final ViewWarzoneValue2Binding teamsWiped;

  /**
   * Receives the eight nested bindings already built by bind, not the raw child views.
   */
  private ItemWarzoneMatchDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ViewWarzoneValue2Binding assists, @NonNull TextView damage,
      @NonNull TextView damagePerMin, @NonNull ViewWarzoneValue2Binding damageTaken,
      @NonNull ViewWarzoneValue2Binding deaths, @NonNull ViewWarzoneValue2Binding headshots,
      @NonNull ViewWarzoneValue2Binding kd, @NonNull ViewWarzoneValue2Binding kills,
      @NonNull ViewWarzoneValue2Binding lastStandKill, @NonNull TextView score,
      @NonNull TextView scorePerMin, @NonNull ViewWarzoneValue2Binding teamsWiped) {
    this.rootView = rootView;
    this.assists = assists;
    this.damage = damage;
    this.damagePerMin = damagePerMin;
    this.damageTaken = damageTaken;
    this.deaths = deaths;
    this.headshots = headshots;
    this.kd = kd;
    this.kills = kills;
    this.lastStandKill = lastStandKill;
    this.score = score;
    this.scorePerMin = scorePerMin;
    this.teamsWiped = teamsWiped;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWarzoneMatchDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Layout params come from parent, but attaching happens only through the explicit addView, which
   * requires parent to be non-null when attachToParent is true.
   */
  @NonNull
  public static ItemWarzoneMatchDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_warzone_match_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if the deaths id is absent, the assists and damageTaken nested binds have already run
   * and damage and damagePerMin were found. The break then leaves id as R.id.deaths, and the
   * exception names it.
   */
  @NonNull
  public static ItemWarzoneMatchDetailsBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.assists;
      // Looked up as a plain View with no cast, because only its presence is checked here. What it
      // must contain is left to ViewWarzoneValue2Binding.bind.
      View assists = ViewBindings.findChildViewById(rootView, id);
      if (assists == null) {
        break missingId;
      }
      // The nested bind runs before the next id is assigned. Anything it throws leaves this method
      // at once, so the missing-id message below is not used for it and later ids are not checked.
      ViewWarzoneValue2Binding binding_assists = ViewWarzoneValue2Binding.bind(assists);

      id = R.id.damage;
      TextView damage = ViewBindings.findChildViewById(rootView, id);
      if (damage == null) {
        break missingId;
      }

      id = R.id.damagePerMin;
      TextView damagePerMin = ViewBindings.findChildViewById(rootView, id);
      if (damagePerMin == null) {
        break missingId;
      }

      id = R.id.damageTaken;
      View damageTaken = ViewBindings.findChildViewById(rootView, id);
      if (damageTaken == null) {
        break missingId;
      }
      ViewWarzoneValue2Binding binding_damageTaken = ViewWarzoneValue2Binding.bind(damageTaken);

      id = R.id.deaths;
      View deaths = ViewBindings.findChildViewById(rootView, id);
      if (deaths == null) {
        break missingId;
      }
      ViewWarzoneValue2Binding binding_deaths = ViewWarzoneValue2Binding.bind(deaths);

      id = R.id.headshots;
      View headshots = ViewBindings.findChildViewById(rootView, id);
      if (headshots == null) {
        break missingId;
      }
      ViewWarzoneValue2Binding binding_headshots = ViewWarzoneValue2Binding.bind(headshots);

      id = R.id.kd;
      View kd = ViewBindings.findChildViewById(rootView, id);
      if (kd == null) {
        break missingId;
      }
      ViewWarzoneValue2Binding binding_kd = ViewWarzoneValue2Binding.bind(kd);

      id = R.id.kills;
      View kills = ViewBindings.findChildViewById(rootView, id);
      if (kills == null) {
        break missingId;
      }
      ViewWarzoneValue2Binding binding_kills = ViewWarzoneValue2Binding.bind(kills);

      id = R.id.lastStandKill;
      View lastStandKill = ViewBindings.findChildViewById(rootView, id);
      if (lastStandKill == null) {
        break missingId;
      }
      ViewWarzoneValue2Binding binding_lastStandKill = ViewWarzoneValue2Binding.bind(lastStandKill);

      id = R.id.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.scorePerMin;
      TextView scorePerMin = ViewBindings.findChildViewById(rootView, id);
      if (scorePerMin == null) {
        break missingId;
      }

      id = R.id.teamsWiped;
      View teamsWiped = ViewBindings.findChildViewById(rootView, id);
      if (teamsWiped == null) {
        break missingId;
      }
      ViewWarzoneValue2Binding binding_teamsWiped = ViewWarzoneValue2Binding.bind(teamsWiped);

      // The root is cast to LinearLayout only after every lookup and nested bind has succeeded.
      return new ItemWarzoneMatchDetailsBinding((LinearLayout) rootView, binding_assists, damage,
          damagePerMin, binding_damageTaken, binding_deaths, binding_headshots, binding_kd,
          binding_kills, binding_lastStandKill, score, scorePerMin, binding_teamsWiped);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
