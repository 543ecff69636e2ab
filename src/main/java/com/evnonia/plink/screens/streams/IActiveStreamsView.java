/*
 * Callbacks the presenter uses to push the stream list, loading state, errors and single-row
 * updates to the screen.
 */
package com.evnonia.plink.screens.streams;

import com.evnonia.plink.content.viewmodels.StreamVM;
import com.evnonia.plink.screens.IMvpView;

import java.util.List;

public interface IActiveStreamsView extends IMvpView {
    void displayStreams(List<StreamVM> streams, boolean showSyncStreams);
    void handleError(Throwable throwable);
    void notifyStreamChanged(String streamSlug);
    void displayLoading(boolean show, boolean firstPage);
}
