/*
 * Binds a small row layout holding a title text and two value texts under a ConstraintLayout root.
 * inflate builds the layout and hands its root to bind. bind finds title, value1 and value2 in
 * that order and throws a NullPointerException naming the first one absent.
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

public final class ItemR6SeasonValueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value1;

  @NonNull
  public final TextView value2;

  private ItemR6SeasonValueBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title,
      @NonNull TextView value1, @NonNull TextView value2) {
    this.rootView = rootView;
    this.title = title;
    this.value1 = value1;
    this.value2 = value2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemR6SeasonValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemR6SeasonValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params during inflation only. Attaching happens on the next line so
    // that bind receives the layout root, and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.item_r6_season_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemR6SeasonValueBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early skips the constructor. id then still names the view that was not
    // found.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value1;
      TextView value1 = ViewBindings.findChildViewById(rootView, id);
      if (value1 == null) {
        break missingId;
      }

      id = R.id.value2;
      TextView value2 = ViewBindings.findChildViewById(rootView, id);
      if (value2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemR6SeasonValueBinding((ConstraintLayout) rootView, title, value1, value2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With value2 absent, for example, title and value1 pass, and the message names R.id.value2 in
    // package:id/value2 form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
