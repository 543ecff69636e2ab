/*
 * List row wrapping a SimpleSquad, reporting TYPE_CHAT and using the squad's slug as its
 * identifier.
 */
package com.evnonia.plink.screens.chats.data;

import com.evnonia.plink.content.Identificable;
import com.evnonia.plink.repository.db.SimpleSquad;

import java.util.Objects;

public class ChatItem implements DataItem, Identificable {

    private final SimpleSquad squad;

    public ChatItem(SimpleSquad squad) {
        this.squad = squad;
    }

    public SimpleSquad get() {
        return squad;
    }

    @Override
    public String getSlug() {
        return squad.getSlug();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChatItem item = (ChatItem) o;
        // Equality delegates to the wrapped squad, so wrappers of equal squads compare equal; a
        // null squad would throw here and in getSlug.
        return squad.equals(item.squad);
    }

    @Override
    public int hashCode() {
        return Objects.hash(squad);
    }

    @Override
    public int getType() {
        return TYPE_CHAT;
    }
}
