/*
 * Declares what a profile screen view must support, on top of IMvpView and ILoadingView. It covers
 * rendering a list of AbsPostItem rows, showing dialogs, menus and paywalls, moving to chats,
 * profiles and other screens, and reporting errors. List updates come in two sizes: setData and
 * notifyDataSetChanged for the whole list, and notifyItemChanged and notifyItemsInserted for
 * single positions, so a caller that edits the list in place can signal only the rows it touched.
 */
package com.evnonia.plink.screens.profile;

import androidx.annotation.Nullable;

import com.evnonia.plink.content.TroubledPlatform;
import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.feed.AbsPostItem;
import com.evnonia.plink.screens.general.ILoadingView;

import java.util.List;
import java.util.Set;

public interface IProfileView extends IMvpView, ILoadingView {

    void setData(List<AbsPostItem> list);

    void showChangeAvatarDialog(@Nullable String url, String id);

    void showUserAvatarDialog(@Nullable String url);

    void goBack();

    void openChat(String id, String url);

    void notifyPostLikesChanged(String id);

    void displayTitle(boolean visible, @Nullable String title, boolean me);

    void setupRelinkAccountMessage(Set<TroubledPlatform> troubledPlatforms);

    void displayPremium(boolean isPremium, boolean pro);

    void setButtonSettingsVisible(boolean visible);

    void setButtonOptionsVisible(boolean visible);

    void showSettingsMenu(boolean isPremium, boolean hidePosts, boolean hideStats, boolean isHidden, boolean forMe, boolean isIncognitoEnabled);

    void showBanInfo();

    void showPostContextMenu(PostVM postVM, boolean control, boolean isPremium);

    void showLimitsPaywall();

    void notifyDataSetChanged();

    void showLinkSocialScreen();

    void notifyItemChanged(int postIdx);

    /**
     * index is where the new rows start and count is how many there are; for example, index 3 with
     * count 2 covers positions 3 and 4.
     */
    void notifyItemsInserted(int index, int count);

    void handleError(Throwable throwable);

    void callToGame(String gameId);

    void callSquad(String squadId);

    void showReportSent();

    void offerLeaveAppReview();

    void openProfile(SimpleUser user);

    void openUserGifts(SimpleUser user);

    void displayRefreshing(boolean show);

    void showShareProfileLinkDialog(boolean isHidden, String name);
}
