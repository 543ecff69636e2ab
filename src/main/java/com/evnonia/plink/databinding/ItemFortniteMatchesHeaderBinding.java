/*
 * Binds the item_fortnite_matches_header layout, rooted in a MaterialCardView, to nine TextView
 * fields: count, date, results, and value and title pairs for kills, outlived and score. inflate
 * creates the tree and passes its root to bind, which resolves each id in declaration order. The
 * first lookup that returns null stops binding with a NullPointerException naming that id, so a
 * partly filled object is never returned.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemFortniteMatchesHeaderBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView kills;

  @NonNull
  public final TextView killsTitle;

  @NonNull
  public final TextView outlived;

  @NonNull
  public final TextView outlivedTitle;

  @NonNull
  public final TextView results;

  @NonNull
  public final TextView score;

  @NonNull
  public final TextView scoreTitle;

  /**
   * Private; every argument comes from a successful lookup in bind.
   */
  private ItemFortniteMatchesHeaderBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView count, @NonNull TextView date, @NonNull TextView kills,
      @NonNull TextView killsTitle, @NonNull TextView outlived, @NonNull TextView outlivedTitle,
      @NonNull TextView results, @NonNull TextView score, @NonNull TextView scoreTitle) {
    this.rootView = rootView;
    this.count = count;
    this.date = date;
    this.kills = kills;
    this.killsTitle = killsTitle;
    this.outlived = outlived;
    this.outlivedTitle = outlivedTitle;
    this.results = results;
    this.score = score;
    this.scoreTitle = scoreTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFortniteMatchesHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created without parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFortniteMatchesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so bind gets the card itself. attachToParent true requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.item_fortnite_matches_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFortniteMatchesHeaderBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to report the first missing view.
    int id;
    missingId: {
      id = R.id.count;
      // findChildViewById searches below rootView. Example: if results is missing, count through
      // outlivedTitle are found first and id equals R.id.results at the break.
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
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

      id = R.id.outlived;
      TextView outlived = ViewBindings.findChildViewById(rootView, id);
      if (outlived == null) {
        break missingId;
      }

      id = R.id.outlivedTitle;
      TextView outlivedTitle = ViewBindings.findChildViewById(rootView, id);
      if (outlivedTitle == null) {
        break missingId;
      }

      id = R.id.results;
      TextView results = ViewBindings.findChildViewById(rootView, id);
      if (results == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.scoreTitle;
      TextView scoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (scoreTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a MaterialCardView.
      return new ItemFortniteMatchesHeaderBinding((MaterialCardView) rootView, count, date, kills,
          killsTitle, outlived, outlivedTitle, results, score, scoreTitle);
    }
    // id still holds the value set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
