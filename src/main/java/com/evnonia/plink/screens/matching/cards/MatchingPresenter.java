/*
 * Presenter for a swipe-card matching screen for one game. It loads pages of cards from the
 * repository and turns them into user and ad items in a list shared with the view. It records like
 * and dislike decisions and manages boosts, like limits and rewinds. Every card load goes through
 * requestCards, which does nothing while a load is running, and only marks the load as waiting
 * while decisions are still being sent; onSolutionFinished restarts a waiting load once that
 * pending set is empty. The first successful page starts a boosts fetch, and its result drives the
 * boost views and the boost stats. On attach the view is rebuilt from the loading flags, the last
 * error and the items, so success and failure handlers must leave these fields consistent.
 */
package com.evnonia.plink.screens.matching.cards;

import com.evnonia.plink.BoostDiscount;
import com.evnonia.plink.SlugGroup;
import com.evnonia.plink.ab.AbEngine;
import com.evnonia.plink.ab.AbVariant;
import com.evnonia.plink.api.ApiDetailedException;
import com.evnonia.plink.api.ApiException;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.BoostStats;
import com.evnonia.plink.content.Boosts;
import com.evnonia.plink.content.FullUserVM;
import com.evnonia.plink.content.GpsLocation;
import com.evnonia.plink.content.viewmodels.AdVM;
import com.evnonia.plink.content.viewmodels.MatchingVM;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.domain.MatchingLikeCase;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.repository.MatchingCards;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.db.User;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.screens.matching.GameBoostState;
import com.evnonia.plink.services.ILocationFinder;
import com.evnonia.plink.services.LocationFinderException;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.Pair;
import com.evnonia.plink.utils.PreferenceUtils;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

class MatchingPresenter extends BasePresenter<IMatchingView> {

    /**
     * Page size passed to getMatchingCards; fireUserSolution also asks for another page whenever
     * fewer than this many items remain.
     */
    private static final int MATCHING_LIMIT = 10;

    /**
     * Swipe count at or above which the pro limitation screen is shown, but only while that
     * limitation is active.
     */
    private static final int MAX_LIMITED_SWIPE_COUNT = 3;

    /**
     * Holds the presenter's long-lived subscriptions: payments, own user, accounts, boosts, stats
     * and game sync; onDestroy disposes all of them.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private final MatchingLikeCase likeCase;

    private final IGamesRepository gamesRepository;

    private final PlinkRepository repository;

    private final ISettings settings;

    /**
     * Card slugs whose like or dislike request is still in flight. While this set is not empty,
     * requestCards defers loading and sets waitingSolutions.
     */
    private final Set<String> processingSolutions = new HashSet<>();

    private final ILocationFinder locationFinder;

    /**
     * Limitation only applies when this flag is set and the user is not premium; see
     * isProLimitationActive.
     */
    private final boolean proLimitation;

    /**
     * Items the view displays, with the next card first. Rewind and the like-limit interception
     * put cards back at index 0.
     */
    private final List<MatchingItem> matchings;

    private final String gameSlug;

    private final String analyticsFlow;

    /**
     * Zero-based page index sent with each card request. It goes up after every successful
     * response, empty ones included, and applyFilters resets it.
     */
    private int page = 0;

    private User user;

    private UserGameVM game;

    /**
     * Like limit taken from the first page that arrives. It is only assigned while null, so later
     * pages and applyFilters never replace it.
     */
    private MatchingCards.Limit limit;

    /**
     * Placeholder until the first getBoosts result arrives in onBoostsFound.
     */
    private Boosts boosts = new Boosts(0, 1, Collections.emptyList());

    /**
     * Marked not ready until onBoostsFound replaces it with this game's real state.
     */
    private GameBoostState boostState = new GameBoostState(1).setReady(false);

    /**
     * cardsLoading runs from the start of a request until its success or failure. waitingSolutions
     * records that a request was deferred because decisions were still pending.
     */
    private boolean cardsLoading, waitingSolutions;

    /**
     * Set by initBoosts, so later pages do not fetch boosts again.
     */
    private boolean boostsRequested;

    /**
     * Set when a page comes back empty. From then on requestCards returns at once, until
     * applyFilters clears it.
     */
    private boolean endOfContent;

    /**
     * Last card-load failure. The next successful page clears it, and onViewAttached uses it to
     * choose between a fullscreen error and an inline error.
     */
    private Throwable matchingError;

    /**
     * Kept apart from compositeDisposable so applyFilters can cancel in-flight card loads without
     * dropping the other subscriptions.
     */
    private final CompositeDisposable cardsDisposable = new CompositeDisposable();

    /**
     * User slugs already turned into cards, so the same user arriving on a later page is skipped.
     * Only applyFilters clears it.
     */
    private final Set<String> receivedUserSlugs = new HashSet<>();

    /**
     * Swipe analytics waiting to be sent; sendSwipesEvent flushes them in batches of ten, or all
     * of them when the view pauses.
     */
    private final List<Swipe> swipes = new LinkedList<>();

    /**
     * Cards swiped on the unlimited path, newest at index 0; rewind takes cards back from here.
     */
    private final List<UserCardItem> swipedUserCards = new ArrayList<>();

    /**
     * One day in milliseconds, passed to the settings check for a boost discount.
     */
    private static final long RESET_SWIPES_COUNT_INTERVAL = 24 * 60 * 60 * 1000L;

    /**
     * One hour in milliseconds, passed to both the view and the settings discount check.
     */
    private static final long BOOST_DISCOUNT_EXPIRATION = 60 * 60 * 1000L;

    MatchingPresenter(
            String gameSlug,
            UserGameVM game,
            ILocationFinder locationFinder,
            String analyticsFlow,
            boolean proLimitation,
            ComponentProvider locator
    ) {
        this.gameSlug = gameSlug;
        this.proLimitation = proLimitation;
        this.game = game;
        this.locationFinder = locationFinder;
        this.analyticsFlow = analyticsFlow;
        this.matchings = new ArrayList<>();
        this.settings = locator.provide(ISettings.class);
        this.repository = locator.provide(PlinkRepository.class);
        this.gamesRepository = locator.provide(IGamesRepository.class);
        this.likeCase = locator.provide(MatchingLikeCase.class);
        IUsersRepository usersRepository = locator.provide(IUsersRepository.class);
        // Three subscriptions start here. A payment hides the pro limitation once a view is
        // attached, the own user is fetched for display, and any accounts change reloads cards
        // after the next resume.
        compositeDisposable.add(repository
                .observeProductPaying()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPremiumPayed, RxUtils.ignore()));
        compositeDisposable.add(usersRepository
                .getOne(settings.getSlug(), IUsersRepository.MODE_ANY)
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onOwnUserReceived, RxUtils.ignore()));
        compositeDisposable.add(repository
                .observeAccountsChanges(null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAccountsChanged, RxUtils.ignore()));
        // The first load passes init=true. Boosts are fetched after the first successful card
        // page, whichever load brings it.
        requestCards(true);
    }

    /**
     * Stores all boosts and picks this game's state before the views are refreshed. If that game's
     * boost has expired and its stats still need showing, the stats are requested, delayed for
     * premium users.
     */
    private void onBoostsFound(Boosts boosts) {
        this.boosts = boosts;
        this.boostState = boosts.getByGame(gameSlug);
        callView(this::updateBoostViews);
        Boosts.Boost boost = boostState.getBoost();
        if (boost != null && boost.isExpired() && boost.isStatsShowingRequired()) {
            requestBoostStats(boost, settings.supposedIsPremium());
        }
    }

    private void updateBoostViews(IMatchingView view) {
        view.displayBoostState(boostState,
                settings.getAvailableBoostDiscount(),
                BOOST_DISCOUNT_EXPIRATION,
                settings.getBoostDiscountExpiration()
        );
    }

    /**
     * Both branches fetch the same stats. Premium users get them two seconds later, and any
     * failure goes to handleError.
     */
    private void requestBoostStats(Boosts.Boost boost, boolean premium) {
        Single<BoostStats> boostStatsObservable;
        if (premium) {
            boostStatsObservable = repository.getBoostStats(boost).delay(2, TimeUnit.SECONDS);
        } else {
            boostStatsObservable = repository.getBoostStats(boost);
        }
        compositeDisposable.add(boostStatsObservable
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onBoostStatsFound, this::handleError));
    }

    private void onBoostStatsFound(BoostStats boostStats) {
        callView(view -> view.showBoostStats(boostStats, this.game));
    }

    /**
     * A boost expiry reported from outside always asks for stats without the premium delay.
     */
    public void fireBoostExpired(Boosts.Boost boost) {
        requestBoostStats(boost, false);
    }

    /**
     * A reactivation spends a remaining boost. With none left, the buy dialog opens instead,
     * flagged true, with the current boost duration.
     */
    public void fireReBoostClick() {
        if (boostState.getBoostsLeft() > 0) {
            fireActivateBoostClick("reactivation");
        } else {
            callView(view -> view.showBuyBoostDialog(game, true, boostState.getHoursDuration()));
        }
    }

    /**
     * Does nothing when no boosts are left. The logged count is the number left after this
     * activation: with 3 left it logs 2. Only a failure is handled here.
     */
    public void fireActivateBoostClick(String screen) {
        if (boostState.getBoostsLeft() > 0) {
            if (game != null) {
                AmplitudeEvents.logBoostActivation(game.getName(), game.getPlatform(), boostState.getBoostsLeft() - 1, screen);
            }
            compositeDisposable.add(
                    repository.activateNextBoost(gameSlug)
                            .compose(RxUtils.asyncCompletable())
                            .subscribe(RxUtils.dummy(), this::handleError));
        }
    }

    private void handleError(Throwable throwable) {
        callView(view -> view.showError(throwable));
    }

    /**
     * The accounts list itself is ignored; it only triggers a reload, which still passes through
     * requestCards' guards.
     */
    private void onAccountsChanged(List<Account> accounts) {
        postResume(view -> requestCards());
    }

    private void onOwnUserReceived(User user) {
        this.user = user;

        callView(view -> view.displayUser(user));
    }

    /**
     * An ApiException with HTTP 412 (precondition failed) is treated as the hidden-statistics case
     * and gets its own fullscreen screen.
     */
    private static boolean isHiddenStatisticsError(Throwable error) {
        return error instanceof ApiException &&
                HttpURLConnection.HTTP_PRECON_FAILED == ((ApiException) error).getHttpCode();
    }

    /**
     * The product id is ignored; any payment hides the pro limitation.
     */
    private void onPremiumPayed(String productId) {
        postAttach(view -> view.showProLimitation(false));
    }

    @Override
    protected void onViewAttached(IMatchingView view, boolean withContainerAttach) {
        super.onViewAttached(view, withContainerAttach);

        view.displayUser(user);
        view.displayRewindAwailable(swipedUserCards.size() > 0);
        view.displaySwipeCount(settings.getMatchingSwipeCounter(), false);
        updateBoostViews(view);
        syncFilterButtonState(view);
        // The game is synced again on every attach, and the result refreshes the filter button,
        // the game name and the liked count.
        compositeDisposable.add(gamesRepository
                .syncUserGame(gameSlug)
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onGameDataReceived, RxUtils.ignore()));

        view.displayLikedCount(game != null ? game.getLikedMatches() : 0);
        view.setupGameName(game != null ? game.getName() : null);


        // Branch order matters. The loading screen only wins when nothing is shown yet. With cards
        // present, an error is shown inline rather than fullscreen, and the empty state appears
        // only when there is no loading, no error and no card.
        if ((cardsLoading || waitingSolutions) && matchings.isEmpty()) {
            view.showLoading();
        } else if (matchingError != null) {
            if (matchings.isEmpty()) {
                if (isHiddenStatisticsError(matchingError)) {
                    view.displayFullscreenHiddenStat(matchingError);
                } else {
                    view.displayFullscreenMatchingError(matchingError);
                }
            } else {
                view.showError(matchingError);
            }
        } else if (matchings.size() > 0) {
            view.displayMatching(matchings);
        } else {
            view.displayNoMatchingLeft(isWithFilters());
        }
    }

    private void syncFilterButtonState(IMatchingView view) {
        boolean withActiveFilters = isWithFilters();
        // The filter button is enabled only when the game is known and offers filters; the second
        // flag marks filters as active.
        view.setMatchingFilter(game != null && game.isFiltersAvailable(), withActiveFilters);
    }

    private void onGameDataReceived(UserGameVM game) {
        this.game = game;
        callView(this::syncFilterButtonState);
        callView(view -> {
            view.setupGameName(game.getName());
            view.displayLikedCount(game.getLikedMatches());
        });
    }

    /**
     * Resets all paging state before reloading. cardsLoading must be reset by hand because
     * clearing cardsDisposable cancels the load without any callback, and the in-flight guard
     * would otherwise block requestCards for good. Seen slugs are cleared so users can appear
     * again under the new filters.
     */
    void applyFilters() {
        endOfContent = false;
        page = 0;
        receivedUserSlugs.clear();
        cardsDisposable.clear();
        cardsLoading = false;
        matchings.clear();
        callView(this::syncFilterButtonState);
        if (game != null) {
            boolean locationRequired = repository.filtersLocationsRequired(gameSlug);
            AmplitudeEvents.logMatchingGameFilterApplied(game.getName(), locationRequired, repository.getLocalFiltersState(gameSlug));
        }
        requestCards();
    }

    void requestCards() {
        requestCards(false);
    }

    /**
     * Guards run in order: end of content, a load already running, then decisions still pending.
     * Only when all three pass does a new request start and waitingSolutions reset.
     */
    private void requestCards(boolean init) {
        if (endOfContent) return;
        if (cardsLoading) {
            if (matchings.isEmpty()) {
                callView(IMatchingView::showLoading);
            }
            return;
        } else if (processingSolutions.size() > 0) {
            waitingSolutions = true;
            if (matchings.isEmpty()) {
                callView(IMatchingView::showLoading);
            }
            return;
        } else {
            waitingSolutions = false;
        }

        Single<Optional<GpsLocation>> location;
        // A device location is obtained only when this game's filters need one; otherwise an empty
        // value goes straight to the card request.
        boolean locationRequired = repository.filtersLocationsRequired(gameSlug);

        if (locationRequired) {
            location = locationFinder.obtainLocation();
        } else {
            location = Single.just(Optional.empty());
        }

        // Set before subscribing, so any call that comes in while the request runs hits the guard
        // above.
        cardsLoading = true;

        if (matchings.isEmpty()) {
            callView(IMatchingView::showLoading);
        }

        // Read once per request, so a purchase made during the load does not change what this
        // request asks for.
        boolean limitsRequired = isProLimitationActive();

        // Once the location resolves, the card page and the swipe count (asked with an increment
        // of 0) are fetched on the io scheduler and zipped into one pair. Both must succeed, or
        // the failure handler runs.
        cardsDisposable.add(location
                .observeOn(Schedulers.io())
                .flatMap(loc ->
                        repository
                                .getMatchingCards(gameSlug, MATCHING_LIMIT, loc.get(), page, limitsRequired)
                                .zipWith(gamesRepository.getSwipeCount(gameSlug, 0), Pair::create)
                )
                .compose(RxUtils.asyncSingle())
                .subscribe(items -> onMatchingCardsReceived(init, items), this::onMatchingCardsFail));

    }

    private void onMatchingCardsReceived(boolean init, Pair<MatchingCards, Integer> pair) {
        MatchingCards cards = pair.getFirst();
        if (limit == null) {
            limit = cards.getLimit();
        }

        List<MatchingVM> matching = cards.getCards();

        // The page counter moves on even for an empty page, which also ends the content below.
        page++;

        if (matching.isEmpty()) {
            AmplitudeEvents.logPlinkErrorEvent("no more cards");
        }

        matchingError = null;
        cardsLoading = false;
        // Example: a page with zero cards sets endOfContent, and every later requestCards returns
        // until filters are applied again.
        endOfContent = matching.isEmpty();

        for (int i = 0; i < matching.size(); i++) {
            MatchingVM vm = matching.get(i);
            // Only the "ad" and "normal" types become items; any other type is dropped without
            // notice.
            if ("ad".equals(vm.getType())) {
                matchings.add(new AdMatchingItem(vm.getAd(), vm.getUser()));
            } else if ("normal".equals(vm.getType())) {
                FullUserVM userVM = vm.getUser();
                String slug = userVM.getSlug();

                // Set.add returns false for a slug it already holds. A user sent on page 0 and
                // again on page 1 therefore yields one card only.
                if (receivedUserSlugs.add(slug)) {
                    String logo = game != null ? game.getLogo() : null;
                    UserCardItem cardItem =
                            new UserCardItem(
                                    vm.getSlug(),
                                    vm.getGameSlug(),
                                    vm.getUser(),
                                    vm.getInfo(),
                                    vm.getOwnMatchingData(),
                                    vm.getTimePlayed(),
                                    vm.getLanguages(),
                                    logo,
                                    vm.getDistance(),
                                    vm.getMutualGames(),
                                    vm.hasUserLikesYou(),
                                    vm.getBackupBackground())
                                    .setCountryFlagTemplate(settings.getCountryFlagTemplate())
                                    .setGame(vm.getGame())
                                    .setBoosted(vm.isBoosted())
                                    .setXboxScore(vm.getXboxScore());
                    matchings.add(cardItem);
                }
            }
        }

        if (matchings.isEmpty()) {
            callView(view -> view.displayNoMatchingLeft(isWithFilters()));
        } else {
            callView(view -> view.displayMatching(matchings));
        }

        Integer swipeCount = pair.getSecond();
        showProLimitationIfNeed(swipeCount);

        // Boosts are fetched on the initial load, or on the first page to succeed if the initial
        // load failed. After that, boostsRequested stops further fetches.
        if (init || !boostsRequested) {
            initBoosts();
        }
    }

    private void initBoosts() {
        boostsRequested = true;
        compositeDisposable.add(repository
                .getBoosts(false)
                .compose(RxUtils.asyncObservable())
                .subscribe(this::onBoostsFound, this::handleError));
    }

    private boolean isProLimitationActive() {
        // Example: proLimitation true and a non-premium user make it active; turning premium turns
        // it off from then on.
        return proLimitation && !settings.supposedIsPremium();
    }

    private void showProLimitationIfNeed(int swipeCount) {
        // Example: a swipe count of 3 with the limitation active shows the pro screen after the
        // next attach; 2 does nothing.
        if (swipeCount >= MAX_LIMITED_SWIPE_COUNT && isProLimitationActive()) {
            postAttach(view -> view.showProLimitation(true));
        }
    }

    @Override
    protected void onViewPaused(IMatchingView view) {
        super.onViewPaused(view);
        sendSwipesEvent(1);
    }

    /**
     * Sends nothing until at least min swipes are queued. A copy goes to analytics, so the queue
     * can be cleared at once.
     */
    private void sendSwipesEvent(int min) {
        if (swipes.size() >= min && game != null) {
            ArrayList<Swipe> swipesCopy = new ArrayList<>(swipes);
            swipes.clear();
            AmplitudeEvents.logMatchingGameSwipe(analyticsFlow, game.getName(), game.getPlatform(), swipesCopy);
        }
    }

    /**
     * Applies only when a limit is known and the user is not premium. While likes remain, every
     * decision uses one up, dislikes too. With none left a dislike passes through unchanged, but a
     * like is refused: the card goes back on top and the paywall opens, and true stops the caller.
     */
    private boolean interceptByLikeLimit(UserCardItem card, boolean like) {
        if (limit != null && !settings.supposedIsPremium()) {
            if (limit.getLikesLeft() > 0) {
                limit.decrement();
            } else {
                if (!like) return false;
                matchings.add(0, card);
                callView(view -> {
                    view.displayMatchingWithBackSwipeAnimation(matchings, true);
                    view.showLikeLimitPaywall(card.getUser().simplyfy(), limit.requireExpiration());
                });
                return true;
            }
        }

        return false;
    }

    /**
     * There are two paths. With the pro limitation active, only the swipe count is updated: no
     * like request is made and no rewind entry is kept. Otherwise the card becomes rewindable and
     * the decision is sent through likeCase.
     */
    private void onUserSolution(UserCardItem card, boolean like) {
        if (interceptByLikeLimit(card, like)) return;

        if (card.isBoosted() && game != null) {
            AmplitudeEvents.logBoostedSwipe(game.getName(), game.getPlatform(), card.getUser().getSlug(), like);
        }

        String slug = card.getSlug();
        // The slug stays pending until onSolutionSuccess or onSolutionError removes it, and
        // requestCards waits while any slug is pending.
        processingSolutions.add(slug);

        swipes.add(new Swipe(like, new Date(), card.getUser().getSlug()));
        sendSwipesEvent(10);
        boolean proLimitationActive = isProLimitationActive();
        if (proLimitationActive) {
            // The swipe-count increment is 3 for a like and 1 for a dislike; success checks the
            // limitation and updates the primary game.
            compositeDisposable.add(gamesRepository
                    .getSwipeCount(gameSlug, like ? 3 : 1)
                    .compose(RxUtils.asyncSingle())
                    .subscribe(swipeCount -> onLimitedSolutionSuccess(slug, swipeCount),
                            error -> onSolutionError(slug, error)));
        } else {
            card.setLiked(like);
            swipedUserCards.add(0, card);
            callView(view -> view.displayRewindAwailable(true));
            // The rewind popup is marked required when the user dislikes someone who had already
            // liked them.
            boolean required = card.hasUserLikesYou() && !like;
            callView(view -> view.displayRewindPopup(required));
            // isSwipedOnce keeps the liked counter from dropping twice for the same card after a
            // rewind and a second swipe. The counter never goes below zero.
            if (card.hasUserLikesYou() && !card.isSwipedOnce() && game != null && game.getLikedMatches() > 0) {
                card.setSwipedOnce(true);
                game.setLikedMatches(game.getLikedMatches() - 1);
                callView(view -> view.displayLikedCount(game.getLikedMatches()));
            }
            if (like) {
                // Only likes advance the swipe counter shown in the view.
                callView(view -> view.displaySwipeCount(settings.incrementAndGetMatchingSwipeCounter(), true));
            }

            RxUtils.ignoreDisposable(likeCase
                    .likeOrDislike(card, like, false)
                    .compose(RxUtils.asyncCompletable())
                    .subscribe(
                            () -> onSolutionSuccess(slug),
                            error -> onSolutionError(slug, error))
            );

            // The discount check runs only when there is no active boost, none left, and the game
            // is known; settings decides from the thresholds given here.
            if (boosts.isNoActiveBoosts() && boostState.getBoostsLeft() == 0 && game != null) {
                if (settings.isBoostDiscountRequiredNextSwipe(200, RESET_SWIPES_COUNT_INTERVAL, BOOST_DISCOUNT_EXPIRATION)) {
                    onBoostDiscountRequired();
                }
            }
        }
    }

    private void onBoostDiscountRequired() {
        // The experiment picks one of three variants. "original" matches no case, so no discount
        // is offered.
        AbEngine abEngine = new AbEngine();
        List<AbVariant> variants = Arrays.asList(
                new AbVariant("original"),
                new AbVariant("3-boosts-50off"),
                new AbVariant("20-boosts-75off"));
        String id = abEngine.getAbSimple("android-boosts-discount", variants).getId();
        switch (id) {
            case "20-boosts-75off":
                onBoostDiscountAllowed(BoostDiscount.boosts_20_disc_75off);
                break;
            case "3-boosts-50off":
                onBoostDiscountAllowed(BoostDiscount.boosts_3_disc_50off);
                break;
        }
    }

    /**
     * The discount is saved in settings before the boost views refresh, so updateBoostViews reads
     * the new value.
     */
    private void onBoostDiscountAllowed(BoostDiscount discount) {
        settings.setAvailableBoostDiscount(discount);
        callView(this::updateBoostViews);
        callView(view -> view.showBoostDiscount(game, discount));
    }

    private void onSolutionSuccess(String slug) {
        processingSolutions.remove(slug);
        onSolutionFinished();
    }

    /**
     * The error is shown only to staff. Either way the slug is released, so a deferred load can
     * still go ahead.
     */
    private void onSolutionError(String slug, Throwable throwable) {
        processingSolutions.remove(slug);
        if (settings.isStaff()) {
            callView(view -> view.showError(throwable));
        }
        onSolutionFinished();
    }

    private void onSolutionFinished() {
        // Reloads only when a request was deferred and the last pending decision has just
        // finished. Example: two slugs pending and a deferred load: the first finish does nothing,
        // the second one loads.
        if (processingSolutions.size() == 0 && waitingSolutions) {
            requestCards();
        }
    }

    /**
     * Runs the limitation check with the updated count and updates the primary game before
     * releasing the slug.
     */
    private void onLimitedSolutionSuccess(String slug, int swipeCount) {
        showProLimitationIfNeed(swipeCount);
        if (game != null) {
            settings.updatePrimaryGame(game.simplify(), 2);
        }
        processingSolutions.remove(slug);
        onSolutionFinished();
    }

    void fireUserSolution(MatchingItem item, boolean like) {
        // Only a like on a user card can show the success info, and only when preferences say it
        // is still needed.
        if (like && PreferenceUtils.needToShowSuccessMatchingInfo() && item instanceof UserCardItem) {
            callView(IMatchingView::showMatchingSuccessInfo);
        }
        // Liking an ad opens its URL; disliking it does nothing here.
        if (item instanceof AdMatchingItem) {
            AdVM ad = ((AdMatchingItem) item).getAd();
            if (like) {
                callView(view -> view.showUrl(ad.getAdUrl()));
            }
        } else if (item instanceof PayProItem) {
            PayProItem payProItem = (PayProItem) item;
            PayProItem.Style style = payProItem.getStyle();
            if (like) {
                callView(view -> view.offerPayProAccount(style));
            }
            // The pro-ad swipe is logged unless the item reports the event as already handled; a
            // like also opens the pro offer.
            if (!payProItem.isSwipeEventHandled()) {
                AmplitudeEvents.logProAdSwipe(style.getId(), like);
            }
        } else if (item instanceof UserCardItem) {
            onUserSolution((UserCardItem) item, like);
        }
        // The list is refilled once fewer than MATCHING_LIMIT items remain; the guards in
        // requestCards still apply.
        if (matchings.size() < MATCHING_LIMIT) {
            requestCards();
        }

        // When the content has ended and nothing is left, the last error is shown fullscreen if
        // there is one, and the empty state otherwise.
        if (endOfContent && matchings.isEmpty()) {
            if (matchingError != null) {
                callView(view -> view.displayFullscreenMatchingError(matchingError));
            } else {
                callView(view -> view.displayNoMatchingLeft(isWithFilters()));
            }
        }
    }

    void firePubgVerificationDone() {
        requestCards();
    }

    void fireDotaVerificationDone() {
        requestCards();
    }

    /**
     * cardsLoading is reset before anything else. Without that, a later retry, such as the retry
     * button's, would be stopped by requestCards' own in-flight guard. A location failure first
     * asks for a Google Play services update, then is shown like any other failure.
     */
    private void onMatchingCardsFail(Throwable error) {
        cardsLoading = false;

        if (error instanceof LocationFinderException) {
            callView(IMatchingView::showUpdateGoogleServicesMessage);
        }

        // Every failure is logged with its code, its message and the current local filters, before
        // any screen is chosen.
        AmplitudeEvents.logMMErrorEvent(this.gameSlug, StringUtils.getErrorCode(error), StringUtils.getErrorMessage(error), "MM", repository.getLocalFiltersState(gameSlug));
        this.matchingError = error;

        // Only an ApiDetailedException with this exact text, compared case-insensitively, asks for
        // PUBG verification after resume.
        boolean dlc = error instanceof ApiDetailedException && "pubg verification is needed".equalsIgnoreCase(((ApiDetailedException) error).getText());

        if (dlc) {
            postResume(IMatchingView::showPubgVerificationIsNeeded);
        }

        // The hidden-stats screen is shown fullscreen even when cards are already listed. Dota 2
        // and Blood Hunt slugs then add their own prompts after resume.
        if (isHiddenStatisticsError(error)) {
            callView(view -> view.displayFullscreenHiddenStat(error));
            if (SlugGroup.DOTA2.contains(gameSlug)) {
                postResume(IMatchingView::showDotaHiddenStat);
            }

            // The Blood Hunt prompt needs both this detailed error code and a slug in the Blood
            // Hunt group.
            boolean bloodHuntRequired = error instanceof ApiDetailedException && "131".equals(((ApiDetailedException) error).getCode());
            if (bloodHuntRequired && SlugGroup.BLOOD_HUNT.contains(gameSlug)) {
                postResume(v -> v.showBloodHuntIdRequired(gameSlug));
            }
        } else {
            // Any other error is fullscreen only when no cards are shown, and inline otherwise.
            if (matchings.isEmpty()) {
                callView(view -> view.displayFullscreenMatchingError(error));
            } else {
                callView(view -> view.showError(error));
            }
        }

        // An error code of 402 also opens the limits paywall after resume, on top of the error
        // already shown.
        if (StringUtils.getErrorCode(error) == 402) {
            postResume(IMatchingView::showLimitsPaywall);
        }
    }

    private boolean isWithFilters() {
        return repository.hasEnabledFilters(gameSlug);
    }

    void fireFiltersClick() {
        callView(view -> view.startFiltersManager(gameSlug));
    }

    @Override
    protected void onDestroy() {
        // The final game sync runs fire-and-forget, so it is not tied to the disposables released
        // below.
        RxUtils.doAsyncAndIgnoreResult(gamesRepository.syncUserGame(gameSlug));
        cardsDisposable.dispose();
        compositeDisposable.dispose();
        super.onDestroy();
    }

    void fireLimitsSubscriptionCancelled() {
        postResume(IMatchingView::goBack);
    }

    void fireLikedClick() {
        if (settings.requireShowMathingLikedManual()) {
            callView(IMatchingView::startLikedManual);
        } else {
            callView(view -> view.openLiked(gameSlug, game));
        }
    }

    void fireLikedManualShowed() {
        settings.setShowMathingLikedManualRequired(false);
        postResume(view -> view.openLiked(gameSlug, game));
    }

    private UserCardItem restorePreviuosCard() {
        // Takes the newest swiped card and puts it back on top of the list. It throws on an empty
        // history, so callers check for that first.
        UserCardItem card = swipedUserCards.remove(0);
        matchings.add(0, card);
        callView(view -> view.displayRewindAwailable(swipedUserCards.size() > 0));
        return card;
    }

    void fireBackSwipeClick(boolean autoPaywall) {
        if (swipedUserCards.isEmpty()) {
            return;
        }
        UserCardItem latest = swipedUserCards.get(0);
        // A rewind is free for premium users, or when the newest card's rewind has already been
        // bought; otherwise the rewind paywall opens.
        if (settings.supposedIsPremium() || latest.isRewindBuyed()) {
            UserCardItem card = restorePreviuosCard();
            callView(view -> view.displayMatchingWithBackSwipeAnimation(matchings, card.isLiked()));
        } else {
            callView(view -> view.showBackSwipePaywall(latest, matchings, autoPaywall));
        }
    }

    public UserGameVM getGame() {
        return game;
    }

    public void fireBoostBuyed(int hours) {
        // The confirmation shows the current boost state's duration.
        callView(view -> view.showActivateBoostConfirmation(boostState.getHoursDuration()));
    }

    public void fireBoostDiscountExpired() {
        callView(this::updateBoostViews);
    }

    public void fireUsernameResolved() {
        requestCards(false);
    }

    public void fireUsernameNotDefined() {
        postResume(IMatchingView::goBack);
    }

    public void fireRewindResolved(boolean buyed) {
        // A confirmed purchase restores the newest card and marks it bought, so rewinding it again
        // skips the paywall; the animation runs after resume with a 500 ms delay.
        if (swipedUserCards.size() > 0 && buyed) {
            UserCardItem card = restorePreviuosCard();
            card.setRewindBuyed(true);
            postResume(
                    v -> v.displayMatchingWithBackSwipeAnimation(matchings, card.isLiked()),
                    500L
            );
        }
    }

    public void fireResetFiltersClick() {
        // Filters are reset in the repository before applyFilters reloads with them.
        repository.resetFilters(gameSlug);
        applyFilters();
    }
}
