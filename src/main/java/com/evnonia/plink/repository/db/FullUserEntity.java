/*
 * Holds one user's profile as a plain mutable record: a fixed slug plus display, contact, privacy,
 * gift, level and play-statistics fields and several boolean flags. The slug is set once in the
 * constructor and returned by getSlug, the Identificable override, so slug-keyed collections such
 * as HashMapBundle see a stable key however the other fields change. Every other field starts at
 * the Java default of null, 0, 0.0 or false and is filled through setters in any order. Nothing is
 * validated or derived, and each getter returns exactly what was last stored.
 */
package com.evnonia.plink.repository.db;

import com.evnonia.plink.content.Identificable;

import java.util.Date;
import java.util.List;

/**
 * Final class. Only setBlogger and setBanned return this for chaining; every other setter returns
 * void, so a chain can link only those two calls.
 */
public final class FullUserEntity implements Identificable {
    /**
     * All boolean flags default to false, so a user whose source never calls setBanned or
     * setPremium reads as not banned and not premium.
     */
    private boolean blogger;
    private String audioIntro;
    private boolean banned;
    private String proTag;

    /**
     * The two gift counters are set separately and nothing keeps unopenedGifts at or below
     * totalGifts; for example, 3 unopened with 2 total is stored as given.
     */
    private int totalGifts;
    private int unopenedGifts;

    /**
     * The list is kept by reference, not copied, so later changes by whoever passed it to
     * setLanguages show through getLanguages.
     */
    private List<String> languages;
    private String countryCode;
    private String tiktokId;

    /**
     * Communication and privacy settings, here and in the whoCan fields below, are free strings.
     * No allowed values are checked, so validation belongs to whatever reads them.
     */
    private String communicationType;
    private String snapchatId;
    private String whoCanAddToSquad;

    public FullUserEntity setBlogger(boolean blogger) {
        this.blogger = blogger;
        return this;
    }

    public boolean isBlogger() {
        return blogger;
    }

    public void setAudioIntro(String audioIntro) {
        this.audioIntro = audioIntro;
    }

    public String getAudioIntro() {
        return audioIntro;
    }

    public FullUserEntity setBanned(boolean banned) {
        this.banned = banned;
        return this;
    }

    public boolean isBanned() {
        return banned;
    }


    public void setProTag(String proTag) {
        this.proTag = proTag;
    }

    public String getProTag() {
        return proTag;
    }

    public void setTotalGifts(int totalGifts) {
        this.totalGifts = totalGifts;
    }

    public void setUnopenedGifts(int unopenedGifts) {
        this.unopenedGifts = unopenedGifts;
    }

    public int getTotalGifts() {
        return totalGifts;
    }

    public int getUnopenedGifts() {
        return unopenedGifts;
    }

    public void setLanguages(List<String> languages) {
        this.languages = languages;
    }

    public void setTiktokId(String tiktokId) {
        this.tiktokId = tiktokId;
    }

    public String getTiktokId() {
        return tiktokId;
    }

    public List<String> getLanguages() {
        return languages;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCommunicationType(String communicationType) {
        this.communicationType = communicationType;
    }

    public String getCommunicationType() {
        return communicationType;
    }

    public void setSnapchatId(String snapchatId) {
        this.snapchatId = snapchatId;
    }

    public String getSnapchatId() {
        return snapchatId;
    }


    private String motto;

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public String getMotto() {
        return motto;
    }


    private boolean disableMatchingMessage;

    public void setDisableMatchingMessage(boolean disableMatchingMessage) {
        this.disableMatchingMessage = disableMatchingMessage;
    }

    public boolean isDisableMatchingMessage() {
        return disableMatchingMessage;
    }


    /**
     * java.util.Date is mutable and is stored by reference, so later changes to the Date passed in
     * also change what getCreated returns.
     */
    private Date created;

    public void setCreated(Date created) {
        this.created = created;
    }

    public Date getCreated() {
        return created;
    }

    private String facebookId;

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public String getFacebookId() {
        return facebookId;
    }


    private String frame;

    public void setFrame(String frame) {
        this.frame = frame;
    }

    public String getFrame() {
        return frame;
    }

    private boolean premium;

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public boolean isPremium() {
        return premium;
    }


    private String email;

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }


    private String personalLink;

    public void setPersonalLink(String personalLink) {
        this.personalLink = personalLink;
    }

    public String getPersonalLink() {
        return this.personalLink;
    }


    /**
     * A null slug is accepted without any check, and getSlug would then return null.
     */
    private final String slug;

    /**
     * The only constructor, so a slug is required up front while every other field is filled by
     * setters afterwards, in any order.
     */
    public FullUserEntity(String slug) {
        this.slug = slug;
    }


    private String role;

    public void setRole(String role) {
        this.role = role;
    }

    public String getRole() {
        return role;
    }


    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }


    private boolean online;

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }


    private String gender;

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }


    /**
     * Unlike the Date fields created and lastTimeOnline, this is a String, so no parsing or format
     * check happens here.
     */
    private String birthdate;

    public String getBirthdate() {
        return birthdate;
    }


    private String background;

    public void setBackground(String background) {
        this.background = background;
    }

    public String getBackground() {
        return background;
    }


    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }


    private boolean friend;

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }


    /**
     * Set independently of the boolean online flag; nothing keeps the two consistent.
     */
    private String systemOnline;

    public String getSystemOnline() {
        return systemOnline;
    }

    public void setSystemOnline(String systemOnline) {
        this.systemOnline = systemOnline;
    }


    /**
     * Null until set, so readers must handle a user with no playing game.
     */
    private UserGameEntity playingGame;

    public UserGameEntity getPlayingGame() {
        return playingGame;
    }

    public void setPlayingGame(UserGameEntity playingGame) {
        this.playingGame = playingGame;
    }


    private int level;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }


    /**
     * There is no range check, so values such as -1 or 2.5 are kept unchanged.
     */
    private double levelProgress;

    public double getLevelProgress() {
        return levelProgress;
    }

    public void setLevelProgress(double levelProgress) {
        this.levelProgress = levelProgress;
    }


    /**
     * Stored by reference like languages; the caller's later edits to the list are visible here.
     */
    private List<String> platforms;

    public List<String> getPlatforms() {
        return platforms;
    }

    public void setPlatforms(List<String> platforms) {
        this.platforms = platforms;
    }


    /**
     * Handled the same way as created: the Date instance passed in is kept, not copied.
     */
    private Date lastTimeOnline;

    public Date getLastTimeOnline() {
        return lastTimeOnline;
    }

    public void setLastTimeOnline(Date lastTimeOnline) {
        this.lastTimeOnline = lastTimeOnline;
    }


    private boolean blocked;

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }


    private boolean favorite;


    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }


    private String realName;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }


    private double timePlayed;

    public double getTimePlayed() {
        return timePlayed;
    }

    public void setTimePlayed(double timePlayed) {
        this.timePlayed = timePlayed;
    }


    /**
     * These are two GameHoursEntity snapshots, each carrying its own periodDays, so read the
     * period from the entity rather than from these field names.
     */
    private GameHoursEntity lastDayStatistics;
    private GameHoursEntity twoWeeksStatistics;

    public GameHoursEntity getLastDayStatistics() {
        return lastDayStatistics;
    }

    public void setLastDayStatistics(GameHoursEntity lastDayStatistics) {
        this.lastDayStatistics = lastDayStatistics;
    }

    public GameHoursEntity getTwoWeeksStatistics() {
        return twoWeeksStatistics;
    }

    public void setTwoWeeksStatistics(GameHoursEntity twoWeeksStatistics) {
        this.twoWeeksStatistics = twoWeeksStatistics;
    }

    /**
     * Kept by reference. Each GenreEntity pairs a genre string with a duration.
     */
    private List<GenreEntity> genres;

    public List<GenreEntity> getGenres() {
        return genres;
    }

    public void setGenres(List<GenreEntity> genres) {
        this.genres = genres;
    }


    /**
     * These are plain ints with no lower bound, so a negative count from the source is kept as
     * given.
     */
    private int gamesCount;
    private int followingCount;
    private String region;
    private String whoCanCall;
    private String whoCanMessage;

    public int getGamesCount() {
        return gamesCount;
    }

    public void setGamesCount(int gamesCount) {
        this.gamesCount = gamesCount;
    }

    public int getFollowingCount() {
        return followingCount;
    }

    public void setFollowingCount(int followingCount) {
        this.followingCount = followingCount;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setWhoCanCall(String whoCanCall) {
        this.whoCanCall = whoCanCall;
    }

    public String getWhoCanCall() {
        return whoCanCall;
    }

    public void setWhoCanMessage(String whoCanMessage) {
        this.whoCanMessage = whoCanMessage;
    }

    public String getWhoCanMessage() {
        return whoCanMessage;
    }

    /**
     * Returns whoCanMention, which is declared further down; where a field is declared in the
     * class does not affect access from methods.
     */
    public String getWhoCanMention() {
        return whoCanMention;
    }

    public String getWhoCanAddToSquad() {
        return whoCanAddToSquad;
    }

    public void setWhoCanAddToSquad(String whoCanAddToSquad) {
        this.whoCanAddToSquad = whoCanAddToSquad;
    }


    private String whoCanMention;

    public void setWhoCanMention(String whoCanMention) {
        this.whoCanMention = whoCanMention;
    }


    private int followersCount;

    public void setFollowersCount(int followersCount) {
        this.followersCount = followersCount;
    }

    public int getFollowersCount() {
        return followersCount;
    }


    /**
     * Implements Identificable with the constructor's slug. HashMapBundle uses this value as its
     * map key, so two users with equal slugs replace each other there.
     */
    @Override
    public String getSlug() {
        return slug;
    }
}
