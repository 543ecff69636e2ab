/*
 * Binds the item_warzone_match_exp layout: it either inflates that layout or takes an already
 * inflated root, then finds five required child views by id and holds them as public final fields
 * for callers to fill. Both inflate overloads end in bind, so bind is where every instance is
 * created. It builds the object only after every lookup has returned a view, and otherwise throws
 * an exception naming the first absent id.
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
import com.evnonia.plink.wigets.HorizontalProgressView;

public final class ItemWarzoneMatchExpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final HorizontalProgressView progress;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  /**
   * Private, so only bind creates instances, and each argument has already been checked non-null
   * there.
   */
  private ItemWarzoneMatchExpBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull ImageView icon,
      @NonNull HorizontalProgressView progress, @NonNull TextView title, @NonNull TextView value) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.icon = icon;
    this.progress = progress;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWarzoneMatchExpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWarzoneMatchExpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false together with the parent lets the inflater build layout params from the parent
    // while still returning the item root itself, which is what bind needs. Attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.item_warzone_match_exp, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWarzoneMatchExpBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.progress;
      HorizontalProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new ItemWarzoneMatchExpBinding((RelativeLayout) rootView, contentLayout, icon,
          progress, title, value);
    }
    // id still holds the value set just before the failing break. For example, R.id.icon becomes
    // com.evnonia.plink:id/icon through getResourceName, and that name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
