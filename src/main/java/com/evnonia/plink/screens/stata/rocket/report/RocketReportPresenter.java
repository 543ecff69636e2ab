/*
 * Requests one rocket report for a game and user as soon as the presenter is built, then turns the
 * result into view calls. The outcome is kept in the report, loading and reportNotFound fields, so
 * onViewAttached can replay the same state to a view that attaches later. A 400 or 404 reply
 * becomes a "report not found" state, while any other error closes the screen through
 * closeCauseError.
 */
package com.evnonia.plink.screens.stata.rocket.report;

import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.net.HttpURLConnection;

public class RocketReportPresenter extends BasePresenter<IRocketReportView> {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private final IGamesRepository gamesRepository;
    private final SimpleGameVM game;
    private final String userSlug;

    /**
     * At most one of report and reportNotFound is ever set, because the Single ends with either a
     * success or an error.
     */
    private RocketReport report;
    private boolean loading;
    private boolean reportNotFound;

    public RocketReportPresenter(IGamesRepository gamesRepository, SimpleGameVM game, String userSlug) {
        this.game = game;
        this.userSlug = userSlug;
        this.gamesRepository = gamesRepository;

        // Loading is raised before subscribing, so a view that attaches while the request is
        // running still shows the spinner.
        setLoading(true);
        compositeDisposable.add(gamesRepository.getRocketReport(game.getSlug(), userSlug, 7)
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onReportFound, this::onReportFail));
    }

    private void setLoading(boolean loading) {
        this.loading = loading;
        callView(view -> view.displayLoading(loading));
    }

    private void onReportFail(Throwable e) {
        setLoading(false);
        // Both 400 and 404 count as an absent report rather than a failure, and are logged as a
        // stats report error for this game.
        if (StringUtils.getErrorCode(e) == HttpURLConnection.HTTP_NOT_FOUND || StringUtils.getErrorCode(e) == HttpURLConnection.HTTP_BAD_REQUEST) {
            AmplitudeEvents.logStatsReportError(game);
            reportNotFound = true;
            callView(IRocketReportView::displayReportNotFound);
        } else {
            postResume(rocketReportView -> rocketReportView.closeCauseError(e));
        }
    }

    /**
     * Replays the cached state to each attached view. A loaded report takes precedence over the
     * not-found flag.
     */
    @Override
    protected void onViewAttached(IRocketReportView view, boolean firstTime) {
        super.onViewAttached(view, firstTime);

        view.displayLoading(loading);

        if (report != null) {
            view.displayReport(report);
        } else if (reportNotFound) {
            view.displayReportNotFound();
        }
    }

    private void onReportFound(RocketReport myReport) {
        setLoading(false);
        this.report = myReport;
        callView(view -> view.displayReport(myReport));
    }

    @Override
    protected void onDestroy() {
        // Disposing first stops the pending request from calling back into a presenter that is
        // being destroyed.
        compositeDisposable.dispose();
        super.onDestroy();
    }
}
