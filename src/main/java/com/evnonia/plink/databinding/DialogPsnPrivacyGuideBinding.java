/*
 * Binds the dialog_psn_privacy_guide layout: a LinearLayout root holding a NestedScrollView and
 * the two text views tabPs4 and tabPs5. inflate produces the view tree and passes it to bind,
 * which looks for the three required children in that order. bind builds the binding only when all
 * three are found; otherwise it throws with the resource name of the first one missing.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class DialogPsnPrivacyGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tabPs4;

  @NonNull
  public final TextView tabPs5;

  private DialogPsnPrivacyGuideBinding(@NonNull LinearLayout rootView,
      @NonNull NestedScrollView scrollView, @NonNull TextView tabPs4, @NonNull TextView tabPs5) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.tabPs4 = tabPs4;
    this.tabPs5 = tabPs5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPsnPrivacyGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPsnPrivacyGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false keeps its layout params on the new root without
    // attaching it; the conditional addView does the attaching, so bind always sees the same tree.
    View root = inflater.inflate(R.layout.dialog_psn_privacy_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPsnPrivacyGuideBinding bind(@NonNull View rootView) {
    int id;
    // If scrollView is found but tabPs4 is not, the break leaves id at R.id.tabPs4 and tabPs5 is
    // never looked up.
    missingId: {
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tabPs4;
      TextView tabPs4 = ViewBindings.findChildViewById(rootView, id);
      if (tabPs4 == null) {
        break missingId;
      }

      id = R.id.tabPs5;
      TextView tabPs5 = ViewBindings.findChildViewById(rootView, id);
      if (tabPs5 == null) {
        break missingId;
      }

      return new DialogPsnPrivacyGuideBinding((LinearLayout) rootView, scrollView, tabPs4, tabPs5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
