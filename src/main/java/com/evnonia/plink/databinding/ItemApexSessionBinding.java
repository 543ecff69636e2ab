/*
 * Holds typed references to the nine child views of the item_apex_session layout, plus its
 * LinearLayout root, so callers can read the damage, kills, name, rank and image views without
 * repeated lookups. Both inflate overloads end in bind, which finds each child by id and builds
 * the instance through the private constructor. bind can also be called directly on a view that is
 * already inflated. All references are final and set once, so a binding stays tied to the one view
 * tree it was built from.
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

/**
 * Binding for item_apex_session.
 */
public final class ItemApexSessionBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot; that root is the view
   * to hand to a list item or add to a parent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView damage;

  @NonNull
  public final RelativeLayout damageLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView kills;

  @NonNull
  public final LinearLayout killsLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView rankIcon;

  @NonNull
  public final LinearLayout rankLayout;

  @NonNull
  public final TextView rankName;

  private ItemApexSessionBinding(@NonNull LinearLayout rootView, @NonNull TextView damage,
      @NonNull RelativeLayout damageLayout, @NonNull ImageView image, @NonNull TextView kills,
      @NonNull LinearLayout killsLayout, @NonNull TextView name, @NonNull ImageView rankIcon,
      @NonNull LinearLayout rankLayout, @NonNull TextView rankName) {
    this.rootView = rootView;
    this.damage = damage;
    this.damageLayout = damageLayout;
    this.image = image;
    this.kills = kills;
    this.killsLayout = killsLayout;
    this.name = name;
    this.rankIcon = rankIcon;
    this.rankLayout = rankLayout;
    this.rankName = rankName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemApexSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemApexSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because LayoutInflater returns the parent
    // rather than the item root when it is true; the parent is still used to build layout params.
    View root = inflater.inflate(R.layout.item_apex_session, parent, false);
    // When attachToParent is true, parent must not be null or addView throws a
    // NullPointerException; the one-argument inflate passes false with a null parent, so its view
    // is left detached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemApexSessionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so after a break id holds the first missing view
    // in the order below, and later views are not searched.
    missingId: {
      id = R.id.damage;
      TextView damage = ViewBindings.findChildViewById(rootView, id);
      if (damage == null) {
        break missingId;
      }

      id = R.id.damageLayout;
      RelativeLayout damageLayout = ViewBindings.findChildViewById(rootView, id);
      if (damageLayout == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.kills;
      TextView kills = ViewBindings.findChildViewById(rootView, id);
      if (kills == null) {
        break missingId;
      }

      id = R.id.killsLayout;
      LinearLayout killsLayout = ViewBindings.findChildViewById(rootView, id);
      if (killsLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rankIcon;
      ImageView rankIcon = ViewBindings.findChildViewById(rootView, id);
      if (rankIcon == null) {
        break missingId;
      }

      id = R.id.rankLayout;
      LinearLayout rankLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankLayout == null) {
        break missingId;
      }

      id = R.id.rankName;
      TextView rankName = ViewBindings.findChildViewById(rootView, id);
      if (rankName == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a LinearLayout; a root of any other type
      // throws ClassCastException here.
      return new ItemApexSessionBinding((LinearLayout) rootView, damage, damageLayout, image, kills,
          killsLayout, name, rankIcon, rankLayout, rankName);
    }
    // Turns the numeric id into its resource name, so a missing rankName yields a message ending
    // in a name of the form package:id/rankName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
