/*
 * Fetches a hub's ladder once, at construction, and shows the tier given at creation to an
 * attached ILadderTierView. The result is stored, so a view that attaches later or reattaches is
 * filled from it without a new request. Failures are only forwarded to the view, and nothing
 * retries. onDestroy disposes the pending request.
 */
package com.evnonia.plink.screens.hubs.one.ladder.tier;

import com.evnonia.plink.content.Ladder;
import com.evnonia.plink.content.LadderTier;
import com.evnonia.plink.content.viewmodels.Hub;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

public class LadderTierPresenter extends BasePresenter<ILadderTierView> {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final IGamesRepository gamesRepository;
    private final Hub hub;
    private final LadderTier tier;
    /**
     * Null until the first successful load; onViewAttached reads it.
     */
    private Ladder ladder;

    /**
     * Package-private, so it can only be created from within this package, as LadderTierFragment
     * does.
     */
    LadderTierPresenter(Hub hub, LadderTier tier, ComponentProvider componentProvider){
        gamesRepository = componentProvider.provide(IGamesRepository.class);
        this.hub = hub;
        this.tier = tier;
        requestLadder();
    }

    @Override
    protected void onViewAttached(ILadderTierView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        if (ladder != null){
            view.displayLadder(tier, ladder);
        }
    }

    private void requestLadder() {
        compositeDisposable.add(gamesRepository.getLadder(hub.getSlug(), IGamesRepository.MODE_ANY)
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onLadderFound,this::onLadderFailed));
    }

    private void onLadderFailed(Throwable throwable) {
        callView(v-> v.showError(throwable));
    }

    private void onLadderFound(Ladder ladder) {
        this.ladder = ladder;
        callView(v-> v.displayLadder(tier, ladder));
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }
}
