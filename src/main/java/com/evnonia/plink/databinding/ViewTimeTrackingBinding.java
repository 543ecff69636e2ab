/*
 * Gives typed access to the child views of the view_time_tracking layout, whose root is a
 * LinearLayout. Both inflate overloads build the layout and pass its root to bind. bind looks up
 * the description text, the status image and the title text by id, in that order, and fails on the
 * first one it cannot find, so every field of a built binding is non-null.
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

/**
 * Binding for view_time_tracking.
 */
public final class ViewTimeTrackingBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to it, and handed out through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView timeTrackingDescription;

  @NonNull
  public final ImageView timeTrackingStatus;

  @NonNull
  public final TextView timeTrackingTitle;

  private ViewTimeTrackingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView timeTrackingDescription, @NonNull ImageView timeTrackingStatus,
      @NonNull TextView timeTrackingTitle) {
    this.rootView = rootView;
    this.timeTrackingDescription = timeTrackingDescription;
    this.timeTrackingStatus = timeTrackingStatus;
    this.timeTrackingTitle = timeTrackingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTimeTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTimeTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params, and the view
    // is attached by hand below. When attachToParent is true, parent must not be null, or addView
    // throws.
    View root = inflater.inflate(R.layout.view_time_tracking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTimeTrackingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block with id still set to the missing view's id. For
    // example, if timeTrackingStatus is absent, the error names timeTrackingStatus and the title
    // is never looked up.
    missingId: {
      id = R.id.timeTrackingDescription;
      TextView timeTrackingDescription = ViewBindings.findChildViewById(rootView, id);
      if (timeTrackingDescription == null) {
        break missingId;
      }

      id = R.id.timeTrackingStatus;
      ImageView timeTrackingStatus = ViewBindings.findChildViewById(rootView, id);
      if (timeTrackingStatus == null) {
        break missingId;
      }

      id = R.id.timeTrackingTitle;
      TextView timeTrackingTitle = ViewBindings.findChildViewById(rootView, id);
      if (timeTrackingTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a LinearLayout.
      return new ViewTimeTrackingBinding((LinearLayout) rootView, timeTrackingDescription,
          timeTrackingStatus, timeTrackingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
