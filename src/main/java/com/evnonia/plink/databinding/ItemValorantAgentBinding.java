/*
 * Ties the agent list-item layout to typed references: inflate builds the view tree from
 * R.layout.item_valorant_agent and passes it to bind. bind looks up each required child by id and
 * hands the complete set to the private constructor. Five of the children (aces, acs, adr,
 * topMatch, winPercents) are included layouts and come back wrapped as ItemValorantValue2Binding
 * objects. All fields are final and set once, so callers read them straight after inflate or bind.
 * A layout that lacks any required id makes bind throw rather than produce a partial binding.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

/**
 * Instances come only from bind, since the constructor is private; each of the 22 public fields is
 * non-null once construction succeeds.
 */
public final class ItemValorantAgentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ability1Image;

  @NonNull
  public final TextView ability1Text;

  @NonNull
  public final ImageView ability2Image;

  @NonNull
  public final TextView ability2Text;

  @NonNull
  public final ImageView ability3Image;

  @NonNull
  public final TextView ability3Text;

  @NonNull
  public final TextView abilityKills;

  /**
   * A sub-binding for an included layout rather than a plain view; acs, adr, topMatch and
   * winPercents are held the same way.
   */
  @NonNull
  public final ItemValorantValue2Binding aces;

  @NonNull
  public final ItemValorantValue2Binding acs;

  @NonNull
  public final ItemValorantValue2Binding adr;

  @NonNull
  public final FrameLayout avatarLayout;

  @NonNull
  public final ImageView characterIcon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout kdLayout;

  @NonNull
  public final TextView kdRatio;

  @NonNull
  public final TextView matches;

  @NonNull
  public final LinearLayout matchesLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView pickRate;

  @NonNull
  public final LinearLayout tableLayout;

  @NonNull
  public final ItemValorantValue2Binding topMatch;

  @NonNull
  public final ItemValorantValue2Binding winPercents;

  /**
   * Stores the already-resolved views without checking them; bind is the only caller and has
   * tested every reference for null first.
   */
  private ItemValorantAgentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ability1Image, @NonNull TextView ability1Text,
      @NonNull ImageView ability2Image, @NonNull TextView ability2Text,
      @NonNull ImageView ability3Image, @NonNull TextView ability3Text,
      @NonNull TextView abilityKills, @NonNull ItemValorantValue2Binding aces,
      @NonNull ItemValorantValue2Binding acs, @NonNull ItemValorantValue2Binding adr,
      @NonNull FrameLayout avatarLayout, @NonNull ImageView characterIcon, @NonNull ImageView image,
      @NonNull LinearLayout kdLayout, @NonNull TextView kdRatio, @NonNull TextView matches,
      @NonNull LinearLayout matchesLayout, @NonNull TextView name, @NonNull TextView pickRate,
      @NonNull LinearLayout tableLayout, @NonNull ItemValorantValue2Binding topMatch,
      @NonNull ItemValorantValue2Binding winPercents) {
    this.rootView = rootView;
    this.ability1Image = ability1Image;
    this.ability1Text = ability1Text;
    this.ability2Image = ability2Image;
    this.ability2Text = ability2Text;
    this.ability3Image = ability3Image;
    this.ability3Text = ability3Text;
    this.abilityKills = abilityKills;
    this.aces = aces;
    this.acs = acs;
    this.adr = adr;
    this.avatarLayout = avatarLayout;
    this.characterIcon = characterIcon;
    this.image = image;
    this.kdLayout = kdLayout;
    this.kdRatio = kdRatio;
    this.matches = matches;
    this.matchesLayout = matchesLayout;
    this.name = name;
    this.pickRate = pickRate;
    this.tableLayout = tableLayout;
    this.topMatch = topMatch;
    this.winPercents = winPercents;
  }

  /**
   * Returns the same ConstraintLayout that bind received, so adding this view to a parent adds the
   * whole item.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemValorantAgentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to build LayoutParams from,
    // and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemValorantAgentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so parent only supplies LayoutParams and the inflater
    // returns the item root rather than the parent; the attach, when requested, happens separately
    // below.
    View root = inflater.inflate(R.layout.item_valorant_agent, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the children in a fixed order and returns only when every one is found. The order
   * decides which id the error names: with both name and pickRate absent, the message reports name
   * because it is checked first.
   */
  @NonNull
  public static ItemValorantAgentBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves the id of the first missing view in id.
    int id;
    missingId: {
      id = R.id.ability1Image;
      // findChildViewById searches below rootView and returns null when no view there has the id,
      // which is what the break test relies on.
      ImageView ability1Image = ViewBindings.findChildViewById(rootView, id);
      if (ability1Image == null) {
        break missingId;
      }

      id = R.id.ability1Text;
      TextView ability1Text = ViewBindings.findChildViewById(rootView, id);
      if (ability1Text == null) {
        break missingId;
      }

      id = R.id.ability2Image;
      ImageView ability2Image = ViewBindings.findChildViewById(rootView, id);
      if (ability2Image == null) {
        break missingId;
      }

      id = R.id.ability2Text;
      TextView ability2Text = ViewBindings.findChildViewById(rootView, id);
      if (ability2Text == null) {
        break missingId;
      }

      id = R.id.ability3Image;
      ImageView ability3Image = ViewBindings.findChildViewById(rootView, id);
      if (ability3Image == null) {
        break missingId;
      }

      id = R.id.ability3Text;
      TextView ability3Text = ViewBindings.findChildViewById(rootView, id);
      if (ability3Text == null) {
        break missingId;
      }

      id = R.id.abilityKills;
      TextView abilityKills = ViewBindings.findChildViewById(rootView, id);
      if (abilityKills == null) {
        break missingId;
      }

      id = R.id.aces;
      // Included layouts are fetched as plain View and passed to ItemValorantValue2Binding.bind
      // before the next id is tried.
      View aces = ViewBindings.findChildViewById(rootView, id);
      if (aces == null) {
        break missingId;
      }
      ItemValorantValue2Binding binding_aces = ItemValorantValue2Binding.bind(aces);

      id = R.id.acs;
      View acs = ViewBindings.findChildViewById(rootView, id);
      if (acs == null) {
        break missingId;
      }
      ItemValorantValue2Binding binding_acs = ItemValorantValue2Binding.bind(acs);

      id = R.id.adr;
      View adr = ViewBindings.findChildViewById(rootView, id);
      if (adr == null) {
        break missingId;
      }
      ItemValorantValue2Binding binding_adr = ItemValorantValue2Binding.bind(adr);

      id = R.id.avatarLayout;
      FrameLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.characterIcon;
      ImageView characterIcon = ViewBindings.findChildViewById(rootView, id);
      if (characterIcon == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.kdLayout;
      LinearLayout kdLayout = ViewBindings.findChildViewById(rootView, id);
      if (kdLayout == null) {
        break missingId;
      }

      id = R.id.kdRatio;
      TextView kdRatio = ViewBindings.findChildViewById(rootView, id);
      if (kdRatio == null) {
        break missingId;
      }

      id = R.id.matches;
      TextView matches = ViewBindings.findChildViewById(rootView, id);
      if (matches == null) {
        break missingId;
      }

      id = R.id.matchesLayout;
      LinearLayout matchesLayout = ViewBindings.findChildViewById(rootView, id);
      if (matchesLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pickRate;
      TextView pickRate = ViewBindings.findChildViewById(rootView, id);
      if (pickRate == null) {
        break missingId;
      }

      id = R.id.tableLayout;
      LinearLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout == null) {
        break missingId;
      }

      id = R.id.topMatch;
      View topMatch = ViewBindings.findChildViewById(rootView, id);
      if (topMatch == null) {
        break missingId;
      }
      ItemValorantValue2Binding binding_topMatch = ItemValorantValue2Binding.bind(topMatch);

      id = R.id.winPercents;
      View winPercents = ViewBindings.findChildViewById(rootView, id);
      if (winPercents == null) {
        break missingId;
      }
      ItemValorantValue2Binding binding_winPercents = ItemValorantValue2Binding.bind(winPercents);

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with ClassCastException, after all lookups have passed.
      return new ItemValorantAgentBinding((ConstraintLayout) rootView, ability1Image, ability1Text,
          ability2Image, ability2Text, ability3Image, ability3Text, abilityKills, binding_aces,
          binding_acs, binding_adr, avatarLayout, characterIcon, image, kdLayout, kdRatio, matches,
          matchesLayout, name, pickRate, tableLayout, binding_topMatch, binding_winPercents);
    }
    // Reached only through a break. getResourceName turns the numeric id into package:type/entry
    // text ending in id/pickRate, for example, so the message shows a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding that holds an
    // absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
