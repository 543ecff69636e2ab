/*
 * Wraps one inflated layout and exposes fifteen of its child views as typed, non-null fields, so
 * callers reach them without their own findViewById calls. Both inflate overloads build the view
 * tree and hand its root to bind. bind looks up each child by id in a fixed order and only then
 * calls the private constructor. A failed lookup ends bind with an exception naming that id, so
 * any instance that exists has every field set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ContentDotaMatchBinding implements ViewBinding {
  /**
   * Held as the type bind casts it to, so getRoot can return a ConstraintLayout and callers need
   * no cast of their own.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView date;

  /**
   * item1 through item7 are seven separate fields with no array behind them. Adding another slot
   * means a new field, a constructor parameter, an assignment and its own lookup step in bind.
   */
  @NonNull
  public final ImageView item1;

  @NonNull
  public final ImageView item2;

  @NonNull
  public final ImageView item3;

  @NonNull
  public final ImageView item4;

  @NonNull
  public final ImageView item5;

  @NonNull
  public final ImageView item6;

  @NonNull
  public final ImageView item7;

  @NonNull
  public final TextView kda;

  @NonNull
  public final TextView lvl;

  @NonNull
  public final TextView mode;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView skill;

  @NonNull
  public final TextView status;

  /**
   * Private, so bind is the only caller, and it passes only views whose lookups have already
   * returned non-null.
   */
  private ContentDotaMatchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull TextView date, @NonNull ImageView item1, @NonNull ImageView item2,
      @NonNull ImageView item3, @NonNull ImageView item4, @NonNull ImageView item5,
      @NonNull ImageView item6, @NonNull ImageView item7, @NonNull TextView kda,
      @NonNull TextView lvl, @NonNull TextView mode, @NonNull TextView name,
      @NonNull TextView skill, @NonNull TextView status) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.date = date;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.item5 = item5;
    this.item6 = item6;
    this.item7 = item7;
    this.kda = kda;
    this.lvl = lvl;
    this.mode = mode;
    this.name = name;
    this.skill = skill;
    this.status = status;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentDotaMatchBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent, and it stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentDotaMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can build the root's layout
    // params from it while attaching waits for the next step. When attachToParent is true, addView
    // is called on parent, so parent must be non-null.
    View root = inflater.inflate(R.layout.content_dota_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentDotaMatchBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    // Any failed lookup breaks out of this block, skipping the return, and falls through to the
    // throw while id still holds the id that failed. Lookups run in field order, so if both item3
    // and kda are missing, the break happens at item3 and the message names item3.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.item1;
      ImageView item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2;
      ImageView item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item3;
      ImageView item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.item4;
      ImageView item4 = ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }

      id = R.id.item5;
      ImageView item5 = ViewBindings.findChildViewById(rootView, id);
      if (item5 == null) {
        break missingId;
      }

      id = R.id.item6;
      ImageView item6 = ViewBindings.findChildViewById(rootView, id);
      if (item6 == null) {
        break missingId;
      }

      id = R.id.item7;
      ImageView item7 = ViewBindings.findChildViewById(rootView, id);
      if (item7 == null) {
        break missingId;
      }

      id = R.id.kda;
      TextView kda = ViewBindings.findChildViewById(rootView, id);
      if (kda == null) {
        break missingId;
      }

      id = R.id.lvl;
      TextView lvl = ViewBindings.findChildViewById(rootView, id);
      if (lvl == null) {
        break missingId;
      }

      id = R.id.mode;
      TextView mode = ViewBindings.findChildViewById(rootView, id);
      if (mode == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.skill;
      TextView skill = ViewBindings.findChildViewById(rootView, id);
      if (skill == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The cast makes the root's type a precondition. A root that is not a ConstraintLayout
      // throws ClassCastException here, even after every child was found.
      return new ContentDotaMatchBinding((ConstraintLayout) rootView, avatar, date, item1, item2,
          item3, item4, item5, item6, item7, kda, lvl, mode, name, skill, status);
    }
    // Turns the numeric id into its full resource name (package, type and entry), so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
