/*
 * Holds the state of the game-picking screen: loaded common games, the search-filtered subset, the
 * selected game, an optional chosen date and whether a creation request is running. Loading starts
 * in the constructor, and state changes are pushed through callView, while onViewAttached replays
 * the whole state to a newly attached view. Creating an event first obtains the one-to-one squad
 * with the user, then calls that squad to the selected game, and on success closes the screen with
 * the squad from the event. Game loading and event creation use separate disposable groups so a
 * reload clears only the loading subscription.
 */
package com.evnonia.plink.screens.event;

import androidx.annotation.Nullable;

import com.evnonia.plink.content.Event;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.repository.DataWithTotalCount;
import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.repository.ISquadRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class EventCreatePresenter extends BasePresenter<IEventCreateView> {
    private final IGamesRepository gamesRepository;
    private final ISquadRepository squadRepository;

    /**
     * Cleared before each reload, so only the latest load can deliver results.
     */
    private final CompositeDisposable commonGamesCompositeDisposable = new CompositeDisposable();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private final String userSlug;
    private final String analyticsFlow;

    private boolean commonGamesLoading;
    /**
     * Reset at the start of every request, so an error shows only until a retry begins.
     */
    private @Nullable Throwable commonGamesError;
    private final List<UserGameVM> commonGames = new ArrayList<>();
    /**
     * Rebuilt from commonGames and the query. The view receives this same list object and the
     * adapter keeps it, so each refill here is followed by displayGames, which redraws the list.
     */
    private final List<UserGameVM> filteredGames = new ArrayList<>();

    private @Nullable String query;

    private @Nullable UserGameVM selected;
    /**
     * Null for an immediate call; it also tells the analytics whether the event was immediate.
     */
    private @Nullable Date customDate;

    private boolean processingNow;

    EventCreatePresenter(String userSlug, String analyticsFlow) {
        this.userSlug = userSlug;
        this.analyticsFlow = analyticsFlow;

        this.squadRepository = Repository.squads();
        this.gamesRepository = Repository.games();

        requestCommonGames();
    }

    private void requestCommonGames() {
        commonGamesLoading = true;
        commonGamesError = null;
        // Loading shows a placeholder only when no games are held yet; a refresh with games
        // present keeps the list on screen.
        callView(this::resolvePlaceholder);

        commonGamesCompositeDisposable.clear();
        commonGamesCompositeDisposable.add(gamesRepository
                .getCommonGames(userSlug, false)
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onCommonGamesReceived, this::onCommonGamesFail));
    }

    private void onCommonGamesFail(Throwable throwable) {
        commonGamesLoading = false;
        commonGamesError = throwable;
        callView(this::resolvePlaceholder);
        callView(IEventCreateView::cancelRefreshing);
    }

    private void resolvePlaceholder(IEventCreateView view) {
        // Games on hand win over every other state, then loading, then an error, then empty. For
        // example, a refresh that fails while five games are shown keeps the placeholder hidden.
        if (commonGames.size() > 0) {
            view.hidePlaceholder();
        } else if (commonGamesLoading) {
            view.displayPlaceholderLoading();
        } else if (commonGamesError != null) {
            view.displayPlaceholderError();
        } else {
            view.displayPlaceholderEmpty();
        }
    }

    private void onCommonGamesReceived(DataWithTotalCount<UserGameVM> games) {
        commonGamesLoading = false;
        if(games.getData().size() == 0)
        {
            AmplitudeEvents.logCalltoPlayNogames(analyticsFlow);
        }
        commonGames.clear();
        commonGames.addAll(games.getData());

        if (selected != null) {
            // The old selection survives a reload only if an equal game is still in the new list.
            if (!commonGames.contains(selected)) {
                selected = null;
            }
        }

        // Runs after commonGames is replaced, so the placeholder reflects the new count.
        callView(this::resolvePlaceholder);

        refillFilteredGames();
        callView(view -> {
            view.cancelRefreshing();
            view.displayGames(filteredGames, selected);
        });
    }

    private void refillFilteredGames() {
        filteredGames.clear();

        // Trimmed and lower-cased once; a query of " Mine " keeps a game named "Minecraft". Games
        // with no name never match a non-empty query.
        String query = this.query != null ? this.query.trim().toLowerCase() : null;
        if (OtherUtils.nonEmpty(query)) {
            for (UserGameVM game : commonGames) {
                if (game.getName() != null && game.getName().toLowerCase().contains(query)) {
                    filteredGames.add(game);
                }
            }
        } else {
            // With no usable query every game is shown.
            filteredGames.addAll(commonGames);
        }
    }

    @Override
    protected void onViewAttached(IEventCreateView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);

        // A newly attached view gets the placeholder, the overlay and the list in one pass.
        resolvePlaceholder(view);
        view.displayProcessing(processingNow);
        view.displayGames(filteredGames, selected);
    }

    @Override
    protected void onDestroy() {
        commonGamesCompositeDisposable.dispose();
        compositeDisposable.dispose();

        super.onDestroy();
    }

    void fireRefreshClick() {
        // A second request during a load is dropped; the running load still stops the refresh
        // spinner when it finishes.
        if (commonGamesLoading) {
            return;
        }

        requestCommonGames();
    }

    void fireGameClick(UserGameVM game) {
        // The selection is only recorded here; nothing is sent until a call button is used.
        selected = game;
        callView(view -> view.displayGames(filteredGames, selected));
    }

    private void setProcessingNow(boolean value) {
        processingNow = value;
        callView(view -> view.displayProcessing(value));
    }

    void fireCallNowClick() {
        customDate = null;
        createEventImpl(null);
    }

    private void createEventImpl(@Nullable Date customDatetime) {
        // Nothing is sent without a selected game, matching the disabled buttons on the view.
        if (selected == null) {
            return;
        }

        setProcessingNow(true);

        // The slug is read now, so changing the selection during the request does not affect it.
        final String gameSlug = selected.getSlug();
        compositeDisposable.add(squadRepository
                .obtainTetAtet(userSlug, true)
                .flatMap(squad -> squadRepository.callToGame(squad, gameSlug, customDatetime))
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onEventCreated, this::onEventCreationFail));
    }

    private void onEventCreationFail(Throwable throwable) {
        setProcessingNow(false);

        callView(view -> view.showError(throwable));
    }

    private void onEventCreated(Event event) {
        AmplitudeEvents.logCalltoPlayAsked(
                event.getSquad(),
                event.getGame() != null ? event.getGame().getName() : null,
                event.getGame() != null ? event.getGame().getSlug() : null,
                event.getGame() != null ? event.getGame().getPlatform() : null,
                customDate == null,
                analyticsFlow,
                2,
                event.getSlug());

        setProcessingNow(false);

        postResume(view -> view.closeBySuccess(event.getSquad()));
    }

    void fireSelectTimeClick() {
        Date date = customDate;
        if (date == null) {
            date = new Date();
        }

        final Date initialDate = date;
        callView(view -> view.startDatetimeSelection(initialDate));
    }

    void fireCustomDatetimeSelected(Date newValue) {
        // Choosing a time creates the event at once with that date.
        customDate = newValue;

        createEventImpl(newValue);
    }

    void fireSearch(@Nullable String query) {
        // Two nulls count as equal, as do two equal strings, so the list is not refilled.
        if (Objects.equals(query, this.query)) {
            return;
        }

        this.query = query;

        refillFilteredGames();
        callView(view -> view.displayGames(filteredGames, selected));
    }
}
