/*
 * Lets the presenter push the blogger list, errors and loading state to its view.
 */
package com.evnonia.plink.screens.bloggers;

import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.general.ILoadingView;

import java.util.List;

public interface IBloggersView extends IMvpView, ILoadingView {
    void displayBloggers(List<Blogger> users);

    void showError(Throwable e);
}
