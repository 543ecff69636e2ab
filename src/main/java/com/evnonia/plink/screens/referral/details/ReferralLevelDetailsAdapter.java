/*
 * Adapter for the level details list: one header row that describes a single referral level,
 * followed by rows for invited users. Each item carries its own view type. getItemViewType reports
 * it, and onCreateViewHolder and onBindViewHolder switch on it to pick the holder and the binder.
 * The header reads progress figures from the referral data and rewards from a fixed table keyed by
 * level, and row clicks go to the ActionListener, which must be set before rows are tapped.
 */
package com.evnonia.plink.screens.referral.details;

import android.content.Context;
import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.ReferralData;
import com.evnonia.plink.databinding.ItemReferralHeaderBinding;
import com.evnonia.plink.databinding.ItemReferralRewardBinding;
import com.evnonia.plink.databinding.ItemReferralUserBinding;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.stata.Utils;
import com.evnonia.plink.utils.NameTextBuilder;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.SpannableBuilder;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ReferralLevelDetailsAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids used by the Item subclasses; the fragment also uses VTYPE_USER when it sets up
     * dividers.
     */
    static final int VTYPE_HEADER = 1;
    static final int VTYPE_USER = 2;
    /**
     * Fixed rewards per level, filled in the constructor: three for level1 and two each for level2
     * and level3. bindHeader needs an entry for whatever level it shows.
     */
    private final Map<ReferralData.Level, List<Reward>> lvlRewards = new HashMap<>();
    private final List<Item> items;
    private ActionListener actionListener;

    public ReferralLevelDetailsAdapter(List<Item> items) {
        lvlRewards.put(ReferralData.Level.level1, Arrays.asList(
                new Reward(R.drawable.ic_referral_boost_64dp, R.string.referral_reward_boosts_title, R.string.referral_reward_boosts_summary),
                new Reward(R.drawable.ic_referral_gift_64dp, R.string.referral_reward_gifts_title, R.string.referral_reward_gifts_summary),
                new Reward(R.drawable.ic_referral_frame_1_64dp, R.string.referral_reward_exclusive_frame_title, R.string.referral_reward_exclusive_frame_summary)));

        lvlRewards.put(ReferralData.Level.level2, Arrays.asList(
                new Reward(R.drawable.ic_referral_frame_2_64dp, R.string.referral_reward_premium_title, R.string.referral_reward_premium_summary),
                new Reward(R.drawable.ic_referral_frame_3_64dp, R.string.referral_reward_exclusive_frame_title, R.string.referral_reward_exclusive_frame_summary)));

        lvlRewards.put(ReferralData.Level.level3, Arrays.asList(
                new Reward(R.drawable.ic_referral_amazon_64dp, R.string.referral_reward_amazon_title, R.string.referral_reward_amazon_summary),
                new Reward(R.drawable.ic_referral_frame_4_64dp, R.string.referral_reward_exclusive_frame_title, R.string.referral_reward_exclusive_frame_summary)));


        // The list is stored as passed, so the caller and the adapter share the same instance.
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VTYPE_HEADER:
                return new HeaderHolder(ItemReferralHeaderBinding.inflate(inflater, parent, false));
            case VTYPE_USER:
                return new UserHolder(ItemReferralUserBinding.inflate(inflater, parent, false));
            default:
                // Any view type other than the two constants is rejected.
                throw new IllegalArgumentException();
        }
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Item item = items.get(position);
        // The casts match the holder because getItemViewType returned this same item's viewType
        // for the position; an unknown type binds nothing.
        switch (item.viewType) {
            case VTYPE_HEADER:
                bindHeader((HeaderHolder) holder, (HeaderItem) item);
                break;
            case VTYPE_USER:
                bindUser((UserHolder) holder, (UserItem) item);
                break;
        }
    }

    private void bindUser(UserHolder holder, UserItem item) {
        Context context = holder.itemView.getContext();
        SimpleUser user = item.user;

        ViewUtils.displayAvatar(holder.binding.avatar, user.getName(), user.getAvatar(), user.getFrame(), null);
        // The listener is called without a null check, so setActionListener must run before a row
        // can be tapped.
        holder.itemView.setOnClickListener(v -> actionListener.onUserClick(user));

        // The name is bold, with the tag separated from it, drawn at 0.8 of the name size in the
        // calm text color.
        holder.binding.name.setText(new NameTextBuilder()
                .boldName(true)
                .separateTag(true)
                .tagColor(ContextCompat.getColor(context, R.color.plink_text_calm))
                .tagRelativeSize(0.8f)
                .build(context, user));
    }

    private void bindHeader(HeaderHolder holder, HeaderItem item) {
        Context context = holder.itemView.getContext();
        ReferralData data = item.data;
        ReferralData.Level lvl = item.level;

        // Throws NullPointerException when the level has no entry in the reward table.
        List<Reward> rewards = Objects.requireNonNull(lvlRewards.get(lvl));
        // Reward rows only grow. A holder starts with the two rows from the layout, so binding
        // level1 with its three rewards inflates one more row, while binding level2 or level3 adds
        // none.
        int toAdd = rewards.size() - holder.rewardBindings.size();
        for (int i = 0; i < toAdd; i++) {
            ItemReferralRewardBinding binding = ItemReferralRewardBinding.inflate(LayoutInflater.from(context), holder.binding.rewardsLayout, false);
            holder.rewardBindings.add(binding);
            holder.binding.rewardsLayout.addView(binding.getRoot());
        }
        int usersLeft = data.getUsersLeft(lvl);
        // Every existing row is visited. Once i passes the reward count, get throws and that row
        // is hidden. For example, a holder that grew to three rows for level1 and is later rebound
        // for level2 shows two rewards and hides the third.
        for (int i = 0; i < holder.rewardBindings.size(); i++) {
            ItemReferralRewardBinding binding = holder.rewardBindings.get(i);
            try {
                Reward reward = rewards.get(i);
                binding.icon.setImageResource(reward.icon);
                binding.title.setText(reward.title);
                binding.summary.setText(reward.summary);
                // Reward cards switch to the green background once the level has no users left.
                binding.getRoot().setBackgroundResource(usersLeft > 0 ? R.drawable.bg_referral_reward : R.drawable.bg_referral_reward_green);
                binding.getRoot().setVisibility(View.VISIBLE);
            } catch (IndexOutOfBoundsException e) {
                binding.getRoot().setVisibility(View.GONE);
            }
        }

        float completedPart = data.getCompletedPart(lvl);
        String usersCount = Utils.formatNumber(lvl.getUsers());
        // The plural form is chosen from the raw target count, while the text shows the formatted
        // count, and that formatted substring is then colored within the sentence.
        String referUsersText = context.getResources().getQuantityString(R.plurals.referral_invite_x_pro_users, lvl.getUsers(), usersCount);
        holder.binding.lvlTarget.setText(new SpannableBuilder()
                .append(referUsersText, usersCount, new ForegroundColorSpan(0xfff56aa4))
                .create());
        // The congratulation block appears only when the last level is done.
        holder.binding.fullyCompletedText.setVisibility(lvl == ReferralData.Level.level3 && usersLeft == 0 ? View.VISIBLE : View.GONE);

        holder.binding.progress.setProgress(completedPart);
        // completedPart is a fraction. For example, 0.25 goes to the progress bar unchanged and is
        // passed as 25 to the percent formatter.
        holder.binding.percent.setText(Utils.formatPercents(context, completedPart * 100));
        // The percent text and the completed marker are exclusive: percent while users remain, the
        // completed marker once none do.
        holder.binding.percent.setVisibility(usersLeft > 0 ? View.VISIBLE : View.GONE);
        holder.binding.completed.setVisibility(usersLeft > 0 ? View.GONE : View.VISIBLE);

        holder.binding.currentLvl.setText(context.getString(R.string.referral_level_x, lvl.getIndex()));

        // Driven by the whole invited-user list in the data, not by the level shown.
        holder.binding.noUsersText.setVisibility(data.getUsers().isEmpty() ? View.VISIBLE : View.GONE);

        holder.binding.usersLeft.setText(usersLeft > 0 ? context.getString(R.string.referral_level_users_left, usersLeft) : context.getString(R.string.referral_level_completed));
        holder.binding.usersLeft.setTextColor(ContextCompat.getColor(context, usersLeft > 0 ? R.color.plink_text_light : R.color.plink_positive));

        holder.binding.myLvlHelp.setOnClickListener(v -> actionListener.onMyLvlHelpClick());
        holder.binding.invitedUsersHelp.setOnClickListener(v -> actionListener.onInvitedUsersHelpClick());

        // At either end of the level chain, next or previous is null. The matching button is
        // hidden, though its listener is still set with that null level.
        ReferralData.Level nextLvl = lvl.next();
        ReferralData.Level prevLvl = lvl.previous();
        holder.binding.buttonNextLvl.setVisibility(nextLvl != null ? View.VISIBLE : View.GONE);
        holder.binding.buttonNextLvl.setOnClickListener(v -> actionListener.onChangeLevelClick(nextLvl));
        holder.binding.buttonPrevLvl.setVisibility(prevLvl != null ? View.VISIBLE : View.GONE);
        holder.binding.buttonPrevLvl.setOnClickListener(v -> actionListener.onChangeLevelClick(prevLvl));

        String email = "support@app.example";
        String text = context.getString(R.string.referral_amazon_card_congrats, email);
        // Only the contact substring inside the congratulation string is clickable. Taps reach the
        // span because the holder put LinkMovementMethod on this text view.
        holder.binding.fullyCompletedText.setText(new SpannableBuilder()
                .append(text, email, new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        openEmailApp(widget.getContext());
                    }
                })
                .create());
    }

    private void openEmailApp(Context context) {
        // Builds the support mail intent with a subject from resources and starts it through the
        // shared UI helper.
        Intent intent = OtherUtils.getMailSupportIntent(context, context.getString(R.string.email_contact_support_subject));
        UiUtil.safeStartActivity(context, intent);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    /**
     * Resource ids for one reward's icon, title and summary.
     */
    private static final class Reward {
        final int icon;
        final int title;
        final int summary;

        Reward(int icon, int title, int summary) {
            this.icon = icon;
            this.title = title;
            this.summary = summary;
        }
    }

    public abstract static class Item {
        final int viewType;

        protected Item(int viewType) {
            this.viewType = viewType;
        }

        /**
         * Base equality compares only the view type; subclasses add their own fields.
         */
        @Override
        public boolean equals(Object o) {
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

    public static final class UserItem extends Item {
        final SimpleUser user;

        public UserItem(SimpleUser user) {
            super(VTYPE_USER);
            this.user = user;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            if (!super.equals(o)) return false;
            UserItem userItem = (UserItem) o;
            // Two user rows are equal when their users are equal, after super has checked the view
            // type.
            return user.equals(userItem.user);
        }

        @Override
        public int hashCode() {
            return Objects.hash(super.hashCode(), user);
        }
    }

    public static final class HeaderItem extends Item {
        final ReferralData data;
        final ReferralData.Level level;

        public HeaderItem(ReferralData data, ReferralData.Level level) {
            super(VTYPE_HEADER);
            this.data = data;
            this.level = level;
        }
    }

    private static final class HeaderHolder extends RecyclerView.ViewHolder {
        final ItemReferralHeaderBinding binding;
        /**
         * Starts with the two reward rows built into the header layout; bindHeader appends more as
         * needed and never removes any.
         */
        final List<ItemReferralRewardBinding> rewardBindings = new ArrayList<>();

        HeaderHolder(@NonNull ItemReferralHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            rewardBindings.add(binding.reward1);
            rewardBindings.add(binding.reward2);
            // Required for the ClickableSpan set in bindHeader to respond to taps.
            binding.fullyCompletedText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private static final class UserHolder extends RecyclerView.ViewHolder {
        final ItemReferralUserBinding binding;

        UserHolder(@NonNull ItemReferralUserBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Callbacks from list rows to the host; the adapter calls each one from a click with no null
     * check on the listener.
     */
    public interface ActionListener {
        void onInvitedUsersHelpClick();
        void onChangeLevelClick(ReferralData.Level level);
        void onUserClick(SimpleUser user);
        void onMyLvlHelpClick();
    }
}
