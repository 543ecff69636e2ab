/*
 * Loads a hub's ladder once and hands it to the attached view. The constructor starts the request
 * immediately, and the success handler stores the result before passing it on. onViewAttached
 * replays the stored ladder, so a view attached after loading still shows it. All subscriptions
 * live in one CompositeDisposable, disposed in onDestroy.
 */
package com.evnonia.plink.screens.hubs.one.ladder.tiers;

import com.evnonia.plink.content.Ladder;
import com.evnonia.plink.content.viewmodels.Hub;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

public class LadderTiersPresenter extends BasePresenter<ILadderTiersView> {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final IGamesRepository gamesRepository;
    private final Hub hub;

    private Ladder ladder;

    LadderTiersPresenter(Hub hub, ComponentProvider componentProvider) {
        gamesRepository = componentProvider.provide(IGamesRepository.class);
        this.hub = hub;

        requestLadder();
    }

    @Override
    protected void onViewAttached(ILadderTiersView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        if (ladder != null) {
            view.displayLadder(ladder);
        }
    }

    private void requestLadder() {
        compositeDisposable.add(gamesRepository
                .getLadder(hub.getSlug(), IGamesRepository.MODE_ANY)
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onLadderFound, this::onLadderFailed));
    }

    /**
     * Errors are not stored, so a view attached after a failure gets neither the error nor a new
     * request.
     */
    private void onLadderFailed(Throwable error) {
        callView(view -> view.showError(error));
    }

    private void onLadderFound(Ladder ladder) {
        this.ladder = ladder;
        callView(view -> view.displayLadder(ladder));
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

}
