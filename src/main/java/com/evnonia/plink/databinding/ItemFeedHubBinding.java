/*
 * Provides the views of the item_feed_hub layout, whose root is a CardView, as final public
 * fields. inflate inflates R.layout.item_feed_hub and passes the result to bind; bind resolves
 * nine children by id, from blackout to users, and throws NullPointerException naming the first
 * missing one. Nothing else is stored, so an instance is a fixed set of references into one
 * inflated layout.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemFeedHubBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a CardView rather than a plain View, so callers can use CardView
   * methods without casting.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final View blackout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView exclusive;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView picture;

  @NonNull
  public final TextView squads;

  @NonNull
  public final TextView streams;

  @NonNull
  public final TextView users;

  private ItemFeedHubBinding(@NonNull CardView rootView, @NonNull View blackout,
      @NonNull LinearLayout contentLayout, @NonNull TextView exclusive, @NonNull ImageView logo,
      @NonNull TextView name, @NonNull ImageView picture, @NonNull TextView squads,
      @NonNull TextView streams, @NonNull TextView users) {
    this.rootView = rootView;
    this.blackout = blackout;
    this.contentLayout = contentLayout;
    this.exclusive = exclusive;
    this.logo = logo;
    this.name = name;
    this.picture = picture;
    this.squads = squads;
    this.streams = streams;
    this.users = users;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedHubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedHubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the hub card itself; parent, if non-null, only
    // provides layout params.
    View root = inflater.inflate(R.layout.item_feed_hub, parent, false);
    // Needs a non-null parent when attachToParent is true; a null one makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedHubBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A missing view ends the block with id unchanged from its lookup; with blackout and users
    // both absent, only blackout is reported because the search stops at the first miss.
    missingId: {
      id = R.id.blackout;
      View blackout = ViewBindings.findChildViewById(rootView, id);
      if (blackout == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.exclusive;
      TextView exclusive = ViewBindings.findChildViewById(rootView, id);
      if (exclusive == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // R.id.name is looked up only within rootView's subtree, so other layouts that use the same
      // id do not affect this lookup.
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.picture;
      ImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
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

      id = R.id.users;
      TextView users = ViewBindings.findChildViewById(rootView, id);
      if (users == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException at this cast, even after all nine
      // lookups succeed.
      return new ItemFeedHubBinding((CardView) rootView, blackout, contentLayout, exclusive, logo,
          name, picture, squads, streams, users);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
