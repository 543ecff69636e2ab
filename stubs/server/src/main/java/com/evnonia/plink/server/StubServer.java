/*
 * Stand-in for the app's backend (api/PlinkService and the sockets of api/ws), written for the
 * tests and the start command. It keeps everything in memory: what the app sends is stored and
 * later answers are built from it.
 */
package com.evnonia.plink.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Starts the stand-in server on the loopback address at a free port. The app reaches it through
 * the system property {@code plink.api.url} (see {@link #PROPERTY}).
 */
public final class StubServer {

    /** The property that ApiFactory and SocketsManager read for the base URL. */
    public static final String PROPERTY = "plink.api.url";
    /** The property that ApiFactory reads for Giphy's base URL; this server stands in for it too. */
    public static final String GIPHY_PROPERTY = "plink.giphy.url";

    private final MockWebServer web = new MockWebServer();
    private final Store store = new Store();
    private final Sockets sockets = new Sockets(store);
    private final Router router = new Router();
    /** "METHOD /path" of every request, in order of arrival. */
    private final List<String> seen = java.util.Collections.synchronizedList(new ArrayList<>());

    private StubServer() {
        UsersApi.register(router, store, sockets);
        FeedApi.register(router, store, sockets);
        ChatApi.register(router, store, sockets);
        MiscApi.register(router, store);
        GiphyApi.register(router, store);
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // mockwebserver keeps every request for takeRequest(); the state is kept in Store.
                web.takeRequest(0, TimeUnit.SECONDS);
                seen.add(request.getMethod() + " " + request.getRequestUrl().encodedPath());
                return handle(request);
            }
        });
    }

    /** Starts a server on the loopback address at a free port. */
    public static StubServer start() throws IOException {
        StubServer server = new StubServer();
        server.web.start(InetAddress.getLoopbackAddress(), 0);
        server.store.base = server.web.url("/");
        return server;
    }

    /** Base URL with a trailing slash, the value for {@link #PROPERTY}. */
    public String url() {
        return web.url("/").toString();
    }

    /** "METHOD /path" of every request so far, in order of arrival. */
    public List<String> requests() {
        synchronized (seen) {
            return new ArrayList<>(seen);
        }
    }

    /** The last code sent to this phone number, or null. */
    public String codeFor(String phone) {
        synchronized (store) {
            return store.codes.get(phone);
        }
    }

    /**
     * The token that the desktop app showing this QR code signs in with once a phone scanned it,
     * or null.
     */
    public String desktopToken(String code) {
        synchronized (store) {
            for (Map.Entry<String, String> e : store.desktops.entrySet()) {
                if (e.getValue().equals(code)) {
                    return e.getKey();
                }
            }
            return null;
        }
    }

    /**
     * Puts a clip into the user's Xbox account, as Xbox Live would hold it: the video is served
     * from this server. Answers the video's URL.
     */
    public String addXboxClip(String userSlug, String name, byte[] video) {
        synchronized (store) {
            String id = store.newSlug();
            store.media.put(id + "/clip.mp4", new Req.Raw("video/mp4", video));
            String link = web.url("/media/" + id + "/clip.mp4").toString();
            store.xboxClips.computeIfAbsent(userSlug, k -> new java.util.ArrayList<>()).add(Req.obj(
                    "clip_name", name, "video_link", link, "video_size", video.length,
                    "duration", Math.round(Store.probe(video)[2])));
            return link;
        }
    }

    /**
     * Takes a clip that {@link #addXboxClip} put here off Xbox Live, as when it has expired there:
     * the user's list still shows it, and its video's URL answers 404.
     */
    public void expireXboxClip(String link) {
        synchronized (store) {
            store.media.remove(link.substring(web.url("/media/").toString().length()));
        }
    }

    /**
     * Does in the game what a verification asked of the player (the stand-in has no game behind
     * it): the account waiting on the player is verified and its owner told. False when none waits.
     */
    public boolean verifyInGame(String platform, String player) {
        synchronized (store) {
            return UsersApi.verifyInGame(store, sockets, platform, player);
        }
    }

    public void shutdown() throws IOException {
        sockets.closeAll();
        web.shutdown();
    }

    /** The play sessions reports (game_session_report bodies) the user's app sent, as JSON. */
    public String playtimeOf(String user) {
        synchronized (store) {
            return Req.arr(Store.listOf(store.playtime, user)).toString();
        }
    }

    /** Starts the server, prints its base URL and runs until the process is stopped. */
    public static void main(String[] args) throws Exception {
        StubServer server = start();
        System.out.println("Stand-in API server: " + server.url());
        System.out.println("Point the app at it with -D" + PROPERTY + "=" + server.url()
                + " -D" + GIPHY_PROPERTY + "=" + server.url());
        Thread.currentThread().join();
    }

    private MockResponse handle(RecordedRequest request) {
        Req req = new Req(request);
        try {
            synchronized (store) {
                req.user = store.userForToken(req.token());
            }
            String path = req.url.encodedPath();
            if (path.startsWith("/wss/")) {
                if (req.user == null) {
                    throw Req.error(401, "not_authenticated", "Authentication credentials were not provided.");
                }
                return sockets.upgrade(path.substring("/wss/".length()), req.user, req.token());
            }
            Router.Match match = router.find(req.method, path);
            if (match == null) {
                throw Req.error(404, "not_found", "Not found.");
            }
            req.vars = match.vars;
            if (!match.route.open && req.user == null) {
                throw Req.error(401, "not_authenticated", "Authentication credentials were not provided.");
            }
            Object result;
            synchronized (store) {
                result = match.route.handler.handle(req);
            }
            return toResponse(result);
        } catch (Req.HttpError e) {
            JsonObject detail = new JsonObject();
            detail.addProperty("code", e.code);
            detail.addProperty("text", e.getMessage());
            JsonObject body = new JsonObject();
            body.add("detail", detail);
            return json(e.status, body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return json(500, Req.obj("detail", Req.obj("code", "server_error", "text", String.valueOf(e))));
        }
    }

    private static MockResponse toResponse(Object result) {
        if (result == null) {
            return new MockResponse().setResponseCode(204);
        }
        if (result instanceof Req.Raw) {
            Req.Raw raw = (Req.Raw) result;
            return new MockResponse().setResponseCode(200)
                    .setHeader("Content-Type", raw.contentType)
                    .setBody(new okio.Buffer().write(raw.bytes));
        }
        return json(200, (JsonElement) result);
    }

    private static MockResponse json(int status, JsonElement body) {
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json")
                .setBody(body.toString());
    }

    /** Routes by method and path pattern; {name} matches one path segment. */
    static final class Router {

        interface Handler {
            Object handle(Req req);
        }

        static final class Route {
            final String method;
            final String[] parts;
            final boolean open;
            final Handler handler;

            Route(String method, String pattern, boolean open, Handler handler) {
                this.method = method;
                this.parts = pattern.split("/", -1);
                this.open = open;
                this.handler = handler;
            }
        }

        static final class Match {
            final Route route;
            final Map<String, String> vars;

            Match(Route route, Map<String, String> vars) {
                this.route = route;
                this.vars = vars;
            }
        }

        private final List<Route> routes = new ArrayList<>();

        /** A route that needs a valid token. */
        void add(String method, String pattern, Handler handler) {
            routes.add(new Route(method, pattern, false, handler));
        }

        /** A route open to callers without a token. */
        void open(String method, String pattern, Handler handler) {
            routes.add(new Route(method, pattern, true, handler));
        }

        Match find(String method, String path) {
            String[] segments = path.split("/", -1);
            for (Route route : routes) {
                if (!route.method.equals(method) || route.parts.length != segments.length) {
                    continue;
                }
                Map<String, String> vars = new HashMap<>();
                boolean ok = true;
                for (int i = 0; i < segments.length && ok; i++) {
                    String part = route.parts[i];
                    if (part.startsWith("{") && part.endsWith("}") && !segments[i].isEmpty()) {
                        vars.put(part.substring(1, part.length() - 1), Req.decode(segments[i]));
                    } else {
                        ok = part.equals(segments[i]);
                    }
                }
                if (ok) {
                    return new Match(route, vars);
                }
            }
            return null;
        }
    }
}
