/*
 * Renders a squad's members in a RecyclerView, followed by one trailing row that shows a progress
 * bar or a load-more button. setData replaces all state at once and redraws everything. The last
 * row is always the load-more item, and the rows before it map to members by index. Member rows
 * show admin and online status, and their delete button appears only when the local user owns the
 * squad and the row belongs to someone else. Clicks are forwarded to the ActionListener, which
 * must be set before the user can tap any row.
 */
package com.evnonia.plink.screens.squadinfo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.databinding.ItemSquadInfoMemberBinding;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.AdvancedRecyclerAdapter;
import com.evnonia.plink.utils.NameTextBuilder;
import com.evnonia.plink.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SquadInfoAdapter extends AdvancedRecyclerAdapter<RecyclerView.ViewHolder> {

    private static final int VTYPE_MEMBER = 1;
    private static final int VTYPE_LOADING = 2;

    private List<SimpleUser> members = new ArrayList<>(0);
    private String localUserSlug;
    private String adminSlug;
    private boolean iamAdmin;
    private boolean membersLoading;
    private boolean canLoadMore;

    private ActionListener actionListener;

    @Override
    protected int getItemCountExceptHeadersFooters() {
        // members plus the trailing load-more item
        return members.size() + 1;
    }

    /**
     * The list reference itself is stored, not a copy, so the caller's list is what later binds
     * read. myUid must be non-null because it is dereferenced to decide admin rights.
     */
    public void setData(List<SimpleUser> data, boolean dataLoading, boolean canLoadMore, String ownerUid, String myUid) {
        this.localUserSlug = myUid;
        this.adminSlug = ownerUid;
        this.members = data;
        this.iamAdmin = myUid.equals(ownerUid);
        this.membersLoading = dataLoading;
        this.canLoadMore = canLoadMore;
        notifyDataSetChanged();
    }

    @Override
    protected int getViewType(int adapterPosition, int position) {
        // Only the last adapter position gets the loading type, and every earlier position is a
        // member; for example, with three members the load-more row comes fourth among the items
        // counted by getItemCountExceptHeadersFooters.
        return adapterPosition != getItemCount() - 1 ? VTYPE_MEMBER : VTYPE_LOADING;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // getViewType only produces these two constants, so any other type throws.
        switch (viewType) {
            case VTYPE_LOADING: {
                return new LoadMoreViewHolder(inflater.inflate(R.layout.content_load_more, parent, false));
            }
            case VTYPE_MEMBER: {
                return new MemberHolder(ItemSquadInfoMemberBinding.inflate(inflater, parent, false));
            }
            default:
                throw new IllegalStateException();
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int adapterPosition, int position) {
        // members is indexed with position, not adapterPosition, so position counts from the first
        // member row.
        if (holder instanceof MemberHolder) {
            SimpleUser member = members.get(position);
            bindMemberHolder((MemberHolder) holder, member);
        } else if (holder instanceof LoadMoreViewHolder) {
            bindLoadMoreHolder((LoadMoreViewHolder) holder);
        }
    }

    private void bindLoadMoreHolder(LoadMoreViewHolder holder) {
        // The progress bar shows only while a page is loading.
        holder.progressBar.setVisibility(membersLoading ? View.VISIBLE : View.GONE);
        // The button is made INVISIBLE rather than GONE while loading or when nothing is left, so
        // the row keeps its height either way.
        holder.buttonLoadMore.setVisibility(membersLoading || !canLoadMore ? View.INVISIBLE : View.VISIBLE);
        // The listener is reattached on each bind and reads actionListener at click time, so
        // setActionListener must have been called before any click.
        holder.buttonLoadMore.setOnClickListener(v -> actionListener.onMembersLoadMoreClick());
    }

    private void bindMemberHolder(MemberHolder holder, SimpleUser member) {
        String memberName = member.getDisplayedName();
        Context context = holder.itemView.getContext();

        boolean isCurrentMemberIsAdmin = member.getSlug().equals(adminSlug);
        boolean isCurrentMemberIsLocalUser = member.getSlug().equals(localUserSlug);
        // There are at most two labels; an online admin shows both joined by a comma, and a member
        // with neither gets a hidden status line.
        List<String> statuses = new ArrayList<>(2);
        if (isCurrentMemberIsAdmin) {
            statuses.add(context.getString(R.string.squad_member_admin));
        }
        if (member.isOnline()) {
            statuses.add(context.getString(R.string.online));
        }

        holder.binding.status.setVisibility(statuses.isEmpty() ? View.GONE : View.VISIBLE);
        holder.binding.status.setText(TextUtils.join(", ", statuses));
        holder.binding.avatar.setOnline(member.isOnline());
        ViewUtils.displayAvatar(holder.binding.avatar, memberName, member.getAvatar(), member.getFrame(), null);
        holder.binding.name.setText(
                new NameTextBuilder()
                        .badgeSize(NameTextBuilder.BadgeSize.dp16)
                        .separateTag(true)
                        .tagColor(ContextCompat.getColor(context, R.color.plink_text_calm))
                        .tagRelativeSize(0.8f)
                        .build(context, member));
        // The owner can remove anyone except themselves; other members never see the delete
        // button.
        holder.binding.buttonDelete.setVisibility(iamAdmin && !isCurrentMemberIsLocalUser ? View.VISIBLE : View.GONE);
        holder.binding.buttonDelete.setOnClickListener(v -> actionListener.onMemberDeleteClick(member));
        holder.binding.contentRoot.setOnClickListener(v -> actionListener.onMemberClick(member));
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    static final class MemberHolder extends RecyclerView.ViewHolder {
        final ItemSquadInfoMemberBinding binding;

        MemberHolder(ItemSquadInfoMemberBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        final View progressBar;
        final View buttonLoadMore;

        LoadMoreViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
            buttonLoadMore = itemView.findViewById(R.id.button_load_more);
            // Starts hidden until bindLoadMoreHolder decides whether the button should show.
            buttonLoadMore.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The hosting fragment implements this, and every member-row and load-more click goes through
     * it.
     */
    public interface ActionListener {
        void onMembersLoadMoreClick();

        void onMemberDeleteClick(SimpleUser user);

        void onMemberClick(SimpleUser user);
    }
}
