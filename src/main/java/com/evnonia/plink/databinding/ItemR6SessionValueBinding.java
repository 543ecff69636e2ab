/*
 * Binds a session row of four texts (mode name, MMR, kd and wins) under a LinearLayout root.
 * inflate creates the layout and passes its root to bind. bind looks the four texts up in a fixed
 * order and builds the binding only when all are present; otherwise it reports the first missing
 * ID in a NullPointerException.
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

public final class ItemR6SessionValueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView kd;

  @NonNull
  public final TextView mmr;

  @NonNull
  public final TextView modeName;

  @NonNull
  public final TextView wins;

  private ItemR6SessionValueBinding(@NonNull LinearLayout rootView, @NonNull TextView kd,
      @NonNull TextView mmr, @NonNull TextView modeName, @NonNull TextView wins) {
    this.rootView = rootView;
    this.kd = kd;
    this.mmr = mmr;
    this.modeName = modeName;
    this.wins = wins;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemR6SessionValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemR6SessionValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent-derived layout params, while
    // bind still receives the layout root itself.
    View root = inflater.inflate(R.layout.item_r6_session_value, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemR6SessionValueBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it names the missing view for the message
    // below.
    int id;
    missingId: {
      id = R.id.kd;
      TextView kd = ViewBindings.findChildViewById(rootView, id);
      if (kd == null) {
        break missingId;
      }

      id = R.id.mmr;
      TextView mmr = ViewBindings.findChildViewById(rootView, id);
      if (mmr == null) {
        break missingId;
      }

      id = R.id.modeName;
      TextView modeName = ViewBindings.findChildViewById(rootView, id);
      if (modeName == null) {
        break missingId;
      }

      id = R.id.wins;
      TextView wins = ViewBindings.findChildViewById(rootView, id);
      if (wins == null) {
        break missingId;
      }

      // Reached only after kd, mmr, modeName and wins were all found. A root that is not a
      // LinearLayout fails at this cast.
      return new ItemR6SessionValueBinding((LinearLayout) rootView, kd, mmr, modeName, wins);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If only wins were absent, the first three lookups would pass, and the message would name the
    // resource in package:id/wins form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
