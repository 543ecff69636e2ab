/*
 * Requests an Apex report for one game and user as soon as it is constructed, and keeps the
 * outcome in fields. Success stores the report; a 404 or 400 failure marks it as not found, and
 * any other failure closes the view with the error. onViewAttached replays the stored state to
 * each attached view, and onDestroy disposes the pending request.
 */
package com.evnonia.plink.screens.stata.apex.report;

import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.net.HttpURLConnection;

public class ApexReportPresenter extends BasePresenter<IApexReportView> {

    private final IGamesRepository gamesRepository;

    private final CompositeDisposable transientDisposables = new CompositeDisposable();
    private boolean loading;
    private ApexReport report;
    private boolean reportNotFound;

    private final String userSlug;
    private final SimpleGameVM game;

    public ApexReportPresenter(ComponentProvider provider, SimpleGameVM game, String userSlug) {
        this.game = game;
        this.userSlug = userSlug;
        this.gamesRepository = provider.provide(IGamesRepository.class);


        // Set before subscribing so that a view attaching while the request runs sees the loading
        // state.
        setLoading(true);

        transientDisposables.add(gamesRepository.getApexReport(game.getSlug(), userSlug, 7)
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onReportFound, this::onReportFail));
    }


    private void setLoading(boolean loading) {
        this.loading = loading;
        callView(iView -> iView.displayLoading(loading));
    }

    private void onReportFail(Throwable error) {
        setLoading(false);
        // Example: a 400 logs through AmplitudeEvents and shows not-found, while a 500 takes the
        // else branch and closes the screen.
        if (StringUtils.getErrorCode(error) == HttpURLConnection.HTTP_NOT_FOUND || StringUtils.getErrorCode(error) == HttpURLConnection.HTTP_BAD_REQUEST) {

            AmplitudeEvents.logStatsReportError(game);
            reportNotFound = true;

            callView(IApexReportView::displayReportNotFound);

        } else {

            // Some unexpected error
            postResume(iView -> iView.closeCauseError(error));
        }
    }

    @Override
    protected void onViewAttached(IApexReportView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        view.displayLoading(loading);

        // If neither a report nor not-found is stored, only the loading flag is shown.
        if (report != null) {
            view.displayReport(report);
        } else if (reportNotFound) {
            view.displayReportNotFound();
        }
    }

    private void onReportFound(ApexReport report) {
        setLoading(false);
        // Kept so that later attaches can redisplay it.
        this.report = report;

        callView(iView -> iView.displayReport(report));
    }

    @Override
    protected void onDestroy() {
        // Disposing here drops the report callbacks if the request is still running.
        transientDisposables.dispose();
        super.onDestroy();
    }
}
