/*
 * Loads the region choices and the user's current region together and turns them into list rows
 * for the view. It also saves a new region when the user taps one. Each time a view attaches, both
 * requests run through zip, with a loading indicator shown around them. Empty choices close the
 * screen; otherwise a header and one row per choice are sent, with the current region marked as
 * selected. Every result reaches the view through postResume, and all subscriptions share one
 * composite that is cleared on destroy.
 */
package com.evnonia.plink.screens.regional_content;

import androidx.annotation.NonNull;

import com.evnonia.plink.content.FullUserVM;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.repository.OptionsDto;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.screens.general.ILoadingView;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.Pair;
import com.evnonia.plink.utils.PreferenceUtils;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class RegionalContentPresenter extends BasePresenter<RegionalContentView> {

    private final PlinkRepository repository = Repository.main();
    private final IUsersRepository usersRepository = Repository.users();
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onViewAttached(@NonNull RegionalContentView view, boolean newlyAttached) {
        super.onViewAttached(view, newlyAttached);

        // This runs on every attach, so attaching a view again fetches both sources again.
        final Single<List<OptionsDto.KeyValueDto>> choices = repository.getOptions("user", "actions__PUT__region")
                .map(response -> response.choices);

        // Only the first value from the user stream is used, so later changes to the user do not
        // start the zip again.
        final Single<String> currentRegion = usersRepository.getFull(PreferenceUtils.getSlug(), IUsersRepository.MODE_ANY)
                .firstOrError()
                .map(FullUserVM::getRegion);

        // zip waits for both results; if either request fails, only the error handler runs.
        compositeDisposable.add(Single.zip(
                choices,
                currentRegion,
                Pair::create)
                .compose(RxUtils.asyncSingle())
                .doOnSubscribe(disposable -> postResume(ILoadingView::showLoading))
                .doOnEvent((pair, throwable) -> postResume(ILoadingView::hideLoading))
                .subscribe(pair -> {
                    List<OptionsDto.KeyValueDto> regionChoices = pair.getFirst();
                    String region = pair.getSecond();
                    // With no choices there is nothing to pick, so the screen closes instead of
                    // showing an empty list.
                    if (OtherUtils.isEmpty(regionChoices)) {
                        postResume(RegionalContentView::finish);
                    } else {
                        List<RegionItem> items = new ArrayList<>();
                        // When the region is "OT", a notice row goes first and the "OT" choice is
                        // skipped below. With choices A, OT and B, the rows are: notice, header,
                        // A, B.
                        if ("OT".equals(region)) items.add(new OtherActiveRegion());
                        items.add(new RegionHeader());
                        for (OptionsDto.KeyValueDto keyValueDto : regionChoices) {
                            if ("OT".equals(keyValueDto.value) && "OT".equals(region))
                                continue;
                            // The match ignores case, so a choice value "de" is selected for
                            // region "DE".
                            items.add(new RegionContent(keyValueDto.value, keyValueDto.name, keyValueDto.value.equalsIgnoreCase(region)));
                        }
                        postResume(v -> v.showRegionalContent(items));
                    }
                }, throwable -> postResume(v -> v.showError(throwable))));


    }

    /**
     * On success the screen closes; on failure it stays open and shows the error.
     */
    void onRegionClick(String region) {
        compositeDisposable.add(usersRepository.changeRegion(region)
                .compose(RxUtils.asyncCompletable())
                .doOnSubscribe(disposable -> postResume(ILoadingView::showLoading))
                .doOnEvent(throwable -> postResume(ILoadingView::hideLoading))
                .subscribe(() -> postResume(RegionalContentView::finish),
                        throwable -> postResume(view -> view.showError(throwable))));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes the current subscriptions but, unlike dispose, leaves the composite
        // usable.
        compositeDisposable.clear();
    }
}
