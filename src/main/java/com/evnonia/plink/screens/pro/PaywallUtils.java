/*
 * Turns Play Billing ProductDetails into the text a paywall shows, and decides whether a paywall
 * may or must be shown. The subscription methods read only the first subscription offer and pick
 * phases from it. A free single-cycle phase gives the trial length, and the first paid, endlessly
 * recurring phase gives the billing period and price. Billing periods are matched only as P1W,
 * P1M, P3M and P1Y; any other code, or a missing offer or phase, falls back to the no_data string.
 * Once the hard-paywall choice is computed, it is written back through ISettings, so later calls
 * return it at once.
 */
package com.evnonia.plink.screens.pro;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.ProductDetails;
import com.evnonia.plink.Product;
import com.evnonia.plink.R;
import com.evnonia.plink.ab.AbEngine;
import com.evnonia.plink.settings.ISettings;

import java.util.List;
import java.util.Objects;

/**
 * Static methods to extract paywall parameters from ProductDetails
 */
public final class PaywallUtils {
	private PaywallUtils() {
	}

	/**
	 * True only when settings do not report premium and the named feature flag is off; both must
	 * hold.
	 */
	public static boolean canShowPaywall(ISettings settings) {
		return !settings.supposedIsPremium() && !AbEngine.Companion.isFeatureFlagOn("ios-android-korea-force_soft");
	}

	/**
	 * The message text depends on isLifetime. The single button has no listener, so tapping it
	 * only dismisses the dialog.
	 */
	public static void showBillingTerms(Context context, boolean isLifetime) {
		new AlertDialog.Builder(context, R.style.LoginV2Alert)
				.setTitle(context.getString(R.string.pay_pro_1_billing_terms))
				.setMessage(context.getString(isLifetime ? R.string.pro_google_play_lifetime : R.string.pro_google_play))
				.setPositiveButton(context.getString(R.string.got_it), null)
				.show();
	}

	/**
	 * Android Hard-paywall
	 * The user must not be a lifetime user and not the app version that will force to soft paywall.
	 * Once decided, the state is stored as on or off.
	 */
	public static boolean isHardPaywallRequired(ISettings settings) {

		// A stored on or off is final and is returned without checking flags or the campaign
		// again.
		final ISettings.HardPaywallState state = settings.getHardPaywallState();
		switch (state) {
			case on:
				return true;
			case off:
				return false;

			default: {
				// This early exit and the campaign exit below return false without saving a state,
				// so they are checked again on every call.
				if (AbEngine.Companion.isFeatureFlagOn("android-soft-for-app-version")) {
					return false;
				}
				final String campaign = settings.getInstallCampaign();
				// The match ignores case, e.g. a campaign "Spring_LIFETIME" gives false.
				if (campaign != null && campaign.toLowerCase().contains("lifetime")) {
					return false;
				}

				boolean enabled = false;
				final boolean unknownState = state == ISettings.HardPaywallState.unknown;

				// Only an unknown state can move to pending, and only while this flag is on. The
				// state is read again below so that this change is seen.
				if (unknownState &&
						AbEngine.Companion.isFeatureFlagOn("ios-android-hard-feature-flag")) {
					settings.setHardPaywallState(ISettings.HardPaywallState.pending);
				}

				switch (settings.getHardPaywallState()) {
					case pending:
						enabled = true;
						break;

					// A state still unknown here means the flag was off, so the result depends
					// only on whether an applied promo code is present.
					case unknown:
						enabled = settings.getAppliedPromocode() != null;
						break;

					// Any other state leaves enabled false.
					default:
				}

				// The result is stored as on or off, so the next call returns from the first
				// switch.
				settings.setHardPaywallState(enabled ? ISettings.HardPaywallState.on : ISettings.HardPaywallState.off);
				return enabled;
			}
		}
	}

	/**
	 * Maps a billing-period code to its per-period label, e.g. "P3M" gives discount_per_p3m and
	 * "P6M" gives no_data.
	 */
	public static String getPeriodString(Context context, String period) {
		switch (period) {
			case "P1W":
				return context.getString(R.string.discount_per_p1w);
			case "P1M":
				return context.getString(R.string.discount_per_p1m);
			case "P3M":
				return context.getString(R.string.discount_per_p3m);
			case "P1Y":
				return context.getString(R.string.discount_per_p1y);
			default:
				return context.getString(R.string.no_data);
		}
	}

	public static String getPeriodString(Context context, ProductDetails productDetails) {
		final List<ProductDetails.SubscriptionOfferDetails> offerDetails = productDetails.getSubscriptionOfferDetails();
		if (offerDetails == null || offerDetails.isEmpty()) {
			return context.getString(R.string.no_data);
		}

		// Only the first offer is read, and its first paid recurring phase supplies the period.
		final ProductDetails.PricingPhase pricingPhase = findSubsPricingPhase(offerDetails.get(0));
		if (pricingPhase != null) {
			return getPeriodString(context, pricingPhase.getBillingPeriod());
		}
		return context.getString(R.string.no_data);
	}


	/**
	 * With trialDays above zero, a known period picks the text with trial days and price. An
	 * unknown period falls through to the no-trial switch, misses again and gives no_data. With 0
	 * days, "P1M" picks paywall_contidions_p1m_no_trial.
	 */
	private static String createCostText(Context context, int trialDays, String billingPeriod, String costBeforeTrial) {
		if (trialDays > 0) {
			switch (billingPeriod) {
				case "P1W":
					return context.getString(R.string.paywall_contidions_p1w, trialDays, costBeforeTrial);
				case "P1M":
					return context.getString(R.string.paywall_contidions_p1m, trialDays, costBeforeTrial);
				case "P3M":
					return context.getString(R.string.paywall_contidions_p3m, trialDays, costBeforeTrial);
				case "P1Y":
					return context.getString(R.string.paywall_contidions_p1y, trialDays, costBeforeTrial);
			}
		}

		switch (billingPeriod) {
			case "P1W":
				return context.getString(R.string.paywall_contidions_p1w_no_trial, costBeforeTrial);
			case "P1M":
				return context.getString(R.string.paywall_contidions_p1m_no_trial, costBeforeTrial);
			case "P3M":
				return context.getString(R.string.paywall_contidions_p3m_no_trial, costBeforeTrial);
			case "P1Y":
				return context.getString(R.string.paywall_contidions_p1y_no_trial, costBeforeTrial);
		}
		return context.getString(R.string.no_data);
	}

	/**
	 * Returns the first phase that costs 0 micros and runs exactly one billing cycle, or null. A
	 * free phase with two cycles is not treated as a trial.
	 */
	public static ProductDetails.PricingPhase findTrialPricingPhase(ProductDetails.SubscriptionOfferDetails offerDetails) {
		final ProductDetails.PricingPhases phases = offerDetails.getPricingPhases();
		for (ProductDetails.PricingPhase pricingPhase : phases.getPricingPhaseList()) {
			if (pricingPhase.getPriceAmountMicros() == 0 && pricingPhase.getBillingCycleCount() == 1) {
				return pricingPhase;
			}
		}
		return null;
	}

	/**
	 * Returns the first phase with a positive price that recurs without end, so a discounted phase
	 * with a finite cycle count is skipped. Returns null when no phase matches.
	 */
	public static ProductDetails.PricingPhase findSubsPricingPhase(ProductDetails.SubscriptionOfferDetails offerDetails) {
		final ProductDetails.PricingPhases phases = offerDetails.getPricingPhases();
		for (ProductDetails.PricingPhase pricingPhase : phases.getPricingPhaseList()) {
			if (pricingPhase.getPriceAmountMicros() > 0 &&
					pricingPhase.getRecurrenceMode() == ProductDetails.RecurrenceMode.INFINITE_RECURRING) {
				return pricingPhase;
			}
		}
		return null;
	}

	public static ProductDetails.PricingPhase findSubsPricingPhase(ProductDetails productDetails) {
		final List<ProductDetails.SubscriptionOfferDetails> offerDetails = productDetails.getSubscriptionOfferDetails();
		if (offerDetails == null || offerDetails.isEmpty()) {
			return null;
		}
		return findSubsPricingPhase(offerDetails.get(0));
	}

	/**
	 * Products that Product.isInapp reports are priced from their one-time offer. All others
	 * combine the trial days with the recurring phase's period and price.
	 */
	public static String createCostText(Context context, ProductDetails productDetails) {
		if (Product.isInapp(productDetails.getProductId())) {
			ProductDetails.OneTimePurchaseOfferDetails offerDetails = productDetails.getOneTimePurchaseOfferDetails();
			// Throws when an in-app product has no one-time offer, whereas getFormattedPrice falls
			// back to no_data in that case.
			Objects.requireNonNull(offerDetails);
			String price = offerDetails.getFormattedPrice();
			return context.getString(R.string.pay_pro_lifetime_cost_description, price);
		}
		ProductDetails.PricingPhase pricingPhase = findSubsPricingPhase(productDetails);
		if (pricingPhase != null) {
			return createCostText(context, getDaysFromTrialPeriod(productDetails),
					pricingPhase.getBillingPeriod(), pricingPhase.getFormattedPrice());
		}
		return context.getString(R.string.no_data);
	}

	/**
	 * Returns an empty string, not null, when no paid recurring phase exists.
	 */
	public static String getBillingPeriod(ProductDetails productDetails) {
		final ProductDetails.PricingPhase pricingPhase = findSubsPricingPhase(productDetails);
		return pricingPhase != null ? pricingPhase.getBillingPeriod() : "";
	}

	public static String getFormattedPrice(Context context, ProductDetails productDetails) {
		if (Product.isInapp(productDetails.getProductId())) {
			ProductDetails.OneTimePurchaseOfferDetails offerDetails = productDetails.getOneTimePurchaseOfferDetails();
			return offerDetails != null ? offerDetails.getFormattedPrice() : context.getString(R.string.no_data);
		}
		ProductDetails.PricingPhase pricingPhase = findSubsPricingPhase(productDetails);
		return pricingPhase != null ? pricingPhase.getFormattedPrice() : context.getString(R.string.no_data);
	}


	/**
	 * Returns 0 when there is no offer, no free single-cycle phase in the first offer, or an
	 * unparsable period.
	 */
	public static int getDaysFromTrialPeriod(ProductDetails productDetails) {
		final List<ProductDetails.SubscriptionOfferDetails> offerDetails = productDetails.getSubscriptionOfferDetails();
		if (offerDetails != null && !offerDetails.isEmpty()) {
			ProductDetails.PricingPhase pricingPhase = findTrialPricingPhase(offerDetails.get(0));
			if (pricingPhase != null) {
				return getDaysFromTrialPeriod(pricingPhase.getBillingPeriod());
			}
		}
		return 0;
	}

	/**
	 * Accepts only codes that start with P and end in D or W; the digits between them are
	 * multiplied by 7 for weeks. E.g. "P3D" gives 3, "P2W" gives 14 and "P1M" gives 0.
	 */
	public static int getDaysFromTrialPeriod(String trialPeriod) {
		if (trialPeriod == null || !trialPeriod.startsWith("P") ||
				!(trialPeriod.endsWith("D") || trialPeriod.endsWith("W"))) {
			return 0;
		}

		int multiplier = 1;
		try {
			if (trialPeriod.endsWith("W")) {
				multiplier = 7;
			}
			return multiplier * Integer.parseInt(trialPeriod.substring(1, trialPeriod.length() - 1));
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Whole weeks use the weeks plural, e.g. 14 days gives 2 weeks, while 10 days uses the days
	 * plural. An input of 0 divides evenly and so takes the weeks form with 0.
	 */
	public static String formatTrialDaysText(Context context, int days) {
		if (days % 7 == 0) {
			int weeks = days / 7;
			return context.getResources().getQuantityString(R.plurals.free_for_x_weeks, weeks, weeks);
		}
		return context.getResources().getQuantityString(R.plurals.free_for_d_days, days, days);
	}
}
