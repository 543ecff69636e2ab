/*
 * Holds typed references to the views of the item_stata_dota_overview_mode layout, whose root is a
 * ConstraintLayout. Both inflate methods end in bind, and a caller holding an already inflated
 * tree can call bind directly. bind looks up eleven required children by id and builds an instance
 * only when every one is present; otherwise it throws an exception naming the missing id. The
 * fields are final, so one instance stays tied to the single view tree it was built from.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemStataDotaOverviewModeBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed only through getRoot, which returns it with its
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final TextView bottomLoseText;

  @NonNull
  public final TextView bottomWinText;

  @NonNull
  public final View lose;

  @NonNull
  public final TextView mode;

  /**
   * Typed as a ConstraintLayout Guideline rather than a plain View, so Guideline methods can be
   * called on it without a cast.
   */
  @NonNull
  public final Guideline percent;

  @NonNull
  public final TextView topLoseText;

  @NonNull
  public final TextView topWinText;

  @NonNull
  public final TextView totalGames;

  @NonNull
  public final View win;

  @NonNull
  public final TextView winRate;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument was
   * found.
   */
  private ItemStataDotaOverviewModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull View background, @NonNull TextView bottomLoseText,
      @NonNull TextView bottomWinText, @NonNull View lose, @NonNull TextView mode,
      @NonNull Guideline percent, @NonNull TextView topLoseText, @NonNull TextView topWinText,
      @NonNull TextView totalGames, @NonNull View win, @NonNull TextView winRate) {
    this.rootView = rootView;
    this.background = background;
    this.bottomLoseText = bottomLoseText;
    this.bottomWinText = bottomWinText;
    this.lose = lose;
    this.mode = mode;
    this.percent = percent;
    this.topLoseText = topLoseText;
    this.topWinText = topWinText;
    this.totalGames = totalGames;
    this.win = win;
    this.winRate = winRate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStataDotaOverviewModeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout root gets no LayoutParams from a parent, and the view is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStataDotaOverviewModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot false even when the caller asks to attach, because inflate would then
    // return the parent instead of the layout root; the parent is still used to build the root's
    // LayoutParams.
    View root = inflater.inflate(R.layout.item_stata_dota_overview_mode, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStataDotaOverviewModeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A break skips the return below, so control reaches the throw with id still set to the view
    // that failed. The lookup order decides which id is reported when several are absent: if both
    // lose and win are missing, the message names lose.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bottom_lose_text;
      TextView bottomLoseText = ViewBindings.findChildViewById(rootView, id);
      if (bottomLoseText == null) {
        break missingId;
      }

      id = R.id.bottom_win_text;
      TextView bottomWinText = ViewBindings.findChildViewById(rootView, id);
      if (bottomWinText == null) {
        break missingId;
      }

      id = R.id.lose;
      View lose = ViewBindings.findChildViewById(rootView, id);
      if (lose == null) {
        break missingId;
      }

      id = R.id.mode;
      TextView mode = ViewBindings.findChildViewById(rootView, id);
      if (mode == null) {
        break missingId;
      }

      id = R.id.percent;
      Guideline percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.top_lose_text;
      TextView topLoseText = ViewBindings.findChildViewById(rootView, id);
      if (topLoseText == null) {
        break missingId;
      }

      id = R.id.top_win_text;
      TextView topWinText = ViewBindings.findChildViewById(rootView, id);
      if (topWinText == null) {
        break missingId;
      }

      id = R.id.total_games;
      TextView totalGames = ViewBindings.findChildViewById(rootView, id);
      if (totalGames == null) {
        break missingId;
      }

      id = R.id.win;
      View win = ViewBindings.findChildViewById(rootView, id);
      if (win == null) {
        break missingId;
      }

      id = R.id.win_rate;
      TextView winRate = ViewBindings.findChildViewById(rootView, id);
      if (winRate == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if rootView is not a ConstraintLayout, even when
      // every child was found.
      return new ItemStataDotaOverviewModeBinding((ConstraintLayout) rootView, background,
          bottomLoseText, bottomWinText, lose, mode, percent, topLoseText, topWinText, totalGames,
          win, winRate);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, which gives a
    // readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
