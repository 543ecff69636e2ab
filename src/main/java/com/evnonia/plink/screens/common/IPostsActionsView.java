/*
 * Callbacks that AbstractPostsPresenter uses to drive a post list screen: menus, profiles, errors,
 * a report confirmation and per-slug change notices.
 */
package com.evnonia.plink.screens.common;

import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.repository.db.SimpleUser;

public interface IPostsActionsView {

    void showReportSent();

    void showPostContextMenu(PostVM post, boolean own, boolean isStaff);

    void openProfile(SimpleUser user);

    void showError(Throwable error);

    void notifyPostChanged(String slug);

    void notifyPostDeleted(String slug);

    void notifyPostLikesChanged(String slug);
}
