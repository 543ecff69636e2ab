/*
 * Binds item_warzone_match_player: four required TextView children (kills, name, position, score)
 * become final fields over a RelativeLayout root. Both inflate overloads hand the new root to
 * bind. bind looks the children up in that order and builds the object only when each one is
 * found; otherwise it throws with the first missing id.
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

public final class ItemWarzoneMatchPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView kills;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView position;

  @NonNull
  public final TextView score;

  /**
   * Only bind calls this, after all four lookups have succeeded.
   */
  private ItemWarzoneMatchPlayerBinding(@NonNull RelativeLayout rootView, @NonNull TextView kills,
      @NonNull TextView name, @NonNull TextView position, @NonNull TextView score) {
    this.rootView = rootView;
    this.kills = kills;
    this.name = name;
    this.position = position;
    this.score = score;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWarzoneMatchPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWarzoneMatchPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand rather than through the inflater, so bind receives the item root
    // and not the parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_warzone_match_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWarzoneMatchPlayerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.kills;
      TextView kills = ViewBindings.findChildViewById(rootView, id);
      if (kills == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout and throws ClassCastException otherwise.
      return new ItemWarzoneMatchPlayerBinding((RelativeLayout) rootView, kills, name, position,
          score);
    }
    // If both name and score are absent, only name is reported, because the block is left at the
    // first failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
