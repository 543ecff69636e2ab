/*
 * Shows the list of bloggers in a swipe-to-refresh RecyclerView and forwards user actions. The
 * fragment creates and registers a BloggersPresenter once in onCreate. The presenter pushes data
 * through displayBloggers and loading state through showLoading and hideLoading, while a swipe
 * calls back into fireRefresh. Tapping a row logs an analytics event and opens that blogger's
 * profile.
 */
package com.evnonia.plink.screens.bloggers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.databinding.FragmentPopularUsersBinding;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.ProfilePlace;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.StringUtils;

import java.util.Collections;
import java.util.List;

public class BloggersFragment extends BaseMvpFragment implements IBloggersView,
        SwipeRefreshLayout.OnRefreshListener, BloggersVerticalAdapter.OnUserClickListener {
    private FragmentPopularUsersBinding binding;
    private BloggersPresenter presenter;
    private BloggersVerticalAdapter adapter;

    public static BloggersFragment newInstance() {
        Bundle args = new Bundle();
        BloggersFragment fragment = new BloggersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate rather than onCreateView, so one presenter serves every view this
        // fragment inflates.
        presenter = registerPresenter(new BloggersPresenter());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentPopularUsersBinding.inflate(inflater, container, false);
        // Starts empty; rows appear only once the presenter calls displayBloggers.
        adapter = new BloggersVerticalAdapter(Collections.emptyList(), this);

        binding.swipeRefresh.setOnRefreshListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        binding.recyclerView.setAdapter(adapter);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Drops the view binding so the destroyed view hierarchy is not kept; showLoading and
        // hideLoading reach the binding and so need a live view.
        binding = null;
        super.onDestroyView();
    }


    @Override
    public void displayBloggers(List<Blogger> users) {
        adapter.setData(users);
    }

    @Override
    public void showError(Throwable e) {
        StringUtils.handleError(e);
    }


    @Override
    public void showLoading() {
        displayRefreshing(true);
    }

    @Override
    public void hideLoading() {
        displayRefreshing(false);
    }

    private void displayRefreshing(boolean isRefreshing) {
        binding.swipeRefresh.setRefreshing(isRefreshing);
    }

    @Override
    public void onRefresh() {
        presenter.fireRefresh();
    }

    @Override
    public void onUserClick(Blogger user) {
        SimpleGameVM game = user.getGame();
        // Game name and platform are passed as null for a blogger without a game, so the log call
        // never dereferences a missing game.
        AmplitudeEvents.logBloggerOpen(user.getSlug(), game != null ? game.getName() : null, game != null ? game.getPlatform() : null);
        // The profile is opened by slug alone.
        NavigatorHost.find(this).openPlace(new ProfilePlace(user.getSlug()));
    }
}
