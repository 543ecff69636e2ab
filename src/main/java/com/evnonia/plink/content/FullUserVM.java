/*
 * Mutable profile model for one user, keyed by a slug that is fixed at construction while every
 * other field is set through setters. Four setters return this for chaining, and the rest return
 * void. Beyond plain getters, a few methods derive values from the stored fields: a reduced
 * SimpleUser copy, a profile-completeness score, checks for a missing avatar or missing social
 * identifiers, and an AudioIntro wrapper. The nested GenreVM pairs a genre with a duration, and
 * CommunicationType holds string constants.
 */
package com.evnonia.plink.content;

import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.repository.db.SimpleUser;

import java.util.Date;
import java.util.List;

public class FullUserVM {

    /**
     * Three two-letter codes kept as public constants for callers; this class stores the whoCan*
     * fields as plain strings and never compares them with these codes.
     */
    public static final String WHO_NOBODY = "nb";
    public static final String WHO_FRIENDS = "of";
    public static final String WHO_EVERYONE = "eo";
    /**
     * Identity of the profile: set once by the constructor and never changed, since it has no
     * setter; it is also passed on to SimpleUser and AudioIntro.
     */
    private final String slug;
    private String avatar;
    private String username;
    private String motto;
    private Date created;
    private int followersCount;
    private int followingCount;
    private String systemOnline;
    private UserGameVM nowPlayingGame;
    private double timePlayed;
    private int level;
    private double levelProgress;
    private List<GenreVM> genrePreferences;
    private GameStatVM lastDayStatistics;
    private GameStatVM lastWeekStatistics;
    private GameStatVM statistics;
    private List<String> platforms;
    private boolean online;
    private String gender;
    private String birthdate;
    private String realname;
    private String whoCanInviteToSquad;
    private String whoCanMention;
    private String whoCanMessage;
    private String whoCanCall;
    private boolean disableMatchingMessage;
    private String countryCode;
    private String background;
    private String region;
    private String facebookId;
    private String email;
    private String frame;
    private String personalLink;
    private String communicationType;
    private int gamesAmount;
    private boolean premium;
    private boolean blogger;
    private String snapchatId;
    private String tiktokId;
    private String audioIntro;
    private String role;
    private String proTag;
    private boolean banned;
    /**
     * Backing field for isBlocked and setBlocked; isContact and isFavorite follow the same
     * pattern.
     */
    private boolean isBlocked;
    private boolean isContact;
    private boolean isFavorite;
    private Date lastTimeOnline;
    private int giftsUnopened;
    private int giftsTotal;
    private List<String> languages;

    /**
     * Builds a lighter SimpleUser from the same slug by chaining its setters, which must each
     * return the SimpleUser for the chain to compile. It copies name, avatar, frame, gender,
     * last-online time, both online fields, premium, real name, role and banned state. Fields such
     * as motto, statistics, privacy settings and blogger are not carried over.
     */
    public SimpleUser simplyfy(){
        return new SimpleUser(slug)
                .setName(username)
                .setAvatar(avatar)
                .setFrame(frame)
                .setGender(gender)
                .setLastTimeOnline(lastTimeOnline)
                .setOnline(online)
                .setPremium(premium)
                .setRealName(realname)
                .setSystemOnline(systemOnline)
                .setRole(role)
                .setBanned(banned);
    }

    /**
     * Scores how complete the profile is by adding 1 for each of nine text fields that holds a
     * usable value, so the result ranges from 0 to 9. Gender counts only when it is neither empty
     * nor "no". For example, username and avatar set, gender "no" and everything else null gives 1
     * + 1 + 0 = 2.
     */
    public int calculateEffectiveness(){
        return effectivenessIfNonEmpty(username, 1) +
                effectivenessIfNonEmpty(avatar, 1) +
                effectivenessIfNonEmpty(motto, 1) +
                effectivenessIfNonEmpty(gender, 1, "no") +
                effectivenessIfNonEmpty(birthdate, 1) +
                effectivenessIfNonEmpty(communicationType, 1) +
                effectivenessIfNonEmpty(countryCode, 1) +
                effectivenessIfNonEmpty(personalLink, 1) +
                effectivenessIfNonEmpty(proTag, 1);
    }

    /**
     * Returns score only when value is non-null, non-empty and equal to none of the listed
     * exceptions, and returns 0 otherwise. With no exceptions passed, the loop does not run and
     * any non-empty value scores.
     */
    private static int effectivenessIfNonEmpty(String value, int score, String... excepts) {
        if (value != null && !value.isEmpty()) {
            for (String expect : excepts) {
                if (value.equals(expect)) {
                    return 0;
                }
            }
            return score;
        }
        return 0;
    }

    /**
     * Unlike most setters here, this one and the other setters for audio intro, pro tag and banned
     * return this so they can be chained.
     */
    public FullUserVM setBlogger(boolean blogger) {
        this.blogger = blogger;
        return this;
    }

    public FullUserVM setAudioIntro(String audioIntro) {
        this.audioIntro = audioIntro;
        return this;
    }

    public AudioIntro getAudioIntro(){
        // Returns null when there is no intro, so callers must check for null. Otherwise it pairs
        // the user's slug with the raw stored value.
        return hasAudioIntro() ? new AudioIntro(slug, audioIntro) : null;
    }

    public FullUserVM setProTag(String proTag) {
        this.proTag = proTag;
        return this;
    }

    public FullUserVM setBanned(boolean banned) {
        this.banned = banned;
        return this;
    }

    public boolean isBanned(){
        return banned;
    }

    public String getProTag() {
        return proTag;
    }

    public void setGiftsTotal(int giftsTotal) {
        this.giftsTotal = giftsTotal;
    }

    public void setGiftsUnopened(int giftsUnopened) {
        this.giftsUnopened = giftsUnopened;
    }

    public void setLanguages(List<String> languages){
        this.languages = languages;
    }


    public int getGiftsUnopened() {
        return giftsUnopened;
    }

    public int getGiftsTotal() {
        return giftsTotal;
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

    public void setSnapchatId(String snapchatId) {
        this.snapchatId = snapchatId;
    }

    public String getSnapchatId() {
        return snapchatId;
    }

    public void setTiktokId(String tiktokId) {
        this.tiktokId = tiktokId;
    }

    public String getTiktokId() {
        return tiktokId;
    }

    /**
     * Only the slug is required; every other field keeps its Java default (null, 0 or false) until
     * it is set.
     */
    public FullUserVM(String slug) {
        this.slug = slug;
    }

    public void setMotto(String motto) {
        this.motto = motto;
    }

    public String getMotto() {
        return motto;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public Date getCreated() {
        return created;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public void setDisableMatchingMessage(boolean disableMatchingMessage) {
        this.disableMatchingMessage = disableMatchingMessage;
    }

    public boolean isDisableMatchingMessage() {
        return disableMatchingMessage;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public void setFrame(String frame) {
        this.frame = frame;
    }

    /**
     * Returns true only when email, Facebook, Snapchat and TikTok ids are all null or empty; a
     * single non-empty value makes it false.
     */
    public boolean missingSocial(){
        return (email == null || email.length() == 0) &&
                (facebookId == null || facebookId.length() == 0) &&
                (snapchatId == null || snapchatId.length() == 0) &&
                (tiktokId == null || tiktokId.length() == 0);
    }

    public void setCommunicationType(String communicationType) {
        this.communicationType = communicationType;
    }

    public String getCommunicationType() {
        return communicationType;
    }

    public String getFrame() {
        return frame;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public boolean isPremium() {
        return premium;
    }

    /**
     * Uses the same null-or-empty test as getAudioIntro, so the two always agree.
     */
    public boolean hasAudioIntro(){
        return audioIntro != null && audioIntro.length() > 0;
    }

    public boolean isBlogger() {
        // The explicit flag and the role string are separate sources; either one is enough.
        // Putting the literal first keeps a null role from throwing.
        return blogger || "blogger".equals(role);
    }

    public void setPersonalLink(String personalLink) {
        this.personalLink = personalLink;
    }

    public String getPersonalLink() {
        return personalLink;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getRole() {
        return role;
    }

    public void setBackground(final String background) {
        this.background = background;
    }

    public String getBackground() {
        return background;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setFollowersCount(int followersCount) {
        this.followersCount = followersCount;
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public String getSlug() {
        return slug;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * True for both null and an empty string, the same test calculateEffectiveness applies to
     * avatar.
     */
    public boolean noAvatar() {
        return avatar == null || avatar.isEmpty();
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSystemOnline() {
        return systemOnline;
    }

    public void setSystemOnline(String systemOnline) {
        this.systemOnline = systemOnline;
    }

    public UserGameVM getNowPlayingGame() {
        return nowPlayingGame;
    }

    public void setNowPlayingGame(UserGameVM nowPlayingGame) {
        this.nowPlayingGame = nowPlayingGame;
    }

    public double getTimePlayed() {
        return timePlayed;
    }

    public void setTimePlayed(double timePlayed) {
        this.timePlayed = timePlayed;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List<String> getPlatforms() {
        return platforms;
    }

    public void setPlatforms(List<String> platforms) {
        this.platforms = platforms;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getWhoCanCall() {
        return whoCanCall;
    }

    public void setWhoCanInviteToSquad(String whoCanInviteToSquad) {
        this.whoCanInviteToSquad = whoCanInviteToSquad;
    }

    public void setWhoCanMention(String whoCanMention) {
        this.whoCanMention = whoCanMention;
    }

    public String getWhoCanInviteToSquad() {
        return whoCanInviteToSquad;
    }

    public String getWhoCanMention() {
        return whoCanMention;
    }

    public void setWhoCanMessage(String whoCanMessage) {
        this.whoCanMessage = whoCanMessage;
    }

    public String getWhoCanMessage() {
        return whoCanMessage;
    }

    public void setWhoCanCall(String whoCanCall) {
        this.whoCanCall = whoCanCall;
    }

    public GameStatVM getLastDayStatistics() {
        return lastDayStatistics;
    }

    public void setLastDayStatistics(GameStatVM lastDayStatistics) {
        this.lastDayStatistics = lastDayStatistics;
    }

    public void setLastWeekStatistics(GameStatVM lastWeekStatistics) {
        this.lastWeekStatistics = lastWeekStatistics;
    }

    public GameStatVM getLastWeekStatistics() {
        return lastWeekStatistics;
    }

    public GameStatVM getStatistics() {
        return statistics;
    }

    public void setStatistics(GameStatVM statistics) {
        this.statistics = statistics;
    }

    public List<GenreVM> getGenrePreferences() {
        return genrePreferences;
    }

    public void setGenrePreferences(List<GenreVM> genrePreferences) {
        this.genrePreferences = genrePreferences;
    }

    public Date getLastTimeOnline() {
        return lastTimeOnline;
    }

    public void setLastTimeOnline(Date lastTimeOnline) {
        this.lastTimeOnline = lastTimeOnline;
    }

    public boolean isBlocked() {
        return isBlocked;
    }

    public void setBlocked(boolean blocked) {
        isBlocked = blocked;
    }

    public boolean isContact() {
        return isContact;
    }

    public void setContact(boolean contact) {
        isContact = contact;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public int getGamesAmount() {
        return gamesAmount;
    }

    public void setGamesAmount(int gamesAmount) {
        this.gamesAmount = gamesAmount;
    }

    public int getFollowingCount() {
        return followingCount;
    }

    public void setFollowingCount(int followingCount) {
        this.followingCount = followingCount;
    }

    public double getLevelProgress() {
        return levelProgress;
    }

    public void setLevelProgress(double levelProgress) {
        this.levelProgress = levelProgress;
    }

    /**
     * Immutable pair of a genre name and a duration, with no unit or range enforced here.
     */
    public static final class GenreVM {
        private final double duration;
        private final String genre;

        public GenreVM(double duration, String genre) {
            this.duration = duration;
            this.genre = genre;
        }

        public double getDuration() {
            return duration;
        }

        public String getGenre() {
            return genre;
        }
    }

    /**
     * Known communicationType values. calculateEffectiveness scores any non-empty
     * communicationType, whether or not it matches one of these.
     */
    public static final class CommunicationType {
        public static final String TEXT = "text";
        public static final String PLINKCALL = "plinkcall";
        public static final String MICRO = "micro";
    }
}
