/*
 * Gives typed access to the activity_paywall_special_offer layout, whose root is a
 * ConstraintLayout. inflate creates the tree and forwards its root to bind. bind looks up sixteen
 * children by id in a fixed order, and the first one absent ends the search with a
 * NullPointerException naming it. When all sixteen are found, they are passed in the same order to
 * the private constructor. The resulting holder exposes them as public final fields and the root
 * through getRoot.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;
import com.evnonia.plink.wigets.GradientTextView;

public final class ActivityPaywallSpecialOfferBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This avatar is a plain ImageView, unlike the OvalAvatarView bound under the same id by the
   * like-limit binding.
   */
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView avatarPrice;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final TextView boostPrice;

  /**
   * buttonBillingTerms, buttonSkip and buttonTermsConditions are TextViews; only buttonContinue is
   * typed as a Button.
   */
  @NonNull
  public final TextView buttonBillingTerms;

  @NonNull
  public final Button buttonContinue;

  @NonNull
  public final TextView buttonSkip;

  @NonNull
  public final TextView buttonTermsConditions;

  /**
   * CardView comes from the androidx.cardview library, so the layout must use that class at
   * R.id.cardView for the assignment in bind to succeed.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView frame;

  /**
   * Typed as plain View, so any view class placed at R.id.line satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout linksLayout;

  @NonNull
  public final FrameLayout loadingLayout;

  /**
   * GradientTextView is an app widget class; a view of another class at R.id.price would make the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final GradientTextView price;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final LinearLayout titlesLayout;

  /**
   * Parameters are passed positionally in lookup order. Most are TextViews or ImageViews, so a
   * reordering mistake would compile and bind views to the wrong fields.
   */
  private ActivityPaywallSpecialOfferBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatar, @NonNull TextView avatarPrice, @NonNull ImageView bg,
      @NonNull TextView boostPrice, @NonNull TextView buttonBillingTerms,
      @NonNull Button buttonContinue, @NonNull TextView buttonSkip,
      @NonNull TextView buttonTermsConditions, @NonNull CardView cardView,
      @NonNull ImageView frame, @NonNull View line, @NonNull LinearLayout linksLayout,
      @NonNull FrameLayout loadingLayout, @NonNull GradientTextView price,
      @NonNull TextView timerText, @NonNull LinearLayout titlesLayout) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarPrice = avatarPrice;
    this.bg = bg;
    this.boostPrice = boostPrice;
    this.buttonBillingTerms = buttonBillingTerms;
    this.buttonContinue = buttonContinue;
    this.buttonSkip = buttonSkip;
    this.buttonTermsConditions = buttonTermsConditions;
    this.cardView = cardView;
    this.frame = frame;
    this.line = line;
    this.linksLayout = linksLayout;
    this.loadingLayout = loadingLayout;
    this.price = price;
    this.timerText = timerText;
    this.titlesLayout = titlesLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaywallSpecialOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root starts out detached and without
    // container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaywallSpecialOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own root; passing the parent still
    // lets it build matching layout parameters.
    View root = inflater.inflate(R.layout.activity_paywall_special_offer, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaywallSpecialOfferBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block and reports its id.
    int id;
    // The sixteen checks run in field order, and id keeps the last one tried. If timerText and
    // titlesLayout were both absent, the break at timerText means only that name is reported.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarPrice;
      TextView avatarPrice = ViewBindings.findChildViewById(rootView, id);
      if (avatarPrice == null) {
        break missingId;
      }

      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.boostPrice;
      TextView boostPrice = ViewBindings.findChildViewById(rootView, id);
      if (boostPrice == null) {
        break missingId;
      }

      id = R.id.buttonBillingTerms;
      TextView buttonBillingTerms = ViewBindings.findChildViewById(rootView, id);
      if (buttonBillingTerms == null) {
        break missingId;
      }

      id = R.id.buttonContinue;
      Button buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.buttonSkip;
      TextView buttonSkip = ViewBindings.findChildViewById(rootView, id);
      if (buttonSkip == null) {
        break missingId;
      }

      id = R.id.buttonTermsConditions;
      TextView buttonTermsConditions = ViewBindings.findChildViewById(rootView, id);
      if (buttonTermsConditions == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.frame;
      ImageView frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.line;
      // The declared type View accepts whatever findChildViewById returns, so this lookup fails
      // only when the id is absent, never on type.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.linksLayout;
      LinearLayout linksLayout = ViewBindings.findChildViewById(rootView, id);
      if (linksLayout == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.price;
      GradientTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.timerText;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.titlesLayout;
      LinearLayout titlesLayout = ViewBindings.findChildViewById(rootView, id);
      if (titlesLayout == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root must be a ConstraintLayout, or the cast
      // throws ClassCastException.
      return new ActivityPaywallSpecialOfferBinding((ConstraintLayout) rootView, avatar, avatarPrice,
          bg, boostPrice, buttonBillingTerms, buttonContinue, buttonSkip, buttonTermsConditions,
          cardView, frame, line, linksLayout, loadingLayout, price, timerText, titlesLayout);
    }
    // getResourceName turns the failing numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
