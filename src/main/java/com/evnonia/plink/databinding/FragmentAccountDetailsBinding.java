/*
 * Binds the fragment_account_details layout, whose root is a RelativeLayout, to typed fields. The
 * inflate methods inflate the layout and pass its root to bind. bind finds each required child by
 * id in a fixed order and throws at the first one missing; otherwise it hands the found views to
 * the private constructor. The play-time tracking child is stored not as a raw view but as a
 * ViewTimeTrackingBinding built from it, so its inner views are reached through that nested
 * binding.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

/**
 * Built only by bind, since the constructor is private, so every field of an instance has passed a
 * null check there.
 */
public final class FragmentAccountDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout androidTrackingLayout;

  @NonNull
  public final TextView androidTrackingStatus;

  @NonNull
  public final RelativeLayout buttonAndroidTracking;

  @NonNull
  public final ImageView buttonBack;

  @NonNull
  public final ImageView buttonDelete;

  @NonNull
  public final Button buttonLink;

  @NonNull
  public final TextView buttonNintendoNoGames;

  @NonNull
  public final RelativeLayout linkedAccountLayout;

  @NonNull
  public final TextView linkedDescription;

  @NonNull
  public final TextView linkedSubtitle;

  @NonNull
  public final TextView linkedTitle;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final LinearLayout nintendoNoGamesLayout;

  @NonNull
  public final LinearLayout noAccountLayout;

  @NonNull
  public final ImageView platformIcon;

  @NonNull
  public final TextView platformTitle;

  /**
   * Holds the result of ViewTimeTrackingBinding.bind on the child with id playTimeTrackingLayout,
   * not that child view itself.
   */
  @NonNull
  public final ViewTimeTrackingBinding playTimeTrackingLayout;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Parameter order must match the argument list in bind; several parameters share a type such as
   * TextView, so a swap would compile yet bind the wrong view.
   */
  private FragmentAccountDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout androidTrackingLayout, @NonNull TextView androidTrackingStatus,
      @NonNull RelativeLayout buttonAndroidTracking, @NonNull ImageView buttonBack,
      @NonNull ImageView buttonDelete, @NonNull Button buttonLink,
      @NonNull TextView buttonNintendoNoGames, @NonNull RelativeLayout linkedAccountLayout,
      @NonNull TextView linkedDescription, @NonNull TextView linkedSubtitle,
      @NonNull TextView linkedTitle, @NonNull FrameLayout loadingLayout,
      @NonNull LinearLayout nintendoNoGamesLayout, @NonNull LinearLayout noAccountLayout,
      @NonNull ImageView platformIcon, @NonNull TextView platformTitle,
      @NonNull ViewTimeTrackingBinding playTimeTrackingLayout, @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.androidTrackingLayout = androidTrackingLayout;
    this.androidTrackingStatus = androidTrackingStatus;
    this.buttonAndroidTracking = buttonAndroidTracking;
    this.buttonBack = buttonBack;
    this.buttonDelete = buttonDelete;
    this.buttonLink = buttonLink;
    this.buttonNintendoNoGames = buttonNintendoNoGames;
    this.linkedAccountLayout = linkedAccountLayout;
    this.linkedDescription = linkedDescription;
    this.linkedSubtitle = linkedSubtitle;
    this.linkedTitle = linkedTitle;
    this.loadingLayout = loadingLayout;
    this.nintendoNoGamesLayout = nintendoNoGamesLayout;
    this.noAccountLayout = noAccountLayout;
    this.platformIcon = platformIcon;
    this.platformTitle = platformTitle;
    this.playTimeTrackingLayout = playTimeTrackingLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params and stays detached until the caller adds
    // getRoot somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentAccountDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than parent, while parent
    // still shapes the layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_account_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, but the cast happens only in the return statement, so a
   * wrong root type shows up as ClassCastException after all lookups pass. A child found under an
   * id but with another type fails with ClassCastException at its typed assignment.
   */
  @NonNull
  public static FragmentAccountDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception below.
    int id;
    // Each id is stored before its lookup, so after a break, id names the one that failed.
    // Example: if buttonBack is missing, the block exits with id equal to R.id.buttonBack, and no
    // later lookup runs.
    missingId: {
      id = R.id.androidTrackingLayout;
      LinearLayout androidTrackingLayout = ViewBindings.findChildViewById(rootView, id);
      if (androidTrackingLayout == null) {
        break missingId;
      }

      id = R.id.androidTrackingStatus;
      TextView androidTrackingStatus = ViewBindings.findChildViewById(rootView, id);
      if (androidTrackingStatus == null) {
        break missingId;
      }

      id = R.id.buttonAndroidTracking;
      RelativeLayout buttonAndroidTracking = ViewBindings.findChildViewById(rootView, id);
      if (buttonAndroidTracking == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      ImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonDelete;
      ImageView buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.buttonLink;
      Button buttonLink = ViewBindings.findChildViewById(rootView, id);
      if (buttonLink == null) {
        break missingId;
      }

      id = R.id.buttonNintendoNoGames;
      TextView buttonNintendoNoGames = ViewBindings.findChildViewById(rootView, id);
      if (buttonNintendoNoGames == null) {
        break missingId;
      }

      id = R.id.linkedAccountLayout;
      RelativeLayout linkedAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (linkedAccountLayout == null) {
        break missingId;
      }

      id = R.id.linkedDescription;
      TextView linkedDescription = ViewBindings.findChildViewById(rootView, id);
      if (linkedDescription == null) {
        break missingId;
      }

      id = R.id.linkedSubtitle;
      TextView linkedSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (linkedSubtitle == null) {
        break missingId;
      }

      id = R.id.linkedTitle;
      TextView linkedTitle = ViewBindings.findChildViewById(rootView, id);
      if (linkedTitle == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.nintendoNoGamesLayout;
      LinearLayout nintendoNoGamesLayout = ViewBindings.findChildViewById(rootView, id);
      if (nintendoNoGamesLayout == null) {
        break missingId;
      }

      id = R.id.noAccountLayout;
      LinearLayout noAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (noAccountLayout == null) {
        break missingId;
      }

      id = R.id.platformIcon;
      ImageView platformIcon = ViewBindings.findChildViewById(rootView, id);
      if (platformIcon == null) {
        break missingId;
      }

      id = R.id.platformTitle;
      TextView platformTitle = ViewBindings.findChildViewById(rootView, id);
      if (platformTitle == null) {
        break missingId;
      }

      id = R.id.playTimeTrackingLayout;
      // Taken as a plain View, because only the nested binding reads its inner structure; the null
      // check comes first so bind is never handed null.
      View playTimeTrackingLayout = ViewBindings.findChildViewById(rootView, id);
      if (playTimeTrackingLayout == null) {
        break missingId;
      }
      // The nested bind runs before the toolbar lookup, so anything it throws comes ahead of a
      // missing-toolbar error.
      ViewTimeTrackingBinding binding_playTimeTrackingLayout = ViewTimeTrackingBinding.bind(playTimeTrackingLayout);

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the nested binding, not the raw view, goes to
      // the constructor.
      return new FragmentAccountDetailsBinding((RelativeLayout) rootView, androidTrackingLayout,
          androidTrackingStatus, buttonAndroidTracking, buttonBack, buttonDelete, buttonLink,
          buttonNintendoNoGames, linkedAccountLayout, linkedDescription, linkedSubtitle,
          linkedTitle, loadingLayout, nintendoNoGamesLayout, noAccountLayout, platformIcon,
          platformTitle, binding_playTimeTrackingLayout, toolbar);
    }
    // The numeric id is turned into its resource name so the exception message identifies which
    // view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
