/*
 * Binds the five required child views of one layout to typed final fields, so callers do not need
 * their own lookups. Both inflate methods end in bind, and bind can also be called on a root
 * inflated elsewhere. bind checks each id in turn and builds the instance only if every view is
 * found; otherwise it throws, naming the first id that is absent.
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
import com.evnonia.plink.wigets.LollipopFixedWebView;

public final class FragmentSyncSteamPrivacyBinding implements ViewBinding {
  /**
   * Reachable only through getRoot. bind casts the given root to FrameLayout, so a root of another
   * type fails there with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bigIcon;

  @NonNull
  public final ImageView circleInner;

  @NonNull
  public final ImageView circleOuter;

  @NonNull
  public final FrameLayout circlesLayout;

  @NonNull
  public final LollipopFixedWebView webView;

  /**
   * Private, so every instance comes from bind after all five views were found non-null.
   */
  private FragmentSyncSteamPrivacyBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView bigIcon, @NonNull ImageView circleInner, @NonNull ImageView circleOuter,
      @NonNull FrameLayout circlesLayout, @NonNull LollipopFixedWebView webView) {
    this.rootView = rootView;
    this.bigIcon = bigIcon;
    this.circleInner = circleInner;
    this.circleOuter = circleOuter;
    this.circlesLayout = circlesLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSyncSteamPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSyncSteamPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because it would then return the parent instead of
    // the layout root. The parent still supplies layout params, and attaching happens below so
    // that bind always gets the root.
    View root = inflater.inflate(R.layout.fragment_sync_steam_privacy, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSyncSteamPrivacyBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the first missing view can be reported.
    int id;
    // Any break leaves this block past the return, so the throw below runs with id still set to
    // the failed lookup; if bigIcon is found but circleInner is not, id is R.id.circleInner.
    missingId: {
      id = R.id.bigIcon;
      ImageView bigIcon = ViewBindings.findChildViewById(rootView, id);
      if (bigIcon == null) {
        break missingId;
      }

      id = R.id.circleInner;
      ImageView circleInner = ViewBindings.findChildViewById(rootView, id);
      if (circleInner == null) {
        break missingId;
      }

      id = R.id.circleOuter;
      ImageView circleOuter = ViewBindings.findChildViewById(rootView, id);
      if (circleOuter == null) {
        break missingId;
      }

      id = R.id.circlesLayout;
      FrameLayout circlesLayout = ViewBindings.findChildViewById(rootView, id);
      if (circlesLayout == null) {
        break missingId;
      }

      id = R.id.webView;
      LollipopFixedWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentSyncSteamPrivacyBinding((FrameLayout) rootView, bigIcon, circleInner,
          circleOuter, circlesLayout, webView);
    }
    // getResourceName gives the id in its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
