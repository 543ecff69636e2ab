/*
 * Binds the dialog_paywall_audiointro layout: inflate builds the tree, optionally adds it to a
 * parent, and passes it to bind. bind looks up seven required children and stores them as final
 * fields alongside the LinearLayout root. If any of the seven is absent, binding stops with an
 * exception naming the missing ID, so a binding object exists only when every field is non-null.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.OvalAvatarView;

public final class DialogPaywallAudiointroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OvalAvatarView avatar;

  @NonNull
  public final TextView buttonCancel;

  @NonNull
  public final FrameLayout buttonPay;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView costText;

  @NonNull
  public final ImageView iconRecord;

  @NonNull
  public final ProgressBar loading;

  private DialogPaywallAudiointroBinding(@NonNull LinearLayout rootView,
      @NonNull OvalAvatarView avatar, @NonNull TextView buttonCancel,
      @NonNull FrameLayout buttonPay, @NonNull LinearLayout contentLayout,
      @NonNull TextView costText, @NonNull ImageView iconRecord, @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.buttonCancel = buttonCancel;
    this.buttonPay = buttonPay;
    this.contentLayout = contentLayout;
    this.costText = costText;
    this.iconRecord = iconRecord;
    this.loading = loading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaywallAudiointroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaywallAudiointroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply; attaching is left to addView, so the
    // same bind path runs whether or not the view is attached.
    View root = inflater.inflate(R.layout.dialog_paywall_audiointro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaywallAudiointroBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order avatar, buttonCancel, buttonPay, contentLayout, costText,
    // iconRecord, loading, and id is set before each one; if, say, buttonPay is absent, the break
    // leaves id at R.id.buttonPay and the two earlier results are discarded.
    missingId: {
      id = R.id.avatar;
      // findChildViewById is generic, so a view of another class under this ID surfaces as a
      // ClassCastException at this assignment rather than as null.
      OvalAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.buttonCancel;
      TextView buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonPay;
      FrameLayout buttonPay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPay == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.costText;
      TextView costText = ViewBindings.findChildViewById(rootView, id);
      if (costText == null) {
        break missingId;
      }

      id = R.id.iconRecord;
      ImageView iconRecord = ViewBindings.findChildViewById(rootView, id);
      if (iconRecord == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      return new DialogPaywallAudiointroBinding((LinearLayout) rootView, avatar, buttonCancel,
          buttonPay, contentLayout, costText, iconRecord, loading);
    }
    // getResourceName gives the full package:type/entry name, so the message names the missing
    // view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
