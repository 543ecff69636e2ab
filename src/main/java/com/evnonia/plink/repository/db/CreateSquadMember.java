/*
 * Pairs a SimpleUser with a mutable added flag; equals and hashCode look only at the user, so
 * toggling the flag never changes set or map membership.
 */
package com.evnonia.plink.repository.db;

import java.util.Objects;

public class CreateSquadMember {
    private final SimpleUser user;
    private boolean isAdded;

    public CreateSquadMember(SimpleUser user, boolean isAdded) {
        this.user = user;
        this.isAdded = isAdded;
    }

    public SimpleUser getUser() {
        return user;
    }

    public boolean isAdded() {
        return isAdded;
    }

    public CreateSquadMember setAdded(boolean added) {
        isAdded = added;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CreateSquadMember that = (CreateSquadMember) o;
        return Objects.equals(user, that.user);
    }

    @Override
    public int hashCode() {
        // Hashes the user's slug, or gives 0 when user is null.
        return Objects.hashCode(user == null ? null : user.getSlug());
    }
}
