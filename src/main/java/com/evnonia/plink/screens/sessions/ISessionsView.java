/*
 * Callbacks for the sessions screen: loading indicator, errors, back navigation, the loaded
 * session list with the current session's slug, and single-session removal.
 */
package com.evnonia.plink.screens.sessions;

import com.evnonia.plink.content.viewmodels.Session;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.general.ILoadingView;

import java.util.List;

public interface ISessionsView extends IMvpView, ILoadingView {
    void showError(Throwable error);
    void goBack();

    void getSessionsSuccess(String currentSessionSlug, List<Session> sessions);
    void deleteSessionSuccess(String sessionSlug);
}
