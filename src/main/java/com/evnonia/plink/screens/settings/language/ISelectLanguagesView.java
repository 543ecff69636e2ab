/*
 * View contract for the language picker: it shows or returns languages, toggles loading, reports
 * errors and a count message, and Mode names the two ways the screen runs.
 */
package com.evnonia.plink.screens.settings.language;

import com.evnonia.plink.screens.IMvpView;

import java.util.List;

public interface ISelectLanguagesView extends IMvpView {

    void returnResult(List<Language> languages);

    void goBack();

    void displayLoading(boolean loading);

    void showError(Throwable error);

    void displayLanguages(List<Language> languages, boolean canSelectMore, boolean canUnselect);

    void showLangsCountMessage();

    enum Mode {
        auto_save, selection_only
    }
}
