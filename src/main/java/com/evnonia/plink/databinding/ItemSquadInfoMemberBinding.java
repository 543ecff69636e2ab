/*
 * Binds the item_squad_info_member layout to typed fields: an AvaView, a delete ImageView, an
 * inner LinearLayout, a plain divider View and two TextViews. Both inflate overloads call bind
 * after inflating. Bind resolves the six required views in sequence and stops at the first absent
 * one with a NullPointerException naming it. The private constructor only stores references, so a
 * holder exists only when every view was found.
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
import com.evnonia.plink.wigets.AvaView;

public final class ItemSquadInfoMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvaView avatar;

  @NonNull
  public final ImageView buttonDelete;

  @NonNull
  public final LinearLayout contentRoot;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView status;

  private ItemSquadInfoMemberBinding(@NonNull LinearLayout rootView, @NonNull AvaView avatar,
      @NonNull ImageView buttonDelete, @NonNull LinearLayout contentRoot, @NonNull View divider,
      @NonNull TextView name, @NonNull TextView status) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.buttonDelete = buttonDelete;
    this.contentRoot = contentRoot;
    this.divider = divider;
    this.name = name;
    this.status = status;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSquadInfoMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSquadInfoMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params because attachToRoot is false. Attaching is the
    // explicit addView below, which requires a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.item_squad_info_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSquadInfoMemberBinding bind(@NonNull View rootView) {
    int id;
    // Every step assigns id first, then searches and breaks on null. That keeps id pointing at the
    // failing view once control leaves the block.
    missingId: {
      id = R.id.avatar;
      AvaView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.buttonDelete;
      ImageView buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.contentRoot;
      LinearLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null, which keeps the @NonNull fields
      // valid.
      return new ItemSquadInfoMemberBinding((LinearLayout) rootView, avatar, buttonDelete,
          contentRoot, divider, name, status);
    }
    // For a missing status view, id is R.id.status, and the message ends with its full resource
    // name, such as "com.evnonia.plink:id/status".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
