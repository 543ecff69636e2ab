/*
 * Lists the operations a chat presenter can invoke on its screen: showing and updating messages,
 * selection and context-menu state, composing and sending, squad info, calls, typing indicators,
 * gifts, and navigation to other chats, profiles or settings. Message list updates come either as
 * a full list through displayMessages or as finer notifications by index, for a change, a removal,
 * or a message added at the start. Call availability arrives as a CallState, and an incoming call
 * can be answered on a chosen device through showSelectCallAnswerDeviceDialog.
 */
package com.evnonia.plink.screens.chat;

import com.evnonia.plink.content.Desktop;
import com.evnonia.plink.content.Event;
import com.evnonia.plink.content.Sticker;
import com.evnonia.plink.content.viewmodels.ImageVM;
import com.evnonia.plink.content.viewmodels.MessageVM;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.repository.db.SquadDetails;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.webrtc.CallToken;

import java.util.List;

public interface IChatView extends IMvpView {
    void replaceChat(String chatId);
    void showAnotherSquad(String squadId);
    void openProfile(SimpleUser user);
    void displayMessages(List<MessageVM> messages);
    void notifyDataSetChanged();
    void notifyMessageChanged(int index);
    void notifyMessageRemoved(int index);
    void displayMessageAddedToStart();
    void setSelectionToolbarVisible(int selectionCount, boolean visible, boolean canDeleteAll,
                                    boolean canCopyAll);
    void hideChangeMessage();
    void displaySending(boolean sending);
    void displayMessageText(String text);
    void displayChangeMessage(String text);
    void showError(Throwable throwable);
    void startChatForwardSelection();
    void displayLoadingMore(boolean canLoadMore);
    /**
     * Each flag decides whether the matching action is offered in the menu for that message.
     */
    void showMessageContextMenu(MessageVM message, boolean showEdit, boolean showDelete,
                                boolean showReply, boolean showCopy, boolean showAddReaction,
                                boolean canForward);
    void displayGreeting(Sticker sticker);
    void displayMentions(List<SimpleUser> users);
    void displaySquadInfo(String squadIcon, SquadDetails details);
    void openSquadSettings(String squadId, boolean isAdmin);
    void showImage(ImageVM imageVM);
    void displayCallState(CallState callState);
    void copyMessagesToClipboard(String messages);
    void showReactionsLimitReached();
    void handleYouAreKicked();
    void openGifts(SimpleUser interlocutor);
    void hideTypingView();
    void showEventDetails(Event event);
    void goBack();
    void showTyping(List<String> users);
    void showBuyGift(SimpleUser user);
    void offerLeaveAppReview();

    void showSelectCallAnswerDeviceDialog(CallToken token, List<Desktop> desktops);
}
