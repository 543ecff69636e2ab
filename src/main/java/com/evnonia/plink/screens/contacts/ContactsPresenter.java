/*
 * Holds the friends list for the contacts view. It loads cached friends first, then fetches fresh
 * pages from the users repository and keeps the list current from two user change streams. Two
 * lists are kept: every friend in data and the current query's matches in filteredData, with
 * single inserts placed by COMPARATOR. The flags cachedDataReceived, actualizing and
 * actualizingError decide which placeholder the view shows. It also decides whether the invite
 * banner appears, starts calls through a squad slug and toggles favorites, turning a 402 error
 * into the limits paywall.
 */
package com.evnonia.plink.screens.contacts;

import com.evnonia.plink.content.UserUpdate;
import com.evnonia.plink.repository.ISquadRepository;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.repository.Page;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.repository.db.User;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class ContactsPresenter extends BasePresenter<IContactsView> implements IContactsPresenter {

    // New matches first, then favorites, playing, online, and most recently seen.
    private static final Comparator<User> COMPARATOR = (o1, o2) -> {
        // Each boolean key puts true first because o2 is compared with o1. For example, o1 a new
        // match and o2 not gives compare(false, true) = -1, so o1 sorts first.
        int c = Boolean.compare(o2.isNewMatch(), o1.isNewMatch());
        if (c != 0) return c;

        c = Boolean.compare(o2.isFavorite(), o1.isFavorite());
        if (c != 0) return c;

        // A user playing a game ranks above one who isn't; two players or two non-players fall
        // through to the online check.
        if (o2.getPlayingGame() != null && o1.getPlayingGame() == null) {
            return 1;
        } else if (o1.getPlayingGame() != null && o2.getPlayingGame() == null) {
            return -1;
        }

        c = Boolean.compare(o2.isOnline(), o1.isOnline());
        if (c != 0) return c;

        // Last-seen time is compared when both are present. A user without one ranks after a user
        // who has one, and two users without one tie.
        if (o1.getLastTimeOnline() != null && o2.getLastTimeOnline() != null) {
            // Descending, so the later last-seen time sorts first.
            return o2.getLastTimeOnline().compareTo(o1.getLastTimeOnline());
        }
        if (o1.getLastTimeOnline() != null || o2.getLastTimeOnline() != null) {
            return o1.getLastTimeOnline() != null ? -1 : 1;
        }
        // c is 0 here, so two users without a last-seen time keep their relative order under the
        // stable Collections.sort.
        return c;
    };

    /**
     * The banner appears only with 1 to 10 friends. For example, 10 friends shows it and 11 hides
     * it.
     */
    private final static int MAX_FRIENDS_BANNER_VISIBLE = 10;

    /**
     * Holds the long-lived stream subscriptions and the one-off call and favorite requests; all
     * are disposed in onDestroy.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Holds only the current friends actualization, so a new run can clear the previous one first.
     */
    private final CompositeDisposable actualizingCompositeDisposable = new CompositeDisposable();

    /**
     * Field initializers, including usersRepository declared below, run before this body, so the
     * repository is set when the streams are built.
     */
    ContactsPresenter() {
        // Cached friends are sorted on the database scheduler. An error becomes an empty list, so
        // onCachedListReceived still runs and starts the network actualization.
        compositeDisposable.add(usersRepository.getCachedFriends().map(users -> {
            Collections.sort(users, COMPARATOR);
            return users;
        }).onErrorReturn(throwable -> new ArrayList<>(0)).subscribeOn(RxUtils.quickDbScheduler).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onCachedListReceived, RxUtils.ignore()));
        // Each change notice is refetched as a full User through getOne and goes to the User
        // overload of onUserChanged; patches go to the UserUpdate overload.
        compositeDisposable.add(usersRepository.observeAllUserChanges().flatMap(us -> usersRepository.getOne(us.getSlug(), IUsersRepository.MODE_ANY).toObservable()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onUserChanged, RxUtils.ignore()));
        compositeDisposable.add(usersRepository.observePatches().subscribeOn(AndroidSchedulers.mainThread()).subscribe(this::onUserChanged, RxUtils.ignore()));

        ISettings settings = SettingsInstance.get();
        // Non-premium users under an active hard paywall never get the banner. Otherwise it is
        // available while the count returned by incrementFriendsOpening is at most 5; a count of 5
        // shows it and 6 does not.
        if (!settings.supposedIsPremium() && settings.getHardPaywallState() != ISettings.HardPaywallState.off) {
            inviteFriendsBannerAvailable = false;
        } else {
            inviteFriendsBannerAvailable = settings.incrementFriendsOpening() <= 5;
        }
    }

    private final List<User> data = new ArrayList<>();
    private final List<User> filteredData = new ArrayList<>();
    private final IUsersRepository usersRepository = Repository.users();
    private final ISquadRepository squadRepository = Repository.squads();

    private boolean cachedDataReceived;
    private boolean actualizing;
    private Throwable actualizingError;
    private String filter;
    private boolean inviteFriendsBannerAvailable;

    /**
     * Applies a partial update to the matching friend in data and reinserts it using COMPARATOR.
     * Users not already in data are ignored.
     */
    private void onUserChanged(UserUpdate update) {
        int index = OtherUtils.findIndexBySlug(data, update.getSlug());
        if (index != -1) {
            User user = data.remove(index);
            update.apply(user);
            OtherUtils.addElementToList(user, data, COMPARATOR);
            callView(this::notifyDataChanged);
        }
    }

    /**
     * Only the flag changes here. The fragment has already hidden the layout, and later notifies
     * pass false.
     */
    @Override
    public void fireInviteBannerClose() {
        inviteFriendsBannerAvailable = false;
    }

    /**
     * Handles a full user record. The user is removed from both lists and re-added only if still a
     * friend, and goes into filteredData only if it matches the filter. The view is notified only
     * when filteredData changes. For example, a shown friend who is no longer a friend is dropped
     * and the view refreshes, while a change to a user hidden by the filter only updates data.
     */
    private void onUserChanged(User user) {
        int index = OtherUtils.findIndexBySlug(data, user.getSlug());
        if (index != -1) {
            data.remove(index);
        }
        boolean needNotify = false;
        index = OtherUtils.findIndexBySlug(filteredData, user.getSlug());
        if (index != -1) {
            needNotify = true;
            filteredData.remove(index);
        }
        if (user.isFriend()) {
            OtherUtils.addElementToList(user, data, COMPARATOR);
            if (isFilterMatch(filter, user)) {
                needNotify = true;
                OtherUtils.addElementToList(user, filteredData, COMPARATOR);
            }
        }
        if (needNotify) {
            callView(this::notifyDataChanged);
        }
    }

    private Single<String> obtainSquadSlug(String userSlug) {
        return squadRepository.obtainTetAtet(userSlug, false);
    }

    @Override
    public void fireUserCallClick(String userSlug) {
        // Resolves the squad slug for this user off the main thread, then asks the view to place
        // the call. Failures go through handleErrorByDefault.
        compositeDisposable.add(obtainSquadSlug(userSlug).compose(RxUtils.asyncSingle()).subscribe(this::onCallSquadSlugReceived, this::handleErrorByDefault));
    }

    private void handleErrorByDefault(Throwable throwable) {
        // Error code 402 shows the limits paywall instead of the generic error.
        if (StringUtils.getErrorCode(throwable) == 402) {
            callView(IContactsView::showLimitsPaywall);
        } else {
            callView(v -> v.showError(throwable));
        }
    }

    private void onCallSquadSlugReceived(String squadSlug) {
        callView(v -> v.callSquad(squadSlug));
    }

    /**
     * Replaces both lists with the cached result, filtered by the current query. It then marks the
     * cache as received, which enables placeholders and refresh, and starts the network
     * actualization.
     */
    private void onCachedListReceived(List<User> users) {
        cachedDataReceived = true;

        data.clear();
        data.addAll(users);

        filteredData.clear();
        for (User user : users) {
            if (isFilterMatch(filter, user)) {
                filteredData.add(user);
            }
        }

        callView(this::notifyDataChanged);

        actualizeFriends();
    }

    private void notifyDataChanged(IContactsView v) {
        v.notifyDataChanged(isInviteBannedVisible());
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        actualizingCompositeDisposable.dispose();
        super.onDestroy();
    }

    private void actualizeFriends() {
        actualizing = true;
        // Setting actualizing and clearing the old error first makes an empty list show the
        // loading placeholder rather than the error.
        actualizingError = null;
        callView(this::refreshPlaceholderViews);
        // Cancels any earlier run so pages from two actualizations never mix.
        actualizingCompositeDisposable.clear();
        actualizingCompositeDisposable.add(usersRepository.actualizeFriends().compose(RxUtils.asyncObservable()).subscribe(this::onActualPageReceived, this::onActualizingFail, this::onActualized));
    }

    private void onActualizingFail(Throwable throwable) {
        actualizingError = throwable;
        actualizing = false;
        callView(v -> {
            refreshPlaceholderViews(v);
            v.showError(throwable);
            v.displayRefreshing(false);
        });
    }

    /**
     * Before the cache arrives no placeholder is shown. After that, any friends hide it. With
     * none, it shows loading while actualizing, error if the last run failed and empty otherwise.
     * For example, an empty cache followed by a failed network run shows the error placeholder.
     */
    private void refreshPlaceholderViews(IContactsView v) {
        if (!cachedDataReceived) {
            v.hidePlaceholder();
        } else {
            if (data.size() > 0) {
                v.hidePlaceholder();
            } else {
                if (actualizing) {
                    v.displayPlaceholderLoading();
                } else {
                    if (actualizingError != null) {
                        v.displayPlaceholderError();
                    } else {
                        v.displayPlaceholderEmpty();
                    }
                }
            }
        }
    }

    private void onActualized() {
        actualizing = false;
        callView(v -> {
            refreshPlaceholderViews(v);
            v.displayRefreshing(false);
        });
    }

    private void onActualPageReceived(Page<User> page) {
        // Page 1 starts fresh lists and replaces the cached data. Later pages are appended in the
        // order received and matched against the current filter.
        if (page.getIndex() == 1) {
            data.clear();
            filteredData.clear();
        }
        data.addAll(page.getValues());
        for (User user : page.getValues()) {
            if (isFilterMatch(filter, user)) {
                filteredData.add(user);
            }
        }
        callView(v -> {
            refreshPlaceholderViews(v);
            notifyDataChanged(v);
        });
    }

    /**
     * fireQueryEdited has already trimmed and lowercased the filter, and null matches everyone.
     * Otherwise a user matches when either name, lowercased, contains the filter.
     */
    private static boolean isFilterMatch(String filter, User user) {
        if (filter == null) {
            return true;
        } else {
            if (user.getName() != null && user.getName().toLowerCase().contains(filter)) {
                return true;
            } else {
                return user.getRealName() != null && user.getRealName().toLowerCase().contains(filter);
            }
        }
    }

    @Override
    public void fireChangeFavoriteStatus(String userSlug, boolean isFavorite) {
        compositeDisposable.add(usersRepository.favoriteUser(userSlug, isFavorite).compose(RxUtils.asyncCompletable()).subscribe(RxUtils.dummy(), this::handleErrorByDefault));
    }

    @Override
    protected void onViewAttached(IContactsView view, boolean firstAttachment) {
        super.onViewAttached(view, firstAttachment);
        // Gives the view filteredData, then sets the placeholder to match the current state.
        view.displayData(filteredData, isInviteBannedVisible());
        refreshPlaceholderViews(view);
    }

    /**
     * Needs the banner to be available and data to hold between 1 and MAX_FRIENDS_BANNER_VISIBLE
     * friends. The count covers all friends, not only the filtered ones.
     */
    private boolean isInviteBannedVisible() {
        return inviteFriendsBannerAvailable && data.size() <= MAX_FRIENDS_BANNER_VISIBLE && data.size() > 0;
    }

    @Override
    public void fireQueryEdited(CharSequence s) {
        String newFilter;
        if (s != null) {
            // For example, "  Bob " becomes "bob". An edit that yields the same filter returns
            // early without rebuilding filteredData.
            newFilter = s.toString().trim().toLowerCase();
        } else {
            newFilter = null;
        }
        if (Objects.equals(filter, newFilter)) return;
        this.filter = newFilter;
        filteredData.clear();
        for (User user : this.data) {
            if (isFilterMatch(filter, user)) {
                filteredData.add(user);
            }
        }
        callView(this::notifyDataChanged);
    }

    @Override
    public void fireRefreshClick() {
        // Ignored while an actualization runs, and before the cache has loaded, since
        // onCachedListReceived starts the first run.
        if (actualizing) return;
        if (cachedDataReceived) {
            actualizeFriends();
        }
    }

    @Override
    public void fireInviteBannerShareClick() {
        // Marks the banner unavailable for later updates, then opens the referral flow tagged "few
        // friends".
        inviteFriendsBannerAvailable = false;
        callView(v -> v.openReferralProgram("few friends"));
    }
}
