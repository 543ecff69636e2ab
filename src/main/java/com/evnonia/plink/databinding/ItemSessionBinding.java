/*
 * Wraps the item_session layout, exposing platform, ipPlatform and stopConnection text views.
 * inflate builds the layout and passes it to bind, which finds the three children by id and
 * throws, naming the first one missing.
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

public final class ItemSessionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ipPlatform;

  @NonNull
  public final TextView platform;

  @NonNull
  public final TextView stopConnection;

  private ItemSessionBinding(@NonNull LinearLayout rootView, @NonNull TextView ipPlatform,
      @NonNull TextView platform, @NonNull TextView stopConnection) {
    this.rootView = rootView;
    this.ipPlatform = ipPlatform;
    this.platform = platform;
    this.stopConnection = stopConnection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached to parent afterwards only when attachToParent is true, and then parent
    // must be non-null.
    View root = inflater.inflate(R.layout.item_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSessionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // The order is ip_platform, platform, stop_connection; if ip_platform is absent, the others
    // are not checked.
    missingId: {
      // The layout ids use underscores, ip_platform and stop_connection, while the fields use
      // camelCase names, so renaming an id in the layout must be matched here.
      id = R.id.ip_platform;
      TextView ipPlatform = ViewBindings.findChildViewById(rootView, id);
      if (ipPlatform == null) {
        break missingId;
      }

      id = R.id.platform;
      TextView platform = ViewBindings.findChildViewById(rootView, id);
      if (platform == null) {
        break missingId;
      }

      id = R.id.stop_connection;
      TextView stopConnection = ViewBindings.findChildViewById(rootView, id);
      if (stopConnection == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, or it throws ClassCastException.
      return new ItemSessionBinding((LinearLayout) rootView, ipPlatform, platform, stopConnection);
    }
    // The message carries the resource name of the missing id, for example one ending in
    // id/stop_connection when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
