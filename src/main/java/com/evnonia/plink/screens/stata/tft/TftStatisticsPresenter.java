/*
 * Loads one user's statistics for a game, keeps the latest result as the presenter's data, and
 * pushes the loading, refresh, data, empty and error states to the attached view. Loading starts
 * in the constructor. loadingNow blocks overlapping requests and tells a newly attached view
 * whether to show full-screen loading. After a successful load, teammates are fetched for an
 * authorized user and cached for the counter and the dialog. All subscriptions share one
 * CompositeDisposable, which is disposed in onDestroy.
 */
package com.evnonia.plink.screens.stata.tft;

import com.evnonia.plink.api.ApiDetailedException;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.stata.common.BaseStatisticsPresenter;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.net.HttpURLConnection;
import java.util.List;

public class TftStatisticsPresenter extends BaseStatisticsPresenter<ITftView, TftStatistics> {

    private final CompositeDisposable cd = new CompositeDisposable();
    private final IGamesRepository repository = Repository.games();
    private final ISettings settings = SettingsInstance.get();

    private final SimpleGameVM game;
    private final String userSlug;
    private final boolean authorized;
    private final boolean mine;
    private boolean loadingNow;
    private List<SimpleUser> teammates;

    public TftStatisticsPresenter(SimpleGameVM game, String userSlug) {
        super(userSlug);
        this.game = game;
        this.userSlug = userSlug;
        this.authorized = settings.isUserAuthorized();
        // userSlug must be non-null here; mine is true when it matches the signed-in slug, and the
        // value is passed to the analytics event.
        this.mine = userSlug.equals(settings.getSlug());
        requestStatisctics();
    }

    private void requestStatisctics() {
        loadingNow = true;
        // Held data turns the load into a refresh, which shows the swipe indicator instead of
        // full-screen loading and is reported to the analytics transformer.
        boolean refreshing = getData() != null;
        if (refreshing)
            callView(view -> view.displayRefreshing(true));
        else
            callView(ITftView::displayFullscreenLoading);

        cd.addAll(repository.getTftStatistics(userSlug, game.getSlug())
                .compose(AmplitudeEvents.logStatsView(mine, game, refreshing))
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onStatisticsReceived, this::onStatisticsGetFail));
    }

    @Override
    protected void onViewAttached(ITftView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        // A reattached view gets its state back: data if any is held, otherwise loading while a
        // request runs, otherwise the empty screen.
        if (getData() != null)
            view.displayData(getData());
        else if (loadingNow)
            view.displayFullscreenLoading();
        else view.displayNoData();
        // Before teammates arrive, the list is null and is replaced with an empty one, so the
        // counter stays hidden.
        view.displayTeammates(OtherUtils.listEmptyIfNull(teammates, false));
    }

    private void onStatisticsGetFail(Throwable e) {
        loadingNow = false;
        callView(view -> {
            // A 404 reports no error message. The empty screen is shown only when no stats are
            // held.
            if (!(e instanceof ApiDetailedException && ((ApiDetailedException) e).getHttpCode() == HttpURLConnection.HTTP_NOT_FOUND))
                view.displayError(e);
            // A failed refresh leaves the earlier data on screen.
            if (getData() == null)
                view.displayNoData();
            view.displayRefreshing(false);
        });
    }

    private void onStatisticsReceived(TftStatistics data) {
        // The data is stored before the view is called, so a view attached later also gets it
        // through onViewAttached.
        setData(data);
        loadingNow = false;
        callView(v -> {
            v.displayRefreshing(false);
            v.displayData(data);
        });
        // Teammates are requested only while none are cached; the request sends the signed-in
        // slug, the game slug and the viewed user's slug. A failure leaves the cache null, so the
        // next successful load tries again.
        if (teammates == null && authorized)
            cd.addAll(repository.getTeammates(settings.getSlug(), game.getSlug(), new String[]{userSlug})
                    .compose(RxUtils.asyncSingle())
                    .subscribe(this::onTeammatesReceived, this::onTeammatesGetFail));
    }

    private void onTeammatesGetFail(Throwable e) {
        callView(view -> view.displayError(e));
    }

    private void onTeammatesReceived(List<SimpleUser> users) {
        teammates = users;
        callView(v -> v.displayTeammates(users));
    }

    @Override
    protected boolean isStatisticsLoading() {
        return loadingNow;
    }

    @Override
    protected void onDestroy() {
        cd.dispose();
        super.onDestroy();
    }

    public void fireRefresh() {
        // Refresh taps during a load are dropped, and the running request clears the indicator
        // when it finishes.
        if (loadingNow)
            return;

        requestStatisctics();
    }

    void fireTeammatesClick() {
        AmplitudeEvents.logFriendsWithThisGame(game.getName(), game.getPlatform(), "stats");
        // Before the teammates load, the dialog gets an empty list.
        callView(v -> v.showTeammatesList(OtherUtils.listEmptyIfNull(teammates, false)));
    }
}
