/*
 * Gives typed access to the views of the activity_matching_liked_manual layout, so callers read
 * fields instead of repeating lookups. Either inflate overload builds the layout and hands its
 * root to bind. bind looks up each required child by id and stops at the first absent one with a
 * NullPointerException naming it. Otherwise it builds a holder whose fields are final and set
 * once. The layout root must be a LinearLayout, because bind casts to that type only after every
 * lookup has succeeded.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ActivityMatchingLikedManualBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final Button buttonTry;

  /**
   * card1, card2 and card3 are three separate ImageView lookups in bind; each must be present for
   * binding to succeed.
   */
  @NonNull
  public final ImageView card1;

  @NonNull
  public final ImageView card2;

  @NonNull
  public final ImageView card3;

  @NonNull
  public final FrameLayout cardsLayout;

  @NonNull
  public final LinearLayout iconsLayout;

  @NonNull
  public final TextView text;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Only bind calls this, and only after every lookup returned non-null, so no field of a built
   * instance is ever null.
   */
  private ActivityMatchingLikedManualBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView buttonBack, @NonNull Button buttonTry, @NonNull ImageView card1,
      @NonNull ImageView card2, @NonNull ImageView card3, @NonNull FrameLayout cardsLayout,
      @NonNull LinearLayout iconsLayout, @NonNull TextView text,
      @NonNull RelativeLayout toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonTry = buttonTry;
    this.card1 = card1;
    this.card2 = card2;
    this.card3 = card3;
    this.cardsLayout = cardsLayout;
    this.iconsLayout = iconsLayout;
    this.text = text;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatchingLikedManualBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchingLikedManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, inflate returns the layout's own root rather than the parent,
    // which is the view bind needs. Passing the parent still lets the inflater create layout
    // parameters suited to it.
    View root = inflater.inflate(R.layout.activity_matching_liked_manual, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchingLikedManualBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block and reports its id.
    int id;
    // Lookups run in field order, and id always holds the last one tried. If both card2 and text
    // are absent, the break happens at card2, so the message names card2.
    missingId: {
      id = R.id.buttonBack;
      // findChildViewById searches below rootView, not rootView itself, and its generic result is
      // cast to the declared type on assignment.
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonTry;
      Button buttonTry = ViewBindings.findChildViewById(rootView, id);
      if (buttonTry == null) {
        break missingId;
      }

      id = R.id.card1;
      ImageView card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.card2;
      ImageView card2 = ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }

      id = R.id.card3;
      ImageView card3 = ViewBindings.findChildViewById(rootView, id);
      if (card3 == null) {
        break missingId;
      }

      id = R.id.cardsLayout;
      FrameLayout cardsLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardsLayout == null) {
        break missingId;
      }

      id = R.id.iconsLayout;
      LinearLayout iconsLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconsLayout == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ActivityMatchingLikedManualBinding((LinearLayout) rootView, buttonBack, buttonTry,
          card1, card2, card3, cardsLayout, iconsLayout, text, toolbar, toolbarTitle);
    }
    // Reached only through a break; the numeric id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
