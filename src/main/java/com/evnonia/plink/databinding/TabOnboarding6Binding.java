/*
 * Binds the tab_onboarding_6 layout, a RelativeLayout root with twenty-five required children.
 * These are three center ImageViews, a rightsText TextView, a textsLayout LinearLayout, and four
 * card groups, each a MaterialCardView with dots and logo ImageViews and status and title
 * TextViews. The inflate overloads create the tree and hand it to bind, which resolves each child
 * by id in alphabetical order of the id names. bind throws a NullPointerException naming the first
 * child absent. Only after all twenty-five are found does the private constructor store them, so a
 * binding never holds a partial set.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.google.android.material.card.MaterialCardView;

public final class TabOnboarding6Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * centerEnd, centerStart and centerView are three separate ImageViews, each found by its own id;
   * none is derived from another.
   */
  @NonNull
  public final ImageView centerEnd;

  @NonNull
  public final ImageView centerStart;

  @NonNull
  public final ImageView centerView;

  /**
   * Each of the four Card fields heads a group whose Dots, Logo, Status and Title siblings share
   * its prefix; those siblings are looked up separately by id, not reached through the card.
   */
  @NonNull
  public final MaterialCardView originCard;

  @NonNull
  public final ImageView originDots;

  @NonNull
  public final ImageView originLogo;

  @NonNull
  public final TextView originStatus;

  @NonNull
  public final TextView originTitle;

  @NonNull
  public final MaterialCardView psCard;

  @NonNull
  public final ImageView psDots;

  @NonNull
  public final ImageView psLogo;

  @NonNull
  public final TextView psStatus;

  @NonNull
  public final TextView psTitle;

  @NonNull
  public final TextView rightsText;

  @NonNull
  public final MaterialCardView steamCard;

  @NonNull
  public final ImageView steamDots;

  @NonNull
  public final ImageView steamLogo;

  @NonNull
  public final TextView steamStatus;

  @NonNull
  public final TextView steamTitle;

  @NonNull
  public final LinearLayout textsLayout;

  @NonNull
  public final MaterialCardView xboxCard;

  @NonNull
  public final ImageView xboxDots;

  @NonNull
  public final ImageView xboxLogo;

  @NonNull
  public final TextView xboxStatus;

  @NonNull
  public final TextView xboxTitle;

  /**
   * Takes twenty-six arguments, the root followed by the children in the same order bind checks
   * them. Many neighbours share a type, so swapping two ImageView or TextView arguments would
   * still compile; the order must match the field assignments below.
   */
  private TabOnboarding6Binding(@NonNull RelativeLayout rootView, @NonNull ImageView centerEnd,
      @NonNull ImageView centerStart, @NonNull ImageView centerView,
      @NonNull MaterialCardView originCard, @NonNull ImageView originDots,
      @NonNull ImageView originLogo, @NonNull TextView originStatus, @NonNull TextView originTitle,
      @NonNull MaterialCardView psCard, @NonNull ImageView psDots, @NonNull ImageView psLogo,
      @NonNull TextView psStatus, @NonNull TextView psTitle, @NonNull TextView rightsText,
      @NonNull MaterialCardView steamCard, @NonNull ImageView steamDots,
      @NonNull ImageView steamLogo, @NonNull TextView steamStatus, @NonNull TextView steamTitle,
      @NonNull LinearLayout textsLayout, @NonNull MaterialCardView xboxCard,
      @NonNull ImageView xboxDots, @NonNull ImageView xboxLogo, @NonNull TextView xboxStatus,
      @NonNull TextView xboxTitle) {
    this.rootView = rootView;
    this.centerEnd = centerEnd;
    this.centerStart = centerStart;
    this.centerView = centerView;
    this.originCard = originCard;
    this.originDots = originDots;
    this.originLogo = originLogo;
    this.originStatus = originStatus;
    this.originTitle = originTitle;
    this.psCard = psCard;
    this.psDots = psDots;
    this.psLogo = psLogo;
    this.psStatus = psStatus;
    this.psTitle = psTitle;
    this.rightsText = rightsText;
    this.steamCard = steamCard;
    this.steamDots = steamDots;
    this.steamLogo = steamLogo;
    this.steamStatus = steamStatus;
    this.steamTitle = steamTitle;
    this.textsLayout = textsLayout;
    this.xboxCard = xboxCard;
    this.xboxDots = xboxDots;
    this.xboxLogo = xboxLogo;
    this.xboxStatus = xboxStatus;
    this.xboxTitle = xboxTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add getRoot() to a container.
   */
  @NonNull
  public static TabOnboarding6Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabOnboarding6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; parent, if given, only shapes the root's layout params,
    // and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.tab_onboarding_6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so a failed lookup can leave the root already added to parent.
    return bind(root);
  }

  /**
   * Ids are checked in alphabetical order starting at centerEnd; for example, if originLogo and
   * psTitle are both missing, checking stops at originLogo and only that id is reported.
   */
  @NonNull
  public static TabOnboarding6Binding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.centerEnd;
      ImageView centerEnd = ViewBindings.findChildViewById(rootView, id);
      if (centerEnd == null) {
        break missingId;
      }

      id = R.id.centerStart;
      ImageView centerStart = ViewBindings.findChildViewById(rootView, id);
      if (centerStart == null) {
        break missingId;
      }

      id = R.id.centerView;
      ImageView centerView = ViewBindings.findChildViewById(rootView, id);
      if (centerView == null) {
        break missingId;
      }

      // The four card groups are checked one after another, each card before its own dots, logo,
      // status and title.
      id = R.id.originCard;
      MaterialCardView originCard = ViewBindings.findChildViewById(rootView, id);
      if (originCard == null) {
        break missingId;
      }

      id = R.id.originDots;
      ImageView originDots = ViewBindings.findChildViewById(rootView, id);
      if (originDots == null) {
        break missingId;
      }

      id = R.id.originLogo;
      ImageView originLogo = ViewBindings.findChildViewById(rootView, id);
      if (originLogo == null) {
        break missingId;
      }

      id = R.id.originStatus;
      TextView originStatus = ViewBindings.findChildViewById(rootView, id);
      if (originStatus == null) {
        break missingId;
      }

      id = R.id.originTitle;
      TextView originTitle = ViewBindings.findChildViewById(rootView, id);
      if (originTitle == null) {
        break missingId;
      }

      id = R.id.psCard;
      MaterialCardView psCard = ViewBindings.findChildViewById(rootView, id);
      if (psCard == null) {
        break missingId;
      }

      id = R.id.psDots;
      ImageView psDots = ViewBindings.findChildViewById(rootView, id);
      if (psDots == null) {
        break missingId;
      }

      id = R.id.psLogo;
      ImageView psLogo = ViewBindings.findChildViewById(rootView, id);
      if (psLogo == null) {
        break missingId;
      }

      id = R.id.psStatus;
      TextView psStatus = ViewBindings.findChildViewById(rootView, id);
      if (psStatus == null) {
        break missingId;
      }

      id = R.id.psTitle;
      TextView psTitle = ViewBindings.findChildViewById(rootView, id);
      if (psTitle == null) {
        break missingId;
      }

      // rightsText falls between the second and third card groups only because of its id name;
      // that position decides which id is reported when views on both sides of it are missing.
      id = R.id.rightsText;
      TextView rightsText = ViewBindings.findChildViewById(rootView, id);
      if (rightsText == null) {
        break missingId;
      }

      id = R.id.steamCard;
      MaterialCardView steamCard = ViewBindings.findChildViewById(rootView, id);
      if (steamCard == null) {
        break missingId;
      }

      id = R.id.steamDots;
      ImageView steamDots = ViewBindings.findChildViewById(rootView, id);
      if (steamDots == null) {
        break missingId;
      }

      id = R.id.steamLogo;
      ImageView steamLogo = ViewBindings.findChildViewById(rootView, id);
      if (steamLogo == null) {
        break missingId;
      }

      id = R.id.steamStatus;
      TextView steamStatus = ViewBindings.findChildViewById(rootView, id);
      if (steamStatus == null) {
        break missingId;
      }

      id = R.id.steamTitle;
      TextView steamTitle = ViewBindings.findChildViewById(rootView, id);
      if (steamTitle == null) {
        break missingId;
      }

      id = R.id.textsLayout;
      LinearLayout textsLayout = ViewBindings.findChildViewById(rootView, id);
      if (textsLayout == null) {
        break missingId;
      }

      id = R.id.xboxCard;
      MaterialCardView xboxCard = ViewBindings.findChildViewById(rootView, id);
      if (xboxCard == null) {
        break missingId;
      }

      id = R.id.xboxDots;
      ImageView xboxDots = ViewBindings.findChildViewById(rootView, id);
      if (xboxDots == null) {
        break missingId;
      }

      id = R.id.xboxLogo;
      ImageView xboxLogo = ViewBindings.findChildViewById(rootView, id);
      if (xboxLogo == null) {
        break missingId;
      }

      id = R.id.xboxStatus;
      TextView xboxStatus = ViewBindings.findChildViewById(rootView, id);
      if (xboxStatus == null) {
        break missingId;
      }

      id = R.id.xboxTitle;
      TextView xboxTitle = ViewBindings.findChildViewById(rootView, id);
      if (xboxTitle == null) {
        break missingId;
      }

      // Reached only once all twenty-five lookups have returned views; the RelativeLayout cast
      // throws ClassCastException if the layout's root is of a different type.
      return new TabOnboarding6Binding((RelativeLayout) rootView, centerEnd, centerStart,
          centerView, originCard, originDots, originLogo, originStatus, originTitle, psCard, psDots,
          psLogo, psStatus, psTitle, rightsText, steamCard, steamDots, steamLogo, steamStatus,
          steamTitle, textsLayout, xboxCard, xboxDots, xboxLogo, xboxStatus, xboxTitle);
    }
    // id was last set to the id of the failed lookup, so for a missing psCard the message carries
    // that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
