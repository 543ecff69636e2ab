/*
 * Renders a flat RecyclerView list that mixes section headers, linked accounts and platforms still
 * available to link. getItemViewType maps each item's class to a view type, and onCreateViewHolder
 * inflates the matching binding for that type. onBindViewHolder then casts the item and the holder
 * back using the same type, so the three switches must stay in step. Clicks on linked and
 * available rows go to the ActionListener given at construction. setItems replaces the whole list
 * at once.
 */
package com.evnonia.plink.screens.accounts;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.databinding.ItemAccountAvailableBinding;
import com.evnonia.plink.databinding.ItemAccountHeaderBinding;
import com.evnonia.plink.databinding.ItemAccountLinkedBinding;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.ViewUtils;

import java.util.List;

public class AccountsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids. Each one must match a case in getItemViewType, onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int VTYPE_LINKED = 1;
    private static final int VTYPE_AVAILABLE = 2;
    private static final int VTYPE_HEADER = 3;

    /**
     * Only the reference is stored, so the adapter reads the caller's list directly and sees any
     * later change to it.
     */
    private List<AbsAccountItem> items;
    private final ActionListener actionListener;

    AccountsAdapter(List<AbsAccountItem> items, ActionListener actionListener) {
        this.items = items;
        this.actionListener = actionListener;
    }

    public void setItems(List<AbsAccountItem> items) {
        this.items = items;
        // Rebinds every row, because no diff between the old and new lists is computed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VTYPE_LINKED:
                return new LinkedHolder(ItemAccountLinkedBinding.inflate(inflater, parent, false));
            case VTYPE_AVAILABLE:
                return new AvailableHolder(ItemAccountAvailableBinding.inflate(inflater, parent, false));
            case VTYPE_HEADER:
                return new HeaderHolder(ItemAccountHeaderBinding.inflate(inflater, parent, false));
        }
        // Reached only for a viewType that getItemViewType never returns.
        throw new IllegalStateException();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        switch (viewType) {
            case VTYPE_LINKED:
                // These casts hold because getItemViewType chose viewType from the class of this
                // same item.
                bindLinked((LinkedHolder) holder, (LinkedAccount) items.get(position), position);
                break;
            case VTYPE_AVAILABLE:
                bindAvailable((AvailableHolder) holder, (AvailableAccount) items.get(position), position);
                break;
            case VTYPE_HEADER:
                bindHeader((HeaderHolder) holder, (HeaderItem) items.get(position), position);
                break;
        }
    }

    private void bindLinked(LinkedHolder holder, LinkedAccount linkedAccount, int position) {
        final Context context = holder.itemView.getContext();

        final Account account = linkedAccount.getAccount();
        // When getFromId gives no system, the else branch shows the raw platform id as the title
        // and clears the icon.
        final GameSystem system = GameSystem.getFromId(account.getPlatform());
        if (system != null) {
            holder.binding.title.setText(system.getDisplayName());
            // A resource id of 0 means no icon. The image is cleared explicitly so that a recycled
            // view does not keep the previous row's icon.
            if (system.getIcon32() != 0) {
                holder.binding.icon.setImageResource(system.getIcon32());
            } else {
                holder.binding.icon.setImageDrawable(null);
            }
        } else {
            holder.binding.title.setText(account.getPlatform());
            holder.binding.icon.setImageDrawable(null);
        }

        // The divider shows only when the next row is another linked account. For example, with
        // items [header, linkedA, linkedB, header], linkedA at position 1 gets a divider and
        // linkedB at position 2 does not.
        final boolean isLast = items.size() - 1 == position;
        final AbsAccountItem next = isLast ? null : items.get(position + 1);
        holder.binding.divider.setVisibility(next instanceof LinkedAccount ? View.VISIBLE : View.GONE);

        // An account with no platform id yet is labelled as syncing in the warning colour. Once it
        // has a platform id, it is labelled as linked in green.
        if (OtherUtils.isEmpty(account.getPlatformId())) {
            holder.binding.subtitle.setText(R.string.account_syncing);
            holder.binding.subtitle.setTextColor(ContextCompat.getColor(context, R.color.plink_text_agressive_light));
        } else {
            holder.binding.subtitle.setText(R.string.account_linked);
            holder.binding.subtitle.setTextColor(Color.parseColor("#92d375"));
        }

        holder.binding.relinkIcon.setVisibility(linkedAccount.isRequireRelink() ? View.VISIBLE : View.GONE);

        // The listener is set again on every bind, so a recycled view reports the item that is now
        // at this position.
        holder.binding.contentRoot.setOnClickListener(v -> actionListener.onLinkedClick(linkedAccount));
    }

    private void bindHeader(HeaderHolder holder, HeaderItem headerItem, int position) {
        final Context context = holder.itemView.getContext();

        // Casts to MarginLayoutParams. The first header sits flush at the top, and later headers
        // get an 8dp gap. Setting topMargin on every bind also overwrites any value left from
        // recycling.
        final ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        margin.topMargin = position == 0 ? 0 : ViewUtils.dpToPx(context, 8);

        holder.binding.title.setText(headerItem.getTitle());
    }

    private void bindAvailable(AvailableHolder holder, AvailableAccount availableAccount, int position) {
        final GameSystem system = availableAccount.getSystem();

        holder.binding.title.setText(system.getDisplayName());
        final int iconResId = system.getIcon32();
        if (iconResId != 0) {
            holder.binding.icon.setImageResource(system.getIcon32());
        } else {
            holder.binding.icon.setImageDrawable(null);
        }
        final boolean isLast = items.size() - 1 == position;

        final AbsAccountItem next = isLast ? null : items.get(position + 1);
        // Uses the same divider rule as linked rows: the divider shows only when another available
        // row follows.
        holder.binding.divider.setVisibility(next instanceof AvailableAccount ? View.VISIBLE : View.GONE);

        holder.binding.contentRoot.setOnClickListener(v -> actionListener.onAvailableClick(availableAccount));
    }

    @Override
    public int getItemViewType(int position) {
        final AbsAccountItem item = items.get(position);

        if (item instanceof HeaderItem) {
            return VTYPE_HEADER;
        }
        if (item instanceof LinkedAccount) {
            return VTYPE_LINKED;
        }
        if (item instanceof AvailableAccount) {
            return VTYPE_AVAILABLE;
        }
        // Rejects any AbsAccountItem that is not one of the three known row classes.
        throw new IllegalStateException();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ActionListener {
        void onLinkedClick(LinkedAccount account);

        void onAvailableClick(AvailableAccount account);
    }

    static final class LinkedHolder extends RecyclerView.ViewHolder {

        final ItemAccountLinkedBinding binding;

        LinkedHolder(@NonNull ItemAccountLinkedBinding v) {
            super(v.getRoot());
            this.binding = v;
        }
    }

    static final class AvailableHolder extends RecyclerView.ViewHolder {

        final ItemAccountAvailableBinding binding;

        AvailableHolder(@NonNull ItemAccountAvailableBinding v) {
            super(v.getRoot());
            this.binding = v;
        }
    }

    static final class HeaderHolder extends RecyclerView.ViewHolder {

        final ItemAccountHeaderBinding binding;

        HeaderHolder(@NonNull ItemAccountHeaderBinding v) {
            super(v.getRoot());
            this.binding = v;
        }
    }
}
