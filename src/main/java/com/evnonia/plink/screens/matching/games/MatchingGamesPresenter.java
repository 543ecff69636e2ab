/*
 * Drives the game list on the matching screen by loading the user's games from cache and then
 * fresh from the games repository. It sorts them by liked matches, filters them by the chosen
 * platform tab and a text query, and builds header, game, hidden-count and attach-platform items
 * for the view. Repository streams for accounts, game changes, hidden counts and boosts all write
 * the same fields (games, matchingDisabledCount, boosts, savedAccounts), and most paths end in
 * reFillThenDisplayGames, which rebuilds displayedData from scratch. A game click may first detour
 * through language editing or an attach-platform prompt before matching cards open, and a
 * likes-limit A/B variant is saved whenever it changes.
 */
package com.evnonia.plink.screens.matching.games;

import com.evnonia.plink.R;
import com.evnonia.plink.ab.AbEngine;
import com.evnonia.plink.ab.AbVariant;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.Boosts;
import com.evnonia.plink.content.FullUserVM;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.Platform;
import com.evnonia.plink.content.Settings;
import com.evnonia.plink.content.UserGames;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.screens.matching.GameBoostState;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class MatchingGamesPresenter extends BasePresenter<IMatchingGamesView> {

    private static final String LIKE_LIMIT_TEST_NAME = "Android- Likes Limit in MM";
    /**
     * Orders games by liked matches, highest first: with 12 and 5 liked, b - a is positive when b
     * has 12, so 12 sorts before 5.
     */
    private static final Comparator<UserGameVM> COMPARATOR = (a, b) -> b.getLikedMatches() - a.getLikedMatches();
    /**
     * Games with these slugs count as mobile whatever platform id they carry, both when picking a
     * default tab and when filtering the mobile tab.
     */
    private static final Set<String> FORCE_MOBILE_GAME_SLUGS = new HashSet<>(6);
    /**
     * Long-lived subscriptions, disposed only in onDestroy.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private List<UserGameVM> games = new ArrayList<>();
    /**
     * Holds only the game list request in flight; each request clears it first, so a slower cached
     * result cannot overwrite a newer actual one.
     */
    private final CompositeDisposable gamesLoadingDisposable = new CompositeDisposable();
    /**
     * True while an actual game request runs; the spinner shows only while this is set and nothing
     * is displayed.
     */
    private boolean actualLoading;
    /**
     * Set once the first actual list arrives; until then an empty tab shows no attach or Xbox
     * prompt, so an empty cache alone never prompts the user.
     */
    private boolean actualReceived;
    private String filter;
    /**
     * Empty placeholder used until getBoosts emits, so getByGame can be called before boosts load.
     */
    private Boosts boosts = new Boosts(0, 1, Collections.emptyList());
    /**
     * Replaced by a new list on each refill, while onBoostsFound edits the current items in place.
     */
    private List<Item> displayedData = new ArrayList<>();
    // internal state
    private boolean needUpdatePrimaryGame = true;
    /**
     * Tab shown now; it can differ from the saved setting until onGamesReceived picks a default.
     */
    private Platform platform;
    /**
     * Copy of the linked accounts, replaced on each accounts change and used by the click check
     * and the attach prompts.
     */
    private List<Account> savedAccounts;
    // data
    private FullUserVM user;
    /**
     * Count of games turned off for matching; when positive, a HiddenGamesItem heads the list.
     */
    private int matchingDisabledCount;

    private final IGamesRepository gamesRepository = Repository.games();
    private final PlinkRepository mainRepository = Repository.main();
    private final ISettings settings = SettingsInstance.get();

    /**
     * Game which clicked but languages was not selected
     */
    private UserGameVM openGameAfterLanguages;

    static {
        FORCE_MOBILE_GAME_SLUGS.add("31005a6f-555d-47e7-9b3c-0ebca3395230");
        FORCE_MOBILE_GAME_SLUGS.add("dac145bd-ef15-4455-945d-688bd0d481b1");
        FORCE_MOBILE_GAME_SLUGS.add("125be5c7-3202-4d89-9013-ca280644ade2");
        FORCE_MOBILE_GAME_SLUGS.add("8a2dc26b-84c1-434d-a41d-c5158586218a");
        FORCE_MOBILE_GAME_SLUGS.add("0f0360c5-4d65-48eb-be8c-55a7e086f830");
        FORCE_MOBILE_GAME_SLUGS.add("0905d4a2-5c12-48c8-a9c3-f49ef11320b4");
        FORCE_MOBILE_GAME_SLUGS.add("e1e9a5e5-746f-4849-ab8e-2960dcb39105");
    }

    /**
     * Restores the last tab, defaulting to PC, subscribes to the repository streams with view
     * callbacks on the main thread, then starts the cached-then-actual load and the A/B check.
     */
    MatchingGamesPresenter() {
        Platform savedPlatform = settings.getMatchingTab();
        if (savedPlatform == null) {
            savedPlatform = Platform.PC;
        }

        platform = savedPlatform;

        final IUsersRepository usersRepository = Repository.users();

        // Read at once so clicks and attach prompts have accounts before the first change event
        // arrives.
        savedAccounts = new ArrayList<>(mainRepository.getAccounts(false));
        compositeDisposable.addAll(
                mainRepository.observeAccountsChanges(null)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onAccountsChanged, RxUtils.ignore()),
                gamesRepository.observeGameChanges()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onGameChanged, RxUtils.ignore()),
                gamesRepository.observeMatchingDisabledCount()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onHiddenCountUpdate, RxUtils.ignore()),
                mainRepository.getSettings()
                        .compose(RxUtils.asyncSingle())
                        .subscribe(this::onSettingsAvailable, RxUtils.ignore()),
                usersRepository.getFullSingle(settings.getSlug(), IUsersRepository.MODE_ANY)
                        .compose(RxUtils.asyncSingle())
                        .subscribe(this::onUserReceived, RxUtils.ignore()),
                mainRepository.getBoosts(true)
                        .compose(RxUtils.asyncObservable())
                        .subscribe(this::onBoostsFound, this::onBoostsFail)
        );

        requestCachedThenActual();
        checkLikesLimitAbTest();
    }

    private void checkLikesLimitAbTest() {
        // Picks one of four variants by key; hyphens in the id become spaces, e.g. "30-swipes"
        // becomes "30 swipes", the form compared with and stored in the likes-limit setting.
        final String test = new AbEngine().getAbSimple(
                "android-likes-limit-in-mm",
                Arrays.asList(
                        new AbVariant("original"),
                        new AbVariant("30-swipes"),
                        new AbVariant("50-swipes"),
                        new AbVariant("80-swipes"))
        )
                .getId()
                .replace('-', ' ');
        onLikesLimitAbTestResult(test);
    }

    private void onLikesLimitAbTestResult(String test) {
        // Nothing is sent when the stored mode already equals the variant, so the result is saved
        // and logged only when it differs.
        if (test.equals(settings.getLikesLimitMode())) {
            return;
        }

        compositeDisposable.add(
                mainRepository.saveAbTestResult("swipes_counter", test)
                        .compose(RxUtils.asyncCompletable())
                        .subscribe(() -> {
                            AmplitudeEvents.logAPTMTest(LIKE_LIMIT_TEST_NAME, test);
                            // The mode is stored only after the server save completes, so after a
                            // failed save the next construction tries again.
                            settings.setLikesLimitMode(test);
                        }, RxUtils.ignore())
        );
    }

    private void onBoostsFail(Throwable throwable) {
        callView(v -> v.showError(throwable));
    }

    private void onBoostsFound(Boosts boosts) {
        // Existing game items get their boost state in place and are redisplayed; later refills
        // read boosts from this field.
        this.boosts = boosts;
        for (Item game : displayedData) {
            if (game instanceof GameItem) {
                ((GameItem) game).setBoostState(boosts.getByGame(((GameItem) game).getGame().getSlug()));
            }
        }

        callView(v -> v.displayItems(displayedData));
    }

    private void onUserReceived(FullUserVM user) {
        this.user = user;
    }

    private void onSettingsAvailable(Settings s) {
    }

    private void onHiddenCountUpdate(int count) {
        this.matchingDisabledCount = count;
        reFillThenDisplayGames();
    }

    private void onGameChanged(UserGameVM game) {
        // A known game is replaced and re-sorted if still enabled for matching and dropped if now
        // disabled; an unknown game is appended only if enabled, so disabled unknown games are
        // ignored.
        final int position = games.indexOf(game);
        if (position >= 0) {
            if (game.isMatchingEnabled()) {
                games.set(position, game);
                Collections.sort(games, COMPARATOR);
            } else {
                games.remove(position);
            }
        } else if (game.isMatchingEnabled()) {
            games.add(game);
            Collections.sort(games, COMPARATOR);
        }

        reFillThenDisplayGames();
    }

    private void onAccountsChanged(List<Account> accounts) {
        savedAccounts = new ArrayList<>(accounts);
        // A forced refresh follows any account change, since linking or unlinking a platform
        // changes which games the user has.
        requestActualGameList(true);
    }

    /**
     * Returns accounts with a non-empty platform id whose game system belongs to the given tab; an
     * empty set tells AttachPlatform that nothing is linked for that tab.
     */
    private static Set<Account> getLinkedPlaftormAccounts(List<Account> accounts, Platform platform) {
        final Set<Account> linkedAccounts = new HashSet<>();
        for (Account a : accounts) {
            if (!OtherUtils.nonEmpty(a.getPlatformId())) {
                continue;
            }
            if (platform.getGameSystemIds().contains(a.getPlatform())) {
                linkedAccounts.add(a);
            }
        }
        return linkedAccounts;
    }

    @Override
    protected void onViewAttached(IMatchingGamesView v, boolean firstAttach) {
        // Each attach re-sends tab, items and spinner state, so a newly attached view shows the
        // current state.
        super.onViewAttached(v, firstAttach);
        v.selectPlatform(platform);
        v.displayItems(displayedData);
        resolveLoadingView();
    }

    void onPlatformClick(Platform platform) {
        // Reselecting the current tab does nothing; a new tab is saved so it is restored on the
        // next construction.
        if (this.platform != platform) {
            this.platform = platform;
            settings.setMatchingTab(this.platform);
            callView(v -> v.selectPlatform(platform));
            reFillThenDisplayGames();
        }
    }

    void onAttachPlatformClick() {
        // With a single game system the attach screen opens directly for it, otherwise a chooser
        // for all systems opens.
        if (platform.getGameSystems().length == 1) {
            callView(v -> v.openAttachPlatform(platform.getGameSystems()[0]));
        } else {
            callView(IMatchingGamesView::openAttachPlatforms);
        }
    }

    private void requestCachedThenActual() {
        gamesLoadingDisposable.clear();
        gamesLoadingDisposable.add(gamesRepository.getUserGames(settings.getSlug(), IGamesRepository.MODE_CACHED, true, null)
                .onErrorReturn(e -> UserGames.EMPTY)
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onCachedGamesReceived, RxUtils.ignore()));
    }

    private void onCachedGamesReceived(UserGames games) {
        onGamesReceived(games);
        requestActualGameList(false);
    }

    private void requestActualGameList(boolean fullLoad) {
        gamesLoadingDisposable.clear();
        setLoadingNow(true);
        // A forced update is used after account changes and the Xbox retry; the first load after
        // cache uses plain actual mode.
        final int mode = fullLoad ? IGamesRepository.MODE_ACTUAL_FORCE_UPDATE : IGamesRepository.MODE_ACTUAL;
        gamesLoadingDisposable.add(gamesRepository.getUserGames(settings.getSlug(), mode, true, null)
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onActualGamesReceived, this::onActualGamesRequestFail));
    }

    private void setLoadingNow(boolean loading) {
        this.actualLoading = loading;
        resolveLoadingView();
    }

    private void resolveLoadingView() {
        // Cached items stay visible during a refresh; the spinner appears only when the list is
        // empty.
        callView(v -> v.displayLoading(this.actualLoading && displayedData.isEmpty()));
    }

    private void onActualGamesRequestFail(Throwable e) {
        setLoadingNow(false);
        callView(v -> v.showError(e));
    }

    private void onActualGamesReceived(UserGames userGames) {
        // Set before onGamesReceived so its empty-list Xbox choice and the attach prompts in the
        // refill apply.
        actualReceived = true;
        setLoadingNow(false);
        onGamesReceived(userGames);
    }

    public void fireLanguagesSpeakSelected() {
        // Resumes the click deferred by fireGameClick once languages are chosen; without a pending
        // click nothing happens.
        if (openGameAfterLanguages != null) {
            handleGameClickInternal(openGameAfterLanguages);
            openGameAfterLanguages = null;
        }
    }

    void fireGameClick(UserGameVM vm) {
        // When the counter returns 2 and the loaded user has exactly one language, the game is
        // remembered and language editing opens first; if the user has not loaded yet, the click
        // goes straight through.
        if (settings.incrementMatchingGameClick() == 2
                && user != null
                && user.getLanguages() != null
                && user.getLanguages().size() == 1) {
            openGameAfterLanguages = vm;
            callView(IMatchingGamesView::openSpeakLanguagesEditing);
        } else {
            handleGameClickInternal(vm);
        }
    }

    private void handleGameClickInternal(UserGameVM vm) {
        final UserGameVM.StatsRelatedGame statsRelatedGame = vm.getStatsRelatedGame();
        // A game tied to a related game needs an account on that game's platform: with one, cards
        // open for the related slug; without one, attach info for its system shows; for an unknown
        // system id or no related game, the clicked game's cards open.
        if (statsRelatedGame != null) {
            for (Account a : savedAccounts) {
                if (a.getPlatform().equals(statsRelatedGame.getPlatform())) {
                    postResume(v -> v.openMatchingCards(statsRelatedGame.getSlug()));
                    return;
                }
            }
            final GameSystem gameSystem = GameSystem.getFromId(statsRelatedGame.getPlatform());
            if (gameSystem != null) {
                postResume(v -> v.showAttachPlatformInfo(gameSystem));
                return;
            }
        }
        postResume(v -> v.openMatchingCards(vm));
    }

    void fireXboxManualTryAgainClick() {
        // Ignored while a request runs; a lone Xbox item is cleared first so the list is empty and
        // the spinner shows during the retry.
        if (actualLoading) {
            return;
        }
        if (displayedData.size() == 1
                && displayedData.get(0) instanceof XboxHiddenGamesItem) {
            displayedData.clear();
            callView(v -> v.displayItems(displayedData));
        }
        requestActualGameList(true);
    }

    public void fireGameHideClick(UserGameVM vm) {
        AmplitudeEvents.logMatchingGameHideGame(
                vm.getPlatform(),
                vm.getName(),
                vm.getLikedMatches()
        );
        // On failure the error is shown; success needs no handling here.
        compositeDisposable.add(
                gamesRepository.setGameMatchingEnabled(settings.getSlug(), vm.getSlug(), false)
                        .compose(RxUtils.asyncCompletable())
                        .subscribe(this::onGameHidden, this::onGameHideFail)
        );
    }

    private void onGameHidden() {
    }

    private void onGameHideFail(Throwable throwable) {
        callView(v -> v.showError(throwable));
    }

    private void onGamesReceived(UserGames gamesAndCount) {
        // Replaces the whole list and hidden count, sorts, picks a tab if none is saved, then
        // refills.
        games = new ArrayList<>(gamesAndCount.getList());
        matchingDisabledCount = gamesAndCount.getMatchingDisabledCount();
        Collections.sort(games, COMPARATOR);

        // Reads the saved tab rather than this.platform, so the auto-pick still runs while the
        // constructor's PC default is only on screen.
        Platform platform = settings.getMatchingTab();
        if (platform == null) {
            if (games.size() > 0) {
                final Map<Platform, Count> counts = new HashMap<>();
                counts.put(Platform.PC, new Count());
                counts.put(Platform.PS, new Count());
                counts.put(Platform.XBOX, new Count());
                counts.put(Platform.MOBILE, new Count());
                counts.put(Platform.NINTENDO, new Count());
                // Each game adds one to the tab owning its system; forced mobile slugs count as
                // mobile, games without a platform are skipped, and the labelled continue stops at
                // the first owning tab.
                primaryFor:
                for (UserGameVM g : games) {
                    if (FORCE_MOBILE_GAME_SLUGS.contains(g.getSlug())) {
                        Objects.requireNonNull(counts.get(Platform.MOBILE)).increment();
                        continue;
                    }
                    if (g.getPlatform() == null) {
                        continue;
                    }
                    for (Platform p : Platform.values()) {
                        for (GameSystem system : p.getGameSystems()) {
                            if (system.getId().equals(g.getPlatform())) {
                                Objects.requireNonNull(counts.get(p)).increment();
                                continue primaryFor;
                            }
                        }
                    }
                }
                // The highest count wins, and strict less-than keeps the entry met first in
                // HashMap order on a tie; e.g. PC 3, PS 5, MOBILE 1 selects PS.
                Map.Entry<Platform, Count> max = null;
                for (Map.Entry<Platform, Count> c : counts.entrySet()) {
                    if (max == null || max.getValue().count < c.getValue().count) {
                        max = c;
                    }
                }
                //noinspection ConstantConditions
                if (max.getValue().count > 0) {
                    this.platform = max.getKey();
                    settings.setMatchingTab(this.platform);
                    callView(v -> v.selectPlatform(this.platform));
                }
            } else if (actualReceived) {
                for (Account a : savedAccounts) {
                    if (GameSystem.XBOX.getId().equals(a.getPlatform())) {
                        this.platform = Platform.XBOX;
                        settings.setMatchingTab(this.platform);
                        callView(v -> v.selectPlatform(this.platform));
                    }
                }
            }
        }

        reFillThenDisplayGames();
    }

    /**
     * Rebuilds displayedData as a new list: hidden-games item, then smart and simple sections each
     * under a header, then an add-accounts item; if the tab has no game at all, an Xbox or attach
     * prompt takes their place once actual data has arrived.
     */
    private void reFillThenDisplayGames() {
        final FilterResult filterResult = filterGames(games, filter, platform);
        final List<Item> displayedData = this.displayedData = new ArrayList<>();

        if (matchingDisabledCount > 0) {
            displayedData.add(new HiddenGamesItem(matchingDisabledCount));
        }
        // The flag ignores the text query, so a query with no hits still shows the add-accounts
        // item rather than an attach prompt.
        if (filterResult.hasLeastOneGameWithPlatform) {
            final List<Item> smartList = new ArrayList<>();
            final List<Item> simpleList = new ArrayList<>();
            for (UserGameVM g : filterResult.games) {
                final GameBoostState state = boosts.getByGame(g.getSlug());
                if (g.isPredictionEnabled()) {
                    smartList.add(new GameItem(g, state));
                } else {
                    simpleList.add(new GameItem(g, state));
                }
            }
            if (OtherUtils.nonEmpty(smartList)) {
                displayedData.add(new HeaderItem(R.string.smart_matching));
                displayedData.addAll(smartList);
                // The first game shown, smart before simple, is stored as the primary game once
                // per presenter; clearing the flag stops later refills rewriting it.
                if (needUpdatePrimaryGame) {
                    settings.updatePrimaryGame(((GameItem) smartList.get(0)).getGame().simplify(), 1);
                    needUpdatePrimaryGame = false;
                }
            }
            if (OtherUtils.nonEmpty(simpleList)) {
                displayedData.add(new HeaderItem(R.string.simple_matching));
                displayedData.addAll(simpleList);
                if (needUpdatePrimaryGame) {
                    settings.updatePrimaryGame(((GameItem) simpleList.get(0)).getGame().simplify(), 1);
                    needUpdatePrimaryGame = false;
                }
            }
            displayedData.add(new AddMoreAccountsItem());
        } else if (actualReceived) {
            final Set<Account> linkedPlaftormAccounts = getLinkedPlaftormAccounts(savedAccounts, platform);
            boolean xboxLinked = false;
            // The Xbox item needs the Xbox tab and a linked Xbox account; otherwise AttachPlatform
            // is shown, flagged when the tab has no linked account.
            if (Platform.XBOX.equals(platform)) {
                for (Account a : linkedPlaftormAccounts) {
                    if (GameSystem.XBOX.getId().equals(a.getPlatform())) {
                        xboxLinked = true;
                        break;
                    }
                }
            }
            if (xboxLinked) {
                displayedData.add(new XboxHiddenGamesItem());
            } else {
                displayedData.add(new AttachPlatform(linkedPlaftormAccounts.isEmpty()));
            }
        }

        callView(v -> v.displayItems(displayedData));
    }

    /**
     * Forced mobile slugs match the mobile tab, and they still match their own system's tab
     * through the loop; other games match when a tab system id equals their platform, ignoring
     * case.
     */
    @SuppressWarnings("SimplifiableIfStatement")
    private static boolean isPlatformMatch(Platform platform, UserGameVM game) {
        if (FORCE_MOBILE_GAME_SLUGS.contains(game.getSlug())
                && platform == Platform.MOBILE) {
            return true;
        }
        for (GameSystem system : platform.getGameSystems()) {
            if (system.getId().equalsIgnoreCase(game.getPlatform())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Disposing both stops the pending game load and every stream subscription before base
        // cleanup.
        gamesLoadingDisposable.dispose();
        compositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * The query is lowercased and trimmed, so " chess" matches a game named "Chess Club"; a game
     * with a null name matches only an empty query.
     */
    private static FilterResult filterGames(List<UserGameVM> games, String query, Platform platform) {
        final String lowerCaseQuery = query != null ? query.toLowerCase().trim() : null;

        final FilterResult result = new FilterResult();

        for (UserGameVM game : games) {
            final boolean textMatch = OtherUtils.isEmpty(lowerCaseQuery)
                    || (game.getName() != null && game.getName().toLowerCase().contains(lowerCaseQuery));
            final boolean platformMatch = isPlatformMatch(platform, game);

            if (platformMatch) {
                result.hasLeastOneGameWithPlatform = true;
            }

            if (textMatch && platformMatch) {
                result.games.add(game);
            }
        }

        return result;
    }

    void fireQueryEdited(CharSequence query) {
        // A null query removes the text filter.
        this.filter = query != null ? query.toString() : null;
        reFillThenDisplayGames();
    }

    /**
     * Mutable counter so map values can be incremented without putting them back.
     */
    private static final class Count {
        int count = 0;

        void increment() {
            count++;
        }
    }

    /**
     * games holds games matching both tab and text; the flag records any tab match regardless of
     * text.
     */
    private static final class FilterResult {
        boolean hasLeastOneGameWithPlatform;
        List<UserGameVM> games = new ArrayList<>();
    }
}
