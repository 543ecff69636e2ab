/*
 * Loads a hub's ladder, keeps it together with the refresh state, and pushes both to an attached
 * ILadderView. A request starts in the constructor, and again when account settings change or the
 * user pulls to refresh. Either success or failure clears the refreshing flag. On attach, the
 * stored state is replayed, so a view recreated mid-request still shows the spinner. All
 * subscriptions sit in one CompositeDisposable, which onDestroy disposes.
 */
package com.evnonia.plink.screens.hubs.one.ladder;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.Ladder;
import com.evnonia.plink.content.viewmodels.Hub;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class LadderPresenter extends BasePresenter<ILadderView> {

    /**
     * Id that tags the refresh action posted on account changes.
     */
    private static final int REFRESH_DATA = 1;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final IGamesRepository gamesRepository;
    private final Hub hub;
    private Ladder ladder;
    private boolean refreshing;

    public LadderPresenter(Hub hub, ComponentProvider componentProvider){
        this.hub = hub;
        gamesRepository = componentProvider.provide(IGamesRepository.class);

        ISettings settings = componentProvider.provide(ISettings.class);
        // Account changes are delivered on the main thread before the reload is posted.
        compositeDisposable.add(settings.observeAccountsChanges()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAccountsChanged, RxUtils.ignore()));

        requestLadder();
    }

    private void onAccountsChanged(List<Account> accounts) {
        // The reload is handed to postResume rather than run at once.
        postResume(new IdentificableAction(REFRESH_DATA, v->requestLadder()));
    }

    private void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        callView(v->v.displayRefreshing(refreshing));
    }

    private void requestLadder() {
        setRefreshing(true);
        compositeDisposable.add(gamesRepository.getLadder(hub.getSlug(), IGamesRepository.MODE_ACTUAL)
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onLadderFound,this::onLadderFailed));
    }

    /**
     * The stored ladder is left as it was, so the view keeps its previous rows after a failed
     * refresh.
     */
    private void onLadderFailed(Throwable throwable) {
        AmplitudeEvents.logHubLeaderboardError(hub);
        setRefreshing(false);
        callView(v->v.displayError(throwable));
    }

    @Override
    protected void onViewAttached(ILadderView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        view.displayRefreshing(refreshing);
        if (ladder != null){
            view.displayLadder(ladder);
        }
    }

    private void onLadderFound(Ladder ladder) {
        // Checked before the field is assigned, so the opened event is logged only for the first
        // successful load.
        if (this.ladder == null){
            AmplitudeEvents.logHubLeaderboardOpened(hub, ladder);
        }
        setRefreshing(false);
        this.ladder = ladder;
        callView(v->v.displayLadder(ladder));
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    public void fireRefresh(){
        // Skips the request while refreshing is true, so repeated pulls do not start duplicate
        // loads.
        if (refreshing) return;

        requestLadder();
    }
}
