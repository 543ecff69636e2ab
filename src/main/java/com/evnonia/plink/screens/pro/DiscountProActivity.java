/*
 * Discount paywall that shows the original product's price struck through beside the discounted
 * product's price and billing period, and buys the discounted product through the base purchase
 * flow. newIntent stores both SKUs, the flow, an optional Custom and a flag, and onCreate looks up
 * the matching product details in Billing.get() to build the labels. With the flag set, opening
 * the screen also updates the commercial attributes so the discount is no longer shown. Custom
 * carries a title, a subtitle and whether the back button is visible, and travels in the intent as
 * a Parcelable.
 */
package com.evnonia.plink.screens.pro;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.ProductDetails;
import com.evnonia.plink.Billing;
import com.evnonia.plink.Product;
import com.evnonia.plink.R;
import com.evnonia.plink.content.CommercialAttributesUpdate;
import com.evnonia.plink.screens.WebViewActivity;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.UiUtil;

public class DiscountProActivity extends BasePayProActivity {
	/**
	 * Only SKUs go into the intent, so before and discount must be non-null; custom may be null,
	 * and the screen then keeps its layout texts.
	 */
	public static Intent newIntent(Context context, String flow, Product before, Product discount, Custom custom, boolean dismissDiscountRemotely) {
		return new Intent(context, DiscountProActivity.class)
				       .putExtra("productBefore", before.getSku())
				       .putExtra("productDiscounted", discount.getSku())
				       .putExtra("flow", flow)
				       .putExtra("dismissDiscountRemotely", dismissDiscountRemotely)
				       .putExtra("custom", custom);
	}

	/**
	 * Assigned in onCreate, so showLoading and hideLoading work only after that point.
	 */
	private View loadingLayout;

	@Override
	public void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideLoading() {
		loadingLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UiUtil.changeAppLanguage(this);
		setContentView(R.layout.activity_pay_pro_discount);

		findViewById(R.id.buttonBack).setOnClickListener(view -> onBackPressed());

		Window window = getWindow();
		// Makes the status bar translucent and colors both system bars with the pro background
		// color.
		window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.setNavigationBarColor(ContextCompat.getColor(this, R.color.plink_pro_background));
		window.setStatusBarColor(ContextCompat.getColor(this, R.color.plink_pro_background));

		loadingLayout = findViewById(R.id.loadingLayout);

		Billing billing = Billing.get();
		final ProductDetails beforeDetails = billing.getProduct(Product.ofSku(getIntent().getStringExtra("productBefore")));
		final ProductDetails discountDetails = billing.getProduct(Product.ofSku(getIntent().getStringExtra("productDiscounted")));

		// Periods are ISO 8601 durations; a discounted monthly product gives "P1M", so the
		// per-month label and the button text formatted with the new price are shown.
		String before = PaywallUtils.getBillingPeriod(beforeDetails);
		String after = PaywallUtils.getBillingPeriod(discountDetails);
		String formattedPriceAfter = PaywallUtils.getFormattedPrice(this, discountDetails);

		TextView oldPriceView = findViewById(R.id.oldPrice);
		oldPriceView.setPaintFlags(oldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		oldPriceView.setText(PaywallUtils.getFormattedPrice(this, beforeDetails));

		TextView textPeriodBefore = findViewById(R.id.oldPeriod);
		textPeriodBefore.setPaintFlags(oldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		TextView textPeriodAfter = findViewById(R.id.newPeriod);
		TextView newPriceView = findViewById(R.id.newPrice);
		TextView payButtonText = findViewById(R.id.buttonPayText);

		newPriceView.setText(formattedPriceAfter);
		switch (after) {
			case "P1W":
				textPeriodAfter.setText(R.string.discount_per_p1w);
				payButtonText.setText(getString(R.string.discount_price_description_p1w, formattedPriceAfter));
				break;
			case "P1M":
				textPeriodAfter.setText(R.string.discount_per_p1m);
				payButtonText.setText(getString(R.string.discount_price_description_p1m, formattedPriceAfter));
				break;
			case "P3M":
				textPeriodAfter.setText(R.string.discount_per_p3m);
				payButtonText.setText(getString(R.string.discount_price_description_p3m, formattedPriceAfter));
				break;
			case "P1Y":
				textPeriodAfter.setText(R.string.discount_per_p1y);
				payButtonText.setText(getString(R.string.discount_price_description_p1y, formattedPriceAfter));
				break;
			// Any other period, such as "P6M", shows "--" in both places.
			default:
				textPeriodAfter.setText("--");
				payButtonText.setText("--");
				break;
		}

		// A lifetime product id wins over any period string and shows the one-time label; the
		// checks are written as "P1W".equals(before), so a null period falls through to "--".
		if (Product.isLifetime(beforeDetails.getProductId())) {
			textPeriodBefore.setText(R.string.discount_period_once);
		} else if ("P1W".equals(before)) {
			textPeriodBefore.setText(R.string.discount_per_p1w);
		} else if ("P1M".equals(before)) {
			textPeriodBefore.setText(R.string.discount_per_p1m);
		} else if ("P3M".equals(before)) {
			textPeriodBefore.setText(R.string.discount_per_p3m);
		} else if ("P1Y".equals(before)) {
			textPeriodBefore.setText(R.string.discount_per_p1y);
		} else {
			textPeriodBefore.setText("--");
		}

		// Logs the click before pay starts billing; success and failure are then handled by the
		// base class.
		findViewById(R.id.buttonPay).setOnClickListener(view -> {
			AmplitudeEvents.logProSubsClick(discountDetails.getProductId());
			pay(discountDetails);
		});

		View termsConditions = findViewById(R.id.termsConditions);
		// findViewById returns null when the layout has no such view, so these links are set up
		// only if they exist.
		if (termsConditions != null) {
			termsConditions.setOnClickListener(v -> WebViewActivity.showAgreement(this));
		}

		View billingTerms = findViewById(R.id.billingTerms);
		if (billingTerms != null) {
			billingTerms.setOnClickListener(v -> showBillingTerms());
		}

		Custom custom = getIntent().getParcelableExtra("custom");

		if (custom != null) {
			((TextView) findViewById(R.id.title)).setText(custom.title);
			((TextView) findViewById(R.id.subtitle)).setText(custom.subtitle);
			// INVISIBLE keeps the button's space in the layout, and system back still reaches
			// onBackPressed.
			findViewById(R.id.buttonBack).setVisibility(custom.closable ? View.VISIBLE : View.INVISIBLE);
		}

		AmplitudeEvents.logProAboutView(getIntent().getStringExtra("flow"), discountDetails.getProductId(), null, null);

		// Defaults to false when the extra is missing; the update is fire-and-forget and runs on
		// every onCreate, including when the activity is recreated.
		if (getIntent().getBooleanExtra("dismissDiscountRemotely", false)) {
			CommercialAttributesUpdate update = new CommercialAttributesUpdate();
			update.setShowDiscount(false);
			RxUtils.doAsyncAndIgnoreResult(mainRepository.updateCommercialAttributes(update));
		}
	}

	private void showBillingTerms() {
		// A null positive listener means the button simply dismisses the dialog.
		new AlertDialog.Builder(this, R.style.LoginV2Alert)
				.setTitle(getString(R.string.pay_pro_1_billing_terms))
				.setMessage(getString(R.string.pro_google_play))
				.setPositiveButton(getString(R.string.got_it), null)
				.show();
	}

	public static final class Custom implements Parcelable {
		public static final Creator<Custom> CREATOR = new Creator<Custom>() {
			@Override
			public Custom createFromParcel(Parcel in) {
				return new Custom(in);
			}

			@Override
			public Custom[] newArray(int size) {
				return new Custom[size];
			}
		};
		private final String title;
		private final String subtitle;
		private final boolean closable;

		public Custom(String title, String subtitle, boolean closable) {
			this.title = title;
			this.subtitle = subtitle;
			this.closable = closable;
		}

		/**
		 * Reads must follow the write order in writeToParcel: title, subtitle, then the int flag,
		 * where 1 means closable.
		 */
		Custom(Parcel in) {
			title = in.readString();
			subtitle = in.readString();
			closable = in.readInt() == 1;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(title);
			dest.writeString(subtitle);
			// The boolean is stored as an int, 1 for true and 0 for false, and the parcel
			// constructor turns it back into a boolean.
			dest.writeInt(closable ? 1 : 0);
		}
	}
}
