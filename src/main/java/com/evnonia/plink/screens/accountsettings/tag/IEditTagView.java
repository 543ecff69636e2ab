/*
 * Callbacks EditTagPresenter calls on its screen: loading state, the fetched tag, inline and
 * general errors, and closing.
 */
package com.evnonia.plink.screens.accountsettings.tag;

import com.evnonia.plink.screens.IMvpView;

public interface IEditTagView extends IMvpView {

    void displayMinLenghtError();

    void displayTagError(Throwable t);

    void displayError(Throwable t);

    void close();

    void closeWithError(Throwable throwable);

    void displayLoading(boolean loading);

    void displayEditorTag(String tag);
}
