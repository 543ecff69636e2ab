/*
 * Turns a "new_message" chat push into repository updates and, when warranted, a chat notification
 * with reply and mark-as-read actions. handlePush parses the "message" JSON, starts the
 * repository's handling without waiting, and then filters: the message must carry something
 * displayable, must not come from the user and must not belong to the chat currently open. Text
 * containing "@" triggers an asynchronous lookup of the user's own name to detect a mention.
 * showNewMessageNofification then loads the squad, drops muted chats unless the message is a
 * mention or a gift, loads the sender, and passes both to showNewMessageNotification, which builds
 * and posts the notification.
 */
package com.evnonia.plink.services.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;
import androidx.core.content.ContextCompat;

import com.evnonia.plink.R;
import com.evnonia.plink.content.MessageDto;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.repository.IMessagesRepository;
import com.evnonia.plink.repository.ISquadRepository;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.repository.db.SimpleSquad;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.repository.db.User;
import com.evnonia.plink.screens.TabsActivityIntents;
import com.evnonia.plink.services.NotificationUtils;
import com.evnonia.plink.services.PushActionBroadcastReceiver;
import com.evnonia.plink.services.QuickSendMessageService;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.utils.Pair;
import com.evnonia.plink.utils.RxUtils;
import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public class NewMessagePushProcessor extends BasePushProcessor {

    /**
     * Notification channels ID
     */
    private static final String MESSAGE_CHANNEL = "message";
    /**
     * Same id as in NewMentionPushProcessor, so both processors share one mentions channel.
     */
    private static final String MENTION_CHANNEL = "mentions";
    /**
     * These four dependencies are resolved once in the constructor and reused for every push.
     */
    private final ISettings settings;
    private final IMessagesRepository messagesRepository;
    private final IUsersRepository usersRepository;
    private final ISquadRepository squadRepository;

    public NewMessagePushProcessor(ComponentProvider componentProvider) {
        super(componentProvider, Collections.singleton("new_message"));
        settings = componentProvider.provide(ISettings.class);
        messagesRepository = componentProvider.provide(IMessagesRepository.class);
        usersRepository = componentProvider.provide(IUsersRepository.class);
        squadRepository = componentProvider.provide(ISquadRepository.class);
    }

    @Override
    public void handlePush(Context context, String key, Map<String, String> parsed, boolean allowNotification) throws Exception {
        final MessageDto message = new Gson().fromJson(parsed.get("message"), MessageDto.class);
        final NotificationManager notificationManager = getNotificationManager(context);
        // The repository handling starts before and independently of every notification check, so
        // the message reaches the repository even when allowNotification is false or the chat is
        // open.
        RxUtils.doAsyncAndIgnoreResult(messagesRepository.handleNewMessagePush(message));

        if (allowNotification) {
            if (isNotificationRequired(message) && notificationManager != null) {
                final String senderSlug = message.sender;
                final String chatId = message.squad;
                final String messageText = message.content;

                final String mySlug = settings.getSlug();
                final String currentChatId = settings.getCurrentChatId();

                // Objects.equals is null-safe: a push from your own slug or for the chat saved as
                // current is skipped, and if both the current chat id and the message's squad are
                // null they also compare equal and nothing is shown.
                if (Objects.equals(mySlug, senderSlug) || Objects.equals(currentChatId, chatId)) {
                    return;
                }

                // The "@" test is a cheap gate so the name lookup only runs when a mention is
                // possible.
                if(nonEmpty(messageText) && messageText.contains("@")) {
                    // If the name lookup fails, the error handler takes over and the success
                    // callback never runs, so no notification appears for that message.
                    ignoreDisposable(
                            usersRepository.getOne(settings.getSlug(), IUsersRepository.MODE_ANY).map(User::getName)
                            .subscribeOn(Schedulers.io())
                            .subscribe(name -> {
                                // An empty own name leaves the flag false and the message is shown
                                // as a plain one.
                                boolean mention = false;
                                if(nonEmpty(name)) {
                                    // Case-insensitive substring test: text "Hi @Bob!" with name
                                    // "bob" becomes "hi @bob!", which contains "@bob", so the
                                    // mention flag is set.
                                    mention = messageText.toLowerCase().contains("@" + name.toLowerCase());
                                }
                                showNewMessageNofification(context, notificationManager, message, mention);
                            }, RxUtils.ignore()));
                } else {
                    showNewMessageNofification(context, notificationManager, message, false);
                }
            }
        }
    }

    /**
     * Despite the near-identical name, this method only loads data: it fetches the squad and
     * sender on the io scheduler and forwards them to showNewMessageNotification; no observeOn is
     * applied, so the notification is built on the thread the source emits on.
     */
    private void showNewMessageNofification(Context context,
                                           NotificationManager notificationManager,
                                           MessageDto message,
                                           boolean markAsMentioned) {
        final String senderSlug = message.sender;
        final String chatId = message.squad;
        ignoreDisposable(squadRepository.getOne(chatId)
                .flatMap(squad -> {
                    boolean gift = message.attachments != null && message.attachments.gift != null;
                    // A muted chat still notifies for mentions and gifts; otherwise the Single
                    // fails with NotificationNotRequiredException, which skips the sender lookup
                    // and ends in the error handler.
                    if (squad.isMuted() && !markAsMentioned && !gift) {
                        return Single.error(new NotificationNotRequiredException());
                    }
                    // Pairs the sender with the squad so the success callback receives both.
                    return usersRepository.getOneSimple(senderSlug, IUsersRepository.MODE_ANY).map(user -> Pair.create(user, squad));
                })
                .subscribeOn(Schedulers.io())
                .subscribe(userSquadPair -> {
                    SimpleUser sender = userSquadPair.getFirst();
                    showNewMessageNotification(context, notificationManager, userSquadPair.getSecond(), sender,
                            message, markAsMentioned);
                }, RxUtils.ignore()));
    }

    private void showNewMessageNotification(final Context context, NotificationManager notificationManager,
                                            SimpleSquad squad, SimpleUser creator, MessageDto message, boolean markAsMentioned) {
        // The text is computed before the sender prefix below; the one-on-one flag only changes
        // sticker text.
        String messageText = getMessageDisplayedText(context, squad.isTetAtet(), message);

        final boolean gift = message.attachments != null && message.attachments.gift != null;

        // Gifts open the chat with the "gift" key instead of "new_message".
        String key = gift ? "gift" : "new_message";
        Intent intent = TabsActivityIntents.newNotiticationOpenChatIntent(context, squad.getSlug(), key);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, nextRequestCode(), intent,
                NotificationUtils.defaultFlags());

        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel;
            // Mentions go to the mentions channel and everything else to the messages channel, so
            // each can be silenced separately.
            if (markAsMentioned) {
                channel = createMentionsChannel(notificationManager, context);
            } else {
                channel = createMessagesChannel(context);
            }
            builder = new NotificationCompat.Builder(context, channel.getId());
        } else {
            builder = new NotificationCompat.Builder(context).setPriority(Notification.PRIORITY_MAX)
                    .setSound(defaultSound(context));
        }

        // Inline reply is offered when soft2 is off or the user is supposed premium; e.g. soft2 on
        // and not premium gives false and no reply action.
        boolean enabled = (!settings.isSoft2Enabled() || settings.supposedIsPremium());
        // Inline RemoteInput replies exist from Android 7.0, so older versions get only the
        // mark-as-read action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && enabled) {
            String replyLabel = context.getString(R.string.reply);
            // The typed reply is delivered under the result key "body", which the reply service
            // has to read with the same key.
            RemoteInput remoteInput = new RemoteInput.Builder("body")
                    .setLabel(replyLabel)
                    .build();

            Intent replyIntent = new Intent(context, QuickSendMessageService.class)
                    .putExtra("squadId", squad.getSlug());
            // The flags come from mutableFlags because the system writes the typed reply into this
            // intent, which an immutable PendingIntent would not allow.
            PendingIntent replyPendingIntent = PendingIntent.getService(context, nextRequestCode(),
                    replyIntent, NotificationUtils.mutableFlags());
            NotificationCompat.Action replyAction = new NotificationCompat.Action.Builder(R.drawable.ic_notification_reply, context.getString(R.string.reply), replyPendingIntent)
                    .addRemoteInput(remoteInput)
                    .build();
            builder.addAction(replyAction);
        }
        // The mark-as-read action is added for every message regardless of the reply conditions
        // and carries the squad slug so the receiver knows which chat to mark.
        Intent markAsReadIntent = new Intent(context, PushActionBroadcastReceiver.class)
                .setAction("PushActionBroadcastReceiver.ACTION_MARK_AS_READ")
                .putExtra("squadSlug", squad.getSlug());
        PendingIntent markAsReadPendingIntent = PendingIntent.getBroadcast(context, nextRequestCode(),
                markAsReadIntent, NotificationUtils.defaultFlags());
        NotificationCompat.Action readAction = new NotificationCompat.Action.Builder(R.drawable.ic_notification_mark_as_read, context.getString(R.string.mark_as_read), markAsReadPendingIntent)
                .build();
        builder.addAction(readAction);

        String displayedName = creator.getDisplayedName();
        // Group chats prefix the sender, e.g. "Ann: hello", and use the squad name as title;
        // one-on-one chats use the sender's name as title and the bare text.
        if (!squad.isTetAtet()) {
            messageText = displayedName + ": " + messageText;
        }
        builder.setSmallIcon(gift ? R.drawable.ic_gift_white_24dp : R.drawable.ic_notification)
                .setContentTitle(squad.isTetAtet() ? displayedName : squad.getName())
                .setContentText(messageText)
                .setAutoCancel(true)
                .setColorized(true)
                .setContentIntent(pendingIntent)
                .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                .setGroup(context.getString(R.string.plink_message_notification));

        // A sticker replaces the avatar as large icon and skips BigTextStyle; other messages show
        // the sender's avatar and the full prefixed text when expanded.
        if (message.attachments != null && message.attachments.sticker != null) {
            builder.setLargeIcon(getBitmap64dpNullIfError(context, message.attachments.sticker.image));
        } else {
            builder.setLargeIcon(getRoundedBitmapNullIfError(context, creator.getAvatar()))
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(messageText));
        }

        // The squad slug is the tag, so each chat keeps one notification that every newer message
        // replaces.
        notificationManager.notify(squad.getSlug(), NotificationUtils.NOTIFICATION_MESSAGE, builder.build());
    }

    /**
     * Public and static; it fetches its own manager and, if that is null, returns the channel
     * without registering it. It must only be called on Android 8.0 or later.
     */
    public static NotificationChannel createMessagesChannel(Context context) {
        NotificationChannel channel = new NotificationChannel(MESSAGE_CHANNEL,
                context.getString(R.string.message_channel), NotificationManager.IMPORTANCE_DEFAULT);

        channel.setLightColor(Color.GREEN);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        channel.setSound(defaultSound(context), Notification.AUDIO_ATTRIBUTES_DEFAULT);
        channel.setImportance(NotificationManager.IMPORTANCE_HIGH);

        NotificationManager notificationManager = getNotificationManager(context);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
        return channel;
    }

    /**
     * Unlike createMessagesChannel, the manager is passed in and must be non-null.
     */
    public static NotificationChannel createMentionsChannel(NotificationManager notificationManager, Context context) {
        NotificationChannel channel = new NotificationChannel(MENTION_CHANNEL,
                context.getString(R.string.mention_channel), NotificationManager.IMPORTANCE_DEFAULT);

        channel.setLightColor(Color.GREEN);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        channel.setSound(defaultSound(context), Notification.AUDIO_ATTRIBUTES_DEFAULT);
        channel.setImportance(NotificationManager.IMPORTANCE_HIGH);

        notificationManager.createNotificationChannel(channel);
        return channel;
    }

    /**
     * Checks run in order and the first match wins: e.g. a message with content "hi" and a forward
     * attachment returns the forward label, not "hi", and the image label needs empty content.
     * Only when no branch matches is the raw content returned.
     */
    private static String getMessageDisplayedText(Context context, boolean tet, MessageDto message) {
        if (isEmpty(message.content)&& nonEmpty(message.images)) {
            return context.getString(R.string.image);
        } else if (message.attachments != null && nonEmpty(message.attachments.getUsers())) {
            return context.getString(R.string.squad_last_message_contact);
        } else if (message.attachments != null && message.attachments.getForward() != null) {
            return context.getString(R.string.squad_last_message_forward);
        } else if (nonEmpty(message.previewAttachments)) {
            return context.getString(R.string.squad_las_message_attachment);
        } else if (message.attachments != null && message.attachments.account != null) {
            // Account cards show as "platform: username".
            return String.format("%s: %s", message.attachments.account.platform, message.attachments.account.username);
        } else if (message.attachments != null && message.attachments.gift != null) {
            return context.getString(R.string.chats_gift);
        } else if (message.attachments != null && message.attachments.sticker != null) {
            String stickerDefaultText = "[" + context.getString(R.string.chats_sticker) + "]";
            // In one-on-one chats a sticker's pushString precedes the bracketed label, giving
            // "pushString [label]"; group chats get only the bracketed label.
            if (tet && (nonEmpty(message.attachments.sticker.pushString))) {
                return String.format("%s %s", message.attachments.sticker.pushString, stickerDefaultText);
            }
            return stickerDefaultText;
        } else {
            return message.content;
        }
    }

    /**
     * True when the message carries text, contacts, a forward, images, preview attachments, a
     * sticker, an account or a gift; a message with none of these gets no notification.
     */
    private static boolean isNotificationRequired(MessageDto message) {
        if (nonEmpty(message.content)) {
            return true;
        } else if (message.attachments != null && nonEmpty(message.attachments.getUsers())) {
            return true;
        } else if (message.attachments != null && message.attachments.getForward() != null) {
            return true;
        } else if (nonEmpty(message.images)) {
            return true;
        } else if (nonEmpty(message.previewAttachments)) {
            return true;
        } else if (message.attachments != null && message.attachments.sticker != null) {
            return true;
        } else if (message.attachments != null && message.attachments.account != null) {
            return true;
        } else if (message.attachments != null && message.attachments.gift != null) {
            return true;
        }
        return false;
    }

    /**
     * Marker exception that only ends the Single chain for muted chats; it carries no message.
     */
    private static final class NotificationNotRequiredException extends Exception {

    }
}
