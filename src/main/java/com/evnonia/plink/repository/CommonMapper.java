/*
 * Static helpers that turn hourly playtime data into view models. The data is keyed by hour and
 * then by game slug, and the values are hours. createColorizedGamesStat gives each game a style in
 * turn and converts each hourly value to seconds. calculatetMostPopularGameSlugs sums each game's
 * time over all hours and returns the top slugs. Neither method changes its input.
 */
package com.evnonia.plink.repository;

import com.evnonia.plink.content.GameStatVM;
import com.evnonia.plink.content.viewmodels.GameStyleVM;
import com.evnonia.plink.content.viewmodels.StyledGameVM;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.utils.OtherUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CommonMapper {

    private CommonMapper() {

    }

    public static GameStatVM createColorizedGamesStat(Map<Integer, Map<String, Double>> packIn,
                                                      Collection<UserGameVM> packGameVMs,
                                                      long periodStart,
                                                      int mostPopularGamesCount) {

        // Создаем список игр с цветами
        List<StyledGameVM> colorizedGames = new ArrayList<>();
        GameStyleVM[] styles = GameStyleVM.values();

        // Styles repeat in input order, and the index is the game's position modulo the style
        // count; for example, with 3 styles, games 0 to 4 get styles 0, 1, 2, 0, 1.
        for (UserGameVM packGameVM : packGameVMs) {
            StyledGameVM colorizedGame = new StyledGameVM(
                    packGameVM,
                    styles[colorizedGames.size() % styles.length]
            );
            colorizedGames.add(colorizedGame);
        }

        // Переносим почасовые данные
        List<GameStatVM.HourStatVM> hourStats = new ArrayList<>();

        // Hours follow the map's iteration order, and every hour gets an entry, even when none of
        // its games are known.
        for (Map.Entry<Integer, Map<String, Double>> hour : packIn.entrySet()) {
            int packHour = hour.getKey();
            Map<String, Double> packGames = hour.getValue();

            GameStatVM.HourStatVM hourStat = new GameStatVM.HourStatVM(packHour);

            for (Map.Entry<String, Double> packGame : packGames.entrySet()) {
                String packGameSlug = packGame.getKey();
                double packInputGameValue = packGame.getValue();
                // Slugs that do not match any game in packGameVMs are dropped from that hour.
                StyledGameVM foundGame = OtherUtils.findBySlug(colorizedGames, packGameSlug);
                if (foundGame != null) {
                    // Часы в секунды
                    int gameTimeSeconds = (int) (packInputGameValue * 3600.0);
                    GameStatVM.GameByHourStatVM gameByHourStat = new GameStatVM.GameByHourStatVM(packGameSlug, gameTimeSeconds, foundGame.getStyle());
                    hourStat.add(gameByHourStat);
                }
            }

            hourStats.add(hourStat);
        }

        return new GameStatVM(periodStart, mostPopularGamesCount, colorizedGames, hourStats);
    }

    /**
     * The result is a LinkedHashSet, so the slugs keep the order returned by
     * OtherUtils.sortByValue.
     */
    public static Set<String> calculatetMostPopularGameSlugs(Map<Integer, Map<String, Double>> input, int maxRecordsCount) {
        if (input != null && !input.isEmpty()) {
            // Example: {9: {a: 1.0, b: 0.5}, 10: {a: 0.5}} gives totals a = 1.5 and b = 0.5.
            Map<String, Double> gameTotalDuration = new HashMap<>();

            for (Map<String, Double> games : input.values()) {
                for (Map.Entry<String, Double> gameAndDurationPair : games.entrySet()) {
                    Double oldTotal = gameTotalDuration.get(gameAndDurationPair.getKey());
                    if (oldTotal == null) {
                        oldTotal = 0.0;
                    }

                    gameTotalDuration.put(gameAndDurationPair.getKey(), oldTotal + gameAndDurationPair.getValue());
                }
            }

            Map<String, Double> sorted = OtherUtils.sortByValue(gameTotalDuration, true);

            Set<String> result = new LinkedHashSet<>();
            for (String gameSlug : sorted.keySet()) {
                result.add(gameSlug);
                // The loop stops once maxRecordsCount slugs are collected. With fewer games, all
                // of them are returned. A count of zero or less never matches, so every slug is
                // returned.
                if (result.size() == maxRecordsCount) {
                    break;
                }
            }
            return result;
        } else {
            // Null or empty input gives an immutable empty set.
            return Collections.emptySet();
        }
    }
}
