/*
 * Binds the item_stata_dota_match_message layout to four typed fields: an avatar ImageView and
 * channel, message and time TextViews. inflate builds the tree and calls bind, which resolves each
 * id in turn and stops at the first one not found. Otherwise bind wraps the views, with the root
 * cast to ConstraintLayout, in a new binding whose fields are final.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemStataDotaMatchMessageBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView avatar;

  public final TextView channel;

  public final TextView message;

  public final TextView time;

  private ItemStataDotaMatchMessageBinding(ConstraintLayout rootView, ImageView avatar,
      TextView channel, TextView message, TextView time) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.channel = channel;
    this.message = message;
    this.time = time;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemStataDotaMatchMessageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemStataDotaMatchMessageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_stata_dota_match_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemStataDotaMatchMessageBinding bind(View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // The labelled block is left only by return or by break, and any break lands on the throw
    // below with id still holding the id that failed. For example, if channel and time are both
    // missing, the message names channel because it is checked first.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.channel;
      TextView channel = ViewBindings.findChildViewById(rootView, id);
      if (channel == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, even
      // when all four children were found.
      return new ItemStataDotaMatchMessageBinding((ConstraintLayout) rootView, avatar, channel,
          message, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
