/*
 * Wraps the view tree of the dialog_game_event layout so callers reach its eighteen child views as
 * typed final fields instead of by repeated id lookups. Either inflate overload builds the tree
 * from the layout resource and hands its root to bind, which can also wrap a tree inflated
 * elsewhere. bind looks up each required child by id under the root, in field order, and builds an
 * instance only once all are found; otherwise it throws naming the first missing id. An instance
 * holds these view references and no other state.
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

public final class DialogGameEventBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot as the ViewBinding
   * contract requires; every public field below is a descendant of it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView blackoutView;

  @NonNull
  public final TextView buttonAccept;

  @NonNull
  public final TextView buttonDecline;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView gameIcon;

  @NonNull
  public final ImageView gameLogo;

  @NonNull
  public final TextView gameName;

  @NonNull
  public final TextView gameTitle;

  @NonNull
  public final TextView loginTitle;

  @NonNull
  public final TextView status;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final FrameLayout statusIconsLayout;

  @NonNull
  public final ImageView statusInnerIcon;

  @NonNull
  public final ImageView statusOuterIcon;

  @NonNull
  public final TextView time;

  @NonNull
  public final ImageView timeIcon;

  /**
   * Private so instances come only from bind, which passes a view it has already found for every
   * argument.
   */
  private DialogGameEventBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull ImageView blackoutView,
      @NonNull TextView buttonAccept, @NonNull TextView buttonDecline,
      @NonNull LinearLayout buttonsLayout, @NonNull LinearLayout contentLayout,
      @NonNull ImageView gameIcon, @NonNull ImageView gameLogo, @NonNull TextView gameName,
      @NonNull TextView gameTitle, @NonNull TextView loginTitle, @NonNull TextView status,
      @NonNull ImageView statusIcon, @NonNull FrameLayout statusIconsLayout,
      @NonNull ImageView statusInnerIcon, @NonNull ImageView statusOuterIcon,
      @NonNull TextView time, @NonNull ImageView timeIcon) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.blackoutView = blackoutView;
    this.buttonAccept = buttonAccept;
    this.buttonDecline = buttonDecline;
    this.buttonsLayout = buttonsLayout;
    this.contentLayout = contentLayout;
    this.gameIcon = gameIcon;
    this.gameLogo = gameLogo;
    this.gameName = gameName;
    this.gameTitle = gameTitle;
    this.loginTitle = loginTitle;
    this.status = status;
    this.statusIcon = statusIcon;
    this.statusIconsLayout = statusIconsLayout;
    this.statusInnerIcon = statusInnerIcon;
    this.statusOuterIcon = statusOuterIcon;
    this.time = time;
    this.timeIcon = timeIcon;
  }

  /**
   * Returns RelativeLayout rather than plain View through a covariant override, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGameEventBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root gets no parent-derived layout params and is not
    // added anywhere; the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGameEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below, so parent only generates the root's
    // LayoutParams; attaching inside inflate would make it return the parent instead of the layout
    // root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.dialog_game_event, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with a null parent this call
      // throws NullPointerException before bind runs.
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing, the root has already been added to the
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static DialogGameEventBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // For example, if buttonAccept is absent, id is left at R.id.buttonAccept, the lookups from
    // buttonDecline on are skipped, and control drops to the throw after the block.
    missingId: {
      id = R.id.backgroundImage;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself; the generic result is cast on assignment, so a view of another class under this id
      // fails with ClassCastException.
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.blackoutView;
      ImageView blackoutView = ViewBindings.findChildViewById(rootView, id);
      if (blackoutView == null) {
        break missingId;
      }

      id = R.id.buttonAccept;
      TextView buttonAccept = ViewBindings.findChildViewById(rootView, id);
      if (buttonAccept == null) {
        break missingId;
      }

      id = R.id.buttonDecline;
      TextView buttonDecline = ViewBindings.findChildViewById(rootView, id);
      if (buttonDecline == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.gameIcon;
      ImageView gameIcon = ViewBindings.findChildViewById(rootView, id);
      if (gameIcon == null) {
        break missingId;
      }

      id = R.id.gameLogo;
      ImageView gameLogo = ViewBindings.findChildViewById(rootView, id);
      if (gameLogo == null) {
        break missingId;
      }

      id = R.id.gameName;
      TextView gameName = ViewBindings.findChildViewById(rootView, id);
      if (gameName == null) {
        break missingId;
      }

      id = R.id.gameTitle;
      TextView gameTitle = ViewBindings.findChildViewById(rootView, id);
      if (gameTitle == null) {
        break missingId;
      }

      id = R.id.loginTitle;
      TextView loginTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginTitle == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.statusIcon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.statusIconsLayout;
      FrameLayout statusIconsLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusIconsLayout == null) {
        break missingId;
      }

      id = R.id.statusInnerIcon;
      ImageView statusInnerIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusInnerIcon == null) {
        break missingId;
      }

      id = R.id.statusOuterIcon;
      ImageView statusOuterIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusOuterIcon == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.timeIcon;
      ImageView timeIcon = ViewBindings.findChildViewById(rootView, id);
      if (timeIcon == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; the cast assumes the layout's root is a
      // RelativeLayout and throws ClassCastException otherwise.
      return new DialogGameEventBinding((RelativeLayout) rootView, backgroundImage, blackoutView,
          buttonAccept, buttonDecline, buttonsLayout, contentLayout, gameIcon, gameLogo, gameName,
          gameTitle, loginTitle, status, statusIcon, statusIconsLayout, statusInnerIcon,
          statusOuterIcon, time, timeIcon);
    }
    // getResourceName gives a qualified name in package:type/entry form, so the message identifies
    // the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers of inflate or bind need no try block; a layout lacking any required id
    // fails here at runtime.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
