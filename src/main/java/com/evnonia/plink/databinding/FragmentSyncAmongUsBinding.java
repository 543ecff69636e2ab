/*
 * Wraps the fragment_sync_among_us layout, whose LinearLayout root must contain a Button with id
 * buttonUpload and a FrameLayout with id loadingLayout. inflate builds the tree and delegates to
 * bind. bind fetches both views or throws a NullPointerException naming the one it could not find.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

/**
 * Binding for fragment_sync_among_us.
 */
public final class FragmentSyncAmongUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonUpload;

  @NonNull
  public final FrameLayout loadingLayout;

  /**
   * This is called only from bind, once both views are known to exist.
   */
  private FragmentSyncAmongUsBinding(@NonNull LinearLayout rootView, @NonNull Button buttonUpload,
      @NonNull FrameLayout loadingLayout) {
    this.rootView = rootView;
    this.buttonUpload = buttonUpload;
    this.loadingLayout = loadingLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSyncAmongUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSyncAmongUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes root the layout's own top view, which is the view bind
    // casts.
    View root = inflater.inflate(R.layout.fragment_sync_among_us, parent, false);
    // This adds the view only when asked, and then requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSyncAmongUsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // buttonUpload is checked first, so if both views are missing the message names buttonUpload.
    missingId: {
      id = R.id.buttonUpload;
      Button buttonUpload = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpload == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      return new FragmentSyncAmongUsBinding((LinearLayout) rootView, buttonUpload, loadingLayout);
    }
    // id still holds the lookup that failed, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
