/*
 * Holds typed references to the root and four child views of the item_post_match layout. Either
 * inflate overload inflates the layout and passes its root to bind. bind looks up each child by id
 * and builds the binding only when all of them are found; otherwise it throws an exception that
 * names the missing id.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

/**
 * Binding for item_post_match.
 */
public final class ItemPostMatchBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to FrameLayout, so a root of any other type
   * fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bigLike;

  @NonNull
  public final View bottomLayout;

  @NonNull
  public final LinearLayout matchLayout;

  @NonNull
  public final View topLayout;

  private ItemPostMatchBinding(@NonNull FrameLayout rootView, @NonNull ImageView bigLike,
      @NonNull View bottomLayout, @NonNull LinearLayout matchLayout, @NonNull View topLayout) {
    this.rootView = rootView;
    this.bigLike = bigLike;
    this.bottomLayout = bottomLayout;
    this.matchLayout = matchLayout;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params suited to that parent, while false makes inflate
    // return the inflated root itself rather than the parent, and that root is what bind needs;
    // attaching happens just below and then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_post_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostMatchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Ids are checked in declaration order and id keeps the last one tried, so a break leaves it
    // on the first missing view; with bottomLayout absent the message names bottomLayout even if
    // topLayout is absent too.
    missingId: {
      id = R.id.bigLike;
      ImageView bigLike = ViewBindings.findChildViewById(rootView, id);
      if (bigLike == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      View bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.matchLayout;
      LinearLayout matchLayout = ViewBindings.findChildViewById(rootView, id);
      if (matchLayout == null) {
        break missingId;
      }

      id = R.id.topLayout;
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      return new ItemPostMatchBinding((FrameLayout) rootView, bigLike, bottomLayout, matchLayout,
          topLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
