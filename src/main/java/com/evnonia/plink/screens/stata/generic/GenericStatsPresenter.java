/*
 * Loads one user's stats for one game through a pluggable DataSource and shows them, together with
 * that user's teammates, on an IGenericStatsView. The stats request starts in the constructor. Its
 * success or failure updates the stored data, the loading flag and noDataInfo, and either outcome
 * then asks for teammates. onViewAttached rebuilds the screen from those fields, fireRefresh
 * repeats the request unless one is running, and onDestroy disposes every pending call.
 */
package com.evnonia.plink.screens.stata.generic;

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

import java.util.Collections;
import java.util.List;

public class GenericStatsPresenter<T, V extends IGenericStatsView<T>> extends BaseStatisticsPresenter<V, T> {
    protected final SimpleGameVM game;
    protected final String userSlug;
    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();
    protected final ISettings settings;
    protected final IUsersRepository usersRepository;
    protected final IGamesRepository gamesRepository;
    protected final boolean mine;
    private final DataSource<T> source;
    private List<SimpleUser> teammates;
    private boolean loading;
    private ErrorParser errorParser;
    private NoDataInfo noDataInfo = new NoDataInfo(NoDataInfo.Reason.notFound);

    public GenericStatsPresenter(SimpleGameVM game, String userSlug, DataSource<T> source) {
        super(userSlug);
        this.game = game;
        this.userSlug = userSlug;
        this.source = source;
        this.settings = SettingsInstance.get();
        // userSlug must be non-null. mine is true only when it equals the signed-in slug from
        // settings, and it is passed to logStatsView and to displayNoData.
        this.mine = userSlug.equals(settings.getSlug());
        this.usersRepository = Repository.users();
        this.gamesRepository = Repository.games();

        // The default parser is set before requestStats runs. overrideErrorParser can still
        // replace it, because the parser is read only when a failure arrives.
        errorParser = new DefaultErrorParser();

        requestStats();
    }

    @Override
    protected void onViewAttached(V view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);

        // Stored data wins over a running request, and the no-data state is replayed with
        // afterRequest false.
        if (getData() != null) view.displayData(getData());
        else if (loading) view.displayFullscreenLoading();
        else view.displayNoData(noDataInfo, mine, false);

        view.displayTeammates(game, teammates == null ? Collections.emptyList() : teammates);
    }

    private void requestStats() {
        // hasData records whether earlier data exists. If it does, the view shows a refresh
        // indicator instead of the full-screen loader, and the flag is also passed to
        // logStatsView.
        boolean hasData = true;
        if (getData() != null) callView(v -> v.displayRefreshing(true));
        else {
            hasData = false;
            callView(IGenericStatsView::displayFullscreenLoading);
        }

        loading = true;
        compositeDisposable.add(source.getStats(gamesRepository, usersRepository, userSlug, game.getSlug())
                .compose(AmplitudeEvents.logStatsView(mine, game, hasData))
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onStatisticsReceived, this::onStatisticsGetFail));
    }

    public void overrideErrorParser(ErrorParser parser) {
        errorParser = parser;
    }

    private void onStatisticsGetFail(Throwable exc) {
        loading = false;

        // The parsed info replaces noDataInfo, so a later attach replays the same reason.
        noDataInfo = errorParser.parseNoData(exc);

        // Only the error reason can show an error, and only when interceptError returns false.
        // displayNoData is called even when earlier data is held, while getData keeps that data
        // for the next attach.
        callView(view -> {
            if (noDataInfo.getReason() == NoDataInfo.Reason.error && !interceptError(exc))
                view.displayError(exc);
            view.displayNoData(noDataInfo, mine, true);
            view.displayRefreshing(false);
        });

        // Teammates are requested after a failure as well as after a success.
        requestTeammatesIfNeed();
    }

    private void onStatisticsReceived(T stats) {
        loading = false;

        setData(stats);

        callView(view -> {
            view.displayRefreshing(false);
            view.displayData(stats);
        });

        requestTeammatesIfNeed();
    }

    private void onTeammatesGetFail(Throwable exc) {
        callView(view -> view.displayError(exc));
    }

    private void onTeammatesReceived(List<SimpleUser> users) {
        teammates = users;
        callView(view -> view.displayTeammates(game, users));
    }

    /**
     * teammates stays null until the first successful reply, so while a request is pending or
     * after one has failed, the next stats result asks again. The signed-in slug from settings is
     * sent along with the viewed user's slug as a one-item array.
     */
    private void requestTeammatesIfNeed() {
        if (teammates == null) {
            compositeDisposable.addAll(gamesRepository.getTeammates(settings.getSlug(), game.getSlug(), new String[]{userSlug})
                    .compose(RxUtils.asyncSingle())
                    .subscribe(this::onTeammatesReceived, this::onTeammatesGetFail));
        }
    }

    @Override
    protected boolean isStatisticsLoading() {
        return loading;
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    public void fireRefresh() {
        // Ignored while a stats request runs, so refreshes never start an overlapping request.
        if (loading) return;
        requestStats();
    }
}
