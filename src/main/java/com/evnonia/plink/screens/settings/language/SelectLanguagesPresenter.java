/*
 * Loads all languages once, keeps their checked state on the Language objects themselves, filters
 * them by the search text and keeps between 1 and 4 selected. filteredList holds the same objects
 * as languages, so checking a row in a filtered view counts toward the total. Pressing Continue
 * collects the checked languages by slug. In auto_save mode it updates the profile and then
 * returns the result; otherwise it returns the result at once. The loading and saving flags
 * together drive one spinner.
 */
package com.evnonia.plink.screens.settings.language;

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

public class SelectLanguagesPresenter extends BasePresenter<ISelectLanguagesView> {
    /**
     * These bounds are enforced both while checking rows and again on save.
     */
    private static final int MIN_SELECTED_LANGS = 1;
    private static final int MAX_SELECTED_LANGS = 4;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final List<String> initialSelection;
    private final ISelectLanguagesView.Mode mode;

    /**
     * A null filter, or one that is blank after trimming, shows every language.
     */
    private String filter;
    private boolean loading;
    /**
     * Starts empty so that counting and filtering work before the data arrives.
     */
    private List<Language> languages = new ArrayList<>(0);
    /**
     * Cleared and refilled in place, so the view always holds this same list instance.
     */
    private final List<Language> filteredList = new ArrayList<>();
    private boolean saving;

    /**
     * Holds only the profile-update subscription, kept apart from the load in compositeDisposable.
     */
    private final CompositeDisposable syncDisposable = new CompositeDisposable();

    private final ISettings settings = SettingsInstance.get();
    private final IUsersRepository usersRepository = Repository.users();

    public SelectLanguagesPresenter(List<String> initialSelection, ISelectLanguagesView.Mode mode) {
        this.initialSelection = initialSelection;
        this.mode = mode;
        // No view is attached yet. onViewAttached later replays the list and the combined loading
        // state.
        requestData();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // The spinner stays visible while either a load or a save is running.
        callView(view -> view.displayLoading(loading || saving));
    }

    private void requestData() {
        setLoading(true);
        compositeDisposable.add(usersRepository.getAllLanguages()
                .compose(RxUtils.asyncSingle())
                .subscribe(this::onDataFound, this::onDataFail));
    }

    private void onDataFail(Throwable throwable) {
        setLoading(false);
        // A failed load leaves nothing to choose from, so the error is shown and the screen is
        // closed.
        postResume(view -> {
            view.showError(throwable);
            view.goBack();
        });
    }

    @Override
    protected void onViewAttached(ISelectLanguagesView view, boolean appeared) {
        super.onViewAttached(view, appeared);
        updateListView(view);
        view.displayLoading(loading || saving);
    }

    private int getSelectedCount() {
        int count = 0;
        // Counts across the full list, not filteredList, so checked languages hidden by the search
        // still count toward the limits.
        for (Language language : languages) {
            if (language.isChecked()) {
                count++;
            }
        }
        return count;
    }

    private void onDataFound(List<Language> languages) {
        // The initial selection is matched by code, replacing any checked state from the
        // repository. For example, ["en","de"] checks only those two languages. With a null
        // selection, the repository's own flags are kept.
        if (null != initialSelection) {
            for (Language language : languages) {
                language.setChecked(initialSelection.contains(language.getCode()));
            }
        }

        setLoading(false);

        // The list is stored before filtering, so reFillData and updateListView see the new data.
        this.languages = languages;
        reFillData();
        callView(this::updateListView);
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    public void fireQueryEdited(CharSequence charSequence) {
        filter = null != charSequence ? charSequence.toString() : null;
        reFillData();
        callView(this::updateListView);
    }

    private void reFillData() {
        filteredList.clear();

        // The query is trimmed and lowercased, but the code is compared without lowercasing. For
        // example, " Fr " becomes "fr", which matches the name "French" and the code "fr", but not
        // a code stored as "FR".
        String query = null == filter ? null : filter.trim().toLowerCase();

        if (null == query || query.length() <= 0) {
            filteredList.addAll(languages);
        } else {
            for (Language language : languages) {
                if (language.getName().toLowerCase().contains(query)
                        || language.getNativeName().toLowerCase().contains(query)
                        || language.getCode().contains(query)) {
                    filteredList.add(language);
                }
            }
        }
    }

    private void updateListView(ISelectLanguagesView view) {
        // Both flags come from the total count, so the adapter can disable further checking at 4
        // and unchecking at 1.
        int selectedCount = getSelectedCount();
        boolean canSelectMore = canSelectMore(selectedCount);
        boolean canUnselect = canUnselect(selectedCount);
        view.displayLanguages(filteredList, canSelectMore, canUnselect);
    }

    private void onSavingFail(Throwable throwable) {
        setSaving(false);
        callView(view -> view.showError(throwable));
    }

    public void fireLanguageChecked(Language language, boolean checked) {
        // For example, with 3 checked, checking a fourth sets it and raises the count to 4.
        // canSelectMore then changes from true to false, so the view is refreshed. With 4 checked,
        // a fifth check is ignored and the count stays at 4. With 1 checked, an uncheck is
        // ignored.
        int count = getSelectedCount();
        boolean canSelectMore = canSelectMore(count);
        boolean canUnselect = canUnselect(count);
        if (checked) {
            if (canSelectMore) {
                language.setChecked(true);
                count++;
            }
        } else {
            if (canUnselect) {
                language.setChecked(false);
                count--;
            }
        }

        // The list is refreshed only when a limit flag changes; otherwise the adapter's own row
        // state stands.
        if (canSelectMore(count) != canSelectMore || canUnselect(count) != canUnselect) {
            callView(this::updateListView);
        }
    }

    private void setSaving(boolean saving) {
        this.saving = saving;
        callView(view -> view.displayLoading(saving || loading));
    }

    public void fireSaveClick() {
        // The slugs in selection go to the server, while selectedLanguages holds the objects
        // returned to the caller.
        List<String> selection = new ArrayList<>();
        List<Language> selectedLanguages = new ArrayList<>();

        for (Language language : languages) {
            if (language.isChecked()) {
                selectedLanguages.add(language);
                selection.add(language.getSlug());
            }
        }

        // Checked again here because an initial selection can fall outside 1 to 4; for example, 0
        // checked or 5 preselected both show the message.
        if (selection.size() < MIN_SELECTED_LANGS || selection.size() > MAX_SELECTED_LANGS) {
            callView(ISelectLanguagesView::showLangsCountMessage);
            return;
        }

        switch (mode) {
            case auto_save:
                // The spinner goes on before the request starts and goes off in onSaved or
                // onSavingFail.
                setSaving(true);

                ProfileUpdateIntent updateIntent = new ProfileUpdateIntent()
                        .withLanguages(selection);

                // ignoreElement drops the updated profile; only success or failure matters.
                syncDisposable.add(usersRepository.updateProfile(settings.getSlug(), updateIntent)
                        .ignoreElement()
                        .compose(RxUtils.asyncCompletable())
                        .subscribe(() -> onSaved(selectedLanguages), this::onSavingFail));
                break;
            case selection_only:
                // No network call is made in this mode; the caller gets the objects directly.
                callView(view -> view.returnResult(selectedLanguages));
                break;
        }
    }

    private void onSaved(List<Language> selection) {
        setSaving(false);
        // saving is cleared first. The result is then sent through postResume, which closes the
        // screen.
        postResume(view -> view.returnResult(selection));
    }

    private boolean canSelectMore(int count) {
        // For example, 3 returns true and 4 returns false.
        return count < MAX_SELECTED_LANGS;
    }

    private boolean canUnselect(int count) {
        // For example, 2 returns true and 1 returns false, so the last selected language cannot be
        // unchecked.
        return count > MIN_SELECTED_LANGS;
    }
}
