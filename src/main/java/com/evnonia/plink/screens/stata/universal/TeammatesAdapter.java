/*
 * RecyclerView adapter that lists contacts as user rows followed by one trailing matchmaking
 * entry. Each Item carries its view type, getItemViewType reports it, onCreateViewHolder inflates
 * the matching binding, and onBindViewHolder casts the holder and item back by that same type.
 * Clicks are forwarded to an ActionListener, which is read only when a click happens. setItems
 * rebuilds the whole list from contacts and refreshes every row at once.
 */
package com.evnonia.plink.screens.stata.universal;

import android.content.Context;
import android.graphics.Color;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Contact;
import com.evnonia.plink.content.Duration;
import com.evnonia.plink.databinding.ItemUniversalStatsMatchingBinding;
import com.evnonia.plink.databinding.ItemUniversalStatsMatchingFullWidthBinding;
import com.evnonia.plink.databinding.ItemUniversalStatsTeammateBinding;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.utils.SpannableBuilder;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class TeammatesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Distinct view type values shared by Item subclasses, onCreateViewHolder and
     * onBindViewHolder, so creation and binding agree on each row.
     */
    private static final int VTYPE_USER = 1;
    private static final int VTYPE_OPEN_MATCHING = 2;
    private static final int VTYPE_OPEN_MATCHING_FULL_WIDTH = 3;

    /**
     * Read inside the click lambdas, so it must be set before the user taps a row; a null listener
     * at that moment throws.
     */
    private ActionListener actionListener;

    private List<Item> items;

    /**
     * Uses the given items as they are; unlike setItems, it adds no trailing matchmaking entry.
     */
    public TeammatesAdapter(List<Item> items)
    {
        this.items = items;
    }

    public void setActionListener(ActionListener actionListener)
    {
        this.actionListener = actionListener;
    }

    /**
     * Two contacts give two user rows plus a narrow matchmaking row, three in all; an empty list
     * gives a single full-width matchmaking row.
     */
    public void setItems(List<Contact> contacts)
    {
        items = new ArrayList<>();

        for (Contact contact : contacts)
        {
            items.add(new UserItem(contact));
        }

        items.add(new OpenMatchingItem(contacts.isEmpty()));

        // The whole list is replaced with no diff, so every row is refreshed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType)
        {
            case VTYPE_OPEN_MATCHING:
                return new MatchingHolder(ItemUniversalStatsMatchingBinding.inflate(inflater, parent, false));

            case VTYPE_OPEN_MATCHING_FULL_WIDTH:
                return new MatchingFullWidthHolder(ItemUniversalStatsMatchingFullWidthBinding.inflate(inflater, parent, false));

            case VTYPE_USER:
                return new UserHolder(ItemUniversalStatsTeammateBinding.inflate(inflater, parent, false));

        }

        // Reached only if an Item carries a view type outside the three constants.
        throw new IllegalStateException();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        Item item = items.get(position);

        // Both matchmaking variants share the same click action and differ only in layout.
        switch (item.viewType)
        {
            case VTYPE_OPEN_MATCHING:
            case VTYPE_OPEN_MATCHING_FULL_WIDTH:

                holder.itemView.setOnClickListener(v -> actionListener.onMatchmakingClick());

                break;

            case VTYPE_USER:

                // The casts hold because the holder at this position was created for the same
                // viewType as the item.
                UserHolder userHolder = (UserHolder) holder;
                UserItem userItem = (UserItem) item;

                bindUser(userHolder, userItem);

                break;

        }
    }

    private void bindUser(UserHolder holder, UserItem item)
    {
        Context context = holder.itemView.getContext();

        ItemUniversalStatsTeammateBinding binding = holder.binding;

        SimpleUser user = item.contact.getUser();

        // The contact's playtime, in milliseconds, becomes a formatted duration string.
        String time = Duration.fromMillis(item.contact.getPlaytime()).formatPlaytime(context);

        binding.username.setText(StringUtils.withoutTag(user.getName()));
        // The time string is both inserted into the localized sentence and passed as the part that
        // gets the white foreground span.
        binding.playtime.setText(new SpannableBuilder()
                .append(context.getString(R.string.universal_stats_time_played, time), time, new ForegroundColorSpan(Color.WHITE))
                .create());

        ViewUtils.displayAvatar(binding.avatar, user.getName(), user.getAvatar(), user.getFrame(), null);

        // Set on every bind because holders are recycled between positions, so each click reports
        // the contact currently bound.
        holder.itemView.setOnClickListener(v -> actionListener.onUserClick(item.contact));
    }

    @Override
    public int getItemViewType(int position)
    {
        return items.get(position).viewType;
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    public interface ActionListener
    {
        void onUserClick(Contact contact);

        void onMatchmakingClick();
    }

    public static abstract class Item
    {
        /**
         * Fixed at construction, it drives both which holder is created and how the row is bound.
         */
        final int viewType;

        protected Item(int viewType)
        {
            this.viewType = viewType;
        }
    }

    public static final class UserItem extends Item
    {
        private final Contact contact;

        public UserItem(Contact contact)
        {
            super(VTYPE_USER);
            this.contact = contact;
        }
    }

    public static final class OpenMatchingItem extends Item
    {
        /**
         * When true, the full-width layout is chosen; setItems passes true only when there are no
         * contacts.
         */
        public OpenMatchingItem(boolean fillParent)
        {
            super(fillParent ? VTYPE_OPEN_MATCHING_FULL_WIDTH : VTYPE_OPEN_MATCHING);
        }
    }

    /**
     * Keeps no binding because nothing inside it is bound; only its root view gets a click
     * listener.
     */
    private static final class MatchingHolder extends RecyclerView.ViewHolder
    {
        public MatchingHolder(ItemUniversalStatsMatchingBinding binding)
        {
            super(binding.getRoot());
        }
    }

    private static final class MatchingFullWidthHolder extends RecyclerView.ViewHolder
    {
        final ItemUniversalStatsMatchingFullWidthBinding binding;

        private MatchingFullWidthHolder(ItemUniversalStatsMatchingFullWidthBinding binding)
        {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private static final class UserHolder extends RecyclerView.ViewHolder
    {
        final ItemUniversalStatsTeammateBinding binding;

        private UserHolder(ItemUniversalStatsTeammateBinding binding)
        {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
