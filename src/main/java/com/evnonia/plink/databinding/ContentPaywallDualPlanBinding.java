/*
 * Exposes eight child views of a layout with a FrameLayout root: a MaterialCardView, a check
 * image, a content LinearLayout and five text views. Either inflate overload builds the tree and
 * passes its root to bind. bind finds the children by id in a fixed order, throws naming the first
 * id that is absent, and otherwise builds the object through the private constructor. Once an
 * instance exists, all of its fields are final and non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.google.android.material.card.MaterialCardView;

public final class ContentPaywallDualPlanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as MaterialCardView, so a view under this id of any other class fails with
   * ClassCastException when bind assigns it.
   */
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ImageView check;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceDescription;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleBanner;

  @NonNull
  public final TextView xDaysFree;

  /**
   * Private, so instances come only from bind, after all eight lookups have returned non-null.
   */
  private ContentPaywallDualPlanBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView card, @NonNull ImageView check,
      @NonNull LinearLayout contentLayout, @NonNull TextView price,
      @NonNull TextView priceDescription, @NonNull TextView title, @NonNull TextView titleBanner,
      @NonNull TextView xDaysFree) {
    this.rootView = rootView;
    this.card = card;
    this.check = check;
    this.contentLayout = contentLayout;
    this.price = price;
    this.priceDescription = priceDescription;
    this.title = title;
    this.titleBanner = titleBanner;
    this.xDaysFree = xDaysFree;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPaywallDualPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and attach false give a detached root with no layout params taken from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPaywallDualPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build the root's layout params while attach stays
    // false. Attaching is done below, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.content_paywall_dual_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPaywallDualPlanBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    // A lookup that returns null breaks out to the throw, and id still holds that lookup's id.
    // Checks follow field order, so with title and xDaysFree both absent, the break comes at title
    // and title is reported.
    missingId: {
      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.priceDescription;
      TextView priceDescription = ViewBindings.findChildViewById(rootView, id);
      if (priceDescription == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleBanner;
      TextView titleBanner = ViewBindings.findChildViewById(rootView, id);
      if (titleBanner == null) {
        break missingId;
      }

      id = R.id.xDaysFree;
      TextView xDaysFree = ViewBindings.findChildViewById(rootView, id);
      if (xDaysFree == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, even though every child
      // lookup succeeded.
      return new ContentPaywallDualPlanBinding((FrameLayout) rootView, card, check, contentLayout,
          price, priceDescription, title, titleBanner, xDaysFree);
    }
    // Maps the numeric id to its full resource name, so the error says which child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
