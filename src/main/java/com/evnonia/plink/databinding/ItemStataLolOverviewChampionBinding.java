/*
 * Gives typed access to five views of the item_stata_lol_overview_champion layout, whose root must
 * be a RelativeLayout. Inflating and binding are separate steps. Either inflate overload creates
 * the view tree and passes its root to bind, and bind can also be used alone on a tree inflated
 * elsewhere.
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

public final class ItemStataLolOverviewChampionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView games;

  @NonNull
  public final TextView kda;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView winrate;

  private ItemStataLolOverviewChampionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avatar, @NonNull TextView games, @NonNull TextView kda,
      @NonNull TextView name, @NonNull TextView winrate) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.games = games;
    this.kda = kda;
    this.name = name;
    this.winrate = winrate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStataLolOverviewChampionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater ignores the root's layout_ attributes, and the caller must
    // add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStataLolOverviewChampionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_stata_lol_overview_champion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStataLolOverviewChampionBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the code after the block can name whichever view was not found.
    int id;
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

      id = R.id.kda;
      TextView kda = ViewBindings.findChildViewById(rootView, id);
      if (kda == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.winrate;
      TextView winrate = ViewBindings.findChildViewById(rootView, id);
      if (winrate == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast throws ClassCastException if the
      // bound view is not a RelativeLayout.
      return new ItemStataLolOverviewChampionBinding((RelativeLayout) rootView, avatar, games, kda,
          name, winrate);
    }
    // A missing view is reported as a NullPointerException. getResourceName itself throws
    // Resources.NotFoundException if id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
