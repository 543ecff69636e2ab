/*
 * Shows a page of per-game stats whose cards appear one at a time and then expand one by one,
 * after which the page reports that its time is up. populateStats starts two independent chains on
 * the handler H. The first moves entries from the shared stats list into the adapter with
 * shrinking delays. The second starts at 1.5 s and, each second, expands the first collapsed card
 * and scrolls to it. When a pass of expandNext finds nothing collapsed, it schedules
 * notifyScreenTimeExpired one second later.
 */
package com.evnonia.plink.screens.login.analyzing;

import android.content.Context;
import android.os.Message;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.AchievementImage;
import com.evnonia.plink.content.GameDataItem;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.socket.GameStatsMessage;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.databinding.ItemAnalyzingStatsBinding;
import com.evnonia.plink.databinding.PageAnalyzingStatsBinding;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.screens.onboarding.SpeedyLinearLayoutManager;
import com.evnonia.plink.screens.stata.Utils;
import com.evnonia.plink.utils.SpannableBuilder;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.webrtc.WeakMainLooperHandler;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.FadeInUpAnimator;

public class StatsHolder extends PageHolder {

    /**
     * Drives every timed step of the page; each step arrives as a message handled in
     * H.handleMessage.
     */
    final H handler;

    final PageAnalyzingStatsBinding binding;
    final StatsAdapter statsAdapter;
    final Context context;
    final GameSystem system;

    /**
     * The caller's list, which is also the queue the populate chain drains: handleStatsAdded
     * appends to it and H removes from its head, so it ends empty once every entry is shown.
     */
    final List<GameStatsMessage> stats;

    public StatsHolder(PageAnalyzingStatsBinding binding, GameSystem system, List<GameStatsMessage> stats) {
        super(Page.stats, binding.getRoot());
        this.binding = binding;
        context = binding.getRoot().getContext();
        this.system = system;
        this.stats = stats;

        handler = new H(this);

        // Starts with no items; onStatsPopulated adds cards one by one, so the item animator plays
        // its fade-in for each.
        statsAdapter = new StatsAdapter(system, new ArrayList<>(0));

        SpeedyLinearLayoutManager layoutManager = new SpeedyLinearLayoutManager(context);
        layoutManager.setMillisecondsPerInch(100);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(statsAdapter);

        FadeInUpAnimator itemAnimator = new FadeInUpAnimator();
        itemAnimator.setAddDuration(250);
        binding.recyclerView.setItemAnimator(itemAnimator);

        // The title is built with its highlight substring coloured in the accent colour from
        // getTextAccentColor.
        binding.title.setText(new SpannableBuilder()
                .append(context.getString(R.string.plink_analyzed_your_stats),
                        context.getString(R.string.plink_analyzed_your_stats_highlight), new ForegroundColorSpan(getTextAccentColor()))
                .create());
    }

    private int getTextAccentColor() {
        // XBOX uses a fixed ARGB value instead of its colour resource; the adapter's card strokes
        // still use system.getColor() for every system.
        if (system == GameSystem.XBOX) {
            return 0xFF29CC6A;
        }
        return ContextCompat.getColor(context, system.getColor());
    }

    public void populateStats() {
        // Populating starts after 500 ms and expanding after 1500 ms. Populate delays shrink (500,
        // 400, 320, 256, 204 ms), so cards arrive at 500, 900, 1220, 1476 and 1680 ms, and
        // expansion can begin while cards are still arriving.
        handler.populateStats(500, stats);
        handler.expandAllAsync(1500);
    }

    /**
     * Appends to the list the populate chain drains. An entry added before that list empties is
     * shown; one added after is not, because the chain has already stopped.
     */
    public void handleStatsAdded(GameStatsMessage s) {
        stats.add(s);
    }

    /**
     * Expands the first collapsed card, rebinds it and scrolls to it, then returns true so H
     * schedules another pass in a second. When every current card is expanded, or there are none
     * yet, it returns false and schedules the time-expired message instead. That ends the chain
     * even if more cards arrive later.
     */
    private boolean expandNext() {
        List<Item> items = statsAdapter.items;
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            if (!item.expanded) {
                item.expanded = true;
                statsAdapter.notifyItemChanged(i);
                binding.recyclerView.smoothScrollToPosition(i);
                return true;
            }
        }
        handler.scheduleScreenTimeExpired();
        return false;
    }

    private void onAllStatsPopulated() {
    }

    private void onStatsPopulated(GameStatsMessage stats) {
        statsAdapter.items.add(new Item(stats));
        statsAdapter.notifyItemInserted(this.statsAdapter.items.size() - 1);
    }

    private static final class H extends WeakMainLooperHandler<StatsHolder> {

        static final int WHAT_STATS_POPULATE = 0;
        static final int WHAT_EXPAND_NEXT = 1;
        static final int WHAT_TIME_EXPIRED = 2;

        H(StatsHolder context) {
            super(context);
        }

        @Override
        public void handleMessage(@NonNull StatsHolder context, @NonNull Message msg) {
            if (msg.what == WHAT_STATS_POPULATE) {
                // msg.obj is the same list object passed to populateStats, so each pass removes
                // its head in place.
                @SuppressWarnings("unchecked") List<GameStatsMessage> stats = (List<GameStatsMessage>) msg.obj;
                if (stats.size() > 0) {
                    context.onStatsPopulated(stats.remove(0));
                    // Each step waits 80% of the previous delay, cut to int: 500 → 400 → 320 → 256
                    // → 204 ms.
                    populateStats((int) (msg.arg1 * 0.8), stats);
                } else {
                    context.onAllStatsPopulated();
                }
            }
            if (msg.what == WHAT_EXPAND_NEXT) {
                // Re-arms only while expandNext found a card to expand; false means it has already
                // scheduled the time-expired message.
                if (context.expandNext()) {
                    expandAllAsync(1000);
                }
            }

            if (msg.what == WHAT_TIME_EXPIRED) {
                context.notifyScreenTimeExpired();
            }
        }

        void populateStats(int delay, List<GameStatsMessage> stats) {
            Message msg = new Message();
            msg.what = WHAT_STATS_POPULATE;
            msg.obj = stats;
            // arg1 carries this step's delay so the next step can derive its own from it.
            msg.arg1 = delay;
            sendMessageDelayed(msg, delay);
        }

        void scheduleScreenTimeExpired() {
            sendEmptyMessageDelayed(WHAT_TIME_EXPIRED, 1000);
        }

        void expandAllAsync(long delay) {
            sendEmptyMessageDelayed(WHAT_EXPAND_NEXT, delay);
        }
    }

    private static final class Item {

        final GameStatsMessage stats;
        /**
         * False on creation; expandNext sets it once, and onBindViewHolder reads it to show the
         * divider and stats rows.
         */
        boolean expanded;

        Item(GameStatsMessage stats) {
            this.stats = stats;
        }
    }

    private static final class StatsAdapter extends RecyclerView.Adapter<Holder> {

        final GameSystem system;
        final List<Item> items;

        StatsAdapter(GameSystem system, List<Item> items) {
            this.system = system;
            this.items = items;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new Holder(ItemAnalyzingStatsBinding.inflate(inflater, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Item item = items.get(position);
            GameStatsMessage stats = item.stats;
            UserGameVM game = stats.getGame();

            Context context = holder.itemView.getContext();
            int color = ContextCompat.getColor(context, system.getColor());

            holder.binding.cardView.setStrokeColor(color);

            ImageLoader.get().load(game.getPicture()).into(holder.binding.picture);

            GameSystem platform = GameSystem.getFromId(game.getPlatform());
            int platformIcon = platform != null ? UiUtil.getPlatformIcon(platform, 0) : 0;

            if (platformIcon != 0) {
                ImageLoader.get().load(game.getLogo()).resize(200, 200).centerCrop().mask(R.drawable.mask_game_with_platform).into(holder.binding.gameLogo);
                holder.binding.platform.setVisibility(View.VISIBLE);
                holder.binding.platform.setImageResource(platformIcon);
            } else {
                ImageLoader.get().load(game.getLogo()).resize(200, 200).centerCrop().into(holder.binding.gameLogo);
                holder.binding.platform.setVisibility(View.GONE);
            }

            holder.binding.gameTitle.setText(game.getName());

            // Hidden when the current score is 0 or less; the text is set either way.
            holder.binding.gamerScoreLayout.setVisibility(stats.getXboxCurrentGameScore() > 0 ? View.VISIBLE : View.GONE);
            holder.binding.gamerScore.setText(context.getString(R.string.matching_gamer_score_current_of_max,
                    Utils.formatNumber(stats.getXboxCurrentGameScore()),
                    Utils.formatNumber(stats.getXboxMaxGameScore())
            ));

            holder.binding.divider.setVisibility(item.expanded ? View.VISIBLE : View.GONE);
            holder.binding.statsLayouts.setVisibility(item.expanded ? View.VISIBLE : View.GONE);
            // Collapsed cards still get their stats rows built, only hidden.
            bindGameData(holder, stats.getStats());

        }

        /**
         * Lays out the game data items in two alternating columns: indexes 0, 2, 4 go to
         * statsLayout1 and 1, 3 go to statsLayout2. Both columns are cleared first because a
         * recycled holder still has the views from its previous binding.
         */
        void bindGameData(Holder holder, List<GameDataItem> items) {
            Context context = holder.itemView.getContext();
            ItemAnalyzingStatsBinding binding = holder.binding;

            binding.statsLayout1.removeAllViews();
            binding.statsLayout2.removeAllViews();

            LayoutInflater inflater = LayoutInflater.from(context);

            for (int i = 0; i < items.size(); i++) {
                GameDataItem item = items.get(i);
                ViewGroup layout = i % 2 == 0 ? binding.statsLayout1 : binding.statsLayout2;

                View itemView = inflater.inflate(R.layout.item_card_game_data, layout, false);

                ImageView icon = itemView.findViewById(R.id.gameDataIcon);
                TextView title = itemView.findViewById(R.id.gameDataTitle);
                TextView subtitle = itemView.findViewById(R.id.gameDataSubtitle);

                // An icon key of "image" means the value is an image URL shown as the icon; any
                // other key is looked up as an AchievementImage and the value is shown as text.
                boolean isImage = "image".equals(item.getIcon());

                title.setText(item.getTitle());

                if (isImage) {
                    ImageLoader.get().load(item.getValue()).resize(50, 50).centerCrop().into(icon);
                    // INVISIBLE rather than GONE keeps the subtitle's space in the layout.
                    subtitle.setVisibility(View.INVISIBLE);
                } else {
                    // Cancels any image load still pending for this recycled icon view from an
                    // earlier image item.
                    ImageLoader.get().cancel(icon);
                    subtitle.setVisibility(View.VISIBLE);
                    subtitle.setText(item.getValue());
                    AchievementImage image = AchievementImage.getFromId(item.getIcon());
                    if (image != null) {
                        icon.setImageResource(image.getIcon());
                    }
                }

                layout.addView(itemView);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static final class Holder extends RecyclerView.ViewHolder {

        final ItemAnalyzingStatsBinding binding;

        Holder(ItemAnalyzingStatsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
