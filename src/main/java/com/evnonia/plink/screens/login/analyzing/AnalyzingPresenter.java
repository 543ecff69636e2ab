/*
 * Listens on the default socket destination for analysis results and forwards them to the
 * analyzing view on the main thread, keeping the games and stats it has seen. The stored stats
 * later decide which teammates are requested when the view calls fireTeammatesFindClick, and found
 * candidates go back to the view. Every subscription lives in one CompositeDisposable that
 * onDestroy disposes.
 */
package com.evnonia.plink.screens.login.analyzing;

import com.evnonia.plink.api.ws.ISocketsApi;
import com.evnonia.plink.api.ws.SocketDestination;
import com.evnonia.plink.api.ws.SocketMessageEvent;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.AddedGame;
import com.evnonia.plink.content.TeammateCandidate;
import com.evnonia.plink.content.socket.AbsSocketMessage;
import com.evnonia.plink.content.socket.AchievementsAddedMessage;
import com.evnonia.plink.content.socket.GameStatsMessage;
import com.evnonia.plink.content.socket.GamerScoreMessage;
import com.evnonia.plink.content.socket.GamesAddedMessage;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AnalyzingPresenter extends BasePresenter<IAnalyzingView> {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final IGamesRepository gamesRepository;
    private final Account account;

    private final SocketDestination wsDestination = SocketDestination.ofDefault();

    /**
     * Every stats message received so far, kept for the teammates request.
     */
    private final List<GameStatsMessage> stats = new ArrayList<>();
    private final List<AddedGame> games = new ArrayList<>();

    private int totalGamesCount;

    public AnalyzingPresenter(Account account, ComponentProvider provider) {
        this.account = account;
        this.gamesRepository = provider.provide(IGamesRepository.class);

        ISocketsApi socketsApi = provider.provide(ISocketsApi.class);

        // The socket for this destination is kept once here and again each time observeKeepAlive
        // emits this same destination instance, compared by identity.
        socketsApi.keepSocket(wsDestination);
        compositeDisposable.add(socketsApi.observeKeepAlive()
                .filter(d -> d == wsDestination)
                .subscribe(socketsApi::keepSocket, RxUtils.ignore()));

        // Only events whose destination equals this one are handled, on the main thread. Stream
        // errors go to RxUtils.ignore().
        compositeDisposable.add(socketsApi.observeMessages().filter(event -> event.getDestination().equals(wsDestination))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSocketMessage, RxUtils.ignore()));
    }

    private void onSocketMessage(SocketMessageEvent event) {
        AbsSocketMessage message = event.getMessage();
        if (message instanceof GamesAddedMessage) {
            GamesAddedMessage value = (GamesAddedMessage) message;
            // Each games message replaces the previous count and list. The view receives this
            // presenter-owned list itself, so a later games message also refills in place what the
            // view holds.
            this.totalGamesCount = value.getCount();
            this.games.clear();
            this.games.addAll(value.getGames());
            postResume(v -> v.displayGames(totalGamesCount, this.games));
        } else if (message instanceof GameStatsMessage) {
            // Stats are stored for requestTeammates as well as passed to the view.
            this.stats.add((GameStatsMessage) message);
            postResume(v -> v.displayGameStats((GameStatsMessage) message));
        } else if (message instanceof AchievementsAddedMessage) {
            postResume(v -> v.displayGameAchievements((AchievementsAddedMessage) message));
            // Achievement and gamer score events are consumed after dispatch; games and stats
            // events are not.
            event.consume();
        } else if (message instanceof GamerScoreMessage) {
            // The gamer score is sent through callView, not postResume like the other results.
            callView(v -> v.displayGamerScore(((GamerScoreMessage) message).getGamerScore()));
            event.consume();
        }
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    private void requestTeammates() {
        // Sorts this.stats in place, higher percentile priority first: priorities 3, 7, 5 become
        // 7, 5, 3, and the slugs are sent in that order.
        Collections.sort(this.stats, (o1, o2) -> Integer.compare(o2.getPercentilePriority(), o1.getPercentilePriority()));
        List<String> statsBySlug = new ArrayList<>();
        for (GameStatsMessage stats : this.stats) {
            statsBySlug.add(stats.getGame().getSlug());
        }

        // Runs through RxUtils.asyncSingle(). The subscription joins the composite, so onDestroy
        // also disposes a pending request.
        compositeDisposable.add(gamesRepository.findTeammates(statsBySlug)
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onTeammatesFound, this::onTeammatesFailed));

    }

    private void onTeammatesFound(List<TeammateCandidate> teammates) {
       postResume(v -> v.displayCandidates(teammates));
    }

    // Failures are ignored
    private void onTeammatesFailed(Throwable t) { }

    /**
     * Each call starts a new teammates request built from the stats received so far.
     */
    public void fireTeammatesFindClick() {
        requestTeammates();
    }
}
