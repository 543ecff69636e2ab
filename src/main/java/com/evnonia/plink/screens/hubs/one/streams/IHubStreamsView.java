/*
 * Callbacks HubStreamsPresenter uses to show loading and refresh state, the streams with the sync
 * option, errors, and per-stream redraws by slug.
 */
package com.evnonia.plink.screens.hubs.one.streams;

import com.evnonia.plink.content.viewmodels.StreamVM;
import com.evnonia.plink.screens.IMvpView;

import java.util.List;

public interface IHubStreamsView extends IMvpView {

    void displayLoading(boolean loading, boolean refreshing);

    void displayStreams(List<StreamVM> streams, boolean canSyncPlatform);

    void notifyStreamChanged(String streamSlug);

    void handleError(Throwable error);

}
