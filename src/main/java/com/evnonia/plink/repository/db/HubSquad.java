/*
 * Wraps a SimpleSquad with hub data, a member count and a joined flag. It takes its slug from the
 * wrapped squad, so it can be kept in an IBundle.
 */
package com.evnonia.plink.repository.db;

import com.evnonia.plink.content.Identificable;

public class HubSquad implements Identificable {

    private int membersCount;
    private final SimpleSquad squad;
    private boolean joined;

    public HubSquad setMembersCount(int membersCount) {
        this.membersCount = membersCount;
        return this;
    }


    // выбрасываем некоторые данные
    public SimpleHubSquad simplify() {
        // Copies the slug, game, name and avatar from the squad, and joined and membersCount from
        // this wrapper; no other squad data is carried over.
        return new SimpleHubSquad(
                this.squad.getSlug()
        )
                .setJoined(this.joined)
                .setGame(this.squad.getGame())
                .setName(this.squad.getName())
                .setMembersCount(this.membersCount)
                .setAvatar(this.squad.getAvatar());
    }

    public int getMembersCount() {
        return membersCount;
    }

    /**
     * The squad must not be null, because getSlug and simplify both dereference it.
     */
    public HubSquad(SimpleSquad squad) {
        this.squad = squad;
    }

    public SimpleSquad getSquad() {
        return squad;
    }

    public HubSquad setJoined(boolean joined) {
        this.joined = joined;
        return this;
    }

    public boolean isJoined() {
        return joined;
    }

    @Override
    public String getSlug() {
        return this.squad.getSlug();
    }
}
