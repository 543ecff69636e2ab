/*
 * Loads one user's statistics for one game in two stages and keeps them in a single UniversalStats
 * object, which it hands to the view after each change. requestData fetches the primary game data:
 * for another user's stats, that user's data and the local user's are zipped together.
 * onInitialDataReceived then shows that data and starts a teammates request plus a zipped request
 * for posts, achievements and sorted contacts. initialLoading blocks overlapping refreshes, and
 * initialFound chooses between the full-screen loading state and pull-to-refresh. Post updates and
 * deletions are applied to the held posts list and passed on to the view.
 */
package com.evnonia.plink.screens.stata.universal;

import com.evnonia.plink.api.ApiException;
import com.evnonia.plink.content.Contact;
import com.evnonia.plink.content.UserGameData;
import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.repository.EndlessData;
import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.repository.IPostsRepository;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.repository.db.PostUpdate;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.common.AbstractPostsPresenter;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.Pair;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.Triple;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UniversalStatsPresenter extends AbstractPostsPresenter<IUniversalStatsView> {

    private final String userSlug;
    private final ISettings settings;
    private final IUsersRepository usersRepository;
    private final IGamesRepository gamesRepository;
    private final IPostsRepository postsRepository;
    /**
     * Whether the stats are one's own is fixed at construction, by comparing userSlug with the
     * logged-in user's slug from settings.
     */
    private final UniversalStats stats;
    private final SimpleGameVM game;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private boolean initialLoading;
    private boolean initialFound;
    /**
     * Starts empty, so onViewAttached can always call displayTeammates, even before the request
     * finishes.
     */
    private List<SimpleUser> teammates = Collections.emptyList();

    public UniversalStatsPresenter(String userSlug, SimpleGameVM game) {
        this.userSlug = userSlug;
        this.game = game;
        settings = SettingsInstance.get();
        usersRepository = Repository.users();
        postsRepository = Repository.posts();
        gamesRepository = Repository.games();
        // userSlug must not be null, because equals is called on it.
        stats = new UniversalStats(userSlug.equals(settings.getSlug()));
        // Loading starts as soon as the presenter is built, before any view is attached;
        // onViewAttached then replays whatever state exists.
        requestData();
    }

    @Override
    protected void onViewAttached(IUniversalStatsView view, boolean viewRestored) {
        super.onViewAttached(view, viewRestored);
        // A new or restored view receives the current state: data if the first load has succeeded,
        // otherwise the loading screen.
        if (initialFound) {
            view.displayData(stats);
        } else {
            view.displayLoading();
        }
        view.displayTeammates(teammates);
        view.displayGame(game);
    }

    private Single<UserGameData> getEmptyData(String userSlug) {
        // Builds a UserGameData from the user record and the owned-game record, used when the
        // local user has no game data yet.
        return Single.zip(usersRepository.getOneSimple(userSlug, IUsersRepository.MODE_ANY), gamesRepository.getOwnedOne(userSlug, game.getSlug(), IGamesRepository.MODE_ANY), UserGameData::new);
    }

    public void fireRefresh() {
        // Ignores a refresh while any request started by requestData is still pending.
        if (initialLoading) {
            return;
        }
        requestData();
    }

    private void requestData() {
        initialLoading = true;
        if (initialFound) {
            callView(v -> v.displayRefreshing(true));
        } else {
            callView(IUniversalStatsView::displayLoading);
        }
        if (stats.isMine()) {
            compositeDisposable.add(gamesRepository.getUserGameData(
                    userSlug,
                    game.getSlug()
            )
                    .compose(RxUtils.asyncSingle())
                    .subscribe(data -> onInitialDataReceived(Pair.create(data, null)), this::onInitialDataFailed));
        } else {
            String localSlug = settings.getSlug();
            // A 404 for the local user is replaced by getEmptyData. Any other error fails the
            // whole zip and closes the screen.
            Single<UserGameData> secondSingle = gamesRepository.getUserGameData(
                    localSlug,
                    game.getSlug())
                    .onErrorResumeNext(e -> {
                        // the local user may have no data for this game yet
                        if (ApiException.isWithCode(e, HttpURLConnection.HTTP_NOT_FOUND)) {
                            return getEmptyData(localSlug);
                        } else {
                            return Single.error(e);
                        }
                    })
                    .subscribeOn(Schedulers.io());

            Single<UserGameData> firstSingle = gamesRepository.getUserGameData(
                    userSlug,
                    game.getSlug())
                    .subscribeOn(Schedulers.io());

            // Both singles run on io in parallel. The zip order puts the local user's data first
            // and the target user's second, matching the setters in onInitialDataReceived.
            compositeDisposable.add(Single.zip(secondSingle, firstSingle, Pair::create)
                    .compose(RxUtils.asyncSingle())
                    .subscribe(this::onInitialDataReceived, this::onInitialDataFailed));
        }
    }

    private void onInitialDataFailed(Throwable throwable) {
        // Reset here so that a later refresh is not blocked after a failure.
        initialLoading = false;
        postResume(view -> view.closeCauseError(throwable));
    }

    private void onInitialDataReceived(Pair<UserGameData, UserGameData> pair) {
        initialLoading = false;
        initialFound = true;
        stats.setLocalUserData(pair.getFirst());
        stats.setTargetUserData(pair.getSecond());
        callView(v -> {
            v.displayRefreshing(false);
            v.displayData(stats);
        });
        // An independent request: if it fails, only showError is called, and the stats already
        // shown stay in place.
        compositeDisposable.add(gamesRepository.getTeammates(
                settings.getSlug(),
                game.getSlug(),
                new String[]{userSlug})
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onTeammatesFound, this::showError));
        // Contacts are fetched only for one's own stats; otherwise an empty mutable list stands
        // in, so the zip below can still complete.
        Single<List<Contact>> blackAndWhiteSingle;
        if (stats.isMine()) {
            blackAndWhiteSingle = gamesRepository.getTeammates(
                    settings.getSlug(),
                    game.getSlug(),
                    true,
                    new String[]{userSlug})
                    .subscribeOn(Schedulers.io());
        } else {
            blackAndWhiteSingle = Single.just(new ArrayList<>(0));
        }
        compositeDisposable.add(Single.zip(
                postsRepository.getUsersPostsByGame(userSlug, game.getSlug(), 1, 10, true).subscribeOn(Schedulers.io()),
                gamesRepository.getGameAchievements(userSlug, game.getSlug(), true, 3).subscribeOn(Schedulers.io()),
                blackAndWhiteSingle,
                Triple::create
        )
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onSecondaryDataFound, this::showError));
    }

    private void onSecondaryDataFound(Triple<EndlessData<PostVM>, AchievementsList, List<Contact>> triple) {
        List<Contact> blackAndWhiteList = triple.getThird();
        // Sorts the contacts in place by playtime, largest first; for example playtimes 300 and
        // 1200 end up ordered 1200, 300.
        Collections.sort(blackAndWhiteList, (contact, contact2) -> Long.compare(contact2.getPlaytime(), contact.getPlaytime()));
        stats.setPosts(triple.getFirst().getData());
        stats.setAchievements(triple.getSecond());
        stats.setTeammates(blackAndWhiteList);
        callView(v -> v.displayData(stats));
    }

    private void onTeammatesFound(List<SimpleUser> teammates) {
        this.teammates = teammates;
        callView(v -> v.displayTeammates(teammates));
    }

    @Override
    protected void onPostUpdate(PostUpdate update) {
        // Nothing to update before any posts have loaded.
        if (stats.getPosts().isEmpty()) {
            return;
        }
        int pos = OtherUtils.findIndexBySlug(stats.getPosts(), update.getSlug());
        if (pos != -1) {
            // The view is notified only when applyUpdate reports a change. A likes-only update
            // uses the narrower likes notification.
            if (stats.getPosts().get(pos).applyUpdate(update)) {
                if (update.isLikesOnly()) {
                    callView(view -> view.notifyPostLikesChanged(update.getSlug()));
                } else {
                    callView(view -> view.notifyPostChanged(update.getSlug()));
                }
            }
        }
    }

    @Override
    protected void onPostDeleted(String postSlug) {
        int pos = OtherUtils.findIndexBySlug(stats.getPosts(), postSlug);
        if (pos != -1) {
            // The post is removed from the held list, and the whole list is then shown again.
            stats.getPosts().remove(pos);
            callView(view -> view.displayData(stats));
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels every request still in flight, so no callback reaches the view after
        // destruction.
        compositeDisposable.dispose();
        super.onDestroy();
    }
}
