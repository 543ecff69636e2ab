/*
 * Wraps a squad member's user, fixed at construction, with two mutable flags, editable and added,
 * that stay false until their chained setters run.
 */
package com.evnonia.plink.content.viewmodels;

import com.evnonia.plink.repository.db.SimpleUser;

public class UpdateSquadMember {

    private final SimpleUser user;
    private boolean editable;
    private boolean added;

    public UpdateSquadMember(SimpleUser user) {
        this.user = user;
    }

    public SimpleUser getUser() {
        return user;
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * Returns this so both flags can be set in one chain.
     */
    public UpdateSquadMember setEditable(boolean editable) {
        this.editable = editable;
        return this;
    }

    public boolean isAdded() {
        return added;
    }

    public UpdateSquadMember setAdded(boolean added) {
        this.added = added;
        return this;
    }
}
