/*
 * Gson model of a video list: each item has an id and a snippet with title and description. Gson
 * skips JSON keys with no matching field, so any other data in the payload is dropped.
 */
package com.evnonia.plink.content.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class YoutubeVideoRes {
    @SerializedName("items")
    public List<YoutubeVideoItem> items;

    public static final class YoutubeVideoItem {
        @SerializedName("snippet")
        public Snippet snippet;
        @SerializedName("id")
        public String id;

        public static final class Snippet {
            @SerializedName("title")
            public String title;
            @SerializedName("description")
            public String description;
        }
    }
}
