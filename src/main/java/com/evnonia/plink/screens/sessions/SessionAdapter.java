/*
 * Renders the sessions list as a flat sequence of header and session rows held in one mutable
 * list. getItemViewType maps each item to a view type, onCreateViewHolder inflates the matching
 * holder, and onBindViewHolder casts item and holder to fill it. Row buttons report back through
 * ActionListener, and deleteItem edits the list in place after a deletion succeeds.
 */
package com.evnonia.plink.screens.sessions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.Session;
import com.evnonia.plink.databinding.ItemSessionBinding;

import java.util.List;

public class SessionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The current session gets its own type although it shares the session layout, so the type
     * alone tells the two rows apart.
     */
    static final int VTYPE_HEADER = 1;
    static final int VYTPE_SESSION = 2;
    static final int VTYPE_SESSION_CURRENT = 3;

    /**
     * Marker for list entries; the adapter understands only HeaderItem and SessionItem, and any
     * other kind makes getItemViewType throw.
     */
    interface Item {}

    public interface ActionListener {
        void onDeleteSessionClick(String token);
        void onAllDeleteClick();
    }

    static final class SessionItem implements Item {
        final Session session;
        /**
         * True for the session matching the current slug; its button fires onAllDeleteClick
         * instead of deleting itself.
         */
        final boolean current;

        SessionItem(Session session, boolean current) {
            this.session = session;
            this.current = current;
        }
    }

    static final class HeaderItem implements Item {
        final int title;

        HeaderItem(@StringRes int title) {
            this.title = title;
        }
    }

    private final ActionListener actionListener;
    private List<Item> items;

    SessionAdapter(ActionListener actionListener, List<Item> items) {
        this.actionListener = actionListener;
        this.items = items;
    }

    /**
     * Keeps the given list without copying, and deleteItem later removes from it, so callers must
     * pass a mutable list they no longer change.
     */
    public void setItems(List<Item> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case VTYPE_HEADER: {
                View view = inflater.inflate(R.layout.session_header, parent, false);
                return new SessionHeaderHolder(view);
            }
            case VYTPE_SESSION:
            case VTYPE_SESSION_CURRENT: {
                ItemSessionBinding binding = ItemSessionBinding.inflate(inflater, parent, false);
                return new SessionItemHolder(binding);
            }
        }

        // Reached only for a view type getItemViewType never produces.
        throw new IllegalStateException();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Item item = items.get(position);

        // Switching on the view type rather than the item keeps the casts in step with the holder
        // chosen in onCreateViewHolder.
        switch (getItemViewType(position)) {
            case VTYPE_HEADER: {
                bindHeaderItem(((SessionHeaderHolder) holder), ((HeaderItem) item));
                break;
            }
            case VYTPE_SESSION:
            case VTYPE_SESSION_CURRENT: {
                bindSessionHolder(((SessionItemHolder) holder), ((SessionItem) item));
                break;
            }
        }
    }

    private void bindHeaderItem(@NonNull SessionHeaderHolder holder, @NonNull HeaderItem item) {
        holder.headerView.setText(item.title);
    }

    private void bindSessionHolder(SessionItemHolder holder, SessionItem item){
        Session session = item.session;

        holder.binding.platform.setText(session.getUserAgent());
        holder.binding.ipPlatform.setText(session.getIpAddress());

        // Both branches set a listener, so a recycled holder never keeps the previous row's
        // action.
        if (item.current) {
            holder.binding.stopConnection.setOnClickListener(v -> actionListener.onAllDeleteClick());
            holder.binding.stopConnection.setText(R.string.finish_other_connections);
        } else {
            holder.binding.stopConnection.setText(R.string.end_connection);
            holder.binding.stopConnection.setOnClickListener(v -> actionListener.onDeleteSessionClick(session.getSlug()));
        }
    }

    /**
     * Removes the matching session row, then its header if no session is left under it: in [main
     * header, current, other header, A], deleting A at 3 leaves size 3, so the header at 2 goes
     * too; with B after A the next item is a session and the header stays. An unknown slug changes
     * nothing.
     */
    void deleteItem(String sessionSlug) {
        int position = getPosition(sessionSlug);
        if (position >= 0) {
            items.remove(position);
            notifyItemRemoved(position);
            int header = position - 1;
            if (header >= 0 && items.get(header) instanceof HeaderItem
                    && (position == items.size() || items.get(position) instanceof HeaderItem)) {
                items.remove(header);
                notifyItemRemoved(header);
            }
        }
    }

    /**
     * Linear scan for the first session row with this slug; returns -1 when none matches.
     */
    private int getPosition(String sessionSlug) {
        for (int i = 0; i < items.size(); i++) {
            Item it = items.get(i);

            if (it instanceof SessionItem) {
                SessionItem item = ((SessionItem) it);
                if (item.session.getSlug().equals(sessionSlug)) {
                    return i;
                }
            }
        }

        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        Item item = items.get(position);

        if (item instanceof SessionItem) {
            return ((SessionItem) item).current ? VTYPE_SESSION_CURRENT : VYTPE_SESSION;
        } else if (item instanceof HeaderItem){
            return VTYPE_HEADER;
        }

        throw new IllegalStateException();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class SessionItemHolder extends RecyclerView.ViewHolder {
        final ItemSessionBinding binding;

        SessionItemHolder(ItemSessionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static class SessionHeaderHolder extends RecyclerView.ViewHolder {
        final TextView headerView;

        SessionHeaderHolder(@NonNull View itemView) {
            super(itemView);
            headerView = itemView.findViewById(R.id.header);
        }
    }
}
