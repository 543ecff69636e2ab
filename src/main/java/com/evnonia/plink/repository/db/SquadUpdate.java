/*
 * Records, per squad slug, which fields changed, carrying MessageVM, Event and SimpleUser values
 * in one wrapper per kind of change. Setters return void, so calls cannot be chained, and each
 * setter replaces any earlier wrapper of the same kind. A null getter result means that change was
 * not set. A wrapper holding zero, false or null means the field should take that value, for
 * example setMuted(false) leaves a MuteUpdate whose isMuted is false.
 */
package com.evnonia.plink.repository.db;

import com.evnonia.plink.content.Event;
import com.evnonia.plink.content.viewmodels.MessageVM;

import java.util.List;

public final class SquadUpdate {
    private final String squad;
    private MessageUpdate messageUpdate;
    private UnreadUpdate unreadUpdate;
    private EventUpdate eventUpdate;
    private VoiceMembersUpdate voiceMembersUpdate;
    private MuteUpdate muteUpdate;
    private FavoriteUpdate favoriteUpdate;

    public VoiceMembersUpdate getVoiceMembersUpdate() {
        return voiceMembersUpdate;
    }

    private SquadUpdate(String squad) {
        this.squad = squad;
    }

    /**
     * Only way to create an instance because the constructor is private; the slug cannot change
     * afterwards.
     */
    public static SquadUpdate forSquad(String slug) {
        return new SquadUpdate(slug);
    }

    public String getSquad() {
        return squad;
    }

    /**
     * Even a null message is wrapped, so getMessageUpdate is non-null after any call.
     */
    public void setLastMessage(MessageVM message) {
        messageUpdate = new MessageUpdate(message);
    }

    public void setEvent(Event event) {
        eventUpdate = new EventUpdate(event);
    }

    public EventUpdate getEventUpdate() {
        return eventUpdate;
    }

    public void setUnreadCount(int unreadCount) {
        unreadUpdate = new UnreadUpdate(unreadCount);
    }

    public MessageUpdate getMessageUpdate() {
        return messageUpdate;
    }

    public UnreadUpdate getUnreadUpdate() {
        return unreadUpdate;
    }

    /**
     * The users list and count are kept independently as given, with the list stored by reference.
     */
    public void setVoiceMembers(List<SimpleUser> users, int count) {
        voiceMembersUpdate = new VoiceMembersUpdate(users, count);
    }

    public void setMuted(boolean isMuted) {
        muteUpdate = new MuteUpdate(isMuted);
    }

    public MuteUpdate getMuteUpdate() {
        return muteUpdate;
    }

    public void setFavorite(boolean isFavorite) {
        this.favoriteUpdate = new FavoriteUpdate(isFavorite);
    }

    public FavoriteUpdate getFavoriteUpdate() {
        return favoriteUpdate;
    }

    public static final class VoiceMembersUpdate {
        private final List<SimpleUser> users;
        private final int count;

        /**
         * Package-private, so other code in this package can build one, not only setVoiceMembers.
         */
        VoiceMembersUpdate(List<SimpleUser> users, int count) {
            this.users = users;
            this.count = count;
        }

        public int getCount() {
            return count;
        }

        public List<SimpleUser> getUsers() {
            return users;
        }
    }

    public static final class MessageUpdate {
        private final MessageVM message;

        private MessageUpdate(MessageVM message) {
            this.message = message;
        }

        public MessageVM getMessage() {
            return message;
        }
    }

    public static final class EventUpdate {
        private final Event event;

        public EventUpdate(Event event) {
            this.event = event;
        }

        /**
         * Named get rather than getEvent as in SquadPatch.EventUpdate, so code moving between the
         * two classes must use the different accessor name.
         */
        public Event get() {
            return event;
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

        /**
         * Public, unlike the MuteUpdate and UnreadUpdate constructors, so it can be built outside
         * this class.
         */
        public FavoriteUpdate(boolean isFavorite) {
            this.isFavorite = isFavorite;
        }

        public boolean isFavorite() {
            return isFavorite;
        }
    }
}
