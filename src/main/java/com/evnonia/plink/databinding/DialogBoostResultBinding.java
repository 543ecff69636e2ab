/*
 * Holds typed references into the dialog_boost_result layout: inflate produces the view tree, and
 * bind resolves seven required children below the LinearLayout root and passes them to the private
 * constructor. Lookups run in field order inside a labeled block. The first one that comes back
 * null skips construction and throws NullPointerException with that ID's resource name, so a
 * returned binding always has every field set.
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

public final class DialogBoostResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found and typed as a LinearLayout; bind does not look inside it, so its children are reachable
   * only through this view.
   */
  @NonNull
  public final LinearLayout avatarsLayout;

  @NonNull
  public final FrameLayout buttonBoost;

  @NonNull
  public final TextView buttonHint;

  @NonNull
  public final TextView buttonOk;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final CircleProgressBar progress;

  @NonNull
  public final TextView summary;

  private DialogBoostResultBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout avatarsLayout, @NonNull FrameLayout buttonBoost,
      @NonNull TextView buttonHint, @NonNull TextView buttonOk, @NonNull ImageView logo,
      @NonNull CircleProgressBar progress, @NonNull TextView summary) {
    this.rootView = rootView;
    this.avatarsLayout = avatarsLayout;
    this.buttonBoost = buttonBoost;
    this.buttonHint = buttonHint;
    this.buttonOk = buttonOk;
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
  public static DialogBoostResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBoostResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters, because the inflater is told not to
    // attach. With attachToParent true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.dialog_boost_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBoostResultBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before every search, a break leaves it on the failing ID. With
    // avatarsLayout through buttonOk present and logo absent, the exception names logo, and
    // progress and summary are never looked up.
    missingId: {
      id = R.id.avatarsLayout;
      LinearLayout avatarsLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarsLayout == null) {
        break missingId;
      }

      id = R.id.buttonBoost;
      FrameLayout buttonBoost = ViewBindings.findChildViewById(rootView, id);
      if (buttonBoost == null) {
        break missingId;
      }

      id = R.id.buttonHint;
      TextView buttonHint = ViewBindings.findChildViewById(rootView, id);
      if (buttonHint == null) {
        break missingId;
      }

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

      // The cast requires the layout's root to be a LinearLayout; otherwise ClassCastException is
      // thrown.
      return new DialogBoostResultBinding((LinearLayout) rootView, avatarsLayout, buttonBoost,
          buttonHint, buttonOk, logo, progress, summary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
