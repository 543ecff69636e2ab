/*
 * Plays an animated reveal of analyzed achievements on one page of the analyzing flow.
 * populateAchievements turns the achievements into a flat list of header, achievement and footer
 * items, rare ones first, and hands it to AchievementsHandler. The handler moves the items into
 * the adapter one at a time on the main looper, with shrinking delays. When the list runs out, the
 * RecyclerView smooth-scrolls to the bottom and the handler polls InternalOnScrollListener until
 * the scroll stops. Then a delayed message calls notifyScreenTimeExpired. destroy must run to drop
 * pending messages and the scroll listener.
 */
package com.evnonia.plink.screens.login.analyzing;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Message;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.AnalyzedAchievement;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.databinding.ItemAnalyzingAchievementBinding;
import com.evnonia.plink.databinding.ItemAnalyzingAchievementsFooterBinding;
import com.evnonia.plink.databinding.ItemAnalyzingAchievementsHeaderBinding;
import com.evnonia.plink.databinding.PageAnalyzingAchievementsBinding;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.screens.onboarding.SpeedyLinearLayoutManager;
import com.evnonia.plink.screens.stata.Utils;
import com.evnonia.plink.utils.SpannableBuilder;
import com.evnonia.plink.utils.TimeUtil;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.webrtc.WeakMainLooperHandler;
import com.evnonia.plink.wigets.ViewBindingHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.wasabeef.recyclerview.animators.FadeInUpAnimator;

public class AchievementsHolder extends PageHolder {


    /**
     * Each Item carries one of these values. getItemViewType returns it, and onCreateViewHolder
     * uses it to pick the layout to inflate.
     */
    private static final int VTYPE_HEADER = 1;
    private static final int VTYPE_ACH = 2;
    private static final int VTYPE_FOOTER = 3;


    /**
     * A positive direction asks canScrollVertically whether the list can still move toward its
     * end.
     */
    private static final int SCROLL_DIRECTION_DOWN = 1;

    private final PageAnalyzingAchievementsBinding binding;
    private final AchievementsHandler handler;
    private final Context context;
    private final GameSystem system;
    private final AchievementsAdapter achievementsAdapter;
    private final InternalOnScrollListener onScrollListener = new InternalOnScrollListener();


    /**
     * The adapter starts empty and is only filled through onAchPopulated. With the
     * FadeInUpAnimator set here, each insertion fades in over 250 ms instead of the whole list
     * appearing at once.
     */
    public AchievementsHolder(PageAnalyzingAchievementsBinding binding, GameSystem system) {
        super(Page.ach, binding.getRoot());
        this.binding = binding;
        this.system = system;
        this.context = binding.getRoot().getContext();
        this.handler = new AchievementsHandler(this);
        this.achievementsAdapter = new AchievementsAdapter(new ArrayList<>(0));
        SpeedyLinearLayoutManager lm = new SpeedyLinearLayoutManager(context);
        // Sets the pace of the smooth scroll that onAllAchievementsPopulated starts toward the
        // last item.
        lm.setMillisecondsPerInch(250);
        binding.recyclerView.setLayoutManager(lm);
        binding.recyclerView.setAdapter(achievementsAdapter);
        binding.recyclerView.addOnScrollListener(onScrollListener);
        FadeInUpAnimator anim = new FadeInUpAnimator();
        anim.setAddDuration(250);
        binding.recyclerView.setItemAnimator(anim);
    }


    /**
     * Pending populate, scroll-check and expiry messages are cleared first, so none of them reach
     * the holder after teardown.
     */
    @Override
    public void destroy() {
        handler.release();
        binding.recyclerView.removeOnScrollListener(onScrollListener);
        super.destroy();
    }

    /**
     * Xbox uses a fixed ARGB value. Every other system resolves its color resource through
     * ContextCompat.
     */
    private int getTextAccentColor() {
        if(system == GameSystem.XBOX) {
            return 0xFF29CC6A;
        } else {
            return ContextCompat.getColor(context, system.getColor());
        }
    }


    /**
     * The raw count picks the plural form, while the displayed number goes through
     * Utils.formatNumber. That count string is handed to SpannableBuilder together with the full
     * title and an accent-colored ForegroundColorSpan.
     */
    public void bindHeader(int achievementsCount) {
        String achievementsCountString = context.getResources().getQuantityString(R.plurals.achievements_count, achievementsCount,
                Utils.formatNumber(achievementsCount));
        binding.title.setText(new SpannableBuilder()
                .append(context.getString(R.string.plink_analyzed_achievements, achievementsCountString), achievementsCountString,
                        new ForegroundColorSpan(getTextAccentColor()))
                .create());
    }

    /**
     * A score of zero or less hides the whole score layout, though the text is still set.
     */
    public void bindGamerScore(int gamerScore) {
        binding.gamerScoreLayout.setVisibility(gamerScore > 0 ? View.VISIBLE : View.GONE);
        binding.gamerScore.setText(Utils.formatNumber(gamerScore));
    }


    /**
     * Example: input [common A, rare B, common C] sorts to [B, A, C], since Collections.sort is
     * stable and keeps the original order within each group. That yields Header(rare), B, Footer,
     * Header(common), A, C, Footer.
     */
    public void populateAchievements(List<AnalyzedAchievement> achievements) {
        List<Item> items = new ArrayList<>();

        List<AnalyzedAchievement> toPopulate = new ArrayList<>(achievements);
        // rare achievements go first
        Collections.sort(toPopulate, (aa1, aa2) -> Boolean.compare(aa2.isRare(), aa1.isRare()));

        // Null means no group has been opened yet, so the first achievement opens a header without
        // closing a footer.
        Boolean rarePriv = null;
        for (AnalyzedAchievement aa : toPopulate) {
            if (rarePriv == null || rarePriv != aa.isRare()) {
                if (rarePriv != null) {
                    items.add(new FooterItem());
                }
                items.add(new HeaderItem(aa.isRare()));
                rarePriv = aa.isRare();
            }
            items.add(new AchItem(aa));
        }
        // With no achievements the list stays empty. The first handler message then goes straight
        // to onAllAchievementsPopulated.
        if (items.size() > 0) {
            items.add(new FooterItem());
        }
        // The first item appears after 1000 ms. Tracing the list above: Header(rare) comes at
        // 1000, B at 0 ms after it (base 800), Footer 640 ms later, Header(common) 512 ms later,
        // and A at 0 ms after that (base 409).
        handler.populateAchievements(1000, 1000, items);
        // This caps the screen at 10 s from now. checkScrollEnd later replaces it with a 2 s
        // deadline, because scheduleScreenTimeExpired removes any pending expiry first.
        handler.scheduleScreenTimeExpired(10000);
    }


    /**
     * Returns true, meaning check again, only while the list can still scroll down and the smooth
     * scroll is settling. Any other state counts as the end and arms expiry 2 s later.
     */
    private boolean checkScrollEnd() {
        if (binding.recyclerView.canScrollVertically(SCROLL_DIRECTION_DOWN)) {
            if (onScrollListener.isSettling()) {
                return true;
            }
        }
        handler.scheduleScreenTimeExpired(2000);
        return false;
    }

    /**
     * The target is the last adapter position. Polling starts because the smooth scroll finishes
     * asynchronously.
     */
    private void onAllAchievementsPopulated() {
        binding.recyclerView.smoothScrollToPosition(achievementsAdapter.getItemCount() - 1);
        handler.scheduleEndScrollCkecking();
    }



    /**
     * Appends at the end and notifies only that position, so the item animator runs just for the
     * new row.
     */
    private void onAchPopulated(Item item) {
        this.achievementsAdapter.items.add(item);
        this.achievementsAdapter.notifyItemInserted(this.achievementsAdapter.items.size() - 1);
    }




    /**
     * Drives the timed reveal with three message kinds on the main looper. Each populate message
     * consumes the head of the shared item list and posts the next one.
     */
    private static final class AchievementsHandler extends WeakMainLooperHandler<AchievementsHolder> {

        static final int WHAT_ACH_POPULATE = 0;
        static final int WHAT_CHECK_SCROLL_END = 1;
        static final int WHAT_TIME_EXPIRED = 2;

        AchievementsHandler(AchievementsHolder holder) {
            super(holder);
        }

        /**
         * Clears every message kind this handler posts.
         */
        void release() {
            removeMessages(WHAT_ACH_POPULATE);
            removeMessages(WHAT_CHECK_SCROLL_END);
            removeMessages(WHAT_TIME_EXPIRED);
        }

        @Override
        public void handleMessage(@NonNull AchievementsHolder holder, @NonNull Message message) {
            if(message.what == WHAT_ACH_POPULATE) {
                // This is the same list built in populateAchievements. remove(0) shrinks it, and
                // the remainder is re-posted, so the list is emptied over the chain of messages.
                List<Item> l = (List<Item>) message.obj;
                if(l.size() > 0) {
                    Item item = l.remove(0);
                    holder.onAchPopulated(item);
                    // each next item appears a bit faster; a header is followed immediately
                    int sub = item instanceof HeaderItem ? 0 : (int)(message.arg1 * 0.8);
                    // After a header the next item posts with 0 delay. Otherwise the delay is 0.8
                    // of the current base, and either way the base itself shrinks by 0.8,
                    // truncated to an int.
                    populateAchievements(sub, (int)(message.arg1 * 0.8), l);
                } else {
                    holder.onAllAchievementsPopulated();
                }
            }
            if(message.what == WHAT_CHECK_SCROLL_END) {
                if(holder.checkScrollEnd()) {
                    scheduleEndScrollCkecking();
                }
            }
            if(message.what == WHAT_TIME_EXPIRED) {
                holder.notifyScreenTimeExpired();
            }
        }


        /**
         * delay is in ms. baseDelay is the base that the next step multiplies by 0.8.
         */
        void populateAchievements(int delay, int baseDelay, List<Item> items) {
            // arg1 carries the base forward, since the message object only holds the remaining
            // items.
            Message m = new Message();
            m.what = WHAT_ACH_POPULATE;
            m.obj = items;
            m.arg1 = baseDelay;
            sendMessageDelayed(m, delay);
        }

        /**
         * This keeps reposting every 250 ms for as long as checkScrollEnd returns true.
         */
        void scheduleEndScrollCkecking() {
            sendEmptyMessageDelayed(WHAT_CHECK_SCROLL_END, 250);
        }

        /**
         * Removing first keeps at most one expiry pending, so the latest call wins.
         */
        void scheduleScreenTimeExpired(long millis) {
            removeMessages(WHAT_TIME_EXPIRED);
            sendEmptyMessageDelayed(WHAT_TIME_EXPIRED, millis);
        }

    }



    /**
     * Renders the Item list by view type. Its list is filled incrementally by the holder.
     */
    private static final class AchievementsAdapter extends RecyclerView.Adapter<ViewBindingHolder<?>> {


        /**
         * The list is mutated directly by onAchPopulated, which then sends the matching insert
         * notification itself.
         */
        final List<Item> items;


        AchievementsAdapter(List<Item> items) {
            this.items = items;
        }


        /**
         * Any view type other than the three constants throws IllegalStateException.
         */
        @NonNull
        @Override
        public ViewBindingHolder<?> onCreateViewHolder(@NonNull ViewGroup viewGroup, int vt) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            switch (vt) {
                case VTYPE_HEADER:
                    return new ViewBindingHolder<>(ItemAnalyzingAchievementsHeaderBinding.inflate(inflater, viewGroup, false));
                case VTYPE_ACH:
                    return new ViewBindingHolder<>(ItemAnalyzingAchievementBinding.inflate(inflater, viewGroup, false));
                case VTYPE_FOOTER:
                    return new ViewBindingHolder<>(ItemAnalyzingAchievementsFooterBinding.inflate(inflater, viewGroup, false));
                default:
                    throw new IllegalStateException();
            }
        }


        /**
         * Footers have no data, so they are only inflated and never bound.
         */
        @Override
        public void onBindViewHolder(@NonNull ViewBindingHolder<?> vbh, int i) {
            Item item = items.get(i);
            switch (item.viewType) {
                case VTYPE_HEADER:
                    bindHeader((ItemAnalyzingAchievementsHeaderBinding) vbh.binding, (HeaderItem)item);
                    break;
                case VTYPE_ACH:
                    bindAchievent((ItemAnalyzingAchievementBinding) vbh.binding, (AchItem) item);
                    break;
                case VTYPE_FOOTER:
                    break;
            }
        }

        /**
         * Rare and common headers differ in text, leading icon and background tint. The tint
         * values match the card tints used in bindAchievent.
         */
        void bindHeader(ItemAnalyzingAchievementsHeaderBinding binding, HeaderItem headerItem) {
            binding.title.setText(headerItem.rare ? R.string.achievements_recent_rare : R.string.achievements_recent_common);
            binding.title.setCompoundDrawablesRelativeWithIntrinsicBounds(headerItem.rare ? R.drawable.ic_achievents_rare_white_24dp : R.drawable.ic_achievents_common_white_24dp, 0, 0, 0);
            binding.title.setBackgroundTintList(ColorStateList.valueOf(headerItem.rare ? 0xFF1D3E91 : 0xFF78B441));
        }

        /**
         * Views are recycled, so each optional part (date, gamer score, game logo) is explicitly
         * shown or hidden on every bind. Otherwise a value from an earlier item could stay
         * visible.
         */
        void bindAchievent(ItemAnalyzingAchievementBinding binding, AchItem item) {
            AnalyzedAchievement achievement = item.achievement;
            Context context = binding.getRoot().getContext();
            ImageLoader.get().load(achievement.getIcon())
                    .resize(216,120)
                    .centerCrop()
                    .roundCorners(ViewUtils.dpToPx(context, 4))
                    .into(binding.icon);
            binding.title.setText(achievement.getName());
            binding.description.setText(achievement.getDescription());
            if (achievement.getDate() != null) {
                binding.datetime.setVisibility(View.VISIBLE);
                binding.datetime.setText(TimeUtil.getAdvancedDateTime(context, achievement.getDate()));
            } else {
                binding.datetime.setVisibility(View.GONE);
            }
            if (achievement.getGamerScore() > 0) {
                binding.gamerScore.setText(Utils.formatNumber(achievement.getGamerScore()));
                binding.gamerScore.setVisibility(View.VISIBLE);
            } else {
                binding.gamerScore.setVisibility(View.GONE);
            }
            if (achievement.getGameLogo() != null && achievement.getGameLogo().length() > 0) {
                binding.gameLogo.setVisibility(View.VISIBLE);
                ImageLoader.get().load(achievement.getGameLogo())
                        .resize(100,100)
                        .centerCrop()
                        .roundCorners(ViewUtils.dpToPx(context,2))
                        .into(binding.gameLogo);
            } else {
                // Cancels any load still aimed at this recycled view before hiding it, so an older
                // logo doesn't arrive later.
                ImageLoader.get().cancel(binding.gameLogo);
                binding.gameLogo.setVisibility(View.GONE);
            }
            binding.contentLayout.setBackgroundTintList(ColorStateList.valueOf(achievement.isRare() ? 0xFF1D3E91 : 0xFF78B441));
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


    /**
     * The view type is fixed at construction by each subclass and read by the adapter for layout
     * choice.
     */
    private static class Item {
        final int viewType;

        Item(int viewType) {
            this.viewType = viewType;
        }
    }

    /**
     * Opens a group, and its rare flag selects the header text, icon and tint.
     */
    private static final class HeaderItem extends Item {

        final boolean rare;

        HeaderItem(boolean rare) {
            super(VTYPE_HEADER);
            this.rare = rare;
        }
    }


    private static final class FooterItem extends Item {

        FooterItem() {
            super(VTYPE_FOOTER);
        }
    }


    private static final class AchItem extends Item {

        final AnalyzedAchievement achievement;

        AchItem(AnalyzedAchievement achievement) {
            super(VTYPE_ACH);
            this.achievement = achievement;
        }
    }


    /**
     * Records the latest scroll state reported by the RecyclerView, for checkScrollEnd to poll.
     */
    private static final class InternalOnScrollListener extends RecyclerView.OnScrollListener {

        int state = RecyclerView.SCROLL_STATE_IDLE;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            state = newState;
        }


        /**
         * Settling is the state during a scroll not driven by touch, such as the smooth scroll to
         * the last item.
         */
        boolean isSettling() {
            return state == RecyclerView.SCROLL_STATE_SETTLING;
        }
    }

}
