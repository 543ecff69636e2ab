/*
 * Loads a user's Wild Rift statistics for one game, along with teammates fetched for the settings
 * slug, keeps the last result, and pushes state to the attached view. requestStatisctics chains
 * the statistics call with a user lookup into a StatsWrapper. A success stores it through setData,
 * and either outcome then asks for teammates if none are held. loadingNow blocks overlapping
 * refreshes and tells a newly attached view whether to show the loader. All subscriptions share
 * one CompositeDisposable, which onDestroy disposes.
 */
package com.evnonia.plink.screens.stata.wildrift;

import com.evnonia.plink.api.ApiDetailedException;
import com.evnonia.plink.content.WildRiftStatistics;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.stata.common.BaseStatisticsPresenter;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.List;

public class WildRiftStatisticsPresenter extends BaseStatisticsPresenter<IWildRiftStatisticsView, StatsWrapper> {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final IGamesRepository gamesRepository;
    private final IUsersRepository usersRepository;
    private final ISettings settings = SettingsInstance.get();

    private final SimpleGameVM game;
    private final boolean mine;
    private final String userSlug;

    private boolean loadingNow;
    private List<SimpleUser> teammates;

    WildRiftStatisticsPresenter(SimpleGameVM game, String userSlug) {
        super(userSlug);
        this.game = game;
        this.userSlug = userSlug;
        this.usersRepository = Repository.users();
        this.gamesRepository = Repository.games();
        // mine compares userSlug with the slug stored in settings, so userSlug must not be null,
        // since equals is called on it.
        this.mine = userSlug.equals(settings.getSlug());
        // The first load starts at construction, before any view is attached.
        requestStatisctics();
    }

    @Override
    protected boolean isStatisticsLoading() {
        return loadingNow;
    }

    @Override
    protected void onAwaitedAccountFound(String game) {
        requestStatisctics();
    }

    private void requestStatisctics() {
        // Whether data is already held picks the loading style: the swipe spinner over old stats,
        // or the fullscreen loader when nothing can be shown. The same flag is also passed to the
        // analytics event.
        boolean hasData = getData() != null;
        loadingNow = true;
        if (hasData) {
            callView(view -> view.displayRefreshing(true));
        } else {
            callView(IWildRiftStatisticsView::displayFullscreenLoading);
        }
        // The user lookup runs only after the statistics arrive, so a failure in either call
        // reaches onStatisticsGetFail and no partial wrapper is built.
        compositeDisposable.add(gamesRepository
                .getWildRiftStatistics(this.userSlug, this.game.getSlug())
                .flatMap(statistics ->
                        usersRepository.getOneSimple(this.userSlug, IUsersRepository.MODE_ANY)
                                .map(user -> new StatsWrapper(
                                        this.mine,
                                        statistics,
                                        user)))
                .compose(AmplitudeEvents.logStatsView(this.mine, this.game, hasData))
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onStatisticsReceived, this::onStatisticsGetFail));
    }

    @Override
    protected void onViewAttached(IWildRiftStatisticsView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        // Replays the held state to a view that attaches: stored data first, then the loader if a
        // request is running, otherwise the empty state.
        if (getData() != null) {
            view.displayData(getData());
        } else if (loadingNow) {
            view.displayFullscreenLoading();
        } else {
            view.displayNoData();
        }
        // Teammates that are not yet loaded are shown as an empty list, which hides the counter.
        view.displayTeammates(game, teammates != null ? teammates : Collections.<SimpleUser>emptyList());
    }

    private void onStatisticsGetFail(Throwable throwable) {
        loadingNow = false;
        callView(view -> {
            // 404 and 412 responses, and errors that interceptError handles, show no error
            // message. The no-data state is shown only when no stats are held, so a failed refresh
            // keeps the shown stats.
            final boolean statsNotFound = (throwable instanceof ApiDetailedException)
                    && ((ApiDetailedException) throwable).getHttpCode() == HttpURLConnection.HTTP_NOT_FOUND;
            final boolean preconditionFailed = (throwable instanceof ApiDetailedException)
                    && ((ApiDetailedException) throwable).getHttpCode() == HttpURLConnection.HTTP_PRECON_FAILED;
            if (!statsNotFound && !preconditionFailed && !interceptError(throwable)) {
                view.displayError(throwable);
            }
            if (getData() == null) {
                view.displayNoData();
            }
            view.displayRefreshing(false);
        });
        // Teammates are still requested after a failed stats load.
        requestTeammatesIfNeed();
    }

    private void onStatisticsReceived(StatsWrapper wrapper) {
        // Data is stored before the view is called, so a view that attaches later also gets it
        // through onViewAttached.
        setData(wrapper);
        loadingNow = false;
        callView(view -> {
            view.displayRefreshing(false);
            view.displayData(wrapper);
        });
        requestTeammatesIfNeed();
    }

    private void requestTeammatesIfNeed() {
        // teammates stays null until a request succeeds, so after a failure the next stats result
        // asks again. The query pairs the settings slug with the viewed user's slug.
        if (teammates == null) {
            compositeDisposable.addAll(gamesRepository
                    .getTeammates(settings.getSlug(), game.getSlug(), new String[]{userSlug})
                    .compose(RxUtils.asyncSingle())
                    .subscribe(this::onTeammatesReceived, this::onTeammatesGetFail));
        }
    }

    private void onTeammatesGetFail(Throwable throwable) {
        // A teammates failure shows an error but leaves the stats and teammates untouched.
        callView(view -> view.displayError(throwable));
    }


    private void onTeammatesReceived(List<SimpleUser> teammates) {
        this.teammates = teammates;
        callView(view -> view.displayTeammates(game, teammates));
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    public void fireRefresh() {
        // Returns early while loadingNow is set, so a refresh does not start a second request
        // while one is running.
        if (loadingNow) {
            return;
        }
        requestStatisctics();
    }

    public void fireStatsTypeChanged() {
        // No request is made; the held data is sent again, and the view applies its new stats
        // type.
        callView(view -> view.displayData(getData()));
    }
}
