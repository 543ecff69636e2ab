/*
 * Wraps item_account_linked, exposing its LinearLayout root and six children (a container, a
 * divider, two images and two text views) as final fields. inflate builds the view tree and hands
 * it to bind. bind finds each child by id in a fixed order and either returns a fully filled
 * binding or throws, naming the first id it could not find. Fields never change after
 * construction.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

/**
 * Binding for item_account_linked.
 */
public final class ItemAccountLinkedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentRoot;

  /**
   * Typed as plain View, so any view class carrying this id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView relinkIcon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ItemAccountLinkedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentRoot, @NonNull View divider, @NonNull ImageView icon,
      @NonNull ImageView relinkIcon, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.contentRoot = contentRoot;
    this.divider = divider;
    this.icon = icon;
    this.relinkIcon = relinkIcon;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountLinkedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_ attributes are dropped by LayoutInflater; the caller must
    // give layout parameters when adding the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountLinkedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives correct layout parameters; a true flag
    // with a null parent fails with NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_account_linked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountLinkedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run contentRoot, divider, icon, relinkIcon, subtitle, title; the first null ends the
    // search, so if both divider and title are missing the message names divider only.
    missingId: {
      id = R.id.contentRoot;
      // findChildViewById is generic, so the cast to LinearLayout happens on assignment and a view
      // of another class under this id throws ClassCastException.
      LinearLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.relinkIcon;
      ImageView relinkIcon = ViewBindings.findChildViewById(rootView, id);
      if (relinkIcon == null) {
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

      // Reached only when all six lookups returned non-null views.
      return new ItemAccountLinkedBinding((LinearLayout) rootView, contentRoot, divider, icon,
          relinkIcon, subtitle, title);
    }
    // Turns the numeric id left over from the failed lookup into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
