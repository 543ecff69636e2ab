/*
 * Describes one stream for display: its title, streamer, live state, viewer count, playable URLs,
 * thumbnail, platform, game and several flags, all set through chained setters. The find and
 * prepare methods derive display values, preferring the attached user or game over the plain
 * string fields. The whole state is flattened into a Parcel and restored by the protected
 * constructor in the same field order. Identity rests on the slug alone.
 */
package com.evnonia.plink.content.viewmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnonia.plink.content.Identificable;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.utils.StringUtils;

import java.util.List;
import java.util.Objects;

public class StreamVM implements Parcelable, Identificable {

    private boolean justSubscribed;
    private boolean external;

    public StreamVM setJustSubscribed(boolean justSubscribed) {
        this.justSubscribed = justSubscribed;
        return this;
    }

    public boolean isJustSubscribed() {
        return justSubscribed;
    }

    public StreamVM setExternal(boolean external) {
        this.external = external;
        return this;
    }

    public boolean isExternal() {
        return external;
    }

    /**
     * The only final field and the only one the public constructor sets; every other field keeps
     * its Java default (null, false or 0) until a setter runs.
     */
    private final String slug;

    public StreamVM(String slug) {
        this.slug = slug;
    }


    private String title;
    private String username;
    private String avatar;
    private boolean live;
    private int viewersCount;
    private List<StreamUrlVM> streamUrls;
    private String thumbnail;
    private String platform;
    private SimpleGameVM game;
    private SimpleUser user;
    private String gameName;
    private boolean offerOwnerSubscription;

    public String getAvatar() {
        return avatar;
    }

    public StreamVM setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    /**
     * Returns the attached user's avatar when a user is set, otherwise the avatar field, which may
     * itself be null.
     */
    public String findAvatar() {
        return user != null ? user.getAvatar() : avatar;
    }

    /**
     * Uses the same fallback as findAvatar: the user's name when a user is attached, otherwise the
     * username string.
     */
    public String findStreamerName() {
        return user != null ? user.getName() : username;
    }

    /**
     * Passes StringUtils.firstNonEmptyString a two-entry array, the game's name first and the
     * gameName field second; a null game puts null in the first slot.
     */
    public String findGameName() {
        return StringUtils.firstNonEmptyString(new String[]{game != null ? game.getName() : null, gameName});
    }

    public String getGameName() {
        return gameName;
    }

    public StreamVM setGameName(String gameName) {
        this.gameName = gameName;
        return this;
    }

    public boolean isOfferOwnerSubscription() {
        return offerOwnerSubscription;
    }

    public StreamVM setOfferOwnerSubscription(boolean offerOwnerSubscription) {
        this.offerOwnerSubscription = offerOwnerSubscription;
        return this;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, because a Parcel carries no
     * field names and any mismatch shifts every later value. live is a byte while the other
     * booleans are ints, and each side must keep the same width.
     */
    protected StreamVM(Parcel in) {
        slug = in.readString();
        title = in.readString();
        username = in.readString();
        live = in.readByte() != 0;
        viewersCount = in.readInt();
        // writeTypedList writes a length of -1 for a null list and createTypedArrayList then
        // returns null, so a null streamUrls survives the round trip as null.
        streamUrls = in.createTypedArrayList(StreamUrlVM.CREATOR);
        thumbnail = in.readString();
        platform = in.readString();
        game = in.readParcelable(SimpleGameVM.class.getClassLoader());
        user = in.readParcelable(SimpleUser.class.getClassLoader());
        external = in.readInt() == 1;
        avatar = in.readString();
        gameName = in.readString();
        offerOwnerSubscription = in.readInt() == 1;
        justSubscribed = in.readInt() == 1;

    }

    public static final Creator<StreamVM> CREATOR = new Creator<StreamVM>() {
        @Override
        public StreamVM createFromParcel(Parcel in) {
            return new StreamVM(in);
        }

        @Override
        public StreamVM[] newArray(int size) {
            return new StreamVM[size];
        }
    };

    @Override
    public String getSlug() {
        return slug;
    }

    public String getTitle() {
        return title;
    }

    public StreamVM setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public StreamVM setUsername(String username) {
        this.username = username;
        return this;
    }

    public boolean isLive() {
        return live;
    }

    public StreamVM setLive(boolean live) {
        this.live = live;
        return this;
    }

    public int getViewersCount() {
        return viewersCount;
    }

    public StreamVM setViewersCount(int viewersCount) {
        this.viewersCount = viewersCount;
        return this;
    }

    public List<StreamUrlVM> getStreamUrls() {
        return streamUrls;
    }

    /**
     * Scans the list in order and returns the first URL that is neither null nor empty. A null
     * list, an empty list, or a list whose URLs are all blank gives null; entries with the URLs
     * null, "" and "a" give "a".
     */
    public String findPlayingUrl() {
        List<StreamUrlVM> urls = streamUrls;
        if (urls != null) {
            for (StreamUrlVM streamUrlVM : urls) {
                if (streamUrlVM.getUrl() != null && streamUrlVM.getUrl().length() > 0) {
                    return streamUrlVM.getUrl();
                }
            }
        }
        return null;
    }

    public StreamVM setStreamUrls(List<StreamUrlVM> streamUrls) {
        this.streamUrls = streamUrls;
        return this;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * Fills both placeholders with "0", so "img-{width}x{height}.jpg" becomes "img-0x0.jpg"; a
     * thumbnail without placeholders comes back unchanged, and a null thumbnail gives null.
     */
    public String prepareThumbnail() {
        if (thumbnail != null) {
            return thumbnail.replace("{width}", "0").replace("{height}", "0");
        } else return null;
    }

    public StreamVM setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    public String getPlatform() {
        return platform;
    }

    public StreamVM setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public SimpleGameVM getGame() {
        return game;
    }

    public StreamVM setGame(SimpleGameVM game) {
        this.game = game;
        return this;
    }

    public SimpleUser getUser() {
        return user;
    }

    public StreamVM setUser(SimpleUser user) {
        this.user = user;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(slug);
        dest.writeString(title);
        dest.writeString(username);
        dest.writeByte((byte) (live ? 1 : 0));
        dest.writeInt(viewersCount);
        dest.writeTypedList(streamUrls);
        dest.writeString(thumbnail);
        dest.writeString(platform);
        dest.writeParcelable(game, flags);
        dest.writeParcelable(user, flags);
        dest.writeInt(external ? 1 : 0);
        dest.writeString(avatar);
        dest.writeString(gameName);
        dest.writeInt(offerOwnerSubscription ? 1 : 0);
        dest.writeInt(justSubscribed ? 1 : 0);
    }

    /**
     * Compares only the slug, so a stream whose live state or viewer count has changed still
     * equals its earlier copy; hashCode uses the same single field so it stays consistent with
     * equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StreamVM streamVM = (StreamVM) o;
        return Objects.equals(slug, streamVM.slug);
    }

    @Override
    public int hashCode() {
        return Objects.hash(slug);
    }
}
