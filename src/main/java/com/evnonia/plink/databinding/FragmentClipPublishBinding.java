/*
 * Maps the fragment_clip_publish layout onto typed fields: a ConstraintLayout root and sixteen
 * child views. These are four ImageViews, five TextViews, two Buttons, two FrameLayouts, a
 * ProgressBar, a SwitchCompat and a TextureView. Both inflate overloads build the tree and pass it
 * to bind, which looks up each child by id, stops at the first missing one with a
 * NullPointerException, and otherwise returns a binding with every field filled. Unlike the child
 * fields, constraintLayout is not looked up: it is the root itself, so constraintLayout and
 * getRoot() return the same object.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

/**
 * Binding for fragment_clip_publish.
 */
public final class FragmentClipPublishBinding implements ViewBinding {
  /**
   * Same object as the public constraintLayout field; both are set from the one view given to
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonHelp;

  @NonNull
  public final ImageView buttonPlay;

  @NonNull
  public final Button buttonPost;

  @NonNull
  public final Button buttonSelectGame;

  @NonNull
  public final SwitchCompat commentsSwitch;

  /**
   * Not a child view: bind fills it with the root, so changes made through this field affect the
   * whole tree.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final ImageView gameIcon;

  @NonNull
  public final TextView gameName;

  /**
   * Looked up through R.id.loading_bar, an id spelled differently from this field, so the layout
   * must keep that exact id for bind to find it.
   */
  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final FrameLayout loadingRoot;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final TextView progressType;

  @NonNull
  public final TextView remainSymbols;

  @NonNull
  public final FrameLayout textureLayout;

  /**
   * Found like any other child. bind checks only that the id resolves to a view, not that it has a
   * surface or is attached.
   */
  @NonNull
  public final TextureView textureView;

  /**
   * Takes eighteen parameters in field order. bind passes the root twice, once as rootView and
   * once as constraintLayout.
   */
  private FragmentClipPublishBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView buttonBack, @NonNull ImageView buttonHelp, @NonNull ImageView buttonPlay,
      @NonNull Button buttonPost, @NonNull Button buttonSelectGame,
      @NonNull SwitchCompat commentsSwitch, @NonNull ConstraintLayout constraintLayout,
      @NonNull TextView contentText, @NonNull ImageView gameIcon, @NonNull TextView gameName,
      @NonNull ProgressBar loadingBar, @NonNull FrameLayout loadingRoot,
      @NonNull TextView loadingText, @NonNull TextView progressType,
      @NonNull TextView remainSymbols, @NonNull FrameLayout textureLayout,
      @NonNull TextureView textureView) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonHelp = buttonHelp;
    this.buttonPlay = buttonPlay;
    this.buttonPost = buttonPost;
    this.buttonSelectGame = buttonSelectGame;
    this.commentsSwitch = commentsSwitch;
    this.constraintLayout = constraintLayout;
    this.contentText = contentText;
    this.gameIcon = gameIcon;
    this.gameName = gameName;
    this.loadingBar = loadingBar;
    this.loadingRoot = loadingRoot;
    this.loadingText = loadingText;
    this.progressType = progressType;
    this.remainSymbols = remainSymbols;
    this.textureLayout = textureLayout;
    this.textureView = textureView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClipPublishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClipPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. When attaching is wanted, addView below does it, so root is
    // always the inflated ConstraintLayout and never the parent, which inflate with attach set to
    // true would return.
    View root = inflater.inflate(R.layout.fragment_clip_publish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClipPublishBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Sixteen lookups share one exit, and each writes id first. For example, if the first eleven
    // succeed and loadingText is absent, id equals R.id.loadingText when the block is left.
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonHelp;
      ImageView buttonHelp = ViewBindings.findChildViewById(rootView, id);
      if (buttonHelp == null) {
        break missingId;
      }

      id = R.id.buttonPlay;
      ImageView buttonPlay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlay == null) {
        break missingId;
      }

      id = R.id.buttonPost;
      Button buttonPost = ViewBindings.findChildViewById(rootView, id);
      if (buttonPost == null) {
        break missingId;
      }

      id = R.id.buttonSelectGame;
      Button buttonSelectGame = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectGame == null) {
        break missingId;
      }

      id = R.id.commentsSwitch;
      SwitchCompat commentsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (commentsSwitch == null) {
        break missingId;
      }

      id = R.id.contentText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.gameIcon;
      ImageView gameIcon = ViewBindings.findChildViewById(rootView, id);
      if (gameIcon == null) {
        break missingId;
      }

      id = R.id.gameName;
      TextView gameName = ViewBindings.findChildViewById(rootView, id);
      if (gameName == null) {
        break missingId;
      }

      // A miss here reports the name loading_bar, not loadingBar.
      id = R.id.loading_bar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.loadingRoot;
      FrameLayout loadingRoot = ViewBindings.findChildViewById(rootView, id);
      if (loadingRoot == null) {
        break missingId;
      }

      id = R.id.loadingText;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.progressType;
      TextView progressType = ViewBindings.findChildViewById(rootView, id);
      if (progressType == null) {
        break missingId;
      }

      id = R.id.remainSymbols;
      TextView remainSymbols = ViewBindings.findChildViewById(rootView, id);
      if (remainSymbols == null) {
        break missingId;
      }

      id = R.id.textureLayout;
      FrameLayout textureLayout = ViewBindings.findChildViewById(rootView, id);
      if (textureLayout == null) {
        break missingId;
      }

      id = R.id.textureView;
      TextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      // The root is reused as the value of constraintLayout instead of being searched for. This
      // cast and the one in the constructor call both throw ClassCastException if the root is not
      // a ConstraintLayout.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      return new FragmentClipPublishBinding((ConstraintLayout) rootView, buttonBack, buttonHelp,
          buttonPlay, buttonPost, buttonSelectGame, commentsSwitch, constraintLayout, contentText,
          gameIcon, gameName, loadingBar, loadingRoot, loadingText, progressType, remainSymbols,
          textureLayout, textureView);
    }
    // Only reached via a break. getResourceName turns id into a name of the form package:id/entry
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
