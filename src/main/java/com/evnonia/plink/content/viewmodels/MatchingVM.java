/*
 * Holds one matching entry: either a user candidate or an ad entry carrying an AdVM. A candidate
 * has game data, distance, languages, mutual games and whether that user already likes you. The
 * constructor used decides which fields are filled. Boost state, the user's game, an Xbox score
 * and a backup background are attached afterwards through setters.
 */
package com.evnonia.plink.content.viewmodels;

import com.evnonia.plink.content.FullUserVM;
import com.evnonia.plink.content.GameDataItem;
import com.evnonia.plink.content.OwnMatchingData;
import com.evnonia.plink.content.XboxScore;

import java.util.List;

public class MatchingVM {
    private UserGameVM game;
    private String type;
    private String gameSlug;
    private String slug;
    private List<GameDataItem> info;
    private FullUserVM user;
    /**
     * Boxed so it can be null, and the ad constructor leaves it null; code calling getDistance
     * must handle null before unboxing.
     */
    private Long distance;
    private AdVM ad;
    private boolean boosted;
    private XboxScore xboxScore;
    private OwnMatchingData ownMatchingData;
    /**
     * Final, so it is fixed by whichever constructor runs; the ad constructor sets it to false.
     */
    private final boolean userLikesYou;
    private long timePlayed;
    private List<String> languages;
    private List<SimpleGameVM> mutualGames;
    private String backupBackground;

    /**
     * Unlike the other setters this returns void, so it cannot be chained.
     */
    public void setXboxScore(XboxScore xboxScore) {
        this.xboxScore = xboxScore;
    }

    public XboxScore getXboxScore() {
        return xboxScore;
    }

    public MatchingVM setBoosted(boolean boosted) {
        this.boosted = boosted;
        return this;
    }

    public MatchingVM setGame(UserGameVM game) {
        this.game = game;
        return this;
    }

    public UserGameVM getGame() {
        return game;
    }

    public boolean isBoosted() {
        return boosted;
    }

    /**
     * Candidate form: fills everything except ad, which stays null, and the setter-only fields.
     */
    public MatchingVM(String type, String gameSlug, String slug, FullUserVM user, List<GameDataItem> info, Long distance, OwnMatchingData ownMatchingData, long timePlayed, List<String> languages, List<SimpleGameVM> mutualGames, boolean userLikesYou) {
        this.type = type;
        this.gameSlug = gameSlug;
        this.slug = slug;
        this.info = info;
        this.user = user;
        this.distance = distance;
        this.ownMatchingData = ownMatchingData;
        this.timePlayed = timePlayed;
        this.languages = languages;
        this.mutualGames = mutualGames;
        this.userLikesYou = userLikesYou;
    }

    public MatchingVM setBackupBackground(String backupBackground) {
        this.backupBackground = backupBackground;
        return this;
    }

    public String getBackupBackground() {
        return backupBackground;
    }

    public List<SimpleGameVM> getMutualGames() {
        return mutualGames;
    }

    public List<String> getLanguages() {
        return languages;
    }

    public long getTimePlayed() {
        return timePlayed;
    }

    public String getGameSlug() {
        return gameSlug;
    }

    public OwnMatchingData getOwnMatchingData() {
        return ownMatchingData;
    }

    /**
     * Ad form: info, distance, ownMatchingData, languages and mutualGames stay null and timePlayed
     * stays 0. Code reading those getters must expect empty values for ad entries.
     */
    public MatchingVM(String type, String gameSlug, String slug, FullUserVM user, AdVM ad) {
        this.type = type;
        this.gameSlug = gameSlug;
        this.slug = slug;
        this.user = user;
        this.ad = ad;
        this.userLikesYou = false;
    }

    public boolean hasUserLikesYou() {
        return userLikesYou;
    }

    public String getType() {
        return type;
    }

    public String getSlug() {
        return slug;
    }

    public List<GameDataItem> getInfo() {
        return info;
    }

    public FullUserVM getUser() {
        return user;
    }

    public Long getDistance() {
        return distance;
    }

    public AdVM getAd() {
        return ad;
    }
}
