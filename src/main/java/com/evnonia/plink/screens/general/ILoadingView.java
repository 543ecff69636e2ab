/*
 * Shows or hides a loading indicator; the default method turns a boolean flag into one of the two
 * calls.
 */
package com.evnonia.plink.screens.general;

public interface ILoadingView {

    void showLoading();

    void hideLoading();

    default void displayDefaultLoading(boolean loading) {
        if (loading) {
            showLoading();
        } else {
            hideLoading();
        }
    }
}
