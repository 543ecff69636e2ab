/*
 * Turns a CSGOStata profile into the rows of a RecyclerView list and binds each row to its layout.
 * create builds a flat item list in screen order: the header, an optional teammates block, the tab
 * strip, then the rows for whichever of the three tabs is chosen. setData starts on the last-match
 * tab, and a tab click rebuilds the whole list through selectTab. getItemViewType maps each item
 * class to a view-type constant, onCreateAnotherViewHolder inflates the matching binding, and
 * onBindAnotherViewHolder casts both back and hands them to one bind method. Weapon and map ids in
 * the data are looked up in the static WEAPONS and MAPS tables to get icons and titles, with an
 * unknown fallback when nothing matches.
 */
package com.evnonia.plink.screens.stata.csgo;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.databinding.ItemStataCsgoHeaderBinding;
import com.evnonia.plink.databinding.ItemStataCsgoLastMatchBinding;
import com.evnonia.plink.databinding.ItemStataCsgoLastMatchFavWeaponBinding;
import com.evnonia.plink.databinding.ItemStataCsgoMapBinding;
import com.evnonia.plink.databinding.ItemStataCsgoMvpBinding;
import com.evnonia.plink.databinding.ItemStataCsgoTabsBinding;
import com.evnonia.plink.databinding.ItemStataCsgoThreeTitlesBinding;
import com.evnonia.plink.databinding.ItemStataCsgoTwoTitlesBinding;
import com.evnonia.plink.databinding.ItemStataCsgoWeaponBinding;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.screens.stata.common.AbsStataItem;
import com.evnonia.plink.screens.stata.common.AdvancedStataAdapter;
import com.evnonia.plink.screens.stata.common.SectionHeaderItem;
import com.evnonia.plink.screens.stata.common.TeammatesItem;
import com.evnonia.plink.screens.stata.common.TeammatesStatus;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.wigets.RoundTransformation;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Rows live in the AdvancedStataAdapter list, read with get and replaced with setItems; only the
 * row kinds declared in this class are created and bound here.
 */
public class CSGOStataAdapter extends AdvancedStataAdapter {

    /**
     * These are view-type ids. Each value must appear in getItemViewType and
     * onCreateAnotherViewHolder, and all but VTYPE_DIVIDER also in onBindAnotherViewHolder's
     * switch, because the divider has nothing to bind.
     */
    private static final int VTYPE_HEADER = 1;
    private static final int VTYPE_TABS = 2;
    private static final int VTYPE_LAST_MATCH = 3;
    private static final int VTYPE_THREE_TITLES = 4;
    private static final int VTYPE_LAST_MATCH_FAV_WEAPON = 5;
    private static final int VTYPE_DIVIDER = 6;
    private static final int VTYPE_MVP = 7;
    private static final int VTYPE_MAP = 8;
    private static final int VTYPE_TWO_TITLES = 9;
    private static final int VTYPE_WEAPON = 10;

    /**
     * Maps a numeric id or text id to an icon and title resource. Index 0 must stay the unknown
     * entry, because both findWeaponById overloads return WEAPONS.get(0) when nothing matches. Two
     * numeric ids share the text id "knife", so a text lookup for it always returns the first of
     * them; both carry the same icon and title.
     */
    public static final ArrayList<Weapon> WEAPONS = new ArrayList<>(Arrays.asList(
            new Weapon(-1, "unknown", R.drawable.icon_weapon_unknown, R.string.csgo_weapon_unknown),
            new Weapon(1, "deagle", R.drawable.icon_deagle, R.string.csgo_weapon_deagle),
            new Weapon(2, "dualberettas", R.drawable.icon_dualberettas, R.string.csgo_weapon_dualberettas),
            new Weapon(3, "fiveseven", R.drawable.icon_fiveseven, R.string.csgo_weapon_fiveseven),
            new Weapon(4, "glock", R.drawable.icon_glock, R.string.csgo_weapon_glock),
            new Weapon(7, "ak47", R.drawable.icon_ak47, R.string.csgo_weapon_ak47),
            new Weapon(8, "aug", R.drawable.icon_aug, R.string.csgo_weapon_aug),
            new Weapon(9, "awp", R.drawable.icon_awp, R.string.csgo_weapon_awp),
            new Weapon(10, "famas", R.drawable.icon_famas, R.string.csgo_weapon_famas),
            new Weapon(11, "g3sg1", R.drawable.icon_g3sg1, R.string.csgo_weapon_g3sg1),
            new Weapon(13, "galilar", R.drawable.icon_galilar, R.string.csgo_weapon_galilar),
            new Weapon(14, "m249", R.drawable.icon_m249, R.string.csgo_weapon_m249),
            new Weapon(16, "m4a1", R.drawable.icon_m4a1, R.string.csgo_weapon_m4a1),
            new Weapon(17, "mac10", R.drawable.icon_mac10, R.string.csgo_weapon_mac10),
            new Weapon(19, "p90", R.drawable.icon_p90, R.string.csgo_weapon_p90),
            new Weapon(24, "ump45", R.drawable.icon_ump45, R.string.csgo_weapon_ump45),
            new Weapon(25, "xm1014", R.drawable.icon_xm1014, R.string.csgo_weapon_xm1014),
            new Weapon(26, "bizon", R.drawable.icon_bizon, R.string.csgo_weapon_bizon),
            new Weapon(27, "mag7", R.drawable.icon_mag7, R.string.csgo_weapon_mag7),
            new Weapon(28, "negev", R.drawable.icon_negev, R.string.csgo_weapon_negev),
            new Weapon(29, "sawedoff", R.drawable.icon_sawedoff, R.string.csgo_weapon_sawedoff),
            new Weapon(30, "tec9", R.drawable.icon_tec9, R.string.csgo_weapon_tec9),
            new Weapon(32, "hkp2000", R.drawable.icon_p2000, R.string.csgo_weapon_p2000),
            new Weapon(33, "mp7", R.drawable.icon_mp7, R.string.csgo_weapon_mp7),
            new Weapon(34, "mp9", R.drawable.icon_mp9, R.string.csgo_weapon_mp9),
            new Weapon(35, "nova", R.drawable.icon_nova, R.string.csgo_weapon_nova),
            new Weapon(36, "p250", R.drawable.icon_p250, R.string.csgo_weapon_p250),
            new Weapon(38, "scar20", R.drawable.icon_scar20, R.string.csgo_weapon_scar20),
            new Weapon(39, "sg556", R.drawable.icon_sg556, R.string.csgo_weapon_sg556),
            new Weapon(40, "ssg08", R.drawable.icon_ssg08, R.string.csgo_weapon_ssg08),
            new Weapon(42, "knife", R.drawable.icon_bayonet, R.string.csgo_weapon_bayonet),
            new Weapon(59, "knife", R.drawable.icon_bayonet, R.string.csgo_weapon_bayonet),
            new Weapon(60, "m4a1s", R.drawable.icon_m4a1s, R.string.csgo_weapon_m4a1s),
            new Weapon(61, "usp_s", R.drawable.icon_usp_silencer, R.string.csgo_weapon_usp_silencer),
            new Weapon(63, "cz75a", R.drawable.icon_cz75a, R.string.csgo_weapon_cz75a),
            new Weapon(64, "revolverr8", R.drawable.icon_revolverr8, R.string.csgo_weapon_revolverr8)
    ));
    /**
     * Map here is the package's own type, not java.util.Map, which is not imported. findMapById
     * compares these ids case-insensitively. de_dust and de_dust2 share one icon but keep separate
     * titles.
     */
    private static final ArrayList<Map> MAPS = new ArrayList<>(Arrays.asList(
            new Map("ar_baggage", R.drawable.ic_csgo_map_ar_baggage, R.string.csgo_map_ar_baggage),
            new Map("cs_italy", R.drawable.ic_csgo_map_cs_italy, R.string.csgo_map_cs_italy),
            new Map("cs_office", R.drawable.ic_csgo_map_cs_office, R.string.csgo_map_cs_office),
            new Map("de_aztec", R.drawable.ic_csgo_map_de_aztec, R.string.csgo_map_de_aztec),
            new Map("de_cbble", R.drawable.ic_csgo_map_de_cbble, R.string.csgo_map_de_cbble),
            new Map("de_dust", R.drawable.ic_csgo_map_de_dust, R.string.csgo_map_de_dust),
            new Map("de_dust2", R.drawable.ic_csgo_map_de_dust, R.string.csgo_map_de_dust2),
            new Map("de_inferno", R.drawable.ic_csgo_map_de_inferno, R.string.csgo_map_de_inferno),
            new Map("de_nuke", R.drawable.ic_csgo_map_de_nuke, R.string.csgo_map_de_nuke),
            new Map("de_safehouse", R.drawable.ic_csgo_map_de_safehouse, R.string.csgo_map_de_safehouse),
            new Map("de_train", R.drawable.ic_csgo_map_de_train, R.string.csgo_map_de_train)
    ));

    /**
     * One shared formatter that uses the default locale's symbols, so the decimal separator
     * follows the device locale.
     */
    private static final DecimalFormat DECIMAL_FORMATTER = (DecimalFormat) NumberFormat.getInstance();

    static {
        // Setting both the minimum and maximum to 2 pads and rounds. For example, 1.5 becomes
        // "1.50" and 0.456 becomes "0.46" under DecimalFormat's default half-even rounding.
        DECIMAL_FORMATTER.setMinimumFractionDigits(2);
        DECIMAL_FORMATTER.setMaximumFractionDigits(2);
        // With grouping off, large values stay one run of digits: 12345.6 gives "12345.60" rather
        // than a grouped form.
        DECIMAL_FORMATTER.setGroupingUsed(false);
    }

    /**
     * Starts with no rows; nothing is shown until setData supplies a stata.
     */
    public CSGOStataAdapter() {
        super(Collections.emptyList());
    }

    /**
     * Rebuilds the full row list from scratch for one tab. It runs on every setData and every tab
     * click, so a tab change replaces the whole list rather than patching part of it. The order of
     * the adds is the order on screen.
     */
    private static List<AbsStataItem> create(CSGOStata stata, CSGOTab tab, TeammatesStatus teammatesStatus) {
        List<AbsStataItem> items = new ArrayList<>();
        items.add(new CSGOHeaderItem(stata));
        // The teammates block sits between the header and the tab strip. Its teammates, error and
        // loading flag are read from teammatesStatus when the item is built.
        if (stata.isShowTeammatesBlock()) {
            items.add(new SectionHeaderItem(R.string.play_with_teammates_header_title));
            items.add(new TeammatesItem(
                    R.string.friends_that_already_play_csgo,
                    teammatesStatus.getTeammates(),
                    teammatesStatus.getError(),
                    teammatesStatus.isLoading()));
        }
        items.add(new CSGOTabsItem(stata, tab));
        // tab must be non-null, or the switch throws NullPointerException. Each branch reads only
        // its own part of stata (getLastMatch, getTotalStat or getWeaponsStat), so that part must
        // be non-null when its tab is built.
        switch (tab) {
            case LAST_MATCH:
                // Example: with mvpRanks null, this branch adds the match item, the favourite
                // weapon item, a section header and then up to six title/value rows through
                // addTitleValueIfContains.
                items.add(new CSGOLastMatchItem(stata.getLastMatch()));
                items.add(new CSGOLastMatchFavWeaponItem(stata.getLastMatch().getFavWeapon()));
                items.add(new SectionHeaderItem(R.string.csgo_map_stat));
                // The KD ratio goes through DECIMAL_FORMATTER, so 1.2 shows as "1.20"; kills and
                // death are turned into text with String.valueOf.
                addTitleValueIfContains(items, R.string.csgo_kd_ratio, DECIMAL_FORMATTER.format(stata.getLastMatch().getKdRatio()));
                addTitleValueIfContains(items, R.string.kills, String.valueOf(stata.getLastMatch().getKills()));
                addTitleValueIfContains(items, R.string.death, String.valueOf(stata.getLastMatch().getDeath()));
                addTitleValueIfContains(items, R.string.csgo_damage, stata.getLastMatch().getDamage());
                addTitleValueIfContains(items, R.string.csgo_money_spent, stata.getLastMatch().getMoneySpent());
                addTitleValueIfContains(items, R.string.csgo_contribution_score, stata.getLastMatch().getContributionScore());
                String mvpRanks = stata.getLastMatch().getMvpRanks();
                // The MVP row is added only when the ranks text is non-null; null skips the row
                // entirely.
                if (mvpRanks != null) {
                    items.add(new CSGOMvpItem(R.string.csgo_mvp_ranks, mvpRanks));
                }
                break;
            case STAT:
                // This row holds the column headings for the per-map list that follows. There is
                // one CSGOMapItem per entry, in the order getMaps returns them.
                items.add(new CSGOThreeTitlesItem(R.string.csgo_map_statistics, R.string.csgo_rounds, R.string.csgo_wins));
                for (CSGOStata.TotalStat.Map map : stata.getTotalStat().getMaps()) {
                    items.add(new CSGOMapItem(map));
                }
                // The divider separates the map table from the general statistics section.
                items.add(new CSGODividerItem());
                items.add(new SectionHeaderItem(R.string.csgo_general_statistics));
                addTitleValueIfContains(items, R.string.csgo_total_round_played, stata.getTotalStat().getRoundPlayed());
                addTitleValueIfContains(items, R.string.csgo_total_matches_won, stata.getTotalStat().getMatchesWon());
                addTitleValueIfContains(items, R.string.csgo_total_planted_bombs, stata.getTotalStat().getBombPlanted());
                addTitleValueIfContains(items, R.string.csgo_total_defused_bombs, stata.getTotalStat().getBombDefused());
                addTitleValueIfContains(items, R.string.csgo_total_mvp_stars, stata.getTotalStat().getMvpRanks());
                addTitleValueIfContains(items, R.string.csgo_pistol_round_won_count, stata.getTotalStat().getPistolRoundWonCount());
                break;
            case WEAPON:
                // This is the heading row for the weapon list; each weapon then becomes one
                // CSGOWeaponItem, in list order.
                items.add(new CSGOTwoTitlesItem(R.string.csgo_fav_weapon, R.string.kills));
                for (CSGOStata.WeaponsStat.Weapon weapon : stata.getWeaponsStat().getWeapons()) {
                    items.add(new CSGOWeaponItem(weapon));
                }
                break;
        }
        return items;
    }

    /**
     * A linear search by numeric id that falls back to the unknown entry at index 0. For example,
     * id 5 is absent from WEAPONS, so it resolves to the unknown icon and title.
     */
    private static Weapon findWeaponById(int id) {
        for (Weapon weapon : WEAPONS) {
            if (id == weapon.getId()) {
                return weapon;
            }
        }
        return WEAPONS.get(0);
    }

    /**
     * A case-insensitive text-id search with the same index-0 fallback, so "AWP" matches "awp". id
     * must be non-null, because equalsIgnoreCase is called on it.
     */
    private static Weapon findWeaponById(String id) {
        for (Weapon weapon : WEAPONS) {
            if (id.equalsIgnoreCase(weapon.getIdStr())) {
                return weapon;
            }
        }
        return WEAPONS.get(0);
    }

    /**
     * A case-insensitive match on the map id. Unlike the weapon lookups, a miss builds a new Map
     * with the unknown icon and title 0 and keeps the raw id. bindMap treats title 0 as having no
     * string resource and shows the id instead, so "de_mirage" appears with the unknown icon and
     * its raw id as text.
     */
    private static Map findMapById(String id) {
        for (Map map : MAPS) {
            if (id.equalsIgnoreCase(map.getId())) {
                return map;
            }
        }
        return new Map(id, R.drawable.ic_csgo_map_unknown, 0);
    }

    /**
     * Always opens on the last-match tab with a loading teammates status, which replaces any tab
     * the user had chosen.
     */
    public void setData(CSGOStata stata) {
        List<AbsStataItem> items = create(stata, CSGOTab.LAST_MATCH, TeammatesStatus.loading());
        setItems(items);
    }

    /**
     * Inflates the layout for each view type that getItemViewType returns in this class, using the
     * binding that the matching bind method expects. A type not listed here throws
     * IllegalStateException.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateAnotherViewHolder(@NonNull ViewGroup parent, @NonNull LayoutInflater inflater, int viewType) {
        switch (viewType) {
            case VTYPE_HEADER:
                return new HeaderHolder(ItemStataCsgoHeaderBinding.inflate(inflater, parent, false));
            case VTYPE_TABS:
                return new TabsHolder(ItemStataCsgoTabsBinding.inflate(inflater, parent, false));
            case VTYPE_LAST_MATCH:
                return new LastMatchHolder(ItemStataCsgoLastMatchBinding.inflate(inflater, parent, false));
            case VTYPE_THREE_TITLES:
                return new ThreeTitlesHolder(ItemStataCsgoThreeTitlesBinding.inflate(inflater, parent, false));
            case VTYPE_LAST_MATCH_FAV_WEAPON:
                return new LastMatchFavWeaponHolder(ItemStataCsgoLastMatchFavWeaponBinding.inflate(inflater, parent, false));
            case VTYPE_DIVIDER:
                // The divider layout is inflated directly, without a binding, because nothing in
                // it is ever bound.
                return new DividerHolder(inflater.inflate(R.layout.item_stata_csgo_divider, parent, false));
            case VTYPE_MVP:
                return new MvpHolder(ItemStataCsgoMvpBinding.inflate(inflater, parent, false));
            case VTYPE_MAP:
                return new MapHolder(ItemStataCsgoMapBinding.inflate(inflater, parent, false));
            case VTYPE_TWO_TITLES:
                return new TwoTitlesHolder(ItemStataCsgoTwoTitlesBinding.inflate(inflater, parent, false));
            case VTYPE_WEAPON:
                return new WeaponHolder(ItemStataCsgoWeaponBinding.inflate(inflater, parent, false));
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Maps each item class to its view type with an instanceof chain. Classes not listed here,
     * such as the SectionHeaderItem and TeammatesItem built in create, are left to the superclass.
     */
    @Override
    public int getItemViewType(int position) {
        AbsStataItem item = get(position);
        if (item instanceof CSGOHeaderItem) {
            return VTYPE_HEADER;
        } else if (item instanceof CSGOTabsItem) {
            return VTYPE_TABS;
        } else if (item instanceof CSGOLastMatchItem) {
            return VTYPE_LAST_MATCH;
        } else if (item instanceof CSGOThreeTitlesItem) {
            return VTYPE_THREE_TITLES;
        } else if (item instanceof CSGOLastMatchFavWeaponItem) {
            return VTYPE_LAST_MATCH_FAV_WEAPON;
        } else if (item instanceof CSGODividerItem) {
            return VTYPE_DIVIDER;
        } else if (item instanceof CSGOMvpItem) {
            return VTYPE_MVP;
        } else if (item instanceof CSGOMapItem) {
            return VTYPE_MAP;
        } else if (item instanceof CSGOTwoTitlesItem) {
            return VTYPE_TWO_TITLES;
        } else if (item instanceof CSGOWeaponItem) {
            return VTYPE_WEAPON;
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * Derives the view type again from the position, so each cast matches the holder that
     * onCreateAnotherViewHolder built for that type. VTYPE_DIVIDER has no case and keeps its view
     * exactly as inflated.
     */
    @Override
    protected void onBindAnotherViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AbsStataItem item = get(position);
        switch (getItemViewType(position)) {
            case VTYPE_HEADER:
                bindHeader((HeaderHolder) holder, (CSGOHeaderItem) item);
                break;
            case VTYPE_TABS:
                bindTabs((TabsHolder) holder, (CSGOTabsItem) item);
                break;
            case VTYPE_LAST_MATCH:
                bindLastMatch((LastMatchHolder) holder, (CSGOLastMatchItem) item);
                break;
            case VTYPE_THREE_TITLES:
                bindThreeTitles((ThreeTitlesHolder) holder, (CSGOThreeTitlesItem) item);
                break;
            case VTYPE_LAST_MATCH_FAV_WEAPON:
                bindLastMatchFavWeapon((LastMatchFavWeaponHolder) holder, (CSGOLastMatchFavWeaponItem) item);
                break;
            case VTYPE_MVP:
                bindMvp((MvpHolder) holder, (CSGOMvpItem) item);
                break;
            case VTYPE_MAP:
                bindMap((MapHolder) holder, (CSGOMapItem) item);
                break;
            case VTYPE_TWO_TITLES:
                bindTwoTitles((TwoTitlesHolder) holder, (CSGOTwoTitlesItem) item);
                break;
            case VTYPE_WEAPON:
                bindWeapon((WeaponHolder) holder, (CSGOWeaponItem) item);
                break;
        }
    }


    /**
     * Fills the header from the whole stata: the name, a rounded avatar, the game picture as
     * background through the shared Picasso instance, and the summary values. Only accuracy is
     * formatted here, so 45.5 becomes "45.50%"; the other values are set as returned.
     */
    private void bindHeader(HeaderHolder holder, CSGOHeaderItem item) {
        CSGOStata stata = item.getStata();
        holder.binding.title.setText(stata.getName());
        ViewUtils.displayAvatar(holder.binding.avatar, stata.getAvatar(), new RoundTransformation(), null, 0);
        PicassoInstance.get().load(stata.getGame().getPicture()).into(holder.binding.backgroundImage);
        holder.binding.headerKdRatio.setText(stata.getKdRatio());
        holder.binding.headerPlaytime.setText(stata.getPlayTime());
        holder.binding.headerWinRate.setText(stata.getWinRate());
        holder.binding.headerAccuracy.setText(DECIMAL_FORMATTER.format(stata.getAccuracy()) + "%");
        holder.binding.headerHeadshots.setText(stata.getHeadshots());
        holder.binding.headerTotalKills.setText(stata.getTotalKills());
    }

    /**
     * Marks exactly one of the three tab views as selected. The listeners are set on every bind
     * because holders are reused, and each click rebuilds the list from the stata held by this
     * item.
     */
    private void bindTabs(TabsHolder holder, CSGOTabsItem item) {
        CSGOTab tab = item.getSelectedTab();
        holder.binding.lastMatch.setSelected(CSGOTab.LAST_MATCH == tab);
        holder.binding.stat.setSelected(CSGOTab.STAT == tab);
        holder.binding.weapon.setSelected(CSGOTab.WEAPON == tab);
        holder.binding.lastMatch.setOnClickListener(view -> selectTab(item.getStata(), CSGOTab.LAST_MATCH));
        holder.binding.stat.setOnClickListener(view -> selectTab(item.getStata(), CSGOTab.STAT));
        holder.binding.weapon.setOnClickListener(view -> selectTab(item.getStata(), CSGOTab.WEAPON));
    }

    /**
     * Passes on the adapter's current teammates status, so switching tabs does not reset it to
     * loading the way setData does.
     */
    private void selectTab(CSGOStata stata, CSGOTab tab) {
        List<AbsStataItem> items = create(stata, tab, getTeammatesStatus());
        setItems(items);
    }

    /**
     * Round counts are shown as text. The sign of getVictory picks the label and the goblet
     * drawable above it: 0 is a draw, a positive value a victory and a negative value a defeat, so
     * -1 shows the defeat label.
     */
    private void bindLastMatch(LastMatchHolder holder, CSGOLastMatchItem item) {
        CSGOStata.Match match = item.getLastMatch();
        holder.binding.ctWinsTv.setText(String.valueOf(match.getCtWins()));
        holder.binding.tWinsTv.setText(String.valueOf(match.getTWins()));
        if (match.getVictory() == 0) {
            holder.binding.trophyTv.setText(R.string.draw);
            holder.binding.trophyTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_draw_goblet, 0, 0);

        } else if (match.getVictory() > 0) {
            holder.binding.trophyTv.setText(R.string.victory);
            holder.binding.trophyTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_win_goblet, 0, 0);

        } else {
            holder.binding.trophyTv.setText(R.string.defeat);
            holder.binding.trophyTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_lose_goblet, 0, 0);
        }
    }

    private void bindThreeTitles(ThreeTitlesHolder holder, CSGOThreeTitlesItem item) {
        holder.binding.first.setText(item.getFirst());
        holder.binding.second.setText(item.getSecond());
        holder.binding.third.setText(item.getThird());
    }

    /**
     * Looks up the favourite weapon's id in WEAPONS to get its title and left-side icon. Kills are
     * set as returned, and accuracy gets two decimals plus "%".
     */
    private void bindLastMatchFavWeapon(LastMatchFavWeaponHolder holder, CSGOLastMatchFavWeaponItem item) {
        CSGOStata.Match.Weapon weapon = item.getFavWeapon();
        Weapon favWeapon = findWeaponById(weapon.getId());
        holder.binding.weapon.setText(favWeapon.getTitle());
        holder.binding.weapon.setCompoundDrawablesWithIntrinsicBounds(favWeapon.getIcon(), 0, 0, 0);
        holder.binding.kills.setText(weapon.getKills());
        holder.binding.accuracy.setText(DECIMAL_FORMATTER.format(weapon.getAccuracy()) + "%");
    }

    private void bindMvp(MvpHolder holder, CSGOMvpItem item) {
        holder.binding.title.setText(item.getTitle());
        holder.binding.value.setText(item.getValue());
    }

    /**
     * Title 0 marks a map that findMapById could not match, so the raw id is shown as text in
     * place of a string resource.
     */
    private void bindMap(MapHolder holder, CSGOMapItem item) {
        CSGOStata.TotalStat.Map map = item.getMap();
        Map apiMap = findMapById(map.getId());
        holder.binding.mapIv.setImageResource(apiMap.getIcon());
        if (apiMap.getTitle() == 0) {
            holder.binding.map.setText(apiMap.getId());
        } else {
            holder.binding.map.setText(apiMap.getTitle());
        }
        // The best map gets a visible badge and its wins drawn in the first colour value. Other
        // rows hide the badge with GONE, so it takes no space, and get the second value. Both are
        // set on every bind because holders are reused.
        holder.binding.bestMap.setVisibility(map.isBest() ? View.VISIBLE : View.GONE);
        holder.binding.rounds.setText(map.getRounds());
        // A wins value that OtherUtils.isEmpty reports as empty is shown as "-".
        holder.binding.wins.setText(OtherUtils.isEmpty(map.getWins()) ? "-" : map.getWins());
        holder.binding.wins.setTextColor(map.isBest() ? 0xffefce4a : 0xffffffff);
    }

    private void bindTwoTitles(TwoTitlesHolder holder, CSGOTwoTitlesItem item) {
        holder.binding.first.setText(item.getFirst());
        holder.binding.second.setText(item.getSecond());
    }

    /**
     * Follows the same pattern as bindMap but uses findWeaponById, whose overload follows the type
     * of getId; an unmatched id shows the unknown weapon entry. The colours are given as hex
     * strings through Color.parseColor, which yields the same two opaque values bindMap uses as
     * int literals.
     */
    private void bindWeapon(WeaponHolder holder, CSGOWeaponItem item) {
        CSGOStata.WeaponsStat.Weapon weapon = item.getWeapon();
        Weapon apiWeapon = findWeaponById(weapon.getId());
        holder.binding.weaponIv.setImageResource(apiWeapon.getIcon());
        holder.binding.weapon.setText(apiWeapon.getTitle());
        holder.binding.bestWeapon.setVisibility(weapon.isBest() ? View.VISIBLE : View.GONE);
        holder.binding.kills.setText(weapon.getKills());
        holder.binding.kills.setTextColor(Color.parseColor(weapon.isBest() ? "#EFCE4A" : "#FFFFFF"));
    }


    /**
     * Each holder keeps its generated view binding so the bind methods reach child views through
     * fields without lookups; the binding's root becomes the item view.
     */
    static final class HeaderHolder extends RecyclerView.ViewHolder {

        final ItemStataCsgoHeaderBinding binding;

        HeaderHolder(@NonNull ItemStataCsgoHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class TabsHolder extends RecyclerView.ViewHolder {

        final ItemStataCsgoTabsBinding binding;

        TabsHolder(@NonNull ItemStataCsgoTabsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class LastMatchHolder extends RecyclerView.ViewHolder {

        final ItemStataCsgoLastMatchBinding binding;

        LastMatchHolder(@NonNull ItemStataCsgoLastMatchBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class ThreeTitlesHolder extends RecyclerView.ViewHolder {

        final ItemStataCsgoThreeTitlesBinding binding;

        ThreeTitlesHolder(@NonNull ItemStataCsgoThreeTitlesBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class LastMatchFavWeaponHolder extends RecyclerView.ViewHolder {

        final ItemStataCsgoLastMatchFavWeaponBinding binding;

        LastMatchFavWeaponHolder(@NonNull ItemStataCsgoLastMatchFavWeaponBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * No binding is kept, because the divider has nothing to bind.
     */
    static final class DividerHolder extends RecyclerView.ViewHolder {

        DividerHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    static final class MvpHolder extends RecyclerView.ViewHolder {

        final ItemStataCsgoMvpBinding binding;

        MvpHolder(@NonNull ItemStataCsgoMvpBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class MapHolder extends RecyclerView.ViewHolder {

        final ItemStataCsgoMapBinding binding;

        MapHolder(@NonNull ItemStataCsgoMapBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class TwoTitlesHolder extends RecyclerView.ViewHolder {

        final ItemStataCsgoTwoTitlesBinding binding;

        TwoTitlesHolder(@NonNull ItemStataCsgoTwoTitlesBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class WeaponHolder extends RecyclerView.ViewHolder {

        final ItemStataCsgoWeaponBinding binding;

        WeaponHolder(@NonNull ItemStataCsgoWeaponBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
