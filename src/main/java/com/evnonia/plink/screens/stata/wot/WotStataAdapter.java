/*
 * Turns a list of AbsStataItem rows into RecyclerView rows for a player-statistics screen: a
 * profile header, a stats block with a mode selector, info tiles, achievements, mastery badges,
 * battle breakdowns by level, nation and type, and a sortable vehicle list. getItemViewType maps
 * each item class to a VTYPE constant, onCreateAnotherViewHolder inflates the matching holder, and
 * onBindAnotherViewHolder casts the item and holder and calls one bind method per type. The
 * isBlitz flag is shared state read by nearly every bind method to pick one of two color and
 * drawable sets. The sort fields keep their values across binds and are reported through the
 * Listener. changeMode swaps the stats row for a copy with another mode.
 */
package com.evnonia.plink.screens.stata.wot;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.databinding.ItemStataWotOverviewHeaderBinding;
import com.evnonia.plink.databinding.ItemStataWotOverviewMasteryBinding;
import com.evnonia.plink.databinding.ItemStataWotOverviewStatBinding;
import com.evnonia.plink.databinding.ItemStataWotStatBattlesByNationBinding;
import com.evnonia.plink.databinding.ItemStataWotVehicleBinding;
import com.evnonia.plink.resources.IResourceManager;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.resources.Resources;
import com.evnonia.plink.screens.stata.common.AbsStataItem;
import com.evnonia.plink.screens.stata.common.AdvancedStataAdapter;
import com.evnonia.plink.utils.Pair;
import com.evnonia.plink.utils.PreferenceUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Fills the AdvancedStataAdapter hooks for creating and binding rows it owns. getItemViewType
 * defers to super for any item class it does not recognise, so rows handled by the base class keep
 * their own view types.
 */
public class WotStataAdapter extends AdvancedStataAdapter {

    /**
     * One formatter is shared by every instance and every bind. It uses the default locale and
     * always prints exactly two fraction digits with no grouping, so 52.5 becomes "52.50" and
     * 1234.567 becomes "1234.57". The decimal separator follows the locale.
     */
    private static final DecimalFormat DECIMAL_FORMATTER = (DecimalFormat) NumberFormat.getInstance();
    static {
        DECIMAL_FORMATTER.setMinimumFractionDigits(2);
        DECIMAL_FORMATTER.setMaximumFractionDigits(2);
        DECIMAL_FORMATTER.setGroupingUsed(false);
    }
    /**
     * The resource manager is taken once per adapter and used for every formatted string resource
     * below.
     */
    private final IResourceManager resources = Resources.provideResourcesManager();

    /**
     * Each constant links one item class in getItemViewType, one holder in
     * onCreateAnotherViewHolder and one bind method in onBindAnotherViewHolder. A new row type
     * needs an entry in all three, or creation throws IllegalStateException.
     */
    private static final int VTYPE_OVERVIEW_HEADER = 1;
    private static final int VTYPE_OVERVIEW_STAT = 2;
    private static final int VTYPE_OVERVIEW_INFO = 3;
    private static final int VTYPE_OVERVIEW_ACHIEVEMENTS_INFO = 4;
    private static final int VTYPE_OVERVIEW_ACHIEVEMENTS = 5;
    private static final int VTYPE_OVERVIEW_NO_ACHIEVEMENTS = 6;
    private static final int VTYPE_OVERVIEW_MASTERY = 7;
    private static final int VTYPE_STAT_TITLE = 8;
    private static final int VTYPE_STAT_SMALL_TITLE = 9;
    private static final int VTYPE_STAT_BATTLES_BY_LVL = 10;
    private static final int VTYPE_STAT_BATTLES_BY_NATION = 11;
    private static final int VTYPE_STAT_BATTLES_BY_TYPE = 12;
    private static final int VTYPE_STAT_TITLE_VALUE = 13;
    private static final int VTYPE_VEHICLE_SORT = 14;
    private static final int VTYPE_VEHICLE = 15;
    private static final int VTYPE_STAT_EMPTY = 16;
    private static final int VTYPE_VEHICLE_EMPTY = 17;

    /**
     * Sort states for the two vehicle-list columns. getSortRes turns them into icons, and any
     * value other than SORT_UP or SORT_DOWN is drawn as unsorted.
     */
    static final int SORT_UP = 1;
    static final int NO_SORT = 0;
    static final int SORT_DOWN = -1;

    /**
     * Receives sort and mode requests. The mode click checks it for null, but the sort clicks call
     * it directly, so it must be set before the sort row can be tapped.
     */
    private Listener listener;
    /**
     * The list starts sorted by level descending and not by battles. After any sort click, at most
     * one of these two fields is not NO_SORT.
     */
    private int sortByLvl = SORT_DOWN;
    private int sortByBattles = NO_SORT;
    /**
     * Selects the second palette and icon set in every bind method. It is also handed to each
     * achievements holder when that holder is created, so a holder keeps the value it was built
     * with.
     */
    private boolean isBlitz;

    /**
     * onSortChange receives the stata from the sort row together with the new states of both
     * columns. onModeSelect receives the mode currently shown in the stats row.
     */
    public interface Listener {
        void onSortChange(@NonNull WotStata stata, int sortByLvl, int sortByBattles);
        void onModeSelect(WotStatMode mode);
    }

    /**
     * Starts with an empty list. Rows are supplied later through the base class.
     */
    WotStataAdapter() {
        super(Collections.emptyList());
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the flag and does not rebind anything. Rows already on screen keep their old
     * colors until they are bound again.
     */
    public void setBlitz(boolean isBlitz) {
        this.isBlitz = isBlitz;
    }

    /**
     * Maps a stats mode to its label resource. Any mode not listed here, including the default
     * case, shows the wot_all label.
     */
    public static int getMode(WotStatMode mode) {
        switch (mode) {
            case TEAM: return R.string.wot_team;
            case HISTORICAL: return R.string.wot_historical;
            case STRONGHOLD_DEFENSE: return R.string.wot_stronghold_defense;
            case STRONGHOLD_SKIRMISH: return R.string.wot_stronghold_skirmish;
            default: return R.string.wot_all;
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateAnotherViewHolder(ViewGroup parent, LayoutInflater inflater, int viewType) {
        // Three layouts use view binding and the others use findViewById in their holders.
        switch (viewType) {
            case VTYPE_OVERVIEW_HEADER: return new OverviewHeaderHolder(ItemStataWotOverviewHeaderBinding.inflate(inflater, parent, false));
            case VTYPE_OVERVIEW_STAT: return new OverviewStatHolder(ItemStataWotOverviewStatBinding.inflate(inflater, parent, false));
            case VTYPE_OVERVIEW_INFO: return new OverviewInfoHolder(inflater.inflate(R.layout.item_stata_wot_overview_info, parent, false));
            case VTYPE_OVERVIEW_ACHIEVEMENTS_INFO: return new OverviewAchievementsInfoHolder(inflater.inflate(R.layout.item_stata_wot_overview_achievements_info, parent, false));
            // The achievements holder builds its nested adapter here, so the palette of the inner
            // list is fixed for the lifetime of that holder.
            case VTYPE_OVERVIEW_ACHIEVEMENTS: return new OverviewAchievementsHolder(inflater.inflate(R.layout.item_stata_wot_overview_achievements, parent, false), isBlitz);
            case VTYPE_OVERVIEW_NO_ACHIEVEMENTS: return new OverviewNoAchievementsHolder(inflater.inflate(R.layout.item_stata_wot_overview_no_achievements, parent, false));
            case VTYPE_OVERVIEW_MASTERY: return new OverviewMasteryHolder(ItemStataWotOverviewMasteryBinding.inflate(inflater, parent, false));
            case VTYPE_STAT_TITLE: return new StatTitleHolder(inflater.inflate(R.layout.item_stata_wot_stat_title, parent, false));
            case VTYPE_STAT_SMALL_TITLE: return new StatSmallTitleHolder(inflater.inflate(R.layout.item_stata_wot_stat_small_title, parent, false));
            case VTYPE_STAT_BATTLES_BY_LVL: return new StatBattlesByLvlHolder(inflater.inflate(R.layout.item_stata_wot_stat_battles_by_lvl, parent, false));
            case VTYPE_STAT_BATTLES_BY_NATION: return new StatBattlesByNationHolder(ItemStataWotStatBattlesByNationBinding.inflate(inflater, parent, false));
            case VTYPE_STAT_BATTLES_BY_TYPE: return new StatBattlesByTypeHolder(inflater.inflate(R.layout.item_stata_wot_stat_battles_by_type, parent, false));
            case VTYPE_STAT_TITLE_VALUE: return new StatTitleValueHolder(inflater.inflate(R.layout.item_stata_wot_stat_title_value, parent, false));
            case VTYPE_VEHICLE_SORT: return new VehicleSortHolder(inflater.inflate(R.layout.item_stata_wot_vehicle_sort, parent, false));
            case VTYPE_VEHICLE: return new VehicleHolder(ItemStataWotVehicleBinding.inflate(inflater, parent, false));
            case VTYPE_STAT_EMPTY: return new StatEmptyHolder(inflater.inflate(R.layout.item_stata_wot_stat_empty, parent, false));
            case VTYPE_VEHICLE_EMPTY: return new VehicleEmptyHolder(inflater.inflate(R.layout.item_stata_wot_vehicle_empty, parent, false));
            // Reached only for a view type this class returned but did not add here. Unknown items
            // go to super in getItemViewType and never reach this method.
            default: throw new IllegalStateException();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The instanceof checks run in order and the first match wins. An item that matches none
        // of them gets the base class view type.
        final AbsStataItem item = get(position);
        if (item instanceof WotOverviewHeaderItem) {
            return VTYPE_OVERVIEW_HEADER;
        }
        if (item instanceof WotOverviewStatItem) {
            return VTYPE_OVERVIEW_STAT;
        }
        if (item instanceof WotOverviewInfoItem) {
            return VTYPE_OVERVIEW_INFO;
        }
        if (item instanceof WotOverviewAchievementsInfoItem) {
            return VTYPE_OVERVIEW_ACHIEVEMENTS_INFO;
        }
        if (item instanceof WotOverviewAchievementsItem) {
            return VTYPE_OVERVIEW_ACHIEVEMENTS;
        }
        if (item instanceof WotOverviewNoAchievementsItem) {
            return VTYPE_OVERVIEW_NO_ACHIEVEMENTS;
        }
        if (item instanceof WotOverviewMasteryItem) {
            return VTYPE_OVERVIEW_MASTERY;
        }
        if (item instanceof WotStatTitleItem) {
            return VTYPE_STAT_TITLE;
        }
        if (item instanceof WotStatSmallTitleItem) {
            return VTYPE_STAT_SMALL_TITLE;
        }
        if (item instanceof WotStatBattlesByLvlItem) {
            return VTYPE_STAT_BATTLES_BY_LVL;
        }
        if (item instanceof WotStatBattlesByNationItem) {
            return VTYPE_STAT_BATTLES_BY_NATION;
        }
        if (item instanceof WotStatBattlesByTypeItem) {
            return VTYPE_STAT_BATTLES_BY_TYPE;
        }
        if (item instanceof WotStatTitleValueItem) {
            return VTYPE_STAT_TITLE_VALUE;
        }
        if (item instanceof WotVehicleSortItem) {
            return VTYPE_VEHICLE_SORT;
        }
        if (item instanceof WotVehicleItem) {
            return VTYPE_VEHICLE;
        }
        if (item instanceof WotStatEmptyItem) {
            return VTYPE_STAT_EMPTY;
        }
        if (item instanceof WotVehicleEmptyItem) {
            return VTYPE_VEHICLE_EMPTY;
        }
        return super.getItemViewType(position);
    }

    @Override
    protected void onBindAnotherViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
        final AbsStataItem item = get(position);
        // The view type is recomputed from the item, and each case casts both holder and item.
        // This relies on getItemViewType and onCreateAnotherViewHolder agreeing for every
        // position. A view type not listed here binds nothing.
        switch (getItemViewType(position)) {
            case VTYPE_OVERVIEW_HEADER: bindOverviewHeader((OverviewHeaderHolder) rawHolder, (WotOverviewHeaderItem) item); break;
            case VTYPE_OVERVIEW_STAT : bindOverviewStat((OverviewStatHolder) rawHolder, (WotOverviewStatItem) item); break;
            case VTYPE_OVERVIEW_INFO : bindOverviewInfo((OverviewInfoHolder) rawHolder, (WotOverviewInfoItem) item); break;
            case VTYPE_OVERVIEW_ACHIEVEMENTS_INFO : bindOverviewAchievementsInfo((OverviewAchievementsInfoHolder) rawHolder, (WotOverviewAchievementsInfoItem) item); break;
            case VTYPE_OVERVIEW_ACHIEVEMENTS : bindOverviewAchievements((OverviewAchievementsHolder) rawHolder, (WotOverviewAchievementsItem) item); break;
            case VTYPE_OVERVIEW_NO_ACHIEVEMENTS : bindOverviewNoAchievements((OverviewNoAchievementsHolder) rawHolder); break;
            case VTYPE_OVERVIEW_MASTERY : bindOverviewMastery((OverviewMasteryHolder) rawHolder, (WotOverviewMasteryItem) item); break;
            case VTYPE_STAT_TITLE : bindStatTitle((StatTitleHolder) rawHolder, (WotStatTitleItem) item); break;
            case VTYPE_STAT_SMALL_TITLE : bindStatSmallTitle((StatSmallTitleHolder) rawHolder, (WotStatSmallTitleItem) item); break;
            case VTYPE_STAT_BATTLES_BY_LVL : bindStatByLvl((StatBattlesByLvlHolder) rawHolder, (WotStatBattlesByLvlItem) item); break;
            case VTYPE_STAT_BATTLES_BY_NATION : bindStatByNation((StatBattlesByNationHolder) rawHolder, (WotStatBattlesByNationItem) item); break;
            case VTYPE_STAT_BATTLES_BY_TYPE : bindStatByType((StatBattlesByTypeHolder) rawHolder, (WotStatBattlesByTypeItem) item); break;
            // The divider shows only when another row follows. For a list of 5 items, position 3
            // gives 4 < 5 and the divider is visible, while position 4 gives 5 < 5 and it is
            // hidden. INVISIBLE keeps the divider's space, so row height does not change.
            case VTYPE_STAT_TITLE_VALUE : bindStatTitleValue((StatTitleValueHolder) rawHolder, (WotStatTitleValueItem) item, position + 1 < getItemCount()); break;
            case VTYPE_VEHICLE_SORT : bindVehicleSort((VehicleSortHolder) rawHolder, (WotVehicleSortItem) item); break;
            case VTYPE_VEHICLE : bindVehicle((VehicleHolder) rawHolder, (WotVehicleItem) item); break;
            case VTYPE_STAT_EMPTY : bindEmptyStat((StatEmptyHolder) rawHolder); break;
            case VTYPE_VEHICLE_EMPTY : bindEmptyVehicle((VehicleEmptyHolder) rawHolder); break;
        }
    }

    private void bindOverviewHeader(OverviewHeaderHolder holder, WotOverviewHeaderItem item) {
        final Context context = holder.itemView.getContext();
        final WotStata.Player player = item.getPlayer();
        final WotStata.ClanStat clan = item.getClanStat();

        // Every bind sets every color explicitly, so a recycled holder never keeps colors from a
        // row drawn with the other palette.
        holder.itemView.setBackgroundResource(isBlitz ?
                R.color.wot_blitz_background_color : R.color.wot_background_color);

        holder.binding.name.setText(player.getNickname());
        holder.binding.name.setTextColor(ContextCompat.getColor(context,
                isBlitz ? R.color.white : R.color.wot_main_color));

        holder.binding.lastBattle.setText(resources.getString(R.string.wot_last_battle, player.getLastBattleDate()));
        holder.binding.lastBattle.setTextColor(ContextCompat.getColor(context,
                isBlitz ? R.color.wot_blitz_gray_color : R.color.wot_gray_color));

        // A clan id of 0 is treated as having no clan. In that case the avatar, clan line and
        // description are all hidden.
        final boolean noClan = clan.getId() == 0;
        final int noClanVisibility = noClan ? View.GONE : View.VISIBLE;

        if (noClan) {
            // The avatar view may be a recycled one with an image load still pending for a
            // previous row. Cancelling the load stops that image from appearing later in a row
            // with no clan.
            PicassoInstance.get().cancelRequest(holder.binding.avatar);
        } else {
            PicassoInstance.get().load(clan.getClanImage()).into(holder.binding.avatar);
            // The clan line is built as "[tag] name". The tag color comes from the clan's own
            // color string, and the name uses the palette color.
            holder.binding.clan.setText(getClanSpan(context, clan.getTag(), clan.getName(),
                    ContextCompat.getColor(context, isBlitz ?
                            R.color.wot_blitz_medium_color : R.color.wot_main_color),
                    clan.getColor()));
            holder.binding.description.setText(String.format("%s, %s", clan.getRole(),
                    resources.getString(R.string.wot_in_clan, clan.getMembersCount())));
            holder.binding.description.setTextColor(ContextCompat.getColor(context,
                    isBlitz ? R.color.wot_blitz_gray_color : R.color.wot_gray_color));
        }

        // Visibility is set after both branches, so a recycled row that showed a clan before is
        // hidden again. In the no-clan case the hidden text views keep their old content.
        holder.binding.avatar.setVisibility(noClanVisibility);
        holder.binding.clan.setVisibility(noClanVisibility);
        holder.binding.description.setVisibility(noClanVisibility);
    }

    private void bindOverviewStat(OverviewStatHolder holder, WotOverviewStatItem item) {
        final Context context = holder.itemView.getContext();
        final WotStatMode mode = item.getMode();
        // The numbers come from the stats block of the item's mode, so changing the mode (see
        // changeMode) changes every value in this row.
        final WotStata.Stat stat = item.getStata().getStat(mode);

        holder.itemView.setBackgroundResource(isBlitz ?
                R.color.wot_blitz_background_color : R.color.wot_background_color);

        holder.binding.ivRating.setImageResource(isBlitz ?
                R.drawable.ic_wot_blitz_rating : R.drawable.ic_wot_rating);

        holder.binding.statTitle.setTextColor(ContextCompat.getColor(context,
                isBlitz ? R.color.white : R.color.wot_medium_color));

        // The end drawable holds the dropdown arrow only when isBlitz is false. Passing 0 removes
        // the arrow.
        holder.binding.selectMode.setCompoundDrawablesWithIntrinsicBounds(0,
                0, isBlitz ? 0 : R.drawable.ic_wot_dropdown_menu, 0);
        holder.binding.selectMode.setBackgroundResource(isBlitz ?
                R.color.wot_blitz_menu_bg_color : R.color.wot_menu_bg_color);
        holder.binding.selectMode.setText(getMode(mode));

        final int rating = item.getRating();

        // INVISIBLE rather than GONE keeps the rating column's space when it is hidden, so the
        // other columns stay where they are.
        holder.binding.ratingTitle.setVisibility(isBlitz ? View.INVISIBLE : View.VISIBLE);
        holder.binding.rating.setVisibility(isBlitz ? View.INVISIBLE : View.VISIBLE);
        // A rating of 0 is shown as "--" instead of a number.
        holder.binding.rating.setText(rating == 0 ? "--" : formatStatValue(String.valueOf(rating)));
        // For example, a win ratio of 51.234 becomes "51.23%".
        holder.binding.winRate.setText(String.format("%s%%", DECIMAL_FORMATTER.format(stat.getWinRatio())));
        holder.binding.battles.setText(formatStatValue(String.valueOf(stat.getBattles())));
        // The same slot shows the average XP per battle when isBlitz is set, and the hit
        // percentage otherwise, such as 63 shown as "63%". The icon and the title are switched to
        // match further down.
        holder.binding.accuracy.setText(isBlitz ?
                formatStatValue(String.valueOf(stat.getBattleAvgXp())) :
                String.format(Locale.getDefault(), "%d%%", stat.getHitsPercents()));
        // The cast to int drops the fraction, so 1534.9 is shown as 1534 before formatStatValue is
        // applied.
        holder.binding.damage.setText(formatStatValue(String.valueOf((int) stat.getAvgDamageDealt())));

        holder.binding.winRate.setCompoundDrawablesWithIntrinsicBounds(isBlitz ?
                R.drawable.ic_wot_blitz_wins : R.drawable.ic_wot_wins, 0, 0, 0);
        holder.binding.battles.setCompoundDrawablesWithIntrinsicBounds(isBlitz ?
                R.drawable.ic_wot_blitz_battle : R.drawable.ic_wot_battle, 0, 0, 0);
        holder.binding.accuracy.setCompoundDrawablesWithIntrinsicBounds(isBlitz ?
                R.drawable.ic_wot_blitz_exp : R.drawable.ic_wot_accuracy, 0, 0, 0);
        holder.binding.damage.setCompoundDrawablesWithIntrinsicBounds(isBlitz ?
                R.drawable.ic_wot_blitz_damage : R.drawable.ic_wot_damage, 0, 0, 0);

        final int mainColor = ContextCompat.getColor(context,
                isBlitz ? R.color.wot_blitz_main_color : R.color.wot_main_color);
        holder.binding.winRate.setTextColor(mainColor);
        holder.binding.battles.setTextColor(mainColor);
        holder.binding.accuracy.setTextColor(mainColor);
        holder.binding.damage.setTextColor(mainColor);

        final int mediumColor = ContextCompat.getColor(context,
                isBlitz ? R.color.wot_blitz_medium_color : R.color.wot_gray_color);
        holder.binding.winRateTitle.setTextColor(mediumColor);
        holder.binding.battlesTitle.setTextColor(mediumColor);
        holder.binding.accuracyTitle.setTextColor(mediumColor);
        holder.binding.damageTitle.setTextColor(mediumColor);

        holder.binding.accuracyTitle.setText(isBlitz ? R.string.wot_avg_xp : R.string.wot_accuracy);

        // The lambda captures the mode bound here. The listener is told which mode is currently
        // shown, and a new mode comes back in through changeMode.
        holder.binding.selectMode.setOnClickListener(v -> {
            if (listener != null) {
                listener.onModeSelect(mode);
            }
        });
    }

    private void bindOverviewInfo(OverviewInfoHolder holder, WotOverviewInfoItem item) {
        final Context context = holder.itemView.getContext();

        // The tile background depends on the item's position value, not on its adapter position.
        holder.itemView.setBackgroundResource(getInfoBackground(item.getPosition()));

        holder.title.setText(item.getTitle());
        holder.value.setText(item.getValue());

        holder.title.setTextColor(ContextCompat.getColor(context,
                isBlitz ? R.color.wot_blitz_medium_color : R.color.wot_gray_color));
        holder.value.setTextColor(ContextCompat.getColor(context,
                isBlitz ? R.color.wot_blitz_main_color : R.color.wot_main_color));
    }

    private @DrawableRes int getInfoBackground(int position) {
        // Positions 0 to 3 each get their own background. Any other value, including a negative
        // one, gets the plain background.
        switch (position) {
            case 0: return isBlitz ? R.drawable.bg_wot_blitz_info_1 : R.drawable.bg_wot_info_1;
            case 1: return isBlitz ? R.drawable.bg_wot_blitz_info_2 : R.drawable.bg_wot_info_2;
            case 2: return isBlitz ? R.drawable.bg_wot_blitz_info_3 : R.drawable.bg_wot_info_3;
            case 3: return isBlitz ? R.drawable.bg_wot_blitz_info_4 : R.drawable.bg_wot_info_4;
            default: return isBlitz ? R.drawable.bg_wot_blitz_info : R.drawable.bg_wot_info;
        }
    }

    private void bindOverviewAchievementsInfo(OverviewAchievementsInfoHolder holder,
                                              WotOverviewAchievementsInfoItem item) {
        final int special = item.getSpecial();

        holder.title.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                isBlitz ? R.color.white : R.color.wot_medium_color));
        holder.achievements.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                isBlitz ? R.color.wot_blitz_gray_color : R.color.wot_main_color));

        // A special count of 0 uses the two-argument string. Any other value, including a negative
        // one, uses the string that also shows the special count.
        if (special == 0) {
            holder.achievements.setText(resources.getString(R.string.wot_achievements_received,
                    item.getReceived(), item.getCount()));
        } else {
            holder.achievements.setText(resources.getString(R.string.wot_achievements_specials_received,
                    item.getReceived(), item.getCount(), special));
        }
    }

    private void bindOverviewAchievements(OverviewAchievementsHolder holder,
                                          WotOverviewAchievementsItem item) {
        holder.achievements.setBackgroundResource(isBlitz ?
                R.drawable.bg_wot_blitz_achievements : R.drawable.bg_wot_achievements);
        // Only the list changes on each bind. The nested adapter and its layout manager were
        // created once with the holder.
        holder.adapter.setData(item.getAchivs());
    }

    private void bindOverviewMastery(OverviewMasteryHolder holder, WotOverviewMasteryItem item) {
        final Context context = holder.itemView.getContext();
        final int ace = item.getAce();

        holder.binding.masteryBadgesTitle.setTextColor(ContextCompat.getColor(context,
                isBlitz ? R.color.white : R.color.wot_medium_color));

        holder.binding.masteryBadges.setTextColor(ContextCompat.getColor(context,
                isBlitz ? R.color.wot_blitz_gray_color : R.color.wot_main_color));
        // The ace count appears twice: here in the summary with the total count, and again in the
        // ace cell below.
        holder.binding.masteryBadges.setText(resources.getString(R.string.wot_mastery_badges_earned, ace, item.getCount()));

        holder.binding.ace.setText(String.valueOf(ace));
        holder.binding.class1.setText(String.valueOf(item.getClass1()));
        holder.binding.class2.setText(String.valueOf(item.getClass2()));
        holder.binding.class3.setText(String.valueOf(item.getClass3()));

        final int titleColor = ContextCompat.getColor(context,
                isBlitz ? R.color.wot_blitz_medium_color : R.color.wot_gray_color);
        holder.binding.aceTitle.setTextColor(titleColor);
        holder.binding.class1Title.setTextColor(titleColor);
        holder.binding.class2Title.setTextColor(titleColor);
        holder.binding.class3Title.setTextColor(titleColor);

        // The four cells use the same backgrounds that getInfoBackground gives to positions 0 to
        // 3.
        holder.binding.bgAce.setBackgroundResource(isBlitz ?
                R.drawable.bg_wot_blitz_info_1 : R.drawable.bg_wot_info_1);
        holder.binding.bgClass1.setBackgroundResource(isBlitz ?
                R.drawable.bg_wot_blitz_info_2 : R.drawable.bg_wot_info_2);
        holder.binding.bgClass2.setBackgroundResource(isBlitz ?
                R.drawable.bg_wot_blitz_info_3 : R.drawable.bg_wot_info_3);
        holder.binding.bgClass3.setBackgroundResource(isBlitz ?
                R.drawable.bg_wot_blitz_info_4 : R.drawable.bg_wot_info_4);

        final int mainColor = ContextCompat.getColor(context, isBlitz ?
                R.color.wot_blitz_main_color : R.color.wot_main_color);
        holder.binding.ace.setTextColor(mainColor);
        holder.binding.class1.setTextColor(mainColor);
        holder.binding.class2.setTextColor(mainColor);
        holder.binding.class3.setTextColor(mainColor);
    }

    private void bindOverviewNoAchievements(OverviewNoAchievementsHolder holder) {
        holder.text.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                isBlitz ? R.color.wot_blitz_gray_color : R.color.wot_gray_color));
        holder.text.setBackgroundResource(isBlitz ?
                R.drawable.bg_wot_blitz_achievements : R.drawable.bg_wot_achievements);
    }

    private void bindStatTitle(StatTitleHolder holder, WotStatTitleItem item) {
        holder.title.setText(item.getTitleRes());
        holder.title.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                isBlitz ? R.color.white : R.color.wot_medium_color));
    }

    private void bindStatSmallTitle(StatSmallTitleHolder holder, WotStatSmallTitleItem item) {
        holder.title.setText(item.getTitleRes());
        holder.title.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                isBlitz ? R.color.wot_blitz_gray_color : R.color.wot_main_color));
    }

    private void bindStatByLvl(StatBattlesByLvlHolder holder, WotStatBattlesByLvlItem item) {
        final WotStata.TanksStats.BattlesByLevel battlesByLevel = item.getItem();
        // Always ten entries in fixed order, each with a label and the battle count for that
        // level. The diagram receives them in this order.
        final List<WotDiagramEntry> entries = Arrays.asList(
                new WotDiagramEntry("I", battlesByLevel.getI()),
                new WotDiagramEntry("II", battlesByLevel.getII()),
                new WotDiagramEntry("III", battlesByLevel.getIII()),
                new WotDiagramEntry("IV", battlesByLevel.getIV()),
                new WotDiagramEntry("V", battlesByLevel.getV()),
                new WotDiagramEntry("VI", battlesByLevel.getVI()),
                new WotDiagramEntry("VII", battlesByLevel.getVII()),
                new WotDiagramEntry("VIII", battlesByLevel.getVIII()),
                new WotDiagramEntry("IX", battlesByLevel.getIX()),
                new WotDiagramEntry("X", battlesByLevel.getX())
        );

        holder.itemView.setBackgroundResource(isBlitz ?
                R.color.wot_blitz_background_color : R.color.wot_background_color);
        // The diagram receives the flag directly, so its colors are chosen inside the view.
        holder.diagram.setEntries(entries, isBlitz);
    }

    private void bindStatByNation(StatBattlesByNationHolder holder, WotStatBattlesByNationItem item) {
        final Context context = holder.itemView.getContext();
        final WotStata.TanksStats.BattlesByNation nation = item.getItem();
        final int battles = nation.getBattles();

        holder.itemView.setBackgroundResource(isBlitz ?
                R.color.wot_blitz_background_color : R.color.wot_background_color);

        PicassoInstance.get().load(nation.getSmallIcon()).into(holder.binding.icon);
        // The nation name is chosen by the display-language preference (see getLocalized).
        holder.binding.nation.setText(getLocalized(context, nation.getNameEn(), nation.getNameRu()));
        holder.binding.nation.setTextColor(ContextCompat.getColor(context,
                isBlitz ? R.color.white : R.color.wot_main_color));
        // The battle share and the win ratio both go through the shared two-digit formatter before
        // they are inserted into their string resources.
        holder.binding.battlesRatio.setText(resources.getString(R.string.wot_battles_ratio, DECIMAL_FORMATTER.format(nation.getBattlesRate())));
        holder.binding.winRatio.setText(resources.getString(R.string.wot_win_ratio, DECIMAL_FORMATTER.format(nation.getWinRatio())));

        holder.binding.battles.setText(formatStatValue(String.valueOf(battles)));
        holder.binding.battles.setTextColor(ContextCompat.getColor(context, isBlitz ?
                R.color.wot_blitz_main_color : R.color.wot_light_color));
        // The bar value comes from calculateRatio with this nation's battles and the item's
        // maximum battle count. The result is cast to float for the progress view.
        holder.binding.battleProgress.setValue((float) calculateRatio(battles, item.getMaxBattles(), 1),
                ContextCompat.getColor(context, isBlitz ? R.color.wot_blitz_main_color :
                        R.color.wot_lose_color));

        final int grayColor = ContextCompat.getColor(context, isBlitz ?
                R.color.wot_blitz_medium_color : R.color.wot_gray_color);
        holder.binding.battlesRatio.setTextColor(grayColor);
        holder.binding.winRatio.setTextColor(grayColor);
        holder.binding.dot.setColorFilter(grayColor);
    }

    private void bindStatByType(StatBattlesByTypeHolder holder, WotStatBattlesByTypeItem item) {
        final Context context = holder.itemView.getContext();
        final WotStata.TanksStats.BattlesByType type = item.getItem();
        final int battles = type.getBattles();

        holder.itemView.setBackgroundResource(isBlitz ?
                R.color.wot_blitz_background_color : R.color.wot_background_color);

        // The type id picks both the icon and the label. The icon is always the non-premium one
        // here.
        holder.type.setImageResource(getTypeImageRes(type.getId()));
        holder.name.setText(getTypeStrRes(type.getId()));
        holder.name.setTextColor(ContextCompat.getColor(context, isBlitz ?
                R.color.white : R.color.wot_main_color));
        holder.battles.setText(formatStatValue(String.valueOf(battles)));
        holder.battles.setTextColor(ContextCompat.getColor(context, isBlitz ?
                R.color.wot_blitz_main_color : R.color.wot_main_color));
        // Filled the same way as the nation bar, from this type's battles and the item's maximum.
        holder.progress.setValue((float) calculateRatio(battles, item.getMaxBattles(), 1),
                ContextCompat.getColor(context, isBlitz ? R.color.wot_blitz_main_color :
                        R.color.wot_lose_color));
    }

    private void bindStatTitleValue(StatTitleValueHolder holder, WotStatTitleValueItem item, boolean divider) {
        final Context context = holder.itemView.getContext();
        holder.title.setText(item.getTitleRes());
        holder.value.setText(item.getValue());
        holder.divider.setVisibility(divider ? View.VISIBLE : View.INVISIBLE);

        holder.title.setTextColor(ContextCompat.getColor(context,
                isBlitz ? R.color.wot_blitz_medium_color : R.color.wot_gray_color));
        holder.value.setTextColor(ContextCompat.getColor(context,
                isBlitz ? R.color.wot_blitz_main_color : R.color.wot_main_color));
    }

    private void bindVehicleSort(VehicleSortHolder holder, WotVehicleSortItem item) {
        final Context context = holder.itemView.getContext();

        holder.itemView.setBackgroundResource(isBlitz ?
                R.color.wot_blitz_background_color : R.color.wot_background_color);
        // The icons reflect the adapter's fields, not the item. Every sort row therefore shows the
        // same state, which is the state left by the last click.
        holder.byLvl.setCompoundDrawablesWithIntrinsicBounds(0, 0, getSortRes(sortByLvl), 0);
        holder.byBattles.setCompoundDrawablesWithIntrinsicBounds(0, 0, getSortRes(sortByBattles), 0);

        // Each click toggles the chosen column between down and up and clears the other one
        holder.byLvl.setOnClickListener(v -> {
            // Examples: SORT_DOWN becomes SORT_UP, SORT_UP becomes SORT_DOWN, and NO_SORT (after a
            // battles click) becomes SORT_DOWN. The first click on a column always sorts
            // descending.
            sortByLvl = sortByLvl == NO_SORT ? SORT_DOWN : sortByLvl == SORT_UP ? SORT_DOWN : SORT_UP;
            sortByBattles = NO_SORT;
            // The handlers change the fields and notify the listener, but they do not refresh this
            // row. The icons update only when the row is bound again.
            listener.onSortChange(item.getStata(), sortByLvl, sortByBattles);
        });
        holder.byBattles.setOnClickListener(v -> {
            sortByLvl = NO_SORT;
            sortByBattles = sortByBattles == NO_SORT ? SORT_DOWN : sortByBattles == SORT_UP ? SORT_DOWN : SORT_UP;
            listener.onSortChange(item.getStata(), sortByLvl, sortByBattles);
        });

        holder.byLvl.setTextColor(ContextCompat.getColor(context,
                isBlitz ? R.color.wot_blitz_gray_color : R.color.wot_main_color));
        holder.byBattles.setTextColor(ContextCompat.getColor(context, isBlitz ?
                R.color.wot_blitz_gray_color : R.color.wot_main_color));
    }

    private void bindVehicle(VehicleHolder holder, WotVehicleItem item) {
        final Context context = holder.itemView.getContext();
        final WotStata.TanksStats.Tank tank = item.getTank();
        final boolean premium = tank.isPremium();

        PicassoInstance.get().load(tank.getNation().getIcon()).into(holder.binding.nation);
        PicassoInstance.get().load(tank.getImage()).into(holder.binding.tank);
        // Premium vehicles get the yellow icon set whatever the value of isBlitz.
        holder.binding.tankType.setImageResource(getTypeImageRes(tank.getType(), premium));
        holder.binding.romLvl.setText(tank.getLevelRoman());
        holder.binding.name.setText(getLocalized(context, tank.getNameEn(), tank.getNameRu()));
        holder.binding.battles.setText(formatStatValue(String.valueOf(tank.getBattles())));
        holder.binding.battles.setTextColor(ContextCompat.getColor(context,
                isBlitz ? R.color.wot_blitz_main_color : R.color.wot_main_color));

        final double winRatio = tank.getWinRatio();
        // The label part and the number get separate colors. The number's color follows the
        // win-ratio bands in getWinRatioColor.
        holder.binding.winRate.setText(getWinRateSpan(
                DECIMAL_FORMATTER.format(winRatio),
                ContextCompat.getColor(context, isBlitz ?
                        R.color.wot_blitz_medium_color : R.color.wot_gray_color),
                ContextCompat.getColor(context, getWinRatioColor(winRatio))));

        // Premium color takes priority. Only non-premium vehicles follow the isBlitz palette.
        final int tankColor = ContextCompat.getColor(context, premium ?
                R.color.wot_prem_color :
                isBlitz ? R.color.white : R.color.wot_main_color);
        holder.binding.romLvl.setTextColor(tankColor);
        holder.binding.name.setTextColor(tankColor);
    }

    private void bindEmptyStat(StatEmptyHolder holder) {
        holder.title.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                isBlitz ? R.color.wot_blitz_medium_color : R.color.wot_medium_color));
        holder.description.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                isBlitz ? R.color.wot_blitz_gray_color : R.color.wot_gray_color));
    }

    private void bindEmptyVehicle(VehicleEmptyHolder holder) {
        holder.title.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                isBlitz ? R.color.wot_blitz_medium_color : R.color.wot_medium_color));
        holder.description.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                isBlitz ? R.color.wot_blitz_gray_color : R.color.wot_gray_color));
    }

    private @ColorRes int getWinRatioColor(double winRatio) {
        // Three bands with strict bounds. For example, 52.6 gets the premium color, 52.5 and 49.0
        // get the gray color, and 48.9 gets the lose color.
        return winRatio > 52.5 ? R.color.wot_prem_color :
                winRatio < 49 ? R.color.wot_lose_color :
                        isBlitz ? R.color.wot_blitz_gray_color : R.color.wot_gray_color;
    }

    private Spannable getClanSpan(Context context, String tag, String clan, int normal, String colorStr) {
        // For tag "ABC" the text is "[ABC] Name". Indices 0 to 5 cover "[ABC]", index 5 is the
        // space, and the name starts at index 6.
        final String text = "[" + tag + "] " + clan;
        final Spannable span = Spannable.Factory.getInstance().newSpannable(text);
        final int color;
        // Any exception from parsing the clan color, such as from a malformed string, sends the
        // code to the fallback branch. That branch colors the tag purple but keeps the same span
        // ranges.
        try {
            color = Color.parseColor(colorStr);
        } catch (Exception e) {
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.wot_purple_color)),
                    0, tag.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The name span starts right after the bracketed tag and the space that follows it.
            span.setSpan(new ForegroundColorSpan(normal), tag.length() + 3, text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return span;
        }
        // The space between the two spans gets no span, so it keeps the view's own text color.
        span.setSpan(new ForegroundColorSpan(color), 0, tag.length() + 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(normal), tag.length() + 3, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    private Spannable getWinRateSpan(String winRatio, int textColor, int valueColor) {
        final String text = resources.getString(R.string.wot_win_ratio, winRatio);
        final Spannable span = Spannable.Factory.getInstance().newSpannable(text);
        // The split point is the first place the formatted number appears in the full string. For
        // example, if the number starts at index 6 of a 12-character text, characters 0 to 5 get
        // textColor and 6 to 11 get valueColor.
        span.setSpan(new ForegroundColorSpan(textColor), 0, text.indexOf(winRatio),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(valueColor), text.indexOf(winRatio), text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    private String getLocalized(Context context, String en, String ru) {
        // Only a display language of exactly "ru" picks the second name. Every other value returns
        // the first.
        return PreferenceUtils.getDisplayLanguage(context).equals("ru") ? ru : en;
    }

    private @DrawableRes int getTypeImageRes(String type) {
        return getTypeImageRes(type, false);
    }

    private @DrawableRes int getTypeImageRes(String type, boolean premium) {
        // The fallback icon is computed first, with premium taking priority over isBlitz, so that
        // the null, empty and unknown cases share it.
        final int def = premium ?
                R.drawable.ic_wot_sau_yellow :
                isBlitz ? R.drawable.ic_wot_sau_blue : R.drawable.ic_wot_sau_white;

        // The empty check is needed because switch on a String cannot take null, and an empty
        // string would only reach the default case anyway.
        if (type == null || type.length() == 0) {
            return def;
        }

        // Four type ids have their own icons. "SPG" and any other string fall through to the
        // default icon set.
        switch (type) {
            case "mediumTank": return premium ?
                    R.drawable.ic_wot_medium_tank_yellow :
                    isBlitz ? R.drawable.ic_wot_medium_tank_blue : R.drawable.ic_wot_medium_tank_white;
            case "AT-SPG": return premium ?
                    R.drawable.ic_wot_pt_sau_yellow :
                    isBlitz ? R.drawable.ic_wot_pt_sau_blue : R.drawable.ic_wot_pt_sau_white;
            case "lightTank": return premium ?
                    R.drawable.ic_wot_light_tank_yellow :
                    isBlitz ? R.drawable.ic_wot_light_tank_blue : R.drawable.ic_wot_light_tank_white;
            case "heavyTank": return premium ?
                    R.drawable.ic_wot_heavy_tank_yellow :
                    isBlitz ? R.drawable.ic_wot_heavy_tank_blue : R.drawable.ic_wot_heavy_tank_white;
            default: return def;
        }
    }

    private @StringRes int getTypeStrRes(String type) {
        // The explicit null check is required here too, because switch on a null String throws.
        // Any other unknown id, including an empty one, reaches the default and shows the dash
        // label.
        if (type == null) {
            return R.string.wot_dash;
        }

        // Unlike getTypeImageRes, "SPG" has its own label here.
        switch (type) {
            case "mediumTank": return R.string.wot_medium_tank;
            case "AT-SPG": return R.string.wot_at_spg;
            case "lightTank": return R.string.wot_light_tank;
            case "heavyTank": return R.string.wot_heavy_tank;
            case "SPG": return R.string.wot_spg;
            default: return R.string.wot_dash;
        }
    }

    private @DrawableRes int getSortRes(int sort) {
        // The switch works on constant ints, so the shared sort constants can be used directly as
        // case labels.
        switch (sort) {
            case SORT_UP: return isBlitz ? R.drawable.ic_wot_blitz_sort_up : R.drawable.ic_wot_sort_up;
            case SORT_DOWN: return isBlitz ? R.drawable.ic_wot_blitz_sort_down : R.drawable.ic_wot_sort_down;
            default: return isBlitz ? R.drawable.ic_wot_blitz_no_sort : R.drawable.ic_wot_no_sort;
        }
    }

    public void changeMode(WotStatMode mode) {
        // Only the first stats row is handled. If there is none, the call does nothing.
        final Pair<Integer, WotOverviewStatItem> pair = getFirstItemOfType(WotOverviewStatItem.class);
        if (pair == null) {
            return;
        }
        // Asking for the mode that is already shown leaves the list unchanged and avoids a
        // needless replacement.
        if (pair.getSecond().getMode().equals(mode)) {
            return;
        }
        final WotOverviewStatItem src = pair.getSecond();
        // A new item is built rather than changing the old one. It keeps the rating and the stata
        // and changes only the mode, then takes the same position through set.
        final WotOverviewStatItem item = new WotOverviewStatItem(src.getRating(), mode, src.getStata());
        set(pair.getFirst(), item);
    }

    static final class OverviewHeaderHolder extends RecyclerView.ViewHolder {
        /**
         * The holders that use view binding keep the whole binding, and the bind methods reach
         * their views through it.
         */
        final ItemStataWotOverviewHeaderBinding binding;
        OverviewHeaderHolder(ItemStataWotOverviewHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class OverviewStatHolder extends RecyclerView.ViewHolder {
        final ItemStataWotOverviewStatBinding binding;
        OverviewStatHolder(ItemStataWotOverviewStatBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * The holders that do not use view binding look up their views once here, so each bind only
     * sets values.
     */
    static final class OverviewInfoHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView value;
        OverviewInfoHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            value = view.findViewById(R.id.value);
        }
    }

    static final class OverviewAchievementsInfoHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView achievements;
        OverviewAchievementsInfoHolder(View view) {
            super(view);
            title = view.findViewById(R.id.achievements_title);
            achievements = view.findViewById(R.id.achievements);
        }
    }

    static final class OverviewAchievementsHolder extends RecyclerView.ViewHolder {
        final WotAchievementsAdapter adapter;
        final RecyclerView achievements;
        OverviewAchievementsHolder(View view, boolean isBlitz) {
            super(view);
            // Each holder owns its nested adapter, built with an empty list and the palette flag.
            // bindOverviewAchievements later replaces only its data.
            adapter = new WotAchievementsAdapter(new ArrayList<>(), isBlitz);
            achievements = view.findViewById(R.id.achievements);
            // Achievements scroll sideways inside the vertical list, left to right, because the
            // layout is not reversed.
            achievements.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
            achievements.setAdapter(adapter);
        }
    }

    static final class OverviewNoAchievementsHolder extends RecyclerView.ViewHolder {
        final TextView text;
        OverviewNoAchievementsHolder(View view) {
            super(view);
            text = view.findViewById(R.id.text);
        }
    }

    static final class OverviewMasteryHolder extends RecyclerView.ViewHolder {
        final ItemStataWotOverviewMasteryBinding binding;
        OverviewMasteryHolder(ItemStataWotOverviewMasteryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class StatTitleHolder extends RecyclerView.ViewHolder {
        final TextView title;
        StatTitleHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
        }
    }

    static final class StatSmallTitleHolder extends RecyclerView.ViewHolder {
        final TextView title;
        StatSmallTitleHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
        }
    }

    static final class StatBattlesByLvlHolder extends RecyclerView.ViewHolder {
        final WotDiagramView diagram;
        StatBattlesByLvlHolder(View view) {
            super(view);
            diagram = view.findViewById(R.id.diagram);
        }
    }

    static final class StatBattlesByNationHolder extends RecyclerView.ViewHolder {
        final ItemStataWotStatBattlesByNationBinding binding;
        StatBattlesByNationHolder(ItemStataWotStatBattlesByNationBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class StatBattlesByTypeHolder extends RecyclerView.ViewHolder {
        final ImageView type;
        final TextView name;
        final TextView battles;
        final WotProgressView progress;
        StatBattlesByTypeHolder(View view) {
            super(view);
            type = view.findViewById(R.id.type);
            name = view.findViewById(R.id.name);
            battles = view.findViewById(R.id.battles);
            progress = view.findViewById(R.id.battle_progress);
        }
    }

    static final class StatTitleValueHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView value;
        final View divider;
        StatTitleValueHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            value = view.findViewById(R.id.value);
            // The divider is looked up once here and shown or hidden on each bind according to
            // whether another row follows.
            divider = view.findViewById(R.id.divider);
        }
    }

    static final class StatEmptyHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView description;
        StatEmptyHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            description = view.findViewById(R.id.description);
        }
    }

    static final class VehicleSortHolder extends RecyclerView.ViewHolder {
        /**
         * The two column headers double as sort buttons. Their click handlers are set again on
         * every bind with the current item.
         */
        final TextView byLvl;
        final TextView byBattles;
        VehicleSortHolder(View view) {
            super(view);
            byLvl = view.findViewById(R.id.sort_by_lvl);
            byBattles = view.findViewById(R.id.sort_by_battles);
        }
    }

    static final class VehicleHolder extends RecyclerView.ViewHolder {
        final ItemStataWotVehicleBinding binding;
        VehicleHolder(ItemStataWotVehicleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class VehicleEmptyHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView description;
        VehicleEmptyHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            description = view.findViewById(R.id.description);
        }
    }
}
