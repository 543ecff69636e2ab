/*
 * Drives a RecyclerView that mixes game rows with section headers, a playtime-permission row and
 * an empty-state message. The caller builds a flat list of Item objects and passes it in through
 * the constructor or setGames. Each item's concrete class picks its view type, and the view type
 * picks both the holder class that is created and the bind path that fills it. Taps on game rows
 * and on the permission row go to the ActionListener, while a header's info icon opens a dialog
 * directly.
 */
package com.evnonia.plink.screens.games;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.databinding.ItemGamesTitleBinding;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.wigets.RoundTransformation;

import java.util.List;
import java.util.Set;

public class GamesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids. getItemViewType(Item) maps each Item class to one of these, and
     * onCreateViewHolder maps each id back to a holder, so the two switches must stay in step.
     */
    private static final int VTYPE_GAME = 1;
    private static final int VTYPE_TITLE = 2;
    private static final int VTYPE_TRACKING = 3;
    private static final int VTYPE_EMPTY = 4;

    private List<Item> items;
    /**
     * Slugs of games whose statistics are closed. A game with its slug here gets the closed-stats
     * icon unless the related-stats case matches first.
     */
    private Set<String> closedStatistics;
    private final ActionListener actionListener;
    /**
     * Fixed at construction. When it is false, the statistics icon is GONE on every game row.
     */
    private final boolean showStatIndication;
    /**
     * Written only by setGames and false until then, so a list passed through the constructor
     * alone never shows the change-platform icon.
     */
    private boolean showRelatedStats;

    GamesAdapter(
            List<Item> items,
            Set<String> closedStatistics,
            ActionListener actionListener, boolean showStatIndication) {
        this.items = items;
        this.actionListener = actionListener;
        this.closedStatistics = closedStatistics;
        this.showStatIndication = showStatIndication;
    }

    /**
     * Replaces the list and the statistics settings, then calls notifyDataSetChanged, so every
     * visible row is rebound without any diffing.
     */
    public void setGames(List<Item> items, Set<String> closedStatistics, boolean showRelatedStats) {
        this.items = items;
        this.showRelatedStats = showRelatedStats;
        this.closedStatistics = closedStatistics;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VTYPE_GAME:
                return new Holder(inflater.inflate(R.layout.item_game, parent, false));
            case VTYPE_TITLE:
                return new TitleHolder(ItemGamesTitleBinding.inflate(inflater, parent, false));
            case VTYPE_TRACKING:
                return new TrackingHolder(inflater.inflate(R.layout.item_games_tracking, parent, false));
            case VTYPE_EMPTY:
                return new EmptyHolder(inflater.inflate(R.layout.item_games_empty, parent, false));
            default:
                // getItemViewType produces only the four ids above, so any other value reaching
                // this switch is an error.
                throw new IllegalStateException();
        }
    }

    /**
     * Chooses the view type by the item's concrete class. An Item of any other class throws
     * IllegalStateException, both here and when the list is bound.
     */
    private int getItemViewType(Item item) {
        if (item instanceof GamesAdapter.HeaderItem) {
            return VTYPE_TITLE;
        } else if (item instanceof GamesAdapter.GameItem) {
            return VTYPE_GAME;
        } else if (item instanceof GamesAdapter.TrackingItem){
            return VTYPE_TRACKING;
        } else if (item instanceof GamesAdapter.EmptyItem){
            return VTYPE_EMPTY;
        }
        throw new IllegalStateException();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewType(items.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Item item = items.get(position);
        // The type is recomputed from the item, so the casts below depend on the holder having
        // been created for the type of this same position.
        int viewType = getItemViewType(item);
        switch (viewType) {
            case VTYPE_GAME:
                bindGameHolder((Holder) holder, (GameItem) item, position);
                break;
            case VTYPE_TITLE:
                bindTitleHolder((TitleHolder) holder, (GamesAdapter.HeaderItem) item);
                break;
            case VTYPE_TRACKING:
                ((TrackingHolder) holder).contentRoot.setOnClickListener(v -> actionListener.onTrackingPermissionClick());
                break;
            case VTYPE_EMPTY:
                EmptyHolder emptyHolder = ((EmptyHolder) holder);
                emptyHolder.title.setText(((EmptyItem)item).message);
                break;
        }
    }

    private void bindTitleHolder(TitleHolder holder, GamesAdapter.HeaderItem item) {
        holder.binding.title.setText(item.title);
        // The info icon appears only for headers built with an info title. The one-argument
        // HeaderItem constructor leaves the title null, so that icon stays hidden.
        holder.binding.info.setVisibility(item.infoTitle != null ? View.VISIBLE : View.GONE);
        holder.binding.info.setOnClickListener(v ->
                new AlertDialog.Builder(v.getContext(), R.style.plinkAlert)
                        .setTitle(item.infoTitle)
                        .setMessage(item.infoSummary)
                        .setPositiveButton(R.string.ok, null)
                        .show()
        );
    }

    private void bindGameHolder(Holder gameViewHolder, GameItem item, int position) {
        UserGameVM gameVM = item.game;
        // Without a logo, the Picasso request still pending on this recycled view is cancelled
        // first, so a late download for an earlier game cannot replace the default avatar.
        if (gameVM.getLogo() != null) {
            PicassoInstance.get()
                    .load(gameVM.getLogo())
                    .resize(200, 200)
                    .transform(new RoundTransformation())
                    .centerCrop()
                    .into(gameViewHolder.gameIcon);
        } else {
            PicassoInstance.get().cancelRequest(gameViewHolder.gameIcon);
            gameViewHolder.gameIcon.setImageResource(R.drawable.icon_default_avatar);
        }
        gameViewHolder.gameTitle.setText(gameVM.getName());
        gameViewHolder.contentRoot.setOnClickListener(v -> actionListener.onGameClick(gameVM));
        // Icon priority runs from related stats (only when showRelatedStats is true) to closed
        // stats to available stats. For example, a game that has a related game and a closed slug
        // shows the change-platform icon on the user's own list and the closed icon otherwise.
        // INVISIBLE keeps the icon's space, while GONE removes it.
        if (showStatIndication) {
            if (gameVM.getStatsRelatedGame() != null && showRelatedStats) {
                gameViewHolder.statisticsIcon.setVisibility(View.VISIBLE);
                gameViewHolder.statisticsIcon.setImageResource(R.drawable.ic_change_platform);
            } else if (closedStatistics.contains(gameVM.getSlug())) {
                gameViewHolder.statisticsIcon.setVisibility(View.VISIBLE);
                gameViewHolder.statisticsIcon.setImageResource(R.drawable.ic_closed_stats);
            } else if (gameVM.isStatisticsAvailable()) {
                gameViewHolder.statisticsIcon.setVisibility(View.VISIBLE);
                gameViewHolder.statisticsIcon.setImageResource(R.drawable.ic_stats);
            } else {
                gameViewHolder.statisticsIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            gameViewHolder.statisticsIcon.setVisibility(View.GONE);
        }
        // GameSystem.getFromId returns null for an unknown platform id; the logo is then hidden
        // but keeps its space.
        GameSystem system = GameSystem.getFromId(gameVM.getPlatform());
        if (system != null) {
            gameViewHolder.platformLogo.setVisibility(View.VISIBLE);
            gameViewHolder.platformLogo.setImageResource(UiUtil.getPlatformIcon(system));
        } else {
            gameViewHolder.platformLogo.setVisibility(View.INVISIBLE);
        }
        // The divider shows only when the next item is also a game. With items [header, game,
        // game, header], position 1 gets a divider and position 2 does not, and the last row never
        // has one.
        Item nextItem = position == getItemCount() - 1 ? null : items.get(position + 1);
        gameViewHolder.divider.setVisibility(nextItem instanceof GameItem ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Marker for list entries. Only the four classes below are accepted by getItemViewType.
     */
    interface Item {
    }

    static final class GameItem implements Item {
        private final UserGameVM game;

        GameItem(UserGameVM game) {
            this.game = game;
        }
    }

    static final class HeaderItem implements Item {
        private final String title;
        private final String infoTitle;
        private final String infoSummary;

        /**
         * Header with no info dialog, so its info icon is hidden.
         */
        HeaderItem(String title) {
            this(title, null, null);
        }

        HeaderItem(String title, String infoTitle, String infoSummary) {
            this.title = title;
            this.infoTitle = infoTitle;
            this.infoSummary = infoSummary;
        }
    }

    /**
     * Game-row holder that looks up its views once, when it is created, rather than on each bind.
     */
    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView gameIcon;
        final TextView gameTitle;
        final ImageView platformLogo;
        final View contentRoot;
        final ImageView statisticsIcon;
        final View divider;

        Holder(View itemView) {
            super(itemView);
            gameIcon = itemView.findViewById(R.id.gameIcon);
            gameTitle = itemView.findViewById(R.id.gameTitle);
            platformLogo = itemView.findViewById(R.id.platformLogo);
            contentRoot = itemView.findViewById(R.id.contentRoot);
            statisticsIcon = itemView.findViewById(R.id.statisticsIcon);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    static final class TitleHolder extends RecyclerView.ViewHolder {

        final ItemGamesTitleBinding binding;

        TitleHolder(ItemGamesTitleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Holds no data. Its row only forwards taps to onTrackingPermissionClick.
     */
    static final class TrackingItem implements Item {
    }

    static final class TrackingHolder extends RecyclerView.ViewHolder {
        final View contentRoot;

        TrackingHolder(View itemView) {
            super(itemView);
            contentRoot = itemView.findViewById(R.id.contentRoot);
        }
    }

    /**
     * Row that shows a single message when there is nothing else to list.
     */
    static final class EmptyItem implements Item {
        final String message;

        EmptyItem(String message) {
            this.message = message;
        }
    }

    static final class EmptyHolder extends RecyclerView.ViewHolder {
        final TextView title;

        public EmptyHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }
    }

    /**
     * Receives row taps. The adapter calls it directly from its click listeners.
     */
    public interface ActionListener {
        void onGameClick(UserGameVM game);

        void onTrackingPermissionClick();
    }
}
