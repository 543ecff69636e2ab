/*
 * Shows the analyzed-games page: game cards and an optional "and N more" row are added to a
 * RecyclerView one at a time, each after a shorter wait than the last. GamesHandler drives the
 * sequence on the main looper. Each message moves one pending item into the adapter's list and
 * reschedules itself. After the last item, it smooth-scrolls to the end and polls every 250 ms
 * until the list can no longer scroll down. Two seconds after that, the page tells its observers
 * its screen time has expired. displayGameCount sets the title separately, tinted with the
 * platform's accent color.
 */
package com.evnonia.plink.screens.login.analyzing;

import android.content.Context;
import android.os.Message;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.AddedGame;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.databinding.ItemAnalyzingGameBinding;
import com.evnonia.plink.databinding.ItemAnalyzingGamesMoreBinding;
import com.evnonia.plink.databinding.PageAnalyzingGamesBinding;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.screens.onboarding.SpeedyLinearLayoutManager;
import com.evnonia.plink.screens.stata.Utils;
import com.evnonia.plink.utils.SpannableBuilder;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.webrtc.WeakMainLooperHandler;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.FadeInUpAnimator;

public class GamesHolder extends PageHolder {

    /**
     * The adapter's item list starts empty and only grows through onGamesPopulated, so the page
     * shows nothing until the handler starts delivering items.
     */
    final PageAnalyzingGamesBinding binding;
    final GameSystem system;
    final GamesHandler handler;
    final GamesAdapter gamesAdapter;
    final Context context;

    public GamesHolder(PageAnalyzingGamesBinding binding, GameSystem system) {
        super(Page.games, binding.getRoot());
        this.binding = binding;
        this.system = system;
        handler = new GamesHandler(this);
        gamesAdapter = new GamesAdapter(system, new ArrayList<>(0));
        context = binding.getRoot().getContext();

        SpeedyLinearLayoutManager layoutManager = new SpeedyLinearLayoutManager(context);
        // The value is passed to SpeedyLinearLayoutManager, which is used by the
        // smoothScrollToPosition call in onAllGamesPopulated.
        layoutManager.setMillisecondsPerInch(500);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(gamesAdapter);
        // FadeInUpAnimator animates each notifyItemInserted call, so every item that arrives fades
        // in over 250 ms.
        FadeInUpAnimator animator = new FadeInUpAnimator();
        animator.setAddDuration(250);
        binding.recyclerView.setItemAnimator(animator);
    }

    /**
     * Adds one item per game, plus a trailing "more" item when totalGames exceeds the game
     * count. For example, 120 with 5 games gives 5 game items and "and 115 more". Nothing is shown
     * until the first message fires.
     */
    public void populateGames(int totalGames, List<AddedGame> games) {
        List<Item> itemList = new ArrayList<>();
        for (AddedGame game : games) {
            itemList.add(new GameItem(game));
        }
        if (totalGames > games.size()) {
            itemList.add(new MoreItem(totalGames - games.size()));
        }
        // The same mutable list travels through every message and is emptied one item per message,
        // so it must not be reused by the caller.
        handler.populateGames(1000, itemList);
    }

    private static final int SCROLL_DIRECTION_DOWN = 1;

    /**
     * Returns true while the list can still scroll down, which tells the handler to poll again.
     * Once the bottom is reached, it schedules the expiration and returns false, which ends the
     * polling.
     */
    private boolean checkScrollEnd() {
        if (binding.recyclerView.canScrollVertically(SCROLL_DIRECTION_DOWN)) {
            return true;
        }
        handler.scheduleScreenTimeExpired();
        return false;
    }

    private void onAllGamesPopulated() {
        // Targets the last adapter position so the final item, often the "more" row, scrolls into
        // view before the end checks begin.
        binding.recyclerView.smoothScrollToPosition(gamesAdapter.getItemCount() - 1);
        handler.scheduleEndScrollCkecking();
    }

    private void onGamesPopulated(Item item) {
        // The item is appended to the adapter's backing list and announced at its new last index,
        // so the animator treats it as an insertion rather than a full refresh.
        gamesAdapter.items.add(item);
        gamesAdapter.notifyItemInserted(gamesAdapter.items.size() - 1);
    }


    /**
     * Message codes 0, 1 and 2 mean: deliver the next item, poll for the scroll end, and report
     * that the screen time has expired.
     */
    private static final class GamesHandler extends WeakMainLooperHandler<GamesHolder> {

        final static int WHAT_GAMES_POPULATE = 0;
        final static int WHAT_CHECK_SCROLL_END = 1;
        final static int WHAT_TIME_EXPIRED = 2;

        GamesHandler(GamesHolder instance) {
            super(instance);
        }

        void scheduleEndScrollCkecking() {
            sendEmptyMessageDelayed(WHAT_CHECK_SCROLL_END, 250);
        }

        void scheduleScreenTimeExpired() {
            sendEmptyMessageDelayed(WHAT_TIME_EXPIRED, 2000);
        }

        void populateGames(int delay, List<Item> restItems) {
            Message msg = new Message();
            msg.what = WHAT_GAMES_POPULATE;
            msg.obj = restItems;
            // arg1 carries the current delay so the next message can derive a shorter one from it.
            msg.arg1 = delay;
            sendMessageDelayed(msg, delay);
        }

        @Override
        public void handleMessage(GamesHolder instance, Message msg) {
            if (msg.what == WHAT_GAMES_POPULATE) {
                List<Item> restItems = (List<Item>) msg.obj;

                if (restItems.size() > 0) {
                    instance.onGamesPopulated(restItems.remove(0));
                    // Each step waits 80% of the previous step, truncated to an int: 1000, 800,
                    // 640, 512, 409 ms and so on. With n items there are n+1 messages, and the
                    // last one finds the list empty.
                    populateGames((int) (msg.arg1 * .8), restItems);
                } else {
                    instance.onAllGamesPopulated();

                }
            }

            if (msg.what == WHAT_CHECK_SCROLL_END) {
                // Polling repeats every 250 ms until checkScrollEnd reports the bottom.
                if (instance.checkScrollEnd()) {
                    scheduleEndScrollCkecking();
                }
            }
            if ( msg.what == WHAT_TIME_EXPIRED) {
                instance.notifyScreenTimeExpired();
            }

        }
    }

    public void displayGameCount(int gamesCount) {
        // The plural form is chosen by gamesCount, and the same number is also passed as the
        // format argument.
        String howMuch = context.getResources().getQuantityString(R.plurals.games_count, gamesCount, gamesCount);

        int color = getTextAccentColor();
        // The count text is passed to SpannableBuilder together with a ForegroundColorSpan in the
        // accent color, alongside the full title string that contains it.
        binding.title.setText(new SpannableBuilder()
                .append(context.getString(R.string.plink_analyzed_your_x_games, howMuch), howMuch,
                        new ForegroundColorSpan(color))
                .create()
        );
    }

    private int getTextAccentColor() {
        int color;
        // XBOX uses a fixed ARGB literal. Every other system resolves its own color resource
        // through ContextCompat.
        if (system == GameSystem.XBOX) {
            color = 0xFF29CC6A;
        } else {
            color = ContextCompat.getColor(context, system.getColor());
        }
        return color;
    }



    /**
     * The items list is shared with GamesHolder, which appends to it directly. View types 1 and 2
     * select the game card or the "more" row.
     */
    public final static class GamesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        final static int VTYPE_GAME = 1;
        final static int VTYPE_MORE = 2;

        final GameSystem system;
        final List<Item> items;

        public GamesAdapter(GameSystem system, List<Item> items) {
            this.system = system;
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int vtype) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            switch (vtype) {
                case VTYPE_GAME:
                    return new GameHolder(ItemAnalyzingGameBinding.inflate(inflater, viewGroup, false));
                case VTYPE_MORE:
                    return new MoreGameHolder(ItemAnalyzingGamesMoreBinding.inflate(inflater, viewGroup, false));
            }
            // Only VTYPE_GAME and VTYPE_MORE are handled; any other view type throws.
            throw new IllegalStateException();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int itemIndex) {
            Item item = items.get(itemIndex);
            // The casts hold because getItemViewType returns the same viewType, so RecyclerView
            // creates the matching holder class for each position.
            switch (item.viewType) {
                case VTYPE_GAME:
                    bindGame((GameHolder) holder, (GameItem)item);
                    break;
                case VTYPE_MORE:
                    bindMoreGames((MoreGameHolder) holder, (MoreItem)item);
                    break;
            }
        }

        private void bindMoreGames(MoreGameHolder holder, MoreItem item) {
            // The remaining count from MoreItem is formatted and inserted into the "and x more"
            // string.
            String moreCount = Utils.formatNumber(item.moreCount);
            Context context = holder.itemView.getContext();
            holder.binding.text.setText(context.getString(R.string.and_x_more, moreCount));
        }


        void bindGame(GameHolder holder, GameItem item) {
            AddedGame game = item.game;
            Context context = holder.itemView.getContext();

            // The card stroke uses the adapter's system, not the game's own platform.
            int color = ContextCompat.getColor(context, system.getColor());

            holder.binding.cardView.setStrokeColor(color);

            ImageLoader.get().load(game.getBackground()).into(holder.binding.picture);

            @DrawableRes
            int platform = 0;

            // When the platform id maps to a known GameSystem and that system has a non-zero icon,
            // the logo is masked and a platform badge is shown. Otherwise the logo is unmasked and
            // the badge is hidden.
            GameSystem gameSystem = GameSystem.getFromId(game.getPlatform());
            if (gameSystem != null) {
                platform = UiUtil.getPlatformIcon(gameSystem, 0);
            }

            if (platform != 0) {
                ImageLoader.get().load(game.getLogo())
                        .resize(200, 200)
                        .centerCrop()
                        .mask(R.drawable.mask_game_with_platform)
                        .into(holder.binding.gameLogo);

                holder.binding.platform.setVisibility(View.VISIBLE);
                holder.binding.platform.setImageResource(platform);
            } else {
                ImageLoader.get().load(game.getLogo())
                        .resize(200, 200)
                        .centerCrop()
                        .into(holder.binding.gameLogo);
                holder.binding.platform.setVisibility(View.GONE);
            }

            holder.binding.gameTitle.setText(game.getName());
            // The gamer-score row is shown only when the current score is positive, but its text
            // is set either way, so recycled views always carry current values.
            holder.binding.gamerScoreLayout.setVisibility(
                    game.getXboxCurrentGameScore() > 0 ? View.VISIBLE : View.GONE
            );

            holder.binding.gamerScore.setText( context.getString(
                    R.string.matching_gamer_score_current_of_max,
                    Utils.formatNumber(game.getXboxCurrentGameScore()),
                    Utils.formatNumber(game.getXboxMaxGameScore())
            ));
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).viewType;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }


    public static final class GameHolder extends RecyclerView.ViewHolder {
        final ItemAnalyzingGameBinding binding;

        public GameHolder(ItemAnalyzingGameBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private static final class MoreGameHolder extends RecyclerView.ViewHolder {
        final ItemAnalyzingGamesMoreBinding binding;

        MoreGameHolder(ItemAnalyzingGamesMoreBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }


    /**
     * viewType is fixed by each subclass's constructor: VTYPE_GAME for GameItem and VTYPE_MORE for
     * MoreItem.
     */
    private static class Item {
        final int viewType;

        Item(int viewType) {
            this.viewType = viewType;
        }
    }

    private static final class MoreItem extends Item {
        final int moreCount;
        MoreItem(int moreCount) {
            super(GamesAdapter.VTYPE_MORE);
            this.moreCount = moreCount;
        }
    }

    private static final class GameItem extends Item {
        final AddedGame game;

        GameItem(AddedGame game) {
            super(GamesAdapter.VTYPE_GAME);
            this.game = game;
        }
    }

}
