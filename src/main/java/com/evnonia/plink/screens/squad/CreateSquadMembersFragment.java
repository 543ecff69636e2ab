/*
 * Lists friends that can be added to the squad being created, with a toggleable search bar, and
 * acts as the view for CreateSquadMembersPresenter. Add and remove taps from
 * CreateSquadMembersAdapter go to the presenter, and a tap on a row opens that user's profile.
 * Search text is forwarded on every change, and the filtered list comes back through
 * displayFriends. searchNow records whether the search bar is open and decides whether back closes
 * the search or leaves the screen.
 */
package com.evnonia.plink.screens.squad;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evnonia.plink.R;
import com.evnonia.plink.databinding.FragmentAddMemberBinding;
import com.evnonia.plink.repository.db.CreateSquadMember;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.chats.DividerItemDecoration;
import com.evnonia.plink.screens.navigation.Navigator;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.ProfilePlace;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.wigets.TextWatcherAdapter;

import java.util.Collections;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

public class CreateSquadMembersFragment extends BaseMvpFragment
		implements ICreateSquadMembersView,
		CreateSquadMembersAdapter.ActionListener,
		BackClickListener {

	/**
	 * True while the search bar is shown; syncSearchViewsVisibility turns it into the bar's
	 * visibility.
	 */
	private boolean searchNow;

	private FragmentAddMemberBinding binding;
	private CreateSquadMembersAdapter adapter;
	private CreateSquadMembersPresenter presenter;

	@NonNull
	public static CreateSquadMembersFragment newInstance() {
		CreateSquadMembersFragment fragment = new CreateSquadMembersFragment();
		fragment.setArguments(new Bundle());
		return fragment;
	}

	/**
	 * Fires for every text change, including the programmatic ones from displayQuery and from
	 * clearing the field on cancel. Cancelling therefore also resets the presenter's filter to an
	 * empty string.
	 */
	private final TextWatcher searchWatcher = new TextWatcherAdapter() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			presenter.fireSearchEdit(s.toString());
		}
	};

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = registerPresenter(new CreateSquadMembersPresenter());
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		binding = FragmentAddMemberBinding.inflate(inflater, container, false);
		// Continue is routed through the activity's back press, the same path as the back button.
		binding.buttonContinue.setOnClickListener(v -> requireActivity().onBackPressed());
		Context context = binding.getRoot().getContext();
		adapter = new CreateSquadMembersAdapter(Collections.emptyList(), this);
		binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
		binding.recyclerView.setAdapter(adapter);

		Drawable chatsDivider = ContextCompat.getDrawable(context, R.drawable.bg_divider_no_alpha);
		if (chatsDivider != null) {
			DividerItemDecoration decoration = new DividerItemDecoration(context, 1, 1);
			decoration.setDrawable(chatsDivider);
			binding.recyclerView.addItemDecoration(decoration);
		}

		// Sets the bar's visibility from searchNow for each new view, so a recreated view matches
		// the current search state.
		syncSearchViewsVisibility();

		binding.buttonCancel.setOnClickListener(v -> onCancelSearchClick());
		binding.buttonSearch.setOnClickListener(v -> onSearchClick());
		binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());
		binding.searchEditText.addTextChangedListener(searchWatcher);

		return binding.getRoot();
	}

	@Override
	public void onDestroyView() {
		// Removed before binding is cleared, while the edit text is still reachable.
		binding.searchEditText.removeTextChangedListener(searchWatcher);
		binding = null;
		super.onDestroyView();
	}

	private void onCancelSearchClick() {
		UiUtil.hideKeyboard(requireActivity());
		// Clearing the text triggers searchWatcher with an empty string, which makes the presenter
		// show the unfiltered list.
		binding.searchEditText.setText(null);
		searchNow = false;
		syncSearchViewsVisibility();
	}

	private void onSearchClick() {
		searchNow = true;
		syncSearchViewsVisibility();
		binding.searchEditText.requestFocus();
		// The keyboard is shown after focus is requested, so it targets the search field.
		UIUtil.showKeyboard(requireActivity(), binding.searchEditText);
	}

	private void syncSearchViewsVisibility() {
		binding.searchLayout.setVisibility(searchNow ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onMemberAddClick(@NonNull SimpleUser user) {
		presenter.fireAddMemberClick(user);
	}

	@Override
	public void onMemberRemoveClick(@NonNull SimpleUser user) {
		presenter.fireRemoveMemberClick(user);
	}

	@Override
	public void onMemberClick(@NonNull SimpleUser user) {
		Navigator navigator = NavigatorHost.find(this);
		navigator.openPlace(new ProfilePlace(user));
	}

	@Override
	public void notifyDataSetChanged() {
		// Only redraws the current rows. The changed added flags arrive when the repository's
		// member stream emits and the presenter calls displayFriends.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void displayLoading(boolean showLoading) {
		binding.progressBar.setVisibility(showLoading ? View.VISIBLE : View.GONE);
	}

	@Override
	public void displayFriends(@NonNull List<CreateSquadMember> friends) {
		adapter.setUsers(friends);
	}

	@Override
	public void displayQuery(String filter) {
		binding.searchEditText.setText(filter);
		// Moves the cursor to the end of the restored query. setText also runs searchWatcher,
		// which refilters with the same query.
		binding.searchEditText.setSelection(binding.searchEditText.length());
	}

	@Override
	public boolean onBackPressed() {
		// An open search is closed through the cancel button's handler and false is returned;
		// otherwise true is returned.
		if (searchNow) {
			binding.buttonCancel.performClick();
			return false;
		}

		return true;
	}
}
