/*
 * Part of the stand-in for the app's backend, written for the tests and the start command: the
 * websockets of api/ws/SocketsManager ("chat/", "chat/{squad}/", "post/{slug}/"), which get the
 * message types that SocketsApi parses when the matching change happens.
 */
package com.evnonia.plink.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

/** The open sockets, by destination and user. */
final class Sockets {

    /** Handles a frame that the app sends up a socket (SocketReq: method, path, payload). */
    interface Inbound {
        void handle(String user, JsonObject frame);
    }

    private static final class Conn {
        final String destination;
        final String user;
        final String token;
        WebSocket socket;
        /** Frames sent before the server's side of the socket opened. */
        final List<String> pending = new ArrayList<>();

        Conn(String destination, String user, String token) {
            this.destination = destination;
            this.user = user;
            this.token = token;
        }

        /** The app may see the socket open before the server does: frames wait for the server's side. */
        synchronized void send(String text) {
            if (socket == null) {
                pending.add(text);
            } else {
                socket.send(text);
            }
        }

        synchronized void open(WebSocket webSocket) {
            socket = webSocket;
            for (String text : pending) {
                socket.send(text);
            }
            pending.clear();
        }
    }

    private final Store store;
    private final List<Conn> conns = new CopyOnWriteArrayList<>();
    Inbound inbound;

    Sockets(Store store) {
        this.store = store;
    }

    /** The answer that upgrades the request to a socket at the destination ("chat/x/"). */
    MockResponse upgrade(String destination, String user, String token) {
        synchronized (store) {
            String[] parts = destination.split("/");
            if (!destination.endsWith("/") || parts.length > 2
                    || !"chat".equals(parts[0]) && !("post".equals(parts[0]) && parts.length == 2)) {
                throw Req.error(404, "not_found", "Not found.");
            }
            if ("chat".equals(parts[0]) && parts.length == 2) {
                store.readableSquad(parts[1], user);
            }
        }
        Conn conn = new Conn(destination, user, token);
        // Held from the upgrade answer on, so a frame for it is not lost while the server opens it.
        conns.add(conn);
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                conn.open(webSocket);
                synchronized (store) {
                    store.onlineUsers.add(user);
                    presence(conn, "user_has_connected_to_squad");
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                synchronized (store) {
                    try {
                        inbound.handle(user, JsonParser.parseString(text).getAsJsonObject());
                    } catch (RuntimeException e) {
                        System.out.println("[stand-in server] socket frame not handled: " + e.getMessage());
                    }
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                drop(conn);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                drop(conn);
            }
        });
    }

    private void drop(Conn conn) {
        synchronized (store) {
            if (conns.remove(conn)) {
                boolean still = false;
                for (Conn c : conns) {
                    still |= c.user.equals(conn.user);
                }
                if (!still) {
                    store.onlineUsers.remove(conn.user);
                }
                presence(conn, "user_has_disconnected_from_squad");
            }
        }
    }

    /** Whether a socket opened with this token is open. */
    boolean holds(String token) {
        for (Conn c : conns) {
            if (c.token.equals(token)) {
                return true;
            }
        }
        return false;
    }

    /** Tells the others on a squad's socket that the user came or left. */
    private void presence(Conn conn, String type) {
        if (conn.destination.startsWith("chat/") && conn.destination.length() > "chat/".length()) {
            JsonObject frame = Req.obj("type", type, "content", Req.obj("user", conn.user));
            for (Conn c : conns) {
                if (c.destination.equals(conn.destination) && !c.user.equals(conn.user)) {
                    c.send(frame.toString());
                }
            }
        }
    }

    /**
     * Sends the frame to the squad's own sockets and to the general "chat/" socket of each member;
     * one socket of a user gets it once.
     */
    void toSquad(String squad, JsonObject frame, String exceptUser) {
        String own = "chat/" + squad + "/";
        for (Conn c : conns) {
            if (c.user.equals(exceptUser)) {
                continue;
            }
            if (c.destination.equals(own)
                    || c.destination.equals("chat/") && Store.setOf(store.members, squad).contains(c.user)) {
                c.send(frame.toString());
            }
        }
    }

    /** Sends the frame to everyone watching the post. */
    void toPost(String post, JsonObject frame) {
        String own = "post/" + post + "/";
        for (Conn c : conns) {
            if (c.destination.equals(own)) {
                c.send(frame.toString());
            }
        }
    }

    /** Sends the frame to every "chat/" socket of the user. */
    void toUser(String user, JsonObject frame) {
        for (Conn c : conns) {
            if (c.destination.equals("chat/") && c.user.equals(user)) {
                c.send(frame.toString());
            }
        }
    }

    void closeAll() {
        for (Conn c : conns) {
            if (c.socket != null) {
                c.socket.close(1001, "server stopped");
            }
        }
        conns.clear();
    }
}
