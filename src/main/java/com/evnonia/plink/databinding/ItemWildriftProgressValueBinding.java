/*
 * Binds the item_wildrift_progress_value layout, a LinearLayout root holding a
 * HorizontalProgressView and two TextViews. inflate produces the view tree and calls bind, which
 * resolves progress, title and value in that order and builds the instance only if all three
 * exist. On the first missing id it throws NullPointerException with that id's resource name, so a
 * returned binding never has a null field.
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
import com.evnonia.plink.wigets.HorizontalProgressView;

public final class ItemWildriftProgressValueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as HorizontalProgressView, so the layout's progress view must be that class; bind
   * casts it and throws ClassCastException for any other widget.
   */
  @NonNull
  public final HorizontalProgressView progress;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  private ItemWildriftProgressValueBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalProgressView progress, @NonNull TextView title, @NonNull TextView value) {
    this.rootView = rootView;
    this.progress = progress;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWildriftProgressValueBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root stays unattached and gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWildriftProgressValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_wildrift_progress_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWildriftProgressValueBinding bind(@NonNull View rootView) {
    // Stops at the first missing view, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.progress;
      HorizontalProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Runs after the progress lookup, so when progress and title are both absent only progress
      // is reported.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // title and value are both TextViews, so their argument order must match the constructor or
      // the two fields are swapped without any error.
      return new ItemWildriftProgressValueBinding((LinearLayout) rootView, progress, title, value);
    }
    // The name follows the package:type/entry form, for example ending in id/value when only the
    // last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
