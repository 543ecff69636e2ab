package com.evnonia.plink.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The stand-in server on its own, over plain HTTP and websockets. */
public class StubServerTest {

    private final OkHttpClient client = new OkHttpClient();
    private StubServer server;

    @Before
    public void start() throws IOException {
        server = StubServer.start();
    }

    @After
    public void stop() throws IOException {
        server.shutdown();
    }

    private Response call(String method, String path, String token, String json) throws IOException {
        Request.Builder builder = new Request.Builder().url(server.url() + path)
                .method(method, json == null ? null : RequestBody.create(json, MediaType.get("application/json")));
        if (token != null) {
            builder.header("Authorization", "Token " + token);
        }
        return client.newCall(builder.build()).execute();
    }

    private JsonObject json(String method, String path, String token, String body) throws IOException {
        try (Response response = call(method, path, token, body)) {
            assertEquals(200, response.code());
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    @Test
    public void keepsWhatARegisteredUserPosts() throws IOException {
        JsonObject registered = json("POST", "register_temporary/", null, "{\"system_languages\":\"en\"}");
        String token = registered.get("token").getAsString();
        String slug = registered.getAsJsonObject("user").get("slug").getAsString();

        String post = json("POST", "new_feed/", token, "{\"content\":\"Hello\",\"show_comments\":true}")
                .get("slug").getAsString();
        JsonObject read = json("GET", "post/" + post + "/?new_feed=1", token, null);

        assertEquals("Hello", read.get("content").getAsString());
        assertEquals(slug, read.getAsJsonObject("owner").get("slug").getAsString());
        assertEquals(post, json("GET", "new_feed/", token, null).getAsJsonArray("results")
                .get(0).getAsJsonObject().get("slug").getAsString());
    }

    @Test
    public void answers401WithoutATokenAnd404ForUnknownPaths() throws IOException {
        String token = json("POST", "register_temporary/", null, "{}").get("token").getAsString();
        try (Response response = call("GET", "user/", "wrong", null)) {
            assertEquals(401, response.code());
            assertTrue(response.body().string().contains("\"detail\""));
        }
        try (Response response = call("GET", "no_such_thing/", token, null)) {
            assertEquals(404, response.code());
        }
    }

    @Test
    public void activatesThePhoneCodeItSent() throws IOException {
        call("POST", "send_code/", null, "{\"phone\":\"+15550123\"}").close();
        try (Response wrong = call("POST", "activate_code/", null, "{\"phone\":\"+15550123\",\"code\":\"1\"}")) {
            assertEquals(400, wrong.code());
        }
        JsonObject activated = json("POST", "activate_code/", null,
                "{\"phone\":\"+15550123\",\"code\":\"" + server.codeFor("+15550123") + "\"}");
        assertEquals(activated.get("slug").getAsString(),
                json("GET", "user/", activated.get("token").getAsString(), null).get("slug").getAsString());
    }

    @Test
    public void pushesNewMessagesAndCommentsToTheSockets() throws Exception {
        JsonObject a = json("POST", "register_temporary/", null, "{}");
        String token = a.get("token").getAsString();
        String squad = json("POST", "squad/", token, "{\"name\":\"Team\"}").get("slug").getAsString();
        String post = json("POST", "new_feed/", token, "{\"content\":\"Hi\"}").get("slug").getAsString();

        BlockingQueue<String> frames = new LinkedBlockingQueue<>();
        CountDownLatch open = new CountDownLatch(2);
        WebSocketListener listener = new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                open.countDown();
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                frames.add(text);
            }
        };
        WebSocket chat = client.newWebSocket(new Request.Builder().url(server.url() + "wss/chat/" + squad + "/")
                .header("Authorization", "Token " + token).build(), listener);
        WebSocket comments = client.newWebSocket(new Request.Builder().url(server.url() + "wss/post/" + post + "/")
                .header("Authorization", "Token " + token).build(), listener);
        assertTrue(open.await(10, TimeUnit.SECONDS));

        json("POST", "squad/" + squad + "/messages/", token, "{\"content\":\"yo\",\"client_nonce\":\"7\"}");
        JsonObject message = JsonParser.parseString(frames.poll(10, TimeUnit.SECONDS)).getAsJsonObject();
        assertEquals("new_message", message.get("type").getAsString());
        assertEquals("yo", message.getAsJsonObject("message").get("content").getAsString());

        json("POST", "post/" + post + "/comments/", token, "{\"content\":\"nice\"}");
        JsonObject comment = JsonParser.parseString(frames.poll(10, TimeUnit.SECONDS)).getAsJsonObject();
        assertEquals("new_comment", comment.get("type").getAsString());
        assertEquals("nice", comment.getAsJsonObject("content").get("content").getAsString());

        chat.close(1000, null);
        comments.close(1000, null);
    }
}
