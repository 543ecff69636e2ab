/*
 * Renders a leaderboard screen as a RecyclerView built from a mixed list of Item objects, each
 * carrying one of the VTYPE constants. onCreateViewHolder inflates a binding-backed holder for
 * that type, and onBindViewHolder casts both holder and item by the same type and hands them to a
 * matching bind method. setItems swaps the list and diffs old against new: equals decides whether
 * two items are the same row, and deepEquals decides whether that row's content changed. Every
 * click handler calls the ActionListener directly, so setActionListener has to be called before
 * any bound view can be clicked.
 */
package com.evnonia.plink.screens.hubs.one.ladder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.LadderTier;
import com.evnonia.plink.content.LadderTop;
import com.evnonia.plink.databinding.ItemLadderFriendBinding;
import com.evnonia.plink.databinding.ItemLadderMeAbsentBinding;
import com.evnonia.plink.databinding.ItemLadderMeBinding;
import com.evnonia.plink.databinding.ItemLadderSimpleHeaderBinding;
import com.evnonia.plink.databinding.ItemLadderTableHeaderBinding;
import com.evnonia.plink.databinding.ItemLadderTabsBinding;
import com.evnonia.plink.databinding.ItemLadderTierBinding;
import com.evnonia.plink.databinding.ItemLadderTierHeaderBinding;
import com.evnonia.plink.databinding.ItemLadderTopBinding;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.screens.stata.Utils;
import com.evnonia.plink.utils.FormattedNumber;
import com.evnonia.plink.utils.ListDiffUtilCallback;
import com.evnonia.plink.utils.NameTextBuilder;
import com.evnonia.plink.utils.SpannableBuilder;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.wigets.AvaView;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

public class LadderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Each Item subclass passes one of these to its super constructor, and both switch statements
     * key on it, so a new row type needs a case in each.
     */
    public static final int VTYPE_ME = 1;
    public static final int VTYPE_TABLE_HEADER = 2;
    public static final int VTYPE_FRIEND = 3;
    public static final int VTYPE_TABS = 4;
    public static final int VTYPE_TOP = 5;
    public static final int VTYPE_SIMPLE_HEADER = 6;
    public static final int VTYPE_ME_ABSENT = 7;
    public static final int VTYPE_TIER = 8;
    public static final int VTYPE_TIER_HEADER = 9;


    /**
     * Random string, unique to this adapter instance, handed to ViewUtils.displayAvatar by the me,
     * top and friend rows; tier rows pass null instead.
     */
    private final String imageLoadingTag = UUID.randomUUID().toString();
    /**
     * Held by reference, not copied; setItems replaces it wholesale.
     */
    private List<Item> items;
    /**
     * Null until setActionListener is called; the bind methods capture the field through lambdas,
     * so a listener set later is still the one invoked.
     */
    private ActionListener actionListener;

    public LadderAdapter(List<Item> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from the item, which keeps the holder created for a
        // position and the item bound to it in step.
        return items.get(position).viewType;
    }

    /**
     * The new list is assigned before dispatchUpdatesTo, because the notify calls it issues can
     * make the RecyclerView query getItemCount and bind rows, which must already see the new list.
     * calculateDiff runs synchronously on the calling thread. Example: old [Tabs(friends),
     * UserItem A at position 1], new [Tabs(top30), UserItem A at position 2]; both pairs match by
     * equals, both fail deepEquals, so both rows are rebound in place.
     */
    public void setItems(List<Item> newItems) {
        List<Item> prevItems = this.items;
        this.items = newItems;
        DiffUtil.calculateDiff(new ListDiffUtilCallback<Item>(prevItems, newItems) {

            @Override
            public boolean areItemsTheSame(Item oldItem, Item newItem) {
                // Row identity. The base Item.equals compares only class and view type, so
                // subclasses that do not override it (MeItem, TabsItem, SimpleHederItem,
                // MeAbsentItem) count as the same row whenever the types match.
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(Item oldItem, Item newItem) {
                // Content check, only called for pairs that already passed areItemsTheSame, so the
                // casts inside the subclass overrides see the same class.
                return oldItem.deepEquals(newItem);
            }
        }).dispatchUpdatesTo(this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Every VTYPE constant has a case here; each holder wraps a freshly inflated, unattached
        // binding.
        switch (viewType) {
            case VTYPE_ME:
                return new MeHolder(ItemLadderMeBinding.inflate(inflater, parent, false));
            case VTYPE_TABLE_HEADER:
                return new TableHeaderHolder(ItemLadderTableHeaderBinding.inflate(inflater, parent, false));
            case VTYPE_FRIEND:
                return new FriendHolder(ItemLadderFriendBinding.inflate(inflater, parent, false));
            case VTYPE_TABS:
                return new TabsHolder(ItemLadderTabsBinding.inflate(inflater, parent, false));
            case VTYPE_TOP:
                return new TopHolder(ItemLadderTopBinding.inflate(inflater, parent, false));
            case VTYPE_SIMPLE_HEADER:
                return new SimpleHeaderHolder(ItemLadderSimpleHeaderBinding.inflate(inflater, parent, false));
            case VTYPE_ME_ABSENT:
                return new MeAbsentHolder(ItemLadderMeAbsentBinding.inflate(inflater, parent, false));
            case VTYPE_TIER:
                return new TierHolder(ItemLadderTierBinding.inflate(inflater, parent, false));
            case VTYPE_TIER_HEADER:
                return new TierHeaderHolder(ItemLadderTierHeaderBinding.inflate(inflater, parent, false));
        }
        // Reached only for a view type with no case above.
        throw new IllegalStateException();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int position) {
        // The casts rely on each view type coming from exactly one Item subclass, except that
        // UserItem yields FRIEND or TOP depending on its friend flag; a mismatched pair throws
        // ClassCastException. An unknown type is silently left unbound.
        Item item = items.get(position);
        switch (item.viewType) {
            case VTYPE_ME:
                bindMe((MeHolder) h, (MeItem) item); break;
            case VTYPE_TABLE_HEADER:
                bindTableHeader((TableHeaderHolder) h, (TableHeaderItem) item); break;
            case VTYPE_FRIEND:
                bindFriend((FriendHolder) h, (UserItem) item); break;
            case VTYPE_TABS:
                bindTabs((TabsHolder) h, (TabsItem) item); break;
            case VTYPE_TOP:
                bindTop((TopHolder) h, (UserItem) item); break;
            case VTYPE_SIMPLE_HEADER:
                bindSimpleHeader((SimpleHeaderHolder) h, (SimpleHederItem) item); break;
            case VTYPE_ME_ABSENT:
                bindMeAbsent((MeAbsentHolder) h, (MeAbsentItem) item); break;
            case VTYPE_TIER:
                bindTier((TierHolder) h, (TierItem) item); break;
            case VTYPE_TIER_HEADER:
                bindTierHeader((TierHeaderHolder) h, (TierHeaderItem) item); break;
        }
    }

    /**
     * The friends count both selects the plural form and fills its format argument.
     */
    private void bindTierHeader(TierHeaderHolder h, TierHeaderItem item) {
        Context context = h.itemView.getContext();
        h.binding.title.setText(context.getResources().getQuantityString(R.plurals.friends_count, item.friendsCount, item.friendsCount));
        LadderTier tier = item.tier;
        ImageLoader.get().load(tier.getIcon()).into(h.binding.icon);
        h.binding.name.setText(tier.getTitle());
    }

    /**
     * Fills a tier row: icon and title, the tier's lower bound, up to five friend avatars with an
     * overflow counter, the user's own avatar when they are in this tier, and the total gamer
     * count.
     */
    private void bindTier(TierHolder h, TierItem item) {
        Context context = h.itemView.getContext();
        LadderTier tier = item.tier;
        List<LadderTop> friends = item.friends;
        ImageLoader.get().load(tier.getIcon()).into(h.binding.icon);
        h.binding.name.setText(tier.getTitle());
        // The own-avatar views are hidden rather than cleared when me is null; the avatar is
        // loaded only in the branch below.
        h.binding.meAvatar.setVisibility(item.me != null ? View.VISIBLE : View.GONE);
        h.binding.meName.setVisibility(item.me != null ? View.VISIBLE : View.GONE);
        // The lower bound is drawn in white, followed by a space and the item's score title.
        h.binding.score.setText(new SpannableBuilder()
                .appendWithColor(Utils.formatNumber(tier.getLowerBound()), Color.WHITE)
                .append(' ')
                .append(item.scoreTitle)
                .create());
        if (item.me != null) {
            SimpleUser user = item.me.getUser();
            ViewUtils.displayAvatar(h.binding.meAvatar, user.getName(), user.getAvatar(), user.getFrame(), null);
        }
        // Slots are filled in list order, so slot i shows friend i.
        for (int i = 0; i < h.avatars.size(); i++) {
            AvaView view = h.avatars.get(i);
            try  {
                SimpleUser user = friends.get(i).getUser();
                view.setVisibility(View.VISIBLE);
                ViewUtils.displayAvatar(view, user.getName(), user.getAvatar(), user.getFrame(), null);
            } catch (IndexOutOfBoundsException e) {
                view.setVisibility(View.GONE);
            }
        }
        // Example: 7 friends fill all 5 slots and show "+2"; exactly 5 or fewer hide the counter.
        if (friends.size() > h.avatars.size()) {
            int moreCount = friends.size() - h.avatars.size();
            h.binding.moreCount.setVisibility(View.VISIBLE);
            h.binding.moreCount.setText(String.format(Locale.getDefault(), "+%d", moreCount));
        } else {
            h.binding.moreCount.setVisibility(View.GONE);
        }
        // Reset on every bind, since a recycled holder may still carry the highlight from a tier
        // that contained the user.
        h.itemView.setBackgroundResource(item.me != null ? R.drawable.bg_ladder_my_tier : R.drawable.bg_ripple_blue);
        h.itemView.setOnClickListener(v-> {
            actionListener.onTierClick(item);
        });
        // UiUtil.formatLargeNumber receives both a string for large counts and a plural for
        // ordinary ones.
        h.binding.gamersCount.setText(UiUtil.formatLargeNumber(context,
                tier.getUsersCount(),
                R.string.gamers_large_count,
                R.plurals.gamers_count));
    }

    /**
     * Shown when the user has no ladder entry; it explains why and lists platforms they can sync,
     * reusing inflated platform rows across binds.
     */
    private void bindMeAbsent(MeAbsentHolder h, MeAbsentItem item) {
        List<GameSystem> availableSystems = item.availableSystems;
        Context context = h.itemView.getContext();

        // Precedence: zero linked platforms wins even if systems are available; otherwise an empty
        // list asks the user to play, and a non-empty one names the game.
        if (item.alreadyLinkedCount == 0) {
            h.binding.description.setText(R.string.leaderboard_no_stats_cause_no_platform);
        } else if (availableSystems.isEmpty()) {
            h.binding.description.setText(R.string.leaderboard_no_stats_cause_start_playing);
        } else {
            h.binding.description.setText(context.getString(R.string.leaderboard_no_stats_sync_platform_or_play, item.gameName));
        }

        ViewGroup platformsLayout = h.binding.platformsLayout;
        // Only the shortfall is inflated and children are never removed. Example: 2 existing
        // children and 4 systems inflate 2 more; a later bind with 1 system gives -3, skips
        // inflation, and hides children 1 to 3 below.
        int toInflate = availableSystems.size() - platformsLayout.getChildCount();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < toInflate; i++) {
            View view = inflater.inflate(R.layout.item_ladder_sync_platform, platformsLayout, false);
            platformsLayout.addView(view);
        }
        for (int i = 0; i < platformsLayout.getChildCount(); i++) {
            View view = platformsLayout.getChildAt(i);
            if (i < availableSystems.size()) {
                ImageView platformIcon = view.findViewById(R.id.platformIcon);
                TextView platformName = view.findViewById(R.id.platformName);

                GameSystem gameSystem = availableSystems.get(i);
                platformIcon.setImageResource(gameSystem.getIcon32());
                platformName.setText(gameSystem.getDisplayName());
                // The lambda captures this iteration's gameSystem, so each row reports its own
                // platform.
                view.setOnClickListener(v -> {
                    actionListener.onSyncPlatformClick(gameSystem);
                });
                view.setVisibility(View.VISIBLE);
            } else {
                // A hidden leftover row loses its listener, so it cannot report a platform from an
                // earlier bind.
                view.setOnClickListener(null);
                view.setVisibility(View.GONE);
            }
        }
        h.binding.rankingDetails.setOnClickListener(v -> {
            actionListener.onRankingDetailsClick();
        });
    }

    /**
     * A buttonIcon of 0 means no button: it is hidden and its listener cleared, so a recycled
     * header does not call back with an older item.
     */
    private void bindSimpleHeader(SimpleHeaderHolder h, SimpleHederItem item) {
        h.binding.title.setText(item.title);
        h.binding.button.setVisibility(item.buttonIcon != 0 ? View.VISIBLE : View.GONE);
        if (item.buttonIcon != 0) {
            h.binding.button.setImageResource(item.buttonIcon);
            h.binding.button.setOnClickListener(v-> {
                actionListener.onHeaderButtonClick(item);
            });
        } else {
            h.binding.button.setOnClickListener(null);
        }
    }

    /**
     * Fills the user's own card. A null next tier means the top tier: it shows rank position out
     * of all gamers; otherwise it shows progress from the current tier to the next.
     */
    private void bindMe(MeHolder h, MeItem item) {
        LadderTop me = item.me;
        Context context = h.itemView.getContext();
        SimpleUser user = me.getUser();
        // Tapping the user's own block reports their own ladder entry, the same callback used by
        // top and friend rows.
        h.binding.userLayout.setOnClickListener(v-> actionListener.onTopClicked(me));

        ViewUtils.displayAvatar(h.binding.avatar, user.getName(), user.getAvatar(), user.getFrame(), imageLoadingTag);
        h.binding.username.setText(new NameTextBuilder()
                .tagRelativeSize(0.8f)
                .separateTag(true)
                .tagColor(ContextCompat.getColor(context, R.color.plink_text_calm))
                .badgeSize(NameTextBuilder.BadgeSize.dp16)
                .withTag(true)
                .build(context, user)
        );

        LadderTier tier = me.getTier();
        LadderTier nextTier = me.getNextTier();

        // The two layouts are toggled as a pair, so exactly one of them is visible after every
        // bind.
        h.binding.progressLayout.setVisibility(nextTier != null ? View.VISIBLE : View.GONE);
        h.binding.topTierLayout.setVisibility(nextTier == null ? View.VISIBLE : View.GONE);

        if (nextTier == null) { // max tier
            ImageLoader.get().load(tier.getIcon()).into(h.binding.topTierIcon);
            FormattedNumber gamersCount = UiUtil.formatCount(context, item.gamersCount);
            // A null position shows an ellipsis; otherwise the value plus one is displayed, so a
            // position of 0 appears as 1.
            String myPosition = me.getPosition() != null ? Utils.formatNumber(me.getPosition() + 1) : "\u2026";

            // The position is drawn twice as large and in white, then a space, a slash and the
            // formatted gamer count, e.g. a position of 4 yields "5 /" followed by that count.
            h.binding.topTierPosition.setText(new SpannableBuilder()
                    .appendAll(myPosition, new RelativeSizeSpan(2f), new ForegroundColorSpan(Color.WHITE))
                    .append(' ')
                    .append('/')
                    .append(gamersCount.getFormatted())
                    .create()
            );

            h.binding.topTierRank.setText(tier.getTitle());
            h.binding.topTierScoreTitle.setText(item.scoreTitle);
            h.binding.topTierScore.setText(Utils.formatNumber(me.getScore()));
        } else {
            ImageLoader.get().load(tier.getIcon()).into(h.binding.tierFromIcon);

            h.binding.tierFrom.setText(tier.getTitle());
            h.binding.tierTo.setText(nextTier.getTitle());
            h.binding.score.setText(String.format("%s: %s", item.scoreTitle, Utils.formatNumber(me.getScore())));
            h.binding.scoreTo.setText(Utils.formatNumber(nextTier.getLowerBound()));

            // Fraction of the current tier's range already covered. Example: lower 1000, upper
            // 2000, score 1250 gives (1250-1000)/(2000-1000) = 0.25. The cast to double makes this
            // floating-point division, so it does not truncate to 0.
            double progress = ((double) (me.getScore() - tier.getLowerBound())) / (tier.getUpperBound() - tier.getLowerBound());
            // Animated change of the progress bar, passed a duration argument of 500.
            h.binding.progress.changeProgressSmoothly((float) progress, 500);
            ImageLoader.get().load(nextTier.getIcon()).into(h.binding.tierToIcon);
        }
        h.binding.rankingDetails.setOnClickListener(v -> {
            actionListener.onRankingDetailsClick();
        });
    }

    /**
     * Replaces the listener used by every click handler, including those already bound.
     */
    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * The position column is hidden rather than left empty when the table has no positions.
     */
    private void bindTableHeader(TableHeaderHolder h, TableHeaderItem item) {
        h.binding.position.setVisibility(item.withPosition ? View.VISIBLE : View.GONE);
        h.binding.score.setText(item.scoreTitle);
    }

    /**
     * Fills a top-list row. Positions 1, 2 and 3 get their own badge backgrounds; every other
     * value, including 0 or negatives, falls to the fourth.
     */
    private void bindTop(TopHolder h, UserItem item) {
        LadderTop user = item.user;
        Context context = h.itemView.getContext();
        SimpleUser plinkUser = user.getUser();
        switch (item.position) {
            case 1:
                h.binding.position.setBackgroundResource(R.drawable.ic_trending_star_1); break;
            case 2:
                h.binding.position.setBackgroundResource(R.drawable.ic_trending_star_2); break;
            case 3:
                h.binding.position.setBackgroundResource(R.drawable.ic_trending_star_3); break;
            default: h.binding.position.setBackgroundResource(R.drawable.ic_trending_star_4);
        }
        // The number shown is the item's position field, not the position stored in LadderTop.
        h.binding.position.setText(String.valueOf(item.position));
        ViewUtils.displayAvatar(h.binding.avatar, plinkUser.getName(), plinkUser.getAvatar(), plinkUser.getFrame(), imageLoadingTag);
        h.binding.username.setText(new NameTextBuilder()
                .tagRelativeSize(0.8f)
                .separateTag(true)
                .tagColor(ContextCompat.getColor(context, R.color.plink_text_calm))
                .badgeSize(NameTextBuilder.BadgeSize.dp16)
                .withTag(true)
                .build(context, plinkUser)
        );
        h.binding.score.setText(Utils.formatNumber(user.getScore()));
        // Reset on each bind so a recycled row does not keep another row's highlight.
        h.itemView.setBackgroundResource(item.highlighted ? R.drawable.bg_ladder_my_tier : R.drawable.bg_ripple_blue);
        h.itemView.setOnClickListener(v-> actionListener.onTopClicked(user));
    }

    /**
     * Active tabs get the activated state, white text and a medium sans-serif face; inactive ones
     * get the muted color and regular sans-serif.
     */
    private void setTabActive(TextView tab, boolean active) {
        Context context = tab.getContext();
        tab.setActivated(active);
        tab.setTextColor(active ? Color.WHITE : ContextCompat.getColor(context, R.color.plink_text_agressive_muted));
        tab.setTypeface(Typeface.create(active ? "sans-serif-medium" : "sans-serif", Typeface.NORMAL));
    }

    /**
     * Exactly one tab is active when item.tab is one of the two values; the click reports the
     * tapped tab without changing state here, leaving the switch to the listener.
     */
    private void bindTabs(TabsHolder h, TabsItem item) {
        setTabActive(h.binding.tabFriends, item.tab == LadderTab.friends);
        setTabActive(h.binding.tabTop30, item.tab == LadderTab.top30);
        h.binding.tabFriends.setOnClickListener(v-> actionListener.onTabClick(LadderTab.friends));
        h.binding.tabTop30.setOnClickListener(v-> actionListener.onTabClick(LadderTab.top30));
    }

    /**
     * Fills a friend row: avatar, name with tag, score, highlight and the friend's tier icon and
     * name.
     */
    private void bindFriend(FriendHolder h, UserItem item) {
        LadderTop user = item.user;
        Context context = h.itemView.getContext();
        SimpleUser plinkUser = user.getUser();
        ViewUtils.displayAvatar(h.binding.avatar, plinkUser.getName(), plinkUser.getAvatar(), plinkUser.getFrame(), imageLoadingTag);
        h.binding.username.setText(new NameTextBuilder()
                .tagRelativeSize(0.8f)
                .separateTag(true)
                .tagColor(ContextCompat.getColor(context, R.color.plink_text_calm))
                .badgeSize(NameTextBuilder.BadgeSize.dp16)
                .withTag(true)
                .build(context, plinkUser)
        );
        h.binding.score.setText(Utils.formatNumber(user.getScore()));
        h.itemView.setBackgroundResource(item.highlighted ? R.drawable.bg_ladder_my_tier : R.drawable.bg_ripple_blue);
        h.itemView.setOnClickListener(v -> actionListener.onTopClicked(user));

        LadderTier tier = user.getTier();

        // With no icon, any load into the recycled view is cancelled before it is hidden.
        if (tier.getIcon() != null) {
            h.binding.tierIcon.setVisibility(View.VISIBLE);
            ImageLoader.get().load(tier.getIcon()).into(h.binding.tierIcon);
        } else {
            ImageLoader.get().cancel(h.binding.tierIcon);
            h.binding.tierIcon.setVisibility(View.GONE);
        }
        h.binding.tierName.setText(tier.getTitle());

        // Tier icon and name are bound every time but shown only when friendShowTier is set.
        h.binding.tierLayout.setVisibility(item.friendShowTier ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Callbacks for taps; the header-button and sync-platform callbacks default to no-ops, the
     * rest must be implemented.
     */
    public interface ActionListener {
        void onTabClick(LadderTab tab);
        void onTopClicked(LadderTop top);
        default void onHeaderButtonClick(SimpleHederItem item) {}
        default void onSyncPlatformClick(GameSystem gameSystem) {}

        void onRankingDetailsClick();

        void onTierClick(TierItem item);
    }

    /**
     * Avatars in ladder rows never show the online indicator; it is switched off once per holder
     * at creation, not per bind.
     */
    private static final class FriendHolder extends RecyclerView.ViewHolder {
        final ItemLadderFriendBinding binding;

        FriendHolder(ItemLadderFriendBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.avatar.setOnline(false);
        }
    }

    private static final class TopHolder extends RecyclerView.ViewHolder {
        final ItemLadderTopBinding binding;

        TopHolder(ItemLadderTopBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.avatar.setOnline(false);
        }
    }

    private static final class SimpleHeaderHolder extends RecyclerView.ViewHolder {
        final ItemLadderSimpleHeaderBinding binding;

        SimpleHeaderHolder(ItemLadderSimpleHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private static final class TableHeaderHolder extends RecyclerView.ViewHolder {
        final ItemLadderTableHeaderBinding binding;

        TableHeaderHolder(ItemLadderTableHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private static final class TabsHolder extends RecyclerView.ViewHolder {
        final ItemLadderTabsBinding binding;

        TabsHolder(ItemLadderTabsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private static final class MeHolder extends RecyclerView.ViewHolder {
        final ItemLadderMeBinding binding;

        MeHolder(ItemLadderMeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private static final class MeAbsentHolder extends RecyclerView.ViewHolder {
        final ItemLadderMeAbsentBinding binding;

        MeAbsentHolder(ItemLadderMeAbsentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Tier rows have a fixed set of five friend avatars; the list order decides which friend index
     * fills which slot, and its size caps how many are shown before the "+N" counter.
     */
    private static final class TierHolder extends RecyclerView.ViewHolder {
        final ItemLadderTierBinding binding;
        final List<AvaView> avatars;

        TierHolder(ItemLadderTierBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.avatars = Arrays.asList(
                    binding.avatar1,
                    binding.avatar2,
                    binding.avatar3,
                    binding.avatar4,
                    binding.avatar5
            );
            binding.meAvatar.setOnline(false);
            for (AvaView a : this.avatars) a.setOnline(false);
        }
    }

    private static final class TierHeaderHolder extends RecyclerView.ViewHolder {
        final ItemLadderTierHeaderBinding binding;

        private TierHeaderHolder(ItemLadderTierHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Base row model. Two items are the same row when class and view type match; deepEquals falls
     * back to that same test unless a subclass overrides it.
     */
    public static class Item {
        final int viewType;

        public Item(int viewType) {
            this.viewType = viewType;
        }

        /**
         * Base content test: any two items that passed equals are reported as unchanged.
         */
        boolean deepEquals(Item item) {
            return this.equals(item);
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Item item = (Item) o;
            return viewType == item.viewType;
        }

        @Override
        public int hashCode() {
            return Objects.hash(viewType);
        }
    }

    /**
     * No equals override, so there is at most one own-card row identity per list. Content is
     * compared only by tier and score through hasSameTierAndScore; a change in scoreTitle or
     * gamersCount alone does not mark the row changed.
     */
    public static final class MeItem extends Item {
        final String scoreTitle;
        final LadderTop me;
        final int gamersCount;

        public MeItem(
                String scoreTitle,
                LadderTop me,
                int gamersCount) {
            super(LadderAdapter.VTYPE_ME);
            this.scoreTitle = scoreTitle;
            this.me = me;
            this.gamersCount = gamersCount;
        }

        @Override
        boolean deepEquals(Item item) {
            return ((MeItem) item).me.hasSameTierAndScore(me);
        }
    }

    /**
     * Identity covers the type, both flags and the score title, so a header with a different title
     * is a different row; the inherited deepEquals then reports matched headers as unchanged.
     */
    public static final class TableHeaderItem extends Item {
        final boolean withPosition;
        final String scoreTitle;

        public TableHeaderItem(boolean withPosition, String scoreTitle) {
            super(LadderAdapter.VTYPE_TABLE_HEADER);
            this.withPosition = withPosition;
            this.scoreTitle = scoreTitle;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            if (!super.equals(o)) return false;
            TableHeaderItem that = (TableHeaderItem) o;
            // Calls scoreTitle.equals, so a null score title on this item throws
            // NullPointerException.
            return withPosition == that.withPosition && scoreTitle.equals(that.scoreTitle);
        }

        @Override
        public int hashCode() {
            return Objects.hash(super.hashCode(), withPosition, scoreTitle);
        }
    }

    /**
     * The friend flag picks FRIEND or TOP as view type. Identity is the flag plus the LadderTop;
     * content is only the position. Example: the same user moving from 3 to 2 keeps the row but
     * rebinds it; a change only in highlighted or friendShowTier does not.
     */
    public static final class UserItem extends Item {
        final LadderTop user;
        final int position;
        final boolean friend;
        final boolean friendShowTier;
        final boolean highlighted;

        public UserItem(LadderTop user, int position, boolean friend, boolean friendShowTier, boolean highlighted) {
            super(friend ? LadderAdapter.VTYPE_FRIEND : LadderAdapter.VTYPE_TOP);
            this.user = user;
            this.position = position;
            this.friend = friend;
            this.friendShowTier = friendShowTier;
            this.highlighted = highlighted;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            if (!super.equals(o)) return false;
            UserItem userItem = (UserItem) o;
            return friend == userItem.friend &&
                    user.equals(userItem.user);
        }

        @Override
        boolean deepEquals(Item item) {
            UserItem ptr = (UserItem) item;
            return this.position == ptr.position;
        }

        @Override
        public int hashCode() {
            return Objects.hash(super.hashCode(), user, friend);
        }
    }

    /**
     * Identity is the view type alone, so the tab bar stays one row across lists and switching
     * tabs shows up as a content change.
     */
    public static final class TabsItem extends Item {
        final LadderTab tab;

        public TabsItem(LadderTab tab) {
            super(LadderAdapter.VTYPE_TABS);
            this.tab = tab;
        }

        @Override
        boolean deepEquals(Item item) {
            return this.tab == ((TabsItem) item).tab;
        }
    }

    /**
     * No overrides: any two simple headers are the same row with the same content, so a different
     * title or icon in a new list does not by itself cause a rebind.
     */
    public static final class SimpleHederItem extends Item {
        final String title;
        final int buttonIcon;

        public SimpleHederItem(String title, int buttonIcon) {
            super(LadderAdapter.VTYPE_SIMPLE_HEADER);
            this.title = title;
            this.buttonIcon = buttonIcon;
        }
    }

    /**
     * Content compares the available systems list and linked count; gameName is not compared.
     */
    public static final class MeAbsentItem extends Item {
        final String gameName;
        final List<GameSystem> availableSystems;
        final int alreadyLinkedCount;

        public MeAbsentItem(String gameName, List<GameSystem> availableSystems, int alreadyLinkedCount) {
            super(LadderAdapter.VTYPE_ME_ABSENT);
            this.gameName = gameName;
            this.availableSystems = availableSystems;
            this.alreadyLinkedCount = alreadyLinkedCount;
        }

        @Override
        boolean deepEquals(Item item) {
            MeAbsentItem newItem = (MeAbsentItem) item;
            return newItem.availableSystems.equals(availableSystems) && newItem.alreadyLinkedCount == alreadyLinkedCount;
        }
    }

    /**
     * Identity is the tier; content uses the inherited test, so changed friends or me for the same
     * tier are not reported as a change. The getters expose tier and friends to callers outside
     * the adapter, such as a handler of onTierClick, which receives this item.
     */
    public static final class TierItem extends Item {
        final String scoreTitle;
        final LadderTier tier;
        final List<LadderTop> friends;
        final LadderTop me;

        public TierItem(String scoreTitle, LadderTier tier, List<LadderTop> friends, LadderTop me) {
            super(LadderAdapter.VTYPE_TIER);
            this.scoreTitle = scoreTitle;
            this.tier = tier;
            this.friends = friends;
            this.me = me;
        }

        public LadderTier getTier() {
            return tier;
        }

        public List<LadderTop> getFriends() {
            return friends;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            if (!super.equals(o)) return false;
            TierItem tierItem = (TierItem) o;
            return tier.equals(tierItem.tier);
        }

        @Override
        public int hashCode() {
            return Objects.hash(super.hashCode(), tier);
        }
    }

    /**
     * Identity is the tier; friendsCount is not compared, and the inherited content test reports
     * matched headers as unchanged.
     */
    public static final class TierHeaderItem extends Item {
        final LadderTier tier;
        final int friendsCount;

        public TierHeaderItem(LadderTier tier, int friendsCount) {
            super(LadderAdapter.VTYPE_TIER_HEADER);
            this.tier = tier;
            this.friendsCount = friendsCount;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            if (!super.equals(o)) return false;
            TierHeaderItem that = (TierHeaderItem) o;
            return tier.equals(that.tier);
        }

        @Override
        public int hashCode() {
            return Objects.hash(super.hashCode(), tier);
        }
    }
}
