/*
 * Binds the item_fortnite_mode card layout to typed fields. These cover its header and content
 * containers; value and diff text views for kd, kills, wins, winrate and two top slots; and
 * matches, playtime, average match time and the view named thunder. inflate builds the tree and
 * hands it to bind, and bind may also be called on an existing tree. bind resolves ids in a fixed
 * order and stops with a NullPointerException naming the first absent one. getRoot() and the
 * cardView field return the same card object.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemFortniteModeBinding implements ViewBinding {
  /**
   * Same object as cardView; both come from the single root passed to bind.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView avgMatchTime;

  /**
   * Not looked up by id: bind casts the root itself into this field.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TextView kd;

  @NonNull
  public final TextView kdDiff;

  @NonNull
  public final TextView kills;

  @NonNull
  public final TextView killsDiff;

  @NonNull
  public final TextView matches;

  @NonNull
  public final TextView modeName;

  @NonNull
  public final TextView playtime;

  @NonNull
  public final View thunder;

  @NonNull
  public final TextView top1Diff;

  @NonNull
  public final LinearLayout top1Layout;

  @NonNull
  public final TextView top1Title;

  @NonNull
  public final TextView top1Value;

  @NonNull
  public final TextView top2Diff;

  @NonNull
  public final LinearLayout top2Layout;

  @NonNull
  public final TextView top2Title;

  @NonNull
  public final TextView top2Value;

  @NonNull
  public final TextView winrate;

  @NonNull
  public final TextView winrateDiff;

  @NonNull
  public final TextView wins;

  @NonNull
  public final TextView winsDiff;

  /**
   * Private, with twenty-five parameters in field declaration order; only bind calls it.
   */
  private ItemFortniteModeBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView avgMatchTime, @NonNull MaterialCardView cardView,
      @NonNull RelativeLayout contentLayout, @NonNull ConstraintLayout headerLayout,
      @NonNull TextView kd, @NonNull TextView kdDiff, @NonNull TextView kills,
      @NonNull TextView killsDiff, @NonNull TextView matches, @NonNull TextView modeName,
      @NonNull TextView playtime, @NonNull View thunder, @NonNull TextView top1Diff,
      @NonNull LinearLayout top1Layout, @NonNull TextView top1Title, @NonNull TextView top1Value,
      @NonNull TextView top2Diff, @NonNull LinearLayout top2Layout, @NonNull TextView top2Title,
      @NonNull TextView top2Value, @NonNull TextView winrate, @NonNull TextView winrateDiff,
      @NonNull TextView wins, @NonNull TextView winsDiff) {
    this.rootView = rootView;
    this.avgMatchTime = avgMatchTime;
    this.cardView = cardView;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.kd = kd;
    this.kdDiff = kdDiff;
    this.kills = kills;
    this.killsDiff = killsDiff;
    this.matches = matches;
    this.modeName = modeName;
    this.playtime = playtime;
    this.thunder = thunder;
    this.top1Diff = top1Diff;
    this.top1Layout = top1Layout;
    this.top1Title = top1Title;
    this.top1Value = top1Value;
    this.top2Diff = top2Diff;
    this.top2Layout = top2Layout;
    this.top2Title = top2Title;
    this.top2Value = top2Value;
    this.winrate = winrate;
    this.winrateDiff = winrateDiff;
    this.wins = wins;
    this.winsDiff = winsDiff;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFortniteModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the card is created detached and
    // without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFortniteModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching so that the returned view is the card itself, which bind
    // needs for its MaterialCardView casts. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_fortnite_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFortniteModeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to report the first missing view.
    int id;
    missingId: {
      id = R.id.avgMatchTime;
      // Example: if contentLayout is missing, this lookup succeeds, the root is cast, and the
      // break leaves id at R.id.contentLayout, which the message then names.
      TextView avgMatchTime = ViewBindings.findChildViewById(rootView, id);
      if (avgMatchTime == null) {
        break missingId;
      }

      // Cast rather than looked up, and only after the first lookup. A root that is not a
      // MaterialCardView therefore throws ClassCastException only once avgMatchTime has been
      // found; a missing avgMatchTime is reported first.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.contentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.kd;
      TextView kd = ViewBindings.findChildViewById(rootView, id);
      if (kd == null) {
        break missingId;
      }

      id = R.id.kdDiff;
      TextView kdDiff = ViewBindings.findChildViewById(rootView, id);
      if (kdDiff == null) {
        break missingId;
      }

      id = R.id.kills;
      TextView kills = ViewBindings.findChildViewById(rootView, id);
      if (kills == null) {
        break missingId;
      }

      id = R.id.killsDiff;
      TextView killsDiff = ViewBindings.findChildViewById(rootView, id);
      if (killsDiff == null) {
        break missingId;
      }

      id = R.id.matches;
      TextView matches = ViewBindings.findChildViewById(rootView, id);
      if (matches == null) {
        break missingId;
      }

      id = R.id.modeName;
      TextView modeName = ViewBindings.findChildViewById(rootView, id);
      if (modeName == null) {
        break missingId;
      }

      id = R.id.playtime;
      TextView playtime = ViewBindings.findChildViewById(rootView, id);
      if (playtime == null) {
        break missingId;
      }

      id = R.id.thunder;
      // The only lookup typed as plain View, so it cannot fail on the class of the view found
      // under this id.
      View thunder = ViewBindings.findChildViewById(rootView, id);
      if (thunder == null) {
        break missingId;
      }

      id = R.id.top1Diff;
      TextView top1Diff = ViewBindings.findChildViewById(rootView, id);
      if (top1Diff == null) {
        break missingId;
      }

      id = R.id.top1Layout;
      // Typed LinearLayout: a view with this id of another class throws ClassCastException at this
      // assignment instead of producing the missing-view message.
      LinearLayout top1Layout = ViewBindings.findChildViewById(rootView, id);
      if (top1Layout == null) {
        break missingId;
      }

      id = R.id.top1Title;
      TextView top1Title = ViewBindings.findChildViewById(rootView, id);
      if (top1Title == null) {
        break missingId;
      }

      id = R.id.top1Value;
      TextView top1Value = ViewBindings.findChildViewById(rootView, id);
      if (top1Value == null) {
        break missingId;
      }

      id = R.id.top2Diff;
      TextView top2Diff = ViewBindings.findChildViewById(rootView, id);
      if (top2Diff == null) {
        break missingId;
      }

      id = R.id.top2Layout;
      LinearLayout top2Layout = ViewBindings.findChildViewById(rootView, id);
      if (top2Layout == null) {
        break missingId;
      }

      id = R.id.top2Title;
      TextView top2Title = ViewBindings.findChildViewById(rootView, id);
      if (top2Title == null) {
        break missingId;
      }

      id = R.id.top2Value;
      TextView top2Value = ViewBindings.findChildViewById(rootView, id);
      if (top2Value == null) {
        break missingId;
      }

      id = R.id.winrate;
      TextView winrate = ViewBindings.findChildViewById(rootView, id);
      if (winrate == null) {
        break missingId;
      }

      id = R.id.winrateDiff;
      TextView winrateDiff = ViewBindings.findChildViewById(rootView, id);
      if (winrateDiff == null) {
        break missingId;
      }

      id = R.id.wins;
      TextView wins = ViewBindings.findChildViewById(rootView, id);
      if (wins == null) {
        break missingId;
      }

      id = R.id.winsDiff;
      TextView winsDiff = ViewBindings.findChildViewById(rootView, id);
      if (winsDiff == null) {
        break missingId;
      }

      // The root appears twice, once cast here for rootView and once as cardView, which was
      // already cast above.
      return new ItemFortniteModeBinding((MaterialCardView) rootView, avgMatchTime, cardView,
          contentLayout, headerLayout, kd, kdDiff, kills, killsDiff, matches, modeName, playtime,
          thunder, top1Diff, top1Layout, top1Title, top1Value, top2Diff, top2Layout, top2Title,
          top2Value, winrate, winrateDiff, wins, winsDiff);
    }
    // Reached only by a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
