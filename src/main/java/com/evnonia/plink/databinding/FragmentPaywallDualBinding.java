/*
 * Binds the fragment_paywall_dual layout. Its RelativeLayout root holds text views, a bottom
 * LinearLayout and four included sections: a features block, a top block, and two plan blocks that
 * share one binding type. Either inflate overload inflates the layout and forwards its root to
 * bind, and bind can also wrap a tree that already exists. Bind looks up the twelve children by id
 * in field order, wraps each included section in its nested binding as soon as it is found, and
 * builds the object only when all are present. A missing id ends the search and becomes a
 * NullPointerException carrying the resource name.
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
 * Every reference is final and set once, so the binding always describes the tree it was bound to.
 */
public final class FragmentPaywallDualBinding implements ViewBinding {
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

  @NonNull
  public final ContentPaywallFeaturesSoftBinding featuresLayout;

  /**
   * lifetime and weekly are separate ContentPaywallDualPlanBinding instances over two different
   * included views. The same field names inside each refer to different views, so always reach
   * them through the right plan.
   */
  @NonNull
  public final ContentPaywallDualPlanBinding lifetime;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ContentPaywallTopVideoBinding topLayout;

  @NonNull
  public final ContentPaywallDualPlanBinding weekly;

  private FragmentPaywallDualBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull TextView buttonBillingTerms,
      @NonNull TextView buttonPay, @NonNull TextView buttonSkipFreeTrial,
      @NonNull TextView buttonTermsConditions, @NonNull TextView causeLimit, @NonNull TextView cost,
      @NonNull ContentPaywallFeaturesSoftBinding featuresLayout,
      @NonNull ContentPaywallDualPlanBinding lifetime, @NonNull TextView subtitle,
      @NonNull ContentPaywallTopVideoBinding topLayout, @NonNull ContentPaywallDualPlanBinding weekly) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.buttonBillingTerms = buttonBillingTerms;
    this.buttonPay = buttonPay;
    this.buttonSkipFreeTrial = buttonSkipFreeTrial;
    this.buttonTermsConditions = buttonTermsConditions;
    this.causeLimit = causeLimit;
    this.cost = cost;
    this.featuresLayout = featuresLayout;
    this.lifetime = lifetime;
    this.subtitle = subtitle;
    this.topLayout = topLayout;
    this.weekly = weekly;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaywallDualBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaywallDualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // while still returning the inflated view itself, which is what bind has to search and cast.
    View root = inflater.inflate(R.layout.fragment_paywall_dual, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; otherwise this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaywallDualBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The block can only be left by a break, since its last statement returns. Every break comes
    // right after a failed lookup, so id names the first view that could not be found.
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
      View featuresLayout = ViewBindings.findChildViewById(rootView, id);
      if (featuresLayout == null) {
        break missingId;
      }
      // Nested bindings are created mid-sequence. This one is built even when a later lookup, such
      // as weekly, fails, and it is then discarded along with the rest.
      ContentPaywallFeaturesSoftBinding binding_featuresLayout = ContentPaywallFeaturesSoftBinding.bind(featuresLayout);

      id = R.id.lifetime;
      View lifetime = ViewBindings.findChildViewById(rootView, id);
      if (lifetime == null) {
        break missingId;
      }
      // The same binding class is used here and for weekly below; the two differ only in the id
      // they were found under.
      ContentPaywallDualPlanBinding binding_lifetime = ContentPaywallDualPlanBinding.bind(lifetime);

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.topLayout;
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      // Wraps the top block after its presence check, as with the other included sections.
      ContentPaywallTopVideoBinding binding_topLayout = ContentPaywallTopVideoBinding.bind(topLayout);

      id = R.id.weekly;
      View weekly = ViewBindings.findChildViewById(rootView, id);
      if (weekly == null) {
        break missingId;
      }
      ContentPaywallDualPlanBinding binding_weekly = ContentPaywallDualPlanBinding.bind(weekly);

      // The root cast happens last, so a wrongly typed root surfaces as ClassCastException only
      // after all twelve children were found.
      return new FragmentPaywallDualBinding((RelativeLayout) rootView, bottomLayout,
          buttonBillingTerms, buttonPay, buttonSkipFreeTrial, buttonTermsConditions, causeLimit,
          cost, binding_featuresLayout, binding_lifetime, subtitle, binding_topLayout, binding_weekly);
    }
    // Maps the failed numeric id back to its resource name, so a missing weekly section is
    // reported by a name ending in id/weekly rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
