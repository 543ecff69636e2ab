/*
 * Wraps the item_stata_lol_league_header layout with its ConstraintLayout root and ten child
 * views, mostly TextViews. Callers either inflate the layout here or pass an existing root to
 * bind. Both routes meet in bind, which looks up each ID in a fixed order and builds the instance
 * only when all ten are found. Every public field is therefore non-null once an instance exists. A
 * layout change that drops or renames one of these IDs makes bind throw a NullPointerException
 * that names the missing ID.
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

public final class ItemStataLolLeagueHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bgImage and divider are typed as plain View, so any view type under those IDs satisfies the
   * lookup.
   */
  @NonNull
  public final View bgImage;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView hashtag;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView points;

  @NonNull
  public final TextView rank;

  @NonNull
  public final TextView summoners;

  @NonNull
  public final TextView type;

  @NonNull
  public final TextView winLose;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ItemStataLolLeagueHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgImage, @NonNull View divider, @NonNull TextView hashtag,
      @NonNull ImageView image, @NonNull TextView name, @NonNull TextView points,
      @NonNull TextView rank, @NonNull TextView summoners, @NonNull TextView type,
      @NonNull TextView winLose) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.divider = divider;
    this.hashtag = hashtag;
    this.image = image;
    this.name = name;
    this.points = points;
    this.rank = rank;
    this.summoners = summoners;
    this.type = type;
    this.winLose = winLose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStataLolLeagueHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStataLolLeagueHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, but the parent still supplies layout params. The
    // addView below does the attaching, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_stata_lol_league_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStataLolLeagueHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in declaration order, from bg_image to win_lose, and the first null breaks
    // out with id still set to that view's ID. If points and rank were both missing, only points
    // would be reported.
    missingId: {
      id = R.id.bg_image;
      // The lookup searches below the root, at any depth, and the result is cast to the declared
      // local type, so a view of another class under this ID throws ClassCastException.
      View bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.hashtag;
      TextView hashtag = ViewBindings.findChildViewById(rootView, id);
      if (hashtag == null) {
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

      id = R.id.points;
      TextView points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.rank;
      TextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.summoners;
      TextView summoners = ViewBindings.findChildViewById(rootView, id);
      if (summoners == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.win_lose;
      TextView winLose = ViewBindings.findChildViewById(rootView, id);
      if (winLose == null) {
        break missingId;
      }

      // The arguments are matched by position, and most of them are TextViews, so reordering them
      // still compiles but binds the wrong views to fields.
      return new ItemStataLolLeagueHeaderBinding((ConstraintLayout) rootView, bgImage, divider,
          hashtag, image, name, points, rank, summoners, type, winLose);
    }
    // getResourceName gives the full package:type/entry form, so a missing win_lose yields
    // "Missing required view with ID: com.evnonia.plink:id/win_lose".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
