/*
 * Binds the two required views of the fragment_sync_origin_privacy layout, a Button and a
 * LollipopFixedWebView under a FrameLayout root. Inflate defers to bind, which returns a binding
 * only when both ids resolve and otherwise throws a NullPointerException naming the missing one.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.LollipopFixedWebView;

public final class FragmentSyncOriginPrivacyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonClose;

  @NonNull
  public final LollipopFixedWebView webView;

  private FragmentSyncOriginPrivacyBinding(@NonNull FrameLayout rootView,
      @NonNull Button buttonClose, @NonNull LollipopFixedWebView webView) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSyncOriginPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSyncOriginPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the next lines so the inflater returns the FrameLayout root itself,
    // which bind requires.
    View root = inflater.inflate(R.layout.fragment_sync_origin_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSyncOriginPrivacyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonClose;
      Button buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      // buttonClose is checked first, so if both views were absent the exception would name
      // buttonClose. The web view must also be of the LollipopFixedWebView class, or the cast
      // throws ClassCastException.
      id = R.id.webView;
      LollipopFixedWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new FragmentSyncOriginPrivacyBinding((FrameLayout) rootView, buttonClose, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
