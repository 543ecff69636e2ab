/*
 * Declares the calls the motto presenter makes on its screen: filling the editor, the loading
 * state, errors, and closing.
 */
package com.evnonia.plink.screens.accountsettings.motto;

import com.evnonia.plink.screens.IMvpView;

public interface IMottoView extends IMvpView {
    void displayLoading(boolean loading);

    void displayError(Throwable error);

    void displayEditorMotto(String motto);

    void closeWithError(Throwable error);

    void close();
}
