/*
 * Base paywall activity that buys a subscription product and reports the outcome to the screen
 * that opened it. A subclass passes a product to pay, which runs the billing purchase; the product
 * id and purchase token then go to the main repository, and on success the activity logs the
 * purchase, starts a user sync, returns RESULT_OK and finishes. onCreate must run before pay,
 * because it fills the repositories, settings, flow and return intent. Subclasses supply the
 * loading indicator through ILoadingView.
 */
package com.evnonia.plink.screens.pro;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.evnonia.plink.Billing;
import com.evnonia.plink.content.FullUserVM;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.general.ILoadingView;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public abstract class BasePayProActivity extends AppCompatActivity implements ILoadingView {
	final CompositeDisposable compositeDisposable = new CompositeDisposable();
	final PaywallEngine paywallEngine = new PaywallEngine();

	PlinkRepository mainRepository;

	IUsersRepository usersRepository;

	ISettings settings;

	private String flow;
	private Intent returnData;
	private boolean userBecamePro;

	void pay(ProductDetails details) {
		compositeDisposable.clear();
		// A billing error only reaches onBillingFailed, which logs it; no loading indicator is
		// shown at that stage, so there is nothing to hide.
		compositeDisposable.add(new PaySubscriptionCase(Billing.get(), details).pay(this)
		                                                                       .subscribeOn(AndroidSchedulers.mainThread())
		                                                                       .observeOn(AndroidSchedulers.mainThread())
		                                                                       .subscribe(purchase -> onPurchaseFound(
				                                                                       details,
				                                                                       purchase
		                                                                       ), this::onBillingFailed));
	}

	/**
	 * A PayException logs its own code; any other error logs code 0 with the class and message,
	 * for example "class java.io.IOException: timeout".
	 */
	private void onBillingFailed(Throwable error) {
		if (error instanceof PayException) {
			PayException exception = (PayException) error;
			AmplitudeEvents.logProError(exception.getCode(), error.getMessage());
		} else {
			AmplitudeEvents.logProError(0, error.getClass() + ": " + error.getMessage());
		}
	}

	/**
	 * The indicator stays visible until the server call completes or fails, and both onPurchased
	 * and onProAccountPayFail hide it.
	 */
	private void onPurchaseFound(ProductDetails details, Purchase purchase) {
		showLoading();
		compositeDisposable.add(
				mainRepository.payProduct(details.getProductId(), purchase.getPurchaseToken()).compose(RxUtils.asyncCompletable()).subscribe(
						() -> onPurchased(details, purchase), this::onProAccountPayFail
				));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UiUtil.changeAppLanguage(this);

		mainRepository = Repository.main();
		usersRepository = Repository.users();
		settings = SettingsInstance.get();

		flow = getIntent().getStringExtra("flow");

		// Built once, so the purchase path and the back path return the same flow and "additional"
		// bundle to the caller.
		returnData = new Intent();
		returnData.putExtra("flow", flow);
		returnData.putExtra("additional", getIntent().getBundleExtra("additional"));

		// Only changes to the user whose slug matches the stored settings slug count; errors on
		// this stream are ignored.
		compositeDisposable.add(
				usersRepository.observeFullUserChanges()
				               .filter(it -> it.getSlug().equals(settings.getSlug()))
				               .observeOn(AndroidSchedulers.mainThread())
				               .subscribe(this::onUserChanged, RxUtils.ignore())
		);
	}

	private void onUserChanged(FullUserVM user) {
		// Keeps the most recent premium state, so back reports success if the user became premium
		// while the screen was open.
		userBecamePro = user.isPremium();
	}

	@Override
	protected void onDestroy() {
		// After dispose, any later add to the composite is disposed at once instead of running.
		compositeDisposable.dispose();
		super.onDestroy();
	}

	private void onPurchased(ProductDetails skuDetails, Purchase purchase) {
		hideLoading();
		paywallEngine.logSubscriptionBuyed(flow, skuDetails);
		// Sync runs in the background; its result does not delay finish.
		RxUtils.doAsyncAndIgnoreResult(usersRepository.syncUserAndPublishChanges());
		setResult(RESULT_OK, returnData);
		finish();
	}

	public static String extractFlow(Intent data) {
		// Returns null when there is no result intent or it has no "flow" extra.
		return data != null ? data.getStringExtra("flow") : null;
	}

	@Override
	public void onBackPressed() {
		setResult(userBecamePro ? RESULT_OK : RESULT_CANCELED, returnData);
		super.onBackPressed();
	}

	private void onProAccountPayFail(Throwable error) {
		hideLoading();
		StringUtils.handleError(error);
	}
}
