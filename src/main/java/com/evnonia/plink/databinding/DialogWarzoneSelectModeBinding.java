/*
 * Wraps the dialog_warzone_select_mode layout, exposing its two FrameLayout children as final
 * fields that are never null. The inflate overloads build the tree and pass it to bind. bind
 * checks buttonBattleRoyale and then buttonMultiplayer and throws, naming the first id it cannot
 * find. Only when both are found does it call the private constructor.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class DialogWarzoneSelectModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout buttonBattleRoyale;

  @NonNull
  public final FrameLayout buttonMultiplayer;

  private DialogWarzoneSelectModeBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout buttonBattleRoyale, @NonNull FrameLayout buttonMultiplayer) {
    this.rootView = rootView;
    this.buttonBattleRoyale = buttonBattleRoyale;
    this.buttonMultiplayer = buttonMultiplayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWarzoneSelectModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWarzoneSelectModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams only; attachToRoot stays false, and the attach below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_warzone_select_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWarzoneSelectModeBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.buttonBattleRoyale;
      FrameLayout buttonBattleRoyale = ViewBindings.findChildViewById(rootView, id);
      if (buttonBattleRoyale == null) {
        break missingId;
      }

      id = R.id.buttonMultiplayer;
      FrameLayout buttonMultiplayer = ViewBindings.findChildViewById(rootView, id);
      if (buttonMultiplayer == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so binding a view with a different root type fails here
      // even after both children are found.
      return new DialogWarzoneSelectModeBinding((LinearLayout) rootView, buttonBattleRoyale,
          buttonMultiplayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
