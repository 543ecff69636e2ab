/*
 * Binds fragment_sync_lol_activate, a LinearLayout root with eleven children. They include a
 * RelativeLayout named toolbar, a title TextView, image views named bigIcon, smallIcon and
 * buttonBack, a FrameLayout named circlesLayout with ImageViews circleInner and circleOuter, a
 * divider View, and TextViews named description and remainTime. Both inflate overloads end in
 * bind, which finds the children by id in alphabetical order and passes them to the private
 * constructor. The first id that cannot be found aborts binding with a NullPointerException naming
 * it.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class FragmentSyncLolActivateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bigIcon;

  @NonNull
  public final ImageView buttonBack;

  /**
   * circleInner, circleOuter and circlesLayout are separate lookups; each id must exist for bind
   * to succeed.
   */
  @NonNull
  public final ImageView circleInner;

  @NonNull
  public final ImageView circleOuter;

  @NonNull
  public final FrameLayout circlesLayout;

  @NonNull
  public final TextView description;

  /**
   * Typed as plain View, so any widget with this id is accepted.
   */
  @NonNull
  public final View divider;

  /**
   * Bound from the id remain_time, so the field name and the layout id use different spellings.
   */
  @NonNull
  public final TextView remainTime;

  @NonNull
  public final ImageView smallIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Private: instances come only from bind, after every argument has been checked for null.
   */
  private FragmentSyncLolActivateBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bigIcon, @NonNull ImageView buttonBack, @NonNull ImageView circleInner,
      @NonNull ImageView circleOuter, @NonNull FrameLayout circlesLayout,
      @NonNull TextView description, @NonNull View divider, @NonNull TextView remainTime,
      @NonNull ImageView smallIcon, @NonNull TextView title, @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.bigIcon = bigIcon;
    this.buttonBack = buttonBack;
    this.circleInner = circleInner;
    this.circleOuter = circleOuter;
    this.circlesLayout = circlesLayout;
    this.description = description;
    this.divider = divider;
    this.remainTime = remainTime;
    this.smallIcon = smallIcon;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSyncLolActivateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller must add getRoot to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSyncLolActivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent, if given, only for the root's layout parameters; attachment waits
    // for the branch below.
    View root = inflater.inflate(R.layout.fragment_sync_lol_activate, parent, false);
    // parent must be non-null when this is true, since addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSyncLolActivateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bigIcon;
      ImageView bigIcon = ViewBindings.findChildViewById(rootView, id);
      if (bigIcon == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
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

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Here the resource id is remain_time rather than remainTime, and on failure the exception
      // message reports the underscore form.
      id = R.id.remain_time;
      TextView remainTime = ViewBindings.findChildViewById(rootView, id);
      if (remainTime == null) {
        break missingId;
      }

      id = R.id.smallIcon;
      ImageView smallIcon = ViewBindings.findChildViewById(rootView, id);
      if (smallIcon == null) {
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

      // The cast requires the bound root to be a LinearLayout; otherwise it throws a
      // ClassCastException even when all eleven children were found.
      return new FragmentSyncLolActivateBinding((LinearLayout) rootView, bigIcon, buttonBack,
          circleInner, circleOuter, circlesLayout, description, divider, remainTime, smallIcon,
          title, toolbar);
    }
    // If, for example, description is absent, id holds R.id.description at this point. divider,
    // remain_time and the later ids are left unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
