/*
 * Binds a layout that shows a top attacker and a top defender, each as an included operator card
 * plus a name text and a LinearLayout. Either inflate overload builds the layout and calls bind.
 * bind finds the six children in order and wraps both included cards in ItemR6TopOperatorBinding,
 * so topAttacker and topDefender expose the same card fields over two separate subtrees. The
 * binding is built only after all lookups succeed. The first missing ID ends in a
 * NullPointerException naming it.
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

public final class ItemR6TopOperatorsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rooted at the included attacker card. Its fields reach only views inside that
   * card.
   */
  @NonNull
  public final ItemR6TopOperatorBinding topAttacker;

  @NonNull
  public final LinearLayout topAttackerLayout;

  @NonNull
  public final TextView topAttackerName;

  @NonNull
  public final ItemR6TopOperatorBinding topDefender;

  @NonNull
  public final LinearLayout topDefenderLayout;

  @NonNull
  public final TextView topDefenderName;

  private ItemR6TopOperatorsBinding(@NonNull LinearLayout rootView,
      @NonNull ItemR6TopOperatorBinding topAttacker, @NonNull LinearLayout topAttackerLayout,
      @NonNull TextView topAttackerName, @NonNull ItemR6TopOperatorBinding topDefender,
      @NonNull LinearLayout topDefenderLayout, @NonNull TextView topDefenderName) {
    this.rootView = rootView;
    this.topAttacker = topAttacker;
    this.topAttackerLayout = topAttackerLayout;
    this.topAttackerName = topAttackerName;
    this.topDefender = topDefender;
    this.topDefenderLayout = topDefenderLayout;
    this.topDefenderName = topDefenderName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemR6TopOperatorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemR6TopOperatorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind gets the layout root. A true attachToParent adds it
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_r6_top_operators, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemR6TopOperatorsBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup so that a break leaves the missing ID here for the message.
    int id;
    missingId: {
      id = R.id.topAttacker;
      View topAttacker = ViewBindings.findChildViewById(rootView, id);
      if (topAttacker == null) {
        break missingId;
      }
      // ItemR6TopOperatorBinding.bind receives the found view as its root and searches only this
      // subtree. The card's inner IDs, such as kd, can therefore repeat in the defender card
      // without the two being mixed up.
      ItemR6TopOperatorBinding bindingTopAttacker = ItemR6TopOperatorBinding.bind(topAttacker);

      id = R.id.topAttackerLayout;
      LinearLayout topAttackerLayout = ViewBindings.findChildViewById(rootView, id);
      if (topAttackerLayout == null) {
        break missingId;
      }

      id = R.id.topAttackerName;
      TextView topAttackerName = ViewBindings.findChildViewById(rootView, id);
      if (topAttackerName == null) {
        break missingId;
      }

      id = R.id.topDefender;
      View topDefender = ViewBindings.findChildViewById(rootView, id);
      if (topDefender == null) {
        break missingId;
      }
      // Same wrapping for the defender card, giving a second, independent set of card views.
      ItemR6TopOperatorBinding bindingTopDefender = ItemR6TopOperatorBinding.bind(topDefender);

      id = R.id.topDefenderLayout;
      LinearLayout topDefenderLayout = ViewBindings.findChildViewById(rootView, id);
      if (topDefenderLayout == null) {
        break missingId;
      }

      id = R.id.topDefenderName;
      TextView topDefenderName = ViewBindings.findChildViewById(rootView, id);
      if (topDefenderName == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Both nested bindings already exist at this point.
      return new ItemR6TopOperatorsBinding((LinearLayout) rootView, bindingTopAttacker,
          topAttackerLayout, topAttackerName, bindingTopDefender, topDefenderLayout,
          topDefenderName);
    }
    // If topDefenderName were missing, for instance, the five earlier lookups would succeed, and
    // the message would name package:id/topDefenderName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
