/*
 * Keeps the stats entries for the account's platform, loads each entry's stats and reports
 * progress to an IStatsTabsView. Entries come from the repository's preloaded games at
 * construction and from its stream of later additions, and both sources are filtered by platform.
 * Each new entry starts in the loading state and gets its own async request. A result marks the
 * matching entry ready and notifies the view of its position, and all subscriptions are disposed
 * in onDestroy.
 */
package com.evnonia.plink.screens.login.stats;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.repository.PrioritizeGameWrapper;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class StatsTabsPresenter extends BasePresenter<IStatsTabsView> {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final List<StatsEntry> entries = new ArrayList<>();
    private final IGamesRepository gamesRepository;

    public StatsTabsPresenter(Account account) {
        gamesRepository = Repository.games();
        // Later additions for this platform are handled on the main thread, where entries is read
        // and changed; errors in this stream are ignored.
        compositeDisposable.add(
                gamesRepository.observePrelodedGameStatsAdding()
                        .filter(wrapper -> wrapper.getGame().getPlatform().equals(account.getPlatform()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onGameAdded, RxUtils.ignore())
        );

        final List<PrioritizeGameWrapper> games = gamesRepository.getPreloadedStatsGames(false);
        for (PrioritizeGameWrapper wrapper : games) {
            if (wrapper.getGame().getPlatform().equals(account.getPlatform())) {
                entries.add(new StatsEntry(wrapper, StatsEntry.State.loading, null));
                requestStatsAsync(wrapper);
            }
        }

        // Logs the whole preloaded list, including games of other platforms.
        AmplitudeEvents.logStatsPreviewView(games);
    }

    @Override
    protected void onViewAttached(IStatsTabsView view, boolean firstTimeInit) {
        super.onViewAttached(view, firstTimeInit);
        // The current list is pushed on every attach, so a recreated view receives all entries and
        // their states at once.
        view.displayData(entries);
    }

    private void onGameAdded(PrioritizeGameWrapper wrapper) {
        for (StatsEntry e : entries) {
            // An addition whose group is already present is dropped, so the same group never gets
            // two pages.
            if (e.getWrapper().getGroup().equals(wrapper.getGroup())) {
                return;
            }
        }
        entries.add(new StatsEntry(wrapper, StatsEntry.State.loading, null));

        // The list grows before displayData is called, so the view sees the new count and rebuilds
        // its pages.
        callView((view) -> view.displayData(entries));
        requestStatsAsync(wrapper);
    }

    private void requestStatsAsync(PrioritizeGameWrapper wrapper) {
        compositeDisposable.add(gamesRepository
                .getPreloadedGameStats(wrapper)
                .compose(RxUtils.asyncSingle())
                .subscribe(entry -> onStatsFound(wrapper, entry),
                        throwable -> onStatsFailed(wrapper, throwable))
        );
    }

    private void onStatsFailed(PrioritizeGameWrapper wrapper, Throwable throwable) {
        // The entry stays in the loading state; only the error is passed to the view.
        callView((view) -> view.showError(throwable));
    }

    private void onStatsFound(PrioritizeGameWrapper wrapper, Object data) {
        for (int i = 0; i < entries.size(); i++) {
            final StatsEntry entry = entries.get(i);
            // Entries are matched by slug, first match only; the position sent to the view is the
            // entry's index in this list.
            if (entry.getGame().getSlug().equals(wrapper.getSlug())) {
                entry.setState(StatsEntry.State.ready);
                entry.setData(data);
                final int position = i;
                callView((view) -> view.notifyEntryChanged(position));
                break;
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Disposing cancels pending stats requests and the additions stream, so their callbacks no
        // longer run.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    public void fireContinueClick() {
        List<UserGameVM> list = new ArrayList<>();
        for (StatsEntry i : entries) {
            list.add(i.getGame());
        }
        AmplitudeEvents.logStatsPreviewContinue(list);
        callView(IStatsTabsView::goNext);
    }

    public void fireGameSelected(int which) {
        try {
            final StatsEntry entry = entries.get(which);
            AmplitudeEvents.logStatsPreviewGame(entry.getGame());
        } catch (IndexOutOfBoundsException ignored) {
            AmplitudeEvents.logStatsPreviewGame(null);
        }
    }
}
