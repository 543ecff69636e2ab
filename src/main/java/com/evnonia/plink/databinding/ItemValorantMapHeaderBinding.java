/*
 * Wraps the item_valorant_map_header layout in typed fields: one LinearLayout, one ImageView and
 * four TextViews under a RelativeLayout root. inflate builds the layout and passes its root to
 * bind. bind resolves each child by id in field order and then calls the private constructor.
 * There are no nested bindings, so every field refers directly to a platform widget. A missing
 * child makes bind throw a NullPointerException that names the first absent id.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemValorantMapHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView matches;

  @NonNull
  public final TextView playtime;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView winsPercentage;

  private ItemValorantMapHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull ImageView image, @NonNull TextView matches,
      @NonNull TextView playtime, @NonNull TextView title, @NonNull TextView winsPercentage) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.image = image;
    this.matches = matches;
    this.playtime = playtime;
    this.title = title;
    this.winsPercentage = winsPercentage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemValorantMapHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemValorantMapHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Setting attach to false keeps the inflated root as the return value while parent still
    // supplies layout params; addView attaches it only when asked, and then parent must not be
    // null.
    View root = inflater.inflate(R.layout.item_valorant_map_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemValorantMapHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Order matters for reporting: if both image and title are missing, the message names image,
    // because its lookup runs first.
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.matches;
      TextView matches = ViewBindings.findChildViewById(rootView, id);
      if (matches == null) {
        break missingId;
      }

      id = R.id.playtime;
      TextView playtime = ViewBindings.findChildViewById(rootView, id);
      if (playtime == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.winsPercentage;
      TextView winsPercentage = ViewBindings.findChildViewById(rootView, id);
      if (winsPercentage == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all six lookups succeed, so a layout with a wrong
      // root type and a missing child reports the missing id first.
      return new ItemValorantMapHeaderBinding((RelativeLayout) rootView, contentLayout, image,
          matches, playtime, title, winsPercentage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
