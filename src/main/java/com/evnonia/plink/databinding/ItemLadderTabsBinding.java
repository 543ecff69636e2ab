/*
 * Binds the item_ladder_tabs layout to typed references for its two tab texts, tabFriends and
 * tabTop30. Inflation hands the root to bind, which finds both by id and builds the binding. If
 * either view is missing, bind throws with its resource name and no binding is created.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemLadderTabsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tabFriends;

  @NonNull
  public final TextView tabTop30;

  private ItemLadderTabsBinding(@NonNull LinearLayout rootView, @NonNull TextView tabFriends,
      @NonNull TextView tabTop30) {
    this.rootView = rootView;
    this.tabFriends = tabFriends;
    this.tabTop30 = tabTop30;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLadderTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLadderTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the new root, which bind needs. Attaching follows only
    // on request.
    View root = inflater.inflate(R.layout.item_ladder_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLadderTabsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    missingId: {
      // tabFriends is searched before tabTop30, so it is the one named when both are missing.
      id = R.id.tabFriends;
      TextView tabFriends = ViewBindings.findChildViewById(rootView, id);
      if (tabFriends == null) {
        break missingId;
      }

      id = R.id.tabTop30;
      TextView tabTop30 = ViewBindings.findChildViewById(rootView, id);
      if (tabTop30 == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemLadderTabsBinding((LinearLayout) rootView, tabFriends, tabTop30);
    }
    // Reached only by a break, so id is the first tab id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
