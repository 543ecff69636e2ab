/*
 * Binds the dialog_audio_intro_exit_confirmation layout, keeping only its LinearLayout root, since
 * no child views are looked up.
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

public final class DialogAudioIntroExitConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogAudioIntroExitConfirmationBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAudioIntroExitConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAudioIntroExitConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout parameters here; with attachToParent true it must be
    // non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_audio_intro_exit_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAudioIntroExitConfirmationBinding bind(@NonNull View rootView) {
    // Without this check a null rootView would pass the cast below, since casting null never
    // fails, and the binding would hold a null root; the message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogAudioIntroExitConfirmationBinding((LinearLayout) rootView);
  }
}
