/*
 * Holds one feed post as a mutable view model. Its identity, the slug and whether the post is the
 * viewer's own, is fixed at construction. Content, counters, attached game data, ad fields, repost
 * and stream are filled in through setters, several of which return this for chaining. The object
 * moves between Android components as a Parcelable, so the parcel constructor and writeToParcel
 * must read and write the same fields in the same order and encoding. Live counter changes arrive
 * through applyUpdate, which reports whether anything changed, and equality uses only the slug.
 */
package com.evnonia.plink.content.viewmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnonia.plink.content.DestinyMatch;
import com.evnonia.plink.content.GiftTransaction;
import com.evnonia.plink.content.Identificable;
import com.evnonia.plink.content.PubgMatch;
import com.evnonia.plink.content.Video;
import com.evnonia.plink.repository.db.PostUpdate;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.stata.dota.DotaStata;
import com.evnonia.plink.screens.stata.fortnite.FortniteStats;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.ParcelUtils;

import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Identificable is satisfied through getSlug, which returns the same slug that equals and hashCode
 * rely on.
 */
public class PostVM implements Parcelable, Identificable {

    //region params

    private final String slug;
    /**
     * Both identity fields are final and set only by the two constructors, which is why neither
     * has a setter.
     */
    private final boolean mine;


    private GiftTransaction gift;
    private StreamVM stream;
    private List<ImageVM> images;
    private String content;
    private List<SimpleGameVM> games;
    /**
     * Stored and parcelled independently of games.size(), and nothing in this class keeps the two
     * in sync.
     */
    private int gamesCount;
    private List<GameAchievement> gameAchievements;
    private List<ExternalLink> externalLinks;

    /**
     * Each of the four match fields is an optional, game-specific result and is parcelled as its
     * own nullable parcelable.
     */
    private DestinyMatch destinyMatch;
    private FortniteStats.SessionV6 fortniteMatch;
    private PubgMatch pubgMatch;
    private DotaStata.RecentMatch dota2Match;


    private int likes;
    private String type;
    private int commentsCount;
    private Date created;
    private SimpleUser owner;
    private boolean yourLike;


    private Video video;
    private String sponsoredBy;
    private String adUrl;
    private String adText;
    private RepostVM repost;
    private int repostsCount;
    private boolean canSubscribe;
    private boolean justSubscribed;
    private boolean viewed;
    private boolean commentsDisabled;
    private int views;

    private int giftCount;
    private List<GiftPreview> giftPreviews;
    private String contentType;


    //endregion

    //region getters / setters
    public boolean isStream() {
        // A post counts as a stream only while a StreamVM is attached, so setStream(null) turns it
        // back into an ordinary post.
        return stream != null;
    }

    public PostVM setStream(StreamVM stream) {
        this.stream = stream;
        return this;
    }

    public StreamVM getStream() {
        return stream;
    }

    public PostVM setViewed(boolean viewed) {
        this.viewed = viewed;
        return this;
    }

    public boolean isViewed() {
        return viewed;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public PostVM setViews(int views) {
        this.views = views;
        return this;
    }

    public int getViews() {
        return views;
    }

    public int getGiftCount() {
        return giftCount;
    }

    /**
     * Only slug and mine are required, and every other field keeps its Java default (null, 0 or
     * false) until a setter or the parcel fills it.
     */
    public PostVM(String slug, boolean mine) {
        this.slug = slug;
        this.mine = mine;
    }

    public boolean isMine() {
        return mine;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so a mismatch shifts every later read: swapping adUrl and adText in only one method
     * would show the link as the text. Booleans come back from ints where 1 means true, except
     * yourLike, which is a single byte.
     */
    protected PostVM(Parcel in) {
        this.slug = in.readString();
        this.mine = in.readInt() == 1;
        this.content = in.readString();
        this.likes = in.readInt();
        this.type = in.readString();
        gamesCount = in.readInt();
        // Each list is rebuilt with its element type's CREATOR to match writeTypedList on the
        // write side, and a list written as null reads back as null.
        this.games = in.createTypedArrayList(SimpleGameVM.CREATOR);
        created = ParcelUtils.readDate(in);
        // Each nested object is read with its own class's loader so the platform can find its
        // CREATOR, and a null written as a parcelable reads back as null.
        owner = in.readParcelable(SimpleUser.class.getClassLoader());
        commentsCount = in.readInt();
        yourLike = in.readByte() != 0;
        video = in.readParcelable(Video.class.getClassLoader());
        adUrl = in.readString();
        adText = in.readString();
        sponsoredBy = in.readString();
        dota2Match = in.readParcelable(DotaStata.RecentMatch.class.getClassLoader());
        pubgMatch = in.readParcelable(PubgMatch.class.getClassLoader());
        fortniteMatch = in.readParcelable(FortniteStats.SessionV6.class.getClassLoader());
        destinyMatch = in.readParcelable(DestinyMatch.class.getClassLoader());
        gameAchievements = in.createTypedArrayList(GameAchievement.CREATOR);
        externalLinks = in.createTypedArrayList(ExternalLink.CREATOR);
        repost = in.readParcelable(RepostVM.class.getClassLoader());
        repostsCount = in.readInt();
        canSubscribe = in.readInt() == 1;
        justSubscribed = in.readInt() == 1;
        commentsDisabled = in.readInt() == 1;
        gift = in.readParcelable(GiftTransaction.class.getClassLoader());
        images = in.createTypedArrayList(ImageVM.CREATOR);
        giftPreviews = in.createTypedArrayList(GiftPreview.CREATOR);
        this.giftCount = in.readInt();
        this.views = in.readInt();
        this.contentType = in.readString();
        this.viewed = in.readInt() == 1 ? true : false;
        // stream is the last field in the parcel; a new field must be appended after it in both
        // methods.
        stream = in.readParcelable(StreamVM.class.getClassLoader());
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public boolean isYourLike() {
        return yourLike;
    }

    public void setYourLike(boolean yourLike) {
        this.yourLike = yourLike;
    }

    @Override
    public String getSlug() {
        return slug;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public SimpleUser getOwner() {
        return owner;
    }

    /**
     * Returns null when the post has no owner instead of throwing.
     */
    public String getOwnerSlug() {
        return owner != null ? owner.getSlug() : null;
    }

    /**
     * Returns false when there is no owner; otherwise it compares the owner's slug with the
     * argument, so a null argument gives false.
     */
    public boolean isOwnedBy(String userSlug) {
        return owner != null && owner.getSlug().equals(userSlug);
    }

    public void setOwner(SimpleUser owner) {
        this.owner = owner;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setImages(List<ImageVM> images) {
        this.images = images;
    }

    public List<ImageVM> getImages() {
        return images;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public List<SimpleGameVM> getGames() {
        return games;
    }

    /**
     * Treats the first game in the list as the primary one and returns null when the list is null
     * or empty.
     */
    public SimpleGameVM getPrimaryGame() {
        return games != null && games.size() > 0 ? games.get(0) : null;
    }

    public boolean isCanSubscribe() {
        return canSubscribe;
    }

    public void setCanSubscribe(boolean canSubscribe) {
        this.canSubscribe = canSubscribe;
    }

    public void setGames(List<SimpleGameVM> games) {
        this.games = games;
    }

    public DotaStata.RecentMatch getDota2Match() {
        return dota2Match;
    }

    public void setDota2Match(DotaStata.RecentMatch dota2Match) {
        this.dota2Match = dota2Match;
    }

    public PubgMatch getPubgMatch() {
        return pubgMatch;
    }

    public void setPubgMatch(PubgMatch pubgMatch) {
        this.pubgMatch = pubgMatch;
    }

    /**
     * Takes the first game's platform and compares each later game against it with
     * OtherUtils.safeEquals, stopping at the first mismatch. A single game counts as same-platform
     * because the loop never runs, while a null or empty list gives false. For example, platforms
     * [A, A, B] return false when index 2 is reached.
     */
    public boolean isGamesForSamePlatform() {
        if (games != null && games.size() > 0) {
            String platform = games.get(0).getPlatform();
            for (int i = 1; i < games.size(); i++) {
                if (!OtherUtils.safeEquals(platform, games.get(i).getPlatform()))
                    return false;
            }
            return true;
        } else {
            return false;
        }
    }
    //endregion

    public PostVM obtainPostToRepost() {
        return repost != null ? repost.getPost() : this;
    }

    /**
     * Applies a PostUpdate, which must not be null, and returns true only if state was touched. A
     * comments part always overwrites commentsCount and counts as a change even when the number is
     * the same. A like part is applied only when its count or liked flag differs from the current
     * values: with current state 5 likes and liked, an update of 5/liked returns false, while
     * 6/liked returns true. An update with neither part returns false.
     */
    public boolean applyUpdate(PostUpdate postUpdate) {
        boolean updated = false;
        if (postUpdate.getCommentsUpdate() != null) {
            commentsCount = postUpdate.getCommentsUpdate().getCount();
            updated = true;
        }
        if (postUpdate.getLikeUpdate() != null) {
            PostUpdate.LikeUpdate likeUpdate = postUpdate.getLikeUpdate();
            if (likeUpdate.getCount() != likes || likeUpdate.isLiked() != yourLike) {
                likes = postUpdate.getLikeUpdate().getCount();
                yourLike = postUpdate.getLikeUpdate().isLiked();
                updated = true;
            }
        }
        return updated;
    }

    public String getSponsoredBy() {
        return sponsoredBy;
    }

    public void setSponsoredBy(String sponsoredBy) {
        this.sponsoredBy = sponsoredBy;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getAdText() {
        return adText;
    }

    public void setAdText(String adText) {
        this.adText = adText;
    }

    /**
     * Compares only slugs, so a stale copy and a refreshed copy of the same post are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PostVM postVM = (PostVM) o;
        return Objects.equals(slug, postVM.slug);
    }

    public void setGameAchievements(List<GameAchievement> gameAchievements) {
        this.gameAchievements = gameAchievements;
    }

    public List<GameAchievement> getGameAchievements() {
        return gameAchievements;
    }

    /**
     * Hashes only the slug, matching equals, so a PostVM stays findable in hash-based collections
     * while its counters change.
     */
    @Override
    public int hashCode() {
        return Objects.hash(slug);
    }

    public void setExternalLinks(List<ExternalLink> externalLinks) {
        this.externalLinks = externalLinks;
    }

    public List<ExternalLink> getExternalLinks() {
        return externalLinks;
    }

    public void setGamesCount(int gamesCount) {
        this.gamesCount = gamesCount;
    }

    public PostVM setRepost(RepostVM repost) {
        this.repost = repost;
        return this;
    }

    public RepostVM getRepost() {
        return repost;
    }

    public int getGamesCount() {
        return gamesCount;
    }

    public void setRepostsCount(int repostsCount) {
        this.repostsCount = repostsCount;
    }

    public int getRepostsCount() {
        return repostsCount;
    }

    public boolean isJustSubscribed() {
        return justSubscribed;
    }

    public void setJustSubscribed(boolean justSubscribed) {
        this.justSubscribed = justSubscribed;
    }

    public void setCommentsDisabled(boolean commentsDisabled) {
        this.commentsDisabled = commentsDisabled;
    }

    public boolean isCommentsDisabled() {
        return commentsDisabled;
    }

    public void setGift(GiftTransaction gift) {
        this.gift = gift;
    }

    public GiftTransaction getGift() {
        return gift;
    }

    /**
     * The platform looks up CREATOR to rebuild a PostVM from a parcel; it delegates to the parcel
     * constructor, and newArray supports typed arrays.
     */
    public static final Creator<PostVM> CREATOR = new Creator<PostVM>() {
        @Override
        public PostVM createFromParcel(Parcel in) {
            return new PostVM(in);
        }

        @Override
        public PostVM[] newArray(int size) {
            return new PostVM[size];
        }
    };

    public void setGiftPreviews(List<GiftPreview> giftPreviews) {
        this.giftPreviews = giftPreviews;
    }

    public PostVM setContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public String getContentType() {
        return contentType;
    }

    public List<GiftPreview> getGiftPreviews() {
        return giftPreviews;
    }

    public void setFortniteMatch(FortniteStats.SessionV6 fortniteMatch) {
        this.fortniteMatch = fortniteMatch;
    }

    public FortniteStats.SessionV6 getFortniteMatch() {
        return fortniteMatch;
    }

    public void setDestinyMatch(DestinyMatch destinyMatch) {
        this.destinyMatch = destinyMatch;
    }

    public DestinyMatch getDestinyMatch() {
        return destinyMatch;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.slug);
        dest.writeInt(this.mine ? 1 : 0);
        dest.writeString(this.content);
        dest.writeInt(this.likes);
        dest.writeString(this.type);
        dest.writeInt(this.gamesCount);
        dest.writeTypedList(this.games);
        ParcelUtils.writeDate(dest, created);
        dest.writeParcelable(owner, flags);
        dest.writeInt(commentsCount);
        // yourLike is the only boolean written as a byte, and the reader uses readByte, so both
        // sides must change together.
        dest.writeByte((byte) (yourLike ? 1 : 0));
        dest.writeParcelable(video, flags);
        dest.writeString(adUrl);
        dest.writeString(adText);
        dest.writeString(sponsoredBy);
        dest.writeParcelable(dota2Match, flags);
        dest.writeParcelable(pubgMatch, flags);
        dest.writeParcelable(fortniteMatch, flags);
        dest.writeParcelable(destinyMatch, flags);
        dest.writeTypedList(gameAchievements);
        dest.writeTypedList(externalLinks);
        dest.writeParcelable(repost, flags);
        dest.writeInt(repostsCount);
        dest.writeInt(canSubscribe ? 1 : 0);
        dest.writeInt(justSubscribed ? 1 : 0);
        dest.writeInt(commentsDisabled ? 1 : 0);
        dest.writeParcelable(gift, flags);
        dest.writeTypedList(images);
        dest.writeTypedList(giftPreviews);
        dest.writeInt(this.giftCount);
        dest.writeInt(this.views);
        dest.writeString(this.contentType);
        dest.writeInt(this.viewed ? 1 : 0);
        dest.writeParcelable(stream, flags);
    }

    /**
     * Small gift entry shown on a post, made of an immutable slug and icon and parcelled as two
     * strings in that order.
     */
    public static final class GiftPreview implements Parcelable {

        private final String slug;
        private final String icon;

        public GiftPreview(String slug, String icon) {
            this.slug = slug;
            this.icon = icon;
        }

        public String getIcon() {
            return icon;
        }

        public String getSlug() {
            return slug;
        }

        /**
         * Reads slug and then icon, the same order writeToParcel uses.
         */
        private GiftPreview(Parcel in) {
            slug = in.readString();
            icon = in.readString();
        }

        public static final Creator<GiftPreview> CREATOR = new Creator<GiftPreview>() {
            @Override
            public GiftPreview createFromParcel(Parcel in) {
                return new GiftPreview(in);
            }

            @Override
            public GiftPreview[] newArray(int size) {
                return new GiftPreview[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(slug);
            dest.writeString(icon);
        }
    }

}
