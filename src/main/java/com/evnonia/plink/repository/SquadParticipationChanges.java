/*
 * Holds, for one squad, a left list of strings and a joined list of SimpleUser values. The fields
 * are final, and the lists are kept as passed, without copying.
 */
package com.evnonia.plink.repository;

import com.evnonia.plink.repository.db.SimpleUser;

import java.util.List;

public class SquadParticipationChanges {
    private final String squad;
    private final List<String> left;
    private final List<SimpleUser> joined;

    public SquadParticipationChanges(String squad, List<String> left, List<SimpleUser> joined) {
        this.squad = squad;
        this.left = left;
        this.joined = joined;
    }

    public List<SimpleUser> getJoined() {
        return joined;
    }

    public List<String> getLeft() {
        return left;
    }

    public String getSquad() {
        return squad;
    }
}
