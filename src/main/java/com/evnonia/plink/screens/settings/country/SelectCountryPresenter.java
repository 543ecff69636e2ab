/*
 * Loads all countries from the users repository, keeps a name-filtered copy for display and saves
 * the chosen country code to the profile. Loading starts in the constructor, before any view
 * exists, so the selection, loading and saving states are kept in fields and onViewAttached
 * replays them to each attached view. Search edits rebuild filteredData and redisplay it. A
 * successful save or a failed load leaves the screen through goBack. Every subscription joins
 * compositeDisposable, which onDestroy disposes.
 */
package com.evnonia.plink.screens.settings.country;

import androidx.annotation.Nullable;

import com.evnonia.plink.content.ProfileUpdateIntent;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class SelectCountryPresenter extends BasePresenter<ISelectCountryView> {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * countries holds the full list from the repository; reFillData rebuilds filteredData from it,
     * and filteredData is the list handed to the view.
     */
    private final List<Country> countries = new ArrayList<>();
    private final List<Country> filteredData = new ArrayList<>();

    private final ISettings settings = SettingsInstance.get();
    private final IUsersRepository usersRepository = Repository.users();

    private Country selected;
    private String filter;
    /**
     * loading stops fireRefresh from starting a second request while one is running; both flags
     * are replayed in onViewAttached.
     */
    private boolean loading;
    private boolean saving;

    public SelectCountryPresenter() {
        requestData();
    }

    private void requestData() {
        setLoading(true);
        compositeDisposable.add(usersRepository.getAllCountries()
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onDataReceived, this::onDataFail));
    }

    private void onDataFail(Throwable e) {
        setLoading(false);
        // A failed load shows the error and then leaves the screen, delivered through postResume
        // rather than callView.
        postResume(view -> {
            view.showError(e);
            view.goBack();
        });
    }

    private void setLoading(boolean loading) {
        this.loading = loading;
        callView(view -> view.displayLoading(loading));
    }

    private void setSaving(boolean saving) {
        this.saving = saving;
        callView(view -> view.displaySaving(saving));
    }

    private void onDataReceived(final List<Country> countries) {
        setLoading(false);
        this.countries.clear();
        this.countries.addAll(countries);
        // If several countries are flagged, the last one wins; if none is, selected keeps its
        // previous value.
        for (Country country : countries) {
            if (country.isSelected()) {
                selected = country;
            }
        }
        reFillData();
        callView(view -> view.displayCountries(selected, filteredData));
    }

    private void reFillData() {
        // Filtering is case-insensitive substring matching on the trimmed query, e.g. " Fr "
        // becomes "fr" and keeps both France and Central African Republic.
        String filter = this.filter != null
                ? this.filter.trim().toLowerCase()
                : null;
        // filteredData is the same list object the adapter holds, so it is cleared and refilled in
        // place, and each caller follows this with displayCountries.
        filteredData.clear();
        if (filter != null) {
            for (Country country: countries) {
                if (country.getName().toLowerCase().contains(filter)) {
                    filteredData.add(country);
                }
            }
        } else {
            filteredData.addAll(countries);
        }
    }

    @Override
    protected void onViewAttached(ISelectCountryView view, boolean firstAttach) {
        super.onViewAttached(view, firstAttach);
        view.displayCountries(selected, filteredData);
        view.displayLoading(loading);
        view.displaySaving(saving);
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    public void fireCountrySelected(@Nullable Country country) {
        final ProfileUpdateIntent intent = new ProfileUpdateIntent();
        // A null country sends a null country code, which is how the selected row's dismiss button
        // clears the country.
        intent.withCountryCode(country != null ? country.getCode() : null);
        setSaving(true);

        // The repository result is discarded; only completion or error matters here.
        compositeDisposable.add(usersRepository.updateProfile(settings.getSlug(), intent)
                .ignoreElement()
                .compose(RxUtils.asyncCompletable())
                .subscribe(this::onCountrySaved, this::onSavingError));
    }

    private void onSavingError(Throwable e) {
        setSaving(false);
        callView(view -> view.showError(e));
    }

    private void onCountrySaved() {
        setSaving(false);
        // Leaves the screen only after the save completes.
        postResume(ISelectCountryView::goBack);
    }

    public void fireQueryEdited(CharSequence filter) {
        this.filter = filter != null ? filter.toString() : null;
        reFillData();
        callView(view -> view.displayCountries(selected, filteredData));
    }

    public void fireRefresh() {
        // Ignores pull-to-refresh while a load is running; setLoading keeps driving the swipe
        // indicator.
        if (loading) {
            return;
        }

        requestData();
    }
}
