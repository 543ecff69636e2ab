/*
 * Part of the stand-in for the app's backend, written for the tests and the start command:
 * squads (group chats and one-to-one chats), their members, invitations and messages, read marks,
 * typing and reactions, by HTTP and by the "chat/" sockets.
 */
package com.evnonia.plink.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Squads and messages. */
final class ChatApi {

    private ChatApi() {
    }

    /** The link shape that TabsActivity opens as an invitation. */
    private static final String INVITE_LINK = "https://app.example/invite/";

    static void register(StubServer.Router r, Store s, Sockets ws) {
        /* squad slug to the users who opened one of its invitations */
        Map<String, Set<String>> invited = new HashMap<>();
        /* squads */
        r.add("POST", "/squad/", req -> {
            JsonObject body = req.json();
            Set<String> who = new LinkedHashSet<>();
            who.add(req.user);
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                if (e.getKey().startsWith("members__")) {
                    who.add(Req.str(s.user(e.getValue().getAsString()), "slug"));
                }
            }
            boolean tetATet = Req.flag(body, "tet_a_tet") && who.size() == 2;
            if (tetATet) {
                for (JsonObject existing : s.squads.values()) {
                    if (Req.flag(existing, "tet_a_tet") && Store.setOf(s.members, Req.str(existing, "slug")).equals(who)) {
                        return s.squadView(existing, req.user);
                    }
                }
            }
            String slug = s.newSlug();
            JsonObject squad = Req.obj("slug", slug, "name", Req.str(body, "name"), "owner", req.user,
                    "created", Store.now(), "tet_a_tet", tetATet, "is_open", false,
                    "platform", Req.str(body, "platform"),
                    "include_in_hubs", Req.flag(body, "include_in_hubs"), "avatar", null);
            if (Req.str(body, "game") != null) {
                squad.add("game", MiscApi.game(s, Req.str(body, "game")));
            }
            saveAvatar(s, req, squad);
            s.squads.put(slug, squad);
            s.members.put(slug, who);
            for (String member : who) {
                s.notify(member, req.user, "squad_add", null, null, slug);
            }
            return s.squadView(squad, req.user);
        });
        r.add("GET", "/squad/", req -> Store.page(squadsOf(s, req.user, req.query("name"), true),
                req.queryInt("page", 1), req.queryInt("limit", 20)));
        r.add("GET", "/hub_squads/", req -> {
            // A hub's chats are the squads of its game that are shown in hubs.
            String hub = req.query("hub");
            String slugs = req.query("slugs");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject squad : squadsOf(s, req.user, req.query("name"), false)) {
                if ((hub == null || hub.equals(Req.str(squad.getAsJsonObject("game"), "slug")) && Req.flag(squad, "include_in_hubs"))
                        && (slugs == null || java.util.Arrays.asList(slugs.split(",")).contains(Req.str(squad, "slug")))) {
                    list.add(squad);
                }
            }
            return Store.page(list, req.queryInt("page", 1), req.queryInt("limit", 20));
        });
        r.add("GET", "/popular_squads/", req -> {
            List<JsonObject> list = squadsOf(s, req.user, null, false);
            list.removeIf(squad -> Req.flag(squad, "is_member"));
            return Store.page(list, req.queryInt("page", 1), req.queryInt("limit", 20));
        });
        r.add("GET", "/squad/{slug}/", req -> s.squadView(s.squad(req.var("slug")), req.user));
        r.add("PATCH", "/squad/{slug}/", req -> {
            JsonObject squad = s.memberSquad(req.var("slug"), req.user);
            String name = Req.str(req.json(), "name");
            if (req.json().has("name") && (name == null || name.trim().isEmpty())) {
                throw Req.error(400, "name_required", "Enter a squad name.");
            }
            for (String key : new String[]{"name", "platform", "include_in_hubs", "tet_a_tet"}) {
                if (req.json().has(key)) {
                    squad.add(key, req.json().get(key));
                }
            }
            saveAvatar(s, req, squad);
            return s.squadView(squad, req.user);
        });
        r.add("DELETE", "/squad/{slug}/", req -> {
            JsonObject squad = s.memberSquad(req.var("slug"), req.user);
            if (!req.user.equals(Req.str(squad, "owner"))) {
                throw Req.error(403, "forbidden", "Only the owner can delete the squad.");
            }
            s.squads.remove(req.var("slug"));
            s.members.remove(req.var("slug"));
            s.messages.remove(req.var("slug"));
            return null;
        });
        r.add("PATCH", "/squad/{slug}/membership/", req -> {
            s.memberSquad(req.var("slug"), req.user);
            JsonObject flags = s.memberships.computeIfAbsent(req.var("slug"), k -> new HashMap<>())
                    .computeIfAbsent(req.user, k -> new JsonObject());
            for (Map.Entry<String, JsonElement> e : req.json().entrySet()) {
                flags.add(e.getKey(), e.getValue());
            }
            return null;
        });

        /* members and invitations */
        r.add("GET", "/squad/{slug}/members/", req -> {
            s.squad(req.var("slug"));
            String name = req.query("username");
            List<JsonObject> list = new ArrayList<>();
            for (String member : Store.setOf(s.members, req.var("slug"))) {
                String username = Req.str(s.user(member), "username");
                if (name == null || username != null && username.toLowerCase().contains(name.toLowerCase())) {
                    list.add(Req.obj("user", s.simpleUser(member)));
                }
            }
            return Store.page(list, req.queryInt("page", 1), req.queryInt("limit", 20));
        });
        r.add("POST", "/squad/{slug}/members/", req -> {
            JsonArray slugs = req.json().getAsJsonArray("member_slugs");
            JsonObject target = s.squad(req.var("slug"));
            // One who holds an invitation (or sees an open squad) may add only themselves.
            boolean self = slugs != null && slugs.size() == 1 && req.user.equals(slugs.get(0).getAsString());
            if (!self || !Store.setOf(invited, req.var("slug")).contains(req.user)
                    && !Req.flag(target, "is_open") && !Req.flag(target, "include_in_hubs")) {
                s.memberSquad(req.var("slug"), req.user);
            }
            for (JsonElement e : slugs == null ? new JsonArray() : slugs) {
                join(s, ws, req.var("slug"), Req.str(s.user(e.getAsString()), "slug"), req.user);
            }
            return null;
        });
        r.add("DELETE", "/squad/{slug}/members/{member}/", req -> {
            JsonObject squad = s.memberSquad(req.var("slug"), req.user);
            if (!req.var("member").equals(req.user) && !req.user.equals(Req.str(squad, "owner"))) {
                throw Req.error(403, "forbidden", "Only the owner can remove other members.");
            }
            Store.setOf(s.members, req.var("slug")).remove(req.var("member"));
            return null;
        });
        r.add("POST", "/squad/{slug}/invitations/", req -> {
            JsonObject squad = s.memberSquad(req.var("slug"), req.user);
            // invitation links take letters and digits only (TabsActivity's INVITE_PATTERN)
            String id = s.newSlug().replace("-", "");
            s.invites.put(id, req.var("slug"));
            String url = INVITE_LINK + id;
            return Req.obj("url", url, "squad", s.squadView(squad, req.user));
        });
        r.add("GET", "/invitation/{id}/", req -> {
            String squad = s.invites.get(req.var("id"));
            if (squad == null) {
                throw Req.error(404, "not_found", "This invitation is not valid.");
            }
            Store.setOf(invited, squad).add(req.user);
            return Req.obj("url", INVITE_LINK + req.var("id"), "squad", s.squadView(s.squad(squad), req.user));
        });

        /* messages */
        r.add("GET", "/squad/{slug}/messages/", req -> {
            s.readableSquad(req.var("slug"), req.user);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : Store.listOf(s.messages, req.var("slug"))) {
                list.add(0, s.messageView(m, req.user));
            }
            return Store.cursorPage(list, req.query("after"), req.queryInt("limit", 20));
        });
        r.add("POST", "/squad/{slug}/messages/", req -> {
            JsonObject body = req.json();
            JsonArray images = new JsonArray();
            for (Req.Part part : req.parts().values()) {
                if (part.fileName != null) {
                    images.add(s.image(req, part));
                }
            }
            JsonObject m = send(s, ws, req.var("slug"), req.user, body, images);
            return s.messageView(m, req.user);
        });
        r.add("PATCH", "/message/{slug}/", req -> {
            JsonObject m = message(s, req.var("slug"));
            if (!req.user.equals(Req.str(m, "sender"))) {
                throw Req.error(403, "forbidden", "This is not your message.");
            }
            m.addProperty("content", Req.str(req.json(), "content"));
            ws.toSquad(Req.str(m, "squad"), Req.obj("type", "update_message", "message", s.messageView(m, null)), null);
            return s.messageView(m, req.user);
        });
        r.add("DELETE", "/message/{slug}/", req -> {
            JsonObject m = message(s, req.var("slug"));
            if (!req.user.equals(Req.str(m, "sender"))) {
                throw Req.error(403, "forbidden", "This is not your message.");
            }
            Store.listOf(s.messages, Req.str(m, "squad")).remove(m);
            return null;
        });
        r.add("POST", "/squad/{squad}/batch_was_read/", req -> {
            readBatch(s, ws, req.var("squad"), req.user, req.json().getAsJsonArray("message_slugs"));
            return null;
        });
        r.add("POST", "/mark_messages_as_read/{slug}/", req -> {
            JsonArray slugs = new JsonArray();
            for (JsonObject m : Store.listOf(s.messages, req.var("slug"))) {
                slugs.add(Req.str(m, "slug"));
            }
            readBatch(s, ws, req.var("slug"), req.user, slugs);
            return null;
        });
        r.add("POST", "/keyboard_event/", req -> {
            typing(s, ws, req.user, req.json());
            return null;
        });
        r.add("POST", "/object_reactions/{type}/{object}/{reaction}/", req -> react(s, ws, req, true));
        r.add("DELETE", "/object_reactions/{type}/{object}/{reaction}/", req -> react(s, ws, req, false));
        r.add("GET", "/stickers/greeting/", req -> {
            s.memberSquad(req.query("squad"), req.user);
            return MiscApi.sticker(s, MiscApi.greetingSticker());
        });

        /* call-to-game events */
        r.add("POST", "/events/", req -> {
            JsonObject body = req.json();
            String squad = Req.str(body, "new_squad");
            s.memberSquad(squad, req.user);
            JsonArray accepted = new JsonArray();
            accepted.add(req.user);
            JsonObject event = Req.obj("slug", s.newSlug(), "squad", squad, "creator", req.user,
                    "start_time", Req.str(body, "start_time") != null ? Req.str(body, "start_time") : Store.now(),
                    "game", MiscApi.game(s, Req.str(body, "new_game")),
                    "accepted_users", accepted, "declined_users", new JsonArray());
            s.squad(squad).add("event", event);
            return event;
        });
        r.add("PATCH", "/event/{slug}/", req -> {
            for (JsonObject squad : s.squads.values()) {
                JsonObject event = squad.has("event") && squad.get("event").isJsonObject()
                        ? squad.getAsJsonObject("event") : null;
                if (event != null && req.var("slug").equals(Req.str(event, "slug"))) {
                    boolean yes = Req.flag(req.json(), "result") || Req.flag(req.json(), "new_result");
                    event.getAsJsonArray("accepted_users").remove(new com.google.gson.JsonPrimitive(req.user));
                    event.getAsJsonArray("declined_users").remove(new com.google.gson.JsonPrimitive(req.user));
                    event.getAsJsonArray(yes ? "accepted_users" : "declined_users").add(req.user);
                    return event;
                }
            }
            throw Req.error(404, "not_found", "Event not found.");
        });

        /* frames that the app sends up a squad socket */
        ws.inbound = (user, frame) -> {
            String path = Req.str(frame, "path");
            if (path == null) {
                return;
            }
            String[] parts = path.split("/");
            if (path.endsWith("/messages/") && parts.length >= 3) {
                send(s, ws, parts[2], user, frame.getAsJsonObject("message"), new JsonArray());
            } else if (path.endsWith("/batch_was_read/") && parts.length >= 3) {
                JsonObject data = frame.getAsJsonObject("data");
                readBatch(s, ws, parts[2], user, data == null ? null : data.getAsJsonArray("message_slugs"));
            } else if (path.equals("/keyboard_event/")) {
                typing(s, ws, user, frame.getAsJsonObject("typing"));
            }
        };
    }

    /** Stores a new message (NewMessageDto or MessageDto fields) and pushes it as new_message. */
    private static JsonObject send(Store s, Sockets ws, String squad, String user, JsonObject body, JsonArray images) {
        s.memberSquad(squad, user);
        JsonObject m = Req.obj("slug", s.newSlug(), "squad", squad, "sender", user, "type", "normal",
                "content", Req.str(body, "content"), "client_nonce", Req.str(body, "client_nonce"),
                "created", Store.now());
        m.add("image_attachments", images);
        JsonArray previews = FeedApi.attachments(body, "new_preview_attachments");
        m.add("preview_attachments", previews.size() > 0 ? previews : FeedApi.attachments(body, "preview_attachments"));
        m.add("attachments", attachments(s, user, FeedApi.attachments(body, "new_attachments")));
        Store.listOf(s.messages, squad).add(m);
        Store.setOf(s.readers, Req.str(m, "slug")).add(user);
        ws.toSquad(squad, Req.obj("type", "new_message", "message", s.messageView(m, null)), null);
        return m;
    }

    /**
     * The new_attachments (new_content_type, new_content_object) as the attachments the app reads:
     * a user as its contact card, a message as the forwarded message, a sticker as the sticker,
     * others by their slug.
     */
    private static JsonArray attachments(Store s, String user, JsonArray added) {
        JsonArray out = new JsonArray();
        for (JsonElement e : added) {
            String type = Req.str(e.getAsJsonObject(), "new_content_type");
            String object = Req.str(e.getAsJsonObject(), "new_content_object");
            JsonObject content = "user".equals(type) ? s.simpleUser(Req.str(s.user(object), "slug"))
                    : "message".equals(type) ? s.messageView(message(s, object), user)
                    : "sticker".equals(type) ? MiscApi.sticker(s, object) : Req.obj("slug", object);
            out.add(Req.obj("content_type", type, "content_object", content));
        }
        return out;
    }

    private static void readBatch(Store s, Sockets ws, String squad, String user, JsonArray slugs) {
        s.memberSquad(squad, user);
        JsonArray read = new JsonArray();
        for (JsonElement e : slugs == null ? new JsonArray() : slugs) {
            if (Store.setOf(s.readers, e.getAsString()).add(user)) {
                read.add(e.getAsString());
            }
        }
        if (read.size() > 0) {
            ws.toSquad(squad, Req.obj("type", "messages_batch_read",
                    "content", Req.obj("message_slugs", read)), user);
        }
    }

    /** Typing (event typing_start or typing_stop, squad) pushed to the squad's other members. */
    private static void typing(Store s, Sockets ws, String user, JsonObject typing) {
        String squad = Req.str(typing, "squad");
        s.memberSquad(squad, user);
        ws.toSquad(squad, Req.obj("type", "typing", "typing", Req.obj("event", Req.str(typing, "event"),
                "user", user, "squad", squad)), user);
    }

    private static Object react(Store s, Sockets ws, Req req, boolean add) {
        String object = req.var("object");
        Set<String> who = s.reactions.computeIfAbsent(object, k -> new LinkedHashMap<>())
                .computeIfAbsent(req.var("reaction"), k -> new LinkedHashSet<>());
        if (add) {
            who.add(req.user);
        } else {
            who.remove(req.user);
        }
        if ("message".equals(req.var("type"))) {
            JsonObject m = message(s, object);
            ws.toSquad(Req.str(m, "squad"), Req.obj("type", "update_message_reactions",
                    "message", Req.obj("object_slug", object, "reaction_type", req.var("reaction"),
                            "count", who.size())), null);
        }
        return null;
    }

    /** Adds the user to the squad with a joined_squad message. */
    private static void join(Store s, Sockets ws, String squad, String user, String addedBy) {
        if (Store.setOf(s.members, squad).add(user)) {
            JsonObject m = Req.obj("slug", s.newSlug(), "squad", squad, "sender", user,
                    "type", "joined_squad", "added_by", addedBy, "content", null, "created", Store.now());
            Store.listOf(s.messages, squad).add(m);
            ws.toSquad(squad, Req.obj("type", "new_message", "message", s.messageView(m, null)), null);
            s.notify(user, addedBy, "squad_add", null, null, squad);
        }
    }

    private static JsonObject message(Store s, String slug) {
        for (List<JsonObject> list : s.messages.values()) {
            for (JsonObject m : list) {
                if (slug.equals(Req.str(m, "slug"))) {
                    return m;
                }
            }
        }
        throw Req.error(404, "not_found", "Message not found.");
    }

    /** The user's squads (or the open, non one-to-one ones), newest activity first. */
    private static List<JsonObject> squadsOf(Store s, String user, String name, boolean own) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject squad : s.squads.values()) {
            String slug = Req.str(squad, "slug");
            boolean member = Store.setOf(s.members, slug).contains(user);
            String squadName = Req.str(squad, "name");
            if ((own ? member : !Req.flag(squad, "tet_a_tet"))
                    && (name == null || squadName != null && squadName.toLowerCase().contains(name.toLowerCase()))) {
                list.add(0, s.squadView(squad, user));
            }
        }
        return list;
    }

    private static void saveAvatar(Store s, Req req, JsonObject squad) {
        for (Map.Entry<String, Req.Part> e : req.parts().entrySet()) {
            if (e.getValue().fileName != null) {
                squad.addProperty(e.getKey().equals("background") ? "background" : "avatar",
                        s.saveMedia(req, e.getValue()));
            }
        }
    }
}
