/*
 * Gives typed access to the activity_paywall_like_limit layout, whose root is a FrameLayout.
 * inflate produces the tree and passes its root to bind. bind checks fourteen children one after
 * another by id. The first missing one ends the search with a NullPointerException carrying its
 * resource name; otherwise all fourteen are passed to the constructor. The fields are public and
 * final, so after binding, callers read them directly and never repeat the lookups.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.OvalAvatarView;

public final class ActivityPaywallLikeLimitBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * OvalAvatarView is an app widget class, so the view at R.id.avatar must be of that type or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final OvalAvatarView avatar;

  @NonNull
  public final TextView billingTerms;

  @NonNull
  public final TextView buttonCancel;

  /**
   * Typed as FrameLayout, not Button, so callers get only FrameLayout methods here unless they
   * cast.
   */
  @NonNull
  public final FrameLayout buttonPay;

  @NonNull
  public final TextView conditions;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * days, hours, mins and seconds are four separate TextViews, and each is a required lookup in
   * bind.
   */
  @NonNull
  public final TextView days;

  @NonNull
  public final TextView hours;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final TextView mins;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final TextView seconds;

  @NonNull
  public final TextView skipTimerText;

  @NonNull
  public final TextView summary;

  /**
   * Parameters follow the same order as the lookups in bind and the positional call at its end.
   * Since eleven of them share the type TextView, two swapped arguments would still compile but
   * bind the wrong views.
   */
  private ActivityPaywallLikeLimitBinding(@NonNull FrameLayout rootView,
      @NonNull OvalAvatarView avatar, @NonNull TextView billingTerms,
      @NonNull TextView buttonCancel, @NonNull FrameLayout buttonPay,
      @NonNull TextView conditions, @NonNull LinearLayout contentLayout, @NonNull TextView days,
      @NonNull TextView hours, @NonNull FrameLayout loadingLayout, @NonNull TextView mins,
      @NonNull TextView privacyPolicy, @NonNull TextView seconds,
      @NonNull TextView skipTimerText, @NonNull TextView summary) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.billingTerms = billingTerms;
    this.buttonCancel = buttonCancel;
    this.buttonPay = buttonPay;
    this.conditions = conditions;
    this.contentLayout = contentLayout;
    this.days = days;
    this.hours = hours;
    this.loadingLayout = loadingLayout;
    this.mins = mins;
    this.privacyPolicy = privacyPolicy;
    this.seconds = seconds;
    this.skipTimerText = skipTimerText;
    this.summary = summary;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaywallLikeLimitBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaywallLikeLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself, which is what bind receives.
    View root = inflater.inflate(R.layout.activity_paywall_like_limit, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaywallLikeLimitBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block and reports its id.
    int id;
    // id names whichever check failed. If only mins were missing, the nine lookups before it would
    // have succeeded, the break would follow the tenth, and the message would name mins.
    missingId: {
      id = R.id.avatar;
      // findChildViewById searches only below rootView, so a match on the root itself is not
      // found.
      OvalAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.billingTerms;
      TextView billingTerms = ViewBindings.findChildViewById(rootView, id);
      if (billingTerms == null) {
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

      id = R.id.conditions;
      TextView conditions = ViewBindings.findChildViewById(rootView, id);
      if (conditions == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.days;
      TextView days = ViewBindings.findChildViewById(rootView, id);
      if (days == null) {
        break missingId;
      }

      id = R.id.hours;
      TextView hours = ViewBindings.findChildViewById(rootView, id);
      if (hours == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.mins;
      TextView mins = ViewBindings.findChildViewById(rootView, id);
      if (mins == null) {
        break missingId;
      }

      id = R.id.privacyPolicy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.seconds;
      TextView seconds = ViewBindings.findChildViewById(rootView, id);
      if (seconds == null) {
        break missingId;
      }

      id = R.id.skipTimerText;
      TextView skipTimerText = ViewBindings.findChildViewById(rootView, id);
      if (skipTimerText == null) {
        break missingId;
      }

      id = R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      // Every local is non-null here. The root must be a FrameLayout, or the cast throws
      // ClassCastException.
      return new ActivityPaywallLikeLimitBinding((FrameLayout) rootView, avatar, billingTerms,
          buttonCancel, buttonPay, conditions, contentLayout, days, hours, loadingLayout, mins,
          privacyPolicy, seconds, skipTimerText, summary);
    }
    // Reached only by a break; the numeric id is converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
