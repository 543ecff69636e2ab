/*
 * Shows the trending-users leaderboard in a swipe-to-refresh list and serves as the view for a
 * TrendingUsersPresenter. The presenter is created once per fragment in onCreate, while the
 * binding and adapter are rebuilt in every onCreateView; the adapter starts empty and is filled
 * when the presenter calls displayTrendingUsers. Loading state maps onto the refresh spinner, a
 * pull asks the presenter to reload, and a row tap logs an event and opens that user's profile.
 */
package com.evnonia.plink.screens.bloggers.trending;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evnonia.plink.content.TrendingUser;
import com.evnonia.plink.databinding.FragmentPopularUsersBinding;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.ProfilePlace;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.StringUtils;

import java.util.Collections;
import java.util.List;

public class TrendingUsersFragment extends BaseMvpFragment
        implements ITrendingUsersView, SwipeRefreshLayout.OnRefreshListener,
        TrendingUsersAdapter.ActionListener {
    private TrendingUsersPresenter presenter;
    private FragmentPopularUsersBinding binding;
    private TrendingUsersAdapter adapter;

    public static TrendingUsersFragment newInstance() {
        Bundle args = new Bundle();
        TrendingUsersFragment fragment = new TrendingUsersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = registerPresenter(new TrendingUsersPresenter());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentPopularUsersBinding.inflate(inflater, container, false);
        // Starts with an immutable empty list; setItems later swaps in the presenter's list rather
        // than adding to this one.
        adapter = new TrendingUsersAdapter(Collections.emptyList(), this);
        binding.swipeRefresh.setOnRefreshListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        binding.recyclerView.setAdapter(adapter);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The binding is dropped with the view, so showLoading and hideLoading, which go through
        // it, may only run while a view exists.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void displayTrendingUsers(List<TrendingUser> trendingUsers) {
        adapter.setItems(trendingUsers);
    }

    @Override
    public void showError(Throwable cause) {
        StringUtils.handleError(cause);
    }

    @Override
    public void showLoading() {
        displayRefreshing(true);
    }

    @Override
    public void hideLoading() {
        displayRefreshing(false);
    }

    private void displayRefreshing(boolean refresh) {
        binding.swipeRefresh.setRefreshing(refresh);
    }

    @Override
    public void onRefresh() {
        presenter.fireRefresh();
    }

    @Override
    public void onUserClick(TrendingUser user) {
        // The event is logged with a fixed source label and the user's slug before navigating to
        // the profile.
        AmplitudeEvents.logTopProfileOpen("Top_posters_leaderboard", user.getUser().getSlug());
        NavigatorHost.find(this)
                .openPlace(new ProfilePlace(user.getUser().simplify()));
    }
}
