/*
 * Part of the stand-in for the app's backend, written for the tests and the start command: the
 * in-memory state (users, tokens, posts, squads, messages, ...) and the JSON views of it in the
 * shapes of the app's DTOs. Callers hold the Store's lock.
 */
package com.evnonia.plink.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Everything the server knows. Records are JSON objects in the DTOs' shape; members whose name
 * starts with "_" are the server's own and never leave it.
 */
final class Store {

    private final SecureRandom random = new SecureRandom();

    final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** token to user slug */
    final Map<String, String> tokens = new HashMap<>();
    /** token to its session record (slug, created, ip_address, user_agent) */
    final Map<String, JsonObject> sessions = new LinkedHashMap<>();
    /** token of each desktop app signed in by QR code to that code */
    final Map<String, String> desktops = new LinkedHashMap<>();
    /** phone number to the last code sent */
    final Map<String, String> codes = new HashMap<>();
    /** phone number to its user, once activated */
    final Map<String, String> phoneOwners = new HashMap<>();
    /** phone number to the user who asked for its code */
    final Map<String, String> phoneRequesters = new HashMap<>();
    /** "provider:id" of a social login to its user */
    final Map<String, String> logins = new HashMap<>();
    final Map<String, List<JsonObject>> devices = new HashMap<>();
    final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    final Map<String, Set<String>> follows = new HashMap<>();
    final Map<String, Set<String>> favorites = new HashMap<>();
    final Map<String, Set<String>> blocks = new HashMap<>();
    final Map<String, JsonObject> posts = new LinkedHashMap<>();
    /** post slug to (user slug to like slug) */
    final Map<String, Map<String, String>> postLikes = new HashMap<>();
    final Map<String, Set<String>> hiddenPosts = new HashMap<>();
    final Map<String, Set<String>> hiddenSuggestions = new HashMap<>();
    /** clip slug to the users who watched it */
    final Map<String, Set<String>> viewers = new HashMap<>();
    final Map<String, List<JsonObject>> comments = new HashMap<>();
    /** comment or message slug to (reaction slug to the users who gave it) */
    final Map<String, Map<String, Set<String>>> reactions = new HashMap<>();
    final Map<String, JsonObject> squads = new LinkedHashMap<>();
    final Map<String, Set<String>> members = new HashMap<>();
    /** squad slug to (member slug to its membership flags: muted, favorite) */
    final Map<String, Map<String, JsonObject>> memberships = new HashMap<>();
    final Map<String, List<JsonObject>> messages = new HashMap<>();
    /** message slug to the users who read it */
    final Map<String, Set<String>> readers = new HashMap<>();
    final Map<String, String> invites = new HashMap<>();
    final Map<String, List<JsonObject>> notifications = new HashMap<>();
    final Map<String, Req.Raw> media = new HashMap<>();
    /** user slug to the clips of their Xbox account (the stand-in has no Xbox Live behind it) */
    final Map<String, List<JsonObject>> xboxClips = new HashMap<>();
    final Map<String, JsonObject> commercial = new HashMap<>();
    /** user slug to the slugs of the games they play */
    final Map<String, Set<String>> games = new HashMap<>();
    /** "user:game:kind" to the stats kept for a user's game (kind full or plink) */
    final Map<String, JsonObject> gameStats = new HashMap<>();
    /** user slug to the slugs of their games hidden from matching */
    final Map<String, Set<String>> matchingOff = new HashMap<>();
    /** user slug to the slugs of their successful matches they have seen */
    final Map<String, Set<String>> matchesSeen = new HashMap<>();
    /** user slug to the play sessions the app reported */
    final Map<String, List<JsonObject>> playtime = new HashMap<>();
    /**
     * game slug to the game the server knows (slug, name, platform, genres, _package of its Android
     * app); a slug that arrives unknown joins with its slug as its name
     */
    final Map<String, JsonObject> catalogue = new LinkedHashMap<>();
    /** "user:game" to the ids a game subscription carried (nickname, username, brawlhalla_id) */
    final Map<String, JsonObject> gameIds = new HashMap<>();
    /** "user:game:kind" to every version of those stats the user sent, oldest first, with its _time */
    final Map<String, List<JsonObject>> statsHistory = new HashMap<>();
    /** gift transaction slug to the gift sent (slug, created, opened, _gift, _from, _to, _content_type, _content_object) */
    final Map<String, JsonObject> giftTransactions = new LinkedHashMap<>();
    /** promo code slug to its record (PromocodeDto shape without the owner; _owner for a referral code) */
    final Map<String, JsonObject> promocodes = new LinkedHashMap<>();
    /** "game:a:b" to the match record of two users */
    final Map<String, JsonObject> matchKeys = new LinkedHashMap<>();
    /** match slug to (user slug to their answer) */
    final Map<String, Map<String, Boolean>> matchResults = new HashMap<>();
    final List<JsonObject> reports = new ArrayList<>();
    /** Telegram authorization slug to the user who asked (null before registration) */
    final Map<String, String> telegram = new HashMap<>();
    private String publicKey;
    /** The server's base URL, for the files it serves itself. */
    okhttp3.HttpUrl base;

    /** The PEM public key of a key pair made at first use, for Telegram Passport. */
    String publicKey() {
        if (publicKey == null) {
            try {
                java.security.KeyPairGenerator generator = java.security.KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                publicKey = "-----BEGIN PUBLIC KEY-----\n"
                        + java.util.Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(
                                generator.generateKeyPair().getPublic().getEncoded())
                        + "\n-----END PUBLIC KEY-----";
            } catch (java.security.NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
        return publicKey;
    }

    /** A slug as the app's links take them (TabsActivity's SLUG_REGEXP): a UUID. */
    String newSlug() {
        return java.util.UUID.randomUUID().toString();
    }

    String newToken() {
        return hex(20);
    }

    /** A phone code of six digits, the length EnterCodeFragment takes. */
    String newCode() {
        return String.valueOf(100000 + random.nextInt(900000));
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /* users */

    String userForToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** A new user with a generated name, stored. */
    String createUser() {
        String slug = newSlug();
        JsonObject u = Req.obj("slug", slug, "username", "player" + slug.substring(0, 6) + "#" + String.format("%04d", Math.floorMod(slug.hashCode(), 10000)),
                "nickname", null, "avatar", null, "background", null, "gender", null,
                "birth_date", null, "motto", null, "personal_link", null, "country_code", null,
                "region", "OT", "role", "user", "is_active", true, "is_premium", false,
                "created", now(), "communication_type", null, "frame", null, "audio_intro", null);
        u.add("languages", new JsonArray());
        u.add("platforms", new JsonArray());
        // privacy codes as the settings screen knows them: "eo" everybody, "of" friends, "nb" nobody
        u.add("settings", Req.obj("who_can_message", "eo", "who_can_invite_to_squad", "eo",
                "who_can_mention", "eo", "who_can_call", "eo", "disable_matching_message", false));
        users.put(slug, u);
        return slug;
    }

    /** A new token and session for the user. */
    String issueToken(String slug, Req req) {
        String token = newToken();
        tokens.put(token, slug);
        sessions.put(token, Req.obj("slug", newSlug(), "created", now(),
                "ip_address", req.raw.getRequestUrl().host(),
                "user_agent", req.raw.getHeader("User-Agent")));
        return token;
    }

    JsonObject user(String slug) {
        JsonObject u = slug == null ? null : users.get(slug);
        if (u == null) {
            for (JsonObject other : users.values()) {
                if (slug != null && slug.equalsIgnoreCase(Req.str(other, "username"))) {
                    return other;
                }
            }
            throw Req.error(404, "not_found", "User not found.");
        }
        return u;
    }

    static <T> Set<T> setOf(Map<String, Set<T>> map, String key) {
        return map.computeIfAbsent(key, k -> new LinkedHashSet<>());
    }

    static <T> List<T> listOf(Map<String, List<T>> map, String key) {
        return map.computeIfAbsent(key, k -> new ArrayList<>());
    }

    boolean online(String slug) {
        return onlineUsers.contains(slug);
    }

    /** Users with an open socket; kept by Sockets. */
    final Set<String> onlineUsers = new LinkedHashSet<>();

    /** SimpleUserDto shape. */
    JsonObject simpleUser(String slug) {
        JsonObject u = user(slug);
        JsonObject s = new JsonObject();
        for (String key : new String[]{"username", "slug", "frame", "is_active", "gender", "avatar",
                "role", "is_premium"}) {
            s.add(key, u.get(key));
        }
        s.addProperty("online", online(slug));
        s.addProperty("system_online", online(slug) ? "android" : null);
        s.addProperty("last_time_online", now());
        return s;
    }

    /** UserDto shape, as seen by the viewer. */
    JsonObject fullUser(String slug, String viewer) {
        JsonObject u = user(slug).deepCopy();
        slug = Req.str(u, "slug");
        int followers = 0;
        for (Set<String> f : follows.values()) {
            if (f.contains(slug)) {
                followers++;
            }
        }
        u.addProperty("followers_count", followers);
        u.addProperty("following_count", setOf(follows, slug).size());
        u.addProperty("is_contact", viewer != null && setOf(follows, viewer).contains(slug));
        u.addProperty("favorite", viewer != null && setOf(favorites, viewer).contains(slug));
        u.addProperty("is_blocked", viewer != null && setOf(blocks, viewer).contains(slug));
        u.addProperty("online", online(slug));
        u.addProperty("games_amount", setOf(games, slug).size());
        u.addProperty("time_played", MiscApi.timePlayed(this, slug));
        if (!listOf(playtime, slug).isEmpty()) {
            u.add("last_day_statistics", MiscApi.periodStatistics(this, slug, 1));
            u.add("statistics", Req.obj("statistics_7", MiscApi.periodStatistics(this, slug, 7),
                    "statistics_14", MiscApi.periodStatistics(this, slug, 14),
                    "genre_preferences", MiscApi.genrePreferences(this, slug, 14)));
        }
        u.add("playing_game", MiscApi.playingGame(this, slug));
        int gifts = 0;
        int unopened = 0;
        for (JsonObject gift : giftTransactions.values()) {
            if (slug.equals(Req.str(gift, "_to"))) {
                gifts++;
                unopened += Req.flag(gift, "opened") ? 0 : 1;
            }
        }
        u.add("received_gifts", Req.obj("total", gifts, "not_opened", unopened));
        int unread = 0;
        for (JsonObject n : listOf(notifications, slug)) {
            if (!Req.flag(n, "is_read")) {
                unread++;
            }
        }
        u.addProperty("unread_reactions_count", unread);
        return u;
    }

    /* posts */

    JsonObject post(String slug) {
        JsonObject p = posts.get(slug);
        if (p == null) {
            throw Req.error(404, "not_found", "Post not found.");
        }
        return p;
    }

    /** PostDto shape, as seen by the viewer. */
    JsonObject postView(JsonObject stored, String viewer) {
        JsonObject p = visible(stored);
        String slug = Req.str(stored, "slug");
        Map<String, String> likes = postLikes.getOrDefault(slug, new HashMap<>());
        p.add("owner", simpleUser(Req.str(stored, "_owner")));
        p.addProperty("likes", likes.size());
        p.addProperty("your_like", likes.get(viewer));
        p.addProperty("comments_count", listOf(comments, slug).size());
        int reposts = 0;
        for (JsonObject other : posts.values()) {
            if (slug.equals(Req.str(other, "_repost_of"))) {
                reposts++;
            }
        }
        p.addProperty("reposts_count", reposts);
        p.addProperty("you_subscribed_to_owner",
                viewer != null && setOf(follows, viewer).contains(Req.str(stored, "_owner")));
        String repostOf = Req.str(stored, "_repost_of");
        if (repostOf != null) {
            // InternalLinksDeserializer reads an array of content_type/content_object entries.
            JsonObject original = posts.get(repostOf);
            JsonObject link = Req.obj("content_type", "post");
            link.add("content_object", original != null ? postView(original, viewer) : null);
            JsonArray links = new JsonArray();
            links.add(link);
            p.add("internal_links", links);
        }
        JsonObject gift = giftTransactions.get(Req.str(stored, "_gift"));
        if (gift != null) {
            JsonArray links = new JsonArray();
            links.add(Req.obj("content_type", "gifttransaction", "content_object", giftView(gift)));
            p.add("internal_links", links);
        }
        return p;
    }

    /** GiftTransactionDto shape. */
    JsonObject giftView(JsonObject stored) {
        JsonObject g = visible(stored);
        g.add("from_user", simpleUser(Req.str(stored, "_from")));
        g.add("to_user", simpleUser(Req.str(stored, "_to")));
        g.add("gift", MiscApi.gift(this, Req.str(stored, "_gift")));
        return g;
    }

    /** CommentDto shape, as seen by the viewer. */
    JsonObject commentView(JsonObject stored, String viewer) {
        JsonObject c = visible(stored);
        c.add("sender", simpleUser(Req.str(stored, "_sender")));
        c.add("likes", reactionsView(Req.str(stored, "slug"), viewer));
        return c;
    }

    /** ReactionDto list (slug, count, liked) of a comment or message. */
    JsonArray reactionsView(String objectSlug, String viewer) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Set<String>> e : reactions.getOrDefault(objectSlug, new HashMap<>()).entrySet()) {
            if (!e.getValue().isEmpty()) {
                list.add(Req.obj("slug", e.getKey(), "count", e.getValue().size(),
                        "liked", e.getValue().contains(viewer)));
            }
        }
        return list;
    }

    /* squads */

    JsonObject squad(String slug) {
        JsonObject s = squads.get(slug);
        if (s == null) {
            throw Req.error(404, "not_found", "Squad not found.");
        }
        return s;
    }

    /** A squad the user may read: theirs, or one open to all or shown in hubs. */
    JsonObject readableSquad(String slug, String user) {
        JsonObject s = squad(slug);
        if (!Req.flag(s, "is_open") && !Req.flag(s, "include_in_hubs")) {
            memberSquad(slug, user);
        }
        return s;
    }

    JsonObject memberSquad(String slug, String user) {
        JsonObject s = squad(slug);
        if (!setOf(members, slug).contains(user)) {
            throw Req.error(403, "not_member", "You are not a member of this squad.");
        }
        return s;
    }

    /** SquadDto shape, as seen by the viewer. */
    JsonObject squadView(JsonObject stored, String viewer) {
        JsonObject s = visible(stored);
        String slug = Req.str(stored, "slug");
        Set<String> who = setOf(members, slug);
        s.addProperty("members_count", who.size());
        s.addProperty("is_member", who.contains(viewer));
        // The app reads is_open as a chat that takes messages (else it hides the input): all do here.
        s.addProperty("is_open", true);
        JsonObject flags = memberships.getOrDefault(slug, new HashMap<>()).get(viewer);
        s.addProperty("muted", flags != null && Req.flag(flags, "muted"));
        s.addProperty("favorite", flags != null && Req.flag(flags, "favorite"));
        List<JsonObject> list = listOf(messages, slug);
        int unread = 0;
        for (JsonObject m : list) {
            if (!Req.str(m, "sender").equals(viewer) && !setOf(readers, Req.str(m, "slug")).contains(viewer)) {
                unread++;
            }
        }
        s.addProperty("unread_counter", unread);
        s.add("last_message", list.isEmpty() ? null : messageView(list.get(list.size() - 1), viewer));
        if (Req.flag(stored, "tet_a_tet")) {
            for (String m : who) {
                if (!m.equals(viewer)) {
                    s.add("other_member", simpleUser(m));
                }
            }
        }
        return s;
    }

    /** MessageDto shape. */
    JsonObject messageView(JsonObject stored, String viewer) {
        JsonObject m = visible(stored);
        m.add("reactions", reactionsView(Req.str(stored, "slug"), viewer));
        Set<String> read = setOf(readers, Req.str(stored, "slug"));
        read.remove(Req.str(stored, "sender"));
        m.addProperty("was_read", !read.isEmpty());
        return m;
    }

    /** A copy without the server's own members. */
    static JsonObject visible(JsonObject stored) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, com.google.gson.JsonElement> e : stored.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                copy.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return copy;
    }

    /* uploads and notifications */

    /** Keeps an upload and answers the URL it is served at. */
    String saveMedia(Req req, Req.Part part) {
        String id = newSlug();
        String fileName = part.fileName == null || part.fileName.isEmpty() ? "file" : part.fileName;
        media.put(id + "/" + fileName, new Req.Raw(part.contentType == null ? "application/octet-stream"
                : part.contentType, part.bytes));
        return req.url.newBuilder().encodedPath("/").addPathSegment("media").addPathSegment(id)
                .addPathSegment(fileName).query(null).build().toString();
    }

    /** The URL of the kept file media/{id}/{name} on this server. */
    String mediaUrl(String id, String name) {
        return base.newBuilder().addPathSegment("media").addPathSegment(id).addPathSegment(name).build().toString();
    }

    /** An Image record (image, image_width, image_height) for an uploaded picture. */
    JsonObject image(Req req, Req.Part part) {
        int width = 0;
        int height = 0;
        try {
            java.awt.image.BufferedImage picture = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(part.bytes));
            if (picture != null) {
                width = picture.getWidth();
                height = picture.getHeight();
            }
        } catch (java.io.IOException ignored) {
            // not a picture the JDK reads: its size stays unknown
        }
        return Req.obj("image", saveMedia(req, part), "image_width", width, "image_height", height);
    }

    /** A Video record (url, duration in seconds, width, height) for an uploaded video. */
    JsonObject video(Req req, Req.Part part) {
        double[] size = probe(part.bytes);
        return Req.obj("url", saveMedia(req, part), "duration", size[2], "width", (int) size[0],
                "height", (int) size[1]);
    }

    /** Width, height and length in seconds of a video, read by FFmpeg; zeros for a file it can't read. */
    static double[] probe(byte[] video) {
        try (org.bytedeco.javacv.FFmpegFrameGrabber grabber = new org.bytedeco.javacv.FFmpegFrameGrabber(
                new java.io.ByteArrayInputStream(video), video.length)) {
            grabber.start();
            return new double[]{grabber.getImageWidth(), grabber.getImageHeight(), grabber.getLengthInTime() / 1e6};
        } catch (java.io.IOException e) {
            return new double[3];
        }
    }

    /**
     * Records a notification (NotificationJsonAdapter's shape: slug, action, created, is_read,
     * payload) for the user; nobody is notified of their own doing.
     */
    void notify(String user, String from, String action, String post, String comment, String squad) {
        if (user == null || user.equals(from)) {
            return;
        }
        listOf(notifications, user).add(0, Req.obj("slug", newSlug(), "action", action,
                "created", now(), "is_read", false, "_from", from, "_post", post,
                "_comment", comment, "_squad", squad));
    }

    JsonObject notificationView(JsonObject stored, String viewer) {
        JsonObject n = visible(stored);
        JsonObject payload = new JsonObject();
        String from = Req.str(stored, "_from");
        JsonObject post = posts.get(Req.str(stored, "_post"));
        if (post != null) {
            payload.add("post", postView(post, viewer));
        }
        if (users.containsKey(from)) {
            payload.add("user", simpleUser(from));
            JsonArray who = new JsonArray();
            who.add(simpleUser(from));
            payload.add("users", who);
        }
        String commentSlug = Req.str(stored, "_comment");
        if (commentSlug != null && post != null) {
            for (JsonObject c : listOf(comments, Req.str(post, "slug"))) {
                if (commentSlug.equals(Req.str(c, "slug"))) {
                    payload.addProperty("comment_id", commentSlug);
                    payload.addProperty("content", Req.str(c, "content"));
                }
            }
        }
        JsonObject squad = squads.get(Req.str(stored, "_squad"));
        if (squad != null) {
            payload.add("squad", squadView(squad, viewer));
        }
        n.add("payload", payload);
        return n;
    }

    /** BasePageResponse shape for page (1-based) of limit items; an empty list is one empty page. */
    static JsonObject page(List<JsonObject> all, int page, int limit) {
        if (limit <= 0) {
            limit = 20;
        }
        if (page <= 0) {
            page = 1;
        }
        int from = Math.min((page - 1) * limit, all.size());
        int to = Math.min(from + limit, all.size());
        JsonObject o = Req.obj("count", all.size(), "current_page", page,
                "total_pages", Math.max(1, (all.size() + limit - 1) / limit));
        o.add("results", Req.arr(all.subList(from, to)));
        return o;
    }

    /**
     * BasePageResponse shape for the limit items that follow the one whose slug is the cursor
     * (all from the start when it is null); total_pages is 2 while more follow.
     */
    static JsonObject cursorPage(List<JsonObject> all, String after, int limit) {
        if (limit <= 0) {
            limit = 20;
        }
        int from = 0;
        for (int i = 0; after != null && i < all.size(); i++) {
            if (after.equals(Req.str(all.get(i), "slug"))) {
                from = i + 1;
            }
        }
        int to = Math.min(from + limit, all.size());
        JsonObject o = Req.obj("count", all.size(), "current_page", 1, "total_pages", to < all.size() ? 2 : 1);
        o.add("results", Req.arr(all.subList(from, to)));
        return o;
    }
}
