/*
 * Mutable model of a post as the storage layer holds it: counters, flags, owner and type, plus
 * optional attachments such as video, stream, game matches, images, a repost and gifts. Every
 * setter returns this, so an instance is built by chaining calls, and every field keeps its Java
 * default until set. Two small immutable nested types, GiftsEntity and GiftPreviewEntity, carry a
 * gift count together with preview slugs and icons.
 */
package com.evnonia.plink.repository.db;

import com.evnonia.plink.content.DestinyMatch;
import com.evnonia.plink.content.PubgMatch;
import com.evnonia.plink.screens.stata.fortnite.FortniteStats;

import java.util.Date;
import java.util.List;

public class PostEntity {
    private String slug;
    private String content;
    /**
     * Counters default to 0; setLikesCount and setCommentCount overwrite the stored value rather
     * than adding to it.
     */
    private int likesCount;
    private int commentCount;
    private String ownerSlug;
    /**
     * Separate from contentType; each has its own setter.
     */
    private String type;
    private Date created;
    private List<GameEntity> games;
    /**
     * Flags such as liked, viewed, subscribedToOwner and commentsDisabled default to false.
     */
    private boolean liked;
    /**
     * Attachment fields are independent, and each stays null unless its setter is called.
     */
    private VideoEntity video;
    private StreamEntity stream;
    /**
     * DotaMatchEntity comes from this package, while the other match types come from the content
     * package and the Fortnite stats screen.
     */
    private DotaMatchEntity dota2Match;
    private PubgMatch pubgMatch;
    private DestinyMatch destinyMatch;
    private FortniteStats.SessionV6 fortniteMatch;
    private boolean viewed;
    /**
     * View count, separate from the viewed flag.
     */
    private int views;
    /**
     * Sponsor name, ad text and ad URL are plain strings, each set through its own setter.
     */
    private String sponsoredBy;
    private String adText;
    private String adUrl;
    /**
     * List fields are stored by reference and returned as they are, and each stays null until it
     * is set.
     */
    private List<GameAchievementEntity> gameAchievements;
    /**
     * Stored separately from games, so it is not kept in step with that list's size.
     */
    private int gamesCount;
    private List<ExternalLinkEntity> externalLinks;
    /**
     * Holds the reposted post through RepostEntity, which wraps another PostEntity, so reposts can
     * nest.
     */
    private RepostEntity repost;
    private GiftTransactionEntity gift;
    /**
     * Repost counter, separate from whether repost is set.
     */
    private int repostsCount;
    private boolean subscribedToOwner;
    private boolean commentsDisabled;
    private String contentType;
    private List<ImageEntity> images;
    /**
     * Aggregate gifts summary, distinct from gift, which holds a single GiftTransactionEntity.
     */
    private GiftsEntity gifts;

    public PostEntity setGifts(GiftsEntity gifts) {
        this.gifts = gifts;
        return this;
    }

    public GiftsEntity getGifts() {
        return gifts;
    }

    public PostEntity setImages(List<ImageEntity> images) {
        this.images = images;
        return this;
    }

    /**
     * Writes contentType, not the type field, despite the parameter name.
     */
    public PostEntity setContentType(String type) {
        this.contentType = type;
        return this;
    }

    public String getContentType() {
        return contentType;
    }

    public List<ImageEntity> getImages() {
        return images;
    }

    public PostEntity setCommentsDisabled(boolean commentsDisabled) {
        this.commentsDisabled = commentsDisabled;
        return this;
    }

    public boolean isCommentsDisabled() {
        return commentsDisabled;
    }

    /**
     * Only toggles the stored flag on this instance.
     */
    public PostEntity setSubscribedToOwner(boolean subscribedToOwner) {
        this.subscribedToOwner = subscribedToOwner;
        return this;
    }

    public boolean isSubscribedToOwner() {
        return subscribedToOwner;
    }

    public PostEntity setRepostsCount(int repostsCount) {
        this.repostsCount = repostsCount;
        return this;
    }

    public int getRepostsCount() {
        return repostsCount;
    }

    public PostEntity setExternalLinks(List<ExternalLinkEntity> externalLinks) {
        this.externalLinks = externalLinks;
        return this;
    }

    public PostEntity setRepost(RepostEntity repost) {
        this.repost = repost;
        return this;
    }

    public PostEntity setGift(GiftTransactionEntity gift) {
        this.gift = gift;
        return this;
    }

    public GiftTransactionEntity getGift() {
        return gift;
    }

    public RepostEntity getRepost() {
        return repost;
    }

    public PostEntity setGamesCount(int gamesCount) {
        this.gamesCount = gamesCount;
        return this;
    }

    public int getGamesCount() {
        return gamesCount;
    }

    public List<ExternalLinkEntity> getExternalLinks() {
        return externalLinks;
    }

    public PostEntity setGameAchievements(List<GameAchievementEntity> gameAchievements) {
        this.gameAchievements = gameAchievements;
        return this;
    }

    public List<GameAchievementEntity> getGameAchievements() {
        return gameAchievements;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public PostEntity setAdUrl(String adUrl) {
        this.adUrl = adUrl;
        return this;
    }

    public String getAdText() {
        return adText;
    }

    public PostEntity setAdText(String adText) {
        this.adText = adText;
        return this;
    }

    public String getSponsoredBy() {
        return sponsoredBy;
    }

    public PostEntity setSponsoredBy(String sponsoredBy) {
        this.sponsoredBy = sponsoredBy;
        return this;
    }

    public VideoEntity getVideo() {
        return video;
    }

    public PostEntity setStream(StreamEntity stream) {
        this.stream = stream;
        return this;
    }

    public StreamEntity getStream() {
        return stream;
    }

    public PostEntity setVideo(VideoEntity video) {
        this.video = video;
        return this;
    }

    public DotaMatchEntity getDota2Match() {
        return dota2Match;
    }

    public PostEntity setDota2Match(DotaMatchEntity dota2Match) {
        this.dota2Match = dota2Match;
        return this;
    }

    public PubgMatch getPubgMatch() {
        return pubgMatch;
    }

    public PostEntity setPubgMatch(PubgMatch pubgMatch) {
        this.pubgMatch = pubgMatch;
        return this;
    }

    public PostEntity setFortniteMatch(FortniteStats.SessionV6 fortniteMatch) {
        this.fortniteMatch = fortniteMatch;
        return this;
    }

    public PostEntity setDestinyMatch(DestinyMatch destinyMatch) {
        this.destinyMatch = destinyMatch;
        return this;
    }

    public DestinyMatch getDestinyMatch() {
        return destinyMatch;
    }

    public FortniteStats.SessionV6 getFortniteMatch() {
        return fortniteMatch;
    }

    public String getSlug() {
        return slug;
    }

    /**
     * The slug has a setter and is not final, unlike the slugs of NotificationEntity and
     * ReactionEntity.
     */
    public PostEntity setSlug(String slug) {
        this.slug = slug;
        return this;
    }

    public String getContent() {
        return content;
    }

    public PostEntity setContent(String content) {
        this.content = content;
        return this;
    }

    public int getLikesCount() {
        return likesCount;
    }

    /**
     * Stores likes as given; the liked flag is set separately through setLiked.
     */
    public PostEntity setLikesCount(int likes) {
        this.likesCount = likes;
        return this;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public PostEntity setCommentCount(int comments) {
        this.commentCount = comments;
        return this;
    }

    public String getOwnerSlug() {
        return ownerSlug;
    }

    public PostEntity setOwnerSlug(String ownerSlug) {
        this.ownerSlug = ownerSlug;
        return this;
    }

    public String getType() {
        return type;
    }

    public PostEntity setType(String type) {
        this.type = type;
        return this;
    }

    public Date getCreated() {
        return created;
    }

    /**
     * Stores the Date reference as given, so later changes to that Date show through.
     */
    public PostEntity setCreated(Date created) {
        this.created = created;
        return this;
    }

    public List<GameEntity> getGames() {
        return games;
    }

    public PostEntity setGames(List<GameEntity> games) {
        this.games = games;
        return this;
    }

    public boolean isLiked() {
        return liked;
    }

    /**
     * Changes only the flag; likesCount is left as it is.
     */
    public PostEntity setLiked(boolean liked) {
        this.liked = liked;
        return this;
    }

    public PostEntity setViewed(boolean viewed) {
        this.viewed = viewed;
        return this;
    }

    public boolean isViewed() {
        return viewed;
    }

    public int getViews() {
        return views;
    }

    /**
     * Overwrites the count; setViewed does not change it.
     */
    public PostEntity setViews(int views) {
        this.views = views;
        return this;
    }

    /**
     * Immutable pair of a gift count and a preview list; count is passed in and not computed from
     * previews.
     */
    public final static class GiftsEntity {
        private final int count;
        private final List<GiftPreviewEntity> previews;

        /**
         * Both values come from the caller and never change afterwards.
         */
        public GiftsEntity(int count, List<GiftPreviewEntity> previews) {
            this.count = count;
            // Keeps the caller's list reference.
            this.previews = previews;
        }

        public int getCount() {
            return count;
        }

        public List<GiftPreviewEntity> getPreviews() {
            return previews;
        }
    }

    public final static class GiftPreviewEntity {
        private final String slug;
        private final String icon;

        /**
         * Slug and icon are final and set only here.
         */
        public GiftPreviewEntity(String slug, String icon) {
            this.slug = slug;
            this.icon = icon;
        }

        public String getSlug() {
            return slug;
        }

        public String getIcon() {
            return icon;
        }
    }
}
