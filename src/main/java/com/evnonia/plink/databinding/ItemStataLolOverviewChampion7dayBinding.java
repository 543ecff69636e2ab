/*
 * Gives typed access to six views of the item_stata_lol_overview_champion_7day layout. Both
 * inflate overloads end in bind. bind looks up each required view in a fixed order and throws a
 * NullPointerException naming the first one not found. On success every field is non-null and
 * getRoot returns the LinearLayout that contains them.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemStataLolOverviewChampion7dayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView losses;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final LinearLayout winLoseLayout;

  @NonNull
  public final AppCompatTextView winrate;

  @NonNull
  public final TextView wins;

  /**
   * Private, so instances come only from bind, after every argument has already been checked for
   * null.
   */
  private ItemStataLolOverviewChampion7dayBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatar, @NonNull TextView losses, @NonNull AppCompatTextView name,
      @NonNull LinearLayout winLoseLayout, @NonNull AppCompatTextView winrate,
      @NonNull TextView wins) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.losses = losses;
    this.name = name;
    this.winLoseLayout = winLoseLayout;
    this.winrate = winrate;
    this.wins = wins;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStataLolOverviewChampion7dayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStataLolOverviewChampion7dayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from its XML
    // attributes. Attaching waits for the check below, so a true attachToParent needs a non-null
    // parent, because addView is called on it.
    View root = inflater.inflate(R.layout.item_stata_lol_overview_champion_7day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStataLolOverviewChampion7dayBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this labeled block. That skips construction and reaches the
    // error code with id still set to the failed view. For example, with avatar and wins both
    // absent, only avatar is reported, because it is checked first.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.losses;
      TextView losses = ViewBindings.findChildViewById(rootView, id);
      if (losses == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.winLoseLayout;
      LinearLayout winLoseLayout = ViewBindings.findChildViewById(rootView, id);
      if (winLoseLayout == null) {
        break missingId;
      }

      id = R.id.winrate;
      AppCompatTextView winrate = ViewBindings.findChildViewById(rootView, id);
      if (winrate == null) {
        break missingId;
      }

      id = R.id.wins;
      TextView wins = ViewBindings.findChildViewById(rootView, id);
      if (wins == null) {
        break missingId;
      }

      return new ItemStataLolOverviewChampion7dayBinding((LinearLayout) rootView, avatar, losses,
          name, winLoseLayout, winrate, wins);
    }
    // getResourceName gives a name of the form package:id/entry, so a missing losses view produces
    // a message ending in :id/losses.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
