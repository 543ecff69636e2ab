/*
 * Feeds a RecyclerView from a list of Item rows, each subclass fixing an integer view type when it
 * is constructed. getItemViewType reads that type, onCreateViewHolder maps it to a layout, and
 * onBindViewHolder casts the item back to its subclass and fills the layout by view id. The holder
 * keeps no view references, so every bind looks its views up again through find. Rows with a
 * variable number of children clear their container and rebuild it on every bind, because a
 * recycled view still holds the children of the item it showed before. The one outward event is a
 * tap on a most played character, passed to an optional listener.
 */
package com.evnonia.plink.screens.stata.genshin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.api.model.GenshinStatistics;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.screens.stata.Utils;
import com.evnonia.plink.utils.ViewUtils;

import java.util.List;

/**
 * Rows of the summary and spiral abyss tabs of the Genshin Impact statistics.
 */
public class GenshinStatisticsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types shared by the Item subclasses and both switches below. Each value must stay
     * distinct. A type missing from onCreateViewHolder throws there, while one missing from
     * onBindViewHolder leaves the inflated layout unfilled.
     */
    private static final int VTYPE_EMPTY = 1;
    private static final int VTYPE_HEADER = 2;
    private static final int VTYPE_MOST_PLAYED_AVATARS = 3;
    private static final int VTYPE_WORLD_EXPLORATION_HEADER = 4;
    private static final int VTYPE_WORLD_EXPLORATION = 5;
    private static final int VTYPE_OPENED_CHESTS = 6;
    private static final int VTYPE_SUMMARY = 7;
    private static final int VTYPE_FLOOR = 8;

    /**
     * Held by reference, not copied, so a caller that changes this list must then tell the
     * adapter, for example through setItems. It must not be null, since getItemCount and
     * getItemViewType call it directly.
     */
    private List<Item> items;
    /**
     * Stays null until setActionListener is called. The tap handlers read this field when the tap
     * happens, so a listener set or replaced after binding still receives the taps.
     */
    private ActionListener actionListener;

    public GenshinStatisticsAdapter(List<Item> items) {
        this.items = items;
    }

    /**
     * The list is kept by reference and every row is rebound.
     */
    public void setItems(List<Item> items) {
        this.items = items;
        // Tells RecyclerView that anything may have changed, so every visible row is rebound, with
        // no item animations.
        notifyDataSetChanged();
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null element in the list throws here, before any holder is made for it.
        return items.get(position).viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Taking the inflater from the parent's context gives the inflated rows the parent's
        // theme.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VTYPE_EMPTY:
                // Passing the parent with attachToRoot false builds the root's layout params for
                // the RecyclerView but leaves adding the view to RecyclerView itself.
                return new Holder(inflater.inflate(R.layout.item_genshin_empty, parent, false));
            case VTYPE_HEADER:
                return new Holder(inflater.inflate(R.layout.item_genshin_header, parent, false));
            case VTYPE_MOST_PLAYED_AVATARS:
                return new Holder(inflater.inflate(R.layout.item_genshin_most_played, parent, false));
            case VTYPE_WORLD_EXPLORATION_HEADER:
                return new Holder(inflater.inflate(R.layout.item_genshin_world_exploration_header, parent, false));
            case VTYPE_WORLD_EXPLORATION:
                return new Holder(inflater.inflate(R.layout.item_genshin_world_exploration, parent, false));
            case VTYPE_OPENED_CHESTS:
                return new Holder(inflater.inflate(R.layout.item_genshin_opened_chests, parent, false));
            case VTYPE_SUMMARY:
                return new Holder(inflater.inflate(R.layout.item_genshin_abyss_summary, parent, false));
            case VTYPE_FLOOR:
                return new Holder(inflater.inflate(R.layout.item_genshin_floor, parent, false));
            default:
                // Reached only for a viewType that no case lists, which means an Item subclass was
                // given a type that has no layout here.
                throw new IllegalStateException();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The viewType of this row picks the case below, and the cast in that case must match the
        // subclass that set the type.
        Item item = items.get(position);
        View view = holder.itemView;
        switch (item.viewType) {
            case VTYPE_EMPTY:
                // The explicit type argument is needed because a chained call gives find no target
                // type, so V would fall back to View, which has no setText.
                this.<TextView>find(view, R.id.text).setText(((EmptyItem) item).text);
                break;
            case VTYPE_HEADER:
                bindHeader(view, (HeaderItem) item);
                break;
            case VTYPE_MOST_PLAYED_AVATARS:
                bindMostPlayedAvatars(view, (MostPlayedAvatarsItem) item);
                break;
            case VTYPE_WORLD_EXPLORATION_HEADER:
                WorldExplorationHeaderItem header = (WorldExplorationHeaderItem) item;
                // The domain count goes through Utils.formatNumber, while the spiral abyss
                // progress is a ready string shown as it comes.
                this.<GenshinCounterView>find(view, R.id.domains).setText(Utils.formatNumber(header.domainNumber));
                this.<GenshinCounterView>find(view, R.id.spiralAbyss).setText(header.spiralAbyss);
                break;
            case VTYPE_WORLD_EXPLORATION:
                bindWorldExploration(view, ((WorldExplorationItem) item).worldExploration);
                break;
            case VTYPE_OPENED_CHESTS:
                // All four chest counters come from one Stats object and are formatted the same
                // way as the header counters.
                GenshinStatistics.Stats stats = ((OpenedChestsItem) item).stats;
                this.<GenshinCounterView>find(view, R.id.luxuriousChests).setText(Utils.formatNumber(stats.luxuriousChestNumber));
                this.<GenshinCounterView>find(view, R.id.preciousChests).setText(Utils.formatNumber(stats.preciousChestNumber));
                this.<GenshinCounterView>find(view, R.id.exquisiteChests).setText(Utils.formatNumber(stats.exquisiteChestNumber));
                this.<GenshinCounterView>find(view, R.id.commonChests).setText(Utils.formatNumber(stats.commonChestNumber));
                break;
            case VTYPE_SUMMARY:
                bindSummary(view, ((SummaryItem) item).spiralAbyss);
                break;
            case VTYPE_FLOOR:
                bindFloor(view, ((FloorItem) item).floor);
                break;
        }
    }

    private void bindHeader(View view, HeaderItem item) {
        Context context = view.getContext();
        // The avatar image is rounded. Here find takes its target type from the parameter of into.
        ImageLoader.get().load(item.avatar).round().into(find(view, R.id.avatar));
        this.<TextView>find(view, R.id.name).setText(item.username);
        // Builds one line from two formatted strings joined by a middle dot: the uid text, then "
        // · ", then the level text.
        this.<TextView>find(view, R.id.description).setText(context.getString(R.string.genshin_stats_uid, item.userId)
                + " · " + context.getString(R.string.genshin_stats_lvl, item.level));

        // The counters show only when the statistics came with the profile.
        GenshinStatistics.Stats stats = item.stats;
        // Visibility is set on every bind, both ways, so a recycled header that was hidden for a
        // profile without statistics shows its counters again when the next item has them.
        find(view, R.id.countersLayout).setVisibility(stats == null ? View.GONE : View.VISIBLE);
        if (stats != null) {
            this.<GenshinCounterView>find(view, R.id.activeDays).setText(Utils.formatNumber(stats.activeDayNumber));
            this.<GenshinCounterView>find(view, R.id.achievements).setText(Utils.formatNumber(stats.achievementNumber));
            this.<GenshinCounterView>find(view, R.id.characters).setText(Utils.formatNumber(stats.avatarNumber));
            this.<GenshinCounterView>find(view, R.id.waypoints).setText(Utils.formatNumber(stats.wayPointNumber));
            this.<GenshinCounterView>find(view, R.id.anemoculus).setText(Utils.formatNumber(stats.anemoculusNumber));
            this.<GenshinCounterView>find(view, R.id.geoculus).setText(Utils.formatNumber(stats.geoculusNumber));
        }
    }

    /**
     * One avatar view per character; a tap hands the character to the action listener.
     */
    private void bindMostPlayedAvatars(View view, MostPlayedAvatarsItem item) {
        Context context = view.getContext();
        LinearLayout layout = find(view, R.id.avatarsLayout);
        // Clearing first is needed because a recycled row keeps the avatar views of its previous
        // item. Without it, avatars would pile up on each rebind.
        layout.removeAllViews();
        // The list is iterated without a null check, so this row must be built with a non-null
        // list. An empty list leaves the layout empty.
        for (GenshinStatistics.Avatar avatar : item.avatars) {
            GenshinAvatarView avatarView = new GenshinAvatarView(context);
            avatarView.setNameText(avatar.name);
            avatarView.setDescriptionText(context.getString(R.string.genshin_stats_lvl, avatar.level));
            avatarView.setRarity(avatar.rarity);
            ImageLoader.get().load(avatar.image).into(avatarView.getImageView());
            // The lambda captures this avatar, so each view reports its own character. The
            // listener field is read at tap time, and a null listener makes the tap do nothing.
            avatarView.setOnClickListener(v -> {
                if (actionListener != null) {
                    actionListener.onAvatarClick(avatar);
                }
            });
            layout.addView(avatarView);
        }
    }

    private void bindWorldExploration(View view, GenshinStatistics.WorldExploration worldExploration) {
        Context context = view.getContext();
        ImageLoader.get().load(worldExploration.icon).into(find(view, R.id.icon));
        this.<TextView>find(view, R.id.name).setText(worldExploration.name);
        // Utils.formatPercents receives the context along with the percentage, so the text can be
        // built from resources.
        this.<TextView>find(view, R.id.value).setText(Utils.formatPercents(context, worldExploration.explorationPercentage));
        TextView level = find(view, R.id.level);
        // Regions without reputation come with level 0 and show no level.
        level.setVisibility(worldExploration.level > 0 ? View.VISIBLE : View.GONE);
        // The level text is set even when the view is gone, so the row is fully bound whichever
        // way the visibility went.
        level.setText(context.getString(R.string.genshin_stats_lvl, worldExploration.level));
    }

    private void bindSummary(View view, GenshinStatistics.SpiralAbyss abyss) {
        Context context = view.getContext();
        // The deepest floor comes as a string and is set unformatted, unlike the two counters
        // below.
        this.<GenshinCounterView>find(view, R.id.maxFloor).setText(abyss.maxFloor);
        this.<GenshinCounterView>find(view, R.id.totalStars).setText(Utils.formatNumber(abyss.totalStar));
        this.<GenshinCounterView>find(view, R.id.totalBattles).setText(Utils.formatNumber(abyss.totalBattleTimes));

        // Each record has its own GenshinAvatarView in the layout. bindRecord titles that view
        // with the given string resource and hides it when the record is missing, so the five
        // calls do not depend on one another.
        bindRecord(find(view, R.id.strongestSingleStrike), R.string.genshin_stats_strongest_single_strike, abyss.strongestSingleStrike);
        bindRecord(find(view, R.id.mostDefeats), R.string.genshin_stats_most_defeats, abyss.mostDefeats);
        bindRecord(find(view, R.id.mostDamageTaken), R.string.genshin_stats_most_damage_taken, abyss.mostDamageTaken);
        bindRecord(find(view, R.id.elementalBurstsUnleashed), R.string.genshin_stats_elemental_bursts_unleashed, abyss.elementalBurstsUnleashed);
        bindRecord(find(view, R.id.elementalSkillsCast), R.string.genshin_stats_elemental_skills_cast, abyss.elementalSkillsCast);

        LinearLayout layout = find(view, R.id.mostPlayedLayout);
        // Cleared before the null check, so a null list leaves the section empty instead of
        // showing the characters of a previously bound season.
        layout.removeAllViews();
        if (abyss.mostPlayedChars != null) {
            for (GenshinStatistics.MostPlayedChar character : abyss.mostPlayedChars) {
                GenshinAvatarView avatarView = new GenshinAvatarView(context);
                // These avatars get only a rarity and an image, with no name or description text.
                avatarView.setRarity(character.rarity);
                ImageLoader.get().load(character.avatarIcon).into(avatarView.getImageView());
                layout.addView(avatarView);
            }
        }
    }

    /**
     * A record without statistics is hidden.
     */
    private void bindRecord(GenshinAvatarView view, @StringRes int title, GenshinStatistics.IconifiedValue record) {
        // A record counts only when it exists and its haveStats flag is set. A record with
        // haveStats false is hidden even if its value is filled.
        boolean present = record != null && record.haveStats;
        // Visibility is set before the early return, so a recycled view that showed a record
        // before is hidden again.
        view.setVisibility(present ? View.VISIBLE : View.GONE);
        if (!present) {
            return;
        }
        view.setNameText(view.getContext().getString(title));
        // The value goes through the same number formatting as the other counters.
        view.setDescriptionText(Utils.formatNumber(record.value));
        view.setRarity(record.rarity);
        ImageLoader.get().load(record.avatarIcon).into(view.getImageView());
    }

    /**
     * The floor's stars, then one line per chamber with its stars and the characters of each of
     * its battles.
     */
    private void bindFloor(View view, GenshinStatistics.Floor floor) {
        Context context = view.getContext();
        this.<TextView>find(view, R.id.title).setText(context.getString(R.string.genshin_stats_floor, floor.index));
        this.<TextView>find(view, R.id.stars).setText(context.getString(R.string.genshin_stats_stars, floor.star, floor.maxStar));

        LinearLayout layout = find(view, R.id.levelsLayout);
        // Cleared first for the same reason as the other rebuilt rows: a recycled floor view still
        // holds the chambers of its previous floor.
        layout.removeAllViews();
        // With no levels, only the title and the star count of the floor remain.
        if (floor.levels == null) {
            return;
        }
        // Both sizes are converted once per bind and reused for every icon. The margin also serves
        // as the corner radius of each icon.
        int iconSize = ViewUtils.dpToPx(context, 40);
        int margin = ViewUtils.dpToPx(context, 4);
        for (GenshinStatistics.Level level : floor.levels) {
            TextView chamber = new TextView(context);
            // Each chamber is one plain TextView: the chamber text, two spaces, then its stars out
            // of the maximum, built with the same stars string as the floor.
            chamber.setText(context.getString(R.string.genshin_stats_chamber, level.index)
                    + "  " + context.getString(R.string.genshin_stats_stars, level.star, level.maxStar));
            layout.addView(chamber);
            // A chamber without battles shows only its line, and the loop moves on to the next
            // chamber.
            if (level.battles == null) {
                continue;
            }
            for (GenshinStatistics.Battle battle : level.battles) {
                // One horizontal row per battle. The row is added even when its avatars are null,
                // and it then holds no icons.
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                if (battle.avatars != null) {
                    for (GenshinStatistics.Avatar2 avatar : battle.avatars) {
                        ImageView icon = new ImageView(context);
                        // Every icon is a fixed square of iconSize with the margin on all four
                        // sides. A battle with four avatars therefore spans four icon widths plus
                        // eight margins.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconSize, iconSize);
                        params.setMargins(margin, margin, margin, margin);
                        row.addView(icon, params);
                        // The image is resized to the icon size, and its corners are rounded by
                        // the margin value.
                        ImageLoader.get().load(avatar.icon).roundCorners(margin).resize(iconSize, iconSize).into(icon);
                    }
                }
                layout.addView(row);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V find(View view, int id) {
        // The cast is unchecked. A view of another type fails with ClassCastException where the
        // caller uses the result, and an id that is missing from the row gives null.
        return (V) view.findViewById(id);
    }

    @Override
    public int getItemCount() {
        // Reads the same list as getItemViewType, so it must not be null either.
        return items.size();
    }

    /**
     * Keeps no view references. RecyclerView needs a holder, and the bind methods look views up
     * themselves.
     */
    private static final class Holder extends RecyclerView.ViewHolder {

        Holder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Called when a most played character is tapped.
     */
    public interface ActionListener {
        void onAvatarClick(GenshinStatistics.Avatar item);
    }

    /**
     * The base type for every row. Its subclass fixes viewType, which selects the layout and the
     * bind method.
     */
    public static abstract class Item {

        /**
         * Package-private and final, so the adapter reads it directly and a row keeps its layout
         * for its whole life.
         */
        final int viewType;

        /**
         * Protected, so only subclasses choose the type. Each one passes one of the VTYPE
         * constants.
         */
        protected Item(int viewType) {
            this.viewType = viewType;
        }
    }

    public static final class EmptyItem extends Item {

        /**
         * A string resource id that the TextView resolves when the row is bound.
         */
        private final @StringRes int text;

        public EmptyItem(@StringRes int text) {
            super(VTYPE_EMPTY);
            this.text = text;
        }
    }

    /**
     * The profile: name, avatar, id, adventure rank and, when present, its counters.
     */
    public static final class HeaderItem extends Item {

        private final String username;
        private final String avatar;
        /**
         * Passed unchanged into the uid string resource.
         */
        private final String userId;
        private final int level;
        /**
         * May be null, and the header then hides its counters layout.
         */
        private final GenshinStatistics.Stats stats;

        public HeaderItem(String username, String avatar, String userId, int level, GenshinStatistics.Stats stats) {
            super(VTYPE_HEADER);
            this.username = username;
            this.avatar = avatar;
            this.userId = userId;
            this.level = level;
            this.stats = stats;
        }
    }

    public static final class MostPlayedAvatarsItem extends Item {

        /**
         * Must not be null, since bindMostPlayedAvatars iterates it without a check.
         */
        private final List<GenshinStatistics.Avatar> avatars;

        public MostPlayedAvatarsItem(List<GenshinStatistics.Avatar> avatars) {
            super(VTYPE_MOST_PLAYED_AVATARS);
            this.avatars = avatars;
        }
    }

    public static final class WorldExplorationHeaderItem extends Item {

        private final int domainNumber;
        /**
         * Shown as given in the spiral abyss counter, with no number formatting.
         */
        private final String spiralAbyss;

        public WorldExplorationHeaderItem(int domainNumber, String spiralAbyss) {
            super(VTYPE_WORLD_EXPLORATION_HEADER);
            this.domainNumber = domainNumber;
            this.spiralAbyss = spiralAbyss;
        }
    }

    public static final class WorldExplorationItem extends Item {

        private final GenshinStatistics.WorldExploration worldExploration;

        public WorldExplorationItem(GenshinStatistics.WorldExploration worldExploration) {
            super(VTYPE_WORLD_EXPLORATION);
            this.worldExploration = worldExploration;
        }
    }

    public static final class OpenedChestsItem extends Item {

        /**
         * Must not be null, because its four chest counts are read on every bind.
         */
        private final GenshinStatistics.Stats stats;

        public OpenedChestsItem(GenshinStatistics.Stats stats) {
            super(VTYPE_OPENED_CHESTS);
            this.stats = stats;
        }
    }

    /**
     * The spiral abyss of this season: deepest floor, stars, battles, records and most played
     * characters.
     */
    public static final class SummaryItem extends Item {

        /**
         * Must not be null, because bindSummary reads its fields directly. Its record fields and
         * its list of most played characters may each be null.
         */
        private final GenshinStatistics.SpiralAbyss spiralAbyss;

        public SummaryItem(GenshinStatistics.SpiralAbyss spiralAbyss) {
            super(VTYPE_SUMMARY);
            this.spiralAbyss = spiralAbyss;
        }
    }

    public static final class FloorItem extends Item {

        /**
         * Must not be null, but its list of levels and each level's list of battles may be null.
         */
        private final GenshinStatistics.Floor floor;

        public FloorItem(GenshinStatistics.Floor floor) {
            super(VTYPE_FLOOR);
            this.floor = floor;
        }
    }
}
