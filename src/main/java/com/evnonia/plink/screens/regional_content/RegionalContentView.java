/*
 * The calls the presenter makes on the screen: show the region rows, report an error, close the
 * screen, and show or hide loading through ILoadingView.
 */
package com.evnonia.plink.screens.regional_content;

import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.general.ILoadingView;

import java.util.List;

public interface RegionalContentView extends IMvpView, ILoadingView {
    void showRegionalContent(List<RegionItem> items);
    void showError(Throwable throwable);
    void finish();
}
