/*
 * Loads the feed settings when the presenter is constructed, then keeps both the settings and a
 * loading flag so that any view that attaches later is shown the current state. A repository
 * stream of re-enabled keys removes matching entries from the excluded users and games lists.
 * Removing an excluded item sends an edit and then fetches the whole settings again; if that fetch
 * fails, the item is removed locally instead. Toggling a post type may first be blocked by the
 * premium paywall. hasChanges records whether any edit was started, for callers to read.
 */
package com.evnonia.plink.screens.feed.settings;

import com.evnonia.plink.repository.IPostsRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Iterator;
import java.util.List;

public class FeedSettingsPresenter extends BasePresenter<IFeedSettingsView> {
    private final IPostsRepository postsRepository;
    /**
     * Taken from the settings singleton and used only for the premium gate in firePostTypeChecked.
     */
    private final ISettings settings = SettingsInstance.get();
    /**
     * Collects every subscription the presenter makes, so one dispose in onDestroy cancels all of
     * them.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private FeedSettings feedSettings;
    /**
     * True from requestSettings until a result or failure arrives. It drives the spinner shown on
     * attach and blocks duplicate refreshes.
     */
    private boolean loading;
    /**
     * Set as soon as a removal or toggle request starts, even if that request later fails, and
     * never reset.
     */
    private boolean hasChanges;

    public FeedSettingsPresenter() {
        postsRepository = Repository.posts();
        // The fetch starts before any view is attached, which is why onViewAttached replays the
        // cached state.
        requestSettings();
        // Stream errors are ignored, so a failure here only stops local removals of re-enabled
        // keys.
        compositeDisposable.add(postsRepository.observeFeedSettingsEnabling()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSettingEnabled, RxUtils.ignore()));
    }

    public boolean hasChanges() {
        return hasChanges;
    }

    /**
     * Does nothing until settings have loaded. The view is redisplayed only if an entry was
     * actually removed. For example, key "42" present only in games gives false for users and true
     * for games, so edited is true and the view refreshes.
     */
    private void onSettingEnabled(String key) {
        if (feedSettings != null) {
            boolean edited = removeByKey(feedSettings.getExcludedUsers(), key);
            // The compound assignment still calls removeByKey, so the games list is scanned even
            // when users already matched; with || it would be skipped.
            edited |= removeByKey(feedSettings.getExcludedGames(), key);
            if (edited) {
                callView(v -> v.displayFeedSettings(feedSettings));
            }
        }
    }

    /**
     * Mutates the list in place and removes every entry with a matching key, not just the first.
     * Iterator.remove avoids a ConcurrentModificationException during the loop. A null list
     * returns false.
     */
    private boolean removeByKey(List<? extends FeedContentKey> keys, String key) {
        boolean edited = false;
        if (keys != null) {
            Iterator<? extends FeedContentKey> iterator = keys.iterator();
            while (iterator.hasNext()) {
                FeedContentKey next = iterator.next();
                if (next.getKey().equals(key)) {
                    iterator.remove();
                    edited = true;
                }
            }
        }
        return edited;
    }

    private void requestSettings() {
        loading = true;
        compositeDisposable.add(postsRepository.getFeedSettings()
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onSettingsReceived, this::onSettingsFailed));
    }

    /**
     * Any previously loaded feedSettings stays cached. Clearing loading lets fireRefreshClick try
     * again.
     */
    private void onSettingsFailed(Throwable error) {
        loading = false;
        callView(v -> {
            v.showError(error);
            v.displayRefreshing(false);
        });
    }

    @Override
    protected void onViewAttached(IFeedSettingsView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        if (feedSettings != null) {
            view.displayFeedSettings(feedSettings);
        }
        view.displayRefreshing(loading);
    }

    private void onSettingsReceived(FeedSettings settings) {
        // Stored before the view call so that later attaches can replay it. Initial loads,
        // refreshes and resyncs after removal all use this path.
        feedSettings = settings;
        loading = false;
        callView(view -> {
            view.displayFeedSettings(settings);
            view.displayRefreshing(false);
        });
    }

    @Override
    protected void onDestroy() {
        // Disposed before super so no callback reaches the view once destruction has started.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * The game flag tells the repository whether id is a game or a user. On success the full
     * settings are fetched again rather than the local list being edited.
     */
    public void fireRemoveClick(boolean game, String id) {
        hasChanges = true;
        compositeDisposable.add(postsRepository.editFeedSettings(id, true, game)
                .compose(RxUtils.asyncCompletable())
                .subscribe(() -> onKeyRemoved(id), this::handleError));
    }

    private void onKeyRemoved(String id) {
        compositeDisposable.add(postsRepository.getFeedSettings()
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onSettingsReceived, e -> onSyncAfterRemovingFailed(id, e)));
    }

    /**
     * The error is shown, and the id is still removed locally through onSettingEnabled, because
     * the edit itself succeeded.
     */
    private void onSyncAfterRemovingFailed(String id, Throwable error) {
        callView(v -> v.showError(error));
        onSettingEnabled(id);
    }

    private void handleError(Throwable error) {
        callView(v -> v.showError(error));
    }

    /**
     * Returns false, with no request and no hasChanges, when soft2 is on and the user is not
     * supposed premium. Otherwise it returns true once the request is sent; that does not mean the
     * request succeeded, since errors go to showError.
     */
    public boolean firePostTypeChecked(PostType type, boolean checked) {
        if (settings.isSoft2Enabled() && !settings.supposedIsPremium()) {
            callView(IFeedSettingsView::showLimitPaywall);
            return false;
        }
        hasChanges = true;
        // Only these three keys log analytics; any other key skips logging but is still sent to
        // the repository.
        switch (type.getKey()) {
            case "gach":
                AmplitudeEvents.logAmplitudeEvent(checked ? "Feed_settings_-_on_new_achievements" : "Feed_settings_-_off_new_achievements");
                break;
            case "ach":
                AmplitudeEvents.logAmplitudeEvent(checked ? "Feed_settings_-_on_new_games" : "Feed_settings_-_off_new_games");
                break;
            case "selfie":
                AmplitudeEvents.logAmplitudeEvent(checked ? "Turn_on_Selfie_switch" : "Turn_off_Selfie_swit\u0441h");
                break;
        }
        // A successful result is ignored, and the cached feedSettings is not updated to reflect
        // the toggle.
        compositeDisposable.add(postsRepository.editFeedSettings(type.getKey(), checked)
                .compose(RxUtils.asyncCompletable())
                .subscribe(RxUtils.dummy(), this::handleError));
        return true;
    }

    public void fireRefreshClick() {
        // Ignored while a fetch is in flight, so parallel requests cannot race in
        // onSettingsReceived.
        if (loading) {
            return;
        }
        requestSettings();
    }
}
