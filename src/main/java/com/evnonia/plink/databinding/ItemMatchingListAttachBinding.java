/*
 * Binds the item_matching_list_attach layout, a LinearLayout root holding a Button and two
 * TextViews, into one object with typed fields. Callers can inflate the layout through inflate,
 * which then delegates to bind, or they can pass an already inflated view straight to bind. bind
 * looks up each child by id. On the first one it cannot find, it throws a NullPointerException
 * naming that id, so a returned binding has every field set.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemMatchingListAttachBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAttach;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  private ItemMatchingListAttachBinding(@NonNull LinearLayout rootView, @NonNull Button btnAttach,
      @NonNull TextView description, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnAttach = btnAttach;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMatchingListAttachBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMatchingListAttachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent so the root gets layout params from it, but never attaches here,
    // because inflating with attach set to true would return parent instead of the new root that
    // bind needs. When attachToParent is true, parent must not be null, since addView is called on
    // it directly.
    View root = inflater.inflate(R.layout.item_matching_list_attach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMatchingListAttachBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnAttach;
      Button btnAttach = ViewBindings.findChildViewById(rootView, id);
      if (btnAttach == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemMatchingListAttachBinding((LinearLayout) rootView, btnAttach, description,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
