/*
 * Wraps the view tree of the dialog_activate_boost layout in typed references: inflate builds the
 * tree from the layout resource, and bind looks up five required child views by ID and passes
 * them, with the LinearLayout root, to the private constructor. Because instances come only from
 * bind, each public field refers to a view that was actually found. A missing child fails at once
 * with the resource name of the first absent ID.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.CircleProgressBar;

public final class DialogActivateBoostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout buttonBoost;

  @NonNull
  public final TextView buttonCancel;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final CircleProgressBar progress;

  @NonNull
  public final TextView summary;

  /**
   * Private, so instances come only from bind, and only after every lookup has returned a non-null
   * view.
   */
  private DialogActivateBoostBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout buttonBoost, @NonNull TextView buttonCancel, @NonNull ImageView logo,
      @NonNull CircleProgressBar progress, @NonNull TextView summary) {
    this.rootView = rootView;
    this.buttonBoost = buttonBoost;
    this.buttonCancel = buttonCancel;
    this.logo = logo;
    this.progress = progress;
    this.summary = summary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActivateBoostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActivateBoostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when a parent is given, so the parent only supplies layout
    // parameters. Attaching is done by addView below, so parent must be non-null whenever
    // attachToParent is true, or the call throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_activate_boost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActivateBoostBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this labeled block
    // leaves id naming the view that failed. For example, if buttonBoost and buttonCancel are
    // found but logo is not, the message names the logo ID, and progress and summary are never
    // searched.
    missingId: {
      id = R.id.buttonBoost;
      FrameLayout buttonBoost = ViewBindings.findChildViewById(rootView, id);
      if (buttonBoost == null) {
        break missingId;
      }

      id = R.id.buttonCancel;
      TextView buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.progress;
      CircleProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogActivateBoostBinding((LinearLayout) rootView, buttonBoost, buttonCancel,
          logo, progress, summary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
