/*
 * View contract that the country presenter drives: loading and saving indicators, errors, leaving
 * the screen, and the selected country with the list to display.
 */
package com.evnonia.plink.screens.settings.country;

import com.evnonia.plink.screens.IMvpView;

import java.util.List;

public interface ISelectCountryView extends IMvpView {

    void goBack();

    void displayLoading(boolean loading);

    void showError(Throwable error);

    void displaySaving(boolean saving);

    void displayCountries(Country selected, List<Country> countries);
}
