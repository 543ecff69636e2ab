/*
 * Loads a user's game statistics through gamesRepository and shows them, with teammates, on an
 * IGenshinStatisticsView. The first request starts in the constructor. A success stores the data
 * and, for an authorized user, fetches teammates, while a failure ends the loading state and
 * updates the view. onViewAttached redraws from the stored data, the loading flag and the
 * teammates, fireRefresh repeats the request unless one is running, and onDestroy disposes all
 * pending calls.
 */
package com.evnonia.plink.screens.stata.genshin;

import com.evnonia.plink.api.ApiDetailedException;
import com.evnonia.plink.api.model.GenshinStatistics;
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

public class GenshinStatisticsPresenter extends BaseStatisticsPresenter<IGenshinStatisticsView, GenshinStatistics> {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final IGamesRepository gamesRepository;
    private final ISettings settings;
    private final SimpleGameVM game;
    private final String userSlug;
    private final boolean mine, authorized;
    private boolean loadingNow;
    private List<SimpleUser> teammates;

    public GenshinStatisticsPresenter(SimpleGameVM game, String slug) {
        super(slug);

        this.game = game;
        userSlug = slug;
        gamesRepository = Repository.games();
        settings = SettingsInstance.get();
        // authorized is read only once, here, and it decides whether teammates are ever requested
        // by this presenter.
        authorized = settings.isUserAuthorized();
        // slug must be non-null. mine compares it with the signed-in slug and is passed to
        // logStatsView.
        mine = slug.equals(settings.getSlug());

        requestStatisctics();
    }

    private void requestStatisctics() {
        // Set first, so fireRefresh ignores calls until a reply clears the flag.
        loadingNow = true;

        boolean hasData = true;

        // With earlier data the view shows a refresh indicator, and otherwise the full-screen
        // loader; hasData tells logStatsView which case applies.
        if (getData() != null) callView(v -> v.displayRefreshing(true));
        else {
            hasData = false;
            callView(IGenshinStatisticsView::displayFullscreenLoading);
        }

        compositeDisposable.addAll(gamesRepository.getGenshinStatistics(userSlug, game.getSlug())
                .compose(AmplitudeEvents.logStatsView(mine, game, hasData))
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onStatisticsReceived, this::onStatisticsGetFail));
    }

    @Override
    protected void onViewAttached(IGenshinStatisticsView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);

        // Data wins over a running request; with neither, the no-data screen is shown.
        if (getData() != null) view.displayData(getData());
        else if (loadingNow) view.displayFullscreenLoading();
        else view.displayNoData();

        view.displayTeammates(OtherUtils.listEmptyIfNull(teammates, false));
    }

    private void onStatisticsGetFail(Throwable exc) {
        loadingNow = false;

        callView(view -> {
            // A 404 from ApiDetailedException is treated as no stats, without an error. Any other
            // failure also shows the error. displayNoData is called only when no earlier data is
            // held.
            if (!(exc instanceof ApiDetailedException) || ((ApiDetailedException) exc).getHttpCode() != HttpURLConnection.HTTP_NOT_FOUND)
                view.displayError(exc);
            if (getData() == null) view.displayNoData();
            view.displayRefreshing(false);
        });
    }

    private void onStatisticsReceived(GenshinStatistics stats) {
        // setData keeps the result, so later attaches redraw it through onViewAttached.
        setData(stats);
        loadingNow = false;

        callView(view -> {
            view.displayRefreshing(false);
            view.displayData(stats);
        });

        // Unlike GenericStatsPresenter, teammates are requested only after a success, and only
        // when the user was authorized at construction. teammates stays null after a failed
        // teammates call, so the next success retries.
        if (teammates == null && authorized) {
            compositeDisposable.addAll(gamesRepository.getTeammates(settings.getSlug(), game.getSlug(), new String[]{userSlug})
                    .compose(RxUtils.asyncSingle())
                    .subscribe(this::onTeammatesReceived, this::onTeammatesGetFail));
        }
    }

    private void onTeammatesGetFail(Throwable exc) {
        callView(view -> view.displayError(exc));
    }

    private void onTeammatesReceived(List<SimpleUser> users) {
        teammates = users;
        callView(view -> view.displayTeammates(users));
    }

    @Override
    protected boolean isStatisticsLoading() {
        return loadingNow;
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    public void fireRefresh() {
        // Ignored while a request runs, so refreshes never start an overlapping request.
        if (loadingNow) return;
        requestStatisctics();
    }
}
