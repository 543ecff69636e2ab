/*
 * Binds an item_avatar_frame row: a LinearLayout root holding an AvaView avatar and four text
 * views for availability, locked, name and selected. inflate creates the tree and hands it to
 * bind, which finds the five children in that order. bind stops at the first child not found and
 * reports its id in a NullPointerException. The resulting fields are final, so a binding refers to
 * the views of the tree it was bound to.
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
import com.evnonia.plink.wigets.AvaView;

/**
 * Binding for item_avatar_frame.
 */
public final class ItemAvatarFrameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView availability;

  /**
   * Typed as AvaView, so the view at R.id.avatar must be of that class or a subclass, or the
   * assignment from findChildViewById throws ClassCastException.
   */
  @NonNull
  public final AvaView avatar;

  @NonNull
  public final TextView locked;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView selected;

  private ItemAvatarFrameBinding(@NonNull LinearLayout rootView, @NonNull TextView availability,
      @NonNull AvaView avatar, @NonNull TextView locked, @NonNull TextView name,
      @NonNull TextView selected) {
    this.rootView = rootView;
    this.availability = availability;
    this.avatar = avatar;
    this.locked = locked;
    this.name = name;
    this.selected = selected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAvatarFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAvatarFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_avatar_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAvatarFrameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing locked view, for example, ends the search after availability and avatar succeed,
    // leaving id at R.id.locked for the message.
    missingId: {
      id = R.id.availability;
      TextView availability = ViewBindings.findChildViewById(rootView, id);
      if (availability == null) {
        break missingId;
      }

      id = R.id.avatar;
      AvaView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.locked;
      TextView locked = ViewBindings.findChildViewById(rootView, id);
      if (locked == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.selected;
      TextView selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      return new ItemAvatarFrameBinding((LinearLayout) rootView, availability, avatar, locked, name,
          selected);
    }
    // getResourceName gives a readable name for the id recorded before the failing lookup, so the
    // exception points at the exact view the layout needs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
