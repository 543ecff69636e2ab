/*
 * Binds the item_stata_lol_league layout, a ConstraintLayout with an achievements LinearLayout,
 * three image views, two plain views and four text views, to final typed fields. Both inflate
 * methods pass the new root to bind. bind looks up the ten children in a fixed order and builds an
 * instance only when all are found; otherwise it throws an exception naming the first one it could
 * not find.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemStataLolLeagueBinding implements ViewBinding {
  /**
   * The ConstraintLayout root, reached through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as LinearLayout, so its children can be managed without a cast.
   */
  @NonNull
  public final LinearLayout achievements;

  @NonNull
  public final View background;

  @NonNull
  public final ImageView freshBlood;

  @NonNull
  public final TextView hashtag;

  @NonNull
  public final ImageView hotStreak;

  @NonNull
  public final View line;

  @NonNull
  public final TextView points;

  @NonNull
  public final TextView summoners;

  @NonNull
  public final ImageView veteran;

  @NonNull
  public final TextView winLose;

  /**
   * Private, so every instance comes from bind with all ten views already resolved.
   */
  private ItemStataLolLeagueBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout achievements, @NonNull View background, @NonNull ImageView freshBlood,
      @NonNull TextView hashtag, @NonNull ImageView hotStreak, @NonNull View line,
      @NonNull TextView points, @NonNull TextView summoners, @NonNull ImageView veteran,
      @NonNull TextView winLose) {
    this.rootView = rootView;
    this.achievements = achievements;
    this.background = background;
    this.freshBlood = freshBlood;
    this.hashtag = hashtag;
    this.hotStreak = hotStreak;
    this.line = line;
    this.points = points;
    this.summoners = summoners;
    this.veteran = veteran;
    this.winLose = winLose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStataLolLeagueBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no LayoutParams from a parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStataLolLeagueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the league item root for bind; attaching is
    // done manually afterwards.
    View root = inflater.inflate(R.layout.item_stata_lol_league, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStataLolLeagueBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The first null lookup jumps past the return, leaving id set to that view. For example, with
    // achievements present and hot_streak and veteran both missing, the message reports hot_streak
    // and veteran is never looked up.
    missingId: {
      id = R.id.achievements;
      LinearLayout achievements = ViewBindings.findChildViewById(rootView, id);
      if (achievements == null) {
        break missingId;
      }

      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.fresh_blood;
      ImageView freshBlood = ViewBindings.findChildViewById(rootView, id);
      if (freshBlood == null) {
        break missingId;
      }

      id = R.id.hashtag;
      TextView hashtag = ViewBindings.findChildViewById(rootView, id);
      if (hashtag == null) {
        break missingId;
      }

      id = R.id.hot_streak;
      ImageView hotStreak = ViewBindings.findChildViewById(rootView, id);
      if (hotStreak == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.points;
      TextView points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.summoners;
      TextView summoners = ViewBindings.findChildViewById(rootView, id);
      if (summoners == null) {
        break missingId;
      }

      id = R.id.veteran;
      ImageView veteran = ViewBindings.findChildViewById(rootView, id);
      if (veteran == null) {
        break missingId;
      }

      id = R.id.win_lose;
      TextView winLose = ViewBindings.findChildViewById(rootView, id);
      if (winLose == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if rootView is not a ConstraintLayout, after all the
      // lookups have passed.
      return new ItemStataLolLeagueBinding((ConstraintLayout) rootView, achievements, background,
          freshBlood, hashtag, hotStreak, line, points, summoners, veteran, winLose);
    }
    // The id is turned into its full resource name so that the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
