/*
 * Loads the user's hidden games and returns chosen ones to matching. A request starts in the
 * constructor and again on refresh, and the refreshing flag blocks overlapping loads. Results
 * replace the contents of one list that is also handed to the view. A return tap sends a per-game
 * request, and its slug is tracked in a set so repeated taps are ignored until that request
 * finishes. On success the game is removed from the list and the view is told its index. Every
 * subscription is held in one composite disposable that is disposed on destroy.
 */
package com.evnonia.plink.screens.matching.hidden;

import com.evnonia.plink.content.UserGames;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HiddenGamesPresenter extends BasePresenter<IHiddenGamesView> {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * The same instance is passed to the view, so it is changed in place and never reassigned.
     */
    private final List<UserGameVM> games = new ArrayList<>();
    /**
     * Slugs that have a return request in flight.
     */
    private final Set<String> processingSlugs = new HashSet<>(0);
    private final ISettings settings = SettingsInstance.get();

    private final IGamesRepository gamesRepository= Repository.games();

    private boolean refrehsing;

    public HiddenGamesPresenter() {
        request();
    }

    @Override
    protected void onViewAttached(IHiddenGamesView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        // Replays the current list and refresh state so a newly attached view matches the
        // presenter.
        view.displayGames(games);
        view.displayRefrshing(refrehsing);
    }

    private void setRefrehsing(boolean is) {
        this.refrehsing = is;
        callView(iHiddenGamesView -> iHiddenGamesView.displayRefrshing(is));
    }

    private void request() {
        // The flag is set before subscribing, so fireRefresh rejects gestures made during the
        // load.
        setRefrehsing(true);
        compositeDisposable.add(gamesRepository.getUserGames(settings.getSlug(), IGamesRepository.MODE_ACTUAL, false, null)
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onGamesReceived, this::onGameListFail));

    }

    private void onGameListFail(Throwable throwable) {
        setRefrehsing(false);
        callView(iHiddenGamesView -> iHiddenGamesView.showError(throwable));
    }

    private void onGamesReceived(UserGames userGames) {
        setRefrehsing(false);
        // The list is cleared and refilled rather than replaced, so it stays shared with the
        // adapter.
        games.clear();
        games.addAll(userGames.getList());
        callView(iHiddenGamesView -> iHiddenGamesView.displayGames(games));
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    public void fireReturnClick(UserGameVM vm) {
        // A second tap on a game whose return is still pending does nothing.
        if (processingSlugs.contains(vm.getSlug())) {
            return;
        }

        AmplitudeEvents.logMatchingGameShowGame(vm.getPlatform(), vm.getName());

        processingSlugs.add(vm.getSlug());
        compositeDisposable.add(gamesRepository
                .setGameMatchingEnabled(settings.getSlug(), vm.getSlug(), true)
                .compose(RxUtils.asyncCompletable())
                .subscribe(() -> onGameReturned(vm.getSlug()), e -> onReturningFail(vm.getSlug(), e))
        );
    }

    private void onReturningFail(String slug, Throwable throwable) {
        processingSlugs.remove(slug);
        callView(iHiddenGamesView -> iHiddenGamesView.showError(throwable));
    }

    private void onGameReturned(String slug) {
        processingSlugs.remove(slug);
        // The index is looked up at completion because a refresh may have replaced the list
        // contents in the meantime. A result of -1 means the game is already gone, and nothing is
        // announced.
        int index = OtherUtils.findIndexBySlug(games, slug);
        if (index != -1) {
            games.remove(index);
            callView(iHiddenGamesView -> iHiddenGamesView.notifyGameRemoved(index));
        }
    }

    public void fireRefresh() {
        if (refrehsing) {
            return;
        }
        request();
    }
}
