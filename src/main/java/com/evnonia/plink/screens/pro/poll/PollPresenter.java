/*
 * Drives the poll. On creation it sends an update that sets needShowPoll to false and starts
 * listening for purchases. On Continue it logs the answer and routes the view. Every view action
 * is handed to postResume.
 */
package com.evnonia.plink.screens.pro.poll;

import com.evnonia.plink.content.CommercialAttributesUpdate;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

class PollPresenter extends BasePresenter<IPollView> {
	private final CompositeDisposable compositeDisposable = new CompositeDisposable();

	PollPresenter() {
		PlinkRepository repository = Repository.main();
		// A purchase made while the poll is open closes it, and errors from the stream are
		// ignored. The subscription is held in compositeDisposable until onDestroy disposes it.
		compositeDisposable.add(repository.observeProductPaying()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onProductPayed, RxUtils.ignore()));

		CommercialAttributesUpdate commercialAttributesUpdate = new CommercialAttributesUpdate();
		// Sent once per presenter with its result ignored, so the update goes out even if the user
		// leaves without answering.
		commercialAttributesUpdate.setNeedShowPoll(false);
		RxUtils.doAsyncAndIgnoreResult(repository.updateCommercialAttributes(commercialAttributesUpdate));
	}

	private void onProductPayed(String productId) {
		postResume(IPollView::goBack);
	}

	@Override
	protected void onDestroy() {
		compositeDisposable.dispose();
		super.onDestroy();
	}

	void fireContinueClick(Answer answer) {
		AmplitudeEvents.logCancelAnswer(answer.getId());
		// Only the "price" answer leads to the discount paywall; any other id just closes the
		// poll.
		if ("price".equals(answer.getId())) {
			postResume(IPollView::openDiscountPaywall);
		}
		else {
			postResume(IPollView::goBack);
		}
	}
}
