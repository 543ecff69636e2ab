/*
 * Lists the users who liked one post, with a back button, pull-to-refresh and loading more on
 * scroll. LikesPresenter is created once in onCreate from the post slug argument and owns the list
 * and the paging. The fragment sends refresh, end-of-scroll and row clicks to the presenter and
 * shows what it sends back.
 */
package com.evnonia.plink.screens.likes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evnonia.plink.R;
import com.evnonia.plink.databinding.FragmentLikesBinding;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.chats.DividerItemDecoration;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.ProfilePlace;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.wigets.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class LikesFragment extends BaseMvpFragment implements ILikesView, LikesAdapter.ActionListener{

    private FragmentLikesBinding binding;
    private LikesAdapter adapter;
    private LikesPresenter presenter;

    /**
     * The slug is stored under "postSlug", the key that onCreate reads.
     */
    public static LikesFragment newInstance(String postSlug) {
        Bundle args = new Bundle();
        args.putString("postSlug", postSlug);
        LikesFragment fragment = new LikesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String postSlug = requireArguments().getString("postSlug");
        presenter = registerPresenter(new LikesPresenter(postSlug));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLikesBinding.inflate(inflater, container, false);

        binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());

        Context context = binding.getRoot().getContext();
        adapter = new LikesAdapter(new ArrayList<>(), this);

        // checkIfEmpty shows or hides the empty view, so it is called after the adapter is set and
        // again after each displayLikes.
        binding.recyclerView.setEmptyView(binding.emptyView);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.checkIfEmpty();

        // The divider is added only if the drawable resolves.
        Drawable divider = ContextCompat.getDrawable(context, R.drawable.bg_divider_no_alpha);
        if (divider != null) {
            DividerItemDecoration decor = new DividerItemDecoration(requireActivity(), 1);
            decor.setDrawable(divider);
            binding.recyclerView.addItemDecoration(decor);
        }

        // This fires near the end of the list; the presenter ignores it while a load is running or
        // when no further page exists.
        binding.recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onScrollToLastElement() {
                presenter.fireScrollToEnd();
            }
        });

        binding.swipeRefresh.setOnRefreshListener(() -> presenter.fireRefresh());

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The binding is cleared so the old view tree is not held; a view callback after this
        // would hit a null binding.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void displayLikes(List<SimpleUser> data) {
        adapter.setData(data);
        binding.recyclerView.checkIfEmpty();
    }

    @Override
    public void displayRefreshing(boolean b) {
        binding.swipeRefresh.setRefreshing(b);
    }

    @Override
    public void showError(Throwable error) {
        StringUtils.handleError(error);
    }

    @Override
    public void onOwnerClick(SimpleUser item) {
        // Navigation goes through the presenter, which calls openProfile back on this view.
        presenter.fireOwnerClick(item);
    }

    @Override
    public void openProfile(SimpleUser owner) {
        NavigatorHost.find(this).openPlace(new ProfilePlace(owner));
    }
}
