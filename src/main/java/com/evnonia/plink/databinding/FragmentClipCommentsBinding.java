/*
 * Binds the fragment_clip_comments layout to sixteen typed fields under a RelativeLayout root,
 * including the project view types SelectableEditText and AvaView and two separate RecyclerViews.
 * The inflate overloads create the tree without attaching it and delegate to bind, which resolves
 * the children one at a time in declaration order. Construction happens only after every lookup
 * has returned a view, so each public field of a returned binding is non-null. On the first failed
 * lookup, bind throws instead, naming that id. Nothing is cached between calls: each bind call
 * searches the tree again and returns a new binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.AvaView;
import com.evnonia.plink.wigets.SelectableEditText;

public final class FragmentClipCommentsBinding implements ViewBinding {
  /**
   * Distinct from buttonSendRootView, which is a RelativeLayout found by id inside this root;
   * getRoot returns this one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonGif;

  @NonNull
  public final ImageView buttonMention;

  @NonNull
  public final ImageView buttonPlatform;

  @NonNull
  public final ImageView buttonSend;

  /**
   * Also a RelativeLayout, but a child found under its own id, not the binding root.
   */
  @NonNull
  public final RelativeLayout buttonSendRootView;

  @NonNull
  public final ImageView buttonSticker;

  @NonNull
  public final SelectableEditText input;

  @NonNull
  public final LinearLayout inputContainer;

  /**
   * Looked up under its own id, separately from recyclerView, and both must be present for bind to
   * succeed.
   */
  @NonNull
  public final RecyclerView mentionsRecyclerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar sendProgress;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final AvaView toolbarAvatar;

  @NonNull
  public final TextView toolbarSubtitle;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private; bind is its only caller and passes views already checked for null, with the root cast
   * to RelativeLayout.
   */
  private FragmentClipCommentsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView buttonBack, @NonNull ImageView buttonGif, @NonNull ImageView buttonMention,
      @NonNull ImageView buttonPlatform, @NonNull ImageView buttonSend,
      @NonNull RelativeLayout buttonSendRootView, @NonNull ImageView buttonSticker,
      @NonNull SelectableEditText input, @NonNull LinearLayout inputContainer,
      @NonNull RecyclerView mentionsRecyclerView, @NonNull RecyclerView recyclerView,
      @NonNull ProgressBar sendProgress, @NonNull LinearLayout toolbar,
      @NonNull AvaView toolbarAvatar, @NonNull TextView toolbarSubtitle,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonGif = buttonGif;
    this.buttonMention = buttonMention;
    this.buttonPlatform = buttonPlatform;
    this.buttonSend = buttonSend;
    this.buttonSendRootView = buttonSendRootView;
    this.buttonSticker = buttonSticker;
    this.input = input;
    this.inputContainer = inputContainer;
    this.mentionsRecyclerView = mentionsRecyclerView;
    this.recyclerView = recyclerView;
    this.sendProgress = sendProgress;
    this.toolbar = toolbar;
    this.toolbarAvatar = toolbarAvatar;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static FragmentClipCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClipCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, so the inflater returns the layout's own root
    // rather than the parent, which is what bind needs. A non-null parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.fragment_clip_comments, parent, false);
    // When attaching, parent must be non-null, otherwise addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can be called directly on an already inflated view. The root must be a RelativeLayout and must
   * contain all sixteen ids below it.
   */
  @NonNull
  public static FragmentClipCommentsBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonGif;
      ImageView buttonGif = ViewBindings.findChildViewById(rootView, id);
      if (buttonGif == null) {
        break missingId;
      }

      id = R.id.buttonMention;
      ImageView buttonMention = ViewBindings.findChildViewById(rootView, id);
      if (buttonMention == null) {
        break missingId;
      }

      id = R.id.buttonPlatform;
      ImageView buttonPlatform = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlatform == null) {
        break missingId;
      }

      id = R.id.buttonSend;
      ImageView buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.buttonSendRootView;
      RelativeLayout buttonSendRootView = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendRootView == null) {
        break missingId;
      }

      id = R.id.buttonSticker;
      ImageView buttonSticker = ViewBindings.findChildViewById(rootView, id);
      if (buttonSticker == null) {
        break missingId;
      }

      id = R.id.input;
      // The generic lookup returns whatever view carries this id. If that view is not a
      // SelectableEditText, the assignment throws ClassCastException, not the missing-view error
      // below.
      SelectableEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.inputContainer;
      LinearLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.mentionsRecyclerView;
      RecyclerView mentionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mentionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sendProgress;
      ProgressBar sendProgress = ViewBindings.findChildViewById(rootView, id);
      if (sendProgress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarAvatar;
      // As with input, a view under this id that is not an AvaView fails here with
      // ClassCastException.
      AvaView toolbarAvatar = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only with all sixteen views found. The RelativeLayout cast of the root happens
      // here, after the lookups, so a root of the wrong type still goes through every child lookup
      // first.
      return new FragmentClipCommentsBinding((RelativeLayout) rootView, buttonBack, buttonGif,
          buttonMention, buttonPlatform, buttonSend, buttonSendRootView, buttonSticker, input,
          inputContainer, mentionsRecyclerView, recyclerView, sendProgress, toolbar, toolbarAvatar,
          toolbarSubtitle, toolbarTitle);
    }
    // id holds the first failed lookup. If everything up to sendProgress is found but toolbar is
    // not, the message carries the resource name of R.id.toolbar, and toolbarAvatar,
    // toolbarSubtitle and toolbarTitle are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
