/*
 * Loads the teammates the viewer shares with the viewed player in one game, and runs match-sharing
 * and game-unsubscribe requests for the web stats screen. Every request is added to one
 * CompositeDisposable that is disposed when the presenter is destroyed. Results reach the view
 * through callView, and a finished unsubscribe goes through postResume to trigger a page reload.
 */
package com.evnonia.plink.screens.stata.web;

import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class WebviewStatsPresenter extends BasePresenter<IWebviewStatsView> {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final SimpleGameVM game;
    private final String userSlug;
    private final ISettings settings;
    private final IGamesRepository gamesRepository;
    /**
     * Cached so that every view attach, including after recreation, shows the latest list. It
     * stays empty until the request returns.
     */
    private List<SimpleUser> teammates = new ArrayList<>();


    public WebviewStatsPresenter(SimpleGameVM game, String userSlug) {
        this.game = game;
        this.userSlug = userSlug;
        this.settings = SettingsInstance.get();
        this.gamesRepository = Repository.games();
        // Runs once per presenter, at construction, before any view is attached.
        requestTeammatesIfNeed();
    }

    public boolean isMe() {
        // True when the viewed profile's slug equals the signed-in slug from settings; the
        // fragment puts this into the page address.
        return userSlug.equals(settings.getSlug());
    }

    @Override
    protected void onViewAttached(IWebviewStatsView view, boolean viewRecreated) {
        super.onViewAttached(view, viewRecreated);
        view.displayTeammates(game, teammates);
    }

    private void requestTeammatesIfNeed() {
        // Queries with the signed-in user's slug, the game slug and the viewed user's slug as a
        // single-element array.
        compositeDisposable.add(gamesRepository.getTeammates(settings.getSlug(), game.getSlug(), new String[]{userSlug})
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onTeammatesReceived, this::onTeammatesGetFail));
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    private void onTeammatesGetFail(Throwable e) {
        callView(iWebviewStatsView -> iWebviewStatsView.displayError(e));
    }

    private void onTeammatesReceived(List<SimpleUser> simpleUsers) {
        // Stored before the view call, so a view attached later still receives this list from
        // onViewAttached.
        teammates = simpleUsers;
        callView(view -> view.displayTeammates(game, simpleUsers));
    }

    public void shareMatch(String path, String key, String value, String typeId) {
        // Logged before the request is made, so the event is recorded even when sharing fails. On
        // success the response body is ignored and only the confirmation is shown.
        AmplitudeEvents.logSharedMatch(game.getName(), game.getPlatform());
        compositeDisposable.add(gamesRepository.shareMatchInfo(path, game.getSlug(), key, value, typeId)
                .compose(RxUtils.asyncSingle())
                .subscribe(postCreateResponse -> callView(IWebviewStatsView::showMatch2FeedShared), this::handleError)
        );
    }

    public void unsubscribeGame() {
        compositeDisposable.add(gamesRepository.unsubscribeGame(game.getSlug())
                .compose(RxUtils.asyncCompletable())
                .subscribe(this::onGameUnsubscribed, this::handleError)
        );
    }

    private void handleError(Throwable throwable) {
        callView(iWebviewStatsView -> iWebviewStatsView.displayError(throwable));
    }

    private void onGameUnsubscribed() {
        // The view's reloadStats detaches and reattaches the fragment, which reloads the page with
        // the new subscription state.
        postResume(IWebviewStatsView::reloadStats);
    }
}
