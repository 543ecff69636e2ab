/*
 * Turns a parsed Dota statistics payload into the screen's view models by copying fields one to
 * one into builder-style setters. The public map walks the whole tree, with nested statistics,
 * counts, heroes and recent matches each going through their own overload of dto2vm or a list
 * helper. mapRecentMatch is also public and derives side and victory from the raw match data. Each
 * list helper turns a null list into an empty list. The nested stats, counts and heroes objects,
 * and every element inside a list, are dereferenced without a check.
 */
package com.evnonia.plink.repository.mapper;

import com.evnonia.plink.content.DotaStatisticsDto;
import com.evnonia.plink.screens.stata.dota.DotaStata;
import com.evnonia.plink.utils.OtherUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class DotaStatsMapper {

    private DotaStatsMapper() {

    }

    public static DotaStata.RecentMatch mapRecentMatch(DotaStatisticsDto.RecentMatchesDto dto) {
        boolean radiantWin = dto.radiantWin;
        // A player slot below 128 counts as Radiant. For example, slot 3 is Radiant and slot 131
        // is Dire.
        boolean isRadiant = dto.playerSlot < 128;
        // Victory is true when the player's side matches the winner: a Radiant player with
        // radiantWin true wins, and so does a Dire player with radiantWin false. Start time is
        // multiplied by the long literal 1000 to turn seconds into the milliseconds Date expects,
        // so 1,600,000,000 becomes 1,600,000,000,000 without int overflow. The shared players list
        // is filtered twice, once for each side.
        return new DotaStata.RecentMatch()
                .setLane(dto.lane)
                .setKills(dto.kills)
                .setLevel(dto.level)
                .setSkill(dto.skill)
                .setDeaths(dto.deaths)
                .setAssists(dto.assists)
                .setCluster(dto.cluster)
                .setHeroId(dto.heroId)
                .setVersion(dto.version)
                .setDuration(dto.duration)
                .setMatchId(dto.matchId)
                .setGameMode(dto.gameMode)
                .setHeroName(dto.heroName)
                .setLaneRole(dto.laneRole)
                .setLastHits(dto.lastHits)
                .setMatchWin(dto.matchWin)
                .setDireScore(dto.direScore)
                .setHeroImage(dto.heroImage)
                .setRoaming(dto.isRoaming)
                .setLobbyType(dto.lobbyType)
                .setMatchData(dto.matchData)
                .setPartySize(dto.partySize)
                .setStartTime(new Date(dto.startTime * 1000L))
                .setXpPerMin(dto.xpPerMin)
                .setHeroDamage(dto.heroDamage)
                .setVictory(isRadiant == radiantWin)
                .setRadiantWin(radiantWin)
                .setRadiant(isRadiant)
                .setGoldPerMin(dto.goldPerMin)
                .setHeroHealing(dto.heroHealing)
                .setTowerDamage(dto.towerDamage)
                .setLeaverStatus(dto.leaverStatus)
                .setRadiantScore(dto.radiantScore)
                .setPermanentBuff(dto2vm(dto.permanentBuff))
                .setItems(mapItems(dto.items))
                .setRadiantPlayers(mapPlayers(dto.players, true))
                .setDirePlayers(mapPlayers(dto.players, false))
                .setBuildMapImage(dto.buildMapImage)
                ;
    }

    /**
     * A missing buff still produces an object, with a null image and a count of 0, so the match
     * view never receives a null buff.
     */
    private static DotaStata.RecentMatch.PermanentBuff dto2vm(DotaStatisticsDto.PermanentBuffDto dto) {
        return new DotaStata.RecentMatch.PermanentBuff()
                .setBuffImage(dto == null ? null : dto.buffImage)
                .setCount(dto == null ? 0 : dto.count);
    }

    /**
     * Keeps only the players whose isRadiant flag equals the requested side, in input order. A
     * null list yields an empty list, but a null element would throw.
     */
    private static List<DotaStata.RecentMatch.Player> mapPlayers(List<DotaStatisticsDto.PlayersDto> dtos, boolean radiant) {
        List<DotaStata.RecentMatch.Player> result = new ArrayList<>();
        if (dtos == null) return result;
        for (DotaStatisticsDto.PlayersDto dto : dtos) {
            if (dto.isRadiant == radiant) {
                result.add(new DotaStata.RecentMatch.Player()
                        .setGold(dto.gold)
                        .setRank(dto.rank)
                        .setMe(dto.isMe)
                        .setKills(dto.kills)
                        .setLevel(dto.level)
                        .setDeaths(dto.deaths)
                        .setAssists(dto.assists)
                        .setHeroId(dto.heroId)
                        .setAnonymous(dto.anonymous)
                        .setHeroName(dto.heroName)
                        .setRankName(dto.rankName)
                        .setAccountId(dto.accountId)
                        .setHeroImage(dto.heroImage)
                        .setPlinkSlug(dto.plinkSlug)
                        .setXpPerMin(dto.xpPerMin)
                        .setHeroDamage(dto.heroDamage)
                        .setPersonaname(dto.personaname)
                        .setPlayerSlot(dto.playerSlot)
                        .setLeaverStatus(dto.leaverStatus)
                );
            }
        }
        return result;
    }

    /**
     * Copies each item's name and image in order. A null list gives an empty list.
     */
    private static List<DotaStata.RecentMatch.Item> mapItems(List<DotaStatisticsDto.ItemsDto> dtos) {
        List<DotaStata.RecentMatch.Item> result = new ArrayList<>();
        if (dtos == null) return result;
        for (DotaStatisticsDto.ItemsDto dto : dtos) {
            result.add(new DotaStata.RecentMatch.Item()
                    .setName(dto.name)
                    .setImage(dto.image)
            );
        }
        return result;
    }

    /**
     * Entry point for a whole profile. statsLast20Matches, counts and heroes are passed to
     * overloads that read their fields directly, so each must be non-null or mapping ends in a
     * NullPointerException.
     */
    public static DotaStata map(DotaStatisticsDto dto) {
        return new DotaStata()
                .setWin(dto.win)
                .setLose(dto.lose)
                .setWinRatio(dto.winRatio)
                .setLeaderboardRank(dto.leaderboardRank)
                .setAvatar(dto.avatar)
                .setRankImage(dto.rankImage)
                .setUsername(dto.username)
                .setRankName(dto.rankName)
                .setStatsLast20Matches(dto2vm(dto.statsLast20Matches))
                .setCounts(dto2vm(dto.counts))
                .setKills(dto.kills)
                .setDeaths(dto.deaths)
                .setAssists(dto.assists)
                .setLastHits(dto.lastHits)
                .setDenies(dto.denies)
                .setRecentMatches(mapRecentMatches(dto.recentMatches))
                .setHeroes(dto2vm(dto.heroes))
                ;
    }

    /**
     * A null mostPlayed stays null, while a null topWinrate list becomes empty.
     */
    private static DotaStata.Heroes dto2vm(DotaStatisticsDto.HeroesDto dto) {
        return new DotaStata.Heroes()
                .setMostPlayed(dto.mostPlayed == null ? null : dto2vm(dto.mostPlayed))
                .setTopWinrate(mapHeroes(dto.topWinrate))
                ;
    }

    private static DotaStata.Heroes.Hero dto2vm(DotaStatisticsDto.HeroStatDto dto) {
        return new DotaStata.Heroes.Hero()
                .setWin(dto.win)
                .setGames(dto.games)
                .setHeroId(dto.heroId)
                .setHeroName(dto.heroName)
                .setWinRatio(dto.winRatio)
                .setHeroImage(dto.heroImage)
                .setAgainstWin(dto.againstWin)
                .setAgainstGames(dto.againstGames)
                .setAgainstWinRatio(dto.againstWinRatio)
                ;
    }

    private static List<DotaStata.Heroes.Hero> mapHeroes(List<DotaStatisticsDto.HeroStatDto> dtos) {
        List<DotaStata.Heroes.Hero> result = new ArrayList<>();
        if (dtos == null) return result;
        for (DotaStatisticsDto.HeroStatDto dto : dtos) {
            result.add(dto2vm(dto));
        }
        return result;
    }

    private static List<DotaStata.RecentMatch> mapRecentMatches(List<DotaStatisticsDto.RecentMatchesDto> dtos) {
        List<DotaStata.RecentMatch> result = new ArrayList<>();
        if (dtos == null) return result;
        for (DotaStatisticsDto.RecentMatchesDto dto : dtos) {
            result.add(mapRecentMatch(dto));
        }
        return result;
    }

    /**
     * gameModes keeps the source order, and a separate copy is sorted for the "most played"
     * selection so that sorting does not reorder the full list. The dire and radiant stats and the
     * gameModes list are read directly, so dto must be non-null.
     */
    private static DotaStata.Counts dto2vm(DotaStatisticsDto.CountsDto dto) {
        final List<DotaStata.Counts.CountStatExt> gameModes = mapCount(dto.gameModes);
        final List<DotaStata.Counts.CountStatExt> list = new ArrayList<>(gameModes);
        // Descending by games. For example, modes with 5, 12 and 8 games sort to 12, 8, 5, and the
        // first two entries of that copy are passed on as most played.
        Collections.sort(list, (o1, o2) -> o2.getGames() - o1.getGames());
        final List<DotaStata.Counts.CountStatExt> mostPlayed = OtherUtils.safeSublist(list, 2);
        return new DotaStata.Counts()
                .setDire(dto2vm(dto.dire))
                .setRadiant(dto2vm(dto.radiant))
                .setGameModes(gameModes)
                .setMostPlayedGameModes(mostPlayed)
                .setLobbyTypes(mapCount(dto.lobbyTypes));
    }

    private static DotaStata.Counts.CountStat dto2vm(DotaStatisticsDto.CountStatDto dto) {
        return new DotaStata.Counts.CountStat()
                .setWin(dto.win)
                .setLose(dto.lose)
                .setGames(dto.games)
                .setWinRatio(dto.winRatio);
    }

    private static List<DotaStata.Counts.CountStatExt> mapCount(List<DotaStatisticsDto.CountStatExtDto> dtos) {
        List<DotaStata.Counts.CountStatExt> result = new ArrayList<>();
        if (dtos == null) return result;

        for (DotaStatisticsDto.CountStatExtDto dto : dtos) {
            // id and name are set on the new object, then the win/lose/games/ratio fields are set
            // on the same instance in a second statement.
            final DotaStata.Counts.CountStatExt vm = new DotaStata.Counts.CountStatExt().setId(dto.id).setName(dto.name);
            vm.setWin(dto.win).setLose(dto.lose).setGames(dto.games).setWinRatio(dto.winRatio);
            result.add(vm);
        }

        return result;
    }

    /**
     * Each of the nine AvgMax values is mapped by an overload that reads avg and max directly, so
     * none of them may be null.
     */
    private static DotaStata.StatsLast20Matches dto2vm(DotaStatisticsDto.StatsLast20MatchesDto dto) {
        return new DotaStata.StatsLast20Matches()
                .setKills(dto2vm(dto.kills))
                .setDeaths(dto2vm(dto.deaths))
                .setAssists(dto2vm(dto.assists))
                .setLastHits(dto2vm(dto.lastHits))
                .setXpPerMin(dto2vm(dto.xpPerMin))
                .setHeroDamage(dto2vm(dto.heroDamage))
                .setGoldPerMin(dto2vm(dto.goldPerMin))
                .setHeroHealing(dto2vm(dto.heroHealing))
                .setTowerDamage(dto2vm(dto.towerDamage))
                ;
    }

    private static DotaStata.StatsLast20Matches.AvgMax dto2vm(DotaStatisticsDto.AvgMaxDto dto) {
        return new DotaStata.StatsLast20Matches.AvgMax()
                .setAvg(dto.avg)
                .setMax(dto.max)
                ;
    }
}
