/*
 * Binds the item_wildrift_match layout, a RelativeLayout root with nine children: a
 * CounterImageView, two LinearLayouts, five TextViews and one plain View. inflate creates the tree
 * and passes it to bind, which looks each child up by id in field order and throws
 * NullPointerException naming the first id it cannot find. Only a fully resolved set of views
 * reaches the private constructor, so a returned binding never holds a null field.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.CounterImageView;

public final class ItemWildriftMatchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as CounterImageView, so the layout's avatar view must be of that class; bind casts it
   * when assigning.
   */
  @NonNull
  public final CounterImageView avatar;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView datetime;

  @NonNull
  public final TextView gold;

  @NonNull
  public final LinearLayout itemsLayout;

  @NonNull
  public final TextView kda;

  @NonNull
  public final TextView mode;

  @NonNull
  public final TextView result;

  /**
   * Typed as plain View, so any widget class with the winIndicator id is accepted without a cast
   * failure.
   */
  @NonNull
  public final View winIndicator;

  private ItemWildriftMatchBinding(@NonNull RelativeLayout rootView,
      @NonNull CounterImageView avatar, @NonNull LinearLayout contentLayout,
      @NonNull TextView datetime, @NonNull TextView gold, @NonNull LinearLayout itemsLayout,
      @NonNull TextView kda, @NonNull TextView mode, @NonNull TextView result,
      @NonNull View winIndicator) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.contentLayout = contentLayout;
    this.datetime = datetime;
    this.gold = gold;
    this.itemsLayout = itemsLayout;
    this.kda = kda;
    this.mode = mode;
    this.result = result;
    this.winIndicator = winIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWildriftMatchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWildriftMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; addView below performs the attachment and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_wildrift_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWildriftMatchBinding bind(@NonNull View rootView) {
    // Stops at the first missing view, leaving its id for the error message.
    int id;
    // Nine lookups run in field order; with contentLayout and gold both missing, the exception
    // names contentLayout.
    missingId: {
      id = R.id.avatar;
      CounterImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.datetime;
      TextView datetime = ViewBindings.findChildViewById(rootView, id);
      if (datetime == null) {
        break missingId;
      }

      id = R.id.gold;
      TextView gold = ViewBindings.findChildViewById(rootView, id);
      if (gold == null) {
        break missingId;
      }

      id = R.id.itemsLayout;
      LinearLayout itemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemsLayout == null) {
        break missingId;
      }

      id = R.id.kda;
      TextView kda = ViewBindings.findChildViewById(rootView, id);
      if (kda == null) {
        break missingId;
      }

      id = R.id.mode;
      TextView mode = ViewBindings.findChildViewById(rootView, id);
      if (mode == null) {
        break missingId;
      }

      id = R.id.result;
      TextView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.winIndicator;
      View winIndicator = ViewBindings.findChildViewById(rootView, id);
      if (winIndicator == null) {
        break missingId;
      }

      // Five TextView arguments share a type, so a change in order here compiles silently and
      // misassigns fields; the order must follow the constructor.
      return new ItemWildriftMatchBinding((RelativeLayout) rootView, avatar, contentLayout, datetime,
          gold, itemsLayout, kda, mode, result, winIndicator);
    }
    // Reports the first missing id in package:type/entry form, for instance ending in
    // id/winIndicator when only the last check fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
