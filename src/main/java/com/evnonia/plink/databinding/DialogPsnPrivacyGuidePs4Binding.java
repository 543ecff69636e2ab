/*
 * Binds the dialog_psn_privacy_guide_ps4 layout, giving typed access to a done button and five
 * step text views under a LinearLayout root. The inflate overloads create the tree and hand it to
 * bind. bind checks the six children in the order buttonDone, then step1 to step5, and returns a
 * binding only if every one is present; otherwise it throws with the first absent ID.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class DialogPsnPrivacyGuidePs4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonDone;

  @NonNull
  public final TextView step1;

  @NonNull
  public final TextView step2;

  @NonNull
  public final TextView step3;

  @NonNull
  public final TextView step4;

  @NonNull
  public final TextView step5;

  private DialogPsnPrivacyGuidePs4Binding(@NonNull LinearLayout rootView,
      @NonNull Button buttonDone, @NonNull TextView step1, @NonNull TextView step2,
      @NonNull TextView step3, @NonNull TextView step4, @NonNull TextView step5) {
    this.rootView = rootView;
    this.buttonDone = buttonDone;
    this.step1 = step1;
    this.step2 = step2;
    this.step3 = step3;
    this.step4 = step4;
    this.step5 = step5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPsnPrivacyGuidePs4Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent gives the root no parent to build layout params from, so it has
    // none until it is attached somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPsnPrivacyGuidePs4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_psn_privacy_guide_ps4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPsnPrivacyGuidePs4Binding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so at the break it identifies exactly the view that
    // failed; with step3 absent, the exception names step3, and step4 and step5 are never
    // searched.
    missingId: {
      id = R.id.buttonDone;
      Button buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.step1;
      TextView step1 = ViewBindings.findChildViewById(rootView, id);
      if (step1 == null) {
        break missingId;
      }

      id = R.id.step2;
      TextView step2 = ViewBindings.findChildViewById(rootView, id);
      if (step2 == null) {
        break missingId;
      }

      id = R.id.step3;
      TextView step3 = ViewBindings.findChildViewById(rootView, id);
      if (step3 == null) {
        break missingId;
      }

      id = R.id.step4;
      TextView step4 = ViewBindings.findChildViewById(rootView, id);
      if (step4 == null) {
        break missingId;
      }

      id = R.id.step5;
      TextView step5 = ViewBindings.findChildViewById(rootView, id);
      if (step5 == null) {
        break missingId;
      }

      // The root passed in must itself be a LinearLayout, and only this cast checks it.
      return new DialogPsnPrivacyGuidePs4Binding((LinearLayout) rootView, buttonDone, step1, step2,
          step3, step4, step5);
    }
    // The failure is reported as a NullPointerException carrying the resource name of the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
