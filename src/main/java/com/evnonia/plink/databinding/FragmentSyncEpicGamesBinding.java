/*
 * Binds the fragment_sync_epic_games layout: a FrameLayout root with a FrameLayout named loading
 * and a LollipopFixedWebView. Both inflate overloads delegate to bind. bind resolves the two
 * children by id, loading first, and throws a NullPointerException naming the first one absent.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.LollipopFixedWebView;

public final class FragmentSyncEpicGamesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final LollipopFixedWebView webView;

  private FragmentSyncEpicGamesBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout loading, @NonNull LollipopFixedWebView webView) {
    this.rootView = rootView;
    this.loading = loading;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSyncEpicGamesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSyncEpicGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout parameters without attaching it;
    // the addView below attaches only on request.
    View root = inflater.inflate(R.layout.fragment_sync_epic_games, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSyncEpicGamesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.loading;
      FrameLayout loading = ViewBindings.findChildViewById(rootView, id);
      // If loading is missing, webView is never looked up, and the error names loading.
      if (loading == null) {
        break missingId;
      }

      id = R.id.webView;
      LollipopFixedWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout; the two children are searched for beneath it, not
      // matched against the root.
      return new FragmentSyncEpicGamesBinding((FrameLayout) rootView, loading, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
