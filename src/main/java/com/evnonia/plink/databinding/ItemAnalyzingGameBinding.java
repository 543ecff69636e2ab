/*
 * Binds item_analyzing_game, holding its LinearLayout root and seven children: a Material
 * Components card, an inner LinearLayout, three image views and two text views. inflate builds the
 * tree and calls bind, which checks each child in a fixed order and returns a populated binding or
 * throws with the first missing id's name. Fields are final and set once in the private
 * constructor.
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
import com.google.android.material.card.MaterialCardView;

/**
 * Binding for item_analyzing_game.
 */
public final class ItemAnalyzingGameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * MaterialCardView from the Material Components library; the layout must use that class under
   * this id.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView gameLogo;

  @NonNull
  public final TextView gamerScore;

  /**
   * Inner LinearLayout, separate from the root returned by getRoot.
   */
  @NonNull
  public final LinearLayout gamerScoreLayout;

  @NonNull
  public final TextView gameTitle;

  @NonNull
  public final ImageView picture;

  @NonNull
  public final ImageView platform;

  /**
   * Private; bind is the only caller and passes only views it has checked for null.
   */
  private ItemAnalyzingGameBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull ImageView gameLogo, @NonNull TextView gamerScore,
      @NonNull LinearLayout gamerScoreLayout, @NonNull TextView gameTitle,
      @NonNull ImageView picture, @NonNull ImageView platform) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.gameLogo = gameLogo;
    this.gamerScore = gamerScore;
    this.gamerScoreLayout = gamerScoreLayout;
    this.gameTitle = gameTitle;
    this.picture = picture;
    this.platform = platform;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnalyzingGameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnalyzingGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters without attaching; a null parent with attachToParent
    // true throws NullPointerException.
    View root = inflater.inflate(R.layout.item_analyzing_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnalyzingGameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go cardView, gameLogo, gamerScore, gamerScoreLayout, gameTitle, picture, platform;
    // if gameTitle and platform are both missing, the error names gameTitle only.
    missingId: {
      id = R.id.cardView;
      // The generic lookup casts on assignment, so a view of another class under this id throws
      // ClassCastException.
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.gameLogo;
      ImageView gameLogo = ViewBindings.findChildViewById(rootView, id);
      if (gameLogo == null) {
        break missingId;
      }

      id = R.id.gamerScore;
      TextView gamerScore = ViewBindings.findChildViewById(rootView, id);
      if (gamerScore == null) {
        break missingId;
      }

      id = R.id.gamerScoreLayout;
      LinearLayout gamerScoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (gamerScoreLayout == null) {
        break missingId;
      }

      id = R.id.gameTitle;
      TextView gameTitle = ViewBindings.findChildViewById(rootView, id);
      if (gameTitle == null) {
        break missingId;
      }

      id = R.id.picture;
      ImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.platform;
      ImageView platform = ViewBindings.findChildViewById(rootView, id);
      if (platform == null) {
        break missingId;
      }

      // Reached only after all seven children are found; the root is cast to LinearLayout.
      return new ItemAnalyzingGameBinding((LinearLayout) rootView, cardView, gameLogo, gamerScore,
          gamerScoreLayout, gameTitle, picture, platform);
    }
    // The id left by the failed lookup becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
