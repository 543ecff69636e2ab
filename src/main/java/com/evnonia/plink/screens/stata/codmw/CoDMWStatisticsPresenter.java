/*
 * Loads one player's statistics for one game and moves an attached view through its loading, data,
 * empty and error states. The constructor starts the first request. Each reply goes to
 * onStatisticsReceived or onStatisticsGetFail, which update loadingNow, the data held by the base
 * class and profileIsHidden, then push that state to the view through callView. onViewAttached
 * replays the same state to a view that attaches later, so both paths have to stay in step. After
 * a successful load, an authorized viewer's teammates are fetched and then cached, and onDestroy
 * disposes every subscription.
 */
package com.evnonia.plink.screens.stata.codmw;

import com.evnonia.plink.api.ApiException;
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

public class CoDMWStatisticsPresenter extends BaseStatisticsPresenter<ICoDMWStatisticsView, CoDMWStatistics> {
    private final SimpleGameVM game;
    private final String userSlug;
    private final ISettings settings;
    private final IGamesRepository gamesRepository;
    private final boolean authorized;
    private final boolean mine;
    /**
     * True from the start of a request until either callback runs. fireRefresh uses it to drop
     * overlapping refreshes, and isStatisticsLoading reports it.
     */
    private boolean loadingNow;
    /**
     * Recomputed from the error body on each failure; a later success leaves it unchanged.
     */
    private boolean profileIsHidden;
    /**
     * Null means the list has not been fetched yet, which is why a successful load requests it
     * only while this is null.
     */
    private List<SimpleUser> teammates;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    CoDMWStatisticsPresenter(SimpleGameVM game, String userSlug) {
        super(userSlug);
        this.game = game;
        this.userSlug = userSlug;
        settings = SettingsInstance.get();
        gamesRepository = Repository.games();
        authorized = settings.isUserAuthorized();
        // userSlug must not be null, because equals is called on it.
        mine = userSlug.equals(settings.getSlug());
        // The request starts before any view is attached; onViewAttached later shows whatever
        // state the request has reached.
        requestStatisctics();
    }

    private void requestStatisctics() {
        loadingNow = true;
        // haveData picks the inline refresh spinner or the fullscreen loader, and it is also
        // passed to the stats-view analytics event.
        boolean haveData = getData() != null;
        if (haveData) {
            callView(view -> view.displayRefreshing(true));
        } else {
            callView(ICoDMWStatisticsView::displayFullscreenLoading);
        }

        // The subscription is kept in compositeDisposable so that onDestroy can cancel a request
        // that is still pending.
        compositeDisposable.addAll(gamesRepository.getCoDMWStatistics(userSlug, game.getSlug())
                .compose(AmplitudeEvents.logStatsView(mine, game, haveData))
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onStatisticsReceived, this::onStatisticsGetFail));
    }

    @Override
    protected void onViewAttached(ICoDMWStatisticsView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        // Held data wins, shown with the current refresh state; otherwise the fullscreen loader
        // shows while loading; otherwise the empty state shows, with its hidden variant only for
        // the viewer's own profile.
        if (getData() != null) {
            view.displayData(getData());
            view.displayRefreshing(loadingNow);
        } else if (loadingNow) {
            view.displayFullscreenLoading();
        } else {
            view.displayNoData(profileIsHidden && mine);
        }
        // A null teammates list is passed on as an empty list, so the view never receives null.
        view.displayTeammates(OtherUtils.listEmptyIfNull(teammates, false));
    }

    private void onStatisticsGetFail(Throwable throwable) {
        loadingNow = false;
        // A hidden profile is detected by a substring of the API error body; any non-ApiException
        // sets the flag to false.
        profileIsHidden = throwable instanceof ApiException && ((ApiException) throwable).getBody().contains("profile is hidden");
        callView(view -> {
            // A 404 or a hidden profile reports no error. The no-data state is shown only when no
            // stats are held.
            boolean invalidSlug = throwable instanceof ApiException && ((ApiException) throwable).getHttpCode() == HttpURLConnection.HTTP_NOT_FOUND;
            if (!invalidSlug && !profileIsHidden) {
                view.displayError(throwable);
            }
            // Statistics from an earlier success stay on screen after a failed refresh; only the
            // spinner is cleared.
            if (getData() == null) {
                view.displayNoData(profileIsHidden && mine);
            }
            view.displayRefreshing(false);
        });
    }

    private void onStatisticsReceived(CoDMWStatistics stats) {
        setData(stats);
        loadingNow = false;

        callView(view -> {
            view.displayRefreshing(false);
            view.displayData(stats);
        });

        // A successful reply can still flag the profile as hidden; only the owner is then sent to
        // the instruction screen.
        if (stats.isHiddenProfile() && mine) {
            postResume(view -> {
                view.showHiddenProfileInstruction();
            });
        }

        // The viewer's own slug is the first argument, and the viewed user's slug is passed as a
        // one-element array.
        if (teammates == null && authorized) {
            compositeDisposable.addAll(gamesRepository.getTeammates(settings.getSlug(), game.getSlug(), new String[]{userSlug})
                    .compose(RxUtils.asyncSingle())
                    .subscribe(this::onTeammatesReceived, this::onTeammatesGetFail));
        }
    }

    private void onTeammatesGetFail(Throwable throwable) {
        // A failure leaves teammates null, so the next successful statistics load tries the
        // request again.
        callView(view -> view.displayError(throwable));
    }

    private void onTeammatesReceived(List<SimpleUser> teammates) {
        this.teammates = teammates;
        callView(view -> view.displayTeammates(teammates));
    }

    @Override
    protected boolean isStatisticsLoading() {
        return loadingNow;
    }

    @Override
    protected void onDestroy() {
        // Disposing first cancels pending callbacks before the base class tears down.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    public void fireRefresh() {
        // Ignored while a request is pending, so at most one statistics request runs at a time.
        if (loadingNow) {
            return;
        }
        requestStatisctics();
    }

    void fireTeammatesClick() {
        AmplitudeEvents.logFriendsWithThisGame(game.getName(), game.getPlatform(), "stats");
        // The view is handed an empty list when teammates is still null.
        callView(view -> view.showTeammatesList(OtherUtils.listEmptyIfNull(teammates, false)));
    }

    public void fireWeaponFilterChanged() {
        // The presenter keeps no filter state; it resends the held statistics so that the view
        // redraws them.
        callView(view -> view.displayData(getData()));
    }
}
