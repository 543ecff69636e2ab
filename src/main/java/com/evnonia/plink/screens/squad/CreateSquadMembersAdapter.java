/*
 * Shows a header row followed by one row per candidate squad member, each with add and remove
 * buttons that reflect whether the user is already added. create wraps CreateSquadMember values
 * into list items with the header first. getItemViewType maps item classes to view types, and
 * onCreateViewHolder and onBindViewHolder build and fill rows from those types. Clicks go out
 * through ActionListener; the adapter changes no membership itself and only shows what setUsers
 * gives it.
 */
package com.evnonia.plink.screens.squad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.databinding.ItemCreateSquadMemberBinding;
import com.evnonia.plink.repository.db.CreateSquadMember;
import com.evnonia.plink.repository.db.MapUtil;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.utils.NameTextBuilder;
import com.evnonia.plink.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class CreateSquadMembersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	static final int VIEW_TYPE_TITLE = 1;
	static final int VIEW_TYPE_MEMBER = 2;

	private List<AbsCreateSquadMembersItem> items;

	@NonNull
	private final CreateSquadMembersAdapter.ActionListener actionListener;

	CreateSquadMembersAdapter(List<SimpleUser> items, @NonNull CreateSquadMembersAdapter.ActionListener actionListener) {
		// Initial users are all marked not added. With an empty list the adapter still holds the
		// header, so getItemCount returns 1.
		this.items = create(MapUtil.mapAll(items, user -> new CreateSquadMember(user, false)));
		this.actionListener = actionListener;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		switch (viewType) {
			case VIEW_TYPE_TITLE:
				View title = inflater.inflate(R.layout.header_add_member, parent, false);
				return new TitleViewHolder(title);
			case VIEW_TYPE_MEMBER:
				return new MemberViewHolder(ItemCreateSquadMemberBinding.inflate(inflater, parent, false));
			default:
				// Reached for view type 0, which getItemViewType returns for any item that is
				// neither a title nor a member.
				throw new IllegalStateException();
		}
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		AbsCreateSquadMembersItem item = items.get(position);
		int viewType = getItemViewType(position);
		switch (viewType) {
			case VIEW_TYPE_TITLE:
				// The header layout is static, so nothing is bound.
				break;
			case VIEW_TYPE_MEMBER:
				bindMember((MemberViewHolder) holder, (CreateSquadMemberItem) item);
				break;
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public int getItemViewType(int position) {
		AbsCreateSquadMembersItem item = items.get(position);
		if (item instanceof CreateSquadTitleItem) {
			return VIEW_TYPE_TITLE;
		} else if (item instanceof CreateSquadMemberItem) {
			return VIEW_TYPE_MEMBER;
		}
		// Falls back to the default view type, 0, which onCreateViewHolder rejects.
		return super.getItemViewType(position);
	}

	public void setUsers(List<CreateSquadMember> items) {
		// Replaces the whole list and redraws every row; no per-item diffing is done.
		this.items = create(items);
		notifyDataSetChanged();
	}

	private void bindMember(MemberViewHolder holder, CreateSquadMemberItem item) {
		SimpleUser user = item.getUser();
		Context context = holder.itemView.getContext();

		holder.binding.avatar.setOnline(user.isOnline());
		String displayedName = user.getDisplayedName();
		ViewUtils.displayAvatar(holder.binding.avatar, displayedName, user.getAvatar(), null);

		holder.binding.name.setText(new NameTextBuilder()
				.badgeSize(NameTextBuilder.BadgeSize.dp16)
				.separateTag(true)
				.tagColor(ContextCompat.getColor(context, R.color.plink_text_calm))
				.tagRelativeSize(0.8f)
				.build(context, user));

		// Listeners are set again on each bind because a recycled holder would otherwise still
		// call back with the previous user.
		holder.itemView.setOnClickListener(v -> actionListener.onMemberClick(user));
		holder.binding.remove.setOnClickListener(v -> actionListener.onMemberRemoveClick(user));
		// Exactly one of remove and add is visible: added members show remove, and the rest show
		// add. INVISIBLE keeps both buttons' space so rows line up.
		holder.binding.remove.setVisibility(item.isAdded() ? View.VISIBLE : View.INVISIBLE);
		holder.binding.add.setOnClickListener(v -> actionListener.onMemberAddClick(user));
		holder.binding.add.setVisibility(item.isAdded() ? View.INVISIBLE : View.VISIBLE);
	}

	private List<AbsCreateSquadMembersItem> create(List<CreateSquadMember> members) {
		// Sized for the members plus the header, which always sits at position 0. For example,
		// three members give four items, with member i at position i + 1.
		List<AbsCreateSquadMembersItem> result = new ArrayList<>(members.size() + 1);
		result.add(new CreateSquadTitleItem());

		for (CreateSquadMember member : members) {
			result.add(new CreateSquadMemberItem(member.getUser(), member.isAdded()));
		}

		return result;
	}

	public interface ActionListener {
		void onMemberClick(@NonNull SimpleUser user);

		void onMemberRemoveClick(@NonNull SimpleUser user);

		void onMemberAddClick(@NonNull SimpleUser user);
	}

	static final class TitleViewHolder extends RecyclerView.ViewHolder {
		TitleViewHolder(@NonNull View itemView) {
			super(itemView);
		}
	}

	static final class MemberViewHolder extends RecyclerView.ViewHolder {

		final ItemCreateSquadMemberBinding binding;

		MemberViewHolder(ItemCreateSquadMemberBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}
}
