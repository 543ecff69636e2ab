/*
 * Binds the fragment_pay_pro_image layout under a RelativeLayout root: text views for the title,
 * price and several buttons, a bottom LinearLayout, and two included sections exposed as their own
 * binding objects. The inflate overloads create the tree and pass its root to bind, which finds
 * each of the eleven child views by id in a fixed order. Plain views are stored directly. For
 * featuresLayout and topLayout, the found view is passed to ContentPaywallFeaturesSoftBinding.bind
 * and ContentPaywallTopVideoBinding.bind, and those bindings become the fields. If any id is not
 * found, bind throws a NullPointerException naming it instead of returning a partial binding.
 */
package com.evnonia.plink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnonia.plink.R;

/**
 * Final fields only, so the references captured by bind stay fixed for the life of the binding.
 */
public final class FragmentPayProImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView buttonBillingTerms;

  @NonNull
  public final TextView buttonPay;

  @NonNull
  public final TextView buttonSkipFreeTrial;

  @NonNull
  public final TextView buttonTermsConditions;

  @NonNull
  public final TextView causeLimit;

  @NonNull
  public final TextView cost;

  /**
   * Not a view but the binding for the view found under featuresLayout; the views inside it are
   * reached through that object's own fields.
   */
  @NonNull
  public final ContentPaywallFeaturesSoftBinding featuresLayout;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Follows the same pattern as featuresLayout, wrapping the topLayout view in a
   * ContentPaywallTopVideoBinding.
   */
  @NonNull
  public final ContentPaywallTopVideoBinding topLayout;

  private FragmentPayProImageBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull TextView buttonBillingTerms,
      @NonNull TextView buttonPay, @NonNull TextView buttonSkipFreeTrial,
      @NonNull TextView buttonTermsConditions, @NonNull TextView causeLimit, @NonNull TextView cost,
      @NonNull ContentPaywallFeaturesSoftBinding featuresLayout, @NonNull TextView subtitle,
      @NonNull TextView title, @NonNull ContentPaywallTopVideoBinding topLayout) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.buttonBillingTerms = buttonBillingTerms;
    this.buttonPay = buttonPay;
    this.buttonSkipFreeTrial = buttonSkipFreeTrial;
    this.buttonTermsConditions = buttonTermsConditions;
    this.causeLimit = causeLimit;
    this.cost = cost;
    this.featuresLayout = featuresLayout;
    this.subtitle = subtitle;
    this.title = title;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPayProImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayProImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. attachToRoot stays false so that root is the
    // inflated RelativeLayout, which bind must receive, rather than the parent the inflater would
    // return when attaching.
    View root = inflater.inflate(R.layout.fragment_pay_pro_image, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPayProImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so the break on a null result carries the failing id out
    // of the block. Views are checked in field order, so with two missing views the earlier one is
    // reported; for example cost is reported before title.
    missingId: {
      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.buttonBillingTerms;
      TextView buttonBillingTerms = ViewBindings.findChildViewById(rootView, id);
      if (buttonBillingTerms == null) {
        break missingId;
      }

      id = R.id.buttonPay;
      TextView buttonPay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPay == null) {
        break missingId;
      }

      id = R.id.buttonSkipFreeTrial;
      TextView buttonSkipFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (buttonSkipFreeTrial == null) {
        break missingId;
      }

      id = R.id.buttonTermsConditions;
      TextView buttonTermsConditions = ViewBindings.findChildViewById(rootView, id);
      if (buttonTermsConditions == null) {
        break missingId;
      }

      id = R.id.causeLimit;
      TextView causeLimit = ViewBindings.findChildViewById(rootView, id);
      if (causeLimit == null) {
        break missingId;
      }

      id = R.id.cost;
      TextView cost = ViewBindings.findChildViewById(rootView, id);
      if (cost == null) {
        break missingId;
      }

      id = R.id.featuresLayout;
      // Looked up as a plain View because only its presence is checked here; its concrete type is
      // left to the nested binding.
      View featuresLayout = ViewBindings.findChildViewById(rootView, id);
      if (featuresLayout == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives a view. Anything
      // it throws passes straight out of this method, without the missing-id message below.
      ContentPaywallFeaturesSoftBinding binding_featuresLayout = ContentPaywallFeaturesSoftBinding.bind(featuresLayout);

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topLayout;
      // Checked and wrapped exactly like featuresLayout.
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      ContentPaywallTopVideoBinding binding_topLayout = ContentPaywallTopVideoBinding.bind(topLayout);

      // The cast fixes the root type: a layout whose root is not a RelativeLayout fails here with
      // ClassCastException, even if every child was found.
      return new FragmentPayProImageBinding((RelativeLayout) rootView, bottomLayout,
          buttonBillingTerms, buttonPay, buttonSkipFreeTrial, buttonTermsConditions, causeLimit,
          cost, binding_featuresLayout, subtitle, title, binding_topLayout);
    }
    // Converts the numeric id to its full resource name so the exception message names the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
