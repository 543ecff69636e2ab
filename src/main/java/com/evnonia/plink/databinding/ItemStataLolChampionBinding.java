/*
 * Binds the item_stata_lol_champion layout, a ConstraintLayout with an avatar image, two divider
 * views and six text views, to final typed fields. inflate builds the tree and delegates to bind.
 * bind requires all nine children, looks them up in a fixed order and fails with an exception
 * naming the first missing id. The resulting instance is fixed to that one tree.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemStataLolChampionBinding implements ViewBinding {
  /**
   * Root of the item, exposed as a ConstraintLayout through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  /**
   * divider1 and divider2 are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final TextView games;

  @NonNull
  public final TextView kda;

  @NonNull
  public final TextView maxKills;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView winLose;

  @NonNull
  public final TextView winRate;

  /**
   * Private; instances exist only after bind has resolved every one of the nine views.
   */
  private ItemStataLolChampionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull View divider1, @NonNull View divider2, @NonNull TextView games, @NonNull TextView kda,
      @NonNull TextView maxKills, @NonNull TextView name, @NonNull TextView winLose,
      @NonNull TextView winRate) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.games = games;
    this.kda = kda;
    this.maxKills = maxKills;
    this.name = name;
    this.winLose = winLose;
    this.winRate = winRate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStataLolChampionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root receives no LayoutParams from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStataLolChampionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the item root, which bind expects; attaching, if
    // requested, happens on the next lines.
    View root = inflater.inflate(R.layout.item_stata_lol_champion, parent, false);
    if (attachToParent) {
      // This throws a NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStataLolChampionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // On the first null lookup the break jumps past the return with id still naming that view. For
    // example, if avatar is found but divider1 is missing, the message reports divider1 and
    // divider2 is never looked up.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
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

      id = R.id.max_kills;
      TextView maxKills = ViewBindings.findChildViewById(rootView, id);
      if (maxKills == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.win_lose;
      TextView winLose = ViewBindings.findChildViewById(rootView, id);
      if (winLose == null) {
        break missingId;
      }

      id = R.id.win_rate;
      TextView winRate = ViewBindings.findChildViewById(rootView, id);
      if (winRate == null) {
        break missingId;
      }

      // Even when all children are present, a root that is not a ConstraintLayout makes this cast
      // throw a ClassCastException.
      return new ItemStataLolChampionBinding((ConstraintLayout) rootView, avatar, divider1, divider2,
          games, kda, maxKills, name, winLose, winRate);
    }
    // The numeric id is turned into its resource name so that the exception message can be read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
