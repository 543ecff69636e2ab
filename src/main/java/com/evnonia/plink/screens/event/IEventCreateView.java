/*
 * Contract the presenter uses to drive the screen: one of four placeholder states, the filtered
 * list with its selection, errors, the processing overlay, a date and time picker and closing
 * after success.
 */
package com.evnonia.plink.screens.event;

import androidx.annotation.Nullable;

import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.screens.IMvpView;

import java.util.Date;
import java.util.List;

public interface IEventCreateView extends IMvpView {
    void hidePlaceholder();
    void displayPlaceholderLoading();
    void displayPlaceholderEmpty();
    void displayPlaceholderError();

    void displayGames(List<UserGameVM> games, @Nullable UserGameVM selected);

    void showError(Throwable throwable);

    void closeBySuccess(String slug);

    void cancelRefreshing();

    void displayProcessing(boolean requestNow);

    void startDatetimeSelection(Date oldValue);
}
