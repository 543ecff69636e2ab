/*
 * Requests a user's achievements for one game once, at construction. It keeps the latest result
 * and the loading flag so that a view attached later gets both replayed in onViewAttached. The
 * response arrives through onDataFound or onDataFailed, and onDestroy disposes the pending
 * request.
 */
package com.evnonia.plink.screens.stata.universal.ach;

import androidx.annotation.NonNull;

import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.screens.stata.universal.AchievementsList;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Collections;

public class AchievementsPresenter extends BasePresenter<IAchievementsView> {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final IGamesRepository gamesRepository;

    /**
     * Starts as an empty list, so a view attached before the response still has something to
     * display.
     */
    private AchievementsList data = new AchievementsList(Collections.emptyList());

    private final String userSlug;
    private final String gameSlug;

    private boolean loading;

    public AchievementsPresenter(@NonNull String userSlug, @NonNull String gameSlug) {
        this.userSlug = userSlug;
        this.gameSlug = gameSlug;

        this.gamesRepository = Repository.games();

        requestData();
    }

    @Override
    protected void onViewAttached(@NonNull IAchievementsView view, boolean start) {
        super.onViewAttached(view, start);
        view.displayData(data);
        view.displayLoading(loading);
    }

    /**
     * Records the flag before notifying, so that onViewAttached can replay it.
     */
    private void setLoading(boolean loading) {
        this.loading = loading;
        callView(v -> v.displayLoading(loading));
    }

    private void requestData() {
        setLoading(true);
        // Added to the composite so that onDestroy can cancel it if it is still running.
        compositeDisposable.add(gamesRepository.getGameAchievements(userSlug, gameSlug, false, 1000)
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onDataFound, this::onDataFailed));
    }

    private void onDataFailed(Throwable e) {
        setLoading(false);
        postResume(v -> v.closeCauseError(e));
    }

    private void onDataFound(AchievementsList data) {
        // Stored before notifying, so a view attached later receives this result rather than the
        // empty default.
        this.data = data;
        setLoading(false);
        callView(v -> v.displayData(data));
    }

    @Override
    protected void onDestroy() {
        // Disposing drops the subscription, so neither callback runs after destruction.
        compositeDisposable.dispose();
        super.onDestroy();
    }
}
