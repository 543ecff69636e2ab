/*
 * Binds the item_warzone_match layout, whose root is a RelativeLayout, exposing a FrameLayout, a
 * LinearLayout and five TextViews (damageDealt, kd, kills, mode, placement) as final fields.
 * inflate builds the tree and passes it to bind. bind checks seven ids in field order and either
 * returns the binding or throws for the first one absent.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemWarzoneMatchBinding implements ViewBinding {
  /**
   * The root is a RelativeLayout here, so getRoot returns that type and bind casts to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout arrowLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView damageDealt;

  @NonNull
  public final TextView kd;

  @NonNull
  public final TextView kills;

  @NonNull
  public final TextView mode;

  @NonNull
  public final TextView placement;

  private ItemWarzoneMatchBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout arrowLayout, @NonNull LinearLayout contentLayout,
      @NonNull TextView damageDealt, @NonNull TextView kd, @NonNull TextView kills,
      @NonNull TextView mode, @NonNull TextView placement) {
    this.rootView = rootView;
    this.arrowLayout = arrowLayout;
    this.contentLayout = contentLayout;
    this.damageDealt = damageDealt;
    this.kd = kd;
    this.kills = kills;
    this.mode = mode;
    this.placement = placement;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWarzoneMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation uses parent only for layout params. If attachToParent is true, parent must be
   * non-null because addView is called on it.
   */
  @NonNull
  public static ItemWarzoneMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_warzone_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: a view holding every child except placement passes six lookups and leaves id as
   * R.id.placement. The exception message then ends with placement's full resource name.
   */
  @NonNull
  public static ItemWarzoneMatchBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.arrowLayout;
      FrameLayout arrowLayout = ViewBindings.findChildViewById(rootView, id);
      if (arrowLayout == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.damageDealt;
      TextView damageDealt = ViewBindings.findChildViewById(rootView, id);
      if (damageDealt == null) {
        break missingId;
      }

      id = R.id.kd;
      TextView kd = ViewBindings.findChildViewById(rootView, id);
      if (kd == null) {
        break missingId;
      }

      id = R.id.kills;
      TextView kills = ViewBindings.findChildViewById(rootView, id);
      if (kills == null) {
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

      // The RelativeLayout cast comes only after all seven children exist, so a wrong root type is
      // detected after, not before, missing-id errors.
      return new ItemWarzoneMatchBinding((RelativeLayout) rootView, arrowLayout, contentLayout,
          damageDealt, kd, kills, mode, placement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
