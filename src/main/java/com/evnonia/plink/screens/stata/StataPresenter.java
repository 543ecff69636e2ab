/*
 * Loads one user's statistics for one game and lets the view browse them as a tree. The
 * constructor starts the fetch at once and takes the game header either from the passed game or
 * from the repository. Each fetched result becomes a root entry with an empty key. fireItemClick
 * descends into a child entry and fireBackClick returns, with the levels left behind held in a
 * stack together with their scroll state. Errors become hidden statistics, an ID prompt, empty
 * data or a plain error.
 */
package com.evnonia.plink.screens.stata;

import com.evnonia.plink.SlugGroup;
import com.evnonia.plink.api.ApiDetailedException;
import com.evnonia.plink.api.ApiException;
import com.evnonia.plink.content.viewmodels.GameDataVM;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StataPresenter extends BasePresenter<IStataView> {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private final IGamesRepository gamesRepository;
    private final ISettings settings;

    private final String userSlug;
    private final String gameSlug;
    /**
     * Navigation stack, with the most recent level at index 0 and the root level at the end.
     */
    private final List<Dump> previous = new ArrayList<>(1);
    /**
     * The level currently on screen; it is re-sent to any view that attaches.
     */
    private GameDataVM.Entry displayedData;
    private SimpleGameVM game;
    private boolean refreshing;

    private boolean isMine() {
        return userSlug.equals(settings.getSlug());
    }

    /**
     * A level left behind while drilling in, together with the view's scroll state held as opaque
     * data.
     */
    private static final class Dump {
        private final GameDataVM.Entry entry;
        private final Object scrollState;

        Dump(GameDataVM.Entry entry, Object scrollState) {
            this.entry = entry;
            this.scrollState = scrollState;
        }
    }

    StataPresenter(String userSlug, String gameSlug, SimpleGameVM game) {
        this.userSlug = userSlug;
        this.gameSlug = gameSlug;
        this.game = game;
        settings = SettingsInstance.get();
        gamesRepository = Repository.games();
        displayedData = createEmpty();
        requestStatistics();
        // Without a game, the owned game is fetched; a failure there is ignored and the header is
        // not filled.
        if (game != null) {
            displayGameInfo(game);
        } else {
            compositeDisposable.add(gamesRepository
                    .getOwnedOne(userSlug, gameSlug, IGamesRepository.MODE_ANY)
                    .compose(RxUtils.asyncSingle())
                    .map(UserGameVM::simplify)
                    .subscribe(this::onGameReceived, RxUtils.ignore()));
        }
    }

    private void onGameReceived(SimpleGameVM game) {
        this.game = game;
        callView(it -> it.displayGameInfo(game.getName(), game.getLogo(), game.getPicture()));
    }

    @Override
    protected void onViewAttached(IStataView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        // The scroll state is null here, so a reattached view shows the current level from the
        // top.
        view.displayData(gameSlug, displayedData, null, isMine());

        view.displayRefreshing(refreshing);
        if (game != null) {
            view.displayGameInfo(game.getName(), game.getLogo(), game.getPicture());
        }
    }

    private void requestStatistics() {
        refreshing = true;
        callView(it -> it.displayRefreshing(true));

        final long startTime = System.currentTimeMillis();

        // onDataReceived runs for every item the stream emits; on completion the load time is
        // logged and refreshing ends.
        compositeDisposable.add(gamesRepository
                .getStatistics(userSlug, gameSlug, IGamesRepository.MODE_CACHED_THEN_ACTUAL)
                .materialize()
                .compose(RxUtils.async())
                .<GameDataVM>dematerialize()
                .subscribe(this::onDataReceived, this::onDataGetError, () -> onLoadingFinished(startTime)));
    }

    private void onLoadingFinished() {
        refreshing = false;
        callView(it -> it.displayRefreshing(false));
    }

    /**
     * The elapsed time is logged only when the game is already known; in either case refreshing
     * ends.
     */
    private void onLoadingFinished(long startTime) {
        final long millis = System.currentTimeMillis() - startTime;
        if (game != null) {
            AmplitudeEvents.logStatsView(game.getName(), game.getPlatform(), userSlug.equals(settings.getSlug()), millis);
        }
        onLoadingFinished();
    }

    private void onDataReceived(GameDataVM data) {
        // Fresh data goes to the root level. When the user has drilled in, the root entry at the
        // end of the stack is replaced instead, keeping its scroll state, so the new data appears
        // only after going back to the root.
        final GameDataVM.Entry sameObjectEntry = new GameDataVM.Entry("", "", data.getData());
        if (previous.size() > 0) {
            final Dump last = previous.get(previous.size() - 1);
            previous.set(previous.size() - 1, new Dump(sameObjectEntry, last.scrollState));
        } else {
            displayedData = new GameDataVM.Entry("", "", data.getData());
            callView(it -> it.displayData(gameSlug, displayedData, null, isMine()));
        }
    }

    private void displayGameInfo(SimpleGameVM g) {
        postResume(it -> it.displayGameInfo(g.getName(), g.getLogo(), g.getPicture()));
    }

    private static GameDataVM.Entry createEmpty() {
        return new GameDataVM.Entry("", "", Collections.emptyList());
    }

    /**
     * Error paths end refreshing without the load-time event. HTTP 412 shows the hidden-stat
     * notice; if it is also the user's own profile, the error carries code "131" and the slug is
     * in the BLOOD_HUNT group, the ID entry screen is requested. HTTP 404 becomes an empty root
     * level, and anything else goes to displayError.
     */
    private void onDataGetError(Throwable e) {
        onLoadingFinished();
        if (e instanceof ApiException && HttpURLConnection.HTTP_PRECON_FAILED == ((ApiException) e).getHttpCode()) {
            callView(IStataView::showHiddenStat);
            if (isMine() && e instanceof ApiDetailedException && "131".equals(((ApiDetailedException) e).getCode())) {
                if (SlugGroup.BLOOD_HUNT.contains(gameSlug)) {
                    postResume(it -> it.showBloodHuntIdRequired(gameSlug));
                }
            }
        } else if (StringUtils.getErrorCode(e) == HttpURLConnection.HTTP_NOT_FOUND) {
            onDataReceived(new GameDataVM(Collections.emptyList()));
        } else {
            callView(it -> it.displayError(e));
        }
    }

    /**
     * Forces a fresh load; unlike the first request it logs no load time on completion.
     */
    void fireRefresh() {
        refreshing = true;
        callView(v -> v.displayRefreshing(true));
        compositeDisposable.add(gamesRepository
                .getStatistics(userSlug, gameSlug, IGamesRepository.MODE_ACTUAL)
                .compose(RxUtils.async())
                .subscribe(this::onDataReceived, this::onDataGetError, this::onLoadingFinished));
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.clear();
        super.onDestroy();
    }

    void fireMatchingClick() {
        if (game != null) {
            callView(it -> it.openMatching(game));
        }
    }

    public void fireUsernameResolved() {
        fireRefresh();
    }

    void fireItemClick(GameDataVM.Entry data, Object scrollState) {
        // The current level is pushed with the view's scroll state, and the new level is shown
        // from the top.
        previous.add(0, new Dump(displayedData, scrollState));
        displayedData = data;
        callView(it -> it.displayData(gameSlug, data, null, isMine()));
    }

    /**
     * Returns true when there is nothing to go back to; otherwise it pops the top level and shows
     * it at its saved scroll position.
     */
    boolean fireBackClick() {
        if (previous.isEmpty()) {
            return true;
        }
        final Dump data = previous.remove(0);
        displayedData = data.entry;
        callView(it -> it.displayData(gameSlug, displayedData, data.scrollState, isMine()));
        return false;
    }

}
