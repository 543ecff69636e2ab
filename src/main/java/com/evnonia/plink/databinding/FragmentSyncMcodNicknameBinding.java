/*
 * Gives typed access to the eight required views of the fragment_sync_mcod_nickname layout under a
 * RelativeLayout root. The inflate overloads produce the view tree and defer to bind. Bind checks
 * each id in field order and constructs the binding only when none is missing; otherwise it throws
 * a NullPointerException that carries the missing id's resource name.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class FragmentSyncMcodNicknameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowLeft;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final ImageView bigIcon;

  @NonNull
  public final RelativeLayout bigIcons;

  @NonNull
  public final Button buttonConnect;

  @NonNull
  public final View center;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final EditText nicknameInput;

  /**
   * Stores the resolved views as given. The references are final and public, so holders read them
   * directly but cannot reassign them.
   */
  private FragmentSyncMcodNicknameBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowLeft, @NonNull ImageView arrowRight, @NonNull ImageView bigIcon,
      @NonNull RelativeLayout bigIcons, @NonNull Button buttonConnect, @NonNull View center,
      @NonNull FrameLayout loadingLayout, @NonNull EditText nicknameInput) {
    this.rootView = rootView;
    this.arrowLeft = arrowLeft;
    this.arrowRight = arrowRight;
    this.bigIcon = bigIcon;
    this.bigIcons = bigIcons;
    this.buttonConnect = buttonConnect;
    this.center = center;
    this.loadingLayout = loadingLayout;
    this.nicknameInput = nicknameInput;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSyncMcodNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSyncMcodNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's root rather than parent,
    // which is what bind must receive. Attachment, when requested, happens explicitly on the next
    // lines.
    View root = inflater.inflate(R.layout.fragment_sync_mcod_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSyncMcodNicknameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.arrowLeft;
      ImageView arrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (arrowLeft == null) {
        break missingId;
      }

      id = R.id.arrowRight;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.bigIcon;
      ImageView bigIcon = ViewBindings.findChildViewById(rootView, id);
      if (bigIcon == null) {
        break missingId;
      }

      id = R.id.bigIcons;
      RelativeLayout bigIcons = ViewBindings.findChildViewById(rootView, id);
      if (bigIcons == null) {
        break missingId;
      }

      id = R.id.buttonConnect;
      Button buttonConnect = ViewBindings.findChildViewById(rootView, id);
      if (buttonConnect == null) {
        break missingId;
      }

      id = R.id.center;
      View center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.nicknameInput;
      // The view under nicknameInput must be an EditText or a subclass of it; another class causes
      // ClassCastException here instead of the missing-view error.
      EditText nicknameInput = ViewBindings.findChildViewById(rootView, id);
      if (nicknameInput == null) {
        break missingId;
      }

      // The cast to RelativeLayout is valid only when the inflated or supplied root is of that
      // class.
      return new FragmentSyncMcodNicknameBinding((RelativeLayout) rootView, arrowLeft, arrowRight,
          bigIcon, bigIcons, buttonConnect, center, loadingLayout, nicknameInput);
    }
    // For instance, when buttonConnect is the first absent view, id equals R.id.buttonConnect
    // here, and the exception message ends with its full resource name: the package plus
    // :id/buttonConnect.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
