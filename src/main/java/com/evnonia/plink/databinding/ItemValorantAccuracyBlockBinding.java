/*
 * Gives typed access to the four views of one item_valorant_accuracy_block layout: hints, image,
 * percent and title under a LinearLayout root. It can be inflated on its own, or bound to an
 * existing view, as ItemValorantAccuracyBinding does for its body, head and legs blocks. bind
 * looks up the four IDs in order and throws a NullPointerException naming the first one it cannot
 * find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemValorantAccuracyBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hints;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView percent;

  @NonNull
  public final TextView title;

  private ItemValorantAccuracyBlockBinding(@NonNull LinearLayout rootView,
      @NonNull TextView hints, @NonNull ImageView image, @NonNull TextView percent,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.hints = hints;
    this.image = image;
    this.percent = percent;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemValorantAccuracyBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemValorantAccuracyBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's LayoutParams; passing false keeps the returned
    // view the block root.
    View root = inflater.inflate(R.layout.item_valorant_accuracy_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemValorantAccuracyBlockBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each lookup sets id before searching, and a null result breaks out past the return with id
    // naming the failed view. When called from the accuracy binding, that name is what the
    // caller's exception reports.
    missingId: {
      id = R.id.hints;
      TextView hints = ViewBindings.findChildViewById(rootView, id);
      if (hints == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The view passed in must be a LinearLayout, including a block found by ID in the accuracy
      // layout, or this cast throws a ClassCastException.
      return new ItemValorantAccuracyBlockBinding((LinearLayout) rootView, hints, image, percent,
          title);
    }
    // Resolves the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
