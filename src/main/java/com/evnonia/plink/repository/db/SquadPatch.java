/*
 * Describes a partial change to one squad, identified by a slug fixed at creation through
 * forSquad. Each with-method records one kind of change in its own small wrapper object and
 * returns the same patch for chaining. A getter returning null means that kind of change was not
 * requested, while a wrapper tells an explicit value apart from no change. For example,
 * withUnreadCount(0) yields a non-null UnreadUpdate whose count is 0. Calling the same with-method
 * twice replaces the earlier wrapper, so the last value wins.
 */
package com.evnonia.plink.repository.db;

import com.evnonia.plink.repository.MessageEntity;

import java.util.List;

public final class SquadPatch {
    /**
     * Final slug of the target squad; set only via forSquad because the constructor is private.
     */
    private final String squad;
    private MessageUpdate messageUpdate;
    private UnreadUpdate unreadUpdate;
    private EventUpdate eventUpdate;
    private VoiceMembersUpdate voiceMembersUpdate;
    private MuteUpdate muteUpdate;
    private FavoriteUpdate favoriteUpdate;

    private SquadPatch(String squad) {
        this.squad = squad;
    }

    public static SquadPatch forSquad(String slug) {
        return new SquadPatch(slug);
    }

    public String getSquad() {
        return squad;
    }

    /**
     * A null message still produces a non-null MessageUpdate, so a consumer sees an explicit null
     * last message rather than no change.
     */
    public SquadPatch withLastMessage(MessageEntity message) {
        messageUpdate = new MessageUpdate(message);
        return this;
    }

    public SquadPatch withUnreadCount(int unreadCount) {
        unreadUpdate = new UnreadUpdate(unreadCount);
        return this;
    }

    public SquadPatch withEvent(EventEntity event) {
        eventUpdate = new EventUpdate(event);
        return this;
    }

    public EventUpdate getEventUpdate() {
        return eventUpdate;
    }

    public MessageUpdate getMessageUpdate() {
        return messageUpdate;
    }

    public UnreadUpdate getUnreadUpdate() {
        return unreadUpdate;
    }

    /**
     * The list and count are stored side by side as given; for example three slugs with count 5
     * are kept as three slugs and 5.
     */
    public SquadPatch withVoiceMembers(List<String> voiceMembers, int count) {
        voiceMembersUpdate = new VoiceMembersUpdate(voiceMembers, count);
        return this;
    }

    public VoiceMembersUpdate getVoiceMembersUpdate() {
        return voiceMembersUpdate;
    }

    public MuteUpdate getMuteUpdate() {
        return muteUpdate;
    }

    public SquadPatch withMute(boolean isMuted) {
        muteUpdate = new MuteUpdate(isMuted);
        return this;
    }

    public FavoriteUpdate getFavoriteUpdate() {
        return favoriteUpdate;
    }

    public SquadPatch withFavorite(boolean isFavorite) {
        favoriteUpdate = new FavoriteUpdate(isFavorite);
        return this;
    }

    public static final class MessageUpdate {
        private final MessageEntity message;

        private MessageUpdate(MessageEntity message) {
            this.message = message;
        }

        public MessageEntity getMessage() {
            return message;
        }
    }

    public static final class UnreadUpdate {
        private final int count;

        private UnreadUpdate(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * Unlike the other wrappers here, its constructor is public, so code outside SquadPatch can
     * build one directly.
     */
    public static final class EventUpdate {
        private final EventEntity event;

        public EventUpdate(EventEntity event) {
            this.event = event;
        }

        public EventEntity getEvent() {
            return event;
        }
    }

    /**
     * Keeps the list reference passed to withVoiceMembers, so later changes to that list show
     * through getSlugs.
     */
    public static final class VoiceMembersUpdate {
        private final List<String> slugs;
        private final int count;

        private VoiceMembersUpdate(List<String> slugs, int count) {
            this.slugs = slugs;
            this.count = count;
        }

        public int getCount() {
            return count;
        }

        public List<String> getSlugs() {
            return slugs;
        }
    }


    public static final class MuteUpdate {
        private final boolean isMuted;

        private MuteUpdate(boolean isMuted) {
            this.isMuted = isMuted;
        }

        public boolean isMuted() {
            return isMuted;
        }
    }

    public static final class FavoriteUpdate {
        private final boolean isFavorite;

        private FavoriteUpdate(boolean isFavorite) {
            this.isFavorite = isFavorite;
        }

        public boolean isFavorite() {
            return isFavorite;
        }
    }
}
