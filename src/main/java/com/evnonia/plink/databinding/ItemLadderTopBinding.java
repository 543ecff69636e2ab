/*
 * Binds the item_ladder_top layout to typed references for an avatar, a position, a score and a
 * username. Either inflate overload builds the tree and hands its root to bind. bind finds the
 * four children by id and passes them to the private constructor, or throws naming the first
 * missing view. The fields are final, so a binding stays tied to the single tree it was built
 * from.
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
import com.evnonia.plink.wigets.AvaView;

public final class ItemLadderTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvaView avatar;

  @NonNull
  public final TextView position;

  @NonNull
  public final TextView score;

  @NonNull
  public final TextView username;

  /**
   * Private so that only bind creates instances, after it has checked each of the four children
   * for null.
   */
  private ItemLadderTopBinding(@NonNull LinearLayout rootView, @NonNull AvaView avatar,
      @NonNull TextView position, @NonNull TextView score, @NonNull TextView username) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.position = position;
    this.score = score;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view passed to bind, under which every public field sits.
    return rootView;
  }

  @NonNull
  public static ItemLadderTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLadderTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for the root's layout parameters without attaching, so the returned view
    // is the new root and not the parent.
    View root = inflater.inflate(R.layout.item_ladder_top, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLadderTopBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    missingId: {
      // Lookup order is avatar, position, score, username. If all but score are present, id holds
      // R.id.score when the block is left.
      id = R.id.avatar;
      AvaView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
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

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemLadderTopBinding((LinearLayout) rootView, avatar, position, score, username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps callers from ever receiving a binding with a
    // missing field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
