/*
 * Binds the seventeen child views of the content_post_pubg_match layout to typed fields on a
 * ConstraintLayout root. Either inflate overload creates the layout and passes its root to bind.
 * bind looks up each view by id in a fixed order and stops at the first missing one. Once all of
 * them are found, the private constructor stores them, and callers fill in the values through the
 * public fields.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ContentPostPubgMatchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bg1 and bg2 are typed as plain View, so only View methods such as background or visibility
   * changes apply to them without a cast.
   */
  @NonNull
  public final View bg1;

  @NonNull
  public final View bg2;

  @NonNull
  public final TextView buttonDetails;

  @NonNull
  public final TextView damage;

  /**
   * Each statistic has its own label view, for example damageTitle beside damage. Label and value
   * are separate TextViews and are updated independently.
   */
  @NonNull
  public final TextView damageTitle;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView distance;

  @NonNull
  public final TextView distanceTitle;

  @NonNull
  public final TextView fpp;

  @NonNull
  public final TextView kills;

  @NonNull
  public final TextView killsTitle;

  @NonNull
  public final TextView map;

  @NonNull
  public final TextView mode;

  @NonNull
  public final TextView place;

  @NonNull
  public final TextView placeTitle;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView timeTitle;

  /**
   * The constructor is private, so the only way in is bind, which has already checked every
   * argument for null.
   */
  private ContentPostPubgMatchBinding(@NonNull ConstraintLayout rootView, @NonNull View bg1,
      @NonNull View bg2, @NonNull TextView buttonDetails, @NonNull TextView damage,
      @NonNull TextView damageTitle, @NonNull TextView date, @NonNull TextView distance,
      @NonNull TextView distanceTitle, @NonNull TextView fpp, @NonNull TextView kills,
      @NonNull TextView killsTitle, @NonNull TextView map, @NonNull TextView mode,
      @NonNull TextView place, @NonNull TextView placeTitle, @NonNull TextView time,
      @NonNull TextView timeTitle) {
    this.rootView = rootView;
    this.bg1 = bg1;
    this.bg2 = bg2;
    this.buttonDetails = buttonDetails;
    this.damage = damage;
    this.damageTitle = damageTitle;
    this.date = date;
    this.distance = distance;
    this.distanceTitle = distanceTitle;
    this.fpp = fpp;
    this.kills = kills;
    this.killsTitle = killsTitle;
    this.map = map;
    this.mode = mode;
    this.place = place;
    this.placeTitle = placeTitle;
    this.time = time;
    this.timeTitle = timeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPostPubgMatchBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no LayoutParams from a container, and nothing attaches it,
    // so the caller must.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPostPubgMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so the single addView below, controlled by attachToParent, is
    // the only attachment.
    View root = inflater.inflate(R.layout.content_post_pubg_match, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the ids in a fixed order, assigning each to id before its lookup. The first lookup that
   * returns null breaks out with id naming that view, and the constructor is never reached.
   */
  @NonNull
  public static ContentPostPubgMatchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Worked case: if only R.id.place is absent, the thirteen lookups from bg1 through mode
    // succeed, the fourteenth fails, and the exception names place. placeTitle, time and timeTitle
    // are never looked up.
    missingId: {
      id = R.id.bg1;
      View bg1 = ViewBindings.findChildViewById(rootView, id);
      if (bg1 == null) {
        break missingId;
      }

      id = R.id.bg2;
      View bg2 = ViewBindings.findChildViewById(rootView, id);
      if (bg2 == null) {
        break missingId;
      }

      id = R.id.buttonDetails;
      TextView buttonDetails = ViewBindings.findChildViewById(rootView, id);
      if (buttonDetails == null) {
        break missingId;
      }

      id = R.id.damage;
      TextView damage = ViewBindings.findChildViewById(rootView, id);
      if (damage == null) {
        break missingId;
      }

      id = R.id.damageTitle;
      TextView damageTitle = ViewBindings.findChildViewById(rootView, id);
      if (damageTitle == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.distanceTitle;
      TextView distanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (distanceTitle == null) {
        break missingId;
      }

      id = R.id.fpp;
      TextView fpp = ViewBindings.findChildViewById(rootView, id);
      if (fpp == null) {
        break missingId;
      }

      id = R.id.kills;
      TextView kills = ViewBindings.findChildViewById(rootView, id);
      if (kills == null) {
        break missingId;
      }

      id = R.id.killsTitle;
      TextView killsTitle = ViewBindings.findChildViewById(rootView, id);
      if (killsTitle == null) {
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

      id = R.id.place;
      TextView place = ViewBindings.findChildViewById(rootView, id);
      if (place == null) {
        break missingId;
      }

      id = R.id.placeTitle;
      TextView placeTitle = ViewBindings.findChildViewById(rootView, id);
      if (placeTitle == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.timeTitle;
      TextView timeTitle = ViewBindings.findChildViewById(rootView, id);
      if (timeTitle == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout. A different root type throws
      // ClassCastException here, after every id has been found.
      return new ContentPostPubgMatchBinding((ConstraintLayout) rootView, bg1, bg2, buttonDetails,
          damage, damageTitle, date, distance, distanceTitle, fpp, kills, killsTitle, map, mode,
          place, placeTitle, time, timeTitle);
    }
    // Converts the failing numeric id into its package:type/entry resource name so the message
    // says which view the layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
