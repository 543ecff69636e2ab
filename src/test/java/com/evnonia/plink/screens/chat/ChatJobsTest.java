/*
 * Runs ChatFragment inside TabsActivity under Robolectric while a second member, registered
 * through register_temporary/, reads and posts over plain HTTP with OkHttp. In one test that
 * member also listens on the chat web socket. Each test signs in, registers the peer, creates a
 * squad with the peer through Repository.squads(), opens a ChatPlace and waits for the fragment's
 * view. Actions go through the UI or through the ChatPresenter read by reflection. Outcomes are
 * checked by polling the peer's message list through messages and call, or the fragment's texts.
 * After each test, settle waits for the message repository to go idle and then logs out.
 */
package com.evnonia.plink.screens.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.StandIn;
import com.evnonia.plink.api.ApiFactory;
import com.evnonia.plink.api.ws.SocketDestination;
import com.evnonia.plink.api.ws.SocketTextEvent;
import com.evnonia.plink.api.ws.SocketsManager;
import com.evnonia.plink.content.MessageDto;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.navigation.place.ChatPlace;
import com.evnonia.plink.services.FirebasePushService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.subjects.PublishSubject;

import java.io.IOException;
import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A conversation, as a chat place opens it, with a second member talking over HTTP. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChatJobsTest {

    /**
     * One client serves every peer request and the web socket; it is shared by the static helpers
     * call and messages.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    /**
     * JUnit runs this after every test, including one that fails midway.
     */
    @After
    public void signOut() throws ReflectiveOperationException {
        settle();
    }

    /**
     * Lets the app's send loop finish (the test's main looper drops what is left at its end, and
     * the repositories outlive a test), then signs the user out for the next test.
     */
    public static void settle() throws ReflectiveOperationException {
        // sending is a private boolean of MessagesRepository. It is read by reflection on the
        // instance that Repository.messages() returns, and setAccessible is needed to read it.
        java.lang.reflect.Field sending = com.evnonia.plink.repository.MessagesRepository.class.getDeclaredField("sending");
        sending.setAccessible(true);
        Object messages = Repository.messages();
        // Polls until the flag is false; an IllegalAccessException cannot leave the lambda as a
        // checked exception, so it is rethrown unchecked.
        StandIn.idleUntil(() -> {
            try {
                return !sending.getBoolean(messages);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        Repository.main().logout();
    }

    @Test
    public void sendsAndReceivesMessages() throws IOException {
        StandIn.signIn();
        // A null token sends no Authorization header; the response carries the new peer's token
        // and user slug.
        JsonObject peer = call("POST", "register_temporary/", null, "{}");
        String peerToken = peer.get("token").getAsString();
        String peerSlug = peer.getAsJsonObject("user").get("slug").getAsString();
        // The peer is the only listed member; blockingGet returns the squad's slug, which goes
        // into every later path.
        String squad = Repository.squads().createSquad("Duo", null, null, null,
                Collections.singletonList(peerSlug), false, false).blockingGet();

        TabsActivity activity = Robolectric.buildActivity(TabsActivity.class).setup().get();
        activity.getNavigator().openPlace(new ChatPlace(squad));
        StandIn.idleUntil(() -> chat(activity) != null && chat(activity).getView() != null);
        ChatFragment fragment = chat(activity);
        EditText message = fragment.requireView().findViewById(com.evnonia.plink.R.id.message);
        StandIn.idleUntil(message::isShown);
        message.setText("gg wp");
        fragment.requireView().findViewById(com.evnonia.plink.R.id.buttonSend).performClick();
        // The peer's own view of the squad serves as proof of delivery: one result means the send
        // reached the server.
        StandIn.idleUntil(() -> messages(squad, peerToken).size() == 1);
        assertEquals("gg wp", messages(squad, peerToken).get(0).getAsJsonObject().get("content").getAsString());

        // The peer posts with its own token. Waiting on the fragment's texts then shows the
        // message arrived in the chat that is already open.
        call("POST", "squad/" + squad + "/messages/", peerToken, "{\"content\":\"rematch?\",\"client_nonce\":\"n1\"}");
        StandIn.idleUntil(() -> com.evnonia.plink.screens.chats.ChatsJobsTest.texts(fragment.requireView()).contains("rematch?"));
    }

    /** A socket frame that is not a JSON object is skipped: the open chat still gets the next message. */
    @Test
    @SuppressWarnings("unchecked")
    public void receivesMessagesAfterAFrameThatIsNotAnObject() throws Exception {
        StandIn.signIn();
        JsonObject peer = call("POST", "register_temporary/", null, "{}");
        String peerToken = peer.get("token").getAsString();
        String squad = Repository.squads().createSquad("Duo", null, null, null,
                Collections.singletonList(peer.getAsJsonObject("user").get("slug").getAsString()), false, false).blockingGet();
        TabsActivity activity = Robolectric.buildActivity(TabsActivity.class).setup().get();
        activity.getNavigator().openPlace(new ChatPlace(squad));
        StandIn.idleUntil(() -> chat(activity) != null && chat(activity).getView() != null);

        // The stand-in sends JSON objects only, so the frame goes in where the app's sockets hand theirs on.
        java.lang.reflect.Field frames = SocketsManager.class.getDeclaredField("messageEventPublisher");
        // This opens the private subject of the app's SocketsManager, so onNext below emits as if
        // a frame with the text "pong", which is not a JSON object, had arrived for this squad.
        frames.setAccessible(true);
        ((PublishSubject<SocketTextEvent>) frames.get(ApiFactory.getInstance().getSocketsManager()))
                .onNext(new SocketTextEvent(SocketDestination.ofSquad(squad), "pong"));
        // Had the bad frame ended the subscription, this message would never show; seeing
        // "rematch?" proves that processing went on.
        call("POST", "squad/" + squad + "/messages/", peerToken, "{\"content\":\"rematch?\",\"client_nonce\":\"n1\"}");
        StandIn.idleUntil(() -> com.evnonia.plink.screens.chats.ChatsJobsTest.texts(chat(activity).requireView()).contains("rematch?"));
    }

    @Test
    public void editsReactsDeletesTypesAndReads() throws Exception {
        StandIn.signIn();
        JsonObject peer = call("POST", "register_temporary/", null, "{}");
        String peerToken = peer.get("token").getAsString();
        String squad = Repository.squads().createSquad("Trio", null, null, null,
                Collections.singletonList(peer.getAsJsonObject("user").get("slug").getAsString()), false, false).blockingGet();
        // Frames arrive on OkHttp's socket thread and are read from the test thread, so a
        // thread-safe queue collects them.
        BlockingQueue<String> pushed = new LinkedBlockingQueue<>();
        // The socket opens on the server URL plus wss/chat/<squad>/ with the peer's token, so
        // pushes meant for the peer land in pushed.
        WebSocket socket = HTTP.newWebSocket(new Request.Builder().url(StandIn.server().url() + "wss/chat/" + squad + "/")
                .header("Authorization", "Token " + peerToken).build(), new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        pushed.add(text);
                    }
                });
        // The peer's "ready" message exists before the chat opens, so opening the chat has a
        // message to mark as read.
        call("POST", "squad/" + squad + "/messages/", peerToken, "{\"content\":\"ready\",\"client_nonce\":\"n2\"}");

        TabsActivity activity = Robolectric.buildActivity(TabsActivity.class).setup().get();
        activity.getNavigator().openPlace(new ChatPlace(squad));
        StandIn.idleUntil(() -> chat(activity) != null && chat(activity).getView() != null);
        ChatFragment fragment = chat(activity);
        ChatPresenter presenter = presenter(fragment);
        // Opening the chat reads the member's message; typing reaches the member's socket.
        presenter.typing();
        StandIn.idleUntil(() -> pushed.stream().anyMatch(s -> s.contains("messages_batch_read"))
                && pushed.stream().anyMatch(s -> s.contains("typing_start")));

        // The count goes from 1 ("ready") to 2. The first result is taken as the user's new
        // message, and the later check that it reads "second" relies on the same order.
        presenter.fireSendClick("first");
        StandIn.idleUntil(() -> messages(squad, peerToken).size() == 2);
        String mine = messages(squad, peerToken).get(0).getAsJsonObject().get("slug").getAsString();
        StandIn.idleUntil(() -> com.evnonia.plink.screens.chats.ChatsJobsTest.texts(fragment.requireView()).contains("first"));
        // Putting the presenter into editing mine makes the next send replace that message's
        // content, which is why the count stays at 2 rather than rising to 3.
        presenter.fireChangeContentMessage(mine);
        presenter.fireSendClick("second");
        StandIn.idleUntil(() -> com.evnonia.plink.screens.chats.ChatsJobsTest.texts(fragment.requireView()).contains("second"));
        // a tap on the message opens its sheet, whose reactions are the server's pictures
        View message = com.evnonia.plink.screens.matching.MatchingJobsTest.find(fragment.requireView(), "second");
        // The text view sits inside the message's row; parents are climbed to the first one with a
        // click listener, and clicking it opens the reactions sheet.
        while (!message.hasOnClickListeners()) {
            message = (View) message.getParent();
        }
        message.performClick();
        StandIn.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("message-reactions") != null);
        RecyclerView reactions = ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("message-reactions")).requireDialog().findViewById(com.evnonia.plink.R.id.recyclerView);
        // Waits until at least two reactions are listed before one is tapped.
        StandIn.idleUntil(() -> reactions.getAdapter() != null && reactions.getAdapter().getItemCount() > 1);
        firstItem(reactions, com.evnonia.plink.R.id.icon).performClick();
        // Inside the 1000x2000 area that firstItem lays out, every reaction is a child view, so
        // the adapter count and the child count must match.
        assertEquals(reactions.getAdapter().getItemCount(), reactions.getChildCount());
        // Re-reads the first result until it is the edited message, carrying exactly one reaction.
        StandIn.idleUntil(() -> {
            JsonObject m = messages(squad, peerToken).get(0).getAsJsonObject();
            return m.get("content").getAsString().equals("second") && m.getAsJsonArray("reactions").size() == 1;
        });

        // Deleting mine drops the count from 2 to 1, leaving "ready", and the text "second" must
        // disappear from the screen.
        presenter.fireDeleteClick(mine, null);
        StandIn.idleUntil(() -> messages(squad, peerToken).size() == 1
                && !com.evnonia.plink.screens.chats.ChatsJobsTest.texts(fragment.requireView()).contains("second"));
        // 1000 is the normal-closure code of the WebSocket protocol.
        socket.close(1000, null);
    }

    /** Forwarding: a message goes to the chat picked in ChatSelectActivity. */
    @Test
    public void forwardsAMessage() throws Exception {
        StandIn.signIn();
        JsonObject peer = call("POST", "register_temporary/", null, "{}");
        String peerToken = peer.get("token").getAsString();
        String peerSlug = peer.getAsJsonObject("user").get("slug").getAsString();
        String from = Repository.squads().createSquad("From", null, null, null,
                Collections.singletonList(peerSlug), false, false).blockingGet();
        String to = Repository.squads().createSquad("To", null, null, null,
                Collections.singletonList(peerSlug), false, false).blockingGet();
        // The peer's message in the source squad is the one to forward; its slug is read from the
        // peer's view of that squad.
        call("POST", "squad/" + from + "/messages/", peerToken, "{\"content\":\"pass it on\",\"client_nonce\":\"n3\"}");
        String slug = messages(from, peerToken).get(0).getAsJsonObject().get("slug").getAsString();

        TabsActivity activity = Robolectric.buildActivity(TabsActivity.class).setup().get();
        activity.getNavigator().openPlace(new ChatPlace(from));
        StandIn.idleUntil(() -> chat(activity) != null && chat(activity).getView() != null
                && com.evnonia.plink.screens.chats.ChatsJobsTest.texts(chat(activity).requireView()).contains("pass it on"));
        // Forwarding starts ChatSelectActivity for result; the test plays the picker by returning
        // RESULT_OK with the target squad under squadSlug.
        presenter(chat(activity)).fireForwardClick(slug);
        org.robolectric.shadows.ShadowActivity.IntentForResult picker =
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(com.evnonia.plink.screens.chats.ChatSelectActivity.class.getName(), picker.intent.getComponent().getClassName());
        org.robolectric.Shadows.shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra("squadSlug", to));
        // The target squad's messages, taken as JSON text, must contain the forwarded content.
        StandIn.idleUntil(() -> messages(to, peerToken).toString().contains("pass it on"));
    }

    /**
     * An empty one-to-one chat shows the greeting sticker; a GIF from the picker (the
     * stand-in's Giphy), a contact card and a sticker from the sticker sheet are sent.
     */
    @Test
    public void sendsGifsContactCardsAndStickers() throws Exception {
        StandIn.signIn();
        JsonObject peer = call("POST", "register_temporary/", null, "{}");
        String peerToken = peer.get("token").getAsString();
        String peerSlug = peer.getAsJsonObject("user").get("slug").getAsString();
        // With no name, a single member and true as the sixth argument, this squad differs from
        // the named ones above; it is the one-to-one chat the greeting sticker appears in.
        String squad = Repository.squads().createSquad(null, null, null, null,
                Collections.singletonList(peerSlug), true, false).blockingGet();

        TabsActivity activity = Robolectric.buildActivity(TabsActivity.class).setup().get();
        activity.getNavigator().openPlace(new ChatPlace(squad));
        // Picasso's dispatcher thread hands a result on after 200 ms of the device's clock, which
        // moves only while the test moves it.
        StandIn.idleUntil(() -> {
            // Each poll advances the main looper by 100 ms, so two polls cover Picasso's 200 ms.
            // The wait ends once the greeting sticker's image has been requested from the server.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return chat(activity) != null && chat(activity).getView() != null
                    && StandIn.server().requests().contains("GET /media/stickers/hello.png");
        });
        ChatFragment fragment = chat(activity);
        fragment.requireView().findViewById(com.evnonia.plink.R.id.buttonGif).performClick();
        StandIn.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("giphy") != null
                && activity.getSupportFragmentManager().findFragmentByTag("giphy").getView() != null);
        RecyclerView gifs = activity.getSupportFragmentManager().findFragmentByTag("giphy").requireView()
                .findViewById(com.evnonia.plink.R.id.gifRecyclerView);
        // The GIF list fills asynchronously from the server's answer, so more than one item is
        // awaited before the first is tapped.
        StandIn.idleUntil(() -> gifs.getAdapter() != null && gifs.getAdapter().getItemCount() > 1);
        firstItem(gifs, com.evnonia.plink.R.id.gifImageView).performClick();
        // Tapping a GIF sends it, so the peer sees exactly one message.
        StandIn.idleUntil(() -> messages(squad, peerToken).size() == 1);

        // A card for the peer, fetched with getOne, is handed to the presenter as if picked;
        // nothing is awaited here, because the final count of three covers it.
        presenter(fragment).fireContactSelected(Repository.users().getOne(peerSlug, 1).blockingGet());
        fragment.requireView().findViewById(com.evnonia.plink.R.id.buttonSticker).performClick();
        StandIn.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("stickers") != null);
        RecyclerView stickers = ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("stickers")).requireDialog().findViewById(com.evnonia.plink.R.id.recyclerView);
        StandIn.idleUntil(() -> stickers.getAdapter() != null && stickers.getAdapter().getItemCount() > 1);
        firstItem(stickers, com.evnonia.plink.R.id.image).performClick();
        assertEquals(stickers.getAdapter().getItemCount(), stickers.getChildCount());
        // Three messages in all: the GIF, the contact card and the sticker.
        StandIn.idleUntil(() -> messages(squad, peerToken).size() == 3);
        String sent = messages(squad, peerToken).toString();
        // The JSON text must contain a /media/gifs/ path, the peer's slug from the card and a
        // "sticker" key; the text is printed if the check fails.
        assertTrue(sent, sent.contains("/media/gifs/") && sent.contains(peerSlug) && sent.contains("\"sticker\""));
    }

    /** A message of an earlier year, pushed to the open chat, shows its date with the year. */
    @Test
    public void aMessageOfAnEarlierYearShowsTheYear() throws Exception {
        StandIn.signIn();
        JsonObject peer = call("POST", "register_temporary/", null, "{}");
        String peerSlug = peer.getAsJsonObject("user").get("slug").getAsString();
        String squad = Repository.squads().createSquad("Duo", null, null, null,
                Collections.singletonList(peerSlug), false, false).blockingGet();
        call("POST", "squad/" + squad + "/messages/", peer.get("token").getAsString(), "{\"content\":\"gg\",\"client_nonce\":\"n1\"}");
        TabsActivity activity = Robolectric.buildActivity(TabsActivity.class).setup().get();
        activity.getNavigator().openPlace(new ChatPlace(squad));
        StandIn.idleUntil(() -> chat(activity) != null && chat(activity).getView() != null
                && com.evnonia.plink.screens.chats.ChatsJobsTest.texts(chat(activity).requireView()).contains("gg"));

        Calendar sent = Calendar.getInstance();
        // One year back from now: if now falls in year Y, the message is dated Y-1, and the chat's
        // texts must contain Y-1.
        sent.add(Calendar.YEAR, -1);
        MessageDto message = new MessageDto();
        message.slug = UUID.randomUUID().toString();
        message.squad = squad;
        message.sender = peerSlug;
        message.type = "normal";
        message.content = "remember this match?";
        message.created = sent.getTime();
        // Gson turns the DTO into a JSON tree, and attachments is added as an empty array so that
        // the payload carries that field.
        JsonObject json = new Gson().toJsonTree(message).getAsJsonObject();
        json.add("attachments", new JsonArray());
        // The push goes straight to the service's onMessageReceived, with type new_message and the
        // JSON under message, while the chat is open.
        Robolectric.buildService(FirebasePushService.class).create().get().onMessageReceived(new RemoteMessage.Builder(
                "plink@fcm.googleapis.com").addData("type", "new_message").addData("message", json.toString()).build());
        StandIn.idleUntil(() -> com.evnonia.plink.screens.chats.ChatsJobsTest.texts(chat(activity).requireView())
                .contains("remember this match?"));
        String texts = com.evnonia.plink.screens.chats.ChatsJobsTest.texts(chat(activity).requireView()).toString();
        assertTrue(texts, texts.contains(String.valueOf(sent.get(Calendar.YEAR))));
    }

    /** The view with the id in the list's first row, once the list is laid out. */
    private static View firstItem(RecyclerView list, int id) {
        // Measuring at exactly 1000x2000 px and laying out at that size makes the RecyclerView
        // create and bind its rows; before layout, getChildAt(0) has no row to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(0).findViewById(id);
    }

    private static ChatPresenter presenter(ChatFragment fragment) throws ReflectiveOperationException {
        // presenter is a private field of ChatFragment, read by reflection so the tests can call
        // its fire methods directly.
        java.lang.reflect.Field field = ChatFragment.class.getDeclaredField("presenter");
        field.setAccessible(true);
        return (ChatPresenter) field.get(fragment);
    }

    private static ChatFragment chat(TabsActivity activity) {
        // Returns the first ChatFragment among the activity's fragments, or null while none is
        // added, which the waits check for.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatFragment) {
                return (ChatFragment) f;
            }
        }
        return null;
    }

    /**
     * Turning IOException into IllegalStateException lets this run inside idleUntil lambdas; the
     * result is the results array of the squad's message list.
     */
    public static JsonArray messages(String squad, String token) {
        try {
            return call("GET", "squad/" + squad + "/messages/", token, null).getAsJsonArray("results");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static JsonObject call(String method, String path, String token, String json) throws IOException {
        // A null json gives no request body, as OkHttp requires for GET; any other value is sent
        // as application/json.
        Request.Builder builder = new Request.Builder().url(StandIn.server().url() + path)
                .method(method, json == null ? null : RequestBody.create(json, MediaType.get("application/json")));
        if (token != null) {
            builder.header("Authorization", "Token " + token);
        }
        // try-with-resources closes the response. An empty body yields an empty JsonObject, and a
        // body that is not a JSON object throws.
        try (Response response = HTTP.newCall(builder.build()).execute()) {
            String body = response.body().string();
            return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }
    }
}
