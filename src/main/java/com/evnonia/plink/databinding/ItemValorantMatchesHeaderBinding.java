/*
 * Binds the item_valorant_matches_header layout, a LinearLayout root with two TextViews, kdAdr and
 * winsLosses. inflate creates the view tree and hands its root to bind, which finds both children
 * by id and throws a NullPointerException naming the first one missing.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemValorantMatchesHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView kdAdr;

  @NonNull
  public final TextView winsLosses;

  private ItemValorantMatchesHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView kdAdr,
      @NonNull TextView winsLosses) {
    this.rootView = rootView;
    this.kdAdr = kdAdr;
    this.winsLosses = winsLosses;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemValorantMatchesHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemValorantMatchesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the root comes back; it is added to parent only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_valorant_matches_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemValorantMatchesHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // If kdAdr is absent, the search for winsLosses never runs, so the message reports only one id
    // even when both are missing.
    missingId: {
      id = R.id.kdAdr;
      TextView kdAdr = ViewBindings.findChildViewById(rootView, id);
      if (kdAdr == null) {
        break missingId;
      }

      id = R.id.winsLosses;
      TextView winsLosses = ViewBindings.findChildViewById(rootView, id);
      if (winsLosses == null) {
        break missingId;
      }

      // Any root type other than LinearLayout fails here with ClassCastException.
      return new ItemValorantMatchesHeaderBinding((LinearLayout) rootView, kdAdr, winsLosses);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
