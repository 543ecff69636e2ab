/*
 * Gives typed access to the dialog_boost_discount layout: inflate builds the view tree, and bind
 * collects twelve required child views, nine of them TextViews, beneath a LinearLayout root. bind
 * checks them one at a time in a labeled block and calls the private constructor only when every
 * lookup has succeeded, so each public field refers to a view that exists in the inflated tree.
 * The first missing child ends binding with a NullPointerException naming its resource ID.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class DialogBoostDiscountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonCancel;

  @NonNull
  public final FrameLayout buttonPay;

  @NonNull
  public final TextView buyText;

  @NonNull
  public final TextView costEach;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView discount;

  @NonNull
  public final TextView discountFull;

  @NonNull
  public final ImageView lightning;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceBefore;

  /**
   * A plain android ProgressBar here, unlike the CircleProgressBar that the other dialog bindings
   * in this package hold under the same field name.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView timer;

  /**
   * Private, so a binding can only be created by bind once all twelve views are found.
   */
  private DialogBoostDiscountBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonCancel, @NonNull FrameLayout buttonPay, @NonNull TextView buyText,
      @NonNull TextView costEach, @NonNull TextView count, @NonNull TextView discount,
      @NonNull TextView discountFull, @NonNull ImageView lightning, @NonNull TextView price,
      @NonNull TextView priceBefore, @NonNull ProgressBar progress, @NonNull TextView timer) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonPay = buttonPay;
    this.buyText = buyText;
    this.costEach = costEach;
    this.count = count;
    this.discount = discount;
    this.discountFull = discountFull;
    this.lightning = lightning;
    this.price = price;
    this.priceBefore = priceBefore;
    this.progress = progress;
    this.timer = timer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBoostDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBoostDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when a parent is supplied, so the parent only provides
    // layout parameters. Attachment is done by addView below, which requires a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_boost_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBoostDiscountBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten just before each lookup, so at the break it holds the ID that returned
    // null. If the first six views are found but discountFull is not, the message reports
    // discountFull, and later views such as price are never searched.
    missingId: {
      id = R.id.buttonCancel;
      TextView buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonPay;
      FrameLayout buttonPay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPay == null) {
        break missingId;
      }

      id = R.id.buyText;
      TextView buyText = ViewBindings.findChildViewById(rootView, id);
      if (buyText == null) {
        break missingId;
      }

      id = R.id.costEach;
      TextView costEach = ViewBindings.findChildViewById(rootView, id);
      if (costEach == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.discount;
      TextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.discountFull;
      TextView discountFull = ViewBindings.findChildViewById(rootView, id);
      if (discountFull == null) {
        break missingId;
      }

      id = R.id.lightning;
      ImageView lightning = ViewBindings.findChildViewById(rootView, id);
      if (lightning == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.priceBefore;
      TextView priceBefore = ViewBindings.findChildViewById(rootView, id);
      if (priceBefore == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogBoostDiscountBinding((LinearLayout) rootView, buttonCancel, buttonPay,
          buyText, costEach, count, discount, discountFull, lightning, price, priceBefore, progress,
          timer);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message shows a
    // readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
