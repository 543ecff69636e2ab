/*
 * Shows teammate candidate cards in a two-column grid, appearing one at a time and followed by a
 * trailing "more" tile, then flips each candidate card face up in turn. populateCandidates turns
 * the candidates into items and hands them to the handler H, which moves them into the adapter
 * with shrinking delays. Once that queue is empty, opening starts after 1 s and a scroll to the
 * last tile after 3 s. openNext marks one card as opening each second, and the rebind in
 * bindTeammate plays the flip and marks the card opened. When no card is left to open,
 * notifyScreenTimeExpired is sent 2 s later.
 */
package com.evnonia.plink.screens.login.analyzing;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.TeammateCandidate;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.databinding.ItemAnalyzingTeammateBinding;
import com.evnonia.plink.databinding.PageAnalyzingCandidatesBinding;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.screens.stata.Utils;
import com.evnonia.plink.utils.SpannableBuilder;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.webrtc.WeakMainLooperHandler;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.FadeInUpAnimator;

public class TeammatesCandidatesHolder extends PageHolder {

    private final PageAnalyzingCandidatesBinding binding;
    private final Adapter adapter;
    private final Context context;
    private final H handler;
    private final GameSystem system;

    public TeammatesCandidatesHolder(PageAnalyzingCandidatesBinding binding, GameSystem system) {
        super(Page.candidates, binding.getRoot());
        this.system = system;
        this.binding = binding;
        this.context = binding.getRoot().getContext();
        this.handler = new H(this);

        adapter = new Adapter(getAccentColor(), new ArrayList<>(0));

        SpeedyGridLayoutManager layoutManager = new SpeedyGridLayoutManager(this.context, 2);
        layoutManager.setMillisecondsPerInch(1000);

        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);

        FadeInUpAnimator itemAnimator = new FadeInUpAnimator();
        itemAnimator.setAddDuration(250);
        // With a zero change duration, the change animation for openNext's notifyItemChanged takes
        // no time, leaving the card's own flip as the visible effect.
        itemAnimator.setChangeDuration(0);
        binding.recyclerView.setItemAnimator(itemAnimator);
    }

    public void displayTeammatesCount(int count) {
        // The formatted count is both put into the string and passed as the part to colour, so the
        // number itself is highlighted.
        String countStr = Utils.formatNumber(count);
        binding.title.setText(new SpannableBuilder()
                .append(context.getString(R.string.plink_analyzed_teammates_online, countStr),
                        countStr, new ForegroundColorSpan(getAccentColor()))
                .create());
    }

    /**
     * The tile shows the candidates not listed: total = 120 with 6 candidates shows 114. The count
     * is not clamped, so a total below candidates.size() gives a negative number.
     */
    public void populateCandidates(int total, List<TeammateCandidate> candidates) {
        List<Item> items = new ArrayList<>();
        for (TeammateCandidate candidate : candidates) {
            items.add(new TeammateItem(candidate));
        }
        // The "more" tile is always appended last, even when candidates is empty.
        items.add(new MoreItem(total - candidates.size()));
        // The handler drains this new list; the adapter receives items only through
        // onCandidatePopulated.
        handler.populateCandidates(500, items);
    }

    private int getAccentColor() {
        if (system == GameSystem.XBOX) {
            return 0xFF29CC6A;
        }
        return ContextCompat.getColor(context, system.getColor());
    }

    private void startScroll() {
        // Scrolls to the last position, which is the "more" tile once population has finished.
        binding.recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * Picks the first candidate card that is neither opened nor opening, marks it opening and
     * rebinds it so that bindTeammate plays the flip, then returns true so H tries again a second
     * later. The "more" tile is skipped. With nothing left, it returns false and schedules the
     * time-expired message.
     */
    private boolean openNext() {
        for (int i = 0; i < adapter.items.size(); i++) {
            Item item = adapter.items.get(i);
            if (item instanceof TeammateItem) {
                TeammateItem candidateItem = (TeammateItem) item;
                if (!candidateItem.opened && !candidateItem.opening) {
                    candidateItem.opening = true;
                    adapter.notifyItemChanged(i);
                    return true;
                }
            }
        }
        handler.scheduleScreenTimeExpired();
        return false;
    }

    private void onCandidatePopulated(Item item) {
        this.adapter.items.add(item);
        this.adapter.notifyItemInserted(this.adapter.items.size() - 1);
    }

    private void onAllCandidatesPopulated() {
        // Both timers start now, opening at 1 s and scrolling at 3 s, so the scroll overlaps the
        // opening chain.
        handler.sheduleOpenNext();
        handler.scheduleStartScroll();
    }

    private static class Item {

        /**
         * Holds VTYPE_TEAMMATE or VTYPE_MORE, and onBindViewHolder switches on it to pick a
         * binder. The adapter does not override getItemViewType, so both kinds share the same
         * layout and recycled holders.
         */
        final int viewType;

        Item(int viewType) {
            this.viewType = viewType;
        }
    }

    private static final class H extends WeakMainLooperHandler<TeammatesCandidatesHolder> {

        static final int WHAT_CANDIDATES_POPULATE = 0;
        static final int WHAT_OPEN_NEXT = 1;
        static final int WHAT_START_SCROLL = 2;
        static final int WHAT_TIME_EXPIRED = 3;

        H(TeammatesCandidatesHolder context) {
            super(context);
        }

        @Override
        public void handleMessage(@NonNull TeammatesCandidatesHolder context, @NonNull Message msg) {
            if (msg.what == WHAT_CANDIDATES_POPULATE) {
                @SuppressWarnings("unchecked") List<Item> items = (List<Item>) msg.obj;
                if (items.size() > 0) {
                    context.onCandidatePopulated(items.remove(0));
                    // Each step waits 80% of the previous delay, cut to int: 500 → 400 → 320 → 256
                    // → 204 ms. After the last item one more pass runs, finds the list empty and
                    // starts opening.
                    populateCandidates((int) (msg.arg1 * 0.8), items);
                } else {
                    context.onAllCandidatesPopulated();
                }
            }
            if (msg.what == WHAT_OPEN_NEXT) {
                if (context.openNext()) {
                    sheduleOpenNext();
                }
            }
            if (msg.what == WHAT_START_SCROLL) {
                context.startScroll();
            }
            if (msg.what == WHAT_TIME_EXPIRED) {
                context.notifyScreenTimeExpired();
            }
        }

        void scheduleScreenTimeExpired() {
            sendEmptyMessageDelayed(WHAT_TIME_EXPIRED, 2000);
        }

        void scheduleStartScroll() {
            sendEmptyMessageDelayed(WHAT_START_SCROLL, 3000);
        }

        void sheduleOpenNext() {
            sendEmptyMessageDelayed(WHAT_OPEN_NEXT, 1000);
        }

        void populateCandidates(int delay, List<Item> items) {
            Message msg = new Message();
            msg.what = WHAT_CANDIDATES_POPULATE;
            msg.obj = items;
            msg.arg1 = delay;
            sendMessageDelayed(msg, delay);
        }
    }

    private static final class Adapter extends RecyclerView.Adapter<Holder> {

        final int color;
        final List<Item> items;
        /**
         * The first holder ever bound; every flip uses the measured size of this holder's card.
         */
        Holder sampleHolder;

        Adapter(int color, List<Item> items) {
            this.color = color;
            this.items = items;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new Holder(ItemAnalyzingTeammateBinding.inflate(inflater, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            if (sampleHolder == null) {
                sampleHolder = holder;
            }
            Item item = items.get(position);
            switch (item.viewType) {
                case TeammatesCandidatesHolder.VTYPE_TEAMMATE:
                    bindTeammate(holder, (TeammateItem) item);
                    break;
                case TeammatesCandidatesHolder.VTYPE_MORE:
                    bindMore(holder, (MoreItem) item);
                    break;
            }
        }

        /**
         * Sets a transparent stroke and shows the "more" text; bindTeammate undoes both when a
         * recycled holder is reused for a candidate.
         */
        void bindMore(Holder holder, MoreItem item) {
            Context context = holder.itemView.getContext();

            holder.binding.card.setStrokeColor(Color.TRANSPARENT);
            holder.binding.more.setVisibility(View.VISIBLE);
            holder.binding.more.setText(
                    context.getString(R.string.analyzing_more_teammates, Utils.formatNumber(item.more))
            );
        }

        void bindTeammate(Holder holder, TeammateItem item) {
            holder.binding.more.setVisibility(View.GONE);
            // Restores the stroke captured from the layout, in case this holder last showed the
            // "more" tile.
            holder.binding.card.setStrokeColor(holder.strokeColor);

            TeammateCandidate candidate = item.candidate;
            UserGameVM game = candidate.getGame();
            // A card that has not been opened stays covered by the blackout view.
            holder.binding.blackout.setVisibility(item.opened ? View.GONE : View.VISIBLE);
            ImageLoader.get().load(candidate.getAvatar()).resize(200, 200).round().centerCrop().into(holder.binding.avatar);
            holder.binding.name.setText(candidate.getName());

            if (game != null) {
                holder.binding.gameName.setText(game.getName());
                holder.binding.gameLogo.setVisibility(View.VISIBLE);
                ImageLoader.get().load(game.getLogo()).resize(100, 100).centerCrop().into(holder.binding.gameLogo);
                ImageLoader.get().load(game.getPicture()).into(holder.binding.gameBg);
            } else {
                // Clears the game views and cancels their pending loads so a recycled holder shows
                // nothing from its previous candidate.
                holder.binding.gameName.setText(null);
                ImageLoader.get().cancel(holder.binding.gameLogo);
                ImageLoader.get().cancel(holder.binding.gameBg);
                holder.binding.gameLogo.setVisibility(View.GONE);
                holder.binding.gameBg.setImageDrawable(null);
            }

            // Joins each stat as "title: value", with a bullet between stats.
            holder.binding.stats.setText(StringUtils.join(candidate.getStats(), " \u2022 ", gameData -> gameData.getTitle() + ": " + gameData.getValue()));

            // Runs once per card: opening is cleared and opened is set at once, so a later rebind
            // shows the card uncovered with no flip.
            if (item.opening && sampleHolder != null) {
                item.opening = false;
                item.opened = true;
                int width = sampleHolder.binding.card.getMeasuredWidth();
                int height = sampleHolder.binding.card.getMeasuredHeight();
                // Depth is half the longer side: a 300×400 px card turns about (150, 200) with
                // depth 200.
                int depth = Math.max(width, height) / 2;
                // The listener holds the binding only weakly, and the second half runs only if
                // that binding is still alive and attached.
                Reference<ItemAnalyzingTeammateBinding> bindingReference = new WeakReference<>(holder.binding);
                // The first half turns the card from 0 to -90 degrees in 250 ms, leaving it
                // edge-on. The listener then hides the blackout and turns the card from 90 back to
                // 0 degrees in another 250 ms.
                Rotate3dAnimation rotate = new Rotate3dAnimation(0, -90, width / 2f, height / 2f, depth, false);
                rotate.setDuration(250);
                rotate.setAnimationListener(new SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ItemAnalyzingTeammateBinding binding = bindingReference.get();
                        if (binding != null && binding.getRoot().isAttachedToWindow()) {
                            Rotate3dAnimation rotate = new Rotate3dAnimation(90, 0, width / 2f, height / 2f, depth, false);
                            rotate.setDuration(250);
                            binding.blackout.setVisibility(View.GONE);
                            binding.card.startAnimation(rotate);
                        }
                    }
                });
                holder.binding.card.startAnimation(rotate);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static final class TeammateItem extends Item {

        final TeammateCandidate candidate;

        boolean opening;
        boolean opened;

        TeammateItem(TeammateCandidate candidate) {
            super(TeammatesCandidatesHolder.VTYPE_TEAMMATE);
            this.candidate = candidate;
        }
    }

    private static final class MoreItem extends Item {

        final int more;

        MoreItem(int more) {
            super(VTYPE_MORE);
            this.more = more;
        }
    }

    private static final class Holder extends RecyclerView.ViewHolder {

        final ItemAnalyzingTeammateBinding binding;
        final int strokeColor;

        Holder(ItemAnalyzingTeammateBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Captured from the freshly inflated layout before any binder changes it, so
            // bindTeammate can restore it.
            this.strokeColor = binding.card.getStrokeColor();
        }
    }

    /**
     * The two item kinds stored in Item.viewType.
     */
    private static final int VTYPE_TEAMMATE = 1;
    private static final int VTYPE_MORE = 2;
}
