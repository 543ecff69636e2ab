/*
 * Gives typed access to item_stata_teammate, a LinearLayout holding an avatar ImageView and a
 * letters TextView. inflate produces the view tree and forwards it to bind. bind resolves both
 * children by id and builds the holder only when both are present, throwing otherwise.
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
 * Binding for item_stata_teammate.
 */
public final class ItemStataTeammateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView letters;

  private ItemStataTeammateBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull TextView letters) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.letters = letters;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStataTeammateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStataTeammateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached. It is added to parent afterwards only when asked, so a
    // null parent with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.item_stata_teammate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStataTeammateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // avatar is checked before letters, so when both are absent the error names avatar.
    missingId: {
      id = R.id.avatar;
      // The assignment requires the found child to be an ImageView; a different widget type with
      // this id throws ClassCastException.
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.letters;
      TextView letters = ViewBindings.findChildViewById(rootView, id);
      if (letters == null) {
        break missingId;
      }

      // Reaching this line means both lookups succeeded. The root must still be a LinearLayout for
      // the cast to pass.
      return new ItemStataTeammateBinding((LinearLayout) rootView, avatar, letters);
    }
    // Only reached through a break. The message carries the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
