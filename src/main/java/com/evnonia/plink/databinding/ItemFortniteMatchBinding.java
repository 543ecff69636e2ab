/*
 * Binds the item_fortnite_match layout, whose root is a ConstraintLayout, to eight TextView
 * fields: value and title pairs for kills, outlived and score, plus mode and title. inflate builds
 * the tree and hands it to bind, and bind can also be called on an existing tree. Lookups run in a
 * fixed order, and the first absent id ends binding with a NullPointerException naming that id.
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

public final class ItemFortniteMatchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView kills;

  @NonNull
  public final TextView killsTitle;

  @NonNull
  public final TextView mode;

  @NonNull
  public final TextView outlived;

  @NonNull
  public final TextView outlivedTitle;

  @NonNull
  public final TextView score;

  @NonNull
  public final TextView scoreTitle;

  @NonNull
  public final TextView title;

  /**
   * Private: bind is the only caller, and it passes each view only after its lookup returned
   * non-null.
   */
  private ItemFortniteMatchBinding(@NonNull ConstraintLayout rootView, @NonNull TextView kills,
      @NonNull TextView killsTitle, @NonNull TextView mode, @NonNull TextView outlived,
      @NonNull TextView outlivedTitle, @NonNull TextView score, @NonNull TextView scoreTitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.kills = kills;
    this.killsTitle = killsTitle;
    this.mode = mode;
    this.outlived = outlived;
    this.outlivedTitle = outlivedTitle;
    this.score = score;
    this.scoreTitle = scoreTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFortniteMatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFortniteMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind receives the layout's own root rather than the parent.
    // With attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_fortnite_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFortniteMatchBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to report the first missing view.
    int id;
    missingId: {
      id = R.id.kills;
      // The target type is inferred from the variable, so a view with this id that is not a
      // TextView fails here with ClassCastException instead of producing the missing-view message.
      TextView kills = ViewBindings.findChildViewById(rootView, id);
      if (kills == null) {
        break missingId;
      }

      id = R.id.killsTitle;
      TextView killsTitle = ViewBindings.findChildViewById(rootView, id);
      if (killsTitle == null) {
        break missingId;
      }

      id = R.id.mode;
      TextView mode = ViewBindings.findChildViewById(rootView, id);
      if (mode == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views. The root cast throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemFortniteMatchBinding((ConstraintLayout) rootView, kills, killsTitle, mode,
          outlived, outlivedTitle, score, scoreTitle, title);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
