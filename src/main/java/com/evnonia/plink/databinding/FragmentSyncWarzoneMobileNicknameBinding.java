/*
 * Inflates its layout and collects ten required child views, including one EditText, into the
 * final fields of a holder that never changes. Calls go from either inflate overload to bind,
 * which checks the IDs one by one. bind then either constructs the holder or raises an error
 * naming the first ID not found. Instances share nothing; each call builds a fresh tree or wraps
 * the one passed in.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

public final class FragmentSyncWarzoneMobileNicknameBinding implements ViewBinding {
  /**
   * Exposed only by getRoot; bind casts the root view to RelativeLayout before storing it here.
   */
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

  @NonNull
  public final TextView syncSummary;

  @NonNull
  public final TextView syncTitle;

  /**
   * Reached only from bind, after all ten lookups have succeeded.
   */
  private FragmentSyncWarzoneMobileNicknameBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowLeft, @NonNull ImageView arrowRight, @NonNull ImageView bigIcon,
      @NonNull RelativeLayout bigIcons, @NonNull Button buttonConnect, @NonNull View center,
      @NonNull FrameLayout loadingLayout, @NonNull EditText nicknameInput,
      @NonNull TextView syncSummary, @NonNull TextView syncTitle) {
    this.rootView = rootView;
    this.arrowLeft = arrowLeft;
    this.arrowRight = arrowRight;
    this.bigIcon = bigIcon;
    this.bigIcons = bigIcons;
    this.buttonConnect = buttonConnect;
    this.center = center;
    this.loadingLayout = loadingLayout;
    this.nicknameInput = nicknameInput;
    this.syncSummary = syncSummary;
    this.syncTitle = syncTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSyncWarzoneMobileNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the result is detached and carries no
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSyncWarzoneMobileNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; parent serves only to generate layout parameters, and
    // attaching, when asked for, is done by addView next.
    View root = inflater.inflate(R.layout.fragment_sync_warzone_mobile_nickname, parent, false);
    // With attachToParent true, parent must not be null or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSyncWarzoneMobileNicknameBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below with its ID.
    int id;
    // Lookups run in declaration order, so if both nicknameInput and syncTitle are absent, the
    // reported ID is nicknameInput.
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
      // The found view is cast to EditText on assignment; a view of another class under this ID
      // throws ClassCastException before the null check.
      EditText nicknameInput = ViewBindings.findChildViewById(rootView, id);
      if (nicknameInput == null) {
        break missingId;
      }

      id = R.id.syncSummary;
      TextView syncSummary = ViewBindings.findChildViewById(rootView, id);
      if (syncSummary == null) {
        break missingId;
      }

      id = R.id.syncTitle;
      TextView syncTitle = ViewBindings.findChildViewById(rootView, id);
      if (syncTitle == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException when bind was given a view that is not a
      // RelativeLayout.
      return new FragmentSyncWarzoneMobileNicknameBinding((RelativeLayout) rootView, arrowLeft,
          arrowRight, bigIcon, bigIcons, buttonConnect, center, loadingLayout, nicknameInput,
          syncSummary, syncTitle);
    }
    // Resolves the failed ID to its full resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
