/*
 * Callbacks that DotaMatchPresenter invokes to show chat messages, loading, errors, share success
 * and profile navigation.
 */
package com.evnonia.plink.screens.stata.dota.match;

import java.util.List;

public interface IDotaMatchView {
    void displayData(List<DotaChatMessage> messages);

    void displayLoading();

    void displayError(Throwable e);

    void displayChatError(Throwable e);

    void displaySharedStatSuccess();

    void displayChatExpired();

    void openUserProfile(String slug);
}
