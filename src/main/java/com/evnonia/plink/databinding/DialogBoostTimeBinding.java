/*
 * Binds the dialog_boost_time layout, whose root must be a LinearLayout. inflate builds the tree,
 * and bind looks up five required children, buttonOk, logo, progress, summary and title, building
 * the binding only once all are present. A missing child ends bind with a NullPointerException
 * naming the first absent ID in that order.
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
import com.evnonia.plink.wigets.CircleProgressBar;

public final class DialogBoostTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonOk;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final CircleProgressBar progress;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  private DialogBoostTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView buttonOk,
      @NonNull ImageView logo, @NonNull CircleProgressBar progress, @NonNull TextView summary,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.logo = logo;
    this.progress = progress;
    this.summary = summary;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBoostTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBoostTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that a given parent only supplies layout parameters.
    // Attachment then goes through addView, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_boost_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBoostTimeBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the view being searched. When title alone is missing, the four earlier views are
    // found and the message then reports title's resource name.
    missingId: {
      id = R.id.buttonOk;
      TextView buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException here.
      return new DialogBoostTimeBinding((LinearLayout) rootView, buttonOk, logo, progress, summary,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
