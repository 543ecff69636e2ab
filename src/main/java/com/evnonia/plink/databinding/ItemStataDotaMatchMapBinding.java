/*
 * Holds typed references to the views of the item_stata_dota_match_map layout, so callers reach
 * them as fields instead of repeating id lookups. Both inflate overloads build the view tree and
 * hand it to bind. bind finds the seven required children by id, casts the root to
 * ConstraintLayout and passes everything to the private constructor. A binding is therefore only
 * created with every field non-null. A layout that lacks any required id fails at bind time with a
 * NullPointerException naming that id.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemStataDotaMatchMapBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView description;

  public final TextView description2;

  public final View divider;

  public final ImageView map;

  public final ProgressBar progress;

  public final Button showChat;

  public final TextView title;

  private ItemStataDotaMatchMapBinding(ConstraintLayout rootView, TextView description,
      TextView description2, View divider, ImageView map, ProgressBar progress, Button showChat,
      TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.description2 = description2;
    this.divider = divider;
    this.map = map;
    this.progress = progress;
    this.showChat = showChat;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root is inflated without layout params from any container and is
   * not attached anywhere.
   */
  public static ItemStataDotaMatchMapBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemStataDotaMatchMapBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never told to attach; parent is passed only so the root's layout params can
    // be resolved against it, and attaching is done by hand below. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_stata_dota_match_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemStataDotaMatchMapBinding bind(View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description2;
      TextView description2 = ViewBindings.findChildViewById(rootView, id);
      if (description2 == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.map;
      ImageView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.show_chat;
      Button showChat = ViewBindings.findChildViewById(rootView, id);
      if (showChat == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All seven views were found by this point, so only the root cast can still fail, with
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemStataDotaMatchMapBinding((ConstraintLayout) rootView, description,
          description2, divider, map, progress, showChat, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
