/*
 * Callbacks the comments presenter uses to render its state: the comment list, loading and sending
 * indicators, mention suggestions, the message field and send button, and notices that one comment
 * changed or was removed.
 */
package com.evnonia.plink.screens.clips.comments;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.viewmodels.SimpleCommentVM;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.IMvpView;

import java.util.List;

public interface IClipCommentsView extends IMvpView{
    void displayComments(List<SimpleCommentVM> comments);

    /**
     * The presenter passes its hasNext flag as scrollable, and false while a page is loading.
     */
    void displayCommentsLoading(boolean loading, boolean scrollable);

    void setButtonSendEnabled(boolean enabled);

    void displayMentions(List<SimpleUser> mentions);

    void displaySending(boolean showSending);

    void displayMessage(CharSequence message);

    void showPlatformSendSelection(List<Account> list);

    void notifyCommentChanged(String slug);

    void openProfile(SimpleUser user);

    void offerLeaveAppReview();

    void notifyCommentRemoved(String slug);

    void showError(Throwable error);
}
