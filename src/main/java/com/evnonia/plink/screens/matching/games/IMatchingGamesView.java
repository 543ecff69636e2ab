/*
 * Declares the calls a presenter makes on the matching games screen: showing loading, errors and
 * the Item rows, and opening matching cards by a string or by a game object, platform selection,
 * language editing and platform attaching.
 */
package com.evnonia.plink.screens.matching.games;

import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.Platform;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.screens.IMvpView;

import java.util.List;

public interface IMatchingGamesView extends IMvpView {
    void openMatchingCards(String game);

    void openMatchingCards(UserGameVM game);

    void selectPlatform(Platform platform);

    void displayLoading(boolean loading);

    void displayItems(List<Item> items);

    void openSpeakLanguagesEditing();

    void showError(Throwable th);

    void openAttachPlatform(GameSystem gameSystem);

    void openAttachPlatforms();

    void showAttachPlatformInfo(GameSystem gameSystem);
}
