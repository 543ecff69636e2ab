/*
 * Renders a hub's chat list from a caller-supplied list of Item rows, mapping each row class to a
 * view type and layout, and appends one load-more footer after the last row while more is loading
 * or another page exists. The caller builds the rows; the adapter itself only replaces a single
 * chat row by slug and re-pads the placeholder. Clicks go to an ActionListener that must be set
 * before any row is clicked. onHiddenPartChanged stores how many bottom pixels are covered and
 * applies them as bottom padding of the placeholder row.
 */
package com.evnonia.plink.screens.hubs.one.chats;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.Hub;
import com.evnonia.plink.databinding.ContentLoadMoreBinding;
import com.evnonia.plink.repository.db.HubSquad;
import com.evnonia.plink.repository.db.SimpleSquad;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.screens.hubs.one.IPartiallyHiddable;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.wigets.AvaView;
import com.evnonia.plink.wigets.RoundTransformation;

import java.util.List;

/**
 * A hub's squad chats: an optional create entry on top, the chats, and a load-more footer; or a
 * single placeholder when the hub has no chats.
 */
public class HubSquadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IPartiallyHiddable {

    /**
     * View type ids; the footer is recognised by its position, not by an Item.
     */
    private static final int VTYPE_CHAT = 1;
    private static final int VTYPE_CREATE = 2;
    private static final int VTYPE_CREATE_PRO_REQUIRED = 3;
    private static final int VTYPE_NO_DATA = 4;
    private static final int VTYPE_LOAD_MORE = 5;

    /**
     * The caller's list itself is kept, not a copy; notifyChatChanged writes into it, so it must
     * support set.
     */
    private List<Item> items;
    private ActionListener actionListener;
    private boolean moreLoading;
    private boolean canLoadMore;
    /**
     * Bottom padding for the placeholder in pixels, taken from onHiddenPartChanged.
     */
    private int hiddenBottomPixels;

    public HubSquadAdapter(List<Item> items) {
        this.items = items;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setItems(List<Item> items) {
        this.items = items;
        // Any replacement of the rows redraws the whole list.
        notifyDataSetChanged();
    }

    /**
     * The footer row exists while more is loading or another page can be loaded.
     */
    public void setMoreLoading(boolean moreLoading, boolean canLoadMore) {
        this.moreLoading = moreLoading;
        this.canLoadMore = canLoadMore;
        // A full refresh is used because the footer row may appear or vanish.
        notifyDataSetChanged();
    }

    /**
     * Rebinds the row of the chat with the same slug, showing the given squad instead.
     */
    public void notifyChatChanged(HubSquad squad) {
        // Stops at the first chat with the matching slug and changes nothing when none matches;
        // for example, if position 1 holds slug "a", a squad with slug "a" replaces it and only
        // position 1 is rebound.
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            if (item instanceof ChatItem && ((ChatItem) item).squad.getSlug().equals(squad.getSlug())) {
                items.set(i, new ChatItem(squad));
                notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public void onHiddenPartChanged(int offset) {
        hiddenBottomPixels = offset;
        // Only placeholder rows use the padding, so only they are rebound.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof NoDataItem) {
                notifyItemChanged(i);
            }
        }
    }

    private boolean hasFooter() {
        return moreLoading || canLoadMore;
    }

    @Override
    public int getItemCount() {
        // Example: three rows with canLoadMore set give four positions, the last being the footer.
        return items.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // A position equal to the row count can only be the footer, since getItemCount adds that
        // position only when a footer exists.
        if (position == items.size()) {
            return VTYPE_LOAD_MORE;
        }
        Item item = items.get(position);
        if (item instanceof ChatItem) {
            return VTYPE_CHAT;
        } else if (item instanceof CreateChatItem) {
            return VTYPE_CREATE;
        } else if (item instanceof CreateProRequiredItem) {
            return VTYPE_CREATE_PRO_REQUIRED;
        } else {
            return VTYPE_NO_DATA;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VTYPE_CHAT:
                return new ChatHolder(inflater.inflate(R.layout.item_chat_search_shared, parent, false));
            case VTYPE_CREATE:
            // Both create entries share one layout and differ only in the text bindCreate sets.
            case VTYPE_CREATE_PRO_REQUIRED:
                return new CreateHolder(inflater.inflate(R.layout.item_chat_search_button, parent, false));
            case VTYPE_NO_DATA:
                return new NoDataHolder(inflater.inflate(R.layout.item_chat_search_empty, parent, false));
            case VTYPE_LOAD_MORE:
                return new LoadMoreHolder(ContentLoadMoreBinding.inflate(inflater, parent, false));
            default:
                // Unreachable while getItemViewType returns only the five types above.
                throw new IllegalStateException();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position so each case can cast holder and item to the
        // matching classes.
        switch (getItemViewType(position)) {
            case VTYPE_CHAT:
                bindChat((ChatHolder) holder, ((ChatItem) items.get(position)).squad);
                break;
            case VTYPE_CREATE:
                bindCreate((CreateHolder) holder, R.string.hub_chats_create);
                break;
            case VTYPE_CREATE_PRO_REQUIRED:
                bindCreate((CreateHolder) holder, R.string.hub_chats_create_pro_required);
                break;
            case VTYPE_NO_DATA:
                bindNoData((NoDataHolder) holder, (NoDataItem) items.get(position));
                break;
            case VTYPE_LOAD_MORE:
                bindLoadMore((LoadMoreHolder) holder);
                break;
        }
    }

    private void bindChat(ChatHolder holder, HubSquad hubSquad) {
        Context context = holder.itemView.getContext();
        SimpleSquad squad = hubSquad.getSquad();
        // Squad chats always show the online state, and any earlier avatar click listener is
        // cleared because the holder may be recycled.
        holder.avatar.setOnline(true);
        holder.avatar.setOnClickListener(null);
        ViewUtils.displayAvatar(holder.avatar, squad.getName(), squad.getAvatar(), null, this);
        // The logo shows only for a squad with a game whose logo is non-empty; otherwise a pending
        // load into the recycled view is cancelled before hiding it, so an old image cannot land
        // late.
        if (squad.getGame() != null && OtherUtils.nonEmpty(squad.getGame().getLogo())) {
            holder.logo.setVisibility(View.VISIBLE);
            PicassoInstance.get().load(squad.getGame().getLogo()).resize(100, 100).centerCrop()
                    .transform(new RoundTransformation(true)).into(holder.logo);
        } else {
            PicassoInstance.get().cancelRequest(holder.logo);
            holder.logo.setVisibility(View.GONE);
        }
        holder.title.setText(squad.getName());
        // The member count both selects the plural form and fills in the number.
        holder.membersCount.setText(context.getResources().getQuantityString(R.plurals.members_count,
                hubSquad.getMembersCount(), hubSquad.getMembersCount()));
        holder.itemView.setOnClickListener(v -> actionListener.onSquadClick(hubSquad));
    }

    private void bindCreate(CreateHolder holder, int title) {
        holder.button.setText(title);
        // Both create entries send the same onCreateChatClick; the listener receives nothing that
        // tells them apart.
        holder.button.setOnClickListener(v -> actionListener.onCreateChatClick());
    }

    private void bindNoData(NoDataHolder holder, NoDataItem item) {
        // The bottom padding keeps the placeholder content out of the covered part of the screen.
        holder.itemView.setPadding(0, 0, 0, hiddenBottomPixels);
        holder.image.setImageResource(R.drawable.img_empty_chats);
        holder.title.setText(R.string.chats_empty_title);
        // With a game the subtitle names the hub and a create button is offered; without one the
        // subtitle explains and the button is hidden.
        if (item.hasGame) {
            holder.subtitle.setText(item.hub.getName());
            holder.button.setVisibility(View.VISIBLE);
            holder.button.setText(R.string.hub_chats_create);
            holder.button.setOnClickListener(v -> actionListener.onCreateChatClick());
        } else {
            holder.subtitle.setText(R.string.hub_chats_no_game_summary);
            holder.button.setVisibility(View.GONE);
        }
    }

    private void bindLoadMore(LoadMoreHolder holder) {
        holder.binding.progressBar.setVisibility(moreLoading ? View.VISIBLE : View.GONE);
        // While loading, the button is hidden but keeps its space, so the footer does not change
        // height.
        holder.binding.buttonLoadMore.setVisibility(moreLoading || !canLoadMore ? View.INVISIBLE : View.VISIBLE);
        holder.binding.buttonLoadMore.setOnClickListener(v -> actionListener.onLoadMoreClick());
    }

    /**
     * A row of the list.
     */
    public interface Item {
    }

    public static final class ChatItem implements Item {
        /**
         * Package-private so the adapter reads the squad directly when binding rows and matching
         * slugs.
         */
        final HubSquad squad;

        public ChatItem(HubSquad squad) {
            this.squad = squad;
        }
    }

    /**
     * The create entry for a premium user.
     */
    public static final class CreateChatItem implements Item {
    }

    /**
     * The create entry for a user without premium; the click leads to the Pro offer.
     */
    public static final class CreateProRequiredItem implements Item {
    }

    /**
     * The placeholder of a hub without chats; hasGame offers to create the first one.
     */
    public static final class NoDataItem implements Item {
        final boolean hasGame;
        /**
         * The hub whose name becomes the subtitle when hasGame is set.
         */
        final Hub hub;

        public NoDataItem(boolean hasGame, Hub hub) {
            this.hasGame = hasGame;
            this.hub = hub;
        }
    }

    static final class ChatHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView membersCount;
        final AvaView avatar;
        final ImageView logo;

        ChatHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            membersCount = itemView.findViewById(R.id.membersCount);
            avatar = itemView.findViewById(R.id.avatar);
            logo = itemView.findViewById(R.id.logo);
        }
    }

    static final class CreateHolder extends RecyclerView.ViewHolder {
        /**
         * Typed as TextView, so the create layout's button only has to be a TextView or a subclass
         * of it.
         */
        final TextView button;

        CreateHolder(View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.button);
        }
    }

    static final class NoDataHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView subtitle;
        final Button button;

        NoDataHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
            button = itemView.findViewById(R.id.button);
        }
    }

    static final class LoadMoreHolder extends RecyclerView.ViewHolder {
        /**
         * Kept to reach the spinner and the load-more button when binding.
         */
        final ContentLoadMoreBinding binding;

        LoadMoreHolder(ContentLoadMoreBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Receives every click from the list; set through setActionListener.
     */
    public interface ActionListener {
        void onSquadClick(HubSquad item);

        void onLoadMoreClick();

        void onCreateChatClick();
    }
}
