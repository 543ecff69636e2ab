/*
 * Hosts the games list of one post: it reads the owner and post slug from its arguments, builds
 * the presenter in onCreate, and wires pull-to-refresh, end-of-list scrolling and game taps to
 * presenter calls. The presenter answers through the IPostGamesView methods, which forward to the
 * adapter, the refresh layout or the toolbar.
 */
package com.evnonia.plink.screens.postgames;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.databinding.FragmentBigGameListBinding;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.GameStatsPlace;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.wigets.EndlessRecyclerOnScrollListener;

import java.util.Collections;
import java.util.List;

public class PostGamesFragment extends BaseMvpFragment implements IPostGamesView, GameListAdapter.ActionListener {
    private static final String EXTRA_POST_SLUG = "postSlug";
    private static final String EXTRA_OWNER = "owner";

    private PostGamesPresenter presenter;
    private GameListAdapter adapter;
    private FragmentBigGameListBinding binding;

    /**
     * The owner and slug go into the arguments bundle, which is the only place onCreate reads them
     * from.
     */
    public static PostGamesFragment newInstance(SimpleUser owner, String postSlug) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_OWNER, owner);
        args.putString(EXTRA_POST_SLUG, postSlug);

        PostGamesFragment fragment = new PostGamesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleUser owner = requireArguments().getParcelable(EXTRA_OWNER);
        String postSlug = requireArguments().getString(EXTRA_POST_SLUG);

        // Built in onCreate rather than onCreateView, so the presenter exists before the view's
        // listeners reference it and is not rebuilt when only the view is recreated.
        presenter = registerPresenter(new PostGamesPresenter(postSlug, owner));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBigGameListBinding.inflate(inflater, container, false);
        Activity activity = requireActivity();

        binding.swipeRefreshLayout.setOnRefreshListener(presenter::fireRefresh);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Starts with an empty list, so only the footer row shows until the presenter calls
        // displayGames.
        adapter = new GameListAdapter(Collections.emptyList());
        adapter.setActionListener(this);
        binding.recyclerView.setAdapter(adapter);

        binding.buttonBack.setOnClickListener(v -> activity.onBackPressed());

        // Reaching the last element asks for the next page; the presenter ignores the request
        // while a page is in flight, before the first network page arrives, or once the end is
        // reached.
        binding.recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onScrollToLastElement() {
                presenter.fireScrollToEnd();
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Dropping the binding stops the fragment from holding the destroyed view tree; the
        // adapter and presenter fields stay.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void openGameStatistics(String slug, SimpleGameVM game) {
        // The slug comes from the presenter, which passes the owner's slug.
        NavigatorHost.find(requireActivity()).openPlace(new GameStatsPlace(slug, game));
    }

    @Override
    public void onGameClick(SimpleGameVM vm) {
        presenter.fireGameClick(vm);
    }

    @Override
    public void displayGames(List<SimpleGameVM> games) {
        adapter.setData(games);
    }

    @Override
    public void displayLoading(boolean loading) {
        // Load-more progress lives in the adapter's footer row, not in the fragment layout.
        adapter.setLoadingMore(loading);
    }

    @Override
    public void displayRefreshing(boolean refreshing) {
        binding.swipeRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void showError(Throwable error) {
        StringUtils.handleError(error);
    }

    @Override
    public void displayOwner(SimpleUser owner) {
        // The title is formatted from a string resource with the owner's displayed name.
        binding.toolbarTitle.setText(getString(R.string.owner_games_title, owner.getDisplayedName()));
    }
}
