/*
 * Inflates a layout rooted in a RelativeLayout and exposes twelve required descendants, including
 * two SwitchCompat controls and an OvalAvatarView, as final fields. Either inflate overload
 * reaches bind, which looks up each ID in a fixed order. bind stops at the first absent ID and
 * throws with its resource name; otherwise it builds the holder through the private constructor.
 * Views are found relative to the root passed in, so a nested container such as toolbar is bound
 * the same way as the leaf views.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.OvalAvatarView;

public final class FragmentTetatetInfoBinding implements ViewBinding {
  /**
   * Private; only getRoot exposes it, as the RelativeLayout that bind cast the root to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonCall;

  @NonNull
  public final TextView buttonDelete;

  @NonNull
  public final TextView buttonOpenProfile;

  @NonNull
  public final LinearLayout contentRoot;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final SwitchCompat switchFavorite;

  @NonNull
  public final SwitchCompat switchMute;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final OvalAvatarView toolbarAvatar;

  @NonNull
  public final TextView toolbarSubtitle;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Called only by bind, once every lookup has returned a view.
   */
  private FragmentTetatetInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonBack, @NonNull ImageView buttonCall, @NonNull TextView buttonDelete,
      @NonNull TextView buttonOpenProfile, @NonNull LinearLayout contentRoot,
      @NonNull ProgressBar loadingProgress, @NonNull SwitchCompat switchFavorite,
      @NonNull SwitchCompat switchMute, @NonNull RelativeLayout toolbar,
      @NonNull OvalAvatarView toolbarAvatar, @NonNull TextView toolbarSubtitle,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonCall = buttonCall;
    this.buttonDelete = buttonDelete;
    this.buttonOpenProfile = buttonOpenProfile;
    this.contentRoot = contentRoot;
    this.loadingProgress = loadingProgress;
    this.switchFavorite = switchFavorite;
    this.switchMute = switchMute;
    this.toolbar = toolbar;
    this.toolbarAvatar = toolbarAvatar;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Returns the root unchanged, typed as RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, producing a detached tree.
   */
  @NonNull
  public static FragmentTetatetInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTetatetInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here the inflater only uses parent for layout parameters; the explicit addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.fragment_tetatet_info, parent, false);
    // Calling with attachToParent true and a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTetatetInfoBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below with its ID.
    int id;
    // The checks follow the listed order, so with switchMute and toolbarTitle both missing the
    // error names switchMute and never looks up toolbarTitle.
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonCall;
      ImageView buttonCall = ViewBindings.findChildViewById(rootView, id);
      if (buttonCall == null) {
        break missingId;
      }

      id = R.id.buttonDelete;
      TextView buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.buttonOpenProfile;
      TextView buttonOpenProfile = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpenProfile == null) {
        break missingId;
      }

      id = R.id.contentRoot;
      LinearLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.switchFavorite;
      SwitchCompat switchFavorite = ViewBindings.findChildViewById(rootView, id);
      if (switchFavorite == null) {
        break missingId;
      }

      id = R.id.switchMute;
      SwitchCompat switchMute = ViewBindings.findChildViewById(rootView, id);
      if (switchMute == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarAvatar;
      // The match is cast to OvalAvatarView on assignment; a view of another class under this ID
      // throws ClassCastException instead of reaching the null check.
      OvalAvatarView toolbarAvatar = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAvatar == null) {
        break missingId;
      }

      id = R.id.toolbarSubtitle;
      TextView toolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout or this cast throws ClassCastException.
      return new FragmentTetatetInfoBinding((RelativeLayout) rootView, buttonBack, buttonCall,
          buttonDelete, buttonOpenProfile, contentRoot, loadingProgress, switchFavorite, switchMute,
          toolbar, toolbarAvatar, toolbarSubtitle, toolbarTitle);
    }
    // Turns the failed numeric ID into its resource name so the message can be read without
    // consulting the R class.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, not a layout-specific exception type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
