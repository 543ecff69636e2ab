/*
 * Part of the stand-in for the app's backend, written for the tests and the start command: the
 * server's settings, languages and countries, uploads, games and stats, matching, hubs and
 * streams, and the paid things (purchases, boosts and gifts answer unpaid: nothing here can check
 * a payment).
 */
package com.evnonia.plink.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** Everything else the jobs call. */
final class MiscApi {

    /** The reaction types that posts, comments and messages take, with their pictures' colours. */
    private static final String[] REACTIONS = {"like", "fire", "laugh", "wow", "sad"};
    private static final int[] REACTION_COLOURS = {0x3D7BF7, 0xF26B1D, 0xF7C531, 0x9B51E0, 0x5B8DB8};
    /** The stickers: slug, group, the text a push shows for it, colour; the first one greets. */
    private static final Object[][] STICKERS = {{"hello", 0, "Hello!", 0x2EB67D}, {"gg", 1, "Good game!", 0xE01E5A},
            {"thanks", 1, "Thanks!", 0x36C5F0}, {"oops", 1, "Oops!", 0xECB22E}};
    /**
     * The avatar frames: slug, name, type (as the app reads it: "default" frames come with Pro,
     * "ref_tier_N" ones with referral tier N, "inapp" ones are bought), colour.
     */
    private static final Object[][] FRAMES = {{"silver", "Silver", "default", 0xA7B1BA}, {"gold", "Gold", "default", 0xE5B80B},
            {"bronze", "Bronze", "ref_tier_1", 0xCD7F32}, {"emerald", "Emerald", "ref_tier_2", 0x2EB67D},
            {"diamond", "Diamond", "ref_tier_3", 0x36C5F0}, {"neon", "Neon", "inapp", 0xE01E5A}};
    /** The referrals each referral tier needs. */
    private static final int[] REFERRAL_TIERS = {1, 3, 5};
    /** The genres of the games the server knows; others count as "Other". */
    private static final Map<String, String> GENRES = Map.of("dota-2", "MOBA", "league-of-legends", "MOBA",
            "fortnite", "Battle royale", "pubg", "Battle royale", "apex-legends", "Battle royale",
            "counter-strike-2", "Shooter", "valorant", "Shooter", "overwatch-2", "Shooter",
            "minecraft", "Sandbox", "rocket-league", "Sports");
    /** The gifts on sale: slug and name. */
    private static final String[][] GIFTS = {{"rose", "Rose"}, {"cup", "Cup"}, {"crown", "Crown"}};

    private MiscApi() {
    }

    static void register(StubServer.Router r, Store s) {
        /* settings and lists; the pictures of reactions and stickers are served from /media/ */
        for (int i = 0; i < REACTIONS.length; i++) {
            s.media.put("reactions/" + REACTIONS[i] + ".png", Art.circle(REACTION_COLOURS[i]));
        }
        for (Object[] sticker : STICKERS) {
            s.media.put("stickers/" + sticker[0] + ".png", Art.circle((Integer) sticker[3]));
        }
        for (Object[] frame : FRAMES) {
            s.media.put("frames/" + frame[0] + ".png", Art.ring((Integer) frame[3]));
        }
        r.open("GET", "/settings/", req -> {
            JsonArray likes = new JsonArray();
            for (int i = 0; i < REACTIONS.length; i++) {
                likes.add(Req.obj("slug", REACTIONS[i], "group", 0,
                        "image", s.mediaUrl("reactions", REACTIONS[i] + ".png")));
            }
            JsonArray stickers = new JsonArray();
            for (Object[] sticker : STICKERS) {
                stickers.add(sticker(s, (String) sticker[0]));
            }
            return Req.obj("likes", Req.obj("last_updated", "1", "likes", likes),
                    "stickers", stickers, "default_post_creation_games", new JsonArray(),
                    "advertisement_rate", 0, "is_ironsource_enabled", false, "show_instant_matching", false,
                    "android_games_config", Req.obj("apps", new JsonArray()),
                    "country_flag_template",
                    req.url.newBuilder().encodedPath("/media/flags/").query(null).build() + "{code}.png");
        });
        r.open("GET", "/languages/", req -> {
            JsonArray list = new JsonArray();
            for (String code : Locale.getISOLanguages()) {
                Locale l = new Locale(code);
                list.add(Req.obj("slug", code, "code", code, "name", l.getDisplayLanguage(Locale.ENGLISH),
                        "native_name", l.getDisplayLanguage(l)));
            }
            return list;
        });
        r.open("GET", "/countries/", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (String code : Locale.getISOCountries()) {
                list.add(Req.obj("code", code, "name", new Locale("", code).getDisplayCountry(Locale.ENGLISH)));
            }
            return Store.page(list, req.queryInt("page", 1), req.queryInt("limit", 300));
        });
        r.open("GET", "/media/{id}/{name}", req -> {
            Req.Raw raw = s.media.get(req.var("id") + "/" + req.var("name"));
            if (raw == null) {
                throw Req.error(404, "not_found", "Not found.");
            }
            return raw;
        });
        r.add("GET", "/commercial_attributes/", req -> commercial(s, req.user));
        r.add("PATCH", "/commercial_attributes/", req -> {
            JsonObject attrs = commercial(s, req.user);
            for (Map.Entry<String, JsonElement> e : req.json().entrySet()) {
                attrs.add("ab_paywall_group".equals(e.getKey()) ? "paywall_group" : e.getKey(), e.getValue());
            }
            return attrs;
        });
        r.add("PATCH", "/ab_test/", req -> {
            s.user(req.user).add("_ab_tests", req.json());
            return null;
        });
        r.add("POST", "/api/v1/install/", req -> {
            commercial(s, req.user).add("conversion_dict", req.json());
            return null;
        });
        r.add("POST", "/game_session_report/", req -> {
            Store.listOf(s.playtime, req.user).add(req.json());
            return null;
        });

        /* paid things: nothing can be verified here, so everything stays unpaid */
        r.add("GET", "/paywall/", req -> Req.obj("group", Req.str(commercial(s, req.user), "paywall_group"),
                "squad_creation", 0));
        r.add("POST", "/purchases/", req -> unpaid());
        r.add("POST", "/api/1/inapp-purchase/", req -> unpaid());
        r.add("POST", "/boost_transactions/", req -> unpaid());
        r.add("POST", "/boost/", req -> unpaid());
        r.add("GET", "/boost/", req -> Req.obj("boosts_left", 0, "boost_duration_hours", 1));
        r.add("GET", "/boost_stats/{game}/", req -> Req.obj("multiplier", 1, "avatars", new JsonArray(),
                "matches", 0, "likes", 0));
        r.add("GET", "/premium-stats/", req -> {
            int likes = 0;
            for (JsonObject p : s.posts.values()) {
                if (req.user.equals(Req.str(p, "_owner"))) {
                    likes += s.postLikes.getOrDefault(Req.str(p, "slug"), new HashMap<>()).size();
                }
            }
            return Req.obj("likes", likes, "matches", successful(s, req.user).size(),
                    "subscribers", s.fullUser(req.user, req.user).get("followers_count"));
        });
        r.add("GET", "/gifts/", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (String[] gift : GIFTS) {
                list.add(gift(gift));
            }
            return Store.page(list, req.queryInt("page", 1), req.queryInt("limit", 20));
        });
        r.add("POST", "/gifts/{user}/", req -> {
            s.user(req.var("user"));
            return unpaid();
        });
        r.add("GET", "/gifts/{user}/", req -> Store.page(new ArrayList<>(), 1, 20));
        r.add("GET", "/gifts/{user}/stats/", req -> Store.page(new ArrayList<>(), 1, 20));
        r.add("POST", "/promocode/", req -> {
            throw Req.error(404, "promocode_not_found", "This promo code does not exist.");
        });
        r.add("GET", "/promocode/{slug}/", req -> {
            throw Req.error(404, "promocode_not_found", "This promo code does not exist.");
        });
        r.add("PATCH", "/promocode/", req -> null);
        r.add("GET", "/referrals/", req -> {
            JsonArray referrals = new JsonArray();
            for (JsonObject u : s.users.values()) {
                if (req.user.equals(Req.str(u, "_referred_by"))) {
                    referrals.add(s.simpleUser(Req.str(u, "slug")));
                }
            }
            return Req.obj("referrals", referrals, "tier_1", 1, "tier_2", 3, "tier_3", 5,
                    "gifts_left", 0, "referral_code", req.user);
        });
        r.add("POST", "/referrals/", req -> {
            String code = Req.str(req.json(), "referral_code");
            if (code == null || code.equals(req.user) || !s.users.containsKey(code)) {
                throw Req.error(400, "wrong_referral_code", "This referral code is not valid.");
            }
            s.user(req.user).addProperty("_referred_by", code);
            return null;
        });

        /* games and stats */
        r.add("POST", "/subscribe_game/", req -> {
            Store.setOf(s.games, req.user).add(Req.str(req.json(), "game"));
            return null;
        });
        r.add("POST", "/unsubscribe_game/", req -> {
            Store.setOf(s.games, req.user).remove(Req.str(req.json(), "game"));
            return null;
        });
        r.add("GET", "/owned_games/{user}/", req -> {
            String user = Req.str(s.user(req.var("user")), "slug");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject g : ownedGames(s, user)) {
                if (req.query("matching_enabled") == null
                        || Boolean.parseBoolean(req.query("matching_enabled")) == g.get("matching_enabled").getAsBoolean()) {
                    list.add(g);
                }
            }
            JsonObject page = Store.page(list, req.queryInt("page", 1), req.queryInt("limit", 20));
            page.addProperty("matching_disabled_count", Store.setOf(s.matchingOff, user).size());
            return page;
        });
        r.add("GET", "/owned_games/", req -> {
            List<JsonObject> list = new ArrayList<>();
            Set<String> theirs = Store.setOf(s.games, Req.str(s.user(req.query("common_with")), "slug"));
            for (JsonObject g : ownedGames(s, req.user)) {
                if (theirs.contains(Req.str(g, "slug"))) {
                    list.add(g);
                }
            }
            return Store.page(list, req.queryInt("page", 1), req.queryInt("limit", 20));
        });
        r.add("GET", "/owned_game/{slug}/", req -> ownedGame(s, req.user, req.var("slug")));
        r.add("PATCH", "/owned_game/{slug}/", req -> {
            Store.setOf(s.games, req.user).add(req.var("slug"));
            if (req.json().has("new_matching_enabled")) {
                if (Req.flag(req.json(), "new_matching_enabled")) {
                    Store.setOf(s.matchingOff, req.user).remove(req.var("slug"));
                } else {
                    Store.setOf(s.matchingOff, req.user).add(req.var("slug"));
                }
            }
            return ownedGame(s, req.user, req.var("slug"));
        });
        // How many of the user's games played on the platform fall in each genre.
        r.add("GET", "/owned_games_genres_statistics/", req -> {
            JsonObject genres = new JsonObject();
            for (JsonObject g : ownedGames(s, req.user)) {
                if (req.query("platform") == null || req.query("platform").equals(Req.str(g, "platform"))) {
                    String genre = GENRES.getOrDefault(Req.str(g, "slug"), "Other");
                    genres.addProperty(genre, genres.has(genre) ? genres.get(genre).getAsInt() + 1 : 1);
                }
            }
            return genres;
        });
        r.add("GET", "/full_game_data/{user}/{game}/", req -> stats(s, req, "full"));
        r.add("PUT", "/full_game_data/{user}/{game}/", req -> putStats(s, req, "full"));
        r.add("GET", "/plink_user_game_stats/{user}/{game}/", req -> {
            JsonObject stats = stats(s, req, "plink").deepCopy();
            stats.add("user", s.simpleUser(req.var("user")));
            stats.add("game", game(req.var("game")));
            return stats;
        });
        r.add("PUT", "/plink_user_game_stats/{user}/{game}/", req -> putStats(s, req, "plink"));
        r.add("GET", "/api/v1/compare-stats/{game}/user/{user}/", req -> {
            JsonObject mine = s.gameStats.get(req.user + ":" + req.var("game") + ":full");
            JsonObject theirs = stats(s, req, "full");
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonElement> e : mine == null ? new JsonObject().entrySet() : mine.entrySet()) {
                JsonElement other = theirs.get(e.getKey());
                if (isNumber(e.getValue()) && isNumber(other)) {
                    double a = e.getValue().getAsDouble();
                    double b = other.getAsDouble();
                    list.add(Req.obj("parameter_name", e.getKey(), "my_value", e.getValue().getAsString(),
                            "other_value", other.getAsString(), "is_my_value_bigger", a == b ? null : a > b));
                }
            }
            return Req.obj("my_user", s.simpleUser(req.user), "other_user", s.simpleUser(req.var("user")),
                    "stats", list);
        });
        r.add("GET", "/profile_agi_preview/{slug}/", req -> Store.page(new ArrayList<>(), 1, 20));
        r.add("GET", "/api/v1/teammates/", req -> {
            JsonArray list = new JsonArray();
            for (String slug : s.users.keySet()) {
                if (!slug.equals(req.user)) {
                    JsonObject u = s.user(slug);
                    list.add(Req.obj("username", Req.str(u, "username"), "avatar", Req.str(u, "avatar"),
                            "frames", Req.str(u, "frame"), "game", null, "stats", new JsonArray()));
                }
            }
            return list;
        });

        /* matching */
        r.add("GET", "/scoring_matching_v2/{game}/", req -> {
            JsonArray cards = new JsonArray();
            String game = req.var("game");
            boolean successfulOnly = req.query("successful") != null;
            for (String other : s.users.keySet()) {
                if (other.equals(req.user) || Store.setOf(s.blocks, req.user).contains(other)) {
                    continue;
                }
                if (req.query("languages") != null && !speaksAny(s.user(other), req.query("languages").split(","))) {
                    continue;
                }
                JsonObject match = match(s, game, req.user, other);
                Map<String, Boolean> results = s.matchResults.get(Req.str(match, "slug"));
                // successful=1 asks for the liked-me deck: those who liked this user, not yet answered.
                if (results.containsKey(req.user) || successfulOnly && !Boolean.TRUE.equals(results.get(other))) {
                    continue;
                }
                cards.add(Req.obj("slug", Req.str(match, "slug"), "type", "normal",
                        "user", s.fullUser(other, req.user), "game", game(game),
                        "other_result", Boolean.TRUE.equals(results.get(other)),
                        "languages", s.user(other).get("languages")));
            }
            JsonObject me = s.user(req.user);
            JsonObject yours = Req.obj("username", Req.str(me, "username"), "avatar", Req.str(me, "avatar"),
                    "languages", me.get("languages"));
            return Req.obj("results", cards, "your_data", yours, "amount", cards.size(), "swipes_left", 100);
        });
        r.add("PATCH", "/match/{slug}/", req -> {
            Map<String, Boolean> results = s.matchResults.get(req.var("slug"));
            if (results == null) {
                throw Req.error(404, "not_found", "Match not found.");
            }
            results.put(req.user, Req.flag(req.json(), "match_result"));
            return null;
        });
        r.add("POST", "/match/was_read/", req -> {
            for (JsonObject m : successful(s, req.user)) {
                Store.setOf(s.matchesSeen, req.user).add(Req.str(m, "slug"));
            }
            return null;
        });
        r.add("GET", "/successful_matches/", req -> Store.page(successful(s, req.user),
                req.queryInt("page", 1), req.queryInt("limit", 20)));
        // One filter a game: the languages a teammate speaks (GameFilter of type choice).
        r.add("GET", "/{slug}/filters/", req -> {
            JsonArray choices = new JsonArray();
            for (String code : new String[] {"en", "de", "es", "fr", "ru"}) {
                choices.add(Req.obj("id", code, "title", new Locale(code).getDisplayLanguage(Locale.ENGLISH),
                        "is_default", false));
            }
            JsonArray filters = new JsonArray();
            filters.add(Req.obj("id", "languages", "title", "Languages", "type", "choice", "game", req.var("slug"),
                    "choices_v2", choices, "choice_min_count", 0, "choice_max_count", 5));
            return filters;
        });

        /* Xbox clips: those the store holds for the user's Xbox account */
        r.add("GET", "/get_xbox_clips/", req -> Req.obj("data", Req.obj("clips",
                Req.arr(s.xboxClips.getOrDefault(req.user, new ArrayList<>())))));

        /* hubs, ladders and streams */
        r.add("GET", "/hubs/", req -> {
            Map<String, Set<String>> players = new LinkedHashMap<>();
            for (Map.Entry<String, Set<String>> e : s.games.entrySet()) {
                for (String game : e.getValue()) {
                    players.computeIfAbsent(game, k -> new LinkedHashSet<>()).add(e.getKey());
                }
            }
            String search = req.query("search");
            JsonArray hubs = new JsonArray();
            for (Map.Entry<String, Set<String>> e : players.entrySet()) {
                if (search == null || e.getKey().contains(search.toLowerCase())) {
                    hubs.add(Req.obj("slug", e.getKey(), "name", e.getKey(), "users_count", e.getValue().size(),
                            "squads_count", 0, "streams_count", 0, "games", Req.arr(List.of(new com.google.gson.JsonPrimitive(e.getKey())))));
                }
            }
            return hubs;
        });
        r.add("GET", "/leaderboards/{hub}/overview/", req -> new JsonObject());
        r.add("GET", "/leaderboards/{hub}/top/", req -> new JsonArray());
        r.add("GET", "/leaderboards/{hub}/friends/", req -> new JsonArray());
        r.add("GET", "/api/v3/streams/", req -> Store.page(new ArrayList<>(), 1, 20));
        r.add("GET", "/popular_users/", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (String slug : s.users.keySet()) {
                int likes = 0;
                for (JsonObject p : s.posts.values()) {
                    if (slug.equals(Req.str(p, "_owner"))) {
                        likes += s.postLikes.getOrDefault(Req.str(p, "slug"), new HashMap<>()).size();
                    }
                }
                if (likes > 0) {
                    JsonObject game = favouriteGame(s, slug);
                    list.add(Req.obj("user_object", s.fullUser(slug, req.user), "likes", likes,
                            "favourite_game", game == null ? null : Req.obj("slug", Req.str(game, "slug"),
                                    "name", Req.str(game, "name"), "platform", Req.str(game, "platform"))));
                }
            }
            list.sort((a, b) -> b.get("likes").getAsInt() - a.get("likes").getAsInt());
            JsonArray top = new JsonArray();
            for (JsonObject o : list.subList(0, Math.min(list.size(), req.queryInt("limit", 20)))) {
                top.add(o);
            }
            return top;
        });
        r.add("GET", "/bloggers/", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (String slug : s.users.keySet()) {
                JsonObject u = s.fullUser(slug, req.user);
                if (u.get("followers_count").getAsInt() > 0 && !slug.equals(req.user)) {
                    list.add(u);
                }
            }
            list.sort((a, b) -> b.get("followers_count").getAsInt() - a.get("followers_count").getAsInt());
            return Store.page(list, req.queryInt("page", 1), req.queryInt("limit", 20));
        });
        r.add("GET", "/desktops/", req -> Store.page(new ArrayList<>(), 1, 20));
        r.add("GET", "/api/2/frames/", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (Object[] frame : FRAMES) {
                list.add(frame(s, req.user, (String) frame[0]));
            }
            return Store.page(list, 1, FRAMES.length);
        });
        r.add("POST", "/fake_start_playing_game_push/", req -> null);

        /*
         * voice: access joins the user to the squad's room and hands out a token for it; no media
         * server stands behind the LiveKit URL, a loopback port nothing listens on.
         */
        String livekit = "ws://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + closedPort();
        r.add("POST", "/voice/squad/{slug}/access_voice/", req -> {
            JsonObject squad = s.memberSquad(req.var("slug"), req.user);
            Set<String> room = voiceRoom(squad);
            room.add(req.user);
            setVoiceRoom(squad, room);
            return Req.obj("url", livekit, "token", s.newToken());
        });
        /* the squad each user's desktop app holds a call in; the phone leaving does not end it */
        Map<String, String> onDesktop = new HashMap<>();
        r.add("POST", "/voice/api/v2/voice/hangup", req -> {
            JsonObject squad = s.memberSquad(Req.str(req.json(), "squad"), req.user);
            if (!Req.str(squad, "slug").equals(onDesktop.get(req.user))) {
                Set<String> room = voiceRoom(squad);
                room.remove(req.user);
                setVoiceRoom(squad, room);
            }
            return null;
        });
        r.add("POST", "/voice/control_call/", req -> {
            JsonObject body = req.json();
            JsonObject squad = s.memberSquad(Req.str(body, "squad"), req.user);
            Set<String> room = voiceRoom(squad);
            String action = Req.str(body, "action");
            if ("hang_up_on_desktop".equals(action)) {
                onDesktop.remove(req.user);
                room.remove(req.user);
            } else if ("call_with_desktop".equals(action) || "answer_with_desktop".equals(action)
                    || "intercept_on_desktop".equals(action)) {
                onDesktop.put(req.user, Req.str(squad, "slug"));
                room.add(req.user);
            } else {
                throw Req.error(400, "bad_action", "Unknown call action.");
            }
            setVoiceRoom(squad, room);
            return Req.obj("success", "true");
        });
    }

    /** StickerDto of a sticker the server holds; 404 for another slug. */
    static JsonObject sticker(Store s, String slug) {
        for (Object[] sticker : STICKERS) {
            if (sticker[0].equals(slug)) {
                return Req.obj("slug", slug, "group", sticker[1],
                        "image", s.mediaUrl("stickers", slug + ".png"), "push_string", sticker[2]);
            }
        }
        throw Req.error(404, "not_found", "Sticker not found.");
    }

    /**
     * AvatarFrameDto of a frame as the user sees it: open with Pro, with enough referrals, or
     * (in-app ones) never, since nothing is bought here; 404 for another slug.
     */
    static JsonObject frame(Store s, String user, String slug) {
        JsonObject me = s.user(user);
        int referrals = 0;
        for (JsonObject u : s.users.values()) {
            if (user.equals(Req.str(u, "_referred_by"))) {
                referrals++;
            }
        }
        for (int i = 0; i < FRAMES.length; i++) {
            String type = (String) FRAMES[i][2];
            if (FRAMES[i][0].equals(slug)) {
                boolean open = "default".equals(type) ? Req.flag(me, "is_premium")
                        : type.startsWith("ref_tier_")
                        && referrals >= REFERRAL_TIERS[Integer.parseInt(type.substring("ref_tier_".length())) - 1];
                int group = "default".equals(type) ? 0 : "inapp".equals(type) ? 2 : 1;
                return Req.obj("slug", slug, "name", FRAMES[i][1], "image", s.mediaUrl("frames", slug + ".png"),
                        "type", type, "group", group, "group_name", new String[]{"Pro", "Referrals", "Shop"}[group],
                        "group_position", i, "is_selected", slug.equals(Req.str(me, "_frame")), "is_open", open,
                        "product_google", "inapp".equals(type) ? "frame_" + slug : null);
            }
        }
        throw Req.error(404, "not_found", "Frame not found.");
    }

    /** The slug of the sticker a one-to-one chat starts with. */
    static String greetingSticker() {
        return (String) STICKERS[0][0];
    }

    /** The users in a squad's voice room. */
    private static Set<String> voiceRoom(JsonObject squad) {
        Set<String> room = new LinkedHashSet<>();
        JsonElement list = squad.get("voice_active_participants_slugs");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                room.add(e.getAsString());
            }
        }
        return room;
    }

    private static void setVoiceRoom(JsonObject squad, Set<String> room) {
        JsonArray list = new JsonArray();
        room.forEach(list::add);
        squad.add("voice_active_participants_slugs", list);
        squad.addProperty("conference_active_participants", room.size());
    }

    /** A loopback port that was free a moment ago and that nothing listens on now. */
    private static int closedPort() {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Object unpaid() {
        throw Req.error(402, "payment_not_verified", "The payment could not be verified.");
    }

    private static JsonObject commercial(Store s, String user) {
        return s.commercial.computeIfAbsent(user, k -> Req.obj("paywall_group", "default",
                "need_show_poll", false, "show_discount", false, "show_ratings", false));
    }

    private static JsonObject gift(String[] gift) {
        return Req.obj("slug", gift[0], "name", gift[1], "url", null, "group", "default", "count", 0,
                "product_google", "gift_" + gift[0]);
    }

    /**
     * The game of the user's posts that got the most likes, else the user's first game, as
     * UserGameDto; null for a user with neither.
     */
    private static JsonObject favouriteGame(Store s, String user) {
        Map<String, Integer> likes = new LinkedHashMap<>();
        for (JsonObject p : s.posts.values()) {
            if (user.equals(Req.str(p, "_owner"))) {
                for (JsonElement g : p.getAsJsonArray("games")) {
                    likes.merge(Req.str(g.getAsJsonObject(), "slug"),
                            s.postLikes.getOrDefault(Req.str(p, "slug"), new HashMap<>()).size(), Integer::sum);
                }
            }
        }
        String best = null;
        for (Map.Entry<String, Integer> e : likes.entrySet()) {
            if (best == null || e.getValue() > likes.get(best)) {
                best = e.getKey();
            }
        }
        if (best == null && !Store.setOf(s.games, user).isEmpty()) {
            best = Store.setOf(s.games, user).iterator().next();
        }
        return best == null ? null : ownedGame(s, user, best);
    }

    /** UserGameDto for a game slug. */
    private static JsonObject game(String slug) {
        return Req.obj("slug", slug, "name", slug, "platform", null, "statistics_available", false,
                "matching_enabled", true);
    }

    static List<JsonObject> ownedGames(Store s, String user) {
        List<JsonObject> list = new ArrayList<>();
        for (String slug : Store.setOf(s.games, user)) {
            list.add(ownedGame(s, user, slug));
        }
        return list;
    }

    /**
     * UserGameDto of one of the user's games: a game is played on the user's first linked platform
     * (none before an account is linked); liked_matches counts those who liked the user there and
     * wait for an answer.
     */
    private static JsonObject ownedGame(Store s, String user, String slug) {
        JsonObject g = game(slug);
        g.addProperty("matching_enabled", !Store.setOf(s.matchingOff, user).contains(slug));
        JsonArray platforms = s.user(user).getAsJsonArray("platforms");
        if (platforms != null && platforms.size() > 0) {
            g.add("platform", platforms.get(0));
        }
        int liked = 0;
        for (JsonObject match : s.matchKeys.values()) {
            Map<String, Boolean> results = s.matchResults.get(Req.str(match, "slug"));
            String other = user.equals(Req.str(match, "a")) ? Req.str(match, "b")
                    : user.equals(Req.str(match, "b")) ? Req.str(match, "a") : null;
            if (slug.equals(Req.str(match, "game")) && other != null && Boolean.TRUE.equals(results.get(other))
                    && !results.containsKey(user)) {
                liked++;
            }
        }
        g.addProperty("liked_matches", liked);
        return g;
    }

    private static boolean isNumber(JsonElement e) {
        return e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber();
    }

    /** Stats come from the game platforms, which this server cannot reach. */
    /** The stats of one kind the server holds for the user and game; 404 before any were sent. */
    private static JsonObject stats(Store s, Req req, String kind) {
        s.user(req.var("user"));
        JsonObject stats = s.gameStats.get(req.var("user") + ":" + req.var("game") + ":" + kind);
        if (stats == null) {
            throw Req.error(404, "no_statistics", "No statistics for " + req.var("game") + ".");
        }
        return stats;
    }

    /** Keeps the stats a user sends for one of their games, in the shape the app reads. */
    private static JsonObject putStats(Store s, Req req, String kind) {
        if (!req.var("user").equals(req.user)) {
            throw Req.error(403, "permission_denied", "Only your own statistics.");
        }
        Store.setOf(s.games, req.user).add(req.var("game"));
        s.gameStats.put(req.user + ":" + req.var("game") + ":" + kind, req.json());
        return req.json();
    }

    /** Whether the user speaks one of the language codes (a matching filter). */
    private static boolean speaksAny(JsonObject user, String[] codes) {
        JsonArray languages = user.getAsJsonArray("languages");
        for (String code : codes) {
            if (languages != null && languages.contains(new JsonPrimitive(code))) {
                return true;
            }
        }
        return false;
    }

    /** The one match record of two users in a game. */
    private static JsonObject match(Store s, String game, String a, String b) {
        String key = game + ":" + (a.compareTo(b) < 0 ? a + ":" + b : b + ":" + a);
        JsonObject match = s.matchKeys.get(key);
        if (match == null) {
            match = Req.obj("slug", s.newSlug(), "game", game, "a", a, "b", b);
            s.matchKeys.put(key, match);
            s.matchResults.put(Req.str(match, "slug"), new HashMap<>());
        }
        return match;
    }

    /** How many of the user's successful matches they have not seen yet. */
    static int unseenSuccessful(Store s, String user) {
        int unseen = 0;
        for (JsonObject m : successful(s, user)) {
            if (!Store.setOf(s.matchesSeen, user).contains(Req.str(m, "slug"))) {
                unseen++;
            }
        }
        return unseen;
    }

    /** SuccessfulMatching records of the user: both said yes. */
    private static List<JsonObject> successful(Store s, String user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject match : s.matchKeys.values()) {
            Map<String, Boolean> results = s.matchResults.get(Req.str(match, "slug"));
            String a = Req.str(match, "a");
            String b = Req.str(match, "b");
            if ((user.equals(a) || user.equals(b)) && Boolean.TRUE.equals(results.get(a))
                    && Boolean.TRUE.equals(results.get(b))) {
                String other = user.equals(a) ? b : a;
                list.add(Req.obj("slug", Req.str(match, "slug"), "other_user", s.fullUser(other, user),
                        "game", game(Req.str(match, "game")), "success_date", Store.now()));
            }
        }
        return list;
    }
}
