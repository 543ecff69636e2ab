/*
 * Chooses which statistics fragment to open for a game and user. It logs a stats-click analytics
 * event, then checks the game slug in a fixed order. First come a few exact slugs with dedicated
 * fragments, then the slug's SlugGroup, then more exact slugs, and finally the game's flags,
 * falling back to UniversalStatsFragment. The Section picks the starting tab only where the chosen
 * fragment takes one.
 */
package com.evnonia.plink.screens.stata;

import androidx.fragment.app.Fragment;

import com.evnonia.plink.SlugGroup;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.screens.stata.apex.ApexStatisticsFragment;
import com.evnonia.plink.screens.stata.codmw.CoDMWStatisticsFragment;
import com.evnonia.plink.screens.stata.csgo.CSGOStataFragment;
import com.evnonia.plink.screens.stata.division.DivisionStatisticsFragment;
import com.evnonia.plink.screens.stata.dota.DotaStataFragment;
import com.evnonia.plink.screens.stata.fortnite.FortniteStatsFragment;
import com.evnonia.plink.screens.stata.genshin.GenshinStatisticsFragment;
import com.evnonia.plink.screens.stata.halo.HaloStatsFragment;
import com.evnonia.plink.screens.stata.lol.LolStatsFragment;
import com.evnonia.plink.screens.stata.multiversus.MultiversusStatsFragment;
import com.evnonia.plink.screens.stata.overwatch.OverwatchStataFragment;
import com.evnonia.plink.screens.stata.r6.R6StatsFragment;
import com.evnonia.plink.screens.stata.rocket.RocketLeagueStatisticsFragment;
import com.evnonia.plink.screens.stata.tft.TftStatisticsFragment;
import com.evnonia.plink.screens.stata.universal.UniversalStatsFragment;
import com.evnonia.plink.screens.stata.valorant.ValorantStatsFragment;
import com.evnonia.plink.screens.stata.web.WebviewStatsFragment;
import com.evnonia.plink.screens.stata.wildrift.WildRiftStatisticsFragment;
import com.evnonia.plink.screens.stata.wot.WotStataFragment;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;

public final class StataFragmentsFactory {

    /**
     * The private constructor means the class is used only through its static method.
     */
    private StataFragmentsFactory() {
    }

    /**
     * Starting tab requested by the caller; a null section is treated as DEFAULT.
     */
    public enum Section {
        DEFAULT, MATCHES, MODES
    }

    public static Fragment newInstance(String userSlug, SimpleGameVM game, Section section) {
        if (section == null) {
            section = Section.DEFAULT;
        }

        // The last flag tells the event whether the user is viewing their own statistics, by
        // comparing userSlug with the slug stored in settings; userSlug must not be null.
        AmplitudeEvents.logStatsClick(game.getName(), game.getPlatform(), userSlug.equals(SettingsInstance.get().getSlug()));

        final String gameSlug = game.getSlug();

        if ("09f4f327-fdb2-411e-9a17-7c8a1150b67e".equals(gameSlug)) {
            return CSGOStataFragment.newInstance(userSlug, game);
        }
        if ("68e7fb1f-a7aa-45a3-aa73-bb1f5b11aa61".equals(gameSlug) || "dac145bd-ef15-4455-945d-688bd0d481b1".equals(gameSlug)) {
            // Two slugs share one fragment; the boolean is true only for the second, so that
            // fragment can tell them apart.
            return WotStataFragment.newInstance(userSlug, game, "dac145bd-ef15-4455-945d-688bd0d481b1".equals(gameSlug));
        }
        if ("bf711b9e-2c5f-406f-b40b-77d0805a7c9a".equals(gameSlug)) {
            return ValorantStatsFragment.newInstance(userSlug, game);
        }

        // Slug groups with no case below fall out of the switch and reach the remaining checks.
        final SlugGroup g = SlugGroup.find(gameSlug);

        switch (g) {
            case LOL:
                // Only MATCHES selects a tab here; DEFAULT and MODES pass null.
                return LolStatsFragment.newInstance(userSlug, game, section == Section.MATCHES ? LolStatsFragment.Tab.MATCHES : null);
            case MULTIVERSUS:
                return MultiversusStatsFragment.newInstance(userSlug, game);
            case FORTNITE:
                return FortniteStatsFragment.newInstance(userSlug, game, section == Section.MATCHES ? FortniteStatsFragment.TAB_MATCHES : null);
            case DOTA2:
                return DotaStataFragment.newInstance(userSlug, game, section == Section.MATCHES ? DotaStataFragment.Tab.MATCHES : null);
            case OVERWATCH:
                return OverwatchStataFragment.newInstance(userSlug, game);
            case HALO_INFINITE:
                return HaloStatsFragment.newInstance(userSlug, game);
            case ROCKET_LEAGUE:
                return RocketLeagueStatisticsFragment.newInstance(userSlug, game, null);
            case CODMW:
                return CoDMWStatisticsFragment.newInstance(userSlug, game, section == Section.MATCHES ? CoDMWStatisticsFragment.TAB_MATCHES : null, false);
            case APEX_LEGENDS:
                // Unlike the cases above, this one always passes a concrete tab: OVERVIEW unless
                // MATCHES was asked for.
                return ApexStatisticsFragment.newInstance(userSlug, game, section == Section.MATCHES ? ApexStatisticsFragment.Tab.MACTHES : ApexStatisticsFragment.Tab.OVERVIEW);
            case DIVISION_2:
                return DivisionStatisticsFragment.newInstance(userSlug, game);
            case R6SIEGE:
                return R6StatsFragment.newInstance(userSlug, game);
            case COD_WARZONE:
                // Shares CoDMWStatisticsFragment with the CODMW case but passes true as the last
                // argument, and also honours MODES. For example, section MODES opens TAB_MODES
                // here, while for CODMW the same section passes a null tab.
                switch (section) {
                    case MATCHES:
                        return CoDMWStatisticsFragment.newInstance(userSlug, game, CoDMWStatisticsFragment.TAB_MATCHES, true);
                    case MODES:
                        return CoDMWStatisticsFragment.newInstance(userSlug, game, CoDMWStatisticsFragment.TAB_MODES, true);
                    case DEFAULT:
                    default:
                        return CoDMWStatisticsFragment.newInstance(userSlug, game, null, true);
                }
        }
        if ("e1e9a5e5-746f-4849-ab8e-2960dcb39105".equals(gameSlug)) {
            return GenshinStatisticsFragment.newInstance(userSlug, game);
        }
        if ("d1d46303-4fc0-408d-aeab-06ff86998c65".equals(gameSlug)) {
            return TftStatisticsFragment.newInstance(userSlug, game);
        }
        if ("88b52f67-73f8-45c5-b29d-caa6767d3734".equals(gameSlug)) {
            return WildRiftStatisticsFragment.newInstance(userSlug, game);
        }
        // Order matters for the fallbacks. A webstats game opens the web view even if statistics
        // are also marked available; only after that does the generic StataFragment apply, and
        // games with neither flag get UniversalStatsFragment.
        if (game.isWebstats()) {
            return WebviewStatsFragment.newInstance(userSlug, game);
        }
        if (game.isStatisticsAvailable()) {
            return StataFragment.newInstance(userSlug, game);
        }
        return UniversalStatsFragment.newInstance(userSlug, game);
    }

}
