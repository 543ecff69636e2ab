/*
 * Binds a layout whose LinearLayout root holds three sub-views, avgPlacement, events and kd, and
 * exposes each through a nested binding of one shared type instead of a plain View. bind finds
 * each sub-view by id and at once passes it to that type's bind, then builds this binding from the
 * three nested bindings. The inflate overloads inflate the layout and delegate to bind, and a
 * sub-view not found ends the search with a NullPointerException naming it.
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

public final class ItemFortniteEventsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Built from the avgPlacement sub-view by the nested type's bind, not a raw View.
   */
  @NonNull
  public final ViewFortniteValueBinding avgPlacement;

  @NonNull
  public final ViewFortniteValueBinding events;

  @NonNull
  public final ViewFortniteValueBinding kd;

  private ItemFortniteEventsHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ViewFortniteValueBinding avgPlacement, @NonNull ViewFortniteValueBinding events,
      @NonNull ViewFortniteValueBinding kd) {
    this.rootView = rootView;
    this.avgPlacement = avgPlacement;
    this.events = events;
    this.kd = kd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFortniteEventsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFortniteEventsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_fortnite_events_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFortniteEventsHeaderBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.avgPlacement;
      View avgPlacement = ViewBindings.findChildViewById(rootView, id);
      if (avgPlacement == null) {
        break missingId;
      }
      // Wrapping happens before the next lookup, so the avgPlacement sub-view is bound even if
      // events later turns out to be missing and the method throws.
      ViewFortniteValueBinding binding_avgPlacement = ViewFortniteValueBinding.bind(avgPlacement);

      id = R.id.events;
      View events = ViewBindings.findChildViewById(rootView, id);
      if (events == null) {
        break missingId;
      }
      ViewFortniteValueBinding binding_events = ViewFortniteValueBinding.bind(events);

      id = R.id.kd;
      View kd = ViewBindings.findChildViewById(rootView, id);
      if (kd == null) {
        break missingId;
      }
      ViewFortniteValueBinding binding_kd = ViewFortniteValueBinding.bind(kd);

      return new ItemFortniteEventsHeaderBinding((LinearLayout) rootView, binding_avgPlacement,
          binding_events, binding_kd);
    }
    // If avgPlacement and events are found but kd is not, id still holds R.id.kd here and the
    // message names kd.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
