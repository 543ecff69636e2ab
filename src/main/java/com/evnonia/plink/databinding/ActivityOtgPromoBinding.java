/*
 * Holds typed references to the views of the activity_otg_promo layout, whose root is a
 * RelativeLayout. inflate creates the layout and forwards its root to bind. bind looks up the
 * seven children by id in a fixed order and either throws a NullPointerException naming the first
 * absent one or builds the holder. Afterwards callers use getRoot for the whole tree and the
 * public final fields for single views.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.HorizontalProgressView;
import com.evnonia.plink.wigets.LollipopFixedWebView;

public final class ActivityOtgPromoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final Button buttonGetEarlyAccess;

  @NonNull
  public final FrameLayout buttonLayout;

  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final TextView percent;

  /**
   * progress and webView use the app's own widget classes, so the layout must declare those exact
   * classes at these ids for the assignments in bind to succeed.
   */
  @NonNull
  public final HorizontalProgressView progress;

  @NonNull
  public final LollipopFixedWebView webView;

  private ActivityOtgPromoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonBack,
      @NonNull Button buttonGetEarlyAccess, @NonNull FrameLayout buttonLayout,
      @NonNull RelativeLayout loadingLayout, @NonNull TextView percent,
      @NonNull HorizontalProgressView progress, @NonNull LollipopFixedWebView webView) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonGetEarlyAccess = buttonGetEarlyAccess;
    this.buttonLayout = buttonLayout;
    this.loadingLayout = loadingLayout;
    this.percent = percent;
    this.progress = progress;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtgPromoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is created detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtgPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root that bind
    // expects; any attaching happens on the next line.
    View root = inflater.inflate(R.layout.activity_otg_promo, parent, false);
    // Calling with attachToParent true and a null parent fails with a NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtgPromoBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block and reports its id.
    int id;
    // id tracks the lookup in progress. If buttonGetEarlyAccess is found but loadingLayout is
    // absent, the break leaves id at R.id.loadingLayout, and that name is reported.
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonGetEarlyAccess;
      Button buttonGetEarlyAccess = ViewBindings.findChildViewById(rootView, id);
      if (buttonGetEarlyAccess == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      FrameLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      RelativeLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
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

      id = R.id.webView;
      LollipopFixedWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException even though every child was found.
      return new ActivityOtgPromoBinding((RelativeLayout) rootView, buttonBack, buttonGetEarlyAccess,
          buttonLayout, loadingLayout, percent, progress, webView);
    }
    // getResourceName turns the int id into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
