/*
 * Gives typed, direct access to the six child views of the item_hub layout, so a caller can fill a
 * row without repeated lookups. Both inflate overloads inflate the layout and pass the root to
 * bind. bind finds each required child by id, stops at the first one that is absent and throws, so
 * any binding it returns has every field set. The LinearLayout root is held privately and handed
 * out through getRoot.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

/**
 * Binding for item_hub.
 */
public final class ItemHubBinding implements ViewBinding {
  /**
   * Root of the row; bind casts the given view to LinearLayout, so a root of any other type fails
   * there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView squads;

  @NonNull
  public final TextView streams;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView users;

  private ItemHubBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull ImageView logo, @NonNull TextView squads, @NonNull TextView streams,
      @NonNull TextView title, @NonNull TextView users) {
    this.rootView = rootView;
    this.image = image;
    this.logo = logo;
    this.squads = squads;
    this.streams = streams;
    this.title = title;
    this.users = users;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHubBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build LayoutParams that suit it. Attaching is left
    // false here and done by hand below, because with attach set to true inflate returns the
    // parent rather than the new root that bind needs.
    View root = inflater.inflate(R.layout.item_hub, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHubBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first absent view.
    // For example, if image is found but logo is not, id is R.id.logo, the last four lookups are
    // skipped, and the message names logo.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.squads;
      TextView squads = ViewBindings.findChildViewById(rootView, id);
      if (squads == null) {
        break missingId;
      }

      id = R.id.streams;
      TextView streams = ViewBindings.findChildViewById(rootView, id);
      if (streams == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.users;
      TextView users = ViewBindings.findChildViewById(rootView, id);
      if (users == null) {
        break missingId;
      }

      return new ItemHubBinding((LinearLayout) rootView, image, logo, squads, streams, title,
          users);
    }
    // getResourceName turns the numeric id into its package:type/name text, so the message shows a
    // readable view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
