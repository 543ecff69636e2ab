/*
 * Holds everything one user card in the matching deck shows, together with per-card state the deck
 * updates as the user interacts. The core profile data, game data, languages, distance, mutual
 * games and whether that user likes you are fixed by the constructor. Xbox score, game, boosted
 * flag and country flag template are set afterwards through setters that return this, so they can
 * be chained after construction. The visibility, swipe, rewind and like flags start false and
 * change only through their plain setters.
 */
package com.evnonia.plink.screens.matching.cards;

import com.evnonia.plink.content.FullUserVM;
import com.evnonia.plink.content.GameDataItem;
import com.evnonia.plink.content.OwnMatchingData;
import com.evnonia.plink.content.XboxScore;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.content.viewmodels.UserGameVM;

import java.util.List;

public class UserCardItem implements MatchingItem {

    /**
     * Slug of the user the card shows; getSlug returns it to callers.
     */
    private final String slug;
    private final String gameSlug;
    private final FullUserVM user;
    private final List<GameDataItem> gameDataItems;
    private final OwnMatchingData ownData;
    /**
     * Primitive, so playtime is never null, unlike distance, which is boxed and may be.
     */
    private final long playtime;
    private final List<String> languages;
    private final String gameLogo;
    private final Long distance;
    private final List<SimpleGameVM> mutualGames;
    /**
     * Not final: filled in through a chained setter and null until then.
     */
    private String countryFlagTemplate;
    private final boolean userLikesYou;
    private final String backupBackground;

    /**
     * Returns this so it can be chained, for example new
     * UserCardItem(...).setXboxScore(score).setBoosted(true).
     */
    public UserCardItem setXboxScore(XboxScore xboxScore) {
        this.xboxScore = xboxScore;
        return this;
    }

    public XboxScore getXboxScore() {
        return xboxScore;
    }

    /**
     * Null until setXboxScore is called.
     */
    private XboxScore xboxScore;

    /**
     * Starts false and changes only through its setter; nothing in this class resets it.
     */
    private boolean visibleOnce;
    public void setVisibleOnce(boolean visibleOnce) {
        this.visibleOnce = visibleOnce;
    }
    public boolean isVisibleOnce() {
        return visibleOnce;
    }

    /**
     * Like visibleOnce, this flag is only changed from outside.
     */
    private boolean swipedOnce;
    public void setSwipedOnce(boolean swipedOnce) {
        this.swipedOnce = swipedOnce;
    }
    public boolean isSwipedOnce() {
        return swipedOnce;
    }

    /**
     * Starts false; only changed through setRewindBuyed.
     */
    private boolean rewindBuyed;
    public void setRewindBuyed(boolean rewindBuyed) {
        this.rewindBuyed = rewindBuyed;
    }
    public boolean isRewindBuyed() {
        return rewindBuyed;
    }

    /**
     * Separate from userLikesYou: this one can change after construction, that one cannot.
     */
    private boolean liked;
    public void setLiked(boolean liked) {
        this.liked = liked;
    }
    public boolean isLiked() {
        return liked;
    }

    private boolean boosted;
    /**
     * Null until setGame is called.
     */
    private UserGameVM game;
    public UserCardItem setGame(UserGameVM game) {
        this.game = game;
        return this;
    }
    public UserGameVM getGame() {
        return game;
    }

    public UserCardItem setBoosted(boolean boosted) {
        this.boosted = boosted;
        return this;
    }
    public boolean isBoosted() {
        return boosted;
    }

    /**
     * Lists are stored as passed, so later changes to them by the caller show up through the
     * getters.
     */
    public UserCardItem(String slug,
                        String gameSlug,
                        FullUserVM user,
                        List<GameDataItem> gameDataItems,
                        OwnMatchingData ownData,
                        long playtime,
                        List<String> languages,
                        String gameLogo,
                        Long distance,
                        List<SimpleGameVM> mutualGames,
                        boolean userLikesYou,
                        String backupBackground) {
        this.slug = slug;
        this.gameSlug = gameSlug;
        this.user = user;
        this.gameDataItems = gameDataItems;
        this.ownData = ownData;
        this.playtime = playtime;
        this.languages = languages;
        this.gameLogo = gameLogo;
        this.distance = distance;
        this.mutualGames = mutualGames;
        this.userLikesYou = userLikesYou;
        this.backupBackground = backupBackground;
    }

    public UserCardItem setCountryFlagTemplate(String countryFlagTemplate) {
        this.countryFlagTemplate = countryFlagTemplate;
        return this;
    }

    public String getCountryFlagTemplate() {
        return countryFlagTemplate;
    }

    public String getBackupBackground() {
        return backupBackground;
    }

    /**
     * Fixed at construction, unlike liked, which has a setter.
     */
    public boolean hasUserLikesYou() {
        return userLikesYou;
    }

    public List<String> getLanguages() {
        return languages;
    }

    public List<SimpleGameVM> getMutualGames() {
        return mutualGames;
    }

    /**
     * May be null because the field is a boxed Long; callers unboxing it without a check would
     * throw NullPointerException.
     */
    public Long getDistance() {
        return distance;
    }

    public String getSlug() {
        return slug;
    }

    public long getPlaytime() {
        return playtime;
    }

    public String getGameLogo() {
        return gameLogo;
    }

    public String getGameSlug() {
        return gameSlug;
    }

    public List<GameDataItem> getGameDataItems() {
        return gameDataItems;
    }

    public OwnMatchingData getOwnData() {
        return ownData;
    }

    public FullUserVM getUser() {
        return user;
    }
}
