/*
 * Wraps the item_stata_lol_no_stats layout with its LinearLayout root, one Button, one ImageView
 * and two TextViews. inflate creates the view tree and passes it to bind. bind checks the four IDs
 * in turn and only then constructs the instance, so each public field is non-null. A missing ID
 * raises a NullPointerException naming the first one not found.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemStataLolNoStatsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Requires a Button, so another view class under this ID fails the cast during lookup.
   */
  @NonNull
  public final Button button;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  private ItemStataLolNoStatsBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull ImageView image, @NonNull TextView summary, @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.image = image;
    this.summary = summary;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStataLolNoStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStataLolNoStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the view is added once, through addView below, and only when
    // attachToParent is true. A null parent with true throws there.
    View root = inflater.inflate(R.layout.item_stata_lol_no_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStataLolNoStatsBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is button, image, summary, title, and id tracks the current one. If summary
    // and title are both absent, the message names summary.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemStataLolNoStatsBinding((LinearLayout) rootView, button, image, summary,
          title);
    }
    // getResourceName turns the tracked ID into its full name for the message, such as
    // "com.evnonia.plink:id/button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
