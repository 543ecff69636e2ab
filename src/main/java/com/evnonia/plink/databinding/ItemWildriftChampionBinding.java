/*
 * Wraps the item_wildrift_champion layout as a ViewBinding holding its LinearLayout root, one
 * ImageView and two TextViews, so callers reach them through fields instead of repeated lookups.
 * An instance comes from inflate, which inflates the layout and hands the result to bind, or from
 * bind on a view inflated elsewhere. bind resolves avatar, games and winrate in that order and
 * either returns a fully filled binding or throws, so no field of a returned instance is null.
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

public final class ItemWildriftChampionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView games;

  @NonNull
  public final TextView winrate;

  private ItemWildriftChampionBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull TextView games, @NonNull TextView winrate) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.games = games;
    this.winrate = winrate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWildriftChampionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout parameters are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWildriftChampionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the view is added afterwards
    // through addView, so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_wildrift_champion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWildriftChampionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.avatar;
      // The lookup searches below rootView, and the assignment to ImageView casts the result, so a
      // view with this id of another type throws ClassCastException.
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.games;
      TextView games = ViewBindings.findChildViewById(rootView, id);
      if (games == null) {
        break missingId;
      }

      id = R.id.winrate;
      TextView winrate = ViewBindings.findChildViewById(rootView, id);
      if (winrate == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a LinearLayout, as this layout's root is;
      // any other root type throws ClassCastException.
      return new ItemWildriftChampionBinding((LinearLayout) rootView, avatar, games, winrate);
    }
    // getResourceName gives the package:type/entry form, for example ending in id/winrate when
    // only the third lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
