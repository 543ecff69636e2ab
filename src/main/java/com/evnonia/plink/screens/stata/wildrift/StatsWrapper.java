/*
 * Holds one loaded result for the statistics screen: the stats, the user they belong to, and
 * whether that user's slug matches the one in settings, which decides if an empty match list gets
 * a placeholder.
 */
package com.evnonia.plink.screens.stata.wildrift;

import com.evnonia.plink.content.WildRiftStatistics;
import com.evnonia.plink.repository.db.SimpleUser;

public class StatsWrapper {

    private final boolean mine;
    private final WildRiftStatistics statistics;
    private final SimpleUser user;

    public StatsWrapper(boolean mine, WildRiftStatistics statistics, SimpleUser user) {
        this.mine = mine;
        this.statistics = statistics;
        this.user = user;
    }

    public SimpleUser getUser() {
        return user;
    }

    public WildRiftStatistics getStatistics() {
        return statistics;
    }

    public boolean isMine() {
        return mine;
    }
}
