/*
 * Binds the item_stata_dota_most_played_hero layout, exposing a divider View, an image ImageView
 * and eleven TextViews as public final fields. inflate creates the tree and defers to bind, which
 * walks the thirteen ids in turn. bind only calls the private constructor after all thirteen were
 * found, so no field of a returned binding is null.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemStataDotaMostPlayedHeroBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView description;

  /**
   * Declared as a plain View, so whatever widget the layout uses under the divider id is accepted
   * without a narrower cast.
   */
  public final View divider;

  public final ImageView image;

  public final TextView name;

  public final TextView played;

  public final TextView playedAgainst;

  public final TextView playedAgainstTitle;

  public final TextView playedTitle;

  public final TextView title;

  public final TextView winrate;

  public final TextView winrateAgainst;

  public final TextView winrateAgainstTitle;

  public final TextView winrateTitle;

  /**
   * Eleven of the parameters are TextViews, so swapping two of them in the call from bind would
   * still compile and would bind the wrong views. Keep the argument order matched to this
   * signature.
   */
  private ItemStataDotaMostPlayedHeroBinding(ConstraintLayout rootView, TextView description,
      View divider, ImageView image, TextView name, TextView played, TextView playedAgainst,
      TextView playedAgainstTitle, TextView playedTitle, TextView title, TextView winrate,
      TextView winrateAgainst, TextView winrateAgainstTitle, TextView winrateTitle) {
    this.rootView = rootView;
    this.description = description;
    this.divider = divider;
    this.image = image;
    this.name = name;
    this.played = played;
    this.playedAgainst = playedAgainst;
    this.playedAgainstTitle = playedAgainstTitle;
    this.playedTitle = playedTitle;
    this.title = title;
    this.winrate = winrate;
    this.winrateAgainst = winrateAgainst;
    this.winrateAgainstTitle = winrateAgainstTitle;
    this.winrateTitle = winrateTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemStataDotaMostPlayedHeroBinding inflate(LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root is created without container
    // layout params.
    return inflate(inflater, null, false);
  }

  public static ItemStataDotaMostPlayedHeroBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attachment is never left to the inflater; parent only informs the root's layout params, and
    // addView below attaches the root when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_stata_dota_most_played_hero, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemStataDotaMostPlayedHeroBinding bind(View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Thirteen lookups share one id variable. With, say, winrate and winrateTitle both missing,
    // the break after winrate fires first and the error names winrate.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.played;
      TextView played = ViewBindings.findChildViewById(rootView, id);
      if (played == null) {
        break missingId;
      }

      id = R.id.played_against;
      TextView playedAgainst = ViewBindings.findChildViewById(rootView, id);
      if (playedAgainst == null) {
        break missingId;
      }

      id = R.id.played_against_title;
      TextView playedAgainstTitle = ViewBindings.findChildViewById(rootView, id);
      if (playedAgainstTitle == null) {
        break missingId;
      }

      id = R.id.played_title;
      TextView playedTitle = ViewBindings.findChildViewById(rootView, id);
      if (playedTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.winrate;
      TextView winrate = ViewBindings.findChildViewById(rootView, id);
      if (winrate == null) {
        break missingId;
      }

      id = R.id.winrate_against;
      TextView winrateAgainst = ViewBindings.findChildViewById(rootView, id);
      if (winrateAgainst == null) {
        break missingId;
      }

      id = R.id.winrate_against_title;
      TextView winrateAgainstTitle = ViewBindings.findChildViewById(rootView, id);
      if (winrateAgainstTitle == null) {
        break missingId;
      }

      id = R.id.winrate_title;
      TextView winrateTitle = ViewBindings.findChildViewById(rootView, id);
      if (winrateTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout, even
      // after every child lookup has succeeded.
      return new ItemStataDotaMostPlayedHeroBinding((ConstraintLayout) rootView, description,
          divider, image, name, played, playedAgainst, playedAgainstTitle, playedTitle, title,
          winrate, winrateAgainst, winrateAgainstTitle, winrateTitle);
    }
    // Reached only through a break. The message is the prefix joined to the resource name, for
    // example ending in id/played_against_title when that view is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
