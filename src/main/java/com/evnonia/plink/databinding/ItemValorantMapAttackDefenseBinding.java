/*
 * Binds the map card that splits statistics into attack and defense halves. inflate builds
 * R.layout.item_valorant_map_attack_defense and hands the root to bind, which resolves twelve
 * children by id. For each side these are a LinearLayout, a TriangleShapeView and four included
 * layouts wrapped as ItemValorantValue2Binding. The two halves have matching field sets, one
 * prefixed attack and one defense. bind throws on the first absent id instead of returning a
 * partial binding.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.screens.stata.valorant.TriangleShapeView;

/**
 * Built only by bind through the private constructor; the root and each of the twelve public
 * fields are non-null once construction succeeds.
 */
public final class ItemValorantMapAttackDefenseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each ItemValorantValue2Binding field is its own instance of the included layout, one per
   * statistic and side.
   */
  @NonNull
  public final ItemValorantValue2Binding attackAssists;

  /**
   * A custom view type from the screens package, found like any other view; defenseBackground is
   * the defense counterpart.
   */
  @NonNull
  public final TriangleShapeView attackBackground;

  @NonNull
  public final ItemValorantValue2Binding attackDeaths;

  @NonNull
  public final ItemValorantValue2Binding attackKills;

  @NonNull
  public final LinearLayout attackLayout;

  @NonNull
  public final ItemValorantValue2Binding attackWinPercents;

  @NonNull
  public final ItemValorantValue2Binding defenseAssists;

  @NonNull
  public final TriangleShapeView defenseBackground;

  @NonNull
  public final ItemValorantValue2Binding defenseDeaths;

  @NonNull
  public final ItemValorantValue2Binding defenseKills;

  @NonNull
  public final LinearLayout defenseLayout;

  @NonNull
  public final ItemValorantValue2Binding defenseWinPercents;

  /**
   * Only stores the references; bind has already null-checked each one and wrapped the included
   * layouts.
   */
  private ItemValorantMapAttackDefenseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemValorantValue2Binding attackAssists,
      @NonNull TriangleShapeView attackBackground, @NonNull ItemValorantValue2Binding attackDeaths,
      @NonNull ItemValorantValue2Binding attackKills, @NonNull LinearLayout attackLayout,
      @NonNull ItemValorantValue2Binding attackWinPercents,
      @NonNull ItemValorantValue2Binding defenseAssists,
      @NonNull TriangleShapeView defenseBackground, @NonNull ItemValorantValue2Binding defenseDeaths,
      @NonNull ItemValorantValue2Binding defenseKills, @NonNull LinearLayout defenseLayout,
      @NonNull ItemValorantValue2Binding defenseWinPercents) {
    this.rootView = rootView;
    this.attackAssists = attackAssists;
    this.attackBackground = attackBackground;
    this.attackDeaths = attackDeaths;
    this.attackKills = attackKills;
    this.attackLayout = attackLayout;
    this.attackWinPercents = attackWinPercents;
    this.defenseAssists = defenseAssists;
    this.defenseBackground = defenseBackground;
    this.defenseDeaths = defenseDeaths;
    this.defenseKills = defenseKills;
    this.defenseLayout = defenseLayout;
    this.defenseWinPercents = defenseWinPercents;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemValorantMapAttackDefenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemValorantMapAttackDefenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so that bind receives the item root, not parent; the
    // separate addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_valorant_map_attack_defense, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run alphabetically with every attack field before any defense field, so the error
   * names the earliest missing one. If attackKills and defenseKills are both absent, for example,
   * the message names attackKills.
   */
  @NonNull
  public static ItemValorantMapAttackDefenseBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves the id of the first missing view in id.
    int id;
    missingId: {
      id = R.id.attackAssists;
      // Included layouts are fetched as plain View and wrapped at once, before the next id is
      // looked up; if a later lookup breaks out, the bindings already made are simply dropped.
      View attackAssists = ViewBindings.findChildViewById(rootView, id);
      if (attackAssists == null) {
        break missingId;
      }
      ItemValorantValue2Binding binding_attackAssists = ItemValorantValue2Binding.bind(attackAssists);

      id = R.id.attackBackground;
      // findChildViewById is generic, so the assignment types the result as TriangleShapeView; a
      // view of another class under this id would fail with ClassCastException.
      TriangleShapeView attackBackground = ViewBindings.findChildViewById(rootView, id);
      if (attackBackground == null) {
        break missingId;
      }

      id = R.id.attackDeaths;
      View attackDeaths = ViewBindings.findChildViewById(rootView, id);
      if (attackDeaths == null) {
        break missingId;
      }
      ItemValorantValue2Binding binding_attackDeaths = ItemValorantValue2Binding.bind(attackDeaths);

      id = R.id.attackKills;
      View attackKills = ViewBindings.findChildViewById(rootView, id);
      if (attackKills == null) {
        break missingId;
      }
      ItemValorantValue2Binding binding_attackKills = ItemValorantValue2Binding.bind(attackKills);

      id = R.id.attackLayout;
      LinearLayout attackLayout = ViewBindings.findChildViewById(rootView, id);
      if (attackLayout == null) {
        break missingId;
      }

      id = R.id.attackWinPercents;
      View attackWinPercents = ViewBindings.findChildViewById(rootView, id);
      if (attackWinPercents == null) {
        break missingId;
      }
      ItemValorantValue2Binding binding_attackWinPercents = ItemValorantValue2Binding.bind(attackWinPercents);

      id = R.id.defenseAssists;
      View defenseAssists = ViewBindings.findChildViewById(rootView, id);
      if (defenseAssists == null) {
        break missingId;
      }
      ItemValorantValue2Binding binding_defenseAssists = ItemValorantValue2Binding.bind(defenseAssists);

      id = R.id.defenseBackground;
      TriangleShapeView defenseBackground = ViewBindings.findChildViewById(rootView, id);
      if (defenseBackground == null) {
        break missingId;
      }

      id = R.id.defenseDeaths;
      View defenseDeaths = ViewBindings.findChildViewById(rootView, id);
      if (defenseDeaths == null) {
        break missingId;
      }
      ItemValorantValue2Binding binding_defenseDeaths = ItemValorantValue2Binding.bind(defenseDeaths);

      id = R.id.defenseKills;
      View defenseKills = ViewBindings.findChildViewById(rootView, id);
      if (defenseKills == null) {
        break missingId;
      }
      ItemValorantValue2Binding binding_defenseKills = ItemValorantValue2Binding.bind(defenseKills);

      id = R.id.defenseLayout;
      LinearLayout defenseLayout = ViewBindings.findChildViewById(rootView, id);
      if (defenseLayout == null) {
        break missingId;
      }

      id = R.id.defenseWinPercents;
      View defenseWinPercents = ViewBindings.findChildViewById(rootView, id);
      if (defenseWinPercents == null) {
        break missingId;
      }
      ItemValorantValue2Binding binding_defenseWinPercents = ItemValorantValue2Binding.bind(defenseWinPercents);

      // Casts the root to ConstraintLayout; a layout with another root type fails here after all
      // lookups pass.
      return new ItemValorantMapAttackDefenseBinding((ConstraintLayout) rootView,
          binding_attackAssists, attackBackground, binding_attackDeaths, binding_attackKills,
          attackLayout, binding_attackWinPercents, binding_defenseAssists, defenseBackground,
          binding_defenseDeaths, binding_defenseKills, defenseLayout, binding_defenseWinPercents);
    }
    // Reached only via break; id holds the first missing view, and getResourceName turns it into a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
