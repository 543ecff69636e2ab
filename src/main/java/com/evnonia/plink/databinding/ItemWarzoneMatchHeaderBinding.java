/*
 * Binds item_warzone_match_header: it inflates that layout or accepts an inflated LinearLayout
 * root, then resolves six required children (five TextViews and one ImageView) and exposes them as
 * final fields. Calls run from inflate to the three-argument inflate to bind. bind is the one
 * place an instance is built, and only after every lookup has returned a view. A missing child
 * stops binding with a NullPointerException naming the first absent id in lookup order.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemWarzoneMatchHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView datetime;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView map;

  @NonNull
  public final TextView mode;

  @NonNull
  public final TextView placement;

  /**
   * Private and reached only from bind, so all six fields are set once and are never null
   * afterwards.
   */
  private ItemWarzoneMatchHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView datetime,
      @NonNull TextView duration, @NonNull ImageView icon, @NonNull TextView map,
      @NonNull TextView mode, @NonNull TextView placement) {
    this.rootView = rootView;
    this.datetime = datetime;
    this.duration = duration;
    this.icon = icon;
    this.map = map;
    this.mode = mode;
    this.placement = placement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWarzoneMatchHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWarzoneMatchHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned view is the item root. Attaching, when asked,
    // happens in the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_warzone_match_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWarzoneMatchHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.datetime;
      // The assignment fixes the lookup's generic type, so a view with this id that is not a
      // TextView throws ClassCastException here instead of breaking out.
      TextView datetime = ViewBindings.findChildViewById(rootView, id);
      if (datetime == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.map;
      TextView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.mode;
      TextView mode = ViewBindings.findChildViewById(rootView, id);
      if (mode == null) {
        break missingId;
      }

      id = R.id.placement;
      TextView placement = ViewBindings.findChildViewById(rootView, id);
      if (placement == null) {
        break missingId;
      }

      return new ItemWarzoneMatchHeaderBinding((LinearLayout) rootView, datetime, duration, icon,
          map, mode, placement);
    }
    // Reached only through a break. When the map view is missing, the message reads Missing
    // required view with ID: com.evnonia.plink:id/map.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
