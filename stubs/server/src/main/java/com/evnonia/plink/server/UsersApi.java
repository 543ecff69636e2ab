/*
 * Part of the stand-in for the app's backend, written for the tests and the start command:
 * registration and login (temporary users, phone codes, social tokens), the user, linked game
 * accounts, devices, sessions, contacts, blocks, user search and abuse reports.
 */
package com.evnonia.plink.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Users and who they know. */
final class UsersApi {

    /** The platform ids the app knows (content/GameSystem); the login sheets list them all. */
    private static final String[] PLATFORMS = {"steam", "origin", "ps", "xbox", "uplay", "bnet", "eg", "wg",
            "wface", "lol", "gog", "gaijin", "gnet", "hirez", "twitch", "ytube", "coc", "cr", "bs", "mpubg", "mcod",
            "ff", "mob", "pc", "nt", "among", "rblx", "gensh", "oculus", "wild", "val", "mpns", "mcod2", "stdf2"};
    /** The games whose stats a screenshot gives (Constants.Games), with the platform of their account. */
    private static final Map<String, String> SCREENSHOT_GAMES = Map.of(
            "d3be6261-c038-4943-b2b3-5126bcce450c", "mcod", "52dae27a-becd-4e28-aac1-f00782da3878", "mcod2",
            "3a9c9f90-d9e6-4495-bdc5-b3723d800443", "stdf2", "81deb0a0-cc1c-402b-abea-d818412f7d26", "among",
            "50e61258-762d-4828-9399-ecee50fa70d6", "ff", "1f33760d-5413-4aad-8ba1-d0518bf5e923", "mpubg",
            "1d326b48-7c82-45ea-9f99-9e4ff4dd782f", "mpns");
    /**
     * What a user may change of themselves: the keys of the app's profile updates (PATCH
     * /user/{slug}/ bodies and multipart parts); the rest, Pro above all, is the server's.
     */
    private static final Set<String> PROFILE_FIELDS = Set.of("username", "gender", "birth_date",
            "communication_type", "motto", "personal_link", "region", "new_username_code", "new_chosen_frame",
            "new_country_code", "new_languages", "new_campaign", "settings", "avatar", "background", "audio_intro");
    /** The colours of the cards a Clash Royale verification asks to put in the deck. */
    private static final int[] CARDS = {0xE01E5A, 0x36C5F0, 0x2EB67D, 0xECB22E, 0x9B51E0, 0xF26B1D, 0x3D7BF7, 0x5B8DB8};

    private UsersApi() {
    }

    static void register(StubServer.Router r, Store s, Sockets ws) {
        for (int i = 0; i < CARDS.length; i++) {
            s.media.put("cards/" + i + ".png", Art.circle(CARDS[i]));
        }
        /* registration and login */
        r.open("POST", "/register_temporary/", req -> {
            String slug = s.createUser();
            String languages = Req.str(req.json(), "system_languages");
            if (languages != null) {
                JsonArray list = new JsonArray();
                for (String l : languages.split("[,;\\s]+")) {
                    if (!l.isEmpty()) {
                        list.add(l);
                    }
                }
                s.user(slug).add("languages", list);
            }
            JsonObject info = new JsonObject();
            info.add("platforms", platformCounts(s));
            info.add("blogers", new JsonArray());
            return Req.obj("token", s.issueToken(slug, req), "user", s.fullUser(slug, slug),
                    "additional_info", info);
        });
        r.open("POST", "/send_code/", req -> {
            String phone = field(req.json(), "phone");
            if (phone == null || phone.isEmpty()) {
                throw Req.error(400, "phone_required", "Enter a phone number.");
            }
            String code = s.newCode();
            s.codes.put(phone, code);
            if (req.user != null) {
                s.phoneRequesters.put(phone, req.user);
            }
            String via = "call".equals(req.query("via")) ? "call" : "sms";
            System.out.println("[stand-in server] code for " + phone + " (" + via + "): " + code);
            return null;
        });
        r.open("POST", "/activate_code/", req -> {
            String phone = field(req.json(), "phone");
            String code = field(req.json(), "code");
            if (phone == null || code == null || !code.equals(s.codes.get(phone))) {
                throw Req.error(400, "wrong_code", "The code is not valid.");
            }
            s.codes.remove(phone);
            String slug = s.phoneOwners.get(phone);
            if (slug == null) {
                slug = s.phoneRequesters.containsKey(phone) ? s.phoneRequesters.get(phone) : s.createUser();
                s.phoneOwners.put(phone, slug);
            }
            return Req.obj("slug", slug, "token", s.issueToken(slug, req));
        });
        for (String provider : new String[]{"google", "facebook", "tiktok", "snapchat"}) {
            r.open("POST", "/" + provider + "_token/", req -> socialToken(s, req, provider));
            r.add("DELETE", "/" + provider + "_token/", req -> {
                s.logins.entrySet().removeIf(e -> e.getKey().startsWith(provider + ":")
                        && e.getValue().equals(req.user));
                s.user(req.user).add(provider + "_id", null);
                return null;
            });
        }

        /* Telegram: the app opens Telegram Passport with this; nobody completes it here */
        r.open("POST", "/telegram/telegram_authorizations/", req -> {
            String slug = s.newSlug();
            s.telegram.put(slug, req.user);
            return Req.obj("slug", slug, "bot_id", "0", "public_key", s.publicKey(), "payload", s.newToken());
        });
        r.open("POST", "/telegram/check_telegram_authorization/", req -> {
            if (!s.telegram.containsKey(Req.str(req.json(), "slug"))) {
                throw Req.error(404, "not_found", "Authorization not found.");
            }
            return Req.obj("status", "user_does_not_exists", "user_data", null);
        });

        /* the user */
        r.add("GET", "/user/", req -> {
            JsonObject u = s.fullUser(req.user, req.user);
            u.addProperty("unread_success_matching_count", MiscApi.unseenSuccessful(s, req.user));
            return u;
        });
        r.add("GET", "/user/{slug}/", req -> s.fullUser(req.var("slug"), req.user));
        r.add("PATCH", "/user/{slug}/", req -> {
            JsonObject u = s.user(req.var("slug"));
            if (!Req.str(u, "slug").equals(req.user)) {
                throw Req.error(403, "forbidden", "You can change only your own profile.");
            }
            String name = Req.str(req.json(), "username");
            if (req.json().has("username") && (name == null || name.trim().isEmpty())) {
                throw Req.error(400, "username_required", "Enter a username.");
            }
            for (JsonObject other : s.users.values()) {
                if (name != null && other != u && name.equalsIgnoreCase(Req.str(other, "username"))) {
                    throw Req.error(400, "username_taken", "This username is taken.");
                }
            }
            JsonElement chosen = req.json().get("new_chosen_frame");
            if (chosen != null && !chosen.isJsonNull()
                    && !Req.flag(MiscApi.frame(s, req.user, chosen.getAsString()), "is_open")) {
                throw Req.error(403, "frame_closed", "This frame is not open to you.");
            }
            String before = Req.str(u, "username");
            for (Map.Entry<String, JsonElement> e : req.json().entrySet()) {
                String key = e.getKey();
                if (!PROFILE_FIELDS.contains(key)) {
                    continue;
                }
                if ("new_chosen_frame".equals(key)) {
                    // the user's frame is its picture, as avatars show it; the slug stays here
                    u.add("_frame", e.getValue());
                    u.addProperty("frame", e.getValue().isJsonNull() ? null
                            : Req.str(MiscApi.frame(s, req.user, e.getValue().getAsString()), "image"));
                } else if ("settings".equals(key) && e.getValue().isJsonObject()) {
                    for (Map.Entry<String, JsonElement> f : e.getValue().getAsJsonObject().entrySet()) {
                        u.getAsJsonObject("settings").add(f.getKey(), f.getValue());
                    }
                } else {
                    u.add(userKey(key), e.getValue());
                }
            }
            taggedName(u, before, Req.str(req.json(), "username"), Req.str(req.json(), "new_username_code"));
            for (Map.Entry<String, Req.Part> e : req.parts().entrySet()) {
                if (e.getValue().fileName != null && PROFILE_FIELDS.contains(e.getKey())) {
                    u.addProperty(userKey(e.getKey()), s.saveMedia(req, e.getValue()));
                }
            }
            return s.fullUser(req.user, req.user);
        });
        r.add("DELETE", "/user/", req -> {
            // The record stays for what others hold of the user (posts, messages), closed.
            JsonObject u = s.user(req.user);
            u.addProperty("is_active", false);
            u.addProperty("username", "deleted" + req.user.substring(0, 6));
            u.add("avatar", null);
            s.tokens.values().removeIf(slug -> slug.equals(req.user));
            s.sessions.keySet().retainAll(s.tokens.keySet());
            s.phoneOwners.values().removeIf(slug -> slug.equals(req.user));
            s.logins.values().removeIf(slug -> slug.equals(req.user));
            return null;
        });
        r.add("POST", "/alive_status/", req -> {
            s.user(req.user).addProperty("last_time_online", Store.now());
            return null;
        });

        /* linked game accounts */
        r.add("GET", "/account/", req -> Store.page(accountsOf(s, req.user),
                req.queryInt("page", 1), req.queryInt("limit", 20)));
        r.add("POST", "/account/", req -> {
            JsonObject account = new JsonObject();
            account.addProperty("slug", s.newSlug());
            account.addProperty("_owner", req.user);
            updateAccount(s, req, account);
            // A player named without a login (no token, no web login) that another user holds
            // waits for verification: with omit_verification the app is told of the conflict.
            String id = Req.str(account, "inplatform_id");
            if (!req.json().has("token") && !req.json().has("verify_url") && heldBy(s, account, id) != null) {
                if ("true".equalsIgnoreCase(req.query("omit_verification"))) {
                    throw Req.error(409, "account_exists", "This account is linked to another user.");
                }
                account.addProperty("_claimed_id", id);
                account.add("inplatform_id", com.google.gson.JsonNull.INSTANCE);
            }
            s.accounts.put(Req.str(account, "slug"), account);
            JsonArray platforms = s.user(req.user).getAsJsonArray("platforms");
            platforms.add(Req.str(account, "platform"));
            verified(s, ws, req, account);
            return Store.visible(account);
        });
        r.add("POST", "/account/{slug}/relogin/", req ->
                Store.visible(updateAccount(s, req, ownAccount(s, req))));
        r.add("PATCH", "/account/{slug}/", req ->
                Store.visible(verified(s, ws, req, updateAccount(s, req, ownAccount(s, req)))));
        r.add("POST", "/account_game_info/{game}/", req -> {
            String platform = SCREENSHOT_GAMES.get(req.var("game"));
            JsonObject account = null;
            for (JsonObject a : s.accounts.values()) {
                if (req.user.equals(Req.str(a, "_owner")) && platform != null && platform.equals(Req.str(a, "platform"))) {
                    account = a;
                }
            }
            if (account == null) {
                throw Req.error(404, "not_found", "Account not found.");
            }
            updateAccount(s, req, account);
            if (req.query("game_mode") != null) {
                account.addProperty("game_mode", req.query("game_mode"));
            }
            return Store.visible(account);
        });
        r.add("DELETE", "/account/{slug}/", req -> {
            JsonObject account = ownAccount(s, req);
            s.accounts.remove(Req.str(account, "slug"));
            JsonArray platforms = s.user(req.user).getAsJsonArray("platforms");
            platforms.remove(account.get("platform"));
            return null;
        });
        // An account whose web login never gave the player's id, or whose player another user
        // holds, needs relinking, and the stats of the games played there are closed.
        r.add("GET", "/troubled_accounts/", req -> {
            JsonArray relink = new JsonArray();
            JsonArray closed = new JsonArray();
            for (JsonObject a : s.accounts.values()) {
                if (req.user.equals(Req.str(a, "_owner")) && (a.has("_claimed_id")
                        || Req.str(a, "verify_url") != null && Req.str(a, "inplatform_id") == null)) {
                    relink.add(Req.obj("slug", Req.str(a, "slug"), "platform", Req.str(a, "platform")));
                }
            }
            for (JsonObject g : MiscApi.ownedGames(s, req.user)) {
                for (JsonElement a : relink) {
                    if (java.util.Objects.equals(Req.str(a.getAsJsonObject(), "platform"), Req.str(g, "platform"))) {
                        closed.add(Req.obj("slug", Req.str(g, "slug"), "game", g));
                    }
                }
            }
            return Req.obj("require_parental_accounts", new JsonArray(), "require_relinking_accounts", relink,
                    "require_upgrade_accounts", new JsonArray(), "closed_statistics", closed);
        });

        /* devices and sessions */
        r.add("POST", "/devices/", req -> {
            JsonObject device = req.json().deepCopy();
            device.addProperty("slug", s.newSlug());
            device.addProperty("created", Store.now());
            List<JsonObject> list = Store.listOf(s.devices, req.user);
            list.removeIf(d -> d.get("token") != null && d.get("token").equals(device.get("token")));
            list.add(device);
            return device;
        });
        r.add("GET", "/session_token/", req -> s.sessions.get(req.token()));
        r.add("GET", "/session_tokens/", req -> Store.page(sessionsOf(s, req.user, null),
                req.queryInt("page", 1), req.queryInt("limit", 20)));
        r.add("DELETE", "/session_token/{slug}/", req -> {
            Iterator<Map.Entry<String, JsonObject>> it = s.sessions.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, JsonObject> e = it.next();
                if (req.var("slug").equals(Req.str(e.getValue(), "slug"))
                        && req.user.equals(s.tokens.get(e.getKey()))) {
                    s.tokens.remove(e.getKey());
                    it.remove();
                    return null;
                }
            }
            throw Req.error(404, "not_found", "Session not found.");
        });
        r.add("DELETE", "/session_tokens/", req -> {
            for (JsonObject session : sessionsOf(s, req.user, req.token())) {
                s.sessions.values().remove(session);
            }
            s.tokens.keySet().retainAll(s.sessions.keySet());
            return null;
        });

        /* contacts (the users one follows) */
        r.add("GET", "/contacts/", req -> {
            List<JsonObject> list = new ArrayList<>();
            Set<String> squadMembers = req.query("exclude_squad") == null ? null
                    : Store.setOf(s.members, req.query("exclude_squad"));
            for (String slug : Store.setOf(s.follows, req.user)) {
                if (s.users.containsKey(slug) && (squadMembers == null || !squadMembers.contains(slug))) {
                    list.add(s.fullUser(slug, req.user));
                }
            }
            return Store.page(list, req.queryInt("page", 1), req.queryInt("limit", 20));
        });
        r.add("GET", "/contacts/{slug}/", req -> {
            String owner = Req.str(s.user(req.var("slug")), "slug");
            String name = req.query("username");
            List<JsonObject> list = new ArrayList<>();
            for (String slug : new ArrayList<>(s.users.keySet())) {
                boolean related = req.queryFlag("followers")
                        ? Store.setOf(s.follows, slug).contains(owner)
                        : Store.setOf(s.follows, owner).contains(slug);
                if (related && (name == null || contains(s, slug, name))) {
                    JsonObject u = s.fullUser(slug, req.user);
                    if (req.query("with_playtime") != null) {
                        u = Req.obj("user", s.simpleUser(slug), "playtime", 0);
                    }
                    list.add(u);
                }
            }
            return Store.page(list, req.queryInt("page", 1), req.queryInt("limit", 20));
        });
        r.add("POST", "/contacts/", req -> {
            JsonArray added = new JsonArray();
            JsonArray slugs = req.json().getAsJsonArray("new_contacts_slugs");
            for (JsonElement e : slugs == null ? new JsonArray() : slugs) {
                String slug = Req.str(s.user(e.getAsString()), "slug");
                if (!slug.equals(req.user) && Store.setOf(s.follows, req.user).add(slug)) {
                    s.notify(slug, req.user, "new_followers", null, null, null);
                }
                added.add(s.fullUser(slug, req.user));
            }
            return added;
        });
        r.add("DELETE", "/contact/{slug}/", req -> {
            Store.setOf(s.follows, req.user).remove(req.var("slug"));
            Store.setOf(s.favorites, req.user).remove(req.var("slug"));
            return null;
        });
        r.add("PATCH", "/contact/{slug}/", req -> {
            if (Req.flag(req.json(), "favorite")) {
                Store.setOf(s.favorites, req.user).add(req.var("slug"));
            } else {
                Store.setOf(s.favorites, req.user).remove(req.var("slug"));
            }
            return null;
        });

        /* finding users */
        r.add("GET", "/users/", req -> {
            String name = req.query("username");
            List<String> only = req.query("slugs") == null ? null
                    : Arrays.asList(req.query("slugs").split(","));
            Set<String> contacts = Store.setOf(s.follows, req.user);
            List<JsonObject> list = new ArrayList<>();
            for (String slug : s.users.keySet()) {
                JsonArray foundBy = name == null || name.isEmpty() ? new JsonArray() : foundBy(s, slug, name);
                if (slug.equals(req.user) && only == null
                        || only != null && !only.contains(slug)
                        || name != null && !name.isEmpty() && !contains(s, slug, name) && foundBy.isEmpty()
                        || req.queryFlag("only_contacts") && !contacts.contains(slug)
                        || req.queryFlag("only_not_in_contacts") && contacts.contains(slug)) {
                    continue;
                }
                JsonObject u = s.fullUser(slug, req.user);
                u.add("found_by", foundBy);
                list.add(u);
            }
            return Store.page(list, req.queryInt("page", 1), req.queryInt("limit", 20));
        });
        r.add("GET", "/suggestions/", req -> {
            List<JsonObject> list = new ArrayList<>();
            Set<String> skipped = Store.setOf(s.hiddenSuggestions, req.user);
            for (String slug : s.users.keySet()) {
                if (!slug.equals(req.user) && !Store.setOf(s.follows, req.user).contains(slug)
                        && !skipped.contains(slug)) {
                    list.add(Req.obj("slug", slug, "to_user", s.fullUser(slug, req.user),
                            "reason", followsMe(s, slug, req.user) ? "follows_you" : "new_user"));
                }
            }
            return Store.page(list, req.queryInt("page", 1), req.queryInt("limit", 20));
        });
        r.add("POST", "/suggestions/", req -> {
            JsonArray slugs = req.json().getAsJsonArray("slugs");
            for (JsonElement e : slugs == null ? new JsonArray() : slugs) {
                Store.setOf(s.hiddenSuggestions, req.user).add(e.getAsString());
            }
            return null;
        });

        /* blocks and reports */
        r.add("POST", "/blocks/", req -> {
            String slug = Req.str(s.user(Req.str(req.json(), "new_block_slug")), "slug");
            Store.setOf(s.blocks, req.user).add(slug);
            return null;
        });
        r.add("DELETE", "/block/{slug}/", req -> {
            Store.setOf(s.blocks, req.user).remove(req.var("slug"));
            return null;
        });
        r.add("GET", "/blocks/", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (String slug : Store.setOf(s.blocks, req.user)) {
                JsonObject u = s.user(slug);
                list.add(Req.obj("role", Req.str(u, "role"), "slug", slug,
                        "username", Req.str(u, "username"), "avatar", Req.str(u, "avatar")));
            }
            return Store.page(list, req.queryInt("page", 1), req.queryInt("limit", 20));
        });
        r.add("POST", "/abuse_reports/{type}/{slug}/", req -> {
            JsonObject report = Req.obj("from", req.user, "type", req.var("type"),
                    "slug", req.var("slug"), "text", Req.str(req.json(), "text"), "created", Store.now());
            for (Req.Part part : req.parts().values()) {
                if (part.fileName != null) {
                    report.addProperty("file", s.saveMedia(req, part));
                }
            }
            s.reports.add(report);
            return null;
        });

        /* profile settings: the choices a field of the user takes (android_incapability names it) */
        r.add("OPTIONS", "/user/", req -> {
            JsonArray choices = new JsonArray();
            if ("actions__PUT__region".equals(req.query("android_incapability"))) {
                String[][] regions = {{"EU", "Europe"}, {"NA", "North America"}, {"SA", "South America"},
                        {"AS", "Asia"}, {"OC", "Oceania"}, {"AF", "Africa"}, {"OT", "Other"}};
                for (String[] region : regions) {
                    choices.add(Req.obj("value", region[0], "display_name", region[1]));
                }
            }
            return Req.obj("choices", choices);
        });

        /* the desktop app shows a QR code; the phone that scans it signs that desktop in */
        Set<String> scannedCodes = new java.util.HashSet<>();
        r.add("PATCH", "/qrcode_authentication/{slug}/", req -> {
            if (!scannedCodes.add(req.var("slug"))) {
                throw Req.error(404, "not_found", "This code was already used.");
            }
            String token = s.issueToken(req.user, req);
            s.desktops.put(token, req.var("slug"));
            return Req.obj("user", req.user, "user_token", token, "slug", req.var("slug"));
        });
        /* the user's desktops signed in by QR code, online while the desktop app holds a socket */
        r.add("GET", "/desktops/", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<String, String> e : s.desktops.entrySet()) {
                boolean online = ws.holds(e.getKey());
                if (req.user.equals(s.tokens.get(e.getKey()))
                        && (req.query("online") == null || Boolean.parseBoolean(req.query("online")) == online)) {
                    list.add(Req.obj("slug", e.getValue(), "alias", null, "online", online));
                }
            }
            return Store.page(list, req.queryInt("page", 1), req.queryInt("limit", 20));
        });
    }

    /**
     * Social login: an account already known logs its user in, unless a signed-in caller links it
     * with reset (Google's reset_email), which moves it to the caller; otherwise it is linked to
     * the caller, or, without a token, to a new user.
     */
    private static Object socialToken(Store s, Req req, String provider) {
        JsonObject body = req.json();
        String id = Req.str(body, "token");
        if (id == null) {
            id = Req.str(body, "access_token");
        }
        if (id == null) {
            id = Req.str(body, "code");
        }
        if (id == null || id.isEmpty()) {
            throw Req.error(400, "token_required", "The sign-in token is missing.");
        }
        String key = provider + ":" + id;
        String owner = s.logins.get(key);
        if (owner != null && !owner.equals(req.user)) {
            if (req.user == null || !Req.flag(body, "reset") && !Req.flag(body, "reset_email")) {
                // The account belongs to another user: the caller is logged in as that user.
                return Req.obj("token", s.issueToken(owner, req), "slug", owner);
            }
            s.user(owner).add(provider + "_id", null);
        }
        if (req.user == null) {
            owner = s.createUser();
        } else {
            owner = req.user;
        }
        s.logins.put(key, owner);
        s.user(owner).addProperty(provider + "_id", id);
        return Req.obj("token", req.user != null ? req.token() : s.issueToken(owner, req), "slug", owner);
    }

    /**
     * Pushes "verification" for a linked account on the user's "chat/" socket, from its state: the
     * game cannot be asked here, so an account is taken as the app sent it (success carries the
     * platform id) unless another user holds its player; then the message says what to do, and
     * success follows once the player does it ({@link #verifyInGame}).
     */
    private static JsonObject verified(Store s, Sockets ws, Req req, JsonObject account) {
        if (!"true".equalsIgnoreCase(req.query("omit_verification"))) {
            String platform = Req.str(account, "platform");
            String claimed = Req.str(account, "_claimed_id");
            if (claimed == null) {
                ws.toUser(req.user, success(account));
                return account;
            }
            JsonObject content = Req.obj("msg_to_user", claimed + " is linked to another player. Do what the"
                    + " game screen asks within the time shown to prove it is yours.",
                    "name", Req.str(account, "username"), "platform", platform);
            if ("cr".equals(platform)) {
                // Clash Royale's proof is a deck of these cards, copied into the game by a link.
                JsonArray cards = new JsonArray();
                StringBuilder deck = new StringBuilder();
                for (int i = 0; i < CARDS.length; i++) {
                    cards.add(Req.obj("iconUrls", Req.obj("medium", s.mediaUrl("cards", i + ".png"))));
                    deck.append(i == 0 ? "" : ";").append(i);
                }
                content.add("verify_info", Req.obj("cards", cards, "copy_link", "clashroyale://copyDeck?deck=" + deck));
            }
            ws.toUser(req.user, Req.obj("type", "verification", "content", content));
        }
        return account;
    }

    private static JsonObject success(JsonObject account) {
        String platform = Req.str(account, "platform");
        return Req.obj("type", "verification", "content", Req.obj("msg_to_user", "The account is verified.",
                "name", Req.str(account, "username"), "platform", platform, "success", platform));
    }

    /**
     * The player did in the game what the verification asked: the account waiting on the player
     * gets it (the other user's account of that player is unlinked) and its owner is told on the
     * "chat/" socket. False when no account waits on the player.
     */
    static boolean verifyInGame(Store s, Sockets ws, String platform, String player) {
        for (JsonObject account : new ArrayList<>(s.accounts.values())) {
            if (platform.equals(Req.str(account, "platform")) && player.equalsIgnoreCase(Req.str(account, "_claimed_id"))) {
                JsonObject holder = heldBy(s, account, player);
                if (holder != null) {
                    s.accounts.remove(Req.str(holder, "slug"));
                    s.user(Req.str(holder, "_owner")).getAsJsonArray("platforms").remove(holder.get("platform"));
                }
                account.addProperty("inplatform_id", Req.str(account, "_claimed_id"));
                account.remove("_claimed_id");
                ws.toUser(Req.str(account, "_owner"), success(account));
                return true;
            }
        }
        return false;
    }

    /** Another user's account of the same platform that holds the player id, or null. */
    private static JsonObject heldBy(Store s, JsonObject account, String id) {
        for (JsonObject other : s.accounts.values()) {
            if (id != null && !Req.str(account, "_owner").equals(Req.str(other, "_owner"))
                    && Req.str(account, "platform").equals(Req.str(other, "platform"))
                    && id.equalsIgnoreCase(Req.str(other, "inplatform_id"))) {
                return other;
            }
        }
        return null;
    }

    /** The first string member whose key contains the word (UserPhone's phone and code). */
    private static String field(JsonObject o, String word) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().toLowerCase().contains(word) && e.getValue().isJsonPrimitive()) {
                return e.getValue().getAsString();
            }
        }
        return null;
    }

    /**
     * Usernames are "name#tag": a name sent without a tag keeps the user's tag, a new tag code
     * replaces it.
     */
    private static void taggedName(JsonObject u, String current, String name, String tag) {
        int hash = current.indexOf('#');
        String base = name != null ? name : hash < 0 ? current : current.substring(0, hash);
        if (base.indexOf('#') >= 0) {
            return;
        }
        String keep = tag != null ? tag : hash < 0 ? null : current.substring(hash + 1);
        u.addProperty("username", keep == null ? base : base + "#" + keep);
    }

    /** PATCH keys name UserDto's fields, some with "new_" in front or another name. */
    private static String userKey(String key) {
        switch (key) {
            case "new_username_code":
                return "username_premium_code";
            default:
                return key.startsWith("new_") ? key.substring(4) : key;
        }
    }

    private static boolean contains(Store s, String slug, String text) {
        String name = Req.str(s.user(slug), "username");
        return name != null && name.toLowerCase().contains(text.toLowerCase());
    }

    /** The platforms of the user's linked game accounts whose name holds the text. */
    private static JsonArray foundBy(Store s, String slug, String text) {
        JsonArray platforms = new JsonArray();
        for (JsonObject a : accountsOf(s, slug)) {
            String name = Req.str(a, "username");
            if (name != null && Req.str(a, "inplatform_id") != null && name.toLowerCase().contains(text.toLowerCase())) {
                platforms.add(Req.str(a, "platform"));
            }
        }
        return platforms;
    }

    private static boolean followsMe(Store s, String other, String me) {
        return Store.setOf(s.follows, other).contains(me);
    }

    private static List<JsonObject> accountsOf(Store s, String user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : s.accounts.values()) {
            if (user.equals(Req.str(a, "_owner"))) {
                list.add(Store.visible(a));
            }
        }
        return list;
    }

    private static JsonObject ownAccount(Store s, Req req) {
        JsonObject account = s.accounts.get(req.var("slug"));
        if (account == null || !req.user.equals(Req.str(account, "_owner"))) {
            throw Req.error(404, "not_found", "Account not found.");
        }
        return account;
    }

    /**
     * Takes what the app sent about the account (PlatformAccount's fields, AccountReq's username
     * and preferences, the text parts and an uploaded picture) into the account record.
     */
    private static JsonObject updateAccount(Store s, Req req, JsonObject account) {
        for (Map.Entry<String, JsonElement> e : req.json().entrySet()) {
            account.add(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, Req.Part> e : req.parts().entrySet()) {
            if (e.getValue().fileName != null) {
                account.addProperty("image", s.saveMedia(req, e.getValue()));
            }
        }
        if (Req.str(account, "platform") == null) {
            account.addProperty("platform", field(req.json(), "platform"));
        }
        if (Req.str(account, "username") == null) {
            for (String key : new String[]{"nickname", "name", "platform_id", "login", "tag"}) {
                if (Req.str(account, key) != null) {
                    account.addProperty("username", Req.str(account, key));
                    break;
                }
            }
        }
        if (Req.str(account, "username") == null && Req.str(account, "verify_url") != null) {
            // a web login (OpenID) returns the player's id as the last part of claimed_id
            okhttp3.HttpUrl url = okhttp3.HttpUrl.parse(Req.str(account, "verify_url"));
            String claimed = url == null ? null : url.queryParameter("openid.claimed_id");
            account.addProperty("username", claimed == null ? null : claimed.substring(claimed.lastIndexOf('/') + 1));
        }
        if (Req.str(account, "inplatform_id") == null && !account.has("_claimed_id")) {
            account.addProperty("inplatform_id", Req.str(account, "username"));
        }
        account.addProperty("created", Store.now());
        return account;
    }

    private static List<JsonObject> sessionsOf(Store s, String user, String except) {
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : s.sessions.entrySet()) {
            if (user.equals(s.tokens.get(e.getKey())) && !e.getKey().equals(except)) {
                list.add(e.getValue());
            }
        }
        return list;
    }

    /** PlatformUserCountDto for each platform the app knows and each with linked accounts. */
    private static JsonArray platformCounts(Store s) {
        java.util.Map<String, Integer> counts = new java.util.LinkedHashMap<>();
        for (String platform : PLATFORMS) {
            counts.put(platform, 0);
        }
        for (JsonObject a : s.accounts.values()) {
            String platform = Req.str(a, "platform");
            if (platform != null) {
                counts.merge(platform, 1, Integer::sum);
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            // each platform is its own category (the app groups the known ones itself)
            list.add(Req.obj("platform", e.getKey(), "count", e.getValue(), "name", e.getKey(),
                    "title", e.getKey(), "category", e.getKey()));
        }
        return list;
    }
}
