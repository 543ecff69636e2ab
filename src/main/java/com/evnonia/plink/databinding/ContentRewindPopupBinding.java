/*
 * Binds the content_rewind_popup layout, a FrameLayout root with one required child, the ImageView
 * buttonSkip. inflate creates the layout and passes its root to bind, which finds buttonSkip by id
 * and stores it with the root.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ContentRewindPopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView buttonSkip;

  /**
   * The constructor is private, so bind is the only way to create an instance, and buttonSkip is
   * always non-null.
   */
  private ContentRewindPopupBinding(@NonNull FrameLayout rootView, @NonNull ImageView buttonSkip) {
    this.rootView = rootView;
    this.buttonSkip = buttonSkip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentRewindPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentRewindPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the only attachment is the addView below. That call needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.content_rewind_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentRewindPopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single required view, there is only one id this block can break with. A layout
    // without buttonSkip always produces an exception naming buttonSkip.
    missingId: {
      id = R.id.buttonSkip;
      ImageView buttonSkip = ViewBindings.findChildViewById(rootView, id);
      if (buttonSkip == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout. Otherwise it throws
      // ClassCastException.
      return new ContentRewindPopupBinding((FrameLayout) rootView, buttonSkip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
