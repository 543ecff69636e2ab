/*
 * Models one comment as a mutable, Parcelable view model keyed by its slug. equals and hashCode
 * use only the slug, and most setters return this for chaining. The reactions list is edited in
 * place by mergeLikeUpdate, while applyUpdate replaces the text from a CommentUpdate. The parcel
 * constructor and writeToParcel must keep the same field order.
 */
package com.evnonia.plink.content.viewmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.evnonia.plink.content.CommentUpdate;
import com.evnonia.plink.content.Identificable;
import com.evnonia.plink.content.Reaction;
import com.evnonia.plink.content.Sticker;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.utils.ParcelUtils;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class SimpleCommentVM implements Parcelable, Identificable {
    private final String slug;
    private Date created;
    private SimpleUser sender;
    private String content;
    /**
     * The post is held as a plain string and parcelled with readString/writeString, not as a
     * PostVM.
     */
    private String post;
    private Gif gif;
    private List<Reaction> likes;
    private Sticker sticker;
    private AccountInfo account;

    public void setAccount(AccountInfo account) {
        this.account = account;
    }

    public void setSticker(Sticker sticker) {
        this.sticker = sticker;
    }

    public AccountInfo getAccount() {
        return account;
    }

    public Sticker getSticker() {
        return sticker;
    }

    public SimpleCommentVM(String slug) {
        this.slug = slug;
    }

    /**
     * Reads slug, created, sender, content, post, gif, likes, sticker and account, the exact order
     * writeToParcel writes; changing only one side misaligns every later field.
     */
    protected SimpleCommentVM(Parcel in) {
        slug = in.readString();
        created = ParcelUtils.readDate(in);
        sender = in.readParcelable(SimpleUser.class.getClassLoader());
        content = in.readString();
        post = in.readString();
        gif = in.readParcelable(Gif.class.getClassLoader());
        likes = in.createTypedArrayList(Reaction.CREATOR);
        sticker = in.readParcelable(Sticker.class.getClassLoader());
        account = in.readParcelable(AccountInfo.class.getClassLoader());
    }

    /**
     * Takes only the content text from the update, and an update without a content part leaves the
     * comment unchanged.
     */
    public void applyUpdate(CommentUpdate commentUpdate) {
        if (commentUpdate.getContent() != null) {
            content = commentUpdate.getContent().getText();
        }
    }


    public static final Creator<SimpleCommentVM> CREATOR = new Creator<SimpleCommentVM>() {
        @Override
        public SimpleCommentVM createFromParcel(Parcel in) {
            return new SimpleCommentVM(in);
        }

        @Override
        public SimpleCommentVM[] newArray(int size) {
            return new SimpleCommentVM[size];
        }
    };

    public SimpleCommentVM setLikes(List<Reaction> likes) {
        this.likes = likes;
        return this;
    }

    public List<Reaction> getLikes() {
        return likes;
    }

    @Override
    public String getSlug() {
        return slug;
    }

    public Date getCreated() {
        return created;
    }

    public SimpleCommentVM setCreated(Date created) {
        this.created = created;
        return this;
    }

    /**
     * Merges one user's reaction toggle into likes and returns whether the list changed. A
     * matching reaction already in the requested state returns false. Otherwise its count moves by
     * one and its liked flag flips, and a reaction whose count falls to 0 or below is removed. For
     * example, {x, count 1, liked} with liked=false drops to count 0, is removed, and returns
     * true. With no match, liked=true appends a new reaction with count 1; unliking an absent
     * reaction, or any call while likes is null, returns false.
     */
    public boolean mergeLikeUpdate(String reactionSlug, boolean liked) {
        if (likes != null) {
            for (Iterator<Reaction> iterator = likes.iterator();
                 iterator.hasNext(); ) {
                Reaction next = iterator.next();
                if (next.getSlug().equals(reactionSlug)) {
                    if (next.isLiked() == liked) {
                        return false;
                    } else {
                        int oldCount = next.getCount();
                        next.setCount(liked ? oldCount + 1 : oldCount - 1);
                        next.setLiked(liked);
                        if (next.getCount() <= 0) {
                            // Removes through the iterator so the list can shrink while it is
                            // being walked.
                            iterator.remove();
                        }
                        return true;
                    }
                }
            }
        }
        // Reached only when no reaction matched, and a null list is left null rather than created.
        if (liked && likes != null) {
            Reaction reaction = new Reaction(reactionSlug, 1, true);
            likes.add(reaction);
            return true;
        }
        return false;
    }

    public SimpleUser getSender() {
        return sender;
    }

    public SimpleCommentVM setSender(SimpleUser sender) {
        this.sender = sender;
        return this;
    }

    public String getContent() {
        return content;
    }

    public SimpleCommentVM setContent(String content) {
        this.content = content;
        return this;
    }

    public SimpleCommentVM setGif(Gif gif) {
        this.gif = gif;
        return this;
    }

    public Gif getGif() {
        return gif;
    }

    public String getPost() {
        return post;
    }

    public SimpleCommentVM setPost(String post) {
        this.post = post;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(slug);
        ParcelUtils.writeDate(dest, created);
        dest.writeParcelable(sender, flags);
        dest.writeString(content);
        dest.writeString(post);
        dest.writeParcelable(gif, flags);
        // A null likes list is written so that it reads back as null, which keeps mergeLikeUpdate
        // returning false after a round trip.
        dest.writeTypedList(likes);
        dest.writeParcelable(sticker, flags);
        dest.writeParcelable(account, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SimpleCommentVM commentVM = (SimpleCommentVM) o;
        return Objects.equals(slug, commentVM.slug);
    }

    /**
     * Hashes only the slug, matching equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(slug);
    }
}
