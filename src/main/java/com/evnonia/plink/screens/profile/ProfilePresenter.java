/*
 * Drives one user's profile screen by keeping a flat list of adapter items: the header first, then
 * the entries for the selected tab (clips, statistics, posts, accounts or gametime). The
 * constructor starts cached-then-actual loads for the user, feed, clips and statistics, and
 * subscribes to repository event streams filtered to this profile. The callbacks mutate the shared
 * posts, clips, statisticsPreviews and user state. They then either rebuild the whole list through
 * populateFeedData or notify a single position, since the view holds the same items list by
 * reference. Data for a tab that is not showing is only stored, and it appears when
 * fireTabSelected rebuilds. All subscriptions go into one CompositeDisposable that is disposed in
 * onDestroy.
 */
package com.evnonia.plink.screens.profile;

import android.net.Uri;

import com.evnonia.plink.content.FullUserVM;
import com.evnonia.plink.content.GameStatVM;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.GiftTransaction;
import com.evnonia.plink.content.ProfileUpdateIntent;
import com.evnonia.plink.content.TroubledPlatform;
import com.evnonia.plink.content.UserUpdate;
import com.evnonia.plink.content.notification.StatsAdded;
import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.content.viewmodels.StatisticsPreview;
import com.evnonia.plink.content.viewmodels.StyledGameVM;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.playtime.PlaytimeTracker;
import com.evnonia.plink.repository.DataWithTotalCount;
import com.evnonia.plink.repository.EndlessData;
import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.repository.IPostsRepository;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.ReceivedData;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.repository.db.PostUpdate;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.screens.feed.AbsPostItem;
import com.evnonia.plink.screens.feed.LoadingItem;
import com.evnonia.plink.screens.feed.PostItem;
import com.evnonia.plink.screens.general.ILoadingView;
import com.evnonia.plink.screens.profile.data.AccountsItem;
import com.evnonia.plink.screens.profile.data.AddAccountItem;
import com.evnonia.plink.screens.profile.data.ClipItem;
import com.evnonia.plink.screens.profile.data.CommonGames;
import com.evnonia.plink.screens.profile.data.EmptyStatisticsItem;
import com.evnonia.plink.screens.profile.data.GamePlayDuration;
import com.evnonia.plink.screens.profile.data.GamesChart;
import com.evnonia.plink.screens.profile.data.GenresItem;
import com.evnonia.plink.screens.profile.data.HeaderItem;
import com.evnonia.plink.screens.profile.data.NoDataItem;
import com.evnonia.plink.screens.profile.data.SimpleButtonItem;
import com.evnonia.plink.screens.profile.data.StatisticsPeriod;
import com.evnonia.plink.screens.profile.data.StatisticsPreviewItem;
import com.evnonia.plink.screens.profile.data.Tab;
import com.evnonia.plink.screens.profile.data.TrackingAccessItem;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.Pair;
import com.evnonia.plink.utils.PreferenceUtils;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.Triple;

import io.reactivex.CompletableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Presenter for IProfileView; the view's items list is owned here and changed in place, so each
 * change to items is followed by a notify call or a new setData.
 */
public class ProfilePresenter extends BasePresenter<IProfileView> {

    /**
     * Id given to the IdentificableAction that scheduleStatsActualizing posts for resume, so
     * statistics refresh requests carry a known tag.
     */
    private static final int ACTION_ACTUALIZE_STATS = 10;

    /**
     * Period of the GAMETIME chart; stays null until that tab is first built, where
     * populateFeedData picks a default, and firePlaytimePeriodClick changes it afterwards.
     */
    private StatisticsPeriod playtimePeriod;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final ISettings settings;
    /**
     * When true, an API-sourced profile that reports missingSocial makes the view open the
     * link-social screen.
     */
    private final boolean checkSocial;
    /**
     * True when the shown slug equals the signed-in slug; it decides button visibility, insert
     * positions, extra items and which streams are subscribed.
     */
    private final boolean mine;
    /**
     * Adapter list handed to view.setData; populateFeedData always puts headerItem at index 0,
     * which is why header-only changes notify position 0.
     */
    private final List<AbsPostItem> items;
    /**
     * Holds the selected tab, the current user and header flags such as the pro banner, common
     * games and hidden statistics.
     */
    private final HeaderItem headerItem;
    private IUsersRepository usersRepository;
    private IPostsRepository postsRepository;
    private IGamesRepository gamesRepository;
    private final String slug;
    private final String analyticsFlow;
    /**
     * Set from the negation of hasNext on each actual feed page; when true, fireScrollToEnd stops
     * requesting pages.
     */
    private boolean endOfContent;
    /**
     * False while only cached posts are shown; it gates the posts empty-state item and paging on
     * scroll.
     */
    private boolean actualFeedReceived;
    private boolean actualClipsReceived;
    /**
     * Replaced wholesale by the cached feed list, then cleared or appended by actual pages and
     * refreshes.
     */
    private List<PostVM> posts;
    /**
     * Null until the first profile arrives, so many handlers check it before use.
     */
    private FullUserVM user;
    /**
     * Single instance kept across rebuilds so items.indexOf can find its position for a narrow
     * notify.
     */
    private final LoadingItem postsLoadingItem;

    private static final int COUNT = 20;

    /**
     * For example, requestActualFeed(2) sets this to 2 and the result or failure handler sets it
     * back to -1.
     */
    private int postsLoadingPage = -1;//page currently being requested, -1 when no request is running

    /**
     * Spinner for the STATISTICS tab; actualizeStatistics turns it on and the actual result or
     * failure turns it off, and it is only listed while no previews exist.
     */
    private final LoadingItem statisticsLoading = new LoadingItem(false);

    /**
     * Replaced on each relink report; entries with reason relink_required mark accounts that need
     * relinking.
     */
    private final Set<TroubledPlatform> troubledPlatforms = new HashSet<>(0);

    /**
     * Starts as the shared empty list and is replaced by each cached or actual result.
     */
    private List<StatisticsPreview> statisticsPreviews = Collections.emptyList();
    private PlaytimeTracker playtimeTracker;
    /**
     * Cached answer of settings.neverUsed for the pro banner; null means settings have not been
     * asked yet.
     */
    private Boolean proBannerNeverShowed;

    /**
     * Page recorded by requestActualClips, reset to -1 when clips arrive.
     */
    private int clipsLoadingPage = -1;
    private boolean clipsEndOfContent;
    private final List<PostVM> clips = new ArrayList<>(0);
    /**
     * Guards fireRefresh so a second pull does not start while one is running, and is replayed to
     * a view that attaches.
     */
    private boolean refreshing;

    /**
     * Order matters here: actualizeStatistics first turns statisticsLoading on, so the
     * populateFeedData that follows can show the spinner on a STATISTICS tab, and the list holds
     * the header before any network result arrives.
     */
    ProfilePresenter(String slug, String analyticsFlow, boolean checkSocial, Tab tab) {
        postsLoadingItem = new LoadingItem(false);
        settings = SettingsInstance.get();
        this.checkSocial = checkSocial;
        this.slug = slug;
        this.analyticsFlow = analyticsFlow;
        // Throws if slug is null, so callers must pass a slug.
        mine = slug.equals(settings.getSlug());
        // The header starts from a user built only from the slug, so it can render before the
        // profile loads.
        headerItem = new HeaderItem(mine, createInitialUser(slug), tab)
                .setCountryFlagTemplate(settings.getCountryFlagTemplate());
        posts = new ArrayList<>();
        items = new ArrayList<>();
        usersRepository = Repository.users();
        postsRepository = Repository.posts();
        gamesRepository = Repository.games();
        playtimeTracker = PlaytimeTracker.getInstance();

        actualizeStatistics();
        populateFeedData();
        obtainUserData();
        observeUserChanges();
        loadCachedFeed();

        PlinkRepository repository = Repository.main();

        // Gifts sent to this user bump the header's total gift count.
        compositeDisposable.add(repository.observeGiftTransaction()
                .filter(giftTransaction -> giftTransaction.getTo().getSlug().equals(slug))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGiftSent, RxUtils.ignore()));
        // Deletions are not filtered by owner; onPostDeleted looks the slug up in both posts and
        // clips and ignores misses.
        compositeDisposable.add(postsRepository.observePostDeleting()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPostDeleted, RxUtils.ignore()));
        // Updates are unfiltered as well; onPostUpdate skips slugs that are not in posts.
        compositeDisposable.add(postsRepository.observeUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPostUpdate, RxUtils.ignore()));
        compositeDisposable.add(postsRepository.observePostRefreshing()
                .filter(post -> post.isOwnedBy(slug))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPostRefreshed, RxUtils.ignore()));
        compositeDisposable.add(postsRepository.observeCreation()
                .filter(post -> post.getOwner() != null && slug.equals(post.getOwner().getSlug()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNewPostCreated, RxUtils.ignore()));
        compositeDisposable.add(usersRepository.observePatches()
                .filter(userUpdate -> userUpdate.getSlug().equals(slug))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onProfileUpdated, RxUtils.ignore()));

        // A completed purchase can change whether the pro banner is due, so the header is
        // recomputed.
        compositeDisposable.add(Repository.main().observeProductPaying()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSubscriptionPayed, RxUtils.ignore()));

        compositeDisposable.add(postsRepository.observeClipCreation()
                .filter(post -> post.isOwnedBy(slug))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onClipCreated, RxUtils.ignore()));

        // Own profile: watch hidden statistics, platforms that need relinking, opened gifts and
        // added stats previews. Another user's profile: load the games shared with the viewer
        // instead.
        if (mine) {
            compositeDisposable.add(gamesRepository.getClosedStatistics()
                    .compose(RxUtils.async())
                    .subscribe(this::onClosedStataFound, RxUtils.ignore()));
            compositeDisposable.add(gamesRepository.getRequireRelinkingPlatforms()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onRequireRelinkingPlatformFound, RxUtils.ignore()));
            compositeDisposable.add(repository.observeGiftsOpening()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onGiftOpened, RxUtils.ignore()));
            compositeDisposable.add(gamesRepository.observeStatsPreviewAdding()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onStatsPreviewAdded, RxUtils.ignore()));
        } else {
            compositeDisposable.add(gamesRepository.getCommonGames(slug, true)
                    .compose(RxUtils.asyncSingle())
                    .subscribe(this::onCommonGamesReceived, RxUtils.ignore()));
        }

        if (mine) {
            AmplitudeEvents.logOwnProfileShowed();
        }

        // Linked-account changes and StatsAdded push messages both schedule a statistics reload
        // for when the view is resumed.
        compositeDisposable.add(settings.observeAccountsChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(accountPrefs -> scheduleStatsActualizing(), RxUtils.ignore()));
        compositeDisposable.add(Repository.notifications()
                .observePushMessages()
                .filter(pushMessage -> pushMessage instanceof StatsAdded)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(pushMessage -> scheduleStatsActualizing(), RxUtils.ignore()));

        // Page 1 makes onActualClipsFound clear the clip list before adding the result.
        requestActualClips(1);
    }

    /**
     * Skips a clip already present (by PostVM equality), otherwise puts it first so the newest
     * clip leads the list, then defers the offerLeaveAppReview prompt to resume.
     */
    private void onClipCreated(PostVM post) {
        if (clips.contains(post)) {
            return;
        }
        clips.add(0, post);
        onClipsChanged();
        postResume(IProfileView::offerLeaveAppReview);
    }

    /**
     * Replaces a known post in place by slug; posts that are not in the list are not added.
     */
    private void onPostRefreshed(PostVM post) {
        int index = OtherUtils.findIndexBySlug(posts, post.getSlug());
        if (index != -1) {
            posts.set(index, post);
            fireChangesOnTab(Tab.POSTS);
        }
    }

    /**
     * Rebuilds and redraws only when the given tab is the one showing; otherwise the stored data
     * appears at the next rebuild.
     */
    private void fireChangesOnTab(Tab tab) {
        if (headerItem.getTab() == tab) {
            populateFeedData();
            callView(IProfileView::notifyDataSetChanged);
        }
    }

    /**
     * Inserts or updates by slug: an existing preview is replaced at its index, a new one is
     * appended.
     */
    private void onStatsPreviewAdded(StatisticsPreview statsPreview) {
        int index = OtherUtils.findIndexBySlug(statisticsPreviews, statsPreview.getSlug());
        if (index != -1) {
            statisticsPreviews.set(index, statsPreview);
        } else {
            statisticsPreviews.add(statsPreview);
        }
        fireChangesOnTab(Tab.STATISTICS);
    }

    /**
     * For the signed-in user, premium is taken from the locally stored guess so premium styling
     * shows before the server answers.
     */
    private FullUserVM createInitialUser(String slug) {
        FullUserVM initial = new FullUserVM(slug);
        if (slug.equals(settings.getSlug())) {
            initial.setPremium(settings.supposedIsPremium());
        }
        return initial;
    }

    /**
     * Deferred with postResume so the reload runs when the view is active.
     */
    private void scheduleStatsActualizing() {
        postResume(new IdentificableAction(ACTION_ACTUALIZE_STATS, view -> actualizeStatistics()));
    }

    public boolean isMine() {
        return mine;
    }

    /**
     * False until the user has loaded.
     */
    public boolean isBlogger() {
        return user != null && user.isBlogger();
    }

    /**
     * Subtracts the opened count but never goes below zero; for example 2 unopened minus 5 opened
     * gives 0.
     */
    private void onGiftOpened(int count) {
        if (user != null) {
            user.setGiftsUnopened(Math.max(0, user.getGiftsUnopened() - count));
        }
    }

    /**
     * Each gift transaction to this user adds exactly one to the total.
     */
    private void onGiftSent(GiftTransaction giftTransaction) {
        if (user != null) {
            user.setGiftsTotal(user.getGiftsTotal() + 1);
        }
    }

    private void onSubscriptionPayed(String paymentSubscriptionType) {
        headerItem.setShowProBanner(calculateShowProBannerIfPro());
        callView(iProfileView -> iProfileView.notifyItemChanged(0));
    }

    /**
     * On the POSTS tab the post is inserted directly instead of rebuilding, placed after the
     * header and, on one's own profile, after the create-post button; this gives position 2 when
     * mine and 1 otherwise.
     */
    private void onNewPostCreated(PostVM post) {
        if (headerItem.getTab() == Tab.POSTS) {
            posts.add(0, post);
            int position = mine ? 2 : 1;
            items.add(position, new PostItem(post));
            callView(iProfileView -> iProfileView.notifyItemsInserted(position, 1));
        }
        postResume(IProfileView::offerLeaveAppReview);
    }

    /**
     * Stores the total and the returned page of shared games in the header and redraws only
     * position 0.
     */
    private void onCommonGamesReceived(DataWithTotalCount<UserGameVM> data) {
        headerItem.setCommonGames(new CommonGames(data.getTotalCount(), data.getData()));
        callView(iProfileView -> iProfileView.notifyItemChanged(0));
    }

    /**
     * Picks the systems whose reason is relink_required; returns the shared empty set when nothing
     * is troubled.
     */
    private Set<GameSystem> findRequireRelinkSystems() {
        if (troubledPlatforms.isEmpty()) {
            return Collections.emptySet();
        }
        Set<GameSystem> result = new HashSet<>(1);
        for (TroubledPlatform platform : troubledPlatforms) {
            if (platform.getReason() == TroubledPlatform.Reason.relink_required) {
                result.add(platform.getSystem());
            }
        }
        return result;
    }

    /**
     * Replaces the troubled set, passes it to the view's banner, and updates any AccountsItem in
     * place; the whole list is redrawn only when at least one such item was found.
     */
    private void onRequireRelinkingPlatformFound(Set<TroubledPlatform> platforms) {
        troubledPlatforms.clear();
        troubledPlatforms.addAll(platforms);
        callView(iProfileView -> iProfileView.setupRelinkAccountMessage(platforms));

        boolean accountsChanged = false;
        for (AbsPostItem item : items) {
            if (item instanceof AccountsItem) {
                ((AccountsItem) item).setRequireRelinking(findRequireRelinkSystems());
                accountsChanged = true;
            }
        }
        if (accountsChanged) {
            callView(IProfileView::notifyDataSetChanged);
        }
    }

    /**
     * Two-stage load: the cached preview first, then the actual one. A cache error counts as an
     * empty cache, so the actual request is still made.
     */
    private void actualizeStatistics() {
        statisticsLoading.setLoading(true);
        compositeDisposable.add(gamesRepository.getCachedStatsPreview(slug)
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onCachedStatsPreviewReceived, throwable -> onCachedStatsPreviewReceived(new ArrayList<>(0))));
    }

    /**
     * An empty cache leaves the list untouched so the spinner stays until the actual result; a
     * non-empty cache is drawn at once if the tab is showing.
     */
    private void onCachedStatsPreviewReceived(List<StatisticsPreview> result) {
        this.statisticsPreviews = result;
        if (result.size() > 0) {
            if (headerItem.getTab() == Tab.STATISTICS) {
                populateFeedData();
                callView(IProfileView::notifyDataSetChanged);
            }
        }
        // Chained after the cache so the actual result lands later and overwrites the cached
        // previews.
        compositeDisposable.add(gamesRepository.getActualStatisticsPreview(slug)
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onStatisticsReceived, this::onStatisticsGetFail));
    }

    /**
     * Redraws the spinner row only when it is in items, which happens on the STATISTICS tab with
     * no previews.
     */
    private void refreshStatisticsLoadingItem() {
        final int index = items.indexOf(statisticsLoading);
        if (index != -1) {
            callView(iProfileView -> iProfileView.notifyItemChanged(index));
        }
    }

    /**
     * Stops the spinner and keeps whatever previews were already shown, then reports the error to
     * the view.
     */
    private void onStatisticsGetFail(Throwable t) {
        statisticsLoading.setLoading(false);
        refreshStatisticsLoadingItem();
        callView(iProfileView -> iProfileView.handleError(t));
    }

    /**
     * Actual previews replace the cached ones; the list is rebuilt only if the STATISTICS tab is
     * showing.
     */
    private void onStatisticsReceived(List<StatisticsPreview> result) {
        this.statisticsPreviews = result;
        this.statisticsLoading.setLoading(false);
        if (headerItem.getTab() == Tab.STATISTICS) {
            populateFeedData();
            callView(IProfileView::notifyDataSetChanged);
        }
    }

    /**
     * Any non-empty set of closed game slugs marks the header as having hidden statistics.
     */
    private void onClosedStataFound(Set<String> gameSlugs) {
        headerItem.setHasHiddenStatistics(OtherUtils.nonEmpty(gameSlugs));
        callView(iProfileView -> iProfileView.notifyItemChanged(0));
    }

    /**
     * Applies the patch to the current user in place. A playing-game change redraws only the
     * header. A platforms change on the ACCOUNTS tab removes the AccountsItems and reinserts fresh
     * ones at index 1, right after the header and before any AddAccountItem.
     */
    private void onProfileUpdated(UserUpdate userUpdate) {
        userUpdate.apply(user);
        if (userUpdate.isPlayingGameUpdated()) {
            callView(iProfileView -> iProfileView.notifyItemChanged(0));
        }
        if (userUpdate.isPlatformsUpdated() && headerItem.getTab() == Tab.ACCOUNTS) {
            Iterator<AbsPostItem> iterator = items.iterator();
            while (iterator.hasNext()) {
                AbsPostItem item = iterator.next();
                if (item instanceof AccountsItem) {
                    iterator.remove();
                }
            }
            items.addAll(1, createAccountsItem(user.getPlatforms(), mine, findRequireRelinkSystems(), isPremium()));
            callView(IProfileView::notifyDataSetChanged);
        }
    }

    /**
     * applyUpdate reports whether anything changed; a likes-only change uses the narrower likes
     * notification instead of a full redraw.
     */
    private void onPostUpdate(PostUpdate postUpdate) {
        final int index = OtherUtils.findIndexBySlug(posts, postUpdate.getSlug());
        if (index != -1) {
            PostVM post = posts.get(index);
            if (post.applyUpdate(postUpdate)) {
                if (postUpdate.isLikesOnly()) {
                    callView(iProfileView -> iProfileView.notifyPostLikesChanged(postUpdate.getSlug()));
                } else {
                    callView(IProfileView::notifyDataSetChanged);
                }
            }
        }
    }

    /**
     * A slug can appear in posts, in clips or in neither, so both lists are checked on their own.
     */
    private void onPostDeleted(String postSlug) {
        int index = OtherUtils.findIndexBySlug(posts, postSlug);
        if (index != -1) {
            posts.remove(index);
            onPostsChanged();
        }
        index = OtherUtils.findIndexBySlug(clips, postSlug);
        if (index != -1) {
            clips.remove(index);
            onClipsChanged();
        }
    }

    private void onClipsChanged() {
        if (headerItem.getTab() == Tab.CLIPS) {
            populateFeedData();
            callView(IProfileView::notifyDataSetChanged);
        }
    }

    /**
     * A cache error becomes an empty list so onCachedFeedReceived still runs and requests page 1.
     */
    private void loadCachedFeed() {
        compositeDisposable.add(postsRepository.getCachedFeed(slug)
                .onErrorReturn(throwable -> new ArrayList<>())
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onCachedFeedReceived, RxUtils.ignore()));
    }

    /**
     * The cached list becomes posts and is shown at once, then page 1 of the actual feed is
     * requested.
     */
    private void onCachedFeedReceived(List<PostVM> posts) {
        this.posts = posts;
        onPostsChanged();
        requestActualFeed(1);
    }

    /**
     * Requests up to 50 owned clips; the page is only kept for the result handler, where page 1
     * clears the list.
     */
    private void requestActualClips(final int page) {
        this.clipsLoadingPage = page;
        compositeDisposable.add(postsRepository.getOwnedClips(slug, 50)
                .compose(RxUtils.asyncSingle())
                .subscribe(result -> this.onActualClipsFound(page, result), RxUtils.ignore()));
    }

    /**
     * An empty result marks the end of clips; page 1 replaces the list and later pages append to
     * it.
     */
    private void onActualClipsFound(int page, EndlessData<PostVM> result) {
        this.clipsLoadingPage = -1;
        this.clipsEndOfContent = result.getData().isEmpty();
        this.actualClipsReceived = true;
        if (page == 1) {
            this.clips.clear();
        }
        this.clips.addAll(result.getData());
        onClipsChanged();
    }

    /**
     * The loading page is set and shown before the request so the bottom spinner appears; the page
     * is captured for the result handler.
     */
    private void requestActualFeed(int page) {
        this.postsLoadingPage = page;
        this.onLoadingPageChanged();
        compositeDisposable.add(postsRepository.getActualFeed(slug, page, COUNT)
                .compose(RxUtils.asyncSingle())
                .subscribe(result -> this.onActualDataReceived(page, result), this::onActualPostsFail));
    }

    /**
     * Touches the spinner only on the POSTS tab, and redraws its row only if it is currently in
     * items.
     */
    private void onLoadingPageChanged() {
        if (headerItem.getTab() == Tab.POSTS) {
            postsLoadingItem.setLoading(postsLoadingPage != -1);
            int index = items.indexOf(postsLoadingItem);
            if (index != -1) {
                callView(iProfileView -> iProfileView.notifyItemChanged(index));
            }
        }
    }

    /**
     * Clears the loading page so paging can retry on the next scroll to the end.
     */
    private void onActualPostsFail(Throwable throwable) {
        postsLoadingPage = -1;
        onLoadingPageChanged();
        callView(iProfileView -> iProfileView.handleError(throwable));
    }

    /**
     * Page 1 replaces the cached or earlier posts, and later pages append; hasNext decides whether
     * paging goes on.
     */
    private void onActualDataReceived(int page, EndlessData<PostVM> endlessData) {
        this.postsLoadingPage = -1;
        this.actualFeedReceived = true;
        this.endOfContent = !endlessData.isHasNext();
        if (page == 1) {
            posts.clear();
        }
        posts.addAll(endlessData.getData());
        onPostsChanged();
    }

    /**
     * Partial rebuild for the POSTS tab: it removes post, empty-state and loading rows but keeps
     * the header and the create-post button, then appends fresh post rows and the spinner.
     */
    private void onPostsChanged() {
        if (headerItem.getTab() != Tab.POSTS) {
            return;
        }
        Iterator<AbsPostItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            AbsPostItem absPostItem = iterator.next();
            if (absPostItem instanceof PostItem ||
                    absPostItem instanceof NoDataItem ||
                    absPostItem instanceof LoadingItem) {
                iterator.remove();
            }
        }
        populatePostItems();
        callView(IProfileView::notifyDataSetChanged);
    }

    /**
     * Any change event for this slug triggers a full reload with MODE_ANY, which is handled by the
     * FullUserVM overload of onProfileUpdated.
     */
    private void observeUserChanges() {
        compositeDisposable.add(usersRepository.observeAllUserChanges()
                .filter(user -> user.getSlug().equals(slug))
                .flatMap(userPatchResult -> usersRepository.getFull(slug, IUsersRepository.MODE_ANY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onProfileUpdated, RxUtils.ignore()));
    }

    /**
     * Loads cache then actual; each emission arrives as ReceivedData tagged with its source, which
     * onProfileReceived uses to tell API data apart.
     */
    private void obtainUserData() {
        compositeDisposable.add(usersRepository.getFullAdvanced(slug, IUsersRepository.MODE_CACHE_THEN_ACTUAL)
                .materialize()
                .compose(RxUtils.async())
                .<ReceivedData<FullUserVM>>dematerialize()
                .subscribe(this::onProfileReceived, RxUtils.ignore()));
    }

    /**
     * Zip waits for the profile, statistics and page 1 of the feed together; if any one fails, the
     * whole refresh fails and the refreshing flag is cleared.
     */
    public void fireRefresh() {
        if (refreshing) {
            return;
        }
        setRefreshing(true);
        compositeDisposable.add(Single.zip(usersRepository.getFullSingle(slug, IUsersRepository.MODE_ACTUAL),
                gamesRepository.getActualStatisticsPreview(slug),
                postsRepository.getActualFeed(slug, 1, COUNT),
                Triple::create)
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onRefreshed, this::onRefreshingFailed));
    }

    private void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        callView(iProfileView -> iProfileView.displayRefreshing(refreshing));
    }

    private void onRefreshingFailed(Throwable throwable) {
        setRefreshing(false);
        callView(iProfileView -> iProfileView.handleError(throwable));
    }

    /**
     * Replaces posts, previews and user in one go and rebuilds the whole list, which also resets
     * paging to follow the new page 1.
     */
    private void onRefreshed(Triple<FullUserVM, List<StatisticsPreview>, EndlessData<PostVM>> result) {
        setRefreshing(false);
        posts.clear();
        posts.addAll(result.getThird().getData());
        actualFeedReceived = true;
        endOfContent = !result.getThird().isHasNext();
        statisticsPreviews.clear();
        statisticsPreviews.addAll(result.getSecond());
        user = result.getFirst();
        headerItem.setUser(user);
        populateFeedData();
        callView(IProfileView::notifyDataSetChanged);
    }

    /**
     * The banner applies only to another user's premium profile viewed by a non-premium viewer.
     * The settings flag is read once and cached, so later header updates return the same answer.
     */
    private boolean calculateShowProBannerIfPro() {
        if (!mine && !settings.supposedIsPremium() && isPremium()) {
            if (proBannerNeverShowed != null) {
                return proBannerNeverShowed;
            }
            boolean neverUsed = settings.neverUsed("pro_profile_banner");
            proBannerNeverShowed = neverUsed;
            return neverUsed;
        }
        return false;
    }

    /**
     * Replays the full state on each attach, since the view can be recreated while the presenter
     * keeps its data.
     */
    @Override
    protected void onViewAttached(IProfileView view, boolean firstTime) {
        super.onViewAttached(view, firstTime);
        view.setData(items);
        view.setButtonSettingsVisible(mine);
        view.setButtonOptionsVisible(isOptionsVisible());
        view.setupRelinkAccountMessage(troubledPlatforms);
        view.displayRefreshing(refreshing);
        if (user != null) {
            view.displayPremium(mine, isPremium());
        }
        if (user != null) {
            view.displayTitle(mine, user.getUsername(), user.isFavorite());
        } else {
            view.displayTitle(mine, null, false);
        }
    }

    /**
     * Never shown on one's own profile, nor before the user loads; otherwise any one available
     * action is enough.
     */
    private boolean isOptionsVisible() {
        return !mine && user != null && (canBlock(user) || canFavoriteAdd(user) || canFavoriteRemove(user) || canBanUnban());
    }

    private boolean canBanUnban() {
        return PreferenceUtils.isStaff();
    }

    /**
     * Adding to favorites needs a contact who is neither a favorite already nor blocked.
     */
    private boolean canFavoriteAdd(FullUserVM user) {
        return user.isContact() && !user.isFavorite() && !user.isBlocked();
    }

    private boolean canFavoriteRemove(FullUserVM user) {
        return user.isFavorite();
    }

    private boolean canBlock(FullUserVM user) {
        return !user.isBlocked();
    }

    /**
     * Disposing cancels every pending request and stream subscription started by this presenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        compositeDisposable.dispose();
    }

    /**
     * Toggles the like locally before the request so the count updates at once; unliking never
     * goes below zero, so 5 becomes 6 when liking and 0 stays 0 when unliking. Returns the new
     * like state.
     */
    boolean fireLikeClick(PostVM post) {
        boolean toType = !post.isYourLike();
        post.setYourLike(toType);
        post.setLikes(toType ? post.getLikes() + 1 : post.getLikes() == 0 ? 0 : post.getLikes() - 1);
        callView(iProfileView -> iProfileView.notifyPostLikesChanged(post.getSlug()));
        compositeDisposable.add(postsRepository.likeOrDislike(post.getSlug(), post, toType)
                .compose(RxUtils.asyncCompletable())
                .subscribe(RxUtils.dummy(), this::handleErrorByDefault));

        return toType;
    }

    /**
     * The row is not removed here; removal arrives through the observePostDeleting stream.
     */
    void fireDeleteClick(PostVM post) {
        compositeDisposable.add(postsRepository.deletePost(post.getSlug(), post)
                .compose(RxUtils.asyncCompletable())
                .subscribe(RxUtils.dummy(), this::handleErrorByDefault));
    }

    void fireReportClick(PostVM post, String reason) {
        compositeDisposable.add(postsRepository.report(post.getSlug(), reason)
                .compose(RxUtils.asyncCompletable())
                .subscribe(() -> callView(IProfileView::showReportSent), this::handleErrorByDefault));
    }

    /**
     * A bot profile closes the screen on resume. Only API-sourced data for another user is logged
     * and can trigger the link-social screen, so cached data does not fire them twice. The avatar
     * popup moves from unknown to show on one's own profile.
     */
    private void onProfileReceived(ReceivedData<FullUserVM> result) {
        if ("bot".equals(result.getValue().getRole())) {
            postResume(IProfileView::goBack);
        }
        if (result.getSource() == ReceivedData.Source.API && !mine) {
            AmplitudeEvents.logOpenProfile(result.getValue());
        }
        if (headerItem.getShowAvatarPopupIfAbsent() == HeaderItem.AvatarPopup.unknown && mine) {
            headerItem.setShowAvatarPopupIfAbsent(HeaderItem.AvatarPopup.show);
        }
        if (result.getSource() == ReceivedData.Source.API && checkSocial && result.getValue().missingSocial()) {
            callView(IProfileView::showLinkSocialScreen);
        }
        onProfileUpdated(result.getValue());
    }

    /**
     * On the POSTS tab only the header depends on the user, so just row 0 is redrawn; other tabs
     * build rows from user data such as premium, platforms and playtime, so they are rebuilt.
     */
    private void onProfileUpdated(FullUserVM userVM) {
        user = userVM;
        headerItem.setUser(userVM);
        headerItem.setShowProBanner(calculateShowProBannerIfPro());
        callView(iProfileView -> {
            iProfileView.displayTitle(mine, user.getUsername(), user.isFavorite());
            iProfileView.setButtonOptionsVisible(isOptionsVisible());
            iProfileView.displayPremium(mine, user.isPremium());
        });

        if (headerItem.getTab() == Tab.POSTS) {
            callView(view -> view.notifyItemChanged(0));
        } else {
            populateFeedData();
            callView(IProfileView::notifyDataSetChanged);
        }
    }

    /**
     * Selecting the tab that is already showing does nothing, not even logging.
     */
    void fireTabSelected(Tab tab) {
        if (headerItem.getTab() != tab) {
            headerItem.setTab(tab);
            populateFeedData();
            callView(IProfileView::notifyDataSetChanged);
            AmplitudeEvents.logProfileTabSelected(tab, isMine());
        }
    }

    void firePlaytimePeriodClick(StatisticsPeriod period) {
        if (playtimePeriod != period) {
            playtimePeriod = period;
            populateFeedData();
            callView(IProfileView::notifyDataSetChanged);
        }
    }

    /**
     * On one's own profile the stored premium guess also counts, so a premium viewer is styled as
     * premium before server data arrives.
     */
    private boolean isPremium() {
        return (user != null && user.isPremium()) || (isMine() && settings.supposedIsPremium());
    }

    /**
     * The spinner row is appended in every case so it can show at the bottom. The empty-state row
     * needs a confirmed actual feed and no running request, so an empty cache does not flash "no
     * posts".
     */
    private void populatePostItems() {
        boolean loading = postsLoadingPage != -1;
        postsLoadingItem.setLoading(loading);
        if (posts.isEmpty()) {
            if (!loading && actualFeedReceived) {
                items.add(new NoDataItem(isPremium(), NoDataItem.DataType.posts));
            }
        } else {
            for (PostVM post : posts) {
                items.add(new PostItem(post));
            }
        }
        items.add(postsLoadingItem);
    }

    /**
     * Clears items and rebuilds them from the stored state for the selected tab; header first,
     * then the tab's rows.
     */
    private void populateFeedData() {
        items.clear();
        items.add(headerItem);
        switch (headerItem.getTab()) {
            case CLIPS:
                if (isMine()) {
                    items.add(new SimpleButtonItem(isPremium(), SimpleButtonItem.Action.createClip));
                }
                for (PostVM clip : clips) {
                    items.add(new ClipItem(clip));
                }
                // The clips empty state waits for the first actual clips result, so it does not
                // show while loading.
                if (clips.isEmpty() && actualClipsReceived) {
                    items.add(new NoDataItem(isPremium(), NoDataItem.DataType.clips));
                }
                break;
            case STATISTICS:
                // Previews take precedence; with none, the spinner shows while loading, and the
                // empty-statistics row shows otherwise.
                if (statisticsPreviews.size() > 0) {
                    items.add(new StatisticsPreviewItem(isPremium(), statisticsPreviews));
                } else {
                    if (statisticsLoading.isLoading()) {
                        items.add(statisticsLoading);
                    } else {
                        items.add(new EmptyStatisticsItem(isPremium()));
                    }
                }
                break;
            case POSTS:
                if (mine) {
                    items.add(new SimpleButtonItem(isPremium(), SimpleButtonItem.Action.createPost));
                }
                populatePostItems();
                break;
            // Nothing beyond the header until the user loads; the add-account button shows only on
            // one's own profile.
            case ACCOUNTS: {
                if (user != null) {
                    items.addAll(createAccountsItem(OtherUtils.listEmptyIfNull(user.getPlatforms(), false), mine, findRequireRelinkSystems(), isPremium()));
                    if (mine) {
                        items.add(new AddAccountItem(isPremium(), OtherUtils.nonEmpty(user.getPlatforms())));
                    }
                }
                break;
            }
            // On one's own profile the chart is hidden when neither period has any seconds;
            // another user's chart is always shown once loaded.
            case GAMETIME:
                if (user != null) {
                    boolean hasStatistics = user.getStatistics().getTotalSeconds() > 0 ||
                            user.getLastDayStatistics().getTotalSeconds() > 0;
                    if (!mine || hasStatistics) {
                        // Default period: LAST_DAY when only the last day has seconds, otherwise
                        // TWO_WEEKS; for example 3600 seconds in the last day and 0 overall gives
                        // LAST_DAY.
                        if (playtimePeriod == null) {
                            if (user.getLastDayStatistics().getTotalSeconds() > 0 && user.getStatistics().getTotalSeconds() <= 0) {
                                this.playtimePeriod = StatisticsPeriod.LAST_DAY;
                            } else {
                                this.playtimePeriod = StatisticsPeriod.TWO_WEEKS;
                            }
                        }
                        // The chart range runs from now back 1 day for LAST_DAY, or 14 days
                        // otherwise.
                        Calendar calendar = Calendar.getInstance();
                        Date toDate = calendar.getTime();
                        if (playtimePeriod == StatisticsPeriod.LAST_DAY) {
                            calendar.add(Calendar.DAY_OF_MONTH, -1);
                        } else {
                            calendar.add(Calendar.DAY_OF_MONTH, -14);
                        }
                        Date fromDate = calendar.getTime();

                        GameStatVM stats = playtimePeriod == StatisticsPeriod.LAST_DAY ? user.getLastDayStatistics() : user.getStatistics();
                        List<GamePlayDuration> gamePlayDurations = createGamePlayDurations(stats);
                        items.add(new GamesChart(isPremium(), playtimePeriod, stats.getTotalSeconds(),
                                Pair.create(fromDate, toDate), stats.getHours(), gamePlayDurations));
                    }
                    // The tracking-access row appears when at least one linked platform is
                    // available on Android and the tracker lacks permission.
                    if (mine) {
                        boolean hasPlatformSupportedToTrack = false;
                        for (String platformId : OtherUtils.listEmptyIfNull(user.getPlatforms())) {
                            for (GameSystem system : GameSystem.values()) {
                                if (system.isAvailableOnAndroid() && system.getId().equals(platformId)) {
                                    hasPlatformSupportedToTrack = true;
                                    break;
                                }
                            }
                            if (hasPlatformSupportedToTrack) {
                                break;
                            }
                        }
                        if (hasPlatformSupportedToTrack) {
                            if (!playtimeTracker.hasPermission()) {
                                items.add(new TrackingAccessItem(isPremium()));
                            }
                        }
                        // For one's own profile the genres row is also told whether playtime is
                        // missing and whether no linked platform can be tracked.
                        items.add(new GenresItem(isPremium(), user.getLevel(), user.getLevelProgress(), OtherUtils.listEmptyIfNull(user.getGenrePreferences(), false), !hasStatistics, !hasTrackedPlatform(user)));
                    } else {
                        items.add(new GenresItem(isPremium(), user.getLevel(), user.getLevelProgress(), OtherUtils.listEmptyIfNull(user.getGenrePreferences(), false), false, false));
                    }
                }
                break;
        }
    }

    /**
     * True when any linked platform id maps to a GameSystem that canTrackTime; unknown ids are
     * skipped.
     */
    private static boolean hasTrackedPlatform(FullUserVM user) {
        if (OtherUtils.nonEmpty(user.getPlatforms())) {
            for (String platform : user.getPlatforms()) {
                if (GameSystem.getFromId(platform) != null && GameSystem.canTrackTime(GameSystem.getFromId(platform))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * One duration per listed game. Each hourly per-game value is scaled by the period's days and
     * added, so 120 seconds with 14 period days adds 1680. Hours for games missing from the game
     * list are dropped, and the result is sorted with the most played game first.
     */
    private static List<GamePlayDuration> createGamePlayDurations(GameStatVM stats) {
        Map<String, GamePlayDuration> hours = new HashMap<>(stats.getGames().size());
        for (StyledGameVM game : stats.getGames()) {
            GamePlayDuration playDuration = new GamePlayDuration(game);
            hours.put(game.getSlug(), playDuration);
        }
        for (GameStatVM.HourStatVM hour : stats.getHours()) {
            for (GameStatVM.GameByHourStatVM byHour : hour.getGameByHourStatVM()) {
                GamePlayDuration d = hours.get(byHour.getGameSlug());
                if (d != null) {
                    d.appendSeconds(byHour.getSeconds() * stats.getPeriodDays());
                }
            }
        }
        List<GamePlayDuration> result = new ArrayList<>(hours.values());
        Collections.sort(result,
                (lhs, rhs) -> Integer.compare(rhs.getSeconds(), lhs.getSeconds()));
        return result;
    }

    /**
     * Groups known platform ids by account type, in the order each type first appears, because
     * LinkedHashMap keeps insertion order. For example, ids a, b and c where a and c share a type
     * yield two items, the first holding a and c. Unknown ids are skipped.
     */
    private static List<AccountsItem> createAccountsItem(List<String> platforms, boolean mine, Set<GameSystem> requireRelinking, boolean premium) {
        Map<AccountsItem.Type, List<GameSystem>> accounts = new LinkedHashMap<>(1);
        for (String platform : platforms) {
            GameSystem gameSystem = GameSystem.getFromId(platform);
            if (gameSystem == null) {
                continue;
            }
            AccountsItem.Type type = AccountsItem.getByGameSystem(platform);
            List<GameSystem> gameSystems = accounts.get(type);
            if (gameSystems != null) {
                gameSystems.add(gameSystem);
            } else {
                List<GameSystem> created = new ArrayList<>();
                created.add(gameSystem);
                accounts.put(type, created);
            }
        }
        List<AccountsItem> result = new ArrayList<>(accounts.size());
        for (Map.Entry<AccountsItem.Type, List<GameSystem>> e : accounts.entrySet()) {
            result.add(new AccountsItem(mine, e.getKey(), e.getValue(), requireRelinking, premium));
        }
        return result;
    }

    /**
     * Does nothing before the user loads, since every menu flag comes from the user.
     */
    void fireButtonSettingClick() {
        if (user == null) {
            return;
        }
        callView(profileView ->
                profileView.showSettingsMenu(user.isPremium(), canFavoriteAdd(user), canFavoriteRemove(user), canBlock(user), canBanUnban(), user.isContact()));
    }

    /**
     * Fetches the slug of the one-to-one squad with this user, which both call and chat need.
     */
    private Single<String> obtainSquadSlug() {
        return Repository.squads().obtainTetAtet(slug, false);
    }

    /**
     * Shows the loading dialog while the squad is fetched; the call opens on resume.
     */
    void fireCallClick() {
        compositeDisposable.add(obtainSquadSlug()
                .compose(RxUtils.asyncSingle())
                .compose(withLoadingDisplayingSingle())
                .subscribe(squadSlug -> postResume(profileView -> profileView.callSquad(squadSlug)), this::handleErrorByDefault));
    }

    void fireChatClick() {
        compositeDisposable.add(obtainSquadSlug()
                .compose(RxUtils.asyncSingle())
                .compose(withLoadingDisplayingSingle())
                .subscribe(squadSlug -> postResume(iProfileView -> iProfileView.openChat(squadSlug, slug)), this::handleErrorByDefault));
    }

    void fireFavoriteAddClick() {
        compositeDisposable.add(usersRepository.favoriteUser(slug, true)
                .compose(RxUtils.asyncCompletable())
                .subscribe(RxUtils.dummy(), this::handleErrorByDefault));
    }

    void fireFavoriteRemoveClick() {
        compositeDisposable.add(usersRepository.favoriteUser(slug, false)
                .compose(RxUtils.asyncCompletable())
                .subscribe(RxUtils.dummy(), this::handleErrorByDefault));
    }

    /**
     * The follow is logged before the request, so it is recorded whether or not the request
     * succeeds.
     */
    private void fireFriendAddClick() {
        AmplitudeEvents.logFollow(slug, user, analyticsFlow);
        compositeDisposable.add(usersRepository.addFriend(slug)
                .ignoreElement()
                .compose(RxUtils.asyncCompletable())
                .subscribe(RxUtils.dummy(), this::handleErrorByDefault));
    }

    /**
     * Error code 402 shows the limits paywall on resume; any other error goes to the view's
     * handler.
     */
    private void handleErrorByDefault(Throwable t) {
        if (StringUtils.getErrorCode(t) == 402) {
            postResume(IProfileView::showLimitsPaywall);
        } else {
            callView(iProfileView -> iProfileView.handleError(t));
        }
    }

    void fireRemoveFriendClick() {
        compositeDisposable.add(usersRepository.deleteFriend(slug)
                .compose(RxUtils.asyncCompletable())
                .subscribe(RxUtils.dummy(), this::handleErrorByDefault));
    }

    /**
     * doOnEvent runs on both success and error, so the loading dialog shown on subscribe is hidden
     * either way.
     */
    private <T> SingleTransformer<T, T> withLoadingDisplayingSingle() {
        return upstream -> upstream
                .doOnSubscribe(disposable -> postResume(ILoadingView::showLoading))
                .doOnEvent((t, throwable) -> postResume(ILoadingView::hideLoading));
    }

    private CompletableTransformer withLoadingDisplaying() {
        return upstream -> upstream
                .doOnSubscribe(disposable -> postResume(ILoadingView::showLoading))
                .doOnEvent(throwable -> postResume(ILoadingView::hideLoading));
    }

    void fireBlockClick() {
        compositeDisposable.add(usersRepository.block(slug)
                .compose(RxUtils.asyncCompletable())
                .subscribe(RxUtils.dummy(), this::handleErrorByDefault));
    }

    void fireUnblockClick() {
        compositeDisposable.add(usersRepository.unblock(slug)
                .compose(RxUtils.asyncCompletable())
                .subscribe(RxUtils.dummy(), this::handleErrorByDefault));
    }

    /**
     * Shows the loading dialog during the ban and then the ban info on success.
     */
    void fireBanClick() {
        compositeDisposable.add(usersRepository.ban(slug)
                .compose(RxUtils.asyncCompletable())
                .compose(withLoadingDisplaying())
                .subscribe(() -> callView(IProfileView::showBanInfo), this::handleErrorByDefault));
    }

    void fireUnbanClick() {
        compositeDisposable.add(usersRepository.unban(slug)
                .compose(RxUtils.asyncCompletable())
                .compose(withLoadingDisplaying())
                .subscribe(() -> callView(IProfileView::showBanInfo), this::handleErrorByDefault));
    }

    void fireRemoveAvatar() {
        compositeDisposable.add(usersRepository.deleteAvatar(slug)
                .compose(RxUtils.asyncCompletable())
                .subscribe(RxUtils.dummy(), this::handleErrorByDefault));
    }

    /**
     * Sends only the new avatar uri, with the loading dialog shown during the upload.
     */
    void fireNewAvatarSelect(Uri uri) {
        compositeDisposable.add(usersRepository.updateProfile(slug, null, null, null, uri)
                .compose(RxUtils.asyncCompletable())
                .compose(withLoadingDisplaying())
                .subscribe(RxUtils.dummy(), this::handleErrorByDefault));
    }

    /**
     * Pages only on the POSTS tab, after the actual feed arrived, while more remain and nothing is
     * loading; the next page is derived from the number of posts held.
     */
    void fireScrollToEnd() {
        if (headerItem.getTab() != Tab.POSTS) {
            return;
        }
        if (actualFeedReceived && !endOfContent && postsLoadingPage == -1) {
            requestActualFeed(OtherUtils.calculateNextPageNumber(posts.size(), COUNT));
        }
    }

    /**
     * One's own avatar opens the change dialog; another user's avatar is shown only when one
     * exists.
     */
    void fireAvatarClick() {
        if (user != null) {
            callView(iProfileView -> {
                if (mine) {
                    iProfileView.showChangeAvatarDialog(user.getAvatar(), user.getUsername());
                } else if (OtherUtils.nonEmpty(user.getAvatar())) {
                    iProfileView.showUserAvatarDialog(user.getAvatar());
                }
            });
        }
    }

    /**
     * The primary header button unblocks a blocked user, invites a contact to a game, and adds
     * anyone else as a friend.
     */
    void firePrimaryHeaderButtonClick() {
        if (user == null) {
            return;
        }
        if (user.isBlocked()) {
            fireUnblockClick();
        } else if (user.isContact()) {
            fireCallToGameClick();
        } else {
            fireFriendAddClick();
        }
    }

    private void fireCallToGameClick() {
        callView(iProfileView -> iProfileView.callToGame(slug));
    }

    void fireNewBackgroundSelect(Uri uri) {
        compositeDisposable.add(usersRepository.updateBackground(slug, uri)
                .compose(RxUtils.asyncCompletable())
                .subscribe(RxUtils.dummy(), this::handleErrorByDefault));
    }

    /**
     * The shared link prefers the user's personal link over the slug and falls back to the slug
     * before the user loads.
     */
    void fireShareClick() {
        String personal;
        if (user != null) {
            personal = "https://app.example/user/" + StringUtils.firstNonEmptyString(user.getPersonalLink(), slug) + "/";
        } else {
            personal = "https://app.example/user/" + slug + "/";
        }
        callView(iProfileView -> iProfileView.showShareProfileLinkDialog(mine, personal));
    }

    /**
     * A nickname that matches nobody is silently ignored.
     */
    void fireNicknameClick(String nickname) {
        compositeDisposable.add(usersRepository.findByNickname(nickname)
                .compose(RxUtils.asyncSingle())
                .subscribe(optional -> {
                    if (optional.nonEmpty()) {
                        callView(iProfileView -> iProfileView.openProfile(optional.get()));
                    }
                }, RxUtils.ignore()));
    }

    /**
     * The fresh profile is wrapped as API-sourced so it takes the same path as a network load in
     * onProfileReceived.
     */
    private void onPlaytimeSynced() {
        compositeDisposable.add(usersRepository.getFullSingle(slug, IUsersRepository.MODE_ACTUAL)
                .map(user -> new ReceivedData<>(ReceivedData.Source.API, user))
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onProfileReceived, RxUtils.ignore()));
    }

    /**
     * Starts a sync plus periodic syncs; the first tracking-access row is removed locally without
     * a rebuild, then the list is handed to the view again.
     */
    void fireTrackingPermissionGranted() {
        compositeDisposable.add(playtimeTracker.synchronizeWithRemoteCompletable()
                .compose(RxUtils.asyncCompletable())
                .subscribe(this::onPlaytimeSynced, RxUtils.ignore()));

        playtimeTracker.schedulePeriodicSync();

        Iterator<AbsPostItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            if (iterator.next() instanceof TrackingAccessItem) {
                iterator.remove();
                break;
            }
        }
        callView(iProfileView -> iProfileView.setData(items));
    }

    /**
     * Sends an update carrying only the new communication type; the result is ignored.
     */
    public void fireCommunicationTypeClick(String type) {
        compositeDisposable.add(usersRepository.updateProfile(slug, new ProfileUpdateIntent()
                .withCommunicationType(type))
                .compose(RxUtils.asyncSingle())
                .subscribe(RxUtils.ignore(), this::handleErrorByDefault));
    }

    /**
     * The context menu gets ownership and staff status to decide which actions to offer.
     */
    public void firePostMoreClick(PostVM post) {
        callView(iProfileView -> iProfileView.showPostContextMenu(post, mine, PreferenceUtils.isStaff()));
    }

    public void fireCommentsTurnOnOff(PostVM post, boolean turnOn) {
        compositeDisposable.add(postsRepository.setCommentsEnabled(post.getSlug(), turnOn)
                .compose(RxUtils.asyncCompletable())
                .subscribe(() -> onCommentsAvailabilityChanged(post, turnOn), this::handleErrorByDefault));
    }

    /**
     * Updates both the passed post and the post held by each matching row, since these can be
     * different instances, and redraws each matching position.
     */
    private void onCommentsAvailabilityChanged(final PostVM post, final boolean turnOn) {
        post.setCommentsDisabled(!turnOn);
        for (int i = 0; i < items.size(); i++) {
            AbsPostItem item = items.get(i);
            if (item instanceof PostItem) {
                PostItem postItem = (PostItem) item;
                if (postItem.getPost().getSlug().equals(post.getSlug())) {
                    postItem.getPost().setCommentsDisabled(!turnOn);
                    final int finali = i;
                    callView(iProfileView -> iProfileView.notifyItemChanged(finali));
                }
            }
        }
    }

    /**
     * Asks the server to exclude the post from the global feed; the list here is left as it is.
     */
    public void fireExcludeFromGlobalClick(PostVM post) {
        compositeDisposable.add(postsRepository.patchGlobalFeedIncluding(post.getSlug(), false)
                .compose(RxUtils.asyncCompletable())
                .subscribe(RxUtils.dummy(), this::handleErrorByDefault));
    }

    public void fireGiftsClick() {
        if (user != null) {
            // Sends a simplified copy of the user to the gifts screen; nothing happens before the
            // user loads.
            callView(iProfileView -> iProfileView.openUserGifts(user.simplyfy()));
        }
    }

    public void fireParentalControlClick(GameSystem system) {
        gamesRepository.fireParentalControlResolved(system);
    }

    /**
     * Passing null as the audio clears the intro; analytics is logged only after success.
     */
    public void fireAudioIntroDelete() {
        compositeDisposable.add(usersRepository.updateAudioIntro(slug, null)
                .compose(RxUtils.asyncCompletable())
                .subscribe(this::onAudioIntroDeleted, this::handleErrorByDefault));
    }

    private void onAudioIntroDeleted() {
        AmplitudeEvents.logAudioDeleted("profile");
    }
}
