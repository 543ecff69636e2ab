/*
 * Gson-mapped settings object whose fields are filled from the JSON keys in their SerializedName
 * annotations, with nested classes for the likes list and the Android games configuration. Keys
 * missing from the JSON leave Java defaults, so objects are null, ints 0 and booleans false.
 * Getters return the deserialized objects themselves.
 */
package com.evnonia.plink.content;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class Settings {
    @SerializedName("likes_collage_144")
    private String likesCollage144;

    @SerializedName("advertisement_rate")
    private int advertisementRate;

    @SerializedName("steam_realm")
    private String steamRealm;

    /**
     * Public as well as exposed through getLikes, so callers may read the field directly.
     */
    @SerializedName("likes")
    public Likes likes;

    /**
     * Has no getter, so the public field is the only access.
     */
    @SerializedName("stickers")
    public List<StickerDto> stickers;

    @SerializedName("default_post_creation_games")
    private List<UserGameDto> postCreationGames;

    /**
     * String keys to string values as sent under open_game_statistics_urls; null when the key is
     * absent.
     */
    @SerializedName("open_game_statistics_urls")
    private Map<String, String> gameInstructionUrls;

    @SerializedName("country_flag_template")
    private String countryFlagTemplate;

    @SerializedName("is_ironsource_enabled")
    private boolean ironsourceEnabled;

    @SerializedName("android_games_config")
    private AndroidGamesConfig androidGamesConfig;

    @SerializedName("show_instant_matching")
    private boolean showInstantMatching;

    public String getLikesCollage144() {
        return likesCollage144;
    }

    public int getAdvertisementRate() {
        return advertisementRate;
    }

    public Likes getLikes() {
        return likes;
    }

    public String getCountryFlagTemplate() {
        return countryFlagTemplate;
    }

    public List<UserGameDto> getPostCreationGames() {
        return postCreationGames;
    }

    public boolean isIronsourceEnabled() {
        return ironsourceEnabled;
    }

    public AndroidGamesConfig getAndroidGamesConfig() {
        return androidGamesConfig;
    }

    public boolean isShowInstantMatching() {
        return showInstantMatching;
    }

    public String getSteamRealm() {
        return steamRealm;
    }

    public Map<String, String> getGameInstructionUrls() {
        return gameInstructionUrls;
    }

    /**
     * Holds a last_updated string and the list of Like entries.
     */
    public static final class Likes {
        @SerializedName("last_updated")
        public String lastUpdated;

        @SerializedName("likes")
        public List<Settings.Like> likes;
    }

    public static final class AndroidGamesConfig {
        @SerializedName("apps")
        private List<App> apps;

        public List<App> getApps() {
            return apps;
        }
    }

    /**
     * The JSON key package maps to packageName because package is a Java keyword.
     */
    public static final class App {
        @SerializedName("package")
        private String packageName;

        @SerializedName("screens")
        private List<String> screens;

        public List<String> getScreens() {
            return screens;
        }

        public String getPackageName() {
            return packageName;
        }
    }

    /**
     * Same slug, group and image keys as StickerDto, without push_string.
     */
    public static final class Like {
        @SerializedName("slug")
        public String slug;

        @SerializedName("group")
        public int group;

        @SerializedName("image")
        public String image;
    }
}
