/*
 * Runs the chat list screen. It keeps a sorted list of squads, loaded first from the cache and
 * then page by page from the network, and it switches to a separate set of search results while
 * the query is non-blank. The constructor subscribes to the cache and to the repository's update,
 * change and deletion streams, all observed on the Android main thread. Each stream patches `data`
 * or `seachState` and then redraws through `updateListView`. Loading a page is tracked through
 * `loadingPage`, `hasNext` and `lastPageReceived`, and that page request also decides when
 * recommended hubs are fetched.
 */
package com.evnonia.plink.screens.chats;

import android.net.Uri;

import com.evnonia.plink.api.ApiException;
import com.evnonia.plink.repository.EndlessData;
import com.evnonia.plink.repository.IMessagesRepository;
import com.evnonia.plink.repository.ISquadRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.repository.db.SimpleHubSquad;
import com.evnonia.plink.repository.db.SimpleSquad;
import com.evnonia.plink.repository.db.SquadDeletion;
import com.evnonia.plink.repository.db.SquadUpdate;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.Pair;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

class ChatsPresenter extends BasePresenter<IChatsView> implements IChatsPresenter {

    /**
     * Holds the cache read, the three repository streams and the one-off actions; all of them are
     * disposed in onDestroy.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Holds only the current page request. It is cleared before each new request, so an older page
     * response can no longer arrive after a newer one is started.
     */
    private final CompositeDisposable actualCompositeDisposable = new CompositeDisposable();
    /**
     * Holds the pending search. It is cleared on every query edit, so results for an earlier query
     * are dropped.
     */
    private final CompositeDisposable searchCompositeDisposable = new CompositeDisposable();
    private final ISettings settings;
    /**
     * Trimmed query text; null or blank means list mode, as checked by isSearchNow.
     */
    private String filter;
    private Recommendations recommendations = new Recommendations();
    private final SeachState seachState = new SeachState();
    private boolean hasNext;
    /**
     * Becomes true after the first successful network page and is passed to the view with the
     * list.
     */
    private boolean actualized;
    /**
     * Stays 0 until a page arrives, which keeps loadMoreActualIfAllowed from requesting a next
     * page before page 1.
     */
    private int lastPageReceived;
    private final List<SimpleSquad> data = new ArrayList<>();
    private final boolean withRecommendations;
    /**
     * Index of the page being requested, or empty when idle. A value above 1 shows the load-more
     * footer, and any value blocks a second scroll-triggered load.
     */
    private Optional<Integer> loadingPage = Optional.empty();
    private final ISquadRepository squadRepository;
    private final IMessagesRepository messagesRepository;
    /**
     * Error from the last failed page request; it is reset to null whenever a new request starts.
     */
    private Throwable actualizingError;
    /**
     * Refresh is ignored until the cache has been handled, because onCachedReceived itself
     * requests page 1.
     */
    private boolean cachedDataReceived;
    /**
     * Orders favorites first, then more active participants, then the newest activity first. For
     * two non-favorites with 3 and 5 participants, res = 5 - 3 = 2 for (3, 5), so the squad with 5
     * comes first.
     */
    private static final Comparator<SimpleSquad> COMPARATOR = (o1, o2) -> {
        int res = Boolean.compare(o2.isFavorite(), o1.isFavorite());
        if (res != 0)
            return res;

        res = o2.getSquadActiveParticipants() - o1.getSquadActiveParticipants();
        if (res != 0)
            return res;

        return compareTwoDates(getMessageCreatedDate(o1), getMessageCreatedDate(o2));
    };

    /**
     * Sorts in descending order, newest first; a null date always sorts after a present one.
     */
    private static int compareTwoDates(Date d1, Date d2){
        if (d1 == null && d2 == null)
            return 0;
        if (d1 == null)
            return 1;
        if (d2 == null)
            return -1;

        return d2.compareTo(d1);
    }

    /**
     * A squad with no last message is dated by its creation time.
     */
    private static Date getMessageCreatedDate(SimpleSquad squad){
        if (squad.getLastMessage() == null)
            return squad.getCreated();

        return squad.getLastMessage().getCreated();
    }

    ChatsPresenter(boolean withRecommendations) {
        this.withRecommendations = withRecommendations;
        settings = SettingsInstance.get();
        squadRepository = Repository.squads();
        messagesRepository = Repository.messages();
        // Cache errors become an empty list, so onCachedReceived still runs and page 1 is still
        // requested.
        compositeDisposable.add(squadRepository
                .getCached()
                .onErrorReturn(throwable -> new ArrayList<>())
                .subscribeOn(RxUtils.quickDbScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCachedReceived, RxUtils.ignore())
        );
        compositeDisposable.add(squadRepository
                .observeSquadUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSquadUpdated, RxUtils.ignore())
        );
        compositeDisposable.add(squadRepository
                .observeSquadChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSquadChanges, RxUtils.ignore())
        );
        compositeDisposable.add(squadRepository
                .observeSquadDeletions()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSquadDeleted, RxUtils.ignore())
        );
    }

    /**
     * Removes the squad from the main list and, during a search, from the squad results; hub
     * results are left as they are.
     */
    private void onSquadDeleted(SquadDeletion deletion) {
        int index = OtherUtils.findIndexBySlug(data, deletion.getSlug());
        boolean isSearchNow = isSearchNow();
        if (index != -1){
            data.remove(index);
        }
        if (isSearchNow){
            index = OtherUtils.findIndexBySlug(seachState.squads, deletion.getSlug());
            if (index != -1)
                seachState.squads.remove(index);
        }

        callView(this::updateListView);
    }

    @Override
    public void fireQueryEdited(CharSequence query) {
        // A null query stays null and a whitespace-only one becomes "". Because null and ""
        // differ, going from one to the other still resets the state but starts no search.
        String tqr = null;
        if (query != null)
            tqr = query.toString().trim();
        if (Objects.equals(filter, tqr))
            return;
        filter = tqr;
        // The state is reset and the pending search cancelled before redrawing, so old results
        // vanish at once.
        seachState.reset();
        searchCompositeDisposable.clear();
        callView(this::updateListView);
        if (OtherUtils.trimmedNonEmpty(filter)){
            // delaySubscription holds off the request, including the doOnSubscribe spinner, for
            // 500 ms. Since every edit clears the previous subscription, only a query left
            // unchanged for that long reaches the network. The first 10 hubs and first 10 squads
            // are zipped, so if either call fails the whole search goes to onSearchFail.
            searchCompositeDisposable.add(Single.just(filter)
                    .flatMap(s -> squadRepository
                            .getHubChatsSimple(null, 1, 10, null, s, true)
                            .zipWith(squadRepository.searchSquads(s, 1, 10), Pair::create))
                    .compose(RxUtils.asyncSingle())
                    .doOnSubscribe(d -> callViewThreadSafe(v -> v.displaySearching(true)))
                    .delaySubscription(500, TimeUnit.MILLISECONDS)
                    .subscribe(this::onSearchDataReceived, this::onSearchFail)
            );
        }
    }

    private void onSearchDataReceived(Pair<EndlessData<SimpleHubSquad>, EndlessData<SimpleSquad>> data){
        callView(v -> v.displaySearching(false));
        seachState.reset();
        seachState.hubSquads.addAll(data.getFirst().getData());
        seachState.squads.addAll(data.getSecond().getData());
        // The empty-search view is shown only when both result lists are empty.
        seachState.noData = data.getFirst().getData().isEmpty() && data.getSecond().getData().isEmpty();
        callView(this::updateListView);
    }

    /**
     * The search state was already reset on the edit, so after a failure the view shows empty
     * results rather than older ones.
     */
    private void onSearchFail(Throwable t){
        callViewThreadSafe(v -> {
            v.displaySearching(false);
            v.showError(t);
        });
    }

    @Override
    public void fireScrollToEnd() {
        loadMoreActualIfAllowed();
    }

    /**
     * Loads the next page only in list mode, with no request in flight, when the server reported
     * more pages and at least one page has been received.
     */
    private void loadMoreActualIfAllowed(){
        if (isSearchNow())
            return;

        if (!loadingPage.nonEmpty() && hasNext && lastPageReceived > 0)
            requestActual(lastPageReceived + 1);
    }

    @Override
    public void fireLoadMoreClick() {
        loadMoreActualIfAllowed();
    }

    @Override
    public void fireHubsMoreClick() {
        // The expanded flag lasts until the next query edit or search response resets it.
        seachState.hubsExpanded = true;
        callView(this::updateListView);
    }

    @Override
    public void fireHubJoiningConfirmed(SimpleHubSquad squad) {
        // A 409 conflict from addMember is treated as success, so a user who is already a member
        // still opens the squad.
        compositeDisposable.add(squadRepository
                .addMember(squad.getSlug(), settings.getSlug(), true)
                .onErrorResumeNext(throwable -> {
                    if (throwable instanceof ApiException){
                        ApiException aex = (ApiException) throwable;
                        if (aex.getHttpCode() == HttpURLConnection.HTTP_CONFLICT)
                            return Completable.complete();
                    }

                    return Completable.error(throwable);
                })
                .compose(RxUtils.asyncCompletable())
                .subscribe(() -> onJoined(squad), this::handleError)
        );
    }

    /**
     * Marks the hub result as joined, then hands navigation to postResume.
     */
    private void onJoined(SimpleHubSquad squad){
        squad.setJoined(true);
        postResume(v -> v.openSquad(squad.getSlug()));
    }

    @Override
    public boolean handleRecommendedClick(boolean supposeLoadMoreClick) {
        if (supposeLoadMoreClick){
            if (!recommendations.isActualized()){
                requestRecommendations();
                return true;
            }
        }
        return false;
    }

    private void updateListView(IChatsView v) {
        if (isSearchNow()){
            if (seachState.noData)
                v.displaySearchEmpty();
            else
                v.displaySearchResults(seachState.hubSquads, seachState.hubsExpanded, seachState.squads);
        } else {
            v.displayData(data, recommendations, loadingPage.nonEmpty(), actualized, actualizingError);
        }
    }

    /**
     * Copies each non-null part of the update onto the squad and returns true if any part was
     * applied; callers then flag the squad as changed recently.
     */
    private static boolean applyUpdate(SimpleSquad squad, SquadUpdate update){
        boolean updated = false;

        if (update.getMessageUpdate() != null){
            squad.setLastMessage(update.getMessageUpdate().getMessage());
            updated = true;
        }
        if (update.getUnreadUpdate() != null){
            squad.setUnreadCount(update.getUnreadUpdate().getCount());
            updated = true;
        }
        if (update.getMuteUpdate() != null){
            squad.setMuted(update.getMuteUpdate().isMuted());
            updated = true;
        }
        if (update.getFavoriteUpdate() != null){
            squad.setFavorite(update.getFavoriteUpdate().isFavorite());
            updated = true;
        }
        if (update.getVoiceMembersUpdate() != null){
            squad.setConferenceActiveParticipants(update.getVoiceMembersUpdate().getCount());
            updated = true;
        }
        if (update.getEventUpdate() != null){
            squad.setEvent(update.getEventUpdate().get());
            updated = true;
        }

        return updated;
    }

    /**
     * Puts the squad into the main list at its sorted position, even if it was not there before.
     * During a search it only replaces a squad already among the results.
     */
    private void onSquadChanges(SimpleSquad squad) {
        int index = OtherUtils.findIndexBySlug(data, squad.getSlug());
        boolean isSearchNow = isSearchNow();
        if (index != -1){
            data.remove(index);
        }
        OtherUtils.addElementToList(squad, data, COMPARATOR);

        if (isSearchNow){
            index = OtherUtils.findIndexBySlug(seachState.squads, squad.getSlug());
            if (index != -1){
                seachState.squads.set(index, squad);
            }
        }

        callView(this::updateListView);
    }

    /**
     * In search, the matching result is updated in place. In the main list the squad is removed,
     * updated and reinserted, because favorite status or a new last message can change its
     * position under COMPARATOR.
     */
    private void onSquadUpdated(SquadUpdate update) {
        String slug = update.getSquad();
        int index;
        boolean isSearchNow = isSearchNow();

        if (isSearchNow){
            index = OtherUtils.findIndexBySlug(seachState.squads, slug);
            if (index != -1){
                SimpleSquad simpleSquad = seachState.squads.get(index);
                if (applyUpdate(simpleSquad, update))
                    simpleSquad.setChangedRecently(true);
            }
        }

        index = OtherUtils.findIndexBySlug(data, slug);
        if (index != -1){//squad found
            SimpleSquad simpleSquad = data.remove(index);
            if (applyUpdate(simpleSquad, update))
                simpleSquad.setChangedRecently(true);
            OtherUtils.addElementToList(simpleSquad, data, COMPARATOR);
        } else {
            // An update for a squad not yet loaded reloads page 1, but only in list mode.
            if (!isSearchNow)
                requestActual(1);//not found - refreshing
        }

        callView(this::updateListView);
    }

    /**
     * Cached squads replace the list, are sorted with COMPARATOR, and page 1 is then requested
     * from the network.
     */
    private void onCachedReceived(List<SimpleSquad> squads) {
        this.cachedDataReceived = true;
        this.data.clear();
        this.data.addAll(squads);
        Collections.sort(this.data, COMPARATOR);
        requestActual(1);
        callView(this::updateListView);
    }

    /**
     * The footer spinner appears only for pages after the first and is hidden during a search.
     */
    private void refreshMoreLoadingViews(IChatsView v) {
        if (isSearchNow()){
            v.displayLoadMore(false, false);
        } else {
            v.displayLoadMore(loadingPage.nonEmpty() && loadingPage.get() > 1, hasNext);
        }
    }

    /**
     * Requests a page of 30 squads. Recommendations are fetched only on page 1, and only when at
     * most 2 squads are loaded and none are recommended yet. For example, a user with 1 squad and
     * no recommendations gets a loading placeholder, and getRecommendedSquads(2) is chained after
     * the page.
     */
    private void requestActual(int pageIndex) {
        loadingPage = Optional.wrap(pageIndex);
        actualizingError = null;
        callView(this::refreshMoreLoadingViews);

        final boolean loadRecommendations = withRecommendations && pageIndex == 1 && data.size() <= 2 && recommendations.getSquads().isEmpty();

        if (loadRecommendations)
            recommendations = new Recommendations().setActualized(false).setLoading(true).setSquads(new ArrayList<>(0));

        actualCompositeDisposable.clear();
        actualCompositeDisposable.add(squadRepository
                .getActual(pageIndex, 30)
                .flatMap(data -> {
                    // When recommendations are not requested, the pair carries null as its second
                    // item, which onActualReceived uses to keep the current recommendations.
                    if (withRecommendations && pageIndex == 1 && loadRecommendations)
                        return squadRepository
                                .getRecommendedSquads(2)
                                .map(rec -> Pair.create(data, rec));
                    else
                        return Single.just(Pair.<EndlessData<SimpleSquad>, List<SimpleHubSquad>>create(data, null));
                })
                .compose(RxUtils.asyncSingle())
                .subscribe(p -> onActualReceived(pageIndex, p), t -> {
                    // A failure of either call clears the recommendation loading state before the
                    // page failure is reported.
                    if (loadRecommendations)
                        onRecommendedFail(t);
                    onActualFail(t);
                })
        );
    }

    /**
     * Clears loadingPage so the user can retry by scrolling or refreshing; the loaded squads are
     * kept.
     */
    private void onActualFail(Throwable t) {
        loadingPage = Optional.empty();
        actualizingError = t;
        callView(v -> {
            v.displayRefreshing(false);
            v.showError(t);
            updateListView(v);
            refreshMoreLoadingViews(v);
        });
    }

    private boolean isSearchNow(){
        return OtherUtils.trimmedNonEmpty(filter);
    }

    @Override
    protected void onViewAttached(IChatsView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        updateListView(view);
        refreshMoreLoadingViews(view);
    }

    /**
     * Page 1 clears the list. Squads on a later page replace any loaded entries with the same
     * slug, so a squad that moved between pages appears once. New entries are appended in server
     * order without re-sorting.
     */
    private void onActualReceived(int pageIndex, Pair<EndlessData<SimpleSquad>, List<SimpleHubSquad>> page) {
        EndlessData<SimpleSquad> data = page.getFirst();

        loadingPage = Optional.empty();
        actualized = true;
        hasNext = data.isHasNext();
        lastPageReceived = pageIndex;
        if (pageIndex == 1)
            this.data.clear();

        Set<String> slugs = new HashSet<>(data.getData().size());
        for (SimpleSquad squad : data.getData()){
            slugs.add(squad.getSlug());
        }

        Iterator<SimpleSquad> iter = this.data.iterator();
        while (iter.hasNext()){
            SimpleSquad squad = iter.next();
            if (slugs.contains(squad.getSlug()))
                iter.remove();
        }

        this.data.addAll(data.getData());
        // Recommendations are replaced only when this request fetched them.
        if (page.getSecond() != null)
            this.recommendations = new Recommendations().setSquads(page.getSecond()).setActualized(true).setLoading(false);
        callView(v -> {
            refreshMoreLoadingViews(v);
            updateListView(v);
            v.displayRefreshing(false);
        });
    }

    private void requestRecommendations() {
        // The previous recommended squads stay visible while the new ones load.
        this.recommendations = new Recommendations().setActualized(false).setLoading(true).setSquads(this.recommendations.getSquads());
        callView(this::updateListView);
        compositeDisposable.add(squadRepository
                .getRecommendedSquads(2)
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onRecommendedReceived, this::onRecommendedFail)
        );
    }

    private void onRecommendedFail(Throwable t) {
        // Leaves the recommendations not actualized, so the next load-more click retries through
        // handleRecommendedClick.
        this.recommendations = new Recommendations().setActualized(false).setLoading(false).setSquads(this.recommendations.getSquads());
        callView(this::updateListView);
    }

    private void onRecommendedReceived(List<SimpleHubSquad> squads) {
        this.recommendations = new Recommendations().setActualized(true).setLoading(false).setSquads(squads);
        callView(this::updateListView);
    }

    @Override
    protected void onDestroy() {
        // Disposing all three containers stops every callback after the screen is destroyed.
        compositeDisposable.dispose();
        actualCompositeDisposable.dispose();
        searchCompositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public void fireLongClick(SimpleSquad squad) {
        // The flags give the state each menu action would switch to; for example, an unmuted squad
        // gives true, offering to mute it. Deleting is offered for a tet-a-tet or when the current
        // user owns the squad.
        boolean isMuted = !squad.isMuted();
        boolean isFavorite = !squad.isFavorite();
        boolean isDeletable = squad.isTetAtet() || Objects.equals(squad.getOwnerSlug(), settings.getSlug());
        boolean markAsReadActive = squad.getUnreadCount() > 0;
        callView(v -> v.showContextMenu(squad, isMuted, isFavorite, isDeletable, markAsReadActive));
    }

    @Override
    public void fireRefreshClick() {
        // Refresh is ignored while page 1 is already loading and before the cache has been
        // handled.
        if (!loadingPage.nonEmpty() || loadingPage.get() != 1){
            if (cachedDataReceived)
                requestActual(1);
        }
    }

    @Override
    public void changeFavoriteStatus(String squad, boolean toFavorites) {
        // Success needs no local change here; only errors reach the view.
        compositeDisposable.add(squadRepository
                .favoriteSquad(squad, toFavorites)
                .compose(RxUtils.asyncCompletable())
                .subscribe(RxUtils.dummy(), this::handleError)
        );
    }

    @Override
    public void changeMuteStatus(String squad, boolean muted) {
        compositeDisposable.add(squadRepository
                .muteSquad(squad, muted)
                .compose(RxUtils.asyncCompletable())
                .subscribe(RxUtils.dummy(), this::handleError)
        );
    }

    private void handleError(Throwable t) {
        callView(v -> v.showError(t));
    }

    @Override
    public void fireChatCreateClick() {
        // A user assumed to be premium skips the server check for whether they can create a squad.
        if (settings.supposedIsPremium())
            onSquadCreationAvailability(true);
        else
            compositeDisposable.add(squadRepository
                    .canCreateSquad()
                    .compose(RxUtils.asyncSingle())
                    .subscribe(this::onSquadCreationAvailability, this::handleError)
            );
    }

    @Override
    public void fireDeleteSquadClick(String squad) {
        compositeDisposable.add(squadRepository
                .deleteSquad(squad)
                .compose(RxUtils.asyncCompletable())
                .subscribe(RxUtils.dummy(), this::handleError)
        );
    }

    private void onSquadCreationAvailability(boolean canBeCreated) {
        if (canBeCreated)
            postResume(IChatsView::openSquadCreation);
        else
            postResume(IChatsView::openSquadCreatingLimits);
    }

    @Override
    public void fireChatForShareSelected(String slug, Uri imageUri, float ratioX, float ratioY) {
        // The crop ratios are truncated to int, and the enqueued result is only used as a success
        // signal.
        compositeDisposable.add(messagesRepository
                .enqueue(slug, imageUri, (int) ratioX, (int) ratioY)
                .compose(RxUtils.asyncSingle())
                .map(Collections::singletonList)
                .subscribe(msgs -> onSharedMessageSaved(slug), this::onSharedMessageSavingFail)
        );
    }

    @Override
    public void fireChatForShareSelect(String slug, String text) {
        compositeDisposable.add(messagesRepository
                .enqueue(slug, text)
                .compose(RxUtils.asyncSingle())
                .subscribe(msgs -> onSharedMessageSaved(slug), this::onSharedMessageSavingFail)
        );
    }

    private void onSharedMessageSaved(String slug) {
        // Once the message is queued, send is called, and then the screen finishes and opens the
        // squad.
        messagesRepository.send();
        postResume(v -> v.finishAndOpenSquad(slug));
    }

    private void onSharedMessageSavingFail(Throwable t) {
        callView(v -> v.showError(t));
    }

    @Override
    public void fireMarkAsReadClick(String slug) {
        compositeDisposable.add(squadRepository
                .markAsRead(slug)
                .compose(RxUtils.asyncCompletable())
                .subscribe(RxUtils.dummy(), this::handleError)
        );
    }

    /**
     * Results of the current search. They are reset on every query edit and again before each
     * response is copied in.
     */
    private static final class SeachState{
        final List<SimpleHubSquad> hubSquads = new ArrayList<>(0);
        final List<SimpleSquad> squads = new ArrayList<>();
        boolean hubsExpanded;
        boolean noData;

        void reset(){
            hubsExpanded = false;
            noData = false;
            hubSquads.clear();
            squads.clear();
        }
    }
}
