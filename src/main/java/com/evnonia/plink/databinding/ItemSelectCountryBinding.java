/*
 * Wraps the item_select_country layout, exposing a name, a code, a letter, an image and an inner
 * FrameLayout. inflate builds the layout and delegates to bind, which finds the five children by
 * id and throws, naming the first one absent. Every field is set on any instance returned.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemSelectCountryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView code;

  @NonNull
  public final FrameLayout contentRoot;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView letter;

  @NonNull
  public final TextView name;

  private ItemSelectCountryBinding(@NonNull LinearLayout rootView, @NonNull TextView code,
      @NonNull FrameLayout contentRoot, @NonNull ImageView image, @NonNull TextView letter,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.code = code;
    this.contentRoot = contentRoot;
    this.image = image;
    this.letter = letter;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used to build the root's layout params without attaching. The root is added
    // afterwards only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_select_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectCountryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    // The lookup order is code, contentRoot, image, letter, name. Example: a layout that has
    // everything except image and letter reports image.
    missingId: {
      id = R.id.code;
      TextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.contentRoot;
      FrameLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.letter;
      TextView letter = ViewBindings.findChildViewById(rootView, id);
      if (letter == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The passed root must be a LinearLayout, or this cast throws ClassCastException even after
      // all lookups have succeeded.
      return new ItemSelectCountryBinding((LinearLayout) rootView, code, contentRoot, image, letter,
          name);
    }
    // getResourceName maps the id to its full resource name for the message, for example one
    // ending in id/image in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
