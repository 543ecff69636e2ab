/*
 * Represents a user in a voice call with a mutable muted flag. Equality, hashing and the slug all
 * come from the user alone, so toggling mute does not change which member an object matches in
 * sets, maps or list lookups.
 */
package com.evnonia.plink.webrtc;

import com.evnonia.plink.content.Identificable;
import com.evnonia.plink.repository.db.SimpleUser;

import java.util.Objects;

public class VoiceMember implements Identificable {

    private final SimpleUser user;
    /**
     * Starts false until setMuted is called.
     */
    private boolean muted;

    public VoiceMember(SimpleUser user) {
        this.user = user;
    }

    public VoiceMember setMuted(boolean muted) {
        this.muted = muted;
        return this;
    }

    public boolean isMuted() {
        return muted;
    }

    public SimpleUser getUser() {
        return user;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VoiceMember that = (VoiceMember) o;
        return user.equals(that.user);
    }

    @Override
    public int hashCode() {
        return Objects.hash(user);
    }

    @Override
    public String getSlug() {
        return user.getSlug();
    }
}
