/*
 * Gives typed access to the views of the multiversus-match layout: a back button, date-time and
 * duration text, a mode icon and name, left and right team layouts, and a toolbar. inflate builds
 * the layout and defers to bind, which looks up these eight views in order and throws on the first
 * id not found. The private constructor only ever receives a complete set, so each field is
 * non-null and fixed for the binding's life.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class FragmentMultiversusMatchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView modeIcon;

  @NonNull
  public final TextView modeName;

  @NonNull
  public final LinearLayout teamLeftLayout;

  @NonNull
  public final LinearLayout teamRightLayout;

  @NonNull
  public final LinearLayout toolbar;

  /**
   * Private: bind is the only caller, and it passes views that were all found.
   */
  private FragmentMultiversusMatchBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonBack, @NonNull TextView dateTime, @NonNull TextView duration,
      @NonNull ImageView modeIcon, @NonNull TextView modeName,
      @NonNull LinearLayout teamLeftLayout, @NonNull LinearLayout teamRightLayout,
      @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.dateTime = dateTime;
    this.duration = duration;
    this.modeIcon = modeIcon;
    this.modeName = modeName;
    this.teamLeftLayout = teamLeftLayout;
    this.teamRightLayout = teamRightLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMultiversusMatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so no container supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMultiversusMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. false keeps the result the layout root rather than
    // the parent, which bind needs.
    View root = inflater.inflate(R.layout.fragment_multiversus_match, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMultiversusMatchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // For example, with modeIcon absent, buttonBack, dateTime and duration are found and then
    // discarded, the block exits with id set to modeIcon, and the error names modeIcon.
    missingId: {
      id = R.id.buttonBack;
      // null means no view under rootView has this id. A view of another class under the id throws
      // ClassCastException at this assignment instead.
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.dateTime;
      TextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.modeIcon;
      ImageView modeIcon = ViewBindings.findChildViewById(rootView, id);
      if (modeIcon == null) {
        break missingId;
      }

      id = R.id.modeName;
      TextView modeName = ViewBindings.findChildViewById(rootView, id);
      if (modeName == null) {
        break missingId;
      }

      id = R.id.teamLeftLayout;
      LinearLayout teamLeftLayout = ViewBindings.findChildViewById(rootView, id);
      if (teamLeftLayout == null) {
        break missingId;
      }

      id = R.id.teamRightLayout;
      LinearLayout teamRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (teamRightLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast, while the toolbar found by id is a
      // LinearLayout.
      return new FragmentMultiversusMatchBinding((RelativeLayout) rootView, buttonBack, dateTime,
          duration, modeIcon, modeName, teamLeftLayout, teamRightLayout, toolbar);
    }
    // Resolves the id to its package:type/name so the message identifies the view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
