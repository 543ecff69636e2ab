/*
 * Holds the editable clip attributes behind the publish screen and turns them into a publish
 * request. Edits from the view write straight into the shared ClipAttrs, and onViewAttached
 * re-sends the clip, publishing state and button state on every attach. Publishing needs the
 * coding loader to be ready; otherwise it starts the install and publishes from
 * onDynamicFeatureReady. The publish use case runs asynchronously and reports progress through the
 * throttled observer. On completion or failure, the observer is reset and the publishing flag is
 * cleared.
 */
package com.evnonia.plink.screens.clips.publish;

import com.evnonia.plink.DynamicContentLoader;
import com.evnonia.plink.content.ClipPublishRequest;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.domain.LongProcessType;
import com.evnonia.plink.domain.PublishClipCase;
import com.evnonia.plink.domain.TrottledProgressObserver;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.screens.clips.common.ClipAttrs;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

public class ClipPublishPresenter extends BasePresenter<IClipPublishView> implements DynamicContentLoader.ActionListener {

	private final ClipAttrs attrs;
	private final PublishClipCase publishClipCase;
	private final DynamicContentLoader codingLoader;
	private final CompositeDisposable compositeDisposable = new CompositeDisposable();
	/**
	 * Relays progress from the publish use case to the view as displayProgress. It receives the
	 * presenter as a parameter instead of capturing it, and it is released in onDestroy.
	 */
	private final TrottledProgressObserver<ClipPublishPresenter> observer = new TrottledProgressObserver<ClipPublishPresenter>(250, this) {
		@Override
		protected void onProgressChanged(ClipPublishPresenter presenter, LongProcessType type, float progress) {
			presenter.callView(view -> view.displayProgress(type, progress));
		}
	};
	/**
	 * True from doPublishInternal until success or failure; the fragment reads it to block back
	 * navigation in the meantime.
	 */
	private boolean publishing;

	public ClipPublishPresenter(ClipAttrs attrs, ComponentProvider componentProvider, DynamicContentLoader codingLoader) {
		this.attrs = attrs;
		this.codingLoader = codingLoader;
		this.publishClipCase = componentProvider.provide(PublishClipCase.class);
		// Stays registered for the presenter's lifetime and is removed in onDestroy.
		codingLoader.registerActionListener(this);
	}

	@Override
	protected void onDestroy() {
		observer.release();
		codingLoader.unregisterListener(this);
		compositeDisposable.dispose();
		super.onDestroy();
	}

	@Override
	protected void onViewAttached(IClipPublishView view, boolean isFirstTime) {
		super.onViewAttached(view, isFirstTime);
		view.displayClip(attrs);
		view.displayPublishing(publishing);
		view.displayButtonPublish(canPublish());
	}

	/**
	 * If the loader is not ready, publishing continues later from onDynamicFeatureReady.
	 */
	public void firePublishClick() {
		if (codingLoader.ready()) {
			doPublishInternal();
		} else {
			codingLoader.startInstall();
		}
	}

	public boolean isPublishing() {
		return publishing;
	}

	private void setPublishing(boolean publishing) {
		this.publishing = publishing;
		callView(view -> view.displayPublishing(publishing));
	}

	/**
	 * The request is a snapshot of attrs at the moment it runs. Comments are sent as the inverse
	 * of the disable flag, and the game slug is null when no game is set. setPublishing(true)
	 * comes before subscribing, so the overlay and the back lock appear before any progress.
	 */
	public void doPublishInternal() {
		long start = attrs.getStartPosition();
		long duration = attrs.getResultDuration();
		ClipPublishRequest request = new ClipPublishRequest(attrs.getUri(), attrs.getWidth(), attrs.getHeight())
				.setCommentsEnabled(!attrs.isDisableComments())
				.setDuration(duration)
				.setStart(start)
				.setGameSlug(attrs.getGame() != null ? attrs.getGame().getSlug() : null)
				.setContentText(attrs.getContentText());
		setPublishing(true);
		compositeDisposable.add(publishClipCase.publishClip(request, observer)
				.compose(RxUtils.asyncSingle())
				.doOnSuccess((id) -> AmplitudeEvents.logClipCreated(id, attrs.getGame(), attrs.getType(), attrs.hasText(), !attrs.isDisableComments(), duration / 1000L))
				.ignoreElement()
				.subscribe(this::onPublished, this::onPublishingFailed));
	}

	private void onPublishingFailed(Throwable e) {
		observer.reset();
		setPublishing(false);
		callView(view -> view.showError(e));
	}

	private void onPublished() {
		observer.reset();
		setPublishing(false);
		// Leaving the flow waits for postResume, so it is not attempted while the view is paused.
		postResume(IClipPublishView::finishClipPublishingFlow);
	}

	@Override
	public void onDynamicFeatureProgress(int progressType, long current, long total) {
		callView(view -> view.displayDynamicFeatureLoading(progressType, current, total));
	}

	@Override
	public void onDynamicFeatureReady() {
		callView(IClipPublishView::displayDynamicFeatureReady);
		// Every ready notification from the loader starts doPublishInternal directly.
		doPublishInternal();
	}

	@Override
	public void onDynamicFeatureFail(Throwable t) {
		callView(view -> view.displayDynamicFeatureFail(t));
	}

	/**
	 * A selected game is the only requirement for enabling the post button.
	 */
	private boolean canPublish() {
		return attrs.getGame() != null;
	}

	public void fireContentTextEdited(CharSequence text) {
		// Stored on attrs at once, so a later publish sends the latest text; a null text stays
		// null.
		attrs.setContentText(text != null ? text.toString() : null);
	}

	public void fireCommentsChecked(boolean isChecked) {
		attrs.setDisableComments(!isChecked);
	}

	private void updatePublishButtonAvailability() {
		final boolean canPublish = canPublish();
		callView(view -> view.displayButtonPublish(canPublish));
	}

	public void fireGameSelected(SimpleGameVM game) {
		attrs.setGame(game);
		updatePublishButtonAvailability();
	}
}
