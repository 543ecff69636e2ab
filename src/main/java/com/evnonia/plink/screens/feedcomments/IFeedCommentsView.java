/*
 * Declares the calls a presenter makes on the feed comments screen. They show the post and its
 * comment pages, report loading, sending and errors, and open menus, reply, edit and copy flows
 * for single comments. They also handle mention suggestions, account selection for sending and
 * closing the screen. Implementations take commands and push no state back through this interface.
 */
package com.evnonia.plink.screens.feedcomments;

import androidx.annotation.NonNull;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.content.viewmodels.SimpleCommentVM;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.IMvpView;

import java.util.List;

public interface IFeedCommentsView extends IMvpView {

    void displayPost(PostState postState);

    void displayComments(@NonNull List<SimpleCommentVM> comments);

    /**
     * Same as the single-argument overload, plus a quietMode flag the implementation decides how
     * to honour.
     */
    void displayComments(@NonNull List<SimpleCommentVM> comments, boolean quietMode);

    void displayMessage(String message);

    void displayRefreshing(boolean visible);

    void showCommentContextMenu(SimpleCommentVM comment,
                                boolean isOwned,
                                boolean sameIdentity,
                                boolean editable,
                                boolean copiable);

    void openProfile(@NonNull SimpleUser simpleUser);

    void replyTo(SimpleCommentVM simpleCommentVM);

    void copyToClipboard(SimpleCommentVM simpleCommentVM);

    void displayCommentEditing(SimpleCommentVM simpleCommentVM);

    void displayError(Throwable throwable);

    void offerLeaveAppReview();

    void displayMentions(List<SimpleUser> users);

    void showPlatformSendSelection(List<Account> availableAccountsForPosting);

    void hideCommentEditing();

    /**
     * @param loadMoreShown Whether {@code loadMore} callback should be shown
     * @param loading       Whether indefinite loading indication should be shown
     */
    void setupLoadMoreItem(boolean loadMoreShown, boolean loading);

    /**
     * The offset is the list index where the newly added page of comments begins.
     */
    void notifyCommentsPageAdded(int commentsOffset);

    void setButtonSendEnabled(boolean enabled);

    void displaySending(boolean sending);

    void showPostContextMenu(PostVM post, boolean canBeEdited, boolean canBeDeleted);

    void showReportSentMessage();

    void close();

    /**
     * The position is an index into the comment list last passed to displayComments.
     */
    void notifyCommentRemoved(int commentPosition);

}
