/*
 * Callbacks through which MessageReactionsPresenter shows the available likes, a loading spinner
 * and errors.
 */
package com.evnonia.plink.screens.chat.reactions;

import com.evnonia.plink.content.Like;
import com.evnonia.plink.screens.IMvpView;

import java.util.List;

public interface IMessageReactionsView extends IMvpView {
    void displayLikes(List<Like> likes);

    void diplayLoading(boolean loading);

    void showError(Throwable error);
}
