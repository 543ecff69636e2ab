/*
 * Wraps the dialog_rewind_paywall layout so callers reach its eighteen child views through typed
 * final fields instead of repeated lookups. Either inflate overload builds the view tree and hands
 * it to bind. bind looks up each child by id in a fixed order and only then calls the private
 * constructor. As a result, every instance holds non-null references, and a layout lacking any of
 * those ids fails inside bind with an exception naming the first absent id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.OvalAvatarView;

public final class DialogRewindPaywallBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the given view to LinearLayout, so a root of another
   * type throws ClassCastException there, after all lookups have succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's OvalAvatarView, so the layout element with this id must be that class or a
   * subclass, or the assignment from the generic lookup throws ClassCastException.
   */
  @NonNull
  public final OvalAvatarView avatar;

  @NonNull
  public final ImageView avatar0;

  @NonNull
  public final ImageView avatar1;

  @NonNull
  public final ImageView avatar2;

  @NonNull
  public final ImageView avatar3;

  @NonNull
  public final FrameLayout avatarLayout;

  @NonNull
  public final TextView buttonCancel;

  @NonNull
  public final FrameLayout buttonPay;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView costText;

  /**
   * Held as a plain View, so code needing a more specific widget type must cast it.
   */
  @NonNull
  public final View headerCenter;

  @NonNull
  public final TextView iconBoost;

  @NonNull
  public final TextView iconLike;

  @NonNull
  public final TextView iconRewind;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView whatsInside;

  /**
   * Private, so bind is the only way to get an instance; it stores the references it is given
   * without further checks.
   */
  private DialogRewindPaywallBinding(@NonNull LinearLayout rootView, @NonNull OvalAvatarView avatar,
      @NonNull ImageView avatar0, @NonNull ImageView avatar1, @NonNull ImageView avatar2,
      @NonNull ImageView avatar3, @NonNull FrameLayout avatarLayout,
      @NonNull TextView buttonCancel, @NonNull FrameLayout buttonPay,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView costText,
      @NonNull View headerCenter, @NonNull TextView iconBoost, @NonNull TextView iconLike,
      @NonNull TextView iconRewind, @NonNull ProgressBar loading, @NonNull TextView summary,
      @NonNull TextView title, @NonNull TextView whatsInside) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatar0 = avatar0;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.avatarLayout = avatarLayout;
    this.buttonCancel = buttonCancel;
    this.buttonPay = buttonPay;
    this.contentLayout = contentLayout;
    this.costText = costText;
    this.headerCenter = headerCenter;
    this.iconBoost = iconBoost;
    this.iconLike = iconLike;
    this.iconRewind = iconRewind;
    this.loading = loading;
    this.summary = summary;
    this.title = title;
    this.whatsInside = whatsInside;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewindPaywallBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root's layout_ attributes get no parent
    // LayoutParams and the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewindPaywallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout_ attributes become LayoutParams for that parent type,
    // while attachToRoot stays false so inflate returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_rewind_paywall, parent, false);
    // Attaching is done by hand afterwards; with attachToParent true the parent must be non-null,
    // or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewindPaywallBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each step stores its id before searching, and a null result breaks out of this labelled
    // block, skipping the constructor while id still names the view not found. The check order
    // decides which id is reported: if both avatar and title are absent, the message names avatar.
    missingId: {
      id = R.id.avatar;
      OvalAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar0;
      ImageView avatar0 = ViewBindings.findChildViewById(rootView, id);
      if (avatar0 == null) {
        break missingId;
      }

      id = R.id.avatar1;
      ImageView avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.avatar2;
      ImageView avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.avatar3;
      ImageView avatar3 = ViewBindings.findChildViewById(rootView, id);
      if (avatar3 == null) {
        break missingId;
      }

      id = R.id.avatarLayout;
      FrameLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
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
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.costText;
      TextView costText = ViewBindings.findChildViewById(rootView, id);
      if (costText == null) {
        break missingId;
      }

      id = R.id.headerCenter;
      View headerCenter = ViewBindings.findChildViewById(rootView, id);
      if (headerCenter == null) {
        break missingId;
      }

      id = R.id.iconBoost;
      TextView iconBoost = ViewBindings.findChildViewById(rootView, id);
      if (iconBoost == null) {
        break missingId;
      }

      id = R.id.iconLike;
      TextView iconLike = ViewBindings.findChildViewById(rootView, id);
      if (iconLike == null) {
        break missingId;
      }

      id = R.id.iconRewind;
      TextView iconRewind = ViewBindings.findChildViewById(rootView, id);
      if (iconRewind == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.whatsInside;
      TextView whatsInside = ViewBindings.findChildViewById(rootView, id);
      if (whatsInside == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null.
      return new DialogRewindPaywallBinding((LinearLayout) rootView, avatar, avatar0, avatar1,
          avatar2, avatar3, avatarLayout, buttonCancel, buttonPay, contentLayout, costText,
          headerCenter, iconBoost, iconLike, iconRewind, loading, summary, title, whatsInside);
    }
    // getResourceName yields the package:type/entry form, for example
    // com.evnonia.plink:id/buttonPay if that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that want to catch a layout mismatch must catch
    // that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
