/*
 * Represents one chat message: slug, sender, content, delivery state, optional attachments such as
 * a forward, call, sticker, gif, account or image, and a selection flag. The reaction list is
 * edited in place by two methods. setReactioCount applies absolute counts. setReactionAdded
 * toggles the current user's own reaction and reports the outcome as a LikeResult. Setters return
 * this for chaining, except setSelected from Selectable.
 */
package com.evnonia.plink.content.viewmodels;

import com.evnonia.plink.content.Identificable;
import com.evnonia.plink.content.Reaction;
import com.evnonia.plink.content.Selectable;
import com.evnonia.plink.content.Sticker;
import com.evnonia.plink.repository.db.Call;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.utils.OtherUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageVM implements Identificable, Selectable {

    private final String slug;
    private String senderSlug;
    private String squad;
    private String content;
    private boolean read;
    private Date created;
    private String clientNonce;
    private int status;
    private boolean out;
    private SimpleUser sender;
    private String type;
    private ForwardVM forward;
    private Call call;
    private Sticker sticker;
    private SimpleUser inviter;
    private Gif gif;
    private AccountInfo account;
    private String giftSlug;
    private SimpleUser user;
    private ImageVM image;
    private boolean selected;
    /**
     * Starts as an empty mutable list. setReactions replaces it, and the new list must also accept
     * add and remove, because the reaction methods edit it directly.
     */
    private List<Reaction> reactions = new ArrayList<>(0);

    public MessageVM setReactions(List<Reaction> reactions) {
        this.reactions = reactions;
        return this;
    }

    public List<Reaction> getReactions() {
        return reactions;
    }

    /**
     * Applies an absolute count for one reaction slug. Removing inside the for-each works only
     * because the method returns right after, before the iterator advances. Example: with a:2,
     * count 0 for a removes it; count 3 for a new b appends b:3 as not liked; count 0 for an
     * unknown c does nothing.
     */
    public void setReactioCount(String slug, int count) {
        for (Reaction current : reactions) {
            if (current.getSlug().equals(slug)) {
                current.setCount(count);
                if (count == 0) {
                    reactions.remove(current);
                }
                return;
            }
        }
        if (count > 0) {
            reactions.add(new Reaction(slug, count, false));
        }
    }

    public boolean isReactionLiked(String slug) {
        for (Reaction current : reactions) {
            if (current.getSlug().equals(slug)) {
                return current.isLiked();
            }
        }
        return false;
    }

    /**
     * Toggles this user's reaction. On a match, liked is flipped and the count moves by one,
     * clamped at 0. For example, a at 2 with added true becomes 3 and returns changed; a at 1 with
     * added false becomes 0, is removed and returns dropped. With no match, adding returns
     * limit_reached when the list already holds limit distinct reactions; otherwise it appends a
     * count of 1 marked liked. Removing an absent reaction returns ignored.
     */
    public LikeResult setReactionAdded(String slug, boolean added, int limit) {
        boolean found  = false;
        for (Reaction current : reactions) {
            if (current.getSlug().equals(slug)) {
                found = true;
                current.setLiked(added);
                int count = current.getCount();
                current.setCount(Math.max(0, added ? ++count : --count));
                if (current.getCount() == 0){
                    // Returning right after the removal stops the for-each from advancing over the
                    // changed list.
                    reactions.remove(current);
                    return LikeResult.dropped;
                }
                break;
            }
        }
        if (found) {
            return LikeResult.changed;
        }
        if (added) {
            if (reactions.size() >= limit) {
                return LikeResult.limit_reached;
            }
            reactions.add(new Reaction(slug, 1, true));
            return LikeResult.added;
        }
        return LikeResult.ignored;
    }

    public MessageVM setGiftSlug(String giftSlug) {
        this.giftSlug = giftSlug;
        return this;
    }

    public String getGiftSlug() {
        return giftSlug;
    }

    public MessageVM setAccount(AccountInfo account) {
        this.account = account;
        return this;
    }

    public AccountInfo getAccount() {
        return account;
    }

    public MessageVM setSticker(Sticker sticker) {
        this.sticker = sticker;
        return this;
    }

    /**
     * Picks copy text in priority order: own account username, then the forwarded message's
     * account username, then own content. If that pick is empty by OtherUtils.isEmpty and a
     * forward exists, the forward's content is used instead. The result may still be null.
     */
    public String getTextToCopy() {
        String username = null;
        if (getAccount() != null) {
            username = getAccount().getUsername();
        } else if (getForward() != null && getForward().getAccount() != null) {
            username = getForward().getAccount().getUsername();
        } else {
            username = getContent();
        }
        if (OtherUtils.isEmpty(username) && getForward() != null) {
            username = getForward().getContent();
        }
        return username;
    }

    public Sticker getSticker() {
        return sticker;
    }

    public MessageVM setInviter(SimpleUser inviter) {
        this.inviter = inviter;
        return this;
    }

    public SimpleUser getInviter() {
        return inviter;
    }

    public MessageVM(String slug) {
        this.slug = slug;
    }

    public MessageVM setType(String type) {
        this.type = type;
        return this;
    }

    public String getType() {
        return type;
    }

    public MessageVM setForward(ForwardVM forward) {
        this.forward = forward;
        return this;
    }

    public Gif getGif() {
        return gif;
    }

    public MessageVM setGif(Gif gif) {
        this.gif = gif;
        return this;
    }

    public ForwardVM getForward() {
        return forward;
    }

    public MessageVM setCall(Call call) {
        this.call = call;
        return this;
    }

    public Call getCall() {
        return call;
    }

    public SimpleUser getUser() {
        return user;
    }

    public MessageVM setUser(SimpleUser user) {
        this.user = user;
        return this;
    }

    @Override
    public String getSlug() {
        return slug;
    }

    public String getSenderSlug() {
        return senderSlug;
    }

    public MessageVM setSenderSlug(String senderSlug) {
        this.senderSlug = senderSlug;
        return this;
    }

    public String getSquad() {
        return squad;
    }

    public MessageVM setSquad(String squad) {
        this.squad = squad;
        return this;
    }

    public String getContent() {
        return content;
    }

    public MessageVM setContent(String content) {
        this.content = content;
        return this;
    }

    public boolean isRead() {
        return read;
    }

    public MessageVM setRead(boolean read) {
        this.read = read;
        return this;
    }

    public Date getCreated() {
        return created;
    }

    public MessageVM setCreated(Date created) {
        this.created = created;
        return this;
    }

    public String getClientNonce() {
        return clientNonce;
    }

    public MessageVM setClientNonce(String clientNonce) {
        this.clientNonce = clientNonce;
        return this;
    }

    public SimpleUser getSender() {
        return sender;
    }

    public MessageVM setSender(SimpleUser sender) {
        this.sender = sender;
        return this;
    }

    public boolean isOut() {
        return out;
    }

    /**
     * Always the opposite of isOut; both read the same out flag.
     */
    public boolean isIncoming() {
        return !out;
    }

    public MessageVM setOut(boolean out) {
        this.out = out;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public MessageVM setStatus(int status) {
        this.status = status;
        return this;
    }

    public ImageVM getImage() {
        return image;
    }

    public MessageVM setImage(ImageVM image) {
        this.image = image;
        return this;
    }

    /**
     * String values compared against type; only these two are named here.
     */
    public static final class Type {
        public static final String NORMAL = "normal";
        public static final String JOINED_SQUAD = "joined_squad";
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * Outcomes of setReactionAdded, one for each return branch it can take.
     */
    public enum LikeResult {added, changed, dropped, ignored, limit_reached}
}
