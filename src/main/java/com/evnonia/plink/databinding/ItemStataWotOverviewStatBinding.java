/*
 * Holds typed references to each required child of the item_stata_wot_overview_stat layout, found
 * once by bind and kept in public final fields. Control always passes through bind: both inflate
 * overloads create the view tree and hand its root to it, and code that inflated the layout itself
 * can call bind directly. bind either returns an object with every field populated or throws, so a
 * returned instance never holds a null field. Each found view must match the class its field
 * declares, including the three guidelines and the image views.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemStataWotOverviewStatBinding implements ViewBinding {
  /**
   * This is the layout root, returned by getRoot with its concrete ConstraintLayout type so
   * callers can use constraint APIs on it without casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accuracy;

  @NonNull
  public final TextView accuracyTitle;

  @NonNull
  public final TextView battles;

  @NonNull
  public final TextView battlesTitle;

  @NonNull
  public final TextView damage;

  @NonNull
  public final TextView damageTitle;

  /**
   * A Guideline is a ConstraintLayout helper that places other children and is not drawn. Its id
   * is still required here like any visible view, so removing a guideline from the layout makes
   * bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  /**
   * horDivider, ivRating and verDivider are declared as ImageView. Replacing any of them in the
   * layout with a plain View would make bind fail with ClassCastException.
   */
  @NonNull
  public final ImageView horDivider;

  @NonNull
  public final ImageView ivRating;

  @NonNull
  public final TextView rating;

  @NonNull
  public final TextView ratingTitle;

  /**
   * selectMode is a TextView like the value and title fields. Any click handling on it is set up
   * by callers, not here.
   */
  @NonNull
  public final TextView selectMode;

  @NonNull
  public final TextView statTitle;

  @NonNull
  public final ImageView verDivider;

  @NonNull
  public final TextView winRate;

  @NonNull
  public final TextView winRateTitle;

  /**
   * The constructor is private and only stores references, so the non-null guarantee rests on the
   * checks in bind.
   */
  private ItemStataWotOverviewStatBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accuracy, @NonNull TextView accuracyTitle, @NonNull TextView battles,
      @NonNull TextView battlesTitle, @NonNull TextView damage, @NonNull TextView damageTitle,
      @NonNull Guideline guideline, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull ImageView horDivider,
      @NonNull ImageView ivRating, @NonNull TextView rating, @NonNull TextView ratingTitle,
      @NonNull TextView selectMode, @NonNull TextView statTitle, @NonNull ImageView verDivider,
      @NonNull TextView winRate, @NonNull TextView winRateTitle) {
    this.rootView = rootView;
    this.accuracy = accuracy;
    this.accuracyTitle = accuracyTitle;
    this.battles = battles;
    this.battlesTitle = battlesTitle;
    this.damage = damage;
    this.damageTitle = damageTitle;
    this.guideline = guideline;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.horDivider = horDivider;
    this.ivRating = ivRating;
    this.rating = rating;
    this.ratingTitle = ratingTitle;
    this.selectMode = selectMode;
    this.statTitle = statTitle;
    this.verDivider = verDivider;
    this.winRate = winRate;
    this.winRateTitle = winRateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStataWotOverviewStatBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so the root's layout params are not resolved against any
    // container until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStataWotOverviewStatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false. This keeps the return value the
    // inflated root, while a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_stata_wot_overview_stat, parent, false);
    // A true flag with a null parent reaches parent.addView and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStataWotOverviewStatBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Lookups run in declaration order, so when several ids are missing the exception names only
    // the earliest one, for example accuracy ahead of win_rate.
    missingId: {
      id = R.id.accuracy;
      TextView accuracy = ViewBindings.findChildViewById(rootView, id);
      if (accuracy == null) {
        break missingId;
      }

      id = R.id.accuracy_title;
      TextView accuracyTitle = ViewBindings.findChildViewById(rootView, id);
      if (accuracyTitle == null) {
        break missingId;
      }

      id = R.id.battles;
      TextView battles = ViewBindings.findChildViewById(rootView, id);
      if (battles == null) {
        break missingId;
      }

      id = R.id.battles_title;
      TextView battlesTitle = ViewBindings.findChildViewById(rootView, id);
      if (battlesTitle == null) {
        break missingId;
      }

      id = R.id.damage;
      TextView damage = ViewBindings.findChildViewById(rootView, id);
      if (damage == null) {
        break missingId;
      }

      id = R.id.damage_title;
      TextView damageTitle = ViewBindings.findChildViewById(rootView, id);
      if (damageTitle == null) {
        break missingId;
      }

      id = R.id.guideline;
      // Guideline lookups use the same id search as ordinary children, so a guideline must sit
      // under rootView in the inflated tree.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.hor_divider;
      ImageView horDivider = ViewBindings.findChildViewById(rootView, id);
      if (horDivider == null) {
        break missingId;
      }

      id = R.id.iv_rating;
      ImageView ivRating = ViewBindings.findChildViewById(rootView, id);
      if (ivRating == null) {
        break missingId;
      }

      id = R.id.rating;
      TextView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.rating_title;
      TextView ratingTitle = ViewBindings.findChildViewById(rootView, id);
      if (ratingTitle == null) {
        break missingId;
      }

      id = R.id.select_mode;
      TextView selectMode = ViewBindings.findChildViewById(rootView, id);
      if (selectMode == null) {
        break missingId;
      }

      id = R.id.stat_title;
      TextView statTitle = ViewBindings.findChildViewById(rootView, id);
      if (statTitle == null) {
        break missingId;
      }

      id = R.id.ver_divider;
      ImageView verDivider = ViewBindings.findChildViewById(rootView, id);
      if (verDivider == null) {
        break missingId;
      }

      id = R.id.win_rate;
      TextView winRate = ViewBindings.findChildViewById(rootView, id);
      if (winRate == null) {
        break missingId;
      }

      id = R.id.win_rate_title;
      TextView winRateTitle = ViewBindings.findChildViewById(rootView, id);
      if (winRateTitle == null) {
        break missingId;
      }

      // The root cast is the last check: a layout whose top element is not a ConstraintLayout
      // passes every id test above and then fails here.
      return new ItemStataWotOverviewStatBinding((ConstraintLayout) rootView, accuracy,
          accuracyTitle, battles, battlesTitle, damage, damageTitle, guideline, guidelineEnd,
          guidelineStart, horDivider, ivRating, rating, ratingTitle, selectMode, statTitle,
          verDivider, winRate, winRateTitle);
    }
    // id still holds the value set just before the failed lookup, which is why each step assigns
    // id before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
