/*
 * Declares the calls the personal link presenter makes on its screen: filling the editor and the
 * current link, length and taken-link errors, the loading state, and closing.
 */
package com.evnonia.plink.screens.accountsettings.link;

import com.evnonia.plink.screens.IMvpView;

public interface IPersonalLinkView extends IMvpView {
    void displayEditorLink(String link);

    void displayLinkAlreadyUsedError();

    void displayMinLenghtError();

    void displayLoading(boolean loading);

    void displayCurrentLink(String link);

    void displayError(Throwable error);

    void closeWithError(Throwable error);

    void close();
}
