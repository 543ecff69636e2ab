/*
 * Holds typed references to the six child views of the item_stream layout, whose root is a
 * CardView. inflate builds the tree from the layout and hands it to bind, while bind alone wraps a
 * tree that already exists. Either way bind finds every child by id before construction, so a
 * returned instance has no null fields and any absent child ends in an exception naming it.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemStreamBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView background;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView gameName;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView viewers;

  private ItemStreamBinding(@NonNull CardView rootView, @NonNull ImageView avatar,
      @NonNull ImageView background, @NonNull LinearLayout contentLayout,
      @NonNull TextView gameName, @NonNull TextView userName, @NonNull TextView viewers) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.background = background;
    this.contentLayout = contentLayout;
    this.gameName = gameName;
    this.userName = userName;
    this.viewers = viewers;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStreamBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached root; the caller adds it to a hierarchy later if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToRoot stays false so the returned view
    // is the layout root, which bind expects. When attachToParent is true the parent must not be
    // null.
    View root = inflater.inflate(R.layout.item_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStreamBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Order of checks is avatar, background, contentLayout, gameName, userName, viewers; the first
    // absent one is the one reported.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.gameName;
      TextView gameName = ViewBindings.findChildViewById(rootView, id);
      if (gameName == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.viewers;
      TextView viewers = ViewBindings.findChildViewById(rootView, id);
      if (viewers == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView; any other root type fails here with
      // ClassCastException.
      return new ItemStreamBinding((CardView) rootView, avatar, background, contentLayout,
          gameName, userName, viewers);
    }
    // Runs only when the labeled block was left early, with id set to the absent child's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
