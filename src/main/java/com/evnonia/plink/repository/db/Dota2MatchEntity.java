/*
 * Mutable record of one match: a victory flag, hero name and image, int codes for skill, leaver
 * status, lobby type and game mode, a date, a duration, an item list, and kda, gpm and xpm kept as
 * strings. Setters return this so a record can be built in one chained expression, and fields
 * never set stay at Java defaults.
 */
package com.evnonia.plink.repository.db;

import java.util.Date;
import java.util.List;

public class Dota2MatchEntity {

    private String matchId;
    private boolean victory;
    private String heroImage;
    private String heroName;
    /**
     * skill, leaverStatus, lobbyType and gameMode are stored as raw ints with no mapping or range
     * check; unset, they read as 0, which cannot be told apart from a real 0.
     */
    private int skill;
    private Date dateTime;
    private int leaverStatus;
    /**
     * Long duration, returned exactly as set with no unit conversion.
     */
    private long duration;
    private int lobbyType;
    private int gameMode;
    /**
     * Holds the caller's list itself, not a copy; null until setItems is called.
     */
    private List<Item> items;
    /**
     * kda, gpm and xpm are kept as text, so whoever sets them decides the formatting; nothing here
     * parses or checks them.
     */
    private String kda;
    private String gpm;
    private String xpm;

    public Dota2MatchEntity() {
    }

    public String getMatchId() {
        return matchId;
    }

    public Dota2MatchEntity setMatchId(String matchId) {
        this.matchId = matchId;
        return this;
    }

    public boolean isVictory() {
        return victory;
    }

    public Dota2MatchEntity setVictory(boolean victory) {
        this.victory = victory;
        return this;
    }

    public Date getDateTime() {
        return dateTime;
    }

    public Dota2MatchEntity setDateTime(Date dateTime) {
        this.dateTime = dateTime;
        return this;
    }

    public String getHeroImage() {
        return heroImage;
    }

    public Dota2MatchEntity setHeroImage(String heroImage) {
        this.heroImage = heroImage;
        return this;
    }

    public String getHeroName() {
        return heroName;
    }

    public Dota2MatchEntity setHeroName(String heroName) {
        this.heroName = heroName;
        return this;
    }

    public int getSkill() {
        return skill;
    }

    public Dota2MatchEntity setSkill(int skill) {
        this.skill = skill;
        return this;
    }

    public int getLeaverStatus() {
        return leaverStatus;
    }

    public Dota2MatchEntity setLeaverStatus(int leaverStatus) {
        this.leaverStatus = leaverStatus;
        return this;
    }

    public long getDuration() {
        return duration;
    }

    public Dota2MatchEntity setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public int getLobbyType() {
        return lobbyType;
    }

    public Dota2MatchEntity setLobbyType(int lobbyType) {
        this.lobbyType = lobbyType;
        return this;
    }

    public int getGameMode() {
        return gameMode;
    }

    public Dota2MatchEntity setGameMode(int gameMode) {
        this.gameMode = gameMode;
        return this;
    }

    public List<Item> getItems() {
        return items;
    }

    public Dota2MatchEntity setItems(List<Item> items) {
        this.items = items;
        return this;
    }

    public String getKda() {
        return kda;
    }

    public Dota2MatchEntity setKda(String kda) {
        this.kda = kda;
        return this;
    }

    public String getGpm() {
        return gpm;
    }

    public Dota2MatchEntity setGpm(String gpm) {
        this.gpm = gpm;
        return this;
    }

    public String getXpm() {
        return xpm;
    }

    public Dota2MatchEntity setXpm(String xpm) {
        this.xpm = xpm;
        return this;
    }

    /**
     * One item with an image and a name, both null until set; its setters chain like the outer
     * ones.
     */
    public static final class Item {
        private String image;
        private String name;

        public Item setImage(String image) {
            this.image = image;
            return this;
        }

        public Item setName(String name) {
            this.name = name;
            return this;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }
    }
}
