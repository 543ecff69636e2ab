/*
 * Binds the item_chat_recommended_create layout, whose LinearLayout root contains one ImageView,
 * buttonCreate. inflate makes the view and delegates to bind. bind requires buttonCreate among the
 * root's descendants and throws a NullPointerException with its resource name if it is absent.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

/**
 * Binding for item_chat_recommended_create.
 */
public final class ItemChatRecommendedCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonCreate;

  private ItemChatRecommendedCreateBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView buttonCreate) {
    this.rootView = rootView;
    this.buttonCreate = buttonCreate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRecommendedCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRecommendedCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning bind(root) rather than the parent keeps the binding's root as the inflated
    // LinearLayout, which is why attaching is done separately.
    View root = inflater.inflate(R.layout.item_chat_recommended_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRecommendedCreateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Storing the id first lets the code after the block name the view that failed; here that
      // can only be buttonCreate.
      id = R.id.buttonCreate;
      ImageView buttonCreate = ViewBindings.findChildViewById(rootView, id);
      if (buttonCreate == null) {
        break missingId;
      }

      return new ItemChatRecommendedCreateBinding((LinearLayout) rootView, buttonCreate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
