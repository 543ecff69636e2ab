/*
 * GenericStatsPresenter bound to the plain IGenericStatsView, adding a call that shares a match
 * and reports the outcome to the view.
 */
package com.evnonia.plink.screens.stata.generic;

import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.screens.stata.common.IBaseStatisticsView;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.RxUtils;

public class SimpleStatsPresenter<T> extends GenericStatsPresenter<T, IGenericStatsView<T>> {
    public SimpleStatsPresenter(SimpleGameVM game, String userSlug, DataSource<T> source) {
        super(game, userSlug, source);
    }

    /**
     * The event is logged before the request, so it is logged even when sharing fails.
     */
    public void shareMatch(String id1, String id2, String id3, String id4) {
        AmplitudeEvents.logSharedMatch(game.getName(), game.getPlatform());

        // The ids reach shareMatchInfo in a different order from how they are received: id3, the
        // game slug, id2, id1, then id4.
        compositeDisposable.add(gamesRepository.shareMatchInfo(id3, game.getSlug(), id2, id1, id4)
                .compose(RxUtils.asyncSingle())
                .subscribe((f) -> callView(IBaseStatisticsView::showMatch2FeedShared), e -> callView(v -> v.displayError(e))));
    }
}
