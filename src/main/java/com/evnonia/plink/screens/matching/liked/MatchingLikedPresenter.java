/*
 * Drives the screen of users who liked the current player for one game. It loads up to 20
 * liked-matching cards after a two-second delay, turns them into ad or user card items, and sends
 * each like or dislike to the repository. Card reloads wait while any decision is still in flight:
 * processingSolutions and waitingSolutions hold the reload back until the last decision finishes.
 * A like counter taken from the first card batch limits likes for non-premium users; when it runs
 * out, the card is put back and a paywall is shown. Swipes are buffered and logged in groups of
 * ten, or when the view pauses.
 */
package com.evnonia.plink.screens.matching.liked;

import androidx.annotation.Nullable;

import com.evnonia.plink.content.viewmodels.MatchingVM;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.repository.MatchingCards;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.screens.matching.cards.AdMatchingItem;
import com.evnonia.plink.screens.matching.cards.MatchingItem;
import com.evnonia.plink.screens.matching.cards.Swipe;
import com.evnonia.plink.screens.matching.cards.UserCardItem;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

class MatchingLikedPresenter extends BasePresenter<IMatchingLikedView> {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final PlinkRepository repository;
    private final IGamesRepository gamesRepository;
    private final String gameSlug;
    /**
     * Items the view is showing; rebuilt from each card batch, and a card blocked by the like
     * limit is put back at the front.
     */
    private final List<MatchingItem> matchings;
    /**
     * Starts as the draft passed in and is replaced when the owned-game lookup completes; while it
     * is null, swipes are not logged and user cards get no logo.
     */
    private SimpleGameVM game;
    private final ISettings settings = SettingsInstance.get();

    /**
     * cardsLoading and waitingSolutions both make onViewAttached show the loading state instead of
     * cards or an error.
     */
    private boolean cardsLoading;
    @Nullable private Throwable cardsError;
    /**
     * Set only from the first batch that carries a limit and then decremented locally, so later
     * batches do not reset the count.
     */
    @Nullable private MatchingCards.Limit limit;
    private boolean waitingSolutions;
    /**
     * Slugs of matchings whose decision request has not completed yet; requestCards defers while
     * this set is non-empty.
     */
    private final Set<String> processingSolutions = new HashSet<>();
    /**
     * Swipes not yet logged; sendSwipesEvent flushes them.
     */
    private final List<Swipe> swipes = new LinkedList<>();


    MatchingLikedPresenter(String gameSlug, SimpleGameVM gameDraft) {
        this.gameSlug = gameSlug;
        this.game = gameDraft;
        gamesRepository = Repository.games();
        matchings = new ArrayList<>();
        repository = Repository.main();
        // Each completed payment starts a fresh card load.
        compositeDisposable.add(repository.observeProductPaying()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(str -> this.onSubscriptionPayed(), RxUtils.ignore()));
        // Errors are ignored here, so the draft game stays in use if the lookup fails.
        compositeDisposable.add(gamesRepository.getOwnedOneSingle(gameSlug, IGamesRepository.MODE_ANY)
                .map(UserGameVM::simplify)
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onGameDataReceived, RxUtils.ignore()));
        // The first load starts before any view is attached; onViewAttached later shows whichever
        // state this load has reached.
        requestCards();
    }

    private void onGameDataReceived(SimpleGameVM dto) {
        game = dto;
        callView(view -> view.setupGame(dto));
    }

    private void onSubscriptionPayed() {
        requestCards();
    }

    @Override
    protected void onViewAttached(IMatchingLikedView view, boolean isNewlyAttached) {
        super.onViewAttached(view, isNewlyAttached);
        final SimpleGameVM game = this.game;
        if (game != null) view.setupGame(game);
        // Order matters: loading wins over a stored error, and an error wins over the card list.
        if (cardsLoading || waitingSolutions) {
            view.displayLoading();
        } else if (cardsError != null) {
            view.displayFullscreenError(cardsError);
        } else {
            view.showCards(matchings, settings.supposedIsPremium());
        }
    }

    private void onCardsFail(Throwable throwable) {
        cardsError = throwable;
        cardsLoading = false;
        callView(view -> view.displayFullscreenError(throwable));
    }

    /**
     * While a decision is in flight, the reload is only marked as pending; onSolutionFinished
     * calls this again once processingSolutions empties.
     */
    private void requestCards() {
        if (processingSolutions.size() > 0) {
            waitingSolutions = true;
            callView(IMatchingLikedView::displayLoading);
            return;
        }

        // Clearing the old error here makes a retry show loading, not the previous failure, when
        // the view reattaches.
        waitingSolutions = false;
        cardsLoading = true;
        cardsError = null;
        callView(IMatchingLikedView::displayLoading);
        // The two-second delay runs before the request, so after the last card is swiped the user
        // sees loading for at least two seconds.
        compositeDisposable.add(Completable.complete()
                .delay(2, TimeUnit.SECONDS)
                .andThen(repository.getLikedMatchingCards(gameSlug, 20))
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onCardsReceived, this::onCardsFail));
    }

    @Override
    protected void onViewPaused(IMatchingLikedView view) {
        super.onViewPaused(view);

        // A minimum of 1 flushes any buffered swipe, so none are kept across a pause.
        sendSwipesEvent(1);
    }

    /**
     * Logs and clears the buffer only when it holds at least minSize swipes and the game is known;
     * otherwise the swipes stay buffered.
     */
    private void sendSwipesEvent(int minSize) {
        if (swipes.size() >= minSize) {
            if (game != null) {
                // The buffer is copied before clearing so the logged list keeps its entries.
                final List<Swipe> actions = new ArrayList<>(swipes);
                swipes.clear();
                final String source = "my_voters";
                AmplitudeEvents.logMatchingGameSwipe(source, game.getName(), game.getPlatform(), actions);
            }
        }
    }

    /**
     * Only user cards are handled; ad items are ignored.
     */
    void fireSolution(MatchingItem matching, boolean solution) {
        if (matching instanceof UserCardItem) {
            processUserSolution((UserCardItem) matching, solution);
        }
    }

    private void processUserSolution(UserCardItem matching, boolean solution) {
        // A like blocked by the limit is not recorded, logged or sent.
        if (interceptByLikeLimit(matching, solution))
            return;

        final String slug = matching.getSlug();
        swipes.add(new Swipe(solution, new Date(), matching.getUser().getSlug()));
        // Flushes every tenth swipe: on the tenth buffered swipe all ten are logged and the buffer
        // empties.
        sendSwipesEvent(10);
        // The slug is marked pending before the request starts, so a reload triggered below
        // already sees it in flight.
        processingSolutions.add(slug);
        compositeDisposable.add(repository.match(slug, matching.getGameSlug(), solution, true)
                .compose(RxUtils.asyncCompletable())
                .subscribe(() -> onSolutionSuccess(slug),
                        e -> onSolutionError(slug, e)));

        // When no cards are left this asks for more; because the decision above is still pending,
        // the reload is deferred until it completes.
        if (matchings.isEmpty()) {
            requestCards();
        }
    }

    /**
     * A failed decision still counts as finished, so a pending reload is not blocked forever.
     */
    private void onSolutionError(String slug, Throwable error) {
        processingSolutions.remove(slug);
        callView(view -> view.showError(error));
        onSolutionFinished();
    }

    private void onSolutionFinished() {
        // Reloads only when the last outstanding decision is done and a reload had been deferred.
        if (processingSolutions.size() == 0 && waitingSolutions) {
            requestCards();
        }
    }

    private void onSolutionSuccess(String slug) {
        processingSolutions.remove(slug);
        onSolutionFinished();
    }

    // возвращает true, если дальнейшая обработка лайка не нужна
    private boolean interceptByLikeLimit(UserCardItem matching, boolean solution) {
        // Read into a local so the lambda can capture it. The limit applies only to likes by
        // non-premium users once a limit is known: with 1 like left, the like passes and the count
        // drops to 0, and the next like is blocked.
        final MatchingCards.Limit lim = limit;
        if (lim != null && !settings.supposedIsPremium() && solution) {
            if (lim.getLikesLeft() > 0) {
                lim.decrement();
                return false;
            } else {
                // The blocked card goes back to the front so the view can animate it returning.
                matchings.add(0, matching);
                callView(view -> {
                    final boolean shouldNotify = true;
                    view.displayMatchingWithBackSwipeAnimation(matchings, shouldNotify);
                    view.showLikeLimitPaywall(matching.getUser().simplyfy(), lim.requireExpiration());
                });
                return true;
            }
        } else {
            return false;
        }
    }

    private void onCardsReceived(MatchingCards cards) {
        // Keeps the first limit seen, so local decrements survive later reloads.
        if (limit == null) limit = cards.getLimit();
        final List<MatchingVM> remote = cards.getCards();
        cardsLoading = false;
        cardsError = null;

        // The list is rebuilt from this batch.
        matchings.clear();

        Iterator<MatchingVM> iter = remote.iterator();
        while (iter.hasNext()) {
            final MatchingVM present = iter.next();
            for (MatchingItem local : matchings) {
                if (local instanceof UserCardItem) {
                    UserCardItem card = (UserCardItem) local;
                    if (card.getSlug().equals(present.getSlug())) {
                        iter.remove();
                    }
                }
            }
        }

        // The logo is read once and shared by every user card; it is null while no game is known.
        final String gameLogo = game != null ? game.getLogo() : null;
        for (int i = 0; i < remote.size(); i++) {
            final MatchingVM vm = remote.get(i);
            // Items whose type is neither "ad" nor "normal" are dropped.
            if ("ad".equals(vm.getType())) {
                matchings.add(new AdMatchingItem(vm.getAd(), vm.getUser()));
            } else if ("normal".equals(vm.getType())) {
                matchings.add(
                        new UserCardItem(vm.getSlug(), vm.getGameSlug(), vm.getUser(), vm.getInfo(), vm.getOwnMatchingData(),
                                vm.getTimePlayed(), vm.getLanguages(), gameLogo, vm.getDistance(), vm.getMutualGames(),
                                vm.hasUserLikesYou(), vm.getBackupBackground())
                                .setCountryFlagTemplate(settings.getCountryFlagTemplate())
                                .setGame(vm.getGame())
                                .setBoosted(vm.isBoosted())
                                .setXboxScore(vm.getXboxScore())
                );
            }
        }

        callView(view -> view.showCards(matchings, settings.supposedIsPremium()));
    }

    @Override
    protected void onDestroy() {
        // This sync is not added to compositeDisposable, so the dispose below does not cancel it.
        RxUtils.doAsyncAndIgnoreResult(gamesRepository.syncUserGame(gameSlug));
        compositeDisposable.dispose();
        super.onDestroy();
    }

    void fireRetryClick() {
        requestCards();
    }

    void fireSubscriptionCancelled() {
        postResume(IMatchingLikedView::goBack);
    }
}
