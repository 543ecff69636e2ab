/*
 * Fills a RecyclerView with one user's statistics for a game: a header with the user and game,
 * totals, playtime clock charts (the user alone or compared with another user), an achievements
 * preview, block titles and a horizontal teammates strip. getItemViewType maps each item class to
 * a view type. Playtime items switch to a shared empty-message type when no seconds are recorded,
 * and unknown items go to the superclass. onCreateAnotherViewHolder and onBindAnotherViewHolder
 * dispatch on those types to the holders and bind methods below. Hourly playtime becomes ClockView
 * hours shifted into the device time zone, and small charts are scaled up. Most clicks go out
 * through ActionListener; info bottom sheets and one toast are shown here directly.
 */
package com.evnonia.plink.screens.stata.universal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.ClockView;
import com.evnonia.plink.R;
import com.evnonia.plink.content.Contact;
import com.evnonia.plink.content.Duration;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.UnlocableAchievement;
import com.evnonia.plink.content.UserGameData;
import com.evnonia.plink.content.viewmodels.GameAchievement;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.databinding.ItemUniversalStatsHeaderBinding;
import com.evnonia.plink.databinding.ItemUniversalStatsTeammatesBinding;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.screens.ResumeHook;
import com.evnonia.plink.screens.feed.AbsPostItem;
import com.evnonia.plink.screens.feed.AbsPostsAdapter;
import com.evnonia.plink.screens.feed.IHorizontalScrollableHolder;
import com.evnonia.plink.screens.feed.PostsActionListener;
import com.evnonia.plink.screens.feed.ScrollingStateSaver;
import com.evnonia.plink.screens.stata.Utils;
import com.evnonia.plink.utils.SpannableBuilder;
import com.evnonia.plink.utils.TimeUtil;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.wigets.AvaView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class UniversalStatsAdapter extends AbsPostsAdapter {

    /**
     * Lower bound for the tallest clock bar: when the largest hour value is above zero but below
     * this, all bars are scaled so that hour reaches exactly this value.
     */
    private final static float CLOCK_THRESHOLD = 0.6f;

    /**
     * Receives the achievements, compare-selection and Android-tracking clicks from every bound
     * row; it is fixed at construction.
     */
    private final ActionListener actionListener;
    /**
     * Listener for the teammates strip. It may stay null until setTeammatesActionListener is
     * called, and it is handed to a holder only when that holder is bound.
     */
    private TeammatesAdapter.ActionListener teammatesActionListener;

    /**
     * The superclass receives the items, hooks and scroll saver. Only the stats-specific click
     * listener is kept here.
     */
    public UniversalStatsAdapter(List<AbsPostItem> items,
                                 ResumeHook resumeHook,
                                 PostsActionListener postsActionListener,
                                 ActionListener actionListener,
                                 ScrollingStateSaver scrollingStateSaver) {
        super(items, resumeHook, postsActionListener, scrollingStateSaver);
        this.actionListener = actionListener;
    }

    /**
     * View types for this screen's item classes. The empty-playtime type is shared by compare and
     * own-playtime items.
     */
    private final static int VTYPE_HEADER = 1;
    private final static int VTYPE_TOTAL = 2;
    private final static int VTYPE_COMPARE_PLAYTIME = 3;
    private final static int VTYPE_PLAYTIME_EMPTY = 4;
    private final static int VTYPE_ACHIEVEMENTS = 5;
    private final static int VTYPE_MY_PLAYTIME = 6;
    private final static int VTYPE_BLOCK_HEADER = 7;
    private final static int VTYPE_MY_TEAMMATES = 8;

    /**
     * Header and teammates rows use view binding, and the other rows inflate a layout and look up
     * views in the holder. The teammates holder also gets the inherited scrollingStateSaver so its
     * horizontal scroll can be saved and restored.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateAnotherViewHolder(final LayoutInflater inflater, final ViewGroup parent, int viewType) {
        switch (viewType) {
            case VTYPE_HEADER: return new HeaderHolder(ItemUniversalStatsHeaderBinding.inflate(inflater, parent, false));
            case VTYPE_TOTAL: return new TotalHolder(inflater.inflate(R.layout.item_universal_stats_total, parent, false));
            case VTYPE_COMPARE_PLAYTIME: return new PlaytimeCompareHolder(inflater.inflate(R.layout.item_universal_stats_playtime_compare, parent, false));
            case VTYPE_PLAYTIME_EMPTY: return new PlaytimeEmptyHolder(inflater.inflate(R.layout.item_universal_stats_playtime_empty, parent, false));
            case VTYPE_ACHIEVEMENTS: return new AchievementsHolder(inflater.inflate(R.layout.item_universal_stats_achievements, parent, false));
            case VTYPE_MY_PLAYTIME: return new MyPlaytimeHolder(inflater.inflate(R.layout.item_universal_stats_my_playtime, parent, false));
            case VTYPE_BLOCK_HEADER: return new BlockHeaderHolder(inflater.inflate(R.layout.item_universal_stats_block_header, parent, false));
            case VTYPE_MY_TEAMMATES: return new MyTeammatesHolder(ItemUniversalStatsTeammatesBinding.inflate(inflater, parent, false), scrollingStateSaver);
            // Reached only for a type this method does not list; getItemViewType returns such
            // types only through the superclass.
            default: throw new IllegalStateException();
        }
    }

    /**
     * The result depends on the item's data as well as its class. The same PlaytimeCompareItem can
     * map to the chart type or the empty type as its totals change.
     */
    @Override
    public int getItemViewType(int position) {
        final AbsPostItem item = get(position);
        if (item instanceof StatsHeaderItem) return VTYPE_HEADER;
        if (item instanceof TotalInfoItem) return VTYPE_TOTAL;
        if (item instanceof PlaytimeCompareItem) {
            final PlaytimeCompareItem comparedItem = (PlaytimeCompareItem) item;
            // The comparison chart is shown if either user has any recorded seconds. Only when
            // both totals are zero does the row become the empty message.
            if (comparedItem.getTargetData().getTotalSeconds() != 0 || comparedItem.getLocalData().getTotalSeconds() != 0) {
                return VTYPE_COMPARE_PLAYTIME;
            }
            return VTYPE_PLAYTIME_EMPTY;
        }
        if (item instanceof MyPlaytimeItem) {
            final MyPlaytimeItem myPlaytimeItem = (MyPlaytimeItem) item;
            // Own playtime needs a strictly positive total; zero falls back to the shared
            // empty-message type.
            if (myPlaytimeItem.getPlaytime().getTotalSeconds() > 0) return VTYPE_MY_PLAYTIME;
            return VTYPE_PLAYTIME_EMPTY;
        }
        if (item instanceof AchievementsItem) return VTYPE_ACHIEVEMENTS;
        if (item instanceof BlockHeaderItem) return VTYPE_BLOCK_HEADER;
        if (item instanceof MyTeammatesItem) return VTYPE_MY_TEAMMATES;
        // Items that are not stats items are left to the base post types.
        return super.getItemViewType(position);
    }

    /**
     * item is the same object the base adapter used at this position.
     */
    @Override
    protected void onBindAnotherViewHolder(RecyclerView.ViewHolder holder, int position, AbsPostItem item) {
        // The type is recomputed here rather than read from the holder. It matches the holder only
        // if the item's totals have not changed since the holder was created.
        switch (getItemViewType(position)) {
            case VTYPE_HEADER: bindStatsHeader((HeaderHolder) holder, (StatsHeaderItem) item); break;
            case VTYPE_TOTAL: bindTotal((TotalHolder) holder, (TotalInfoItem) item); break;
            case VTYPE_COMPARE_PLAYTIME: bindPlaytime((PlaytimeCompareHolder) holder, (PlaytimeCompareItem) item); break;
            // Compare and own-playtime items share this type, so the item class decides which
            // empty message to show.
            case VTYPE_PLAYTIME_EMPTY: {
                if (item instanceof MyPlaytimeItem) ((PlaytimeEmptyHolder) holder).message.setText(R.string.universal_stats_playtime_own_empty);
                else ((PlaytimeEmptyHolder) holder).message.setText(R.string.universal_stats_playtime_compare_empty);
                break;
            }
            case VTYPE_ACHIEVEMENTS: bindAchievements((AchievementsHolder) holder, (AchievementsItem) item); break;
            case VTYPE_MY_PLAYTIME: bindMyPlaytime((MyPlaytimeHolder) holder, (MyPlaytimeItem) item); break;
            case VTYPE_MY_TEAMMATES: bindMyTeammates((MyTeammatesHolder) holder, (MyTeammatesItem) item); break;
            case VTYPE_BLOCK_HEADER: ((BlockHeaderHolder) holder).title.setText(((BlockHeaderItem) item).getTitle()); break;
        }
    }

    /**
     * Set this before rows bind. Holders already bound keep whatever listener they were given.
     */
    public void setTeammatesActionListener(TeammatesAdapter.ActionListener teammatesActionListener) {
        this.teammatesActionListener = teammatesActionListener;
    }

    /**
     * Hands the item's contact list and the current teammates listener to the holder, which also
     * saves and restores scroll around the data swap.
     */
    private void bindMyTeammates(MyTeammatesHolder holder, MyTeammatesItem item) {
        holder.bind(item.teammates, teammatesActionListener);
    }

    /**
     * Fills one achievement child view. The percentage label is shown only when the percent is
     * positive and hidden otherwise, so a recycled child never keeps an old value.
     */
    private void bindAchievement(InternalAchievementHolder holder, UnlocableAchievement achievement) {
        final Context context = holder.roorView.getContext();
        final GameAchievement gameAchievement = achievement.getAchievement();

        ImageLoader.get()
                .load(gameAchievement.getImage())
                .into(holder.icon);

        holder.title.setText(gameAchievement.getName());
        holder.description.setText(gameAchievement.getDescription());
        // The cup icon is chosen by StatsUtils from the whole achievement, not only from its
        // GameAchievement data.
        holder.cup.setImageResource(StatsUtils.getCupIcon(achievement));

        if (gameAchievement.getHavePercent() > 0) {
            holder.trophy.setVisibility(View.VISIBLE);
            holder.trophy.setText(Utils.formatPercents(context, gameAchievement.getHavePercent()));
        } else {
            holder.trophy.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses the child views already in achievementLayout instead of clearing them. It inflates
     * only the missing ones and hides the surplus, so the container never shrinks.
     */
    private void bindAchievements(AchievementsHolder holder, AchievementsItem item) {
        final AchievementsList achievementsList = item.getList();
        final List<UnlocableAchievement> achievements = achievementsList.getAchievements();
        final Context context = holder.itemView.getContext();

        // Rebound on every bind, so the click always reaches the adapter's listener.
        holder.buttonViewAll.setOnClickListener(v -> actionListener.onAchievementsAllClick());
        // The unlocked/total counter is set before the empty check, so it shows even when the
        // preview list is empty.
        holder.unlocked.setText(context.getString(R.string.universal_stats_unlocked_count, achievementsList.getUnlocked(), achievementsList.getTotal()));
        // An empty preview hides the container but leaves its old children in place for the next
        // bind.
        if (achievements.isEmpty()) {
            holder.achievementLayout.setVisibility(View.GONE);
            holder.emptyView.setVisibility(View.VISIBLE);
            return;
        }

        holder.achievementLayout.setVisibility(View.VISIBLE);
        holder.emptyView.setVisibility(View.GONE);

        // Negative when the container already has more children than achievements; the loop below
        // then inflates nothing. Example: 5 children and 3 achievements give -2, so nothing is
        // added and children 3 and 4 are hidden.
        final int newAchievementsCount = achievements.size() - holder.achievementLayout.getChildCount();
        //добавляем в контейнер недостающее количество вью
        for (int i = 0; i < newAchievementsCount; i++) {
            // Inflated with the container as parent for layout params, without attaching; addView
            // attaches it below.
            final View view = LayoutInflater.from(context).inflate(R.layout.item_universal_stats_achievement, holder.achievementLayout, false);
            // The tag holds the child's view lookups. The binding loop reads it back by casting
            // each child's tag, so every child must be added this way.
            view.setTag(new InternalAchievementHolder(view));
            holder.achievementLayout.addView(view);
        }
        //перейдите по вью в контейнере и проинициализировать данными, либо скрыть
        for (int i = 0; i < holder.achievementLayout.getChildCount(); i++) {
            // getChildCount is re-read on each pass and includes views added above, so each child
            // is either bound or hidden.
            final InternalAchievementHolder achievementHolder = (InternalAchievementHolder) holder.achievementLayout.getChildAt(i).getTag();
            if (i < achievements.size()) {
                final UnlocableAchievement achievement = achievements.get(i);
                achievementHolder.roorView.setVisibility(View.VISIBLE);
                bindAchievement(achievementHolder, achievement);
            } else {
                achievementHolder.roorView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Turns per-hour playtime into clock hours, each with one entry in the given color (used for
     * both entry colors). Output order follows the iteration order of the source map.
     */
    private static List<ClockView.Hour> genateClockData(UserGameData.Playtime src, int color) {
        final TimeZone tz = TimeZone.getDefault();
        // Whole hours of offset: the zone's current offset (DST included only when in effect), in
        // ms, divided down to hours. The division truncates toward zero, so +5:30 (19,800,000 ms)
        // gives 5.
        final int offset = tz.getOffset(System.currentTimeMillis()) / 1000 / 60 / 60;

        final List<ClockView.Hour> clockData = new ArrayList<>();
        // Each key is moved by the whole-hour offset and wrapped into 0..23. With offset 5, key 22
        // becomes (22+5+24)%24 = 3; with offset -8, key 2 becomes (2-8+24)%24 = 18.
        for (Map.Entry<Integer, Double> entry : src.getHours().entrySet()) {
            final float hours = entry.getValue().floatValue();
            //сдвигаем час на смещение локального часового пояса
            final int hour = (entry.getKey() + offset + 24) % 24; //+24 на всякий пожарный если оффсет отрицательный
            clockData.add(new ClockView.Hour(hour, Collections.singletonList(new ClockView.Entry(hours, color, color))));
        }
        return clockData;
    }

    /**
     * Draws only the local user's clock in the local chart color.
     */
    private void bindMyPlaytime(MyPlaytimeHolder holder, MyPlaytimeItem item) {
        int currentColor = ContextCompat.getColor(holder.itemView.getContext(), R.color.universal_stats_chart_local_dark);
        final List<ClockView.Hour> clockData = genateClockData(item.getPlaytime(), currentColor);
        // Stays 1 unless the largest hour is positive and below CLOCK_THRESHOLD. All zeros keep 1,
        // which avoids dividing by zero.
        float partsScale = 1;
        float max = 0;
        for (ClockView.Hour hour : clockData) {
            if (hour.getParts() > max) {
                max = hour.getParts();
            }
        }
        // Example: largest hour value 0.3 gives scale 0.6 / 0.3 = 2, so that hour is drawn at 0.6
        // and every other hour doubles as well.
        if (max > 0f && max < CLOCK_THRESHOLD) {
            partsScale = CLOCK_THRESHOLD / max;
        }

        // setHours draws a single layer, unlike the layered mode used for comparison.
        holder.clockView.setHours(clockData, partsScale);
    }

    /**
     * Builds both users' clocks, one shared scale, and per-hour max, min and overlap layers. It
     * then draws one view according to the item's selection and wires the three buttons that
     * change that selection.
     */
    private void bindPlaytime(PlaytimeCompareHolder holder, PlaytimeCompareItem item) {
        final Context context = holder.itemView.getContext();
        final int targetColor = ContextCompat.getColor(context, R.color.universal_stats_chart_target_dark);
        final int currentColor = ContextCompat.getColor(context, R.color.universal_stats_chart_local_dark);
        final int bothColor = ContextCompat.getColor(context, R.color.universal_stats_chart_common);

        // Both lists come from separate maps, and the overlap loop pairs them by index. It reads
        // as many local hours as there are target hours, so the two maps must produce the same
        // hours in the same order.
        final List<ClockView.Hour> targetClockData = genateClockData(item.getTargetData(), targetColor);
        final List<ClockView.Hour> currentClockData = genateClockData(item.getLocalData(), currentColor);

        // The scale uses the larger maximum of the two users so both charts in every mode share
        // one scale. Example: target max 0.2 and local max 0.4 give 0.6 / 0.4 = 1.5.
        float partsScale = 1;
        float max = 0;
        for (ClockView.Hour hour : targetClockData) if (hour.getParts() > max) max = hour.getParts();
        for (ClockView.Hour hour : currentClockData) if (hour.getParts() > max) max = hour.getParts();
        if (max > 0f && max < CLOCK_THRESHOLD) {
            partsScale = CLOCK_THRESHOLD / max;
        }
        // для режима "все" берем для каждого часа больший и меньший час отдельными слоями,
        // а меньший из двух, перекрашенный в общий цвет, дает пересечение
        // для каждого часа складываем сумму пересечений, которая идет в общее время
        final List<ClockView.Hour> maxClockData = new ArrayList<>();
        final List<ClockView.Hour> minClockData = new ArrayList<>();
        final List<ClockView.Hour> commonColocData = new ArrayList<>();
        // Sum of the smaller value of each hour pair. Zero means the two users never share an
        // hour, which the common button reports with a toast.
        float common = 0;
        for (int i = 0; i < targetClockData.size(); i++) {
            final ClockView.Hour targetHour = targetClockData.get(i);
            final ClockView.Hour currentHour = currentClockData.get(i);
            maxClockData.add(targetHour.getParts() > currentHour.getParts() ? targetHour : currentHour);
            minClockData.add(targetHour.getParts() > currentHour.getParts() ? currentHour : targetHour);
            // The overlap for an hour is the smaller hour recolored to the common color. Example:
            // target 0.4 and local 0.25 give max = target, min = local and a common copy of 0.25.
            // On a tie the local hour is taken as the max, and the common copy comes from the
            // target.
            ClockView.Hour common_hour = targetHour.getParts() > currentHour.getParts()
                    ? currentHour.copy(bothColor, bothColor)
                    : targetHour.copy(bothColor, bothColor);
            common += common_hour.getParts();
            commonColocData.add(common_hour);
        }

        // Selection comes from the item, so after a click the listener must update the item and
        // rebind this position for the view to change.
        final PlaytimeCompareItem.Selection selection = item.getSelection();
        switch (selection) {
            case all:
                // Layer order is max, then min, then common; the overlap layer comes last in the
                // list.
                holder.clockView.setLayers(Arrays.asList(maxClockData, minClockData, commonColocData), partsScale);
                break;
            case target:
                holder.clockView.setHours(targetClockData, partsScale);
                break;
            case local:
                holder.clockView.setHours(currentClockData, partsScale);
                break;
            case common:
                holder.clockView.setHours(commonColocData, partsScale);
                break;
        }

        // Activated marks the button whose mode is shown; in the "all" mode none of the three is
        // activated.
        holder.localUserPlaytime.setActivated(selection == PlaytimeCompareItem.Selection.local);
        holder.localUserPlaytime.setText(Duration.fromMillis((long) (item.getLocalData().getTotalSeconds() * 1000)).formatPlaytime(context));
        // Tapping the active mode goes back to "all"; tapping another selects it. The position is
        // read at click time, because the bind-time position can be stale after items move.
        holder.localUserPlaytime.setOnClickListener(v -> actionListener.onCompareSelectionClick(item,
                selection == PlaytimeCompareItem.Selection.local ? PlaytimeCompareItem.Selection.all : PlaytimeCompareItem.Selection.local,
                holder.getBindingAdapterPosition()));

        holder.targetUserPlaytime.setActivated(selection == PlaytimeCompareItem.Selection.target);
        holder.targetUserPlaytime.setText(Duration.fromMillis((long) item.getTargetData().getTotalSeconds() * 1000L).formatPlaytime(context));
        holder.targetUserPlaytime.setOnClickListener(v -> actionListener.onCompareSelectionClick(item,
                selection == PlaytimeCompareItem.Selection.target ? PlaytimeCompareItem.Selection.all : PlaytimeCompareItem.Selection.target,
                holder.getBindingAdapterPosition()));

        holder.commonPlaytime.setActivated(selection == PlaytimeCompareItem.Selection.common);
        // Copied into a final local because the lambda below can only capture effectively final
        // values, and common is reassigned in the loop.
        final float commonTotal = common;
        holder.commonPlaytime.setOnClickListener(v -> {
            actionListener.onCompareSelectionClick(item,
                    selection == PlaytimeCompareItem.Selection.common ? PlaytimeCompareItem.Selection.all : PlaytimeCompareItem.Selection.common,
                    holder.getBindingAdapterPosition());
            // The toast appears only when switching into common mode and there is no overlap.
            // Leaving common mode never shows it.
            if (selection != PlaytimeCompareItem.Selection.common && commonTotal == 0.f) {
                Toast.makeText(v.getContext(), R.string.universal_stats_no_overlapping_playtime, Toast.LENGTH_LONG).show();
            }
        });

        // Both avatars show name, picture and frame; the extra argument is null for both.
        final SimpleUser localUser = item.getLocalUser();
        final SimpleUser targetUser = item.getTargetUser();

        ViewUtils.displayAvatar(holder.localUserAvatar, localUser.getName(), localUser.getAvatar(), localUser.getFrame(), null);
        ViewUtils.displayAvatar(holder.targetUserAvatar, targetUser.getName(), targetUser.getAvatar(), targetUser.getFrame(), null);
    }

    /**
     * Fills the totals block (playtime and activity with their top-percent ranks) and the Android
     * tracking block.
     */
    private void bindTotal(TotalHolder holder, TotalInfoItem item) {
        final Context context = holder.itemView.getContext();

        //первый блок
        if (!item.isTrackingAvailable()) {
            // Without tracking, the playtime value is hidden and the unavailable notice is shown
            // instead. The top-percent text below is still filled in.
            holder.playtime.setVisibility(View.GONE);
            holder.trackingUnavailable.setVisibility(View.VISIBLE);
        } else {
            holder.playtime.setVisibility(View.VISIBLE);
            holder.trackingUnavailable.setVisibility(View.GONE);
            // Total playtime is in seconds and is multiplied by a long 1000 to get milliseconds
            // for Duration.
            holder.playtime.setText(Duration.fromMillis(item.getTotalPlaytime() * 1_000l).formatPlaytime(context));
        }
        // The activity score is formatted with the shared number formatter, like the top-percent
        // values below.
        holder.activity.setText(Utils.formatNumber(item.getActivityScore()));

        // Both ranks use the same top_percent template, each with its own formatted percentage.
        holder.topActivity.setText(context.getString(R.string.top_percent, Utils.formatNumber(item.getTopActivityPercent())));
        holder.topPlaytime.setText(context.getString(R.string.top_percent, Utils.formatNumber(item.getTopPlaytimePercent())));

        // Each title opens a bottom sheet with its own title and explanation strings.
        holder.activityTitle.setOnClickListener(v -> showBottomInfo(
                v.getContext(),
                R.string.universal_stats_plink_activity,
                R.string.universal_stats_plink_activity_summary));
        holder.playtimeTitle.setOnClickListener(v -> showBottomInfo(
                v.getContext(),
                R.string.universal_stats_total_playtime,
                R.string.universal_stats_total_playtime_summary));

        //второй блок об андроид стате
        holder.mobileTrackingLayout.setVisibility(item.isShowAndroidTrackerInfo() ? View.VISIBLE : View.GONE);
        // Only the label changes with the permission state; the button below always forwards to
        // the listener.
        holder.androidTrackingStatus.setText(
                item.hasTrackingPermission() ? R.string.playtime_tracking_allowed : R.string.playtime_tracking_not_allowed
        );
        // The listener decides what the tracking button does.
        holder.buttonAndroidTracking.setOnClickListener(v -> actionListener.onAndroidTrackingClick());
    }

    /**
     * Builds a new bottom sheet on each call, with the given title and summary strings.
     */
    private void showBottomInfo(Context context, @StringRes int title, @StringRes int summary) {
        // Inflated without a parent, because the dialog takes the view as its content.
        final View view = View.inflate(context, R.layout.dialog_universal_stats_info, null);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        ((TextView) view.findViewById(R.id.summary)).setText(summary);
        // A fresh dialog is shown on every tap; earlier ones are not reused.
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.LightBlueBottomSheetDialogTheme);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
    }

    /**
     * Binds the header: game background and logo, the styled username with role icon, avatar,
     * platform icon, last-played text and the new badge.
     */
    private void bindStatsHeader(HeaderHolder holder, StatsHeaderItem item) {
        final Context context = holder.itemView.getContext();
        final SimpleUser user = item.getUser();
        final UserGameVM game = item.getGame();
        final ItemUniversalStatsHeaderBinding binding = holder.binding;

        // A null or empty picture goes to the placeholder branch.
        if (game.getPicture() != null && game.getPicture().length() > 0) {
            ImageLoader.get()
                    .load(game.getPicture())
                    .into(binding.background);
        } else {
            // Cancelling first keeps a load started for this recycled view's previous item from
            // replacing the placeholder.
            ImageLoader.get().cancel(binding.background);
            binding.background.setImageResource(R.drawable.ic_game_placeholder);
        }

        // Assumes the user always has a non-null name, because indexOf is called on it directly.
        final String username = user.getName();
        final int idx = username.indexOf("#");
        // часть после "#" выводится уменьшенной, часть до нее - жирной
        if (idx != -1) {
            // Example: for "Alex#1234", l = "Alex " and r = "#1234". The text becomes "Alex
            // #1234" with two spaces, because l already ends with a space and another is added.
            final String l = username.substring(0, idx) + " ";
            final String r = username.substring(idx);
            final SpannableStringBuilder b = new SpannableStringBuilder(l + " " + r);
            // For that example l.length() is 5 and b.length() is 11, so " #1234" is drawn at 0.7
            // size and "Alex " in bold.
            b.setSpan(new RelativeSizeSpan(0.7f), l.length(), b.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            b.setSpan(new StyleSpan(Typeface.BOLD), 0, l.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.username.setText(b, TextView.BufferType.SPANNABLE);
        } else {
            binding.username.setText(new SpannableStringBuilder(username), TextView.BufferType.SPANNABLE);
        }
        // Only the end (right in LTR) drawable is set, to the role icon. The zeros clear the other
        // three sides.
        binding.username.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                UiUtil.getUserIcon24dp(user.getSlug(), user.getRole(), 0),
                0
        );

        ViewUtils.displayAvatar(binding.avatar, user.getName(), user.getAvatar(), user.getFrame(), null);

        // The logo is loaded at 300x300, center-cropped and not rounded. With no logo the default
        // avatar is shown instead.
        if (game.getLogo() != null && game.getLogo().length() > 0) {
            ImageLoader.get()
                    .load(game.getLogo())
                    .round(false)
                    .resize(300, 300)
                    .centerCrop()
                    .into(binding.gameLogo);
        } else {
            // Same cancel-then-placeholder order as the background, for the same reason.
            ImageLoader.get().cancel(binding.gameLogo);
            binding.gameLogo.setImageResource(R.drawable.icon_default_avatar);
        }

        //ищем и применяем платформу если целостнаять
        final GameSystem gameSystem = GameSystem.getFromId(game.getPlatform());
        // The platform icon is hidden when the platform id maps to no GameSystem or when that
        // system has no icon (0).
        int platformIcon = gameSystem != null ? UiUtil.getPlatformIcon(gameSystem, 0) : 0;
        if (platformIcon != 0) {
            binding.platform.setVisibility(View.VISIBLE);
            binding.platform.setImageResource(platformIcon);
        } else {
            binding.platform.setVisibility(View.GONE);
        }

        // Without a last-played date a fixed "hasn't played" string is shown.
        if (item.getLastPlayed() != null) {
            final String dateStr = TimeUtil.getAdvancedDateTime(context, item.getLastPlayed());
            // The date is formatted once and used both inside the full sentence and as the part
            // given the white color span.
            binding.lastPlayed.setText(new SpannableBuilder()
                    .append(context.getString(R.string.universal_stats_last_played_date, dateStr), dateStr, new ForegroundColorSpan(Color.WHITE))
                    .create());
        } else {
            binding.lastPlayed.setText(R.string.universal_stats_hasnt_played_the_game);
        }

        // The badge is set both ways so a recycled header does not keep it.
        binding.isnew.setVisibility(item.isNew() ? View.VISIBLE : View.GONE);
    }

    /**
     * The header uses a generated view binding, and the bind method reads its views through it.
     */
    static final class HeaderHolder extends RecyclerView.ViewHolder {
        final ItemUniversalStatsHeaderBinding binding;

        HeaderHolder(ItemUniversalStatsHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Looks up the views once at creation; bindTotal fills them on every bind.
     */
    static final class TotalHolder extends RecyclerView.ViewHolder {
        final TextView playtime;
        final TextView topPlaytime;
        final TextView activity;
        final TextView topActivity;
        final View trackingUnavailable;
        final View playtimeTitle;
        final View activityTitle;
        //second
        final View mobileTrackingLayout;
        final TextView androidTrackingStatus;
        final View buttonAndroidTracking;

        TotalHolder(View view) {
            super(view);
            this.playtime = view.findViewById(R.id.playtime);
            this.topPlaytime = view.findViewById(R.id.topPlaytime);
            this.activity = view.findViewById(R.id.activity);
            this.topActivity = view.findViewById(R.id.topActivity);
            this.trackingUnavailable = view.findViewById(R.id.trackingUnavailable);
            this.playtimeTitle = view.findViewById(R.id.playtimeTitle);
            this.activityTitle = view.findViewById(R.id.activityTitle);
            this.mobileTrackingLayout = view.findViewById(R.id.mobileTrackingLayout);
            this.androidTrackingStatus = view.findViewById(R.id.androidTrackingStatus);
            this.buttonAndroidTracking = view.findViewById(R.id.buttonAndroidTracking);
        }
    }

    /**
     * Holds the comparison clock, the three mode buttons and both avatars.
     */
    static final class PlaytimeCompareHolder extends RecyclerView.ViewHolder  {
        final ClockView clockView;
        final TextView targetUserPlaytime;
        final AvaView targetUserAvatar;
        final View commonPlaytime;
        final TextView localUserPlaytime;
        final AvaView localUserAvatar;

        PlaytimeCompareHolder(View view) {
            super(view);
            this.clockView = view.findViewById(R.id.clockView);
            // The clock's circle fill is set once here, not per bind, because it never depends on
            // the item.
            this.clockView.setCircleFillColor(ContextCompat.getColor(view.getContext(), R.color.clock_default));
            this.targetUserPlaytime = view.findViewById(R.id.targetUserPlaytime);
            this.targetUserAvatar = view.findViewById(R.id.targetUserAvatar);
            this.commonPlaytime = view.findViewById(R.id.commonPlaytime);
            this.localUserPlaytime = view.findViewById(R.id.localUserPlaytime);
            this.localUserAvatar = view.findViewById(R.id.localUserAvatar);
        }
    }

    /**
     * achievementLayout keeps its inflated children across binds; see bindAchievements.
     */
    static final class AchievementsHolder extends RecyclerView.ViewHolder {
        final TextView unlocked;
        final ViewGroup achievementLayout;
        final View buttonViewAll;
        final View emptyView;

        AchievementsHolder(View view) {
            super(view);
            this.unlocked = view.findViewById(R.id.unlocked);
            this.achievementLayout = view.findViewById(R.id.achievementLayout);
            this.buttonViewAll = view.findViewById(R.id.buttonViewAll);
            this.emptyView = view.findViewById(R.id.emptyView);
        }
    }

    /**
     * One holder for both empty-playtime messages; the bind step picks the text.
     */
    static final class PlaytimeEmptyHolder extends RecyclerView.ViewHolder {
        final TextView message;

        PlaytimeEmptyHolder(View view) {
            super(view);
            this.message = view.findViewById(R.id.message);
        }
    }

    /**
     * Holds only the clock; the fill color is set once, as in the compare holder.
     */
    static final class MyPlaytimeHolder extends RecyclerView.ViewHolder {
        final ClockView clockView;

        MyPlaytimeHolder(View view) {
            super(view);
            clockView = view.findViewById(R.id.clockView);
            clockView.setCircleFillColor(ContextCompat.getColor(view.getContext(), R.color.clock_default));
        }
    }

    /**
     * Row that shows a block title string.
     */
    static final class BlockHeaderHolder extends RecyclerView.ViewHolder {
        final TextView title;

        BlockHeaderHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.title);
        }
    }

    /**
     * Hosts a nested horizontal list and reports its scroll state to ScrollingStateSaver under the
     * single key "teammates".
     */
    static final class MyTeammatesHolder extends RecyclerView.ViewHolder implements IHorizontalScrollableHolder {

        final TeammatesAdapter teammatesAdapter;
        final LinearLayoutManager linearLayoutManager;
        final ItemUniversalStatsTeammatesBinding binding;
        final ScrollingStateSaver scrollingStateSaver;
        /**
         * True after bind until resetBinding; getBindedKey reports the key only in that state.
         */
        boolean binded;

        MyTeammatesHolder(ItemUniversalStatsTeammatesBinding binding, ScrollingStateSaver scrollingStateSaver) {
            super(binding.getRoot());
            this.binding = binding;
            this.scrollingStateSaver = scrollingStateSaver;

            // The nested adapter starts empty and is created once per holder. Later binds only
            // swap its items and listener.
            teammatesAdapter = new TeammatesAdapter(Collections.emptyList());
            final Context context = binding.getRoot().getContext();
            linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            binding.recyclerView.setLayoutManager(linearLayoutManager);
            binding.recyclerView.setAdapter(teammatesAdapter);
        }

        /**
         * The one scroll key this holder can save and restore.
         */
        @Override
        public String[] getScrollsKeys() {
            return new String[]{"teammates"};
        }

        @Nullable
        @Override
        public String getBindedKey() {
            // Null tells the saver this holder currently has no bound content.
            return binded ? "teammates" : null;
        }

        /**
         * The saver is called before and after the data swap. binded is set between the two calls,
         * so the first call sees the holder's previous binding state.
         */
        void bind(List<Contact> items, TeammatesAdapter.ActionListener actionListener) {
            scrollingStateSaver.beforeHolderBinding(this);
            // Set before the items change so the after-binding call finds the key bound.
            binded = true;
            teammatesAdapter.setItems(items);
            teammatesAdapter.setActionListener(actionListener);
            // Runs after the new items are in place, so any restored position applies to the new
            // list.
            scrollingStateSaver.afterHolderBinding(this);
        }

        @Override
        public void resetBinding() {
            // Cleared so the saver stops treating this holder as showing the teammates strip.
            binded = false;
        }

        @Override
        public Parcelable getScrollState(String key) {
            // Only "teammates" is supported; the layout manager's own saved state is returned
            // as-is.
            if ("teammates".equals(key)) {
                return linearLayoutManager.onSaveInstanceState();
            }
            // Any other key is rejected with an exception, while applyScrollState below ignores
            // unknown keys.
            throw new IllegalStateException();
        }

        @Override
        public void applyScrollState(String key, Parcelable state) {
            // Unknown keys are silently ignored here.
            if ("teammates".equals(key)) {
                linearLayoutManager.onRestoreInstanceState(state);
            }
        }
    }

    /**
     * Stored as each achievement child's tag rather than as a ViewHolder, so child views keep
     * their lookups across binds.
     */
    private final static class InternalAchievementHolder {
        final View roorView;
        final ImageView icon;
        final TextView title;
        final TextView description;
        final TextView trophy;
        final ImageView cup;

        InternalAchievementHolder(View view) {
            // The root is kept so the parent can show or hide the whole child.
            this.roorView = view;
            this.icon = view.findViewById(R.id.icon);
            this.title = view.findViewById(R.id.title);
            this.description = view.findViewById(R.id.description);
            this.trophy = view.findViewById(R.id.trophy);
            this. cup = view.findViewById(R.id.cup);
        }
    }

    /**
     * Implemented by the screen. The adapter only reports clicks and changes no item state itself.
     */
    public interface ActionListener {
        /**
         * Fired by the achievements block's "view all" button.
         */
        void onAchievementsAllClick();
        /**
         * Gives the item, the selection to switch to, and the row's position at click time. The
         * implementation is expected to update the item and rebind that position.
         */
        void onCompareSelectionClick(PlaytimeCompareItem item, PlaytimeCompareItem.Selection selection, int position);
        /**
         * Fired by the Android tracking button in the totals block.
         */
        void onAndroidTrackingClick();
    }

    /**
     * Data item for the teammates strip. The adapter reads its list field directly.
     */
    public final static class MyTeammatesItem implements AbsPostItem {
        /**
         * Passed to the nested adapter on every bind of this row.
         */
        private final List<Contact> teammates;

        public MyTeammatesItem(List<Contact> teammates) {
            this.teammates = teammates;
        }
    }
}
