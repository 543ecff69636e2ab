/*
 * Builds the list of friends that can join a new squad, marks those the repository holds as
 * members, and filters them by a search string for ICreateSquadMembersView. A single combineLatest
 * subscription started in the constructor recomputes the list on each member-set change, and
 * filterResult derives filteredMembers from it. Add and remove go straight to the repository, and
 * the new flags return through that subscription.
 */
package com.evnonia.plink.screens.squad;

import com.evnonia.plink.repository.ICreateSquadMembersRepository;
import com.evnonia.plink.repository.Repository;
import com.evnonia.plink.repository.db.CreateSquadMember;
import com.evnonia.plink.repository.db.MapUtil;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.repository.db.User;
import com.evnonia.plink.screens.BasePresenter;
import com.evnonia.plink.utils.RxUtils;
import com.evnonia.plink.utils.StringUtils;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CreateSquadMembersPresenter extends BasePresenter<ICreateSquadMembersView> {


	private final CompositeDisposable compositeDisposable = new CompositeDisposable();
	private List<CreateSquadMember> members = Collections.emptyList();
	private List<CreateSquadMember> filteredMembers = Collections.emptyList();
	private String filter = "";
	private boolean loadingNow;
	private final ICreateSquadMembersRepository repository;

	CreateSquadMembersPresenter() {
		this.repository = Repository.createSquad();

		// Loading starts true, so a view attached before the first emission shows progress.
		setLoadingNow(true);

		// Emits only after both the cached friends and the member set have produced a value, then
		// again on each later emission of either source.
		compositeDisposable.add(Flowable.combineLatest(
				Repository.users()
						.getCachedFriends()
						.map(users -> MapUtil.mapAll(users, User::simplify))
						.toFlowable(),
				repository.observeMembers(),
				(friends, addedMembers) -> {
					List<CreateSquadMember> result = new ArrayList<>(friends.size());
					for (SimpleUser friend : friends) {
						// A friend counts as added when the member set contains an equal
						// SimpleUser, so this relies on SimpleUser equality.
						result.add(new CreateSquadMember(friend, addedMembers.contains(friend)));
					}
					return result;
				})
				.compose(RxUtils.async())
				.doOnEach(notification -> postResume(view -> view.displayLoading(false)))
				.subscribe(members -> {
					setLoadingNow(false);
					this.members = members;
					filterResult();
				}, throwable -> setLoadingNow(false)));
	}

	@Override
	protected void onViewAttached(ICreateSquadMembersView view, boolean firstAttach) {
		super.onViewAttached(view, firstAttach);

		// Replays the loading state, the query and the filtered list so a newly attached view
		// matches the presenter.
		view.displayLoading(loadingNow);
		view.displayQuery(filter);
		view.displayFriends(filteredMembers);
	}

	@Override
	protected void onDestroy() {
		compositeDisposable.dispose();
		super.onDestroy();
	}

	void fireAddMemberClick(SimpleUser user) {
		repository.addMember(user);
		callView(ICreateSquadMembersView::notifyDataSetChanged);
	}

	void fireRemoveMemberClick(SimpleUser user) {
		repository.removeMember(user);
		callView(ICreateSquadMembersView::notifyDataSetChanged);
	}

	void fireSearchEdit(String query) {
		this.filter = query;

		filterResult();
	}

	private void filterResult() {
		// For example, the filter " Al " becomes "al" and matches a name of "Alex" or a real name
		// of "Sally". A blank filter keeps the full list.
		if (StringUtils.trimmedIsEmpty(filter)) {
			filteredMembers = members;
		} else {
			List<CreateSquadMember> result = new ArrayList<>();
			String query = filter.trim().toLowerCase();
			for (CreateSquadMember member : members) {
				SimpleUser user = member.getUser();
				if (user.getName() != null && user.getName().toLowerCase().contains(query)
						|| user.getRealName() != null && user.getRealName().toLowerCase().contains(query)) {
					result.add(new CreateSquadMember(user, member.isAdded()));
				}
			}
			filteredMembers = result;
		}

		callView(view -> view.displayFriends(filteredMembers));
	}

	private void setLoadingNow(boolean loadingNow) {
		// Skips repeated values, so the view is told only when the loading state actually changes.
		if (this.loadingNow == loadingNow) return;
		this.loadingNow = loadingNow;
		callView(iFriendsView -> iFriendsView.displayLoading(loadingNow));
	}
}
