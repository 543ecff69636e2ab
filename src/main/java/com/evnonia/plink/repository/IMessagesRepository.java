/*
 * Declares the chat messaging contract: sending and resending queued messages, enqueuing each kind
 * of content, reading cached or fresh history, drafts, reactions, deletions and typing, plus
 * socket and push events. Observable and Flowable methods stream changes. Single methods yield one
 * result, and Completable methods signal only completion or failure.
 */
package com.evnonia.plink.repository;

import android.net.Uri;

import com.evnonia.plink.api.ws.SocketMessageEvent;
import com.evnonia.plink.content.MessageDto;
import com.evnonia.plink.content.MessageReactionCount;
import com.evnonia.plink.content.Sticker;
import com.evnonia.plink.content.viewmodels.AccountInfo;
import com.evnonia.plink.content.viewmodels.Gif;
import com.evnonia.plink.content.viewmodels.MessageVM;
import com.evnonia.plink.locator.PlinkComponent;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.utils.Optional;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Collection;
import java.util.List;

public interface IMessagesRepository extends PlinkComponent {

    Observable<SocketMessageEvent> observeSocketMessages();

    Observable<MessageDelete> observeDeletingMessage();

    Completable handleDeletingMessage(String chatSlug, String messageSlug);

    /**
     * Takes no argument, unlike resend, which targets one stored message by its numeric id.
     */
    void send();

    void resend(long id);

    Completable moveSendingToError();

    Observable<Throwable> observeSendingErrors();

    Observable<MessageReactionCount> observeReactionCount();

    Completable changeMessageReaction(String slug, String value, boolean add);

    Completable handleChangeMessage(MessageDto dto);

    Completable changeMessage(String messageSlug, String text);

    /**
     * The enqueue overloads are chosen by the type of the second argument. Only the text form
     * returns a List instead of one MessageVM, and the Uri form also takes width and height.
     */
    Single<MessageVM> enqueue(String to, Sticker sticker);

    Single<MessageVM> enqueue(String to, AccountInfo info);

    Single<MessageVM> enqueue(String to, SimpleUser user);

    Single<MessageVM> enqueue(String to, Gif gif);

    Flowable<MessageVM> observeUpdates();

    Single<List<MessageVM>> enqueue(String to, String text);

    /**
     * Pages by a message slug rather than a numeric offset, as getActualChatPreview does with its
     * startFrom string.
     */
    Single<EndlessData<MessageVM>> getActual(String chatSlug, String lastMessageSlug, int limit);

    Completable readMessages(String chatSlug, List<String> ids);

    Completable handleAllMessagesRead(String chatSlug);

    Flowable<List<MessagePatch>> observePatches();

    Completable saveDraft(String to, String text);

    Flowable<String> observeSquadChanges();

    /**
     * The only parameter type of getStickers, whose result is wrapped in ReceivedData.
     */
    enum Mode {
        cache, actual
    }

    Single<List<MessageVM>> getCached(String chatSlug);

    Single<Sticker> getGreetingsSticker(String userSlug);

    Single<MessageVM> enqueue(String chatSlug, Uri fileUri, int width, int height);

    Single<ReceivedData<List<Sticker>>> getStickers(Mode mode);

    Completable handleNewMessagePush(MessageDto dto);

    Single<List<MessageVM>> put(String chatSlug, List<MessageEntity> models, boolean withNotifications);

    Completable deleteUnsent(long id);

    Single<EndlessData<MessageVM>> getActualChatPreview(String slug, String startFrom, int limit);

    Completable putSquadHeadMessages(List<MessageDto> models);

    Completable typing(String slug, boolean typing);

    /**
     * This Optional is com.evnonia.plink.utils.Optional, not java.util.Optional, so empty results
     * must be read through that class.
     */
    Single<Optional<MessageEntity>> getLastWithStatus(String chatSlug, int status);

    Completable deleteMessages(String chatSlug, Collection<String> messageSlugs);

    Single<Optional<String>> getDraft(String chatSlug);

    Single<Boolean> hasMessage(String messageSlug);

    Single<List<MessageVM>> forward(List<MessageVM> messageVMs, String toSlug);

    Completable deleteMessage(String chatSlug, String messageSlug);
}
