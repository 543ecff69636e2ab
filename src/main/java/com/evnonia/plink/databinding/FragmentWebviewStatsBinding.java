/*
 * Gives typed access to the fragment_webview_stats layout: its RelativeLayout root plus eleven
 * child views, held in public final fields. Both inflate overloads build the view tree and pass it
 * to bind. bind resolves every child by ID and calls the private constructor only after all of
 * them are found. If any child is absent, bind throws a NullPointerException naming that ID, so a
 * returned binding never holds a null field. The object keeps no other state; the views belong to
 * the inflated tree.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.CounterImageView;
import com.evnonia.plink.wigets.HorizontalProgressView;
import com.evnonia.plink.wigets.LollipopFixedWebView;

/**
 * Final with a private constructor, so instances come only from bind, directly or through inflate.
 */
public final class FragmentWebviewStatsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind fills it by casting the view it was given.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView percent;

  @NonNull
  public final HorizontalProgressView progress;

  @NonNull
  public final CounterImageView teammatesCounter;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final LollipopFixedWebView webView;

  /**
   * Only stores references; the null checks were already done in bind, which is what makes the
   * non-null annotations hold.
   */
  private FragmentWebviewStatsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonBack, @NonNull RelativeLayout loadingLayout,
      @NonNull TextView loadingText, @NonNull ImageView logo, @NonNull TextView name,
      @NonNull TextView percent, @NonNull HorizontalProgressView progress,
      @NonNull CounterImageView teammatesCounter, @NonNull TextView title,
      @NonNull RelativeLayout toolbar, @NonNull LollipopFixedWebView webView) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.loadingLayout = loadingLayout;
    this.loadingText = loadingText;
    this.logo = logo;
    this.name = name;
    this.percent = percent;
    this.progress = progress;
    this.teammatesCounter = teammatesCounter;
    this.title = title;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebviewStatsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root has no container until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebviewStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can derive the root's layout params from it. Attaching
    // is left false so inflate returns the layout root rather than the parent, which is the view
    // bind needs.
    View root = inflater.inflate(R.layout.fragment_webview_stats, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's RelativeLayout root; any other type fails the cast before the
   * constructor with a ClassCastException.
   */
  @NonNull
  public static FragmentWebviewStatsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      RelativeLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loadingText;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      // Trace: if R.id.logo is absent, the first three lookups succeed and id is set to R.id.logo.
      // The break then jumps past the return, and percent through webView are never searched.
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.progress;
      HorizontalProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.teammatesCounter;
      CounterImageView teammatesCounter = ViewBindings.findChildViewById(rootView, id);
      if (teammatesCounter == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webView;
      LollipopFixedWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentWebviewStatsBinding((RelativeLayout) rootView, buttonBack, loadingLayout,
          loadingText, logo, name, percent, progress, teammatesCounter, title, toolbar, webView);
    }
    // The label and this local can share the name missingId because Java keeps labels and
    // variables apart. id still holds the failed ID, which getResourceName turns into its
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
