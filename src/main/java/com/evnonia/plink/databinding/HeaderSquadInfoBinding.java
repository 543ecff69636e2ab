/*
 * Binds the header_squad_info layout: a LinearLayout root and eighteen required child views. These
 * span ImageViews, TextViews, layouts, an OvalAvatarView, two SwitchCompat toggles, an EditText
 * and a bare View. Callers inflate through either inflate overload or pass an existing tree to
 * bind. Both paths end in bind, which looks up all eighteen IDs in declaration order and
 * constructs the binding only if every one is present. A missing child stops the lookups at that
 * point and raises a NullPointerException carrying its resource name.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.OvalAvatarView;

public final class HeaderSquadInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; bind fills it by casting its argument.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  /**
   * Typed as a RelativeLayout, so code using it gets container methods, not text or image ones.
   */
  @NonNull
  public final RelativeLayout buttonAddMember;

  @NonNull
  public final TextView buttonCopyLink;

  @NonNull
  public final ImageView buttonEdit;

  @NonNull
  public final TextView buttonRemove;

  @NonNull
  public final LinearLayout copyLinkLayout;

  /**
   * Typed as plain View, so the layout may use any view class for this ID without breaking the
   * binding.
   */
  @NonNull
  public final View editingIndicatorLine;

  @NonNull
  public final OvalAvatarView gameImage;

  @NonNull
  public final LinearLayout gamePlatformLayout;

  @NonNull
  public final TextView gameSystemTitle;

  @NonNull
  public final TextView gameTitle;

  @NonNull
  public final ImageView platformIcon;

  @NonNull
  public final LinearLayout platformLayout;

  @NonNull
  public final TextView platformTitle;

  /**
   * switchFavorite and switchMute are both SwitchCompat, so their checked state is read through
   * the standard CompoundButton API.
   */
  @NonNull
  public final SwitchCompat switchFavorite;

  @NonNull
  public final SwitchCompat switchMute;

  @NonNull
  public final TextView title;

  /**
   * An EditText separate from title; the binding links them in no way, so keeping their contents
   * in step is up to callers.
   */
  @NonNull
  public final EditText titleEditText;

  /**
   * With nineteen arguments, the order here must match the call in bind exactly. Same-typed
   * neighbours, such as the two SwitchCompat or the several TextView, would swap without any
   * compile error.
   */
  private HeaderSquadInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowIcon,
      @NonNull RelativeLayout buttonAddMember, @NonNull TextView buttonCopyLink,
      @NonNull ImageView buttonEdit, @NonNull TextView buttonRemove,
      @NonNull LinearLayout copyLinkLayout, @NonNull View editingIndicatorLine,
      @NonNull OvalAvatarView gameImage, @NonNull LinearLayout gamePlatformLayout,
      @NonNull TextView gameSystemTitle, @NonNull TextView gameTitle,
      @NonNull ImageView platformIcon, @NonNull LinearLayout platformLayout,
      @NonNull TextView platformTitle, @NonNull SwitchCompat switchFavorite,
      @NonNull SwitchCompat switchMute, @NonNull TextView title, @NonNull EditText titleEditText) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.buttonAddMember = buttonAddMember;
    this.buttonCopyLink = buttonCopyLink;
    this.buttonEdit = buttonEdit;
    this.buttonRemove = buttonRemove;
    this.copyLinkLayout = copyLinkLayout;
    this.editingIndicatorLine = editingIndicatorLine;
    this.gameImage = gameImage;
    this.gamePlatformLayout = gamePlatformLayout;
    this.gameSystemTitle = gameSystemTitle;
    this.gameTitle = gameTitle;
    this.platformIcon = platformIcon;
    this.platformLayout = platformLayout;
    this.platformTitle = platformTitle;
    this.switchFavorite = switchFavorite;
    this.switchMute = switchMute;
    this.title = title;
    this.titleEditText = titleEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderSquadInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderSquadInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the inflater returns the LinearLayout root itself; when a parent is
    // given, it still supplies layout params from that parent.
    View root = inflater.inflate(R.layout.header_squad_info, parent, false);
    // A null parent with attachToParent true fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView is a LinearLayout whose subtree holds all eighteen IDs, each with a
   * view of the declared type.
   */
  @NonNull
  public static HeaderSquadInfoBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.arrowIcon;
      // findChildViewById is generic, so a view of the wrong class under an ID surfaces as a
      // ClassCastException at the assignment, not as a null and a missing-view error.
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.buttonAddMember;
      RelativeLayout buttonAddMember = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddMember == null) {
        break missingId;
      }

      id = R.id.buttonCopyLink;
      TextView buttonCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (buttonCopyLink == null) {
        break missingId;
      }

      id = R.id.buttonEdit;
      ImageView buttonEdit = ViewBindings.findChildViewById(rootView, id);
      if (buttonEdit == null) {
        break missingId;
      }

      id = R.id.buttonRemove;
      TextView buttonRemove = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemove == null) {
        break missingId;
      }

      id = R.id.copyLinkLayout;
      LinearLayout copyLinkLayout = ViewBindings.findChildViewById(rootView, id);
      if (copyLinkLayout == null) {
        break missingId;
      }

      id = R.id.editingIndicatorLine;
      View editingIndicatorLine = ViewBindings.findChildViewById(rootView, id);
      if (editingIndicatorLine == null) {
        break missingId;
      }

      id = R.id.gameImage;
      OvalAvatarView gameImage = ViewBindings.findChildViewById(rootView, id);
      if (gameImage == null) {
        break missingId;
      }

      id = R.id.gamePlatformLayout;
      LinearLayout gamePlatformLayout = ViewBindings.findChildViewById(rootView, id);
      if (gamePlatformLayout == null) {
        break missingId;
      }

      id = R.id.gameSystemTitle;
      TextView gameSystemTitle = ViewBindings.findChildViewById(rootView, id);
      if (gameSystemTitle == null) {
        break missingId;
      }

      // Example: if only gameTitle were missing, ten lookups succeed and id ends as
      // R.id.gameTitle. The seven lookups from platformIcon onward are skipped.
      id = R.id.gameTitle;
      TextView gameTitle = ViewBindings.findChildViewById(rootView, id);
      if (gameTitle == null) {
        break missingId;
      }

      id = R.id.platformIcon;
      ImageView platformIcon = ViewBindings.findChildViewById(rootView, id);
      if (platformIcon == null) {
        break missingId;
      }

      id = R.id.platformLayout;
      LinearLayout platformLayout = ViewBindings.findChildViewById(rootView, id);
      if (platformLayout == null) {
        break missingId;
      }

      id = R.id.platformTitle;
      TextView platformTitle = ViewBindings.findChildViewById(rootView, id);
      if (platformTitle == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleEditText;
      EditText titleEditText = ViewBindings.findChildViewById(rootView, id);
      if (titleEditText == null) {
        break missingId;
      }

      // Only reached when none of the eighteen lookups broke out.
      return new HeaderSquadInfoBinding((LinearLayout) rootView, arrowIcon, buttonAddMember,
          buttonCopyLink, buttonEdit, buttonRemove, copyLinkLayout, editingIndicatorLine, gameImage,
          gamePlatformLayout, gameSystemTitle, gameTitle, platformIcon, platformLayout,
          platformTitle, switchFavorite, switchMute, title, titleEditText);
    }
    // id is never reset after a break, so the message always names the first absent ID in lookup
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
