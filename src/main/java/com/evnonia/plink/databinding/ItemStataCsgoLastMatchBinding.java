/*
 * Binds the item_stata_csgo_last_match layout, whose root is a ConstraintLayout, to three
 * TextViews. Each inflate overload produces the root and passes it to bind. Bind finds the views
 * in order and returns a holder, or throws naming the first missing one. The holder is immutable
 * and only exposes the views.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemStataCsgoLastMatchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ctWinsTv;

  @NonNull
  public final TextView tWinsTv;

  @NonNull
  public final TextView trophyTv;

  private ItemStataCsgoLastMatchBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ctWinsTv, @NonNull TextView tWinsTv, @NonNull TextView trophyTv) {
    this.rootView = rootView;
    this.ctWinsTv = ctWinsTv;
    this.tWinsTv = tWinsTv;
    this.trophyTv = trophyTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStataCsgoLastMatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStataCsgoLastMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and the parent gives only layout params. Attaching is the
    // explicit step below, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.item_stata_csgo_last_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStataCsgoLastMatchBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view. ct_wins_tv is
    // checked first, then t_wins_tv, then trophy_tv.
    missingId: {
      id = R.id.ct_wins_tv;
      TextView ctWinsTv = ViewBindings.findChildViewById(rootView, id);
      if (ctWinsTv == null) {
        break missingId;
      }

      id = R.id.t_wins_tv;
      TextView tWinsTv = ViewBindings.findChildViewById(rootView, id);
      if (tWinsTv == null) {
        break missingId;
      }

      id = R.id.trophy_tv;
      TextView trophyTv = ViewBindings.findChildViewById(rootView, id);
      if (trophyTv == null) {
        break missingId;
      }

      return new ItemStataCsgoLastMatchBinding((ConstraintLayout) rootView, ctWinsTv, tWinsTv,
          trophyTv);
    }
    // If t_wins_tv is absent, the message ends with its full name,
    // "com.evnonia.plink:id/t_wins_tv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
