/*
 * Declares the events a chats screen sends to its presenter: refresh and paging, actions on one
 * squad keyed by squad id, search query edits, chat creation, share-target selection and hub
 * joining. handleRecommendedClick is the only member that returns a value, a boolean whose meaning
 * the implementer decides.
 */
package com.evnonia.plink.screens.chats;

import android.net.Uri;

import com.evnonia.plink.repository.db.SimpleHubSquad;
import com.evnonia.plink.repository.db.SimpleSquad;

public interface IChatsPresenter {
    void fireRefreshClick();
    void fireScrollToEnd();
    void fireLongClick(SimpleSquad chat);
    void changeMuteStatus(final String squadId, final boolean setMuted);
    void changeFavoriteStatus(final String squadId, final boolean setFavorite);
    void fireMarkAsReadClick(final String squadId);
    void fireDeleteSquadClick(final String squadId);
    boolean handleRecommendedClick(boolean isTetATet);
    void fireHubsMoreClick();
    void fireLoadMoreClick();
    void fireQueryEdited(final CharSequence query);
    void fireChatCreateClick();
    void fireChatForShareSelect(final String selectedChatId, String sharingId);
    void fireChatForShareSelected(final String url, final Uri imageUri, final float imageWidth, final float imageHeight);
    void fireHubJoiningConfirmed(SimpleHubSquad hubChat);
}
