/*
 * Part of the stand-in for the app's backend, written for the tests and the start command: a
 * stand-in for Giphy's API (api/IGiphyService: trending and search), answered from the GIFs this
 * server holds and serves under /media/gifs/. The app reaches it through the system property
 * plink.giphy.url.
 */
package com.evnonia.plink.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The GIFs: trending by how often they were sent in chats, search by their titles. */
final class GiphyApi {

    /** The GIFs held: id, title, colour. */
    private static final Object[][] GIFS = {{"gg-wp", "gg wp", 0x2EB67D}, {"victory-dance", "victory dance", 0xF7C531},
            {"facepalm", "facepalm fail", 0xE01E5A}, {"lets-go", "lets go hype", 0x3D7BF7},
            {"sad-loss", "sad loss", 0x5B8DB8}, {"laugh", "laugh lol", 0xF26B1D}};
    private static final int WIDTH = 200;
    private static final int HEIGHT = 150;

    private GiphyApi() {
    }

    static void register(StubServer.Router r, Store s) {
        for (Object[] gif : GIFS) {
            s.media.put("gifs/" + gif[0] + ".gif", Art.block((Integer) gif[2], WIDTH, HEIGHT));
        }
        r.open("GET", "/v1/gifs/trending", req -> {
            Map<String, Integer> sent = sentCounts(s);
            List<Object[]> list = new ArrayList<>(List.of(GIFS));
            list.sort((a, b) -> sent.getOrDefault(url(s, b), 0) - sent.getOrDefault(url(s, a), 0));
            return page(s, req, list);
        });
        r.open("GET", "/v1/gifs/search", req -> {
            String[] words = String.valueOf(req.query("q")).toLowerCase(Locale.ROOT).trim().split("\\s+");
            List<Object[]> list = new ArrayList<>();
            for (Object[] gif : GIFS) {
                boolean all = true;
                for (String word : words) {
                    all &= ((String) gif[1]).contains(word);
                }
                if (all) {
                    list.add(gif);
                }
            }
            return page(s, req, list);
        });
    }

    /** Giphy's answer for offset and limit of the list: data and pagination. */
    private static JsonObject page(Store s, Req req, List<Object[]> list) {
        int offset = Math.min(Math.max(0, req.queryInt("offset", 0)), list.size());
        int to = Math.min(list.size(), offset + Math.max(0, req.queryInt("limit", 25)));
        List<JsonObject> data = new ArrayList<>();
        for (Object[] gif : list.subList(offset, to)) {
            JsonObject size = Req.obj("url", url(s, gif), "width", WIDTH, "height", HEIGHT);
            data.add(Req.obj("id", gif[0], "title", gif[1],
                    "images", Req.obj("fixed_width", size, "fixed_height", size.deepCopy())));
        }
        return Req.obj("data", Req.arr(data), "pagination",
                Req.obj("total_count", list.size(), "count", data.size(), "offset", offset));
    }

    private static String url(Store s, Object[] gif) {
        return s.mediaUrl("gifs", gif[0] + ".gif");
    }

    /** How many chat messages carry each GIF, by its URL. */
    private static Map<String, Integer> sentCounts(Store s) {
        Map<String, Integer> counts = new HashMap<>();
        for (List<JsonObject> messages : s.messages.values()) {
            for (JsonObject m : messages) {
                for (JsonElement a : FeedApi.attachments(m, "preview_attachments")) {
                    JsonObject info = a.getAsJsonObject().getAsJsonObject("info");
                    String gif = info == null ? null : Req.str(info, "url_gif");
                    if (gif != null) {
                        counts.merge(gif, 1, Integer::sum);
                    }
                }
            }
        }
        return counts;
    }
}
