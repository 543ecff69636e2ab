/*
 * Feeds a RecyclerView with recommended squads followed by one trailing create-your-own card. Each
 * position before the last binds a squad: an avatar with a fallback URL, an optional game picture,
 * the name and a pluralized member count, and a view button that calls the ActionListener. The
 * last position binds only the create button. setItems swaps the list and redraws every row;
 * getItemCount calls size() on the list.
 */
package com.evnonia.plink.screens.chats;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.databinding.ItemChatRecommendedBinding;
import com.evnonia.plink.databinding.ItemChatRecommendedCreateBinding;
import com.evnonia.plink.repository.db.SimpleHubSquad;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.ViewUtils;

import java.util.List;

public class RecommendedSquadsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VTYPE_SQUAD = 1;
    private static final int VTYPE_CREATE_OWN = 2;

    /**
     * Kept as given rather than copied, so the adapter reads the caller's list directly.
     */
    private List<SimpleHubSquad> items;

    private final ActionListener actionListener;

    public RecommendedSquadsAdapter(List<SimpleHubSquad> items, ActionListener actionListener) {
        this.items = items;
        this.actionListener = actionListener;
    }

    public void setItems(List<SimpleHubSquad> items) {
        this.items = items;
        // No per-item diff is computed, so every row is rebound.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VTYPE_SQUAD:
                return new Holder(ItemChatRecommendedBinding.inflate(inflater, parent, false));
            case VTYPE_CREATE_OWN:
                return new CreateSquadHolder(ItemChatRecommendedCreateBinding.inflate(inflater, parent, false));
            default:
                // getItemViewType returns only the two VTYPE constants, so any other value means
                // the types are out of step.
                throw new IllegalStateException();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The extra slot from getItemCount is always the final one: with 3 squads, positions 0 to
        // 2 are squads and 3 is the create card; with an empty list, position 0 is the create
        // card.
        if (position == getItemCount() - 1) {
            return VTYPE_CREATE_OWN;
        }
        return VTYPE_SQUAD;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case VTYPE_SQUAD:
                // Here position is below items.size(), because the last position never takes this
                // branch.
                bindSquad((Holder) holder, items.get(position));
                break;
            case VTYPE_CREATE_OWN:
                bindCreateOwnSquad((CreateSquadHolder) holder);
                break;
        }
    }

    private void bindCreateOwnSquad(@NonNull CreateSquadHolder holder) {
        holder.binding.buttonCreate.setOnClickListener(v -> actionListener.onCreateOwnSquadClick());
    }

    private void bindSquad(@NonNull Holder holder, SimpleHubSquad squad) {
        Context context = holder.itemView.getContext();

        // The avatar URL falls back from the squad avatar to the game logo, then to null; for
        // example, an empty avatar with a game that has a logo uses the logo.
        String fallbackUrl = OtherUtils.nonEmpty(squad.getAvatar())
                ? squad.getAvatar()
                : (squad.getGame() != null && OtherUtils.nonEmpty(squad.getGame().getLogo())
                ? squad.getGame().getLogo()
                : null);
        ViewUtils.displayAvatar(holder.binding.avatar, squad.getName(), fallbackUrl, null, null);

        if (squad.getGame() != null && OtherUtils.nonEmpty(squad.getGame().getPicture())) {
            PicassoInstance.get().load(squad.getGame().getPicture()).into(holder.binding.image);
        } else {
            // Cancelling before clearing stops a load started for a previously bound squad from
            // later filling this recycled view.
            PicassoInstance.get().cancelRequest(holder.binding.image);
            holder.binding.image.setImageDrawable(null);
        }

        holder.binding.title.setText(squad.getName());
        // The count serves both to pick the plural form and as the formatted argument; for
        // example, 1 selects the singular form and prints 1.
        holder.binding.members.setText(context.getResources()
                .getQuantityString(R.plurals.members_count,
                        squad.getMembersCount(),
                        squad.getMembersCount()));

        // The lambda captures this squad, so the click reports the squad bound at that moment.
        holder.binding.buttonView.setOnClickListener(v -> actionListener.onViewChatClick(squad));
    }

    @Override
    public int getItemCount() {
        // Adds 1 for the trailing create card.
        return items.size() + 1;
    }

    static final class Holder extends RecyclerView.ViewHolder {

        final ItemChatRecommendedBinding binding;

        Holder(ItemChatRecommendedBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class CreateSquadHolder extends RecyclerView.ViewHolder {

        final ItemChatRecommendedCreateBinding binding;

        CreateSquadHolder(ItemChatRecommendedCreateBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface ActionListener {

        void onViewChatClick(SimpleHubSquad squad);

        void onCreateOwnSquadClick();
    }
}
