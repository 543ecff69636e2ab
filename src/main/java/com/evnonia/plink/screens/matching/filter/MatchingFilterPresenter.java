/*
 * Loads one game's matching filters for the filter screen, remembers their starting values, and
 * lets the view edit, reset, check and save them. The constructor starts a zipped load of the
 * user's owned game and the filter list. onDataFound snapshots each filter's value and caches the
 * game and list, which onViewAttached replays to any view attached later. hasChanges compares the
 * live filter objects with that snapshot, and applyFilters saves those same objects. All
 * subscriptions share one CompositeDisposable, which onDestroy disposes.
 */
package com.evnonia.plink.screens.matching.filter;

import com.evnonia.plink.content.viewmodels.BaseFilterVM;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.repository.IGamesRepository;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.Pair;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MatchingFilterPresenter extends BasePresenter<IMatchingFilterView> {

    /**
     * Holds the load, save and paying-status subscriptions so onDestroy can cancel them together.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private final String gameSlug;
    private final IGamesRepository gamesRepository;
    private final ISettings settings;
    private final PlinkRepository repository;

    private List<BaseFilterVM<?>> filters = new ArrayList<>();
    /**
     * Filter id to the formatted value captured at load time, or null for a filter that was
     * disabled; this is the baseline hasChanges compares against.
     */
    private final Map<String, String> valuesBefore = new HashMap<>();
    private UserGameVM game;
    /**
     * Stays false until a load succeeds; until then onViewAttached shows the screen with filters
     * hidden and applying disabled.
     */
    private boolean dataFound;
    private boolean loading;

    MatchingFilterPresenter(String gameSlug) {
        this.gameSlug = gameSlug;
        gamesRepository = Repository.games();
        settings = SettingsInstance.get();
        repository = Repository.main();
        // Loading starts before any view is attached, so its results are kept in fields and
        // replayed by onViewAttached.
        loadData();

        // Each emission only re-renders the filter list and the emitted string is unused; errors
        // go to RxUtils.ignore().
        compositeDisposable.add(repository.observeProductPaying()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPremiumChanched, RxUtils.ignore()));
    }

    private void onPremiumChanched(String s) {
        callView(IMatchingFilterView::notifyFilterListChanged);
    }

    @Override
    protected void onViewAttached(IMatchingFilterView view, boolean wasAttached) {
        super.onViewAttached(view, wasAttached);
        view.displayLoading(loading);

        // A re-attached view gets the full cached state again, because nothing here is pushed only
        // once.
        if (dataFound) {
            view.enableApplyFilters(true);
            view.showBottomBar(!filters.isEmpty());
            view.showEmptyView(filters.isEmpty());
            view.showFilters(game, filters);
        } else {
            view.enableApplyFilters(false);
            view.showBottomBar(false);
            view.showEmptyView(false);
        }
    }

    private void setLoading(boolean loading) {
        // Kept so onViewAttached can restore the progress state for a view attached mid-load.
        this.loading = loading;
        callView(view -> view.displayLoading(loading));
    }

    private void loadData() {
        setLoading(true);
        // Single.zip emits only when both sources succeed; if either fails, onDataFailed receives
        // that error and no partial data is shown.
        compositeDisposable.add(Single.zip(
                gamesRepository.getOwnedOne(settings.getSlug(), gameSlug, IGamesRepository.MODE_ANY),
                repository.getFilterList(gameSlug),
                Pair::create
        ).compose(RxUtils.asyncSingle())
                .subscribe(this::onDataFound, this::onDataFailed));
    }

    private void onDataFailed(Throwable error) {
        setLoading(false);
        callView(view -> view.showError(error));
    }

    private void onDataFound(Pair<UserGameVM, List<BaseFilterVM<?>>> data) {
        setLoading(false);

        // Disabled filters are stored as null, so switching a filter off counts as a change even
        // when its value is untouched; e.g. an enabled filter with value "18-25" is stored as
        // "18-25", and after it is disabled hasChanges compares "18-25" with null and returns
        // true.
        valuesBefore.clear();
        for (final BaseFilterVM<?> vm : data.getSecond()) {
            valuesBefore.put(vm.getId(), vm.isEnabled() ?
                    vm.getFormattedValue() : null);
        }

        this.filters = data.getSecond();
        this.game = data.getFirst();
        dataFound = true;

        callView(view -> {
            view.showBottomBar(OtherUtils.nonEmpty(filters));
            view.showEmptyView(OtherUtils.isEmpty(filters));
            view.showFilters(data.getFirst(), filters);
            view.enableApplyFilters(true);
        });
    }

    boolean hasChanges() {
        if (filters != null) {
            for (final BaseFilterVM<?> vm : filters) {
                // An id absent from the snapshot reads as null, so such a filter counts as changed
                // only while it is enabled.
                final String valueBefore = valuesBefore.get(vm.getId());
                final String valueNow = vm.isEnabled() ?
                        vm.getFormattedValue() : null;
                if (!Objects.equals(valueBefore, valueNow)) {
                    return true;
                }
            }
        }

        return false;
    }

    void applyFilters() {
        // Saves the live filter objects the view has edited; a failed save reports nothing and the
        // screen stays open.
        compositeDisposable.add(repository.saveFilters(gameSlug, filters)
                .compose(RxUtils.asyncCompletable())
                .subscribe(this::onFiltersSaved, RxUtils.ignore()));
    }

    private void onFiltersSaved() {
        postResume(IMatchingFilterView::returnSuccess);
    }

    void clearFilters() {
        // Resets values in place but leaves valuesBefore alone, so hasChanges still compares
        // against the loaded values.
        for (final BaseFilterVM<?> vm : filters) {
            vm.reset();
        }
        callView(IMatchingFilterView::notifyFilterListChanged);
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy so a pending load or save no longer delivers its
        // callbacks afterwards.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    public void fireLocationPermissionFailed() {
        // Only filters that need location are switched off; the others keep their state before the
        // list is redrawn.
        for (final BaseFilterVM<?> vm : filters) {
            if (vm.isLocationRequired()) {
                vm.setEnabled(false);
            }
        }

        callView(IMatchingFilterView::notifyFilterListChanged);
    }
}
