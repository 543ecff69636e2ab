/*
 * Drives the app's push handling through FirebasePushService and checks both the notifications it
 * posts and what their actions change on the server. Each test signs in one user to create a chat
 * message or a post, switches to the receiving user, and builds the data map the server would
 * push. It then reads the notification back through Robolectric's NotificationManager shadow and
 * replays each action intent, either by building the target service and calling onHandleIntent or
 * by sending the PendingIntent. The result is confirmed through PlinkService. Sign-in state lives
 * in Repository.main() and outlasts each call, so the order of signInAs calls decides who sends
 * and who receives.
 */
package com.evnonia.plink.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;

import com.evnonia.plink.StandIn;
import com.evnonia.plink.api.ApiFactory;
import com.evnonia.plink.api.PlinkService;
import com.evnonia.plink.api.model.NewMessageDto;
import com.evnonia.plink.content.request.CreatePostRequest;
import com.evnonia.plink.content.MessageDto;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.content.PhoneConfirmationData;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Chat messages or a friend's post arrive as pushes and show notifications
 * whose actions (reply, mark read; like, comment) reach the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    /**
     * Runs once before any test in the class, so StandIn.server() is called before the first
     * request that signInAs or PlinkService makes.
     */
    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    /** Signs out, so the next test class starts as a new user (the app's settings outlive a test). */
    @AfterClass
    public static void signOut() {
        Repository.main().logout();
    }

    /** Signs the app in as the owner of this phone number (a new user for a new number). */
    private static String signInAs(String phone) {
        // Registers a temporary account, logs in by phone, then activates with the code
        // StandIn.server() gives for that number. Every step blocks, so the user is fully signed
        // in when the slug is returned.
        PlinkRepository repository = Repository.main();
        repository.registerTemporary().blockingGet();
        PhoneConfirmationData data = repository.loginViaPhone(phone).blockingGet();
        return repository.activate(data, StandIn.server().codeFor(phone)).blockingGet().slug;
    }

    private static void push(Map<String, String> data) {
        // A fresh service is built and created for each push. The string passed to
        // RemoteMessage.Builder only fills its required recipient field.
        FirebasePushService service = Robolectric.buildService(FirebasePushService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("plink@fcm.googleapis.com").setData(data).build());
    }

    /** The new-message push that the server sends for this message: attachments as an array. */
    private static Map<String, String> messagePush(MessageDto sent) {
        Map<String, String> data = new HashMap<>();
        data.put("type", "new_message");
        // The sent MessageDto is turned into a Gson tree and its attachments field is overwritten
        // with an empty array, so the payload always carries an array there. The whole message
        // travels as one JSON string under "message".
        com.google.gson.JsonObject message = new Gson().toJsonTree(sent).getAsJsonObject();
        message.add("attachments", new com.google.gson.JsonArray());
        data.put("message", message.toString());
        return data;
    }

    @Test
    public void chatMessagePushesNotifyAndEachOnesActionsReachItsOwnChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PlinkService api = ApiFactory.getInstance().getPlinkService();
        // Both friends sign in first. The third sign-in leaves the receiver as the current user,
        // and the receiver opens a one-to-one chat with each friend, so squads[i] pairs with
        // friends[i].
        String[] friends = {signInAs("+17770000001"), signInAs("+17770000003")};
        signInAs("+17770000002");
        String[] squads = new String[2];
        for (int i = 0; i < 2; i++) {
            squads[i] = Repository.squads().obtainTetAtet(friends[i], true).blockingGet();
        }
        MessageDto[] sent = new MessageDto[2];
        for (int i = 0; i < 2; i++) {
            // Signing in again by friend i's number makes that friend the sender into squads[i].
            // The text carries i, so each notification can be matched to its own chat later.
            signInAs(i == 0 ? "+17770000001" : "+17770000003");
            sent[i] = api.sendMessage(squads[i], new NewMessageDto().withContent("ready to play? " + i)).blockingGet();
        }
        signInAs("+17770000002");
        // Back as the receiver, the first chat shows one unread message, the baseline that
        // mark-read later brings to zero.
        assertEquals(1, api.getSquadSingle(squads[0]).blockingGet().unreadCounter);

        // Both pushes arrive together: their notifications are built side by side on io threads.
        push(messagePush(sent[0]));
        push(messagePush(sent[1]));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Chat notifications are looked up by the squad slug as tag and 5 as id. The wait ends
        // only when both chats hold their own notification, not when one has replaced the other.
        StandIn.idleUntil(() -> shadowOf(notifications).getNotification(squads[0], 5) != null
                && shadowOf(notifications).getNotification(squads[1], 5) != null);
        for (int i = 0; i < 2; i++) {
            String squad = squads[i];
            Notification notification = shadowOf(notifications).getNotification(squad, 5);
            assertEquals("ready to play? " + i, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            // The loop relies on this order of the two actions: index 0 is the reply, index 1 is
            // mark read.
            assertEquals(2, notification.actions.length);
            // A tap opens this chat.
            assertEquals(squad, shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("squadId"));

            // Quick reply: the text typed into the notification goes to this chat.
            Intent reply = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
            // The typed text is put on the saved reply intent under the result key "body", the way
            // the system fills an inline reply.
            Bundle typed = new Bundle();
            typed.putCharSequence("body", "on my way " + i);
            RemoteInput.addResultsToIntent(new RemoteInput[]{new RemoteInput.Builder("body").build()}, reply, typed);
            QuickSendMessageService service = Robolectric.buildService(QuickSendMessageService.class, reply).create().get();
            // onHandleIntent is called directly on the built service instead of starting it.
            // Whatever finishes afterwards is covered by the wait below.
            service.onHandleIntent(reply);
            // Copied into an effectively final local so the lambda can capture it.
            String text = "on my way " + i;
            StandIn.idleUntil(() -> api.getMessagesSingle(squad, null, 20).blockingGet().getResults().stream()
                    .anyMatch(m -> text.equals(m.content)));

            // Mark read: this chat's message is read on the server and its notification goes.
            notification.actions[1].actionIntent.send();
            // The PendingIntent is sent as a tap would send it. The server's unread counter must
            // reach 0 for this chat, and then its notification must be gone.
            StandIn.idleUntil(() -> api.getSquadSingle(squad).blockingGet().unreadCounter == 0);
            assertNull(shadowOf(notifications).getNotification(squad, 5));
        }
    }

    @Test
    public void postPushNotifiesAndItsLikeAndCommentReachTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PlinkService api = ApiFactory.getInstance().getPlinkService();
        signInAs("+17770000011");
        // The first user creates a post with comments shown. Its slug is used both for later API
        // calls and as the notification tag.
        String post = api.createPost(new CreatePostRequest("gg everyone", null, null).setShowComments(true)).blockingGet().getSlug();
        signInAs("+17770000012");

        Map<String, String> data = new HashMap<>();
        data.put("type", "new_post");
        // The push content is the post exactly as the server returns it, serialized back to JSON,
        // under type new_post.
        data.put("content", new Gson().toJson(api.getPost(post).blockingGet()));
        push(data);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Unlike the chat case, this notification is read right after push without waiting. It is
        // found by the post slug as tag and 21 as id.
        Notification notification = shadowOf(notifications).getNotification(post, 21);
        assertEquals("gg everyone", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(2, notification.actions.length);

        // Instant like.
        Intent like = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        // The like intent is handled by a built InstantLikeService. The wait then needs exactly
        // one like on the post, the receiver's.
        Robolectric.buildService(InstantLikeService.class, like).create().get().onHandleIntent(like);
        StandIn.idleUntil(() -> api.getPost(post).blockingGet().likes == 1);

        // Quick comment: the typed text becomes a comment and the notification goes.
        Intent comment = shadowOf(notification.actions[1].actionIntent).getSavedIntent();
        Bundle typed = new Bundle();
        typed.putCharSequence("body", "nice one");
        RemoteInput.addResultsToIntent(new RemoteInput[]{new RemoteInput.Builder("body").build()}, comment, typed);
        Robolectric.buildService(QuickCommentService.class, comment).create().get().onHandleIntent(comment);
        // The wait first needs at least one comment. As the post has no other comment, get(0) must
        // be the typed text.
        StandIn.idleUntil(() -> !api.getPostComments(post, null, 20).blockingGet().getResults().isEmpty());
        assertEquals("nice one", api.getPostComments(post, null, 20).blockingGet().getResults().get(0).content);
        StandIn.idleUntil(() -> shadowOf(notifications).getNotification(post, 21) == null);
    }

    /** A push that the server sends with "_alert" false posts no notification. */
    @Test
    public void silentMatchingInfoAndStartPlayPushesNotifyNothing() {
        // Only a signed-in user is needed; neither payload refers to server content.
        signInAs("+17770000021");
        Map<String, String> matching = new HashMap<>();
        matching.put("type", "matching_info");
        // Every push data value is a string, so the flag is the text "false".
        matching.put("_alert", "false");
        matching.put("content", "{\"not_viewed\":2,\"viewed\":5,\"liked\":1}");
        push(matching);
        Map<String, String> play = new HashMap<>();
        play.put("type", "fake_started_playing_game");
        play.put("_alert", "false");
        play.put("content", "{\"username\":\"friend\",\"game_object\":{\"name\":\"Dota 2\"}}");
        push(play);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // size() counts every notification posted in this test, so one from either push fails it.
        assertEquals(0, shadowOf(notifications).size());
    }
}
