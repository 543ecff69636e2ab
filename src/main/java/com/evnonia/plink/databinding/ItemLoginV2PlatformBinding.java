/*
 * Binds the item_login_v2_platform layout. inflate builds the tree and hands its root to bind,
 * which finds six required child views by id in a fixed order, casts the root to RelativeLayout
 * and keeps the results in final fields that callers read directly. If a child is missing, bind
 * stops at the first one and throws a NullPointerException carrying that id's resource name, so
 * the constructor never runs with a partial set of views.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class ItemLoginV2PlatformBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonDelete;

  @NonNull
  public final FrameLayout endLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ItemLoginV2PlatformBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonDelete, @NonNull FrameLayout endLayout, @NonNull ImageView icon,
      @NonNull ProgressBar progressBar, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonDelete = buttonDelete;
    this.endLayout = endLayout;
    this.icon = icon;
    this.progressBar = progressBar;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoginV2PlatformBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoginV2PlatformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only so it can build layout params. attachToRoot stays
    // false, so the single addView below is the only place the root joins parent, and that call
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_login_v2_platform, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate variants resolve their views through bind, so the required-id checks apply to
    // every binding this class creates.
    return bind(root);
  }

  @NonNull
  public static ItemLoginV2PlatformBinding bind(@NonNull View rootView) {
    // The labeled block falls through from one successful lookup to the next, and any null breaks
    // straight to the throw with id still set to the failed lookup. If both buttonDelete and icon
    // are absent, only buttonDelete is reported, since it is checked first.
    int id;
    missingId: {
      id = R.id.buttonDelete;
      ImageView buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.endLayout;
      FrameLayout endLayout = ViewBindings.findChildViewById(rootView, id);
      if (endLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // If rootView is not a RelativeLayout, this cast throws ClassCastException rather than the
      // NullPointerException below.
      return new ItemLoginV2PlatformBinding((RelativeLayout) rootView, buttonDelete, endLayout,
          icon, progressBar, subtitle, title);
    }
    // getResourceName turns the int id into its package:type/entry form, so the message names the
    // view, for example one ending in id/progressBar, instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
