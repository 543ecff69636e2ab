/*
 * Feeds a RecyclerView with Overwatch statistics rows: a profile card, hero stat bars with a sort
 * selector, achievements with a filter selector, and several title, header and empty-state rows.
 * Each item class in the shared list maps to a view-type constant in getItemViewType, and that
 * constant drives both holder creation and binding. Sort and filter rows report clicks through
 * OverwatchListener; changeSortType and changeFilterType then swap the selector row and rebuild
 * the rows below it in place. The public static helpers compute per-hero values, the bar maximum
 * and the sorted or filtered lists, so the same lists can be built outside the adapter.
 */
package com.evnonia.plink.screens.stata.overwatch;

import android.content.Context;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.OverwatchStats;
import com.evnonia.plink.databinding.ItemStataOverwatchAchievementBinding;
import com.evnonia.plink.databinding.ItemStataOverwatchNoHeroesBinding;
import com.evnonia.plink.databinding.ItemStataOverwatchProfileBinding;
import com.evnonia.plink.databinding.ItemStataOverwatchProfileHeroBinding;
import com.evnonia.plink.databinding.ItemStataOverwatchSortFilterTypeBinding;
import com.evnonia.plink.databinding.ItemStataOverwatchStatHeaderBinding;
import com.evnonia.plink.databinding.ItemStataOverwatchStatHeroBinding;
import com.evnonia.plink.databinding.ItemStataOverwatchStatShowAllHeroesBinding;
import com.evnonia.plink.databinding.ItemStataOverwatchStatTitleAvatarBinding;
import com.evnonia.plink.databinding.ItemStataOverwatchStatTitleBinding;
import com.evnonia.plink.databinding.ItemStataOverwatchStatTitleValueBinding;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.screens.stata.Utils;
import com.evnonia.plink.screens.stata.common.AbsStataItem;
import com.evnonia.plink.screens.stata.common.AdvancedStataAdapter;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.Pair;
import com.evnonia.plink.utils.SpannableBuilder;
import com.evnonia.plink.utils.TimeUtil;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.wigets.MaskTransformation;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OverwatchStataAdapter extends AdvancedStataAdapter {

    /**
     * Row kinds known to this adapter. getItemViewType maps item classes to these ids, and the
     * create and bind switches map the ids back to holders and bind methods, so a new kind needs
     * an entry in all three places.
     */
    private static final int VTYPE_PROFILE = 1;
    private static final int VTYPE_STAT_TITLE_AVATAR = 2;
    private static final int VTYPE_STAT_SORT_TYPE = 3;
    private static final int VTYPE_STAT_HERO = 4;
    private static final int VTYPE_STAT_SHOW_ALL_HEROES = 5;
    private static final int VTYPE_STAT_TITLE = 6;
    private static final int VTYPE_STAT_HEADER = 7;
    private static final int VTYPE_STAT_TITLE_VALUE = 8;
    private static final int VTYPE_ACH_FILTER_TYPE = 9;
    private static final int VTYPE_ACHIEVEMENT = 10;
    private static final int VTYPE_NO_HEROES = 11;
    private static final int VTYPE_NO_ACHIEVEMENTS = 12;
    private static final int VTYPE_STAT_CURRENT_SEASON = 13;

    /**
     * Shared by every instance and every bind call. It comes from NumberFormat.getInstance(), so
     * the decimal separator follows the default locale at class load.
     */
    private static final DecimalFormat DECIMAL_FORMATTER = (DecimalFormat) NumberFormat.getInstance();

    static {
        // Two fixed fraction digits and no grouping: 2.5 prints as "2.50" and 1234.567 as
        // "1234.57" rather than "1,234.57".
        DECIMAL_FORMATTER.setMinimumFractionDigits(2);
        DECIMAL_FORMATTER.setMaximumFractionDigits(2);
        DECIMAL_FORMATTER.setGroupingUsed(false);
    }

    /**
     * Receives sort and filter clicks. It is read inside the click lambdas at click time, not at
     * bind time, so setListener only needs to run before the first click.
     */
    private OverwatchListener listener;

    public OverwatchStataAdapter(List<AbsStataItem> items) {
        super(items);
    }

    public void setListener(OverwatchListener listener) {
        this.listener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateAnotherViewHolder(ViewGroup parent, LayoutInflater inflater, int viewType) {
        switch (viewType) {
            case VTYPE_PROFILE:
                return new ProfileHolder(ItemStataOverwatchProfileBinding.inflate(inflater, parent, false));
            case VTYPE_STAT_TITLE_AVATAR:
                return new StatTitleAvatarHolder(ItemStataOverwatchStatTitleAvatarBinding.inflate(inflater, parent, false));
            case VTYPE_STAT_SORT_TYPE:
            case VTYPE_ACH_FILTER_TYPE:
                return new SortFilterTypeHolder(ItemStataOverwatchSortFilterTypeBinding.inflate(inflater, parent, false));
            case VTYPE_STAT_HERO:
                return new StatHeroHolder(ItemStataOverwatchStatHeroBinding.inflate(inflater, parent, false));
            case VTYPE_STAT_SHOW_ALL_HEROES:
                return new StatShowAllHeroesHolder(ItemStataOverwatchStatShowAllHeroesBinding.inflate(inflater, parent, false));
            case VTYPE_STAT_TITLE:
                return new StatTitleHolder(ItemStataOverwatchStatTitleBinding.inflate(inflater, parent, false));
            case VTYPE_STAT_HEADER:
                return new StatHeaderHolder(ItemStataOverwatchStatHeaderBinding.inflate(inflater, parent, false));
            case VTYPE_STAT_TITLE_VALUE:
                return new StatTitleValueHolder(ItemStataOverwatchStatTitleValueBinding.inflate(inflater, parent, false));
            case VTYPE_ACHIEVEMENT:
                return new AchievementHolder(ItemStataOverwatchAchievementBinding.inflate(inflater, parent, false));
            case VTYPE_NO_HEROES:
                return new NoHeroesHolder(ItemStataOverwatchNoHeroesBinding.inflate(inflater, parent, false));
            case VTYPE_NO_ACHIEVEMENTS:
                return new NoAchievementsHolder(inflater.inflate(R.layout.item_stata_overwatch_no_achievements, parent, false));
            case VTYPE_STAT_CURRENT_SEASON:
                return new StatCurrentSeasonHolder(inflater.inflate(R.layout.item_stata_overwatch_stat_current_season, parent, false));
        }
        throw new IllegalStateException();
    }

    @Override
    public int getItemViewType(int position) {
        AbsStataItem item = get(position);

        if (item instanceof OverwatchProfileItem) {
            return VTYPE_PROFILE;
        } else if (item instanceof OverwatchStatTitleAvatarItem) {
            return VTYPE_STAT_TITLE_AVATAR;
        } else if (item instanceof OverwatchStatSortTypeItem) {
            return VTYPE_STAT_SORT_TYPE;
        } else if (item instanceof OverwatchStatHeroItem) {
            return VTYPE_STAT_HERO;
        } else if (item instanceof OverwatchStatShowAllHeroesItem) {
            return VTYPE_STAT_SHOW_ALL_HEROES;
        } else if (item instanceof OverwatchStatTitleItem) {
            return VTYPE_STAT_TITLE;
        } else if (item instanceof OverwatchStatHeaderItem) {
            return VTYPE_STAT_HEADER;
        } else if (item instanceof OverwatchStatTitleValueItem) {
            return VTYPE_STAT_TITLE_VALUE;
        } else if (item instanceof OverwatchAchFilterTypeItem) {
            return VTYPE_ACH_FILTER_TYPE;
        } else if (item instanceof OverwatchAchievementItem) {
            return VTYPE_ACHIEVEMENT;
        } else if (item instanceof OverwatchNoHeroesItem) {
            return VTYPE_NO_HEROES;
        } else if (item instanceof OverwatchNoAchievementsItem) {
            return VTYPE_NO_ACHIEVEMENTS;
        } else if (item instanceof OverwatchStatCurrentSeasonItem) {
            return VTYPE_STAT_CURRENT_SEASON;
        }
        return super.getItemViewType(position);
    }

    @Override
    protected void onBindAnotherViewHolder(RecyclerView.ViewHolder holder, int position) {
        AbsStataItem item = get(position);
        switch (getItemViewType(position)) {
            case VTYPE_PROFILE:
                bindProfile((ProfileHolder)holder, (OverwatchProfileItem) item);
                break;
            case VTYPE_STAT_TITLE_AVATAR:
                bindStatTitleAvatar((StatTitleAvatarHolder)holder, (OverwatchStatTitleAvatarItem) item);
                break;
            case VTYPE_STAT_SORT_TYPE:
                bindStatSortType((SortFilterTypeHolder)holder, (OverwatchStatSortTypeItem) item);
                break;
            case VTYPE_STAT_HERO:
                bindStatHero((StatHeroHolder)holder, (OverwatchStatHeroItem) item);
                break;
            case VTYPE_STAT_SHOW_ALL_HEROES:
                bindStatShowAllHeroes((StatShowAllHeroesHolder)holder);
                break;
            case VTYPE_STAT_TITLE:
                bindStatTitle((StatTitleHolder)holder, (OverwatchStatTitleItem) item);
                break;
            case VTYPE_STAT_HEADER:
                bindStatHeader((StatHeaderHolder)holder, (OverwatchStatHeaderItem) item);
                break;
            case VTYPE_STAT_TITLE_VALUE:
                bindStatTitleValue((StatTitleValueHolder)holder, (OverwatchStatTitleValueItem) item);
                break;
            case VTYPE_ACH_FILTER_TYPE:
                bindAchFilterType((SortFilterTypeHolder)holder, (OverwatchAchFilterTypeItem) item);
                break;
            case VTYPE_ACHIEVEMENT:
                bindAchievement((AchievementHolder)holder, (OverwatchAchievementItem) item);
                break;
            case VTYPE_NO_HEROES:
                bindNoHeroes((NoHeroesHolder)holder, (OverwatchNoHeroesItem) item);
                break;
        }
    }

    /**
     * Fills the profile card from one OverwatchStats: avatar, name, wins, endorsement and level
     * icons, one rating row per rating, the top hero for each mode, and the level.
     */
    private void bindProfile(ProfileHolder holder, OverwatchProfileItem item) {
        OverwatchStats stat = item.getStat();
        Context context = holder.itemView.getContext();

        PicassoInstance.get().load(stat.icon).into(holder.binding.avatar);

        holder.binding.username.setText(stat.name);

        // The wins number is formatted once and then used both inside the localized sentence and
        // as the substring to tint with opaque light grey (0xFFF2F2F2).
        String wins = Utils.formatNumber(stat.gamesWon);
        holder.binding.wins.setText(new SpannableBuilder()
                .append(context.getString(R.string.overwatch_wins_with_count, wins), wins, new ForegroundColorSpan(0xFFF2F2F2))
                .create());

        PicassoInstance.get().load(stat.endorsementLevelIcon).into(holder.binding.endorsementLevelIcon);
        PicassoInstance.get().load(stat.levelIcon).into(holder.binding.levelIcon);

        // Holders are reused, so rating rows from the previous bind must be cleared before
        // inflating new ones. Without this, rows would pile up on each rebind.
        holder.binding.ratingsLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        // A null ratings list is treated as empty, leaving the layout with no rows.
        for (OverwatchStats.Rating rating : OtherUtils.listEmptyIfNull(stat.ratings)) {
            View view = inflater.inflate(R.layout.item_overwatch_rating, holder.binding.ratingsLayout, false);
            holder.binding.ratingsLayout.addView(view);

            ImageView icon1View = view.findViewById(R.id.icon1);
            ImageView icon2View = view.findViewById(R.id.icon2);
            TextView valueView = view.findViewById(R.id.value);

            PicassoInstance.get().load(rating.roleIcon).into(icon1View);
            PicassoInstance.get().load(rating.skillIcon).into(icon2View);
            // Zero or negative ratings show an em dash instead of the number. For example, a
            // rating of 0 displays "—" and 2450 displays "2450".
            if (rating.rating > 0) {
                valueView.setText(String.valueOf(rating.rating));
            } else {
                valueView.setText("—");
            }
        }

        // The two mode-hero blocks are bound only when topHeroesInModes is present. Quick play and
        // competitive each pass their own flag so the mode label differs.
        if (stat.topHeroesInModes != null) {
            bindProfileHero(holder.binding.quickPlayHero, stat.topHeroesInModes.quickPlay, true);
            bindProfileHero(holder.binding.competitiveHero, stat.topHeroesInModes.competitive, false);
        }

        holder.binding.level.setText(String.valueOf(stat.level));
    }

    private void bindStatTitleAvatar(StatTitleAvatarHolder holder, OverwatchStatTitleAvatarItem item) {
        holder.binding.title.setText(item.getTitle());
        holder.binding.username.setText(item.getUsername());
        // Decodes the avatar at 200×200 pixels and crops it from the centre, regardless of the
        // view's size.
        PicassoInstance.get().load(item.getAvatar()).resize(200, 200).centerCrop().into(holder.binding.avatar);
    }

    private void bindStatSortType(SortFilterTypeHolder holder, OverwatchStatSortTypeItem item) {
        OverwatchStatSortType type = item.getType();
        // Captures the item's own type and mode flag, so a click always reports the selector's
        // current values to the listener.
        holder.binding.type.setOnClickListener(v -> listener.onSortTypeClicked(type, item.isQuickPlay()));
        holder.binding.type.setText(type.getTitle());
    }


    /**
     * Draws one hero bar. The portrait is resized to 56×64 dp and masked with the
     * bg_overwatch_hero shape. The label text comes from getValueStr for the item's sort type.
     */
    private void bindStatHero(StatHeroHolder holder, OverwatchStatHeroItem item) {
        Context context = holder.itemView.getContext();
        OverwatchStats.Hero hero = item.getHero();

        int heightPx = ViewUtils.dpToPx(context, 64);
        int widthPx  = ViewUtils.dpToPx(context, 56);

        PicassoInstance.get()
                .load(hero.image)
                .resize(widthPx, heightPx)
                .transform(new MaskTransformation(context, R.drawable.bg_overwatch_hero))
                .into(holder.binding.avatar);

        holder.binding.name.setText(hero.name);
        holder.binding.value.setText(getValueStr(hero, item.getSortType()));
        // The colour cycles every five rows: a position of 7 gives 7 % 5 = 2, which selects
        // overwatch_hero_2.
        holder.binding.progress.setColor(ContextCompat.getColor(context, getStatHeroColor(item.getPosition() % 5)));
        // The bar fill is value divided by the list maximum. For example, 30 with a maximum of 120
        // fills 0.25. getMaxValue never returns less than 1, so this division does not divide by
        // zero.
        holder.binding.progress.setProgress((float) (item.getValue() / item.getMaxValue()));
    }

    private void bindStatShowAllHeroes(StatShowAllHeroesHolder holder) {
        // The logo and the background both expand the list, so a tap on either part of the row
        // works.
        holder.binding.logo.setOnClickListener(v -> showAllHeroes());
        holder.binding.background.setOnClickListener(v -> showAllHeroes());
    }

    /**
     * Replaces the visible hero rows and the show-all row with a bar for every hero the sort
     * selector holds. The new bars are inserted directly below the selector, using its current
     * sort type. If the list has no sort selector, nothing changes.
     */
    private void showAllHeroes() {
        Pair<Integer, OverwatchStatSortTypeItem> pair = getFirstItemOfType(OverwatchStatSortTypeItem.class);
        if (pair != null) {
            OverwatchStatSortTypeItem item = pair.getSecond();
            List<OverwatchStats.Hero> heroes = item.getAllHeroes();
            OverwatchStatSortType type = item.getType();
            removeItemsOfType(OverwatchStatHeroItem.class);
            removeItemsOfType(OverwatchStatShowAllHeroesItem.class);
            double maxValue = getMaxValue(heroes, type);
            addItems(pair.getFirst() + 1, getHeroesList(heroes, maxValue, type));
        }
    }

    private void bindStatTitle(StatTitleHolder holder, OverwatchStatTitleItem item) {
        holder.binding.title.setText(item.getTitle());
    }

    private void bindStatHeader(StatHeaderHolder holder, OverwatchStatHeaderItem item) {
        holder.binding.header.setText(item.getText());
        // Only the start-side drawable is set. The zeros clear the other three sides.
        holder.binding.header.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
    }

    private void bindStatTitleValue(StatTitleValueHolder holder, OverwatchStatTitleValueItem item) {
        holder.binding.title.setText(item.getTitle());
        holder.binding.value.setText(item.getValue());
    }

    private void bindAchFilterType(SortFilterTypeHolder holder, OverwatchAchFilterTypeItem item) {
        OverwatchAchievementType type = item.getType();
        // Captures the achievement type at bind time and passes it to the listener on click.
        holder.binding.type.setOnClickListener(v -> listener.onFilterTypeClicked(type));
        holder.binding.type.setText(type.getTitle());
    }

    private void bindAchievement(AchievementHolder holder, OverwatchAchievementItem item) {
        OverwatchStats.Earned achiv = item.getAchievement();
        holder.binding.title.setText(achiv.title);
        holder.binding.description.setText(achiv.desc);
        PicassoInstance.get().load(achiv.image).into(holder.binding.image);
    }

    private void bindNoHeroes(NoHeroesHolder holder, OverwatchNoHeroesItem item) {
        // Picks between two texts: one for the user's own stats and one for another user's stats.
        holder.binding.description.setText(item.isMyStat() ? R.string.overwatch_no_heroes_description : R.string.overwatch_user_no_heroes_description);
    }

    /**
     * Fills one profile mode block. A null hero, or a hero without a name, shows the no_data text
     * and the Overwatch logo. The role icon is cleared when the hero is null.
     */
    private void bindProfileHero(ItemStataOverwatchProfileHeroBinding binding, OverwatchStats.Hero hero, boolean isQuickPlay) {
        binding.name.setText(isQuickPlay ? R.string.overwatch_quick_play_mode : R.string.overwatch_competitive_mode);
        binding.type.setImageResource(hero == null ? 0 : getHeroTypeImage(hero.className));
        String name = hero == null ? null : hero.name;
        if (OtherUtils.nonEmpty(name)) {
            binding.hero.setText(name);
            // Reached only when the name is non-empty, which implies the hero is not null here.
            PicassoInstance.get().load(hero.imagePortrait).into(binding.avatar);
        } else {
            binding.hero.setText(R.string.no_data);
            PicassoInstance.get().load(R.drawable.bg_overwatch_logo).into(binding.avatar);
        }
    }

    /**
     * Maps a role string to its icon, matching case-sensitively. Null, empty or unknown roles
     * return 0, which clears the ImageView.
     */
    private int getHeroTypeImage(String type) {
        if (OtherUtils.nonEmpty(type)) {
            switch (type) {
                case "tank":
                    return R.drawable.ic_overwatch_tank;
                case "damage":
                    return R.drawable.ic_overwatch_damage;
                case "support":
                    return R.drawable.ic_overwatch_support;
            }
        }
        return 0;
    }

    /**
     * Switches the hero list to a new sort type. It replaces the selector item with one that
     * carries the new type and mode but the same hero list, removes the hero bars, and inserts
     * bars re-sorted by the new type below the selector. The show-all row is not touched.
     */
    public void changeSortType(OverwatchStatSortType type, boolean isQuickPlay) {
        Pair<Integer, OverwatchStatSortTypeItem> pair = getFirstItemOfType(OverwatchStatSortTypeItem.class);
        if (pair != null) {
            int position = pair.getFirst();
            OverwatchStatSortTypeItem item = pair.getSecond();
            // Selecting the type that is already active changes nothing. The mode flag is not
            // compared.
            if (item.getType().equals(type)) {
                return;
            }
            List<OverwatchStats.Hero> heroes = item.getAllHeroes();
            set(position, new OverwatchStatSortTypeItem(type, isQuickPlay, heroes));
            // The number of hero rows removed is kept and passed to OtherUtils.safeSublist along
            // with the re-sorted list. This ties the rows inserted after the switch to the rows
            // shown before it.
            int count = removeItemsOfType(OverwatchStatHeroItem.class);
            // The bar maximum is recomputed for the new type, because each sort type measures a
            // different field.
            double maxValue = getMaxValue(heroes, type);
            addItems(position + 1, OtherUtils.safeSublist(getHeroesList(heroes, maxValue, type), count));
        }
    }

    /**
     * Switches the achievement filter. It replaces the selector with one holding the new type and
     * the full achievement list, removes every achievement row and any empty-state row, then
     * inserts the filtered rows or a single empty-state row below the selector.
     */
    public void changeFilterType(OverwatchAchievementType type) {
        Pair<Integer, OverwatchAchFilterTypeItem> pair = getFirstItemOfType(OverwatchAchFilterTypeItem.class);
        if (pair != null) {
            int position = pair.getFirst();
            OverwatchAchFilterTypeItem item = pair.getSecond();
            // Re-selecting the active filter returns early, so the rows are not rebuilt.
            if (item.getType().equals(type)) {
                return;
            }
            List<OverwatchStats.Earned> achievements = item.getAllAchivs();
            set(position, new OverwatchAchFilterTypeItem(type, achievements));
            // Both kinds of rows are removed so that switching between an empty and a non-empty
            // result never leaves a stale row behind.
            removeItemsOfType(OverwatchAchievementItem.class);
            removeItemsOfType(OverwatchNoAchievementsItem.class);
            List<OverwatchAchievementItem> filteredList = getFilteredAchievements(achievements, type);
            if (OtherUtils.nonEmpty(filteredList)) {
                addItems(position + 1, filteredList);
            } else {
                addItems(position + 1, Collections.singletonList(new OverwatchNoAchievementsItem()));
            }
        }
    }

    /**
     * Formats the field that matches the sort type. Accuracy gets a "%" suffix, eliminations per
     * life uses two decimals (for example 1.5 becomes "1.50"), best multi-kill prints as a plain
     * number, and any other type shows time played as a duration.
     */
    private String getValueStr(OverwatchStats.Hero hero, OverwatchStatSortType type) {
        switch (type) {
            case ACCURACY:
                return hero.weaponAccuracy + "%";
            case ELIMINATIONS_PER_LIFE:
                return DECIMAL_FORMATTER.format(hero.eliminationsPerLife);
            case BEST_MULTI_KILL:
                return String.valueOf(hero.multiKillBest);
            default:
                return TimeUtil.getDurationString(hero.timePlayedInSeconds);
        }
    }

    /**
     * Keeps every achievement for ALL; otherwise keeps those whose type string equals the enum
     * constant's name, ignoring case. Input order is preserved, and an empty result is returned as
     * an empty list.
     */
    public static List<OverwatchAchievementItem> getFilteredAchievements(List<OverwatchStats.Earned> list, OverwatchAchievementType type) {
        List<OverwatchAchievementItem> items = new ArrayList<>(list.size());
        for (OverwatchStats.Earned earned : list) {
            if (type.equals(OverwatchAchievementType.ALL) || type.name().equalsIgnoreCase(earned.type)) {
                items.add(new OverwatchAchievementItem(earned));
            }
        }
        return items;
    }

    /**
     * Wraps each hero in a bar item holding its value and the shared maximum, then orders the
     * items by value, highest first. Each item gets its index in the input list before the sort.
     */
    public static List<OverwatchStatHeroItem> getHeroesList(List<OverwatchStats.Hero> heroes, double maxValue, OverwatchStatSortType sortType) {
        List<OverwatchStatHeroItem> items = new ArrayList<>(heroes.size());
        for (int i = 0; i < heroes.size(); i++) {
            OverwatchStats.Hero hero = heroes.get(i);
            items.add(new OverwatchStatHeroItem(i, hero, sortType, getValue(hero, sortType), maxValue));
        }
        // The comparator scales both values by 100 and truncates the difference to int. For
        // example, values 12.345 and 12.341 differ by 0.4 after scaling, which truncates to 0, so
        // they compare as equal.
        Collections.sort(items, (o1, o2) -> (int) (o2.getValue() * 100 - o1.getValue() * 100));
        return items;
    }

    /**
     * The maximum starts at 1, so an empty list gives 1. If every value is below 1, such as
     * eliminations per life of 0.8, the maximum stays 1 and that bar fills to 0.8.
     */
    public static double getMaxValue(List<OverwatchStats.Hero> heroes, OverwatchStatSortType sortType) {
        double maxValue = 1;
        for (OverwatchStats.Hero hero : heroes) {
            double value = getValue(hero, sortType);
            if (maxValue < value) {
                maxValue = value;
            }
        }
        return maxValue;
    }

    /**
     * Reads the numeric field that a sort type ranks by. Any type other than the three named ones
     * falls back to seconds played. getValueStr and this method must stay in step so that the
     * label matches the bar.
     */
    public static double getValue(OverwatchStats.Hero hero, OverwatchStatSortType sortType) {
        switch (sortType) {
            case ACCURACY:
                return hero.weaponAccuracy;
            case ELIMINATIONS_PER_LIFE:
                return hero.eliminationsPerLife;
            case BEST_MULTI_KILL:
                return hero.multiKillBest;
            default:
                return hero.timePlayedInSeconds;
        }
    }

    /**
     * Picks a colour for a remainder from 0 to 4. Remainder 0 and any value outside that range
     * both use overwatch_hero_5.
     */
    private int getStatHeroColor(int number) {
        switch (number) {
            case 0: return R.color.overwatch_hero_5;
            case 1: return R.color.overwatch_hero_1;
            case 2: return R.color.overwatch_hero_2;
            case 3: return R.color.overwatch_hero_3;
            case 4: return R.color.overwatch_hero_4;
        }
        return R.color.overwatch_hero_5;
    }

    /**
     * Implemented by the screen hosting the list. It receives the tapped selector's type, and for
     * sorting also the play mode the selector was built for.
     */
    public interface OverwatchListener {
        void onSortTypeClicked(OverwatchStatSortType type, boolean isQuickPlay);
        void onFilterTypeClicked(OverwatchAchievementType type);
    }

    /**
     * Each holder keeps the binding it was created with, so bind methods can reach child views
     * without lookups.
     */
    static final class ProfileHolder extends RecyclerView.ViewHolder {

        final ItemStataOverwatchProfileBinding binding;

        ProfileHolder(ItemStataOverwatchProfileBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class StatTitleAvatarHolder extends RecyclerView.ViewHolder {

        final ItemStataOverwatchStatTitleAvatarBinding binding;

        StatTitleAvatarHolder(ItemStataOverwatchStatTitleAvatarBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class SortFilterTypeHolder extends RecyclerView.ViewHolder {

        final ItemStataOverwatchSortFilterTypeBinding binding;

        SortFilterTypeHolder(ItemStataOverwatchSortFilterTypeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class StatHeroHolder extends RecyclerView.ViewHolder {

        final ItemStataOverwatchStatHeroBinding binding;

        StatHeroHolder(ItemStataOverwatchStatHeroBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class StatShowAllHeroesHolder extends RecyclerView.ViewHolder {

        final ItemStataOverwatchStatShowAllHeroesBinding binding;

        StatShowAllHeroesHolder(ItemStataOverwatchStatShowAllHeroesBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class StatTitleHolder extends RecyclerView.ViewHolder {

        final ItemStataOverwatchStatTitleBinding binding;

        StatTitleHolder(ItemStataOverwatchStatTitleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class StatHeaderHolder extends RecyclerView.ViewHolder {

        final ItemStataOverwatchStatHeaderBinding binding;

        StatHeaderHolder(ItemStataOverwatchStatHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class StatTitleValueHolder extends RecyclerView.ViewHolder {

        final ItemStataOverwatchStatTitleValueBinding binding;

        StatTitleValueHolder(ItemStataOverwatchStatTitleValueBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class AchievementHolder extends RecyclerView.ViewHolder {

        final ItemStataOverwatchAchievementBinding binding;

        AchievementHolder(ItemStataOverwatchAchievementBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class NoHeroesHolder extends RecyclerView.ViewHolder {

        final ItemStataOverwatchNoHeroesBinding binding;

        NoHeroesHolder(ItemStataOverwatchNoHeroesBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Built from a plain inflated view with no binding, since nothing in this row is set during
     * binding.
     */
    static final class NoAchievementsHolder extends RecyclerView.ViewHolder {
        NoAchievementsHolder(View view) {
            super(view);
        }
    }

    static final class StatCurrentSeasonHolder extends RecyclerView.ViewHolder {
        StatCurrentSeasonHolder(View view) {
            super(view);
        }
    }
}
