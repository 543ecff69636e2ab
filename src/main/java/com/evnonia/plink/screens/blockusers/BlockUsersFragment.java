/*
 * Screen listing the users the current account has blocked, with pull-to-refresh and a tap that
 * opens the user's profile. A BlockUsersPresenter created in onCreate does the loading and calls
 * back into the BlockUsersView methods here. The view binding exists only between onCreateView and
 * onDestroyView. Loading state drives both the swipe spinner and the empty-state text, while the
 * empty view's visibility follows the size of each delivered list.
 */
package com.evnonia.plink.screens.blockusers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Block;
import com.evnonia.plink.databinding.FragmentBlockUsersBinding;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.chats.DividerItemDecoration;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.ProfilePlace;
import com.evnonia.plink.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BlockUsersFragment extends BaseMvpFragment implements BlockUsersView,
        BlockUsersAdapter.OnItemClickListener<Block>, SwipeRefreshLayout.OnRefreshListener {

    private FragmentBlockUsersBinding binding;
    private BlockUsersAdapter adapter;
    private BlockUsersPresenter presenter;

    public static BlockUsersFragment newInstance() {
        Bundle args = new Bundle();
        BlockUsersFragment fragment = new BlockUsersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate rather than with the view, so one presenter serves every view this
        // fragment creates. On later attaches it replays its cached list instead of reloading.
        presenter = registerPresenter(new BlockUsersPresenter());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBlockUsersBinding.inflate(inflater, container, false);

        binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());

        binding.swipeRefresh.setOnRefreshListener(this);

        Context context = binding.getRoot().getContext();
        // The adapter starts empty; rows arrive later through showBlockUsers.
        adapter = new BlockUsersAdapter(this, new ArrayList<>());

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);

        Drawable decor = ContextCompat.getDrawable(context, R.drawable.bg_divider_no_alpha);
        // The divider is added only when the drawable resolves, and its IfNext rule is keyed to
        // the blocked-user view type.
        if (decor != null) {
            DividerItemDecoration itemDecoration = new DividerItemDecoration(context, 1);
            itemDecoration.setDrawable(decor);
            itemDecoration.addRule(new DividerItemDecoration.IfNext(BlockUsersAdapter.VTYPE_BLOCKED_USER));
            binding.recyclerView.addItemDecoration(itemDecoration);
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Dropped so the fragment does not hold on to the destroyed view hierarchy.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void showLoading() {
        binding.swipeRefresh.setRefreshing(true);
        // While loading, the empty view shows a loading message. hideLoading swaps back to the
        // empty-list text, and showBlockUsers decides whether the empty view is visible at all.
        binding.empty.setText(R.string.loading);
    }

    @Override
    public void hideLoading() {
        binding.swipeRefresh.setRefreshing(false);
        binding.empty.setText(R.string.empty_block);
    }


    @Override
    public void showBlockUsers(List<Block> blocks) {
        adapter.setItems(blocks);
        binding.empty.setVisibility(blocks.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(Throwable e) {
        // Errors go to the shared handler, and the list keeps whatever it showed before.
        StringUtils.handleError(e);
    }

    @Override
    public void onItemClick(Block item) {
        NavigatorHost
                .find(this)
                .openPlace(new ProfilePlace(item.getSlug()));
    }

    @Override
    public void onRefresh() {
        // Reloads through the presenter, which stops the spinner via hideLoading on either success
        // or failure.
        presenter.getBlockList();
    }
}
