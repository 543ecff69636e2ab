/*
 * Immutable list item wrapping one SimpleUser for a friend row in the create-squad list.
 */
package com.evnonia.plink.screens.squad;

import com.evnonia.plink.repository.db.SimpleUser;

public class FriendSquadItem implements AbsCreateSquadItem {
    private final SimpleUser user;

    public FriendSquadItem(SimpleUser user) {
        this.user = user;
    }

    public SimpleUser getUser() {
        return user;
    }
}
