/*
 * Holds typed references to the message TextView, sticker ImageView and title TextView inside the
 * item_message_greeting layout, whose root is a FrameLayout. Creation goes through inflate, which
 * builds the views and passes the root to bind, or through bind directly on an existing view. bind
 * resolves the three children in order and fails fast with a NullPointerException naming the first
 * absent id, so no binding exists with a null field.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemMessageGreetingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final ImageView sticker;

  @NonNull
  public final TextView title;

  private ItemMessageGreetingBinding(@NonNull FrameLayout rootView, @NonNull TextView message,
      @NonNull ImageView sticker, @NonNull TextView title) {
    this.rootView = rootView;
    this.message = message;
    this.sticker = sticker;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageGreetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageGreetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent only for its layout params. Attaching is left to
    // addView, so that inflate returns the new FrameLayout rather than parent.
    View root = inflater.inflate(R.layout.item_message_greeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageGreetingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.sticker;
      ImageView sticker = ViewBindings.findChildViewById(rootView, id);
      if (sticker == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemMessageGreetingBinding((FrameLayout) rootView, message, sticker, title);
    }
    // getResourceName turns the int id into its full resource name for the message. If the id is
    // unknown to these resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
