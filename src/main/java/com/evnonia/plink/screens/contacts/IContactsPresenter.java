/*
 * User actions the contacts screen forwards to its presenter: banner close and share, call, search
 * edits, favorite changes and refresh.
 */
package com.evnonia.plink.screens.contacts;

public interface IContactsPresenter {

    void fireInviteBannerClose();

    void fireInviteBannerShareClick();

    void fireUserCallClick(String userId);

    void fireQueryEdited(CharSequence query);

    void fireChangeFavoriteStatus(String id, boolean favorite);

    void fireRefreshClick();
}
