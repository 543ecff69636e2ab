/*
 * Maps the item_stata_lol_overview_position layout to four typed views under a RelativeLayout
 * root. The inflate overloads create the tree and delegate to bind. bind finds avatar, games,
 * position and winrate in that order and throws a NullPointerException naming the first one
 * absent.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemStataLolOverviewPositionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView games;

  @NonNull
  public final TextView position;

  @NonNull
  public final TextView winrate;

  private ItemStataLolOverviewPositionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avatar, @NonNull TextView games, @NonNull TextView position,
      @NonNull TextView winrate) {
    this.rootView = rootView;
    this.avatar = avatar;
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
  public static ItemStataLolOverviewPositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStataLolOverviewPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root while attaching is deferred. The caller
    // decides through attachToParent whether addView runs.
    View root = inflater.inflate(R.layout.item_stata_lol_overview_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStataLolOverviewPositionBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup so the error path knows which id failed.
    int id;
    // Breaking out of this block is the only route to the exception below. Finishing all four
    // lookups returns from inside it instead.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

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

      // Reached with all four views non-null. The root itself is not looked up but cast, and it
      // must be a RelativeLayout.
      return new ItemStataLolOverviewPositionBinding((RelativeLayout) rootView, avatar, games,
          position, winrate);
    }
    // The resource name replaces the raw integer id, so a missing position view gives a message
    // ending in :id/position.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
