/*
 * Loads one report for a user and game as soon as the presenter is built, and keeps the outcome in
 * fields so that a view attached later is redrawn from them. The request starts in the constructor
 * through gamesRepository.getFortniteReport. Success stores the report. A 404 or 400 reply sets a
 * not-found flag, and any other failure closes the screen through the view. onViewAttached replays
 * the loading flag, then either the report or the not-found state, and onDestroy disposes the
 * pending request.
 */
package com.evnonia.plink.screens.stata.fortnite.report;

import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.net.HttpURLConnection;

public class FortniteReportPresenter extends BasePresenter<IFortniteReportView> {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final IGamesRepository gamesRepository;
    private final String userSlug;
    private final SimpleGameVM game;
    private FortniteReport report;
    private boolean loading;
    private boolean reportNotFound;

    public FortniteReportPresenter(IGamesRepository gamesRepository, SimpleGameVM game, String slug) {
        this.game = game;
        this.userSlug = slug;
        this.gamesRepository = gamesRepository;
        // Loading is marked before the request is subscribed, so a view attached during the call
        // is shown the spinner.
        setLoading(true);
        compositeDisposable.add(gamesRepository.getFortniteReport(game.getSlug(), slug, 7)
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onReportFound, this::onReportFail));
    }

    private void setLoading(boolean loading) {
        this.loading = loading;
        callView(v -> v.displayLoading(loading));
    }

    private void onReportFail(Throwable e) {
        setLoading(false);

        // A 404 and a 400 both count as no report. Only this path is remembered, in
        // reportNotFound, so an error sent to closeCauseError leaves no state for a later attach
        // to replay.
        if (StringUtils.getErrorCode(e) == HttpURLConnection.HTTP_NOT_FOUND || StringUtils.getErrorCode(e) == HttpURLConnection.HTTP_BAD_REQUEST) {
            AmplitudeEvents.logStatsReportError(game);
            reportNotFound = true;
            callView(IFortniteReportView::displayReportNotFound);
        } else postResume(v -> v.closeCauseError(e));
    }

    @Override
    protected void onViewAttached(IFortniteReportView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);

        view.displayLoading(loading);
        FortniteReport r = report;
        if (r != null) view.displayReport(r);
        else if (reportNotFound) view.displayReportNotFound();
    }

    private void onReportFound(FortniteReport r) {
        setLoading(false);

        report = r;
        callView(v -> v.displayReport(r));
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }
}
