/*
 * Wraps the item_create_squad_continue layout, a FrameLayout root that holds a single createSquad
 * button. inflate builds the view and passes it to bind, and bind alone can wrap a view inflated
 * elsewhere. Either way, a button id not found under the root ends in a NullPointerException
 * naming that id.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemCreateSquadContinueBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, whose return type narrows ViewBinding's View to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button createSquad;

  private ItemCreateSquadContinueBinding(@NonNull FrameLayout rootView,
      @NonNull Button createSquad) {
    this.rootView = rootView;
    this.createSquad = createSquad;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreateSquadContinueBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreateSquadContinueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_create_squad_continue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreateSquadContinueBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block; id then names the missing view.
    int id;
    missingId: {
      id = R.id.create_squad;
      Button createSquad = ViewBindings.findChildViewById(rootView, id);
      if (createSquad == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type passed to bind
      // throws ClassCastException here.
      return new ItemCreateSquadContinueBinding((FrameLayout) rootView, createSquad);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
