/*
 * Wraps one hub squad as a row of the hub-chat type, so it can sit in a list of DataItem rows and
 * be told apart from the other row kinds.
 */
package com.evnonia.plink.screens.chats.data;

import com.evnonia.plink.repository.db.SimpleHubSquad;

import java.util.Objects;

/**
 * A public hub chat found by search. Equality follows the hub squad, which compares slugs.
 */
public class HubChatItem implements DataItem {

    private final SimpleHubSquad squad;

    public HubChatItem(SimpleHubSquad squad) {
        this.squad = squad;
    }

    public SimpleHubSquad get() {
        return squad;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HubChatItem item = (HubChatItem) o;
        return squad.equals(item.squad);
    }

    @Override
    public int hashCode() {
        // Hashes the squad itself, which keeps hashCode in step with equals.
        return Objects.hash(squad);
    }

    @Override
    public int getType() {
        return TYPE_HUB_CHAT;
    }
}
