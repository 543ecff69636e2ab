/*
 * Binds the item_codmw_top_weapon layout: a LinearLayout root holding an AspectRatioImageView,
 * title and subtitle TextViews, and six CoDMWStatView cells. inflate creates the tree and passes
 * it to bind, which resolves nine ids in a fixed order before calling the private constructor.
 * Every field must be found, so a layout edit that drops or renames any of these ids makes bind
 * throw rather than leave a field null.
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
import com.evnonia.plink.screens.stata.codmw.CoDMWStatView;
import com.evnonia.plink.wigets.AspectRatioImageView;

public final class ItemCodmwTopWeaponBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CoDMWStatView accuracy;

  @NonNull
  public final CoDMWStatView headshots;

  @NonNull
  public final CoDMWStatView headshotsPercentage;

  @NonNull
  public final CoDMWStatView hits;

  @NonNull
  public final AspectRatioImageView image;

  @NonNull
  public final CoDMWStatView kd;

  @NonNull
  public final CoDMWStatView kills;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Receives views that bind has already found and does no lookups itself. Because it is private,
   * bind is the only way to build a binding.
   */
  private ItemCodmwTopWeaponBinding(@NonNull LinearLayout rootView,
      @NonNull CoDMWStatView accuracy, @NonNull CoDMWStatView headshots,
      @NonNull CoDMWStatView headshotsPercentage, @NonNull CoDMWStatView hits,
      @NonNull AspectRatioImageView image, @NonNull CoDMWStatView kd, @NonNull CoDMWStatView kills,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.accuracy = accuracy;
    this.headshots = headshots;
    this.headshotsPercentage = headshotsPercentage;
    this.hits = hits;
    this.image = image;
    this.kd = kd;
    this.kills = kills;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCodmwTopWeaponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCodmwTopWeaponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater set the root's layout params for
    // that parent while still returning the root itself, which bind needs.
    View root = inflater.inflate(R.layout.item_codmw_top_weapon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCodmwTopWeaponBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in alphabetical field order from accuracy to title. The first one that returns
      // null ends the block with id set to that view's id, so only one missing view is reported
      // even if several are absent.
      id = R.id.accuracy;
      // The generic lookup result is cast to CoDMWStatView on assignment. A view with this id but
      // another class therefore throws ClassCastException here instead of taking the break.
      CoDMWStatView accuracy = ViewBindings.findChildViewById(rootView, id);
      if (accuracy == null) {
        break missingId;
      }

      id = R.id.headshots;
      CoDMWStatView headshots = ViewBindings.findChildViewById(rootView, id);
      if (headshots == null) {
        break missingId;
      }

      id = R.id.headshotsPercentage;
      CoDMWStatView headshotsPercentage = ViewBindings.findChildViewById(rootView, id);
      if (headshotsPercentage == null) {
        break missingId;
      }

      id = R.id.hits;
      CoDMWStatView hits = ViewBindings.findChildViewById(rootView, id);
      if (hits == null) {
        break missingId;
      }

      id = R.id.image;
      AspectRatioImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.kd;
      CoDMWStatView kd = ViewBindings.findChildViewById(rootView, id);
      if (kd == null) {
        break missingId;
      }

      id = R.id.kills;
      CoDMWStatView kills = ViewBindings.findChildViewById(rootView, id);
      if (kills == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemCodmwTopWeaponBinding((LinearLayout) rootView, accuracy, headshots,
          headshotsPercentage, hits, image, kd, kills, subtitle, title);
    }
    // For example, if kd is absent, id still holds R.id.kd and the message ends with that id's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
