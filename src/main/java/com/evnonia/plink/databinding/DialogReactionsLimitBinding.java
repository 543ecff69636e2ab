/*
 * Wraps the dialog_reactions_limit layout with no child references, only its LinearLayout root, so
 * bind needs no lookups.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evnonia.plink.R;

public final class DialogReactionsLimitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogReactionsLimitBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReactionsLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReactionsLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; the conditional addView does the attaching.
    View root = inflater.inflate(R.layout.dialog_reactions_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReactionsLimitBinding bind(@NonNull View rootView) {
    // With no children to find, this explicit null check is the only guard; a null root fails here
    // with the message rootView instead of failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException from this cast.
    return new DialogReactionsLimitBinding((LinearLayout) rootView);
  }
}
