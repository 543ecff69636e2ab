/*
 * Binds a row with three TextViews, last_match, stat and weapon, under a ConstraintLayout root.
 * The inflate overloads load item_stata_csgo_tabs and defer to bind, so a binding made either way
 * has passed the same three lookups. bind returns one only when all three exist, and otherwise
 * throws with the name of the first missing id.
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

public final class ItemStataCsgoTabsBinding implements ViewBinding {
  /**
   * Returned by getRoot as the view to place in a container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView lastMatch;

  @NonNull
  public final TextView stat;

  @NonNull
  public final TextView weapon;

  private ItemStataCsgoTabsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView lastMatch, @NonNull TextView stat, @NonNull TextView weapon) {
    this.rootView = rootView;
    this.lastMatch = lastMatch;
    this.stat = stat;
    this.weapon = weapon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStataCsgoTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStataCsgoTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent build the root's layout params
    // without adding it. The add is left to the explicit step below.
    View root = inflater.inflate(R.layout.item_stata_csgo_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStataCsgoTabsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run last_match, stat, weapon. A missing stat stops the scan before weapon is tried,
    // and id then names stat.
    missingId: {
      id = R.id.last_match;
      TextView lastMatch = ViewBindings.findChildViewById(rootView, id);
      if (lastMatch == null) {
        break missingId;
      }

      id = R.id.stat;
      TextView stat = ViewBindings.findChildViewById(rootView, id);
      if (stat == null) {
        break missingId;
      }

      id = R.id.weapon;
      TextView weapon = ViewBindings.findChildViewById(rootView, id);
      if (weapon == null) {
        break missingId;
      }

      return new ItemStataCsgoTabsBinding((ConstraintLayout) rootView, lastMatch, stat, weapon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
