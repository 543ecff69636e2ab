/*
 * Draws the pageable list of friends who can be added to a squad: one row per wrapped user, then
 * one trailing load-more row. Headers are managed by AdvancedRecyclerAdapter, and data positions
 * exclude them. setData swaps in the list and paging flags and then refreshes everything. Clicks
 * go to ActionListener. Each user row shows a spinner instead of its add button while its wrapper
 * is loading.
 */
package com.evnonia.plink.screens.squadinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.databinding.ItemSquadAddMemberBinding;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.AdvancedRecyclerAdapter;
import com.evnonia.plink.utils.NameTextBuilder;
import com.evnonia.plink.utils.ViewUtils;

import java.util.List;

public class AddMemberAdapter extends AdvancedRecyclerAdapter<RecyclerView.ViewHolder> {
    static final int VTYPE_LOADING = 2;
    static final int VTYPE_MEMBER = 1;
    /**
     * This is the list reference passed in by setData. AddMemberPresenter passes its own users
     * list, so its in-place removals and loading changes appear here on the next notify call.
     */
    private List<LoadingWrapper<SimpleUser>> users;
    private final ActionListener actionListener;
    private boolean loading;
    private boolean canLoadMore;
    
    AddMemberAdapter(List<LoadingWrapper<SimpleUser>> users, ActionListener actionListener) {
        this.users = users;
        this.actionListener = actionListener;
    }

    public void setData(List<LoadingWrapper<SimpleUser>> users, boolean loading, boolean canLoadMore) {
        this.users = users;
        this.loading = loading;
        this.canLoadMore = canLoadMore;
        notifyDataSetChanged();
    }

    private void bindLoadMoreHolder(LoadMoreViewHolder holder) {
        holder.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        // When a load is running or nothing more can be loaded, the button is INVISIBLE rather
        // than GONE, so the row keeps its height. For example, loading=false and canLoadMore=false
        // hides the progress bar and leaves an empty, sized row.
        holder.buttonLoadMore.setVisibility(loading || !canLoadMore ? View.INVISIBLE : View.VISIBLE);
        holder.buttonLoadMore.setOnClickListener(v -> actionListener.onLoadMoreClick());
    }

    @Override
    protected int getViewType(int indexInDataItems, int baseViewType) {
        if (indexInDataItems == getItemCount() - 1){
            return VTYPE_LOADING;
        }
        return VTYPE_MEMBER;
    }

    @Override
    protected int getItemCountExceptHeadersFooters() {
        // One extra slot is kept for the load-more row, so an empty list still has one row; 50
        // users give 51 data items.
        return users.size() + 1;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType){
            case VTYPE_LOADING: {
                return new LoadMoreViewHolder(inflater.inflate(R.layout.content_load_more, parent, false));
            }
            case VTYPE_MEMBER: {
                return new UserHolder(ItemSquadAddMemberBinding.inflate(inflater, parent, false));
            }
            default: {
                // An unknown view type fails at once instead of binding a wrong holder.
                throw new IllegalStateException();
            }
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int positionInList, int itemPositionInDataItems) {
        if (holder instanceof UserHolder) {
            // itemPositionInDataItems already excludes headers, so it indexes users directly; the
            // load-more row lies past the end of users and is never read from it.
            LoadingWrapper<SimpleUser> item = users.get(itemPositionInDataItems);
            bindUserHolder((UserHolder) holder, item);
        } else if (holder instanceof LoadMoreViewHolder){
            bindLoadMoreHolder( (LoadMoreViewHolder) holder);
        }
    }

    private void bindUserHolder(UserHolder holder, LoadingWrapper<SimpleUser> wrapper) {
        SimpleUser user = wrapper.get();
        Context context = holder.itemView.getContext();
    
        String displayedName = user.getDisplayedName();
        holder.binding.avatar.setOnline(user.isOnline());
        ViewUtils.displayAvatar(holder.binding.avatar, displayedName, user.getAvatar(), null);
    
        holder.binding.name.setText(new NameTextBuilder()
            .badgeSize(NameTextBuilder.BadgeSize.dp16)
            .separateTag(true)
            .tagColor(ContextCompat.getColor(context, R.color.plink_text_calm))
            .tagRelativeSize(0.8f)
            .build(context, user));
    
        // Listeners receive the wrapper itself, so the presenter can change its loading flag in
        // place.
        holder.binding.buttonSend.setOnClickListener(view -> actionListener.onMemberAddClick(wrapper));
        holder.itemView.setOnClickListener(view -> actionListener.onMemberClick(wrapper));
        // INVISIBLE keeps the button's space so the row does not shift while the spinner shows.
        holder.binding.buttonSend.setVisibility(wrapper.isLoading() ? View.INVISIBLE : View.VISIBLE);
        holder.binding.loading.setVisibility(wrapper.isLoading() ? View.VISIBLE : View.GONE);
    }

    /**
     * Callbacks from rows and the load-more button; AddMemberFragment implements them and forwards
     * them to its presenter or navigator.
     */
    public interface ActionListener {
        void onMemberAddClick(LoadingWrapper<SimpleUser> wrapper);

        void onMemberClick(LoadingWrapper<SimpleUser> wrapper);

        void onLoadMoreClick();
    }

    static final class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        final View buttonLoadMore;
        final View progressBar;

        LoadMoreViewHolder(View itemView) {
            super(itemView);
            buttonLoadMore = itemView.findViewById(R.id.button_load_more);
            // Starts hidden until bindLoadMoreHolder sets its state from the adapter flags.
            buttonLoadMore.setVisibility(View.INVISIBLE);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }
    
    static final class UserHolder extends RecyclerView.ViewHolder {
        final ItemSquadAddMemberBinding binding;
        
        UserHolder(ItemSquadAddMemberBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
