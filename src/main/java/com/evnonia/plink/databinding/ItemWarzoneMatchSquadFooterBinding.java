/*
 * Binds item_warzone_match_squad_footer, whose two children kda and kills are nested layouts, each
 * wrapped in a ViewWarzoneValue1Binding rather than exposed as a raw view. bind finds each child
 * by id and hands it to ViewWarzoneValue1Binding.bind to resolve its inner views. This object is
 * built only after both steps succeed, and a child absent here throws an exception naming its id.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemWarzoneMatchSquadFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewWarzoneValue1Binding kda;

  @NonNull
  public final ViewWarzoneValue1Binding kills;

  private ItemWarzoneMatchSquadFooterBinding(@NonNull LinearLayout rootView,
      @NonNull ViewWarzoneValue1Binding kda, @NonNull ViewWarzoneValue1Binding kills) {
    this.rootView = rootView;
    this.kda = kda;
    this.kills = kills;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWarzoneMatchSquadFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWarzoneMatchSquadFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation so that bind receives the item root. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_warzone_match_squad_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWarzoneMatchSquadFooterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.kda;
      // Typed as plain View because only its presence is checked here. Its inner views are
      // resolved by the nested bind below, which runs before kills is looked up, so an error
      // raised while binding kda surfaces before kills is checked at all.
      View kda = ViewBindings.findChildViewById(rootView, id);
      if (kda == null) {
        break missingId;
      }
      ViewWarzoneValue1Binding binding_kda = ViewWarzoneValue1Binding.bind(kda);

      id = R.id.kills;
      View kills = ViewBindings.findChildViewById(rootView, id);
      if (kills == null) {
        break missingId;
      }
      ViewWarzoneValue1Binding binding_kills = ViewWarzoneValue1Binding.bind(kills);

      return new ItemWarzoneMatchSquadFooterBinding((LinearLayout) rootView, binding_kda,
          binding_kills);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
