/*
 * Plain holder with four per-game match slots, which are public fields with no annotations or
 * checks.
 */
package com.evnonia.plink.content;

import com.evnonia.plink.screens.stata.fortnite.FortniteStats;

public class GameContentDto {
    public PubgMatch pubgMatch;
    public DestinyMatch destinyMatch;
    public FortniteStats.SessionV6 fortniteMatch;
    public DotaStatisticsDto.RecentMatchesDto dota2Match;
}
