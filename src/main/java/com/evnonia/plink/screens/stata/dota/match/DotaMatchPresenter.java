/*
 * Loads the chat messages of one Dota match and pushes them to an IDotaMatchView, and also handles
 * sharing the match and opening another player's profile. The first successful result is cached in
 * messages, and onViewAttached replays it to a view that attaches later. Every request's
 * Disposable goes into one CompositeDisposable, which onDestroy disposes to cancel whatever is
 * still running.
 */
package com.evnonia.plink.screens.stata.dota.match;

import com.evnonia.plink.api.ApiException;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.net.HttpURLConnection;
import java.util.List;

class DotaMatchPresenter extends BasePresenter<IDotaMatchView> {

    private final IGamesRepository gamesRepository;
    private final SimpleGameVM game;
    private final String matchId;
    private final String matchData;
    /**
     * Stays null until the first successful load, so onViewAttached has nothing to replay after a
     * failure or while loading.
     */
    private List<DotaChatMessage> messages;
    /**
     * Holds both the chat request and the share request, so one dispose call in onDestroy cancels
     * either of them if it is still pending.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final ISettings settings;

    DotaMatchPresenter(SimpleGameVM game, String matchId, String matchData) {
        this.game = game;
        this.matchId = matchId;
        this.matchData = matchData;
        settings = SettingsInstance.get();
        gamesRepository = Repository.games();
    }

    public void loadChatMessages() {
        // The loading state is shown before the request starts, so a fast failure still arrives
        // after it.
        callView(IDotaMatchView::displayLoading);
        // The request is keyed by matchData, not matchId. Success goes to onDataReceived and
        // failure to onGetMessagesError.
        compositeDisposable.add(gamesRepository.getDotaMessages(matchData)
                                    .compose(RxUtils.asyncSingle())
                                    .subscribe(this::onDataReceived, this::onGetMessagesError));
    }

    private void onGetMessagesError(Throwable e) {
        callView(view -> {
            // Only an ApiException with HTTP 400 counts as an expired chat. Any other failure,
            // including a non-API exception, goes to displayError.
            if (e instanceof ApiException && ((ApiException) e).getHttpCode() == HttpURLConnection.HTTP_BAD_REQUEST) {
                view.displayChatExpired();
            } else {
                view.displayError(e);
            }
            // Runs after either branch, so the view always gets displayChatError as well as the
            // expired or general error.
            view.displayChatError(e);
        });
    }

    private void onDataReceived(List<DotaChatMessage> messages) {
        // The list is cached before the view is called, so a view that attaches later still
        // receives it.
        this.messages = messages;
        callView(view -> view.displayData(messages));
    }

    @Override
    protected void onViewAttached(IDotaMatchView view, boolean attachJustMoment) {
        super.onViewAttached(view, attachJustMoment);
        // Replays the cached list on each attach.
        if (messages != null) {
            view.displayData(messages);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base cleanup and cancels any load or share still in flight.
        compositeDisposable.dispose();
    }

    public void shareMatch() {
        // With a null game, nothing is logged and nothing is sent.
        if (game != null) {
            AmplitudeEvents.logSharedMatch(game.getName(), this.game.getPlatform());
            // The key names and values are fixed; only the game slug and matchId vary.
            compositeDisposable.add(gamesRepository.shareMatchInfo("recent_matches", this.game.getSlug(), "match_id", matchId, "dota_match")
                                        .compose(RxUtils.asyncSingle())
                                        .subscribe(r -> callView(IDotaMatchView::displaySharedStatSuccess), e -> callView(v -> v.displayError(e))));
        }
    }

    public void firePlinkUserClick(String playerSlug) {
        // Ignores a null or empty slug and the current user's own slug. For example, tapping your
        // own name does nothing, and another player's name opens a profile only when the user is
        // authorized.
        if (playerSlug != null && playerSlug.length() != 0 && !playerSlug.equals(settings.getSlug())) {
            if (settings.isUserAuthorized()) {
                callView(v -> v.openUserProfile(playerSlug));
            }
        }
    }
}
