/*
 * Maps each supported game group to the object that builds its stats screen, so a slug string
 * resolves to a group and then to that group's builder.
 */
package com.evnonia.plink.screens.login.stats.builder;

import com.evnonia.plink.SlugGroup;
import com.evnonia.plink.screens.login.stats.StatsUiCreator;

import java.util.HashMap;
import java.util.Map;

public final class UiBuilderFactory {
    /**
     * Filled by the instance initializer when the factory is created, so each factory owns its own
     * ten builder objects, one per group key.
     */
    private final Map<SlugGroup, StatsUiCreator<?>> builders = new HashMap<>();

    {
        builders.put(SlugGroup.APEX_LEGENDS, new ApexStatsBuilder());
        builders.put(SlugGroup.CODMW, new CodmwStatsBuilder());
        builders.put(SlugGroup.ROCKET_LEAGUE, new RocketLeagueStatsBuilder());
        builders.put(SlugGroup.COD_WARZONE, new WarzoneStatsBuilder());
        builders.put(SlugGroup.OVERWATCH, new OverwatchStatsBuilder());
        builders.put(SlugGroup.HALO_INFINITE, new HaloStatsBuilder());
        builders.put(SlugGroup.DOTA2, new Dota2StatsBuilder());
        builders.put(SlugGroup.LOL, new LolStatsBuilder());
        builders.put(SlugGroup.FORTNITE, new FortniteStatsBuilder());
        builders.put(SlugGroup.R6SIEGE, new R6StatsBuilder());
    }


    /**
     * Returns null when the slug's group has no entry here, so callers must handle unsupported
     * games.
     */
    public StatsUiCreator<?> getBuilder(String slug) {
        SlugGroup group = SlugGroup.find(slug);
        return builders.get(group);
    }
}
