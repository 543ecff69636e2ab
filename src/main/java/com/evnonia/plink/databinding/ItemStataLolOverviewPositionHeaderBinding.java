/*
 * Holds the three TextViews of the item_stata_lol_overview_position_header layout: games, position
 * and winrate. These are the same ids as ItemStataLolOverviewPositionBinding, but without its
 * avatar. inflate creates the tree and bind checks each view before building the instance.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemStataLolOverviewPositionHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView games;

  @NonNull
  public final TextView position;

  @NonNull
  public final TextView winrate;

  private ItemStataLolOverviewPositionHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView games, @NonNull TextView position, @NonNull TextView winrate) {
    this.rootView = rootView;
    this.games = games;
    this.position = position;
    this.winrate = winrate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStataLolOverviewPositionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree without a parent, so the root is not attached and its layout_ attributes
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStataLolOverviewPositionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_stata_lol_overview_position_header, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStataLolOverviewPositionHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Checks games, position and winrate in turn. Any null skips the constructor, and id then
    // names that view for the message below.
    missingId: {
      id = R.id.games;
      TextView games = ViewBindings.findChildViewById(rootView, id);
      if (games == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.winrate;
      TextView winrate = ViewBindings.findChildViewById(rootView, id);
      if (winrate == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a RelativeLayout.
      return new ItemStataLolOverviewPositionHeaderBinding((RelativeLayout) rootView, games,
          position, winrate);
    }
    // Resolves the failed id to a name of the form package:id/entry for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
