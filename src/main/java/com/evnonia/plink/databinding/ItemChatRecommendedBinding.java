/*
 * Collects the views of an item_chat_recommended row under a LinearLayout root: an AvaView avatar,
 * a Button, an image, and two text views for members and title. inflate builds the row and passes
 * it to bind, which finds the five children one after another and returns a binding only when all
 * are present. When one is absent, the remaining lookups are skipped and a NullPointerException
 * names the first absent id.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.AvaView;

/**
 * Binding for item_chat_recommended.
 */
public final class ItemChatRecommendedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvaView avatar;

  /**
   * Declared as Button, so the view with id buttonView must be a Button or a subclass, otherwise
   * the lookup's assignment throws ClassCastException.
   */
  @NonNull
  public final Button buttonView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView members;

  @NonNull
  public final TextView title;

  private ItemChatRecommendedBinding(@NonNull LinearLayout rootView, @NonNull AvaView avatar,
      @NonNull Button buttonView, @NonNull ImageView image, @NonNull TextView members,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.buttonView = buttonView;
    this.image = image;
    this.members = members;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRecommendedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRecommendedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_recommended, parent, false);
    // attachToParent true with a null parent fails at addView with a NullPointerException, so pass
    // a real ViewGroup or false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRecommendedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // For a layout that lacks members, the break happens with id equal to R.id.members, after
    // avatar, buttonView and image were already found.
    missingId: {
      id = R.id.avatar;
      AvaView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.buttonView;
      Button buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.members;
      TextView members = ViewBindings.findChildViewById(rootView, id);
      if (members == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemChatRecommendedBinding((LinearLayout) rootView, avatar, buttonView, image,
          members, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
