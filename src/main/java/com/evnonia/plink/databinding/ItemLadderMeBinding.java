/*
 * Holds typed references to the views of the item_ladder_me layout, so callers can read and change
 * them without looking them up again. Either inflate overload builds the view tree and hands its
 * root to bind. bind looks up eighteen child views by id and passes them, with the root, to the
 * private constructor. Every reference is final and set once, so a binding always describes one
 * inflated tree. A layout missing any expected id makes bind throw rather than return a partly
 * filled binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.AvaView;
import com.evnonia.plink.wigets.HorizontalProgressView;

public final class ItemLadderMeBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvaView avatar;

  @NonNull
  public final HorizontalProgressView progress;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final TextView rankingDetails;

  @NonNull
  public final TextView score;

  @NonNull
  public final TextView scoreTo;

  @NonNull
  public final TextView tierFrom;

  @NonNull
  public final ImageView tierFromIcon;

  @NonNull
  public final TextView tierTo;

  @NonNull
  public final ImageView tierToIcon;

  @NonNull
  public final ImageView topTierIcon;

  @NonNull
  public final LinearLayout topTierLayout;

  @NonNull
  public final TextView topTierPosition;

  @NonNull
  public final TextView topTierRank;

  @NonNull
  public final TextView topTierScore;

  @NonNull
  public final TextView topTierScoreTitle;

  @NonNull
  public final LinearLayout userLayout;

  @NonNull
  public final TextView username;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found and is non-null.
   */
  private ItemLadderMeBinding(@NonNull LinearLayout rootView, @NonNull AvaView avatar,
      @NonNull HorizontalProgressView progress, @NonNull LinearLayout progressLayout,
      @NonNull TextView rankingDetails, @NonNull TextView score, @NonNull TextView scoreTo,
      @NonNull TextView tierFrom, @NonNull ImageView tierFromIcon, @NonNull TextView tierTo,
      @NonNull ImageView tierToIcon, @NonNull ImageView topTierIcon,
      @NonNull LinearLayout topTierLayout, @NonNull TextView topTierPosition,
      @NonNull TextView topTierRank, @NonNull TextView topTierScore,
      @NonNull TextView topTierScoreTitle, @NonNull LinearLayout userLayout,
      @NonNull TextView username) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.progress = progress;
    this.progressLayout = progressLayout;
    this.rankingDetails = rankingDetails;
    this.score = score;
    this.scoreTo = scoreTo;
    this.tierFrom = tierFrom;
    this.tierFromIcon = tierFromIcon;
    this.tierTo = tierTo;
    this.tierToIcon = tierToIcon;
    this.topTierIcon = topTierIcon;
    this.topTierLayout = topTierLayout;
    this.topTierPosition = topTierPosition;
    this.topTierRank = topTierRank;
    this.topTierScore = topTierScore;
    this.topTierScoreTitle = topTierScoreTitle;
    this.userLayout = userLayout;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact view that was passed to bind, so every public field lives somewhere under
    // this view.
    return rootView;
  }

  @NonNull
  public static ItemLadderMeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLadderMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build the root's layout
    // parameters from the parent. Attaching happens separately below, because attaching inside
    // inflate would return the parent rather than the new root, and bind needs the root.
    View root = inflater.inflate(R.layout.item_ladder_me, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because this call is made on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLadderMeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    missingId: {
      id = R.id.avatar;
      AvaView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.progress;
      HorizontalProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.rankingDetails;
      TextView rankingDetails = ViewBindings.findChildViewById(rootView, id);
      if (rankingDetails == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.scoreTo;
      TextView scoreTo = ViewBindings.findChildViewById(rootView, id);
      if (scoreTo == null) {
        break missingId;
      }

      id = R.id.tierFrom;
      TextView tierFrom = ViewBindings.findChildViewById(rootView, id);
      if (tierFrom == null) {
        break missingId;
      }

      id = R.id.tierFromIcon;
      ImageView tierFromIcon = ViewBindings.findChildViewById(rootView, id);
      if (tierFromIcon == null) {
        break missingId;
      }

      id = R.id.tierTo;
      TextView tierTo = ViewBindings.findChildViewById(rootView, id);
      if (tierTo == null) {
        break missingId;
      }

      id = R.id.tierToIcon;
      ImageView tierToIcon = ViewBindings.findChildViewById(rootView, id);
      if (tierToIcon == null) {
        break missingId;
      }

      id = R.id.topTierIcon;
      ImageView topTierIcon = ViewBindings.findChildViewById(rootView, id);
      if (topTierIcon == null) {
        break missingId;
      }

      id = R.id.topTierLayout;
      LinearLayout topTierLayout = ViewBindings.findChildViewById(rootView, id);
      if (topTierLayout == null) {
        break missingId;
      }

      id = R.id.topTierPosition;
      TextView topTierPosition = ViewBindings.findChildViewById(rootView, id);
      if (topTierPosition == null) {
        break missingId;
      }

      id = R.id.topTierRank;
      TextView topTierRank = ViewBindings.findChildViewById(rootView, id);
      if (topTierRank == null) {
        break missingId;
      }

      id = R.id.topTierScore;
      TextView topTierScore = ViewBindings.findChildViewById(rootView, id);
      if (topTierScore == null) {
        break missingId;
      }

      id = R.id.topTierScoreTitle;
      TextView topTierScoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTierScoreTitle == null) {
        break missingId;
      }

      id = R.id.userLayout;
      LinearLayout userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, so any other root type throws
      // ClassCastException here even when all children were found.
      return new ItemLadderMeBinding((LinearLayout) rootView, avatar, progress, progressLayout,
          rankingDetails, score, scoreTo, tierFrom, tierFromIcon, tierTo, tierToIcon, topTierIcon,
          topTierLayout, topTierPosition, topTierRank, topTierScore, topTierScoreTitle, userLayout,
          username);
    }
    // This line runs only after a break, so id always holds the first missing view's id. It is
    // turned into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never get a binding with an unset
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
