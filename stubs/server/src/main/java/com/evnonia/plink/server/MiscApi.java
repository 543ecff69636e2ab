/*
 * Part of the stand-in for the app's backend, written for the tests and the start command: the
 * server's settings, languages and countries, uploads, games and stats, matching, hubs and
 * streams, gifts and promo codes, and the paid things (purchases, boosts and paid gifts answer
 * unpaid: nothing here can check a payment).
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
    /** The gifts on sale: slug and name, with their pictures' colours. */
    private static final String[][] GIFTS = {{"rose", "Rose"}, {"cup", "Cup"}, {"crown", "Crown"}};
    private static final int[] GIFT_COLOURS = {0xE01E5A, 0xECB22E, 0xF7C531};
    /** The referrals each level of the referral program needs. */
    private static final int[] REFERRAL_TIERS = {1, 3, 5};
    /** The free gifts the first referral level gives. */
    private static final int FREE_GIFTS = 3;
    /** The promo codes the server starts with: code, title and summary. */
    private static final String[][] PROMOCODES = {
            {"WELCOME", "Welcome to Plink", "Find teammates for your games"},
            {"SQUADUP", "Squad up", "Your friends are waiting for you"}};
    /**
     * The games the server starts with: slug, name, platform, genres (in the app's words, those
     * {@code Genre.getFromName} knows, "fps" for shooters; one word a genre, as the genres chart
     * keeps one count a genre), the package of the game's Android app (empty for none) and
     * whether the app has a stats screen of its own for it.
     */
    private static final String[][] GAMES = {
            {"09f4f327-fdb2-411e-9a17-7c8a1150b67e", "Counter-Strike 2", "steam", "fps", "", "true"},
            {"68e7fb1f-a7aa-45a3-aa73-bb1f5b11aa61", "World of Tanks", "wg", "simulator,mmo", "", "true"},
            {"dac145bd-ef15-4455-945d-688bd0d481b1", "World of Tanks Blitz", "wg", "simulator,mmo", "", "true"},
            {"bf711b9e-2c5f-406f-b40b-77d0805a7c9a", "Valorant", "val", "fps", "", "true"},
            {"75a92b43-0b3a-4677-935c-624f3c516591", "League of Legends", "lol", "strategy", "", "true"},
            {"de31719e-29d2-400b-98ba-d30d1e928d55", "MultiVersus", "steam", "other", "", "true"},
            {"cf9628ae-0d4c-423e-aebc-ada8cb84d8e7", "Fortnite", "eg", "fps", "", "true"},
            {"5c0eaf5b-4d34-4611-ab66-33d3bb73887a", "Dota 2", "steam", "strategy", "", "true"},
            {"77b2f562-fe86-45c6-b722-ef1eca2e7806", "Overwatch 2", "bnet", "fps", "", "true"},
            {"f564e4f5-f9ac-42c1-a89c-d30b4b0efa62", "Halo Infinite", "xbox", "fps", "", "true"},
            {"5952945c-0a57-4bcf-8395-d3987cf01a85", "Rocket League", "eg", "racing", "", "true"},
            {"31e992c8-0603-400d-b388-67dbe38852b9", "Call of Duty: Modern Warfare", "bnet", "fps", "", "true"},
            {"1ecbd1ed-7e04-4c38-92f0-b01ad0ecb853", "Apex Legends", "origin", "fps", "", "true"},
            {"ec252ee9-7fed-459c-8e12-bf495c870190", "The Division 2", "uplay", "fps,rpg", "", "true"},
            {"ed13e1bc-9bfd-4024-8a51-685ad1928e91", "Rainbow Six Siege", "uplay", "fps", "", "true"},
            {"11804f4f-20b2-471b-81c6-1da05ffaeb24", "Call of Duty: Warzone", "bnet", "fps", "", "true"},
            {"e1e9a5e5-746f-4849-ab8e-2960dcb39105", "Genshin Impact", "gensh", "rpg", "com.miHoYo.GenshinImpact", "true"},
            {"d1d46303-4fc0-408d-aeab-06ff86998c65", "Teamfight Tactics", "lol", "strategy", "", "true"},
            {"88b52f67-73f8-45c5-b29d-caa6767d3734", "League of Legends: Wild Rift", "wild", "strategy", "com.riotgames.league.wildrift", "true"},
            {"9b370748-eccd-494e-980d-803301c4eae6", "PUBG: Battlegrounds", "steam", "fps", "", "false"},
            {"bf607039-5326-49a3-8e90-939da1884240", "PUBG Mobile", "mpubg", "fps", "com.tencent.ig", "false"},
            {"1feac4fc-863f-4d08-8e83-e9fdc7e0508f", "Brawlhalla", "steam", "other", "", "false"},
            {"brawl-stars", "Brawl Stars", "bs", "fps", "com.supercell.brawlstars", "false"},
            {"clash-royale", "Clash Royale", "cr", "strategy", "com.supercell.clashroyale", "false"},
            {"among-us", "Among Us", "among", "indie", "com.innersloth.spacemafia", "false"}};
    /**
     * The achievements of every game: name, description, trophy, the stat it counts (play_time,
     * the seconds played, or a number of the game's stats) and the value that unlocks it.
     */
    private static final String[][] ACHIEVEMENTS = {
            {"First steps", "Play the game", "bronze", "play_time", "1"},
            {"Dedicated", "Play for ten hours", "silver", "play_time", "36000"},
            {"First win", "Win a match", "bronze", "wins", "1"},
            {"Sharpshooter", "Get a hundred kills", "silver", "kills", "100"},
            {"Champion", "Win a hundred matches", "gold", "wins", "100"}};
    /** The tiers of a hub's ladder, best first: name, title and the hours played they start at. */
    private static final Object[][] LADDER_TIERS = {{"gold", "Gold", 50L}, {"silver", "Silver", 10L},
            {"bronze", "Bronze", 0L}};
    private static final long HOUR = 3_600_000L;
    private static final long DAY = 24 * HOUR;

    private MiscApi() {
    }

    static void register(StubServer.Router r, Store s) {
        for (String[] g : GAMES) {
            JsonArray genres = new JsonArray();
            for (String genre : g[3].split(",")) {
                genres.add(genre);
            }
            s.catalogue.put(g[0], Req.obj("slug", g[0], "name", g[1], "platform", g[2], "genres", genres,
                    "_package", g[4].isEmpty() ? null : g[4], "statistics_available", Boolean.parseBoolean(g[5])));
        }
        for (String[] code : PROMOCODES) {
            String slug = s.newSlug();
            s.promocodes.put(slug, Req.obj("slug", slug, "code", code[0], "image", null,
                    "texts", Req.obj("title", code[1], "summary", code[2])));
        }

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
        for (int i = 0; i < GIFTS.length; i++) {
            s.media.put("gifts/" + GIFTS[i][0] + ".png", Art.circle(GIFT_COLOURS[i]));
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
            // the playtime tracker watches the Android apps of the catalogue's games
            JsonArray apps = new JsonArray();
            for (JsonObject g : s.catalogue.values()) {
                if (Req.str(g, "_package") != null) {
                    JsonArray screens = new JsonArray();
                    screens.add("*");
                    apps.add(Req.obj("package", Req.str(g, "_package"), "screens", screens));
                }
            }
            return Req.obj("likes", Req.obj("last_updated", "1", "likes", likes),
                    "stickers", stickers, "default_post_creation_games", new JsonArray(),
                    "advertisement_rate", 0, "is_ironsource_enabled", false, "show_instant_matching", false,
                    "android_games_config", Req.obj("apps", apps),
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
                list.add(gift(s, gift[0]));
            }
            return Store.page(list, req.queryInt("page", 1), req.queryInt("limit", 20));
        });
        // A free gift (one the referral program gave) is sent at once; a paid one stays unpaid.
        r.add("POST", "/gifts/{user}/", req -> {
            String to = Req.str(s.user(req.var("user")), "slug");
            JsonObject body = req.json();
            if (gift(s, Req.str(body, "new_gift")) == null) {
                throw Req.error(404, "gift_not_found", "No such gift.");
            }
            if (!Req.flag(body, "use_free")) {
                return unpaid();
            }
            if (giftsLeft(s, req.user) <= 0) {
                throw Req.error(402, "no_free_gifts", "You have no free gifts left.");
            }
            String slug = s.newSlug();
            JsonObject transaction = Req.obj("slug", slug, "created", Store.now(), "opened", false,
                    "_gift", Req.str(body, "new_gift"), "_from", req.user, "_to", to, "_free", true,
                    "_content_type", Req.str(body, "new_content_type"),
                    "_content_object", Req.str(body, "new_content_object_slug"));
            s.giftTransactions.put(slug, transaction);
            return s.giftView(transaction);
        });
        r.add("GET", "/gifts/{user}/", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : received(s, req)) {
                list.add(0, s.giftView(t));
            }
            return Store.page(list, req.queryInt("page", 1), req.queryInt("limit", 20));
        });
        r.add("GET", "/gifts/{user}/stats/", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (String[] gift : GIFTS) {
                int count = 0;
                for (JsonObject t : received(s, req)) {
                    if (gift[0].equals(Req.str(t, "_gift"))) {
                        count++;
                    }
                }
                if (count > 0) {
                    JsonObject stat = gift(s, gift[0]);
                    stat.addProperty("count", count);
                    list.add(stat);
                }
            }
            return Store.page(list, req.queryInt("page", 1), req.queryInt("limit", 20));
        });
        r.add("PATCH", "/gift-transactions/{slug}/", req -> {
            JsonObject transaction = s.giftTransactions.get(req.var("slug"));
            if (transaction == null) {
                throw Req.error(404, "not_found", "Gift not found.");
            }
            if (!req.user.equals(Req.str(transaction, "_to"))) {
                throw Req.error(403, "permission_denied", "Only its receiver opens a gift.");
            }
            if (req.json().has("opened")) {
                transaction.addProperty("opened", Req.flag(req.json(), "opened"));
            }
            return null;
        });
        /* promo codes: the server's own and the referral codes; a code grants no Pro */
        r.add("POST", "/promocode/", req -> {
            JsonObject code = promocode(s, Req.str(req.json(), "code"));
            commercial(s, req.user).addProperty("used_promo_code", Req.str(code, "slug"));
            return promocodeView(s, code);
        });
        r.add("GET", "/promocode/{slug}/", req -> {
            JsonObject code = s.promocodes.get(req.var("slug"));
            if (code == null) {
                throw Req.error(404, "promocode_not_found", "This promo code does not exist.");
            }
            return promocodeView(s, code);
        });
        // After a purchase the app reports it to the code the user applied.
        r.add("PATCH", "/promocode/", req -> {
            JsonObject code = s.promocodes.get(Req.str(commercial(s, req.user), "used_promo_code"));
            if (code == null) {
                throw Req.error(404, "promocode_not_found", "No promo code was applied.");
            }
            code.addProperty("_purchases", code.has("_purchases") ? code.get("_purchases").getAsInt() + 1 : 1);
            return null;
        });
        r.add("GET", "/referrals/", req -> {
            JsonArray referrals = new JsonArray();
            for (JsonObject u : s.users.values()) {
                if (req.user.equals(Req.str(u, "_referred_by"))) {
                    referrals.add(s.simpleUser(Req.str(u, "slug")));
                }
            }
            return Req.obj("referrals", referrals, "tier_1", REFERRAL_TIERS[0], "tier_2", REFERRAL_TIERS[1],
                    "tier_3", REFERRAL_TIERS[2], "gifts_left", giftsLeft(s, req.user), "referral_code", req.user);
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
            String game = Req.str(req.json(), "game");
            known(s, game);
            Store.setOf(s.games, req.user).add(game);
            JsonObject ids = s.gameIds.computeIfAbsent(req.user + ":" + game, k -> new JsonObject());
            for (String key : new String[]{"nickname", "username", "brawlhalla_id"}) {
                if (req.json().has(key)) {
                    ids.add(key, req.json().get(key));
                }
            }
            return null;
        });
        r.add("POST", "/unsubscribe_game/", req -> {
            Store.setOf(s.games, req.user).remove(Req.str(req.json(), "game"));
            return null;
        });
        r.add("GET", "/owned_games/{user}/", req -> {
            String user = Req.str(s.user(req.var("user")), "slug");
            List<String> slugs = req.query("slugs") == null ? null : java.util.Arrays.asList(req.query("slugs").split(","));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject g : ownedGames(s, user)) {
                if ((req.query("matching_enabled") == null
                        || Boolean.parseBoolean(req.query("matching_enabled")) == g.get("matching_enabled").getAsBoolean())
                        && (slugs == null || slugs.contains(Req.str(g, "slug")))) {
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
                    for (JsonElement genre : known(s, Req.str(g, "slug")).getAsJsonArray("genres")) {
                        JsonElement count = genres.get(genre.getAsString());
                        genres.addProperty(genre.getAsString(), count == null ? 1 : count.getAsInt() + 1);
                    }
                }
            }
            return genres;
        });
        r.add("GET", "/full_game_data/{user}/{game}/", req -> stats(s, req, "full"));
        r.add("PUT", "/full_game_data/{user}/{game}/", req -> putStats(s, req, "full"));
        // The play time the user's platforms gave (sent as the stats) and the one their phone reported.
        r.add("GET", "/plink_user_game_stats/{user}/{game}/", req -> {
            String user = Req.str(s.user(req.var("user")), "slug");
            String game = req.var("game");
            JsonObject kept = s.gameStats.get(user + ":" + game + ":plink");
            List<long[]> played = sessions(s, user, game);
            if (kept == null && played.isEmpty() && !Store.setOf(s.games, user).contains(game)) {
                throw Req.error(404, "no_statistics", "No statistics for " + game + ".");
            }
            JsonObject stats = kept == null ? Req.obj("play_time_total", 0, "activity_score", 0) : kept.deepCopy();
            addPlaytime(stats, played);
            stats.add("user", s.simpleUser(user));
            stats.add("game", game(s, game));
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
        r.add("GET", "/game_achievements/{user}/{game}/", req -> {
            String user = Req.str(s.user(req.var("user")), "slug");
            String game = req.var("game");
            Set<String> players = new LinkedHashSet<>();
            players.add(user);
            for (Map.Entry<String, Set<String>> e : s.games.entrySet()) {
                if (e.getValue().contains(game)) {
                    players.add(e.getKey());
                }
            }
            List<JsonObject> list = new ArrayList<>();
            int unlocked = 0;
            for (String[] a : ACHIEVEMENTS) {
                int holders = 0;
                for (String player : players) {
                    holders += achieved(s, player, game, a) ? 1 : 0;
                }
                boolean mine = achieved(s, user, game, a);
                unlocked += mine ? 1 : 0;
                if (mine || !req.queryFlag("unlocked")) {
                    list.add(Req.obj("unlocked", mine, "achievement", Req.obj("name", a[0], "description", a[1],
                            "trophy", a[2], "game", game, "image", null, "have_percent", 100.0 * holders / players.size())));
                }
            }
            return Req.obj("total_achivs", ACHIEVEMENTS.length, "unlocked", unlocked,
                    "results", Req.arr(list.subList(0, Math.min(list.size(), req.queryInt("limit", list.size())))));
        });
        // Apex, Rocket League and Fortnite reports: the user's stats now against those of days ago.
        r.add("GET", "/api/v1/historical-stats-compare/{game}/", req -> {
            String user = Req.str(s.user(req.query("user") == null ? req.user : req.query("user")), "slug");
            List<JsonObject> history = s.statsHistory.getOrDefault(user + ":" + req.var("game") + ":full", new ArrayList<>());
            if (history.isEmpty()) {
                throw Req.error(404, "no_statistics", "No statistics for " + req.var("game") + ".");
            }
            long since = System.currentTimeMillis() - req.queryInt("days", 7) * DAY;
            JsonObject old = history.get(0);
            for (JsonObject version : history) {
                if (version.get("_time").getAsLong() <= since) {
                    old = version;
                }
            }
            JsonObject now = history.get(history.size() - 1).getAsJsonObject("stats");
            JsonObject report = Req.obj("name", Req.str(now, "name") != null ? Req.str(now, "name") : Req.str(now, "username"),
                    "avatar", Req.str(now, "avatar"), "platform", Req.str(now, "platform"));
            report.add("old", reportData(old.getAsJsonObject("stats")));
            report.add("new", reportData(now));
            return report;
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
                        "user", s.fullUser(other, req.user), "game", game(s, game),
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
        // A hub is a game: its users play it, its chats and streams are of it.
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
                String hub = e.getKey();
                if (search == null || Req.str(known(s, hub), "name").toLowerCase().contains(search.toLowerCase())) {
                    int squads = 0;
                    for (JsonObject squad : s.squads.values()) {
                        if (hub.equals(Req.str(squad.getAsJsonObject("game"), "slug")) && Req.flag(squad, "include_in_hubs")) {
                            squads++;
                        }
                    }
                    int streams = 0;
                    for (JsonObject stream : streams(s, req)) {
                        streams += inHub(stream, hub) ? 1 : 0;
                    }
                    List<JsonObject> ladder = ladder(s, hub);
                    hubs.add(Req.obj("slug", hub, "name", Req.str(known(s, hub), "name"), "users_count", e.getValue().size(),
                            "squads_count", squads, "streams_count", streams,
                            "has_tier_leaderboard", !ladder.isEmpty() && ladder.get(0).get("score").getAsLong() > 0,
                            "games", Req.arr(List.of(new JsonPrimitive(hub)))));
                }
            }
            return hubs;
        });
        // A hub's ladder ranks its users by the hours they played its game.
        r.add("GET", "/leaderboards/{hub}/overview/", req -> {
            List<JsonObject> ladder = ladder(s, req.var("hub"));
            JsonArray tiers = new JsonArray();
            for (int i = 0; i < LADDER_TIERS.length; i++) {
                int count = 0;
                for (JsonObject place : ladder) {
                    count += LADDER_TIERS[i][0].equals(Req.str(place, "tier")) ? 1 : 0;
                }
                tiers.add(Req.obj("name", LADDER_TIERS[i][0], "title", LADDER_TIERS[i][1], "position", i, "icon", null,
                        "lower_bound", LADDER_TIERS[i][2],
                        "upper_bound", i == 0 ? null : (Long) LADDER_TIERS[i - 1][2] - 1, "users_count", count));
            }
            JsonArray platforms = new JsonArray();
            if (Req.str(known(s, req.var("hub")), "platform") != null) {
                platforms.add(Req.str(known(s, req.var("hub")), "platform"));
            }
            return Req.obj("score_title", "Hours played", "tiers", tiers, "platforms", platforms);
        });
        r.add("GET", "/leaderboards/{hub}/top/", req -> {
            List<JsonObject> ladder = ladder(s, req.var("hub"));
            return Req.arr(ladder.subList(0, Math.min(ladder.size(), req.queryInt("limit", ladder.size()))));
        });
        r.add("GET", "/leaderboards/{hub}/me/", req -> {
            for (JsonObject place : ladder(s, req.var("hub"))) {
                if (req.user.equals(Req.str(place.getAsJsonObject("user"), "slug"))) {
                    return place;
                }
            }
            throw Req.error(404, "not_found", "You do not play this hub's game.");
        });
        r.add("GET", "/leaderboards/{hub}/friends/", req -> {
            JsonArray friends = new JsonArray();
            for (JsonObject place : ladder(s, req.var("hub"))) {
                if (Store.setOf(s.follows, req.user).contains(Req.str(place.getAsJsonObject("user"), "slug"))) {
                    friends.add(place);
                }
            }
            return friends;
        });
        r.add("GET", "/api/v3/streams/", req -> {
            String hub = req.query("hub");
            String query = req.query("query") == null ? null : req.query("query").toLowerCase();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject stream : streams(s, req)) {
                if ((hub == null || inHub(stream, hub))
                        && (query == null || Req.str(stream, "title").toLowerCase().contains(query))) {
                    list.add(stream);
                }
            }
            return Store.page(list, req.queryInt("page", 1), req.queryInt("limit", 20));
        });
        r.add("GET", "/streams/{slug}/", req -> {
            for (JsonObject stream : streams(s, req)) {
                if (req.var("slug").equals(Req.str(stream, "slug"))) {
                    return stream;
                }
            }
            throw Req.error(404, "not_found", "Stream not found.");
        });
        // The HLS playlist of a Twitch stream: live, with no video yet, which the server does not have.
        r.open("GET", "/live/{slug}/index.m3u8", req -> {
            JsonObject account = s.accounts.get(req.var("slug"));
            if (account == null || !"twitch".equals(Req.str(account, "platform"))) {
                throw Req.error(404, "not_found", "Stream not found.");
            }
            long live = System.currentTimeMillis() - time(Req.str(account, "created"));
            return new Req.Raw("application/vnd.apple.mpegurl", ("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n"
                    + "#EXT-X-MEDIA-SEQUENCE:" + live / 2000 + "\n").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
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

    /** GiftDto of a gift on sale, or null for an unknown slug. */
    static JsonObject gift(Store s, String slug) {
        for (String[] gift : GIFTS) {
            if (gift[0].equals(slug)) {
                return Req.obj("slug", gift[0], "name", gift[1], "url", s.mediaUrl("gifts", gift[0] + ".png"),
                        "group", "default", "count", 0,
                        "product_google", "gift_" + gift[0]);
            }
        }
        return null;
    }

    /** The free gifts the user has left: those the first referral level gave, less those sent. */
    private static int giftsLeft(Store s, String user) {
        int referred = 0;
        for (JsonObject u : s.users.values()) {
            referred += user.equals(Req.str(u, "_referred_by")) ? 1 : 0;
        }
        int sent = 0;
        for (JsonObject t : s.giftTransactions.values()) {
            sent += user.equals(Req.str(t, "_from")) && Req.flag(t, "_free") ? 1 : 0;
        }
        return referred >= REFERRAL_TIERS[0] ? Math.max(0, FREE_GIFTS - sent) : 0;
    }

    /** The gift transactions the path's user received, oldest first, for the content asked for. */
    private static List<JsonObject> received(Store s, Req req) {
        String user = Req.str(s.user(req.var("user")), "slug");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : s.giftTransactions.values()) {
            if (user.equals(Req.str(t, "_to"))
                    && (req.query("content_type") == null || req.query("content_type").equals(Req.str(t, "_content_type")))
                    && (req.query("content_object_slug") == null
                            || req.query("content_object_slug").equals(Req.str(t, "_content_object")))) {
                list.add(t);
            }
        }
        return list;
    }

    /** The promo code of that text (any case): one of the server's or a user's referral code. */
    private static JsonObject promocode(Store s, String code) {
        for (JsonObject p : s.promocodes.values()) {
            if (Req.str(p, "code").equalsIgnoreCase(code)) {
                return p;
            }
        }
        if (code != null && s.users.containsKey(code.toLowerCase())) {
            String slug = s.newSlug();
            JsonObject p = Req.obj("slug", slug, "code", code.toLowerCase(), "image", null, "_owner", code.toLowerCase(),
                    "texts", Req.obj("title", "Invited by " + Req.str(s.user(code.toLowerCase()), "username"),
                            "summary", "Play together on Plink"));
            s.promocodes.put(slug, p);
            return p;
        }
        throw Req.error(404, "promocode_not_found", "This promo code does not exist.");
    }

    /** PromocodeDto shape. */
    private static JsonObject promocodeView(Store s, JsonObject code) {
        JsonObject view = Store.visible(code);
        view.add("promocode_owner", code.has("_owner") ? s.simpleUser(Req.str(code, "_owner")) : null);
        return view;
    }

    /** The catalogue's record of a game; an unknown slug joins the catalogue with its slug as its name. */
    private static JsonObject known(Store s, String slug) {
        return s.catalogue.computeIfAbsent(slug, k -> Req.obj("slug", slug, "name", slug, "platform", null,
                "genres", new JsonArray(), "statistics_available", false));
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
    static JsonObject game(Store s, String slug) {
        JsonObject g = Store.visible(known(s, slug));
        g.remove("genres");
        g.addProperty("matching_enabled", true);
        return g;
    }

    static List<JsonObject> ownedGames(Store s, String user) {
        List<JsonObject> list = new ArrayList<>();
        for (String slug : Store.setOf(s.games, user)) {
            list.add(ownedGame(s, user, slug));
        }
        return list;
    }

    /**
     * UserGameDto of one of the user's games: a game the catalogue gives no platform is played on
     * the user's first linked platform (none before an account is linked); liked_matches counts those who liked the user there and
     * wait for an answer.
     */
    private static JsonObject ownedGame(Store s, String user, String slug) {
        JsonObject g = game(s, slug);
        g.addProperty("matching_enabled", !Store.setOf(s.matchingOff, user).contains(slug));
        JsonArray platforms = s.user(user).getAsJsonArray("platforms");
        if (Req.str(g, "platform") == null && platforms != null && platforms.size() > 0) {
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
        known(s, req.var("game"));
        Store.setOf(s.games, req.user).add(req.var("game"));
        s.gameStats.put(req.user + ":" + req.var("game") + ":" + kind, req.json());
        Store.listOf(s.statsHistory, req.user + ":" + req.var("game") + ":" + kind).add(
                Req.obj("_time", System.currentTimeMillis(), "stats", req.json()));
        return req.json();
    }

    /** One version of a user's stats as a report shows it; Apex's report names headshots in the singular. */
    private static JsonObject reportData(JsonObject stats) {
        JsonObject data = stats.deepCopy();
        if (!data.has("headshot") && data.has("headshots")) {
            data.add("headshot", data.get("headshots"));
        }
        return data;
    }

    /** Epoch milliseconds of a time in the server's format (Store.now), 0 for none or another format. */
    private static long time(String value) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        try {
            return value == null ? 0 : format.parse(value).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    /** The stretches [start, end] (epoch ms) the user's phone reported playing the game's Android app. */
    private static List<long[]> sessions(Store s, String user, String game) {
        List<long[]> list = new ArrayList<>();
        String app = Req.str(s.catalogue.get(game), "_package");
        for (JsonObject report : Store.listOf(s.playtime, user)) {
            JsonElement json = report.get("json");
            if (app == null || json == null || !json.isJsonObject() || !json.getAsJsonObject().has("data")) {
                continue;
            }
            for (JsonElement used : json.getAsJsonObject().getAsJsonArray("data")) {
                if (app.equals(Req.str(used.getAsJsonObject(), "package"))) {
                    for (JsonElement usage : used.getAsJsonObject().getAsJsonArray("usages")) {
                        list.add(new long[]{time(Req.str(usage.getAsJsonObject(), "start")),
                                time(Req.str(usage.getAsJsonObject(), "end"))});
                    }
                }
            }
        }
        return list;
    }

    /**
     * Adds the reported sessions to UserGameStatsDto's play time: the total and last_played, and,
     * for the last 30 days, the duration and the hours played in each hour of the day (UTC).
     */
    private static void addPlaytime(JsonObject stats, List<long[]> sessions) {
        JsonObject recent = stats.has("play_time_30") && stats.get("play_time_30").isJsonObject()
                ? stats.getAsJsonObject("play_time_30") : Req.obj("duration", 0);
        JsonObject hours = recent.has("hours") && recent.get("hours").isJsonObject()
                ? recent.getAsJsonObject("hours") : new JsonObject();
        long from = System.currentTimeMillis() - 30 * DAY;
        double total = stats.has("play_time_total") ? stats.get("play_time_total").getAsDouble() : 0;
        double duration = recent.has("duration") ? recent.get("duration").getAsDouble() : 0;
        long last = time(Req.str(stats, "last_played"));
        for (long[] session : sessions) {
            total += (session[1] - session[0]) / 1000.0;
            last = Math.max(last, session[1]);
            for (long t = Math.max(session[0], from); t < session[1]; ) {
                long to = Math.min((t / HOUR + 1) * HOUR, session[1]);
                String hour = String.valueOf(t / HOUR % 24);
                hours.addProperty(hour, (hours.has(hour) ? hours.get(hour).getAsDouble() : 0) + (to - t) / (double) HOUR);
                duration += (to - t) / 1000.0;
                t = to;
            }
        }
        recent.add("hours", hours);
        recent.addProperty("duration", duration);
        stats.add("play_time_30", recent);
        stats.addProperty("play_time_total", total);
        if (last > time(Req.str(stats, "last_played"))) {
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            stats.addProperty("last_played", format.format(new java.util.Date(last)));
        }
    }

    /** The seconds the user played the game: by the stats they sent and by their phone's reports. */
    private static double playSeconds(Store s, String user, String game) {
        JsonObject stats = Req.obj("play_time_total", 0);
        JsonObject kept = s.gameStats.get(user + ":" + game + ":plink");
        if (kept != null && kept.has("play_time_total")) {
            stats.add("play_time_total", kept.get("play_time_total"));
        }
        addPlaytime(stats, sessions(s, user, game));
        return stats.get("play_time_total").getAsDouble();
    }

    /** UserDto's time_played: the seconds the user played all games. */
    static double timePlayed(Store s, String user) {
        double seconds = 0;
        for (String game : new ArrayList<>(s.catalogue.keySet())) {
            seconds += playSeconds(s, user, game);
        }
        return seconds;
    }

    /**
     * PeriodStatistics of the user's phone reports in the last days: the hours played in each hour
     * of the day (UTC) by game, as play_time_30 counts them but a day's on average (the profile
     * multiplies them by period_days), their total and the played games (for a game the user has,
     * their own record of it: the app keeps these games as the user's).
     */
    static JsonObject periodStatistics(Store s, String user, int days) {
        JsonObject hours = new JsonObject();
        JsonArray games = new JsonArray();
        double total = 0;
        for (String game : new ArrayList<>(s.catalogue.keySet())) {
            JsonObject recent = recentPlaytime(s, user, game, days);
            for (Map.Entry<String, JsonElement> hour : recent.getAsJsonObject("hours").entrySet()) {
                if (!hours.has(hour.getKey())) {
                    hours.add(hour.getKey(), new JsonObject());
                }
                hours.getAsJsonObject(hour.getKey()).addProperty(game, hour.getValue().getAsDouble() / days);
            }
            if (recent.get("duration").getAsDouble() > 0) {
                games.add(Store.setOf(s.games, user).contains(game) ? ownedGame(s, user, game) : game(s, game));
                total += recent.get("duration").getAsDouble() / 3600;
            }
        }
        return Req.obj("period_days", days, "hours", hours, "total_hours", total, "games", games);
    }

    /** UserDto's genre_preferences: the seconds the user's phone reported in the last days, by genre word. */
    static JsonArray genrePreferences(Store s, String user, int days) {
        Map<String, Double> seconds = new LinkedHashMap<>();
        for (String game : new ArrayList<>(s.catalogue.keySet())) {
            double duration = recentPlaytime(s, user, game, days).get("duration").getAsDouble();
            if (duration > 0) {
                for (JsonElement genre : known(s, game).getAsJsonArray("genres")) {
                    seconds.merge(genre.getAsString(), duration, Double::sum);
                }
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Double> e : seconds.entrySet()) {
            list.add(Req.obj("game__genre", e.getKey(), "duration", e.getValue()));
        }
        return list;
    }

    /** play_time_30's shape (duration and hours of the day) for the reported sessions of the game in the last days. */
    private static JsonObject recentPlaytime(Store s, String user, String game, int days) {
        long from = System.currentTimeMillis() - days * DAY;
        List<long[]> played = new ArrayList<>();
        for (long[] session : sessions(s, user, game)) {
            if (session[1] > from) {
                played.add(new long[]{Math.max(session[0], from), session[1]});
            }
        }
        JsonObject stats = new JsonObject();
        addPlaytime(stats, played);
        return stats.getAsJsonObject("play_time_30");
    }

    /** UserDto's playing_game: the game whose app the user's phone last reported in front, or null. */
    static JsonElement playingGame(Store s, String user) {
        List<JsonObject> reports = Store.listOf(s.playtime, user);
        String app = reports.isEmpty() ? null : Req.str(reports.get(reports.size() - 1), "now_playing_package");
        for (JsonObject g : s.catalogue.values()) {
            if (app != null && app.equals(Req.str(g, "_package"))) {
                return game(s, Req.str(g, "slug"));
            }
        }
        return com.google.gson.JsonNull.INSTANCE;
    }

    /** Whether the user reached the achievement in the game. */
    private static boolean achieved(Store s, String user, String game, String[] achievement) {
        double value = "play_time".equals(achievement[3]) ? playSeconds(s, user, game)
                : largest(s.gameStats.get(user + ":" + game + ":full"), achievement[3]);
        return value >= Double.parseDouble(achievement[4]);
    }

    /** The largest number named key anywhere in the stats, 0 for none. */
    private static double largest(JsonElement stats, String key) {
        double value = 0;
        if (stats != null && stats.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : stats.getAsJsonObject().entrySet()) {
                value = Math.max(value, key.equals(e.getKey()) && isNumber(e.getValue())
                        ? e.getValue().getAsDouble() : largest(e.getValue(), key));
            }
        } else if (stats != null && stats.isJsonArray()) {
            for (JsonElement e : stats.getAsJsonArray()) {
                value = Math.max(value, largest(e, key));
            }
        }
        return value;
    }

    /** LadderTopDto of each user of the hub, best first (positions from 0): the hours they played its game and their tier. */
    private static List<JsonObject> ladder(Store s, String hub) {
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : s.games.entrySet()) {
            if (e.getValue().contains(hub) && s.users.containsKey(e.getKey())) {
                long score = (long) (playSeconds(s, e.getKey(), hub) / 3600);
                String tier = null;
                for (int i = LADDER_TIERS.length - 1; i >= 0; i--) {
                    tier = score >= (Long) LADDER_TIERS[i][2] ? (String) LADDER_TIERS[i][0] : tier;
                }
                list.add(Req.obj("user", s.simpleUser(e.getKey()), "score", score, "tier", tier));
            }
        }
        list.sort((a, b) -> Long.compare(b.get("score").getAsLong(), a.get("score").getAsLong()));
        for (int i = 0; i < list.size(); i++) {
            list.get(i).addProperty("position", i);
        }
        return list;
    }

    /**
     * StreamDto of each streaming channel users linked (Twitch, or YouTube with a video id) as the
     * viewer sees it. A linked channel counts as live; its game is the first its owner plays.
     */
    private static List<JsonObject> streams(Store s, Req req) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject account : s.accounts.values()) {
            String platform = Req.str(account, "platform");
            String owner = Req.str(account, "_owner");
            String name = Req.str(account, "username");
            if (!"twitch".equals(platform) && !"ytube".equals(platform) || name == null || !s.users.containsKey(owner)) {
                continue;
            }
            java.util.Iterator<String> games = Store.setOf(s.games, owner).iterator();
            JsonObject game = games.hasNext() ? game(s, games.next()) : null;
            JsonArray urls = new JsonArray();
            if ("twitch".equals(platform)) {
                urls.add(Req.obj("Name", "source", "Url", req.url.newBuilder()
                        .encodedPath("/live/" + Req.str(account, "slug") + "/index.m3u8").query(null).build().toString()));
            } else {
                urls.add(Req.obj("video_id", name, "video_link", "https://www.youtube.com/watch?v=" + name));
            }
            list.add(Req.obj("slug", Req.str(account, "slug"), "live", true, "user", s.simpleUser(owner),
                    "avatar", Req.str(s.user(owner), "avatar"), "username", name,
                    "title", game == null ? name + " is live" : name + " plays " + Req.str(game, "name"),
                    "platform", platform, "game", game, "game_name", game == null ? null : Req.str(game, "name"),
                    "thumbnail_url", null, "viewer_count", 0, "is_external_stream", false, "stream_urls", urls,
                    "you_subscribed_to_owner", owner.equals(req.user) ? null : Store.setOf(s.follows, req.user).contains(owner)));
        }
        return list;
    }

    /** Whether the stream is of the hub's game; a stream without a game is in no hub. */
    private static boolean inHub(JsonObject stream, String hub) {
        return stream.get("game").isJsonObject() && hub.equals(Req.str(stream.getAsJsonObject("game"), "slug"));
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
                        "game", game(s, Req.str(match, "game")), "success_date", Store.now()));
            }
        }
        return list;
    }
}
