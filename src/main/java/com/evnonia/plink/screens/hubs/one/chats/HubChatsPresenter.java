/*
 * Loads a hub's squad chats 20 at a time, keeps the list, paging and premium state, and pushes it
 * to the view through callView. The constructor subscribes on the main thread to changes of the
 * own user, to squad creations for this hub's games, to participation changes and to deletions,
 * and then requests page 1. Page 1 is zipped with the user's games for the hub and replaces the
 * list; later pages append. A squad that was opened or created is fetched again on the next
 * resume. Long-lived subscriptions and the current page request live in separate disposables, and
 * onDestroy disposes both.
 */
package com.evnonia.plink.screens.hubs.one.chats;

import com.evnonia.plink.content.FullUserVM;
import com.evnonia.plink.content.viewmodels.Hub;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.repository.EndlessData;
import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.repository.ISquadRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.repository.SquadParticipationChanges;
import com.evnonia.plink.repository.db.HubSquad;
import com.evnonia.plink.repository.db.SimpleSquad;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.Pair;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HubChatsPresenter extends BasePresenter<IHubChatsView> {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final ISquadRepository squadRepository;
    private final IGamesRepository gamesRepository;
    private final ISettings settings;
    private final Hub hub;
    /**
     * initialDataReceived gates paging until page 1 arrives; noData marks a page 1 with no squads.
     */
    private boolean initialDataReceived, hasNextPage, noData;
    private int lastPageLoaded;
    /**
     * The page currently in flight, empty when idle; it blocks overlapping load-more requests and
     * restores spinners on reattach.
     */
    private Optional<Integer> loadingPage = Optional.empty();
    private List<HubSquad> squads;
    private final CompositeDisposable chatsCompositeDisposable = new CompositeDisposable();
    private final List<UserGameVM> ownedGames = new ArrayList<>();
    private boolean premium;
    /**
     * Slug of a squad to re-fetch on the next resume; set when a chat is opened or created and
     * consumed once.
     */
    private String refreshOnResumeSquadSlug;

    HubChatsPresenter(Hub hub) {
        this.hub = hub;
        squadRepository = Repository.squads();
        gamesRepository = Repository.games();
        settings = SettingsInstance.get();
        squads = new ArrayList<>(0);
        // Premium starts from the settings guess and is replaced whenever the own user's data
        // changes.
        premium = settings.supposedIsPremium();
        final String mySlug = settings.getSlug();
        compositeDisposable.add(Repository.users().observeFullUserChanges()
                .filter(s -> s.getSlug().equals(mySlug))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOwnUserChanged, RxUtils.ignore()));
        // Only shared squads whose game belongs to this hub are added; squads without a game are
        // skipped.
        compositeDisposable.add(squadRepository.observeSquadCreations()
                .filter(s -> s.isShared() && s.getGame() != null && hub.getGames().contains(s.getGame().getSlug()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onChatCreated, RxUtils.ignore())
        );
        compositeDisposable.add(squadRepository.observeParticipationChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSquadParticipationChanged, RxUtils.ignore())
        );
        // A deleted squad is treated like leaving it: its row stays but is marked not joined.
        compositeDisposable.add(squadRepository.observeSquadDeletions()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(c -> onSquadParticipationChanged(c.getSlug(), false), RxUtils.ignore()));

        requestChats(1);
    }

    private void onSquadParticipationChanged(SquadParticipationChanges changes) {
        final String mySlug = settings.getSlug();

        // Joining is checked first, so if the user is in both joined and left lists, joined wins.
        for (SimpleUser joinedUser : changes.getJoined()) {
            if (joinedUser.getSlug().equals(mySlug)) {
                onSquadParticipationChanged(changes.getSquad(), true);
                return;
            }
        }

        if (changes.getLeft().contains(mySlug)) {
            onSquadParticipationChanged(changes.getSquad(), false);
        }
    }

    /**
     * Only the first row with this slug is changed, in place and without calling the view.
     */
    private void onSquadParticipationChanged(String squadSlug, boolean joined) {
        for (HubSquad squad : squads) {
            if (squad.getSlug().equals(squadSlug)) {
                squad.setJoined(joined);
                break;
            }
        }
    }

    private void onChatCreated(SimpleSquad simpleSquad) {
        refreshOnResumeSquadSlug = simpleSquad.getSlug();
        // The creator is marked joined with a member count of 0, and the squad goes to the top of
        // the list.
        HubSquad hubSquad = new HubSquad(simpleSquad).setJoined(true).setMembersCount(0);
        squads.add(0, hubSquad);
        noData = false;
        callView(v -> v.displaySquads(squads, noData, ownedGames.size() > 0, premium));
    }

    private void onOwnUserChanged(FullUserVM fullUserVM) {
        premium = fullUserVM.isPremium();
        callView(v -> v.displaySquads(squads, noData, ownedGames.size() > 0, premium));
    }

    private void requestChats(int page) {
        loadingPage = Optional.wrap(page);
        // Page 1 shows the swipe spinner; any later page shows the load-more footer instead.
        callView(v -> v.setupMoreLoading(page > 1, page == 1, hasNextPage));

        Single<Pair<EndlessData<HubSquad>, List<UserGameVM>>> single;

        // Games are fetched only with page 1, in parallel on io threads; later pages pair with an
        // empty list, which onPageReceived ignores.
        if (page == 1) {
            Single<EndlessData<HubSquad>> squads = squadRepository.getHubChats(hub.getSlug(), page, 20, null)
                    .subscribeOn(Schedulers.io());
            Single<List<UserGameVM>> games = gamesRepository.findUserHubGames(settings.getSlug(), hub, true).subscribeOn(Schedulers.io());
            single = Single.zip(squads, games, Pair::create);
        } else {
            single = squadRepository.getHubChats(hub.getSlug(), page, 20, null)
                    .map(r -> Pair.create(r, Collections.emptyList()));
        }

        // Clearing cancels any earlier request. Example: page 3 is loading and the user refreshes;
        // the page 3 result never arrives and loadingPage becomes 1.
        chatsCompositeDisposable.clear();
        chatsCompositeDisposable.add(single.compose(RxUtils.asyncSingle())
                .subscribe(r -> onPageReceived(page, r), this::onPageGetFail));
    }

    private void onPageGetFail(Throwable t) {
        // The list and lastPageLoaded are left as they were, so the next load-more retries the
        // same page.
        loadingPage = Optional.empty();
        callView(v -> {
            v.displayError(t);
            v.setupMoreLoading(false, false, hasNextPage);
        });
    }

    @Override
    protected void onViewAttached(IHubChatsView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        view.displaySquads(squads, noData, ownedGames.size() > 0, premium);
        // Restores the matching spinner after the view is attached again while a request is still
        // running.
        view.setupMoreLoading(loadingPage.nonEmpty() && loadingPage.get() > 1,
                loadingPage.nonEmpty() && loadingPage.get() == 1, hasNextPage);
    }

    private void onPageReceived(int page, Pair<EndlessData<HubSquad>, List<UserGameVM>> data) {
        if (page == 1) {
            ownedGames.clear();
            ownedGames.addAll(data.getSecond());
        }
        EndlessData<HubSquad> endlessData = data.getFirst();
        hasNextPage = endlessData.isHasNext();
        lastPageLoaded = page;
        loadingPage = Optional.empty();
        // A later page never sets noData, even when it is empty.
        noData = page == 1 && endlessData.getData().isEmpty();
        if (page == 1) {
            initialDataReceived = true;
            // Page 1 replaces the list with a fresh copy; later pages append to it.
            squads = new ArrayList<>(endlessData.getData());
        } else {
            squads.addAll(endlessData.getData());
        }

        callView(v -> {
            v.displaySquads(squads, noData, ownedGames.size() > 0, premium);
            v.setupMoreLoading(false, false, hasNextPage);
        });
    }

    @Override
    protected void onDestroy() {
        chatsCompositeDisposable.dispose();
        compositeDisposable.dispose();
        super.onDestroy();
    }

    void fireScrollToEnd() {
        loadMoreIfAllowed();
    }

    private void loadMoreIfAllowed() {
        // Example: after page 2 arrives with hasNext, this requests page 3; nothing happens before
        // page 1 arrives, while a request is running, or when there is no next page.
        if (initialDataReceived && loadingPage.isEmpty() && hasNextPage) {
            requestChats(lastPageLoaded + 1);
        }
    }

    void fireLoadMoreClick() {
        loadMoreIfAllowed();
    }

    @Override
    protected void onViewResumed(IHubChatsView view) {
        super.onViewResumed(view);
        if (refreshOnResumeSquadSlug != null) {
            String s = refreshOnResumeSquadSlug;
            refreshOnResumeSquadSlug = null;
            // Added to the long-lived disposable so that page requests clearing theirs do not
            // cancel it.
            compositeDisposable.add(squadRepository.getActualHubSquad(hub.getSlug(), s)
                    .compose(RxUtils.asyncSingle())
                    .subscribe(this::onSquadActualized, RxUtils.ignore()));
        }
    }

    private void onSquadActualized(HubSquad actualized) {
        int index = OtherUtils.findIndexBySlug(squads, actualized.getSlug());
        // The squad may no longer be in the list, for example after a refresh, and then the result
        // is dropped.
        if (index != -1) {
            squads.set(index, actualized);
            callView(v -> v.notifySquadChanged(actualized));
        }
    }

    void fireRefresh() {
        requestChats(1);
    }

    void fireChatClick(HubSquad hubSquad) {
        refreshOnResumeSquadSlug = hubSquad.getSquad().getSlug();
        callView(v -> v.openChat(hubSquad));
    }

    void fireCreateChatClick() {
        // Without any owned game nothing happens; otherwise the first owned game is preselected,
        // or the pro offer is shown for non-premium users.
        if (ownedGames.size() > 0) {
            if (premium) {
                UserGameVM myGame = ownedGames.get(0);
                callView(v -> v.openSquadCreating(hub, myGame));
            } else {
                callView(IHubChatsView::offerPayPro);
            }
        }
    }
}
