/*
 * Screen that shows the posts matching a FeedFilter passed in its arguments. onCreate reads the
 * filter and registers a FeedSearchPresenter. onCreateView builds the adapter, scroll listeners,
 * pull-to-refresh and the title. The presenter then drives the screen through the IFeedSearchView
 * methods, which forward to the adapter or the binding. The binding and adapter exist only between
 * onCreateView and onDestroyView, while the presenter and the filter live as long as the fragment
 * instance. Create the fragment with newInstance, because onCreate fails without the filter
 * argument.
 */
package com.evnonia.plink.screens.feedsearch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evnonia.plink.R;
import com.evnonia.plink.content.GiftTarget;
import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.databinding.FragmentFeedsearchBinding;
import com.evnonia.plink.screens.common.AbstractPostsFragment;
import com.evnonia.plink.screens.common.AbstractPostsPresenter;
import com.evnonia.plink.screens.gift.BuyGiftFragment;
import com.evnonia.plink.wigets.EndlessRecyclerOnScrollListener;
import com.evnonia.plink.wigets.PicassoPauseOnScrollListener;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

public class FeedSearchFragment extends AbstractPostsFragment<IFeedSearchView> implements IFeedSearchView, SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Key shared by newInstance and onCreate; both must use the same string.
	 */
	private static final String ARG_FEED_FILTER = "feedFilter";

	private FeedFilter feedFilter;
	private FragmentFeedsearchBinding binding;
	private FeedSearchAdapter feedSearchAdapter;
	private FeedSearchPresenter presenter;

	public static FeedSearchFragment newInstance(@Nonnull FeedFilter filter) {

		Bundle bundle = new Bundle();
		bundle.putParcelable(ARG_FEED_FILTER, filter);

		FeedSearchFragment fragment = new FeedSearchFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requireArguments throws when no arguments were set, so a fragment created without
		// newInstance fails here.
		feedFilter = requireArguments().getParcelable(ARG_FEED_FILTER);
		// Created in onCreate rather than onCreateView, so the presenter and its loaded posts
		// outlive view recreation.
		presenter = registerPresenter(new FeedSearchPresenter(feedFilter));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = FragmentFeedsearchBinding.inflate(inflater, container, false);

		// Starts empty; the presenter fills it through displayPosts when the view attaches. The
		// fragment serves as both resume hook and action listener.
		feedSearchAdapter = new FeedSearchAdapter(Collections.emptyList(), this, this);
		feedSearchAdapter.setOnHashTagClickListener(this);
		binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		binding.recyclerView.setAdapter(feedSearchAdapter);

		// Pauses image loads tagged with the adapter's tag while the list scrolls.
		binding.recyclerView.addOnScrollListener(new PicassoPauseOnScrollListener(feedSearchAdapter.getPicassoTag()));
		// Scrolling to the last row asks for the next page; the presenter ignores this while a
		// load is running or after the last page.
		binding.recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
			@Override
			public void onScrollToLastElement() {
				presenter.fireScrollToEnd();
			}
		});

		binding.swipeRefresh.setOnRefreshListener(this);

		// feed title
		if (feedFilter.getByHashtag() != null) {
			binding.toolbarTitle.setText(String.format("#%s", feedFilter.getByHashtag().getHashtag()));
		} else if (feedFilter.getByGame() != null) {
			binding.toolbarTitle.setText(feedFilter.getByGame().getGame().getName());
		} else if (feedFilter.getByReposts() != null) {
			binding.toolbarTitle.setText(R.string.reposts_title);
		}

		binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());

		return binding.getRoot();
	}

	@Override
	public void onDestroyView() {
		// Cleared here so nothing keeps the old view hierarchy; later view calls must not arrive
		// before onCreateView runs again.
		binding = null;
		feedSearchAdapter.destroy();
		feedSearchAdapter = null;
		super.onDestroyView();
	}

	@Override
	public void displayPosts(List<PostVM> posts) {
		feedSearchAdapter.setData(posts);
	}

	@Override
	public void displayRefreshing(boolean refreshing) {
		// Captured into a local so the posted runnable does not read the binding field, which
		// onDestroyView may have nulled by the time it runs.
		SwipeRefreshLayout swipeRefresh = binding.swipeRefresh;
		swipeRefresh.post(
			() -> swipeRefresh.setRefreshing(refreshing)
		);
	}

	@Override
	public void setupLoadMoreFooter(boolean visible) {
		feedSearchAdapter.setupLoadMoreFooter(visible);
	}

	@Override
	public void notifyPostChanged(String slug) {
		feedSearchAdapter.notifyPostChanged(slug);
	}

	@Override
	public void notifyPostDeleted(String slug) {
		feedSearchAdapter.notifyPostRemoved(slug);
	}

	@Override
	public void displayEmptyView(boolean visible) {
		// INVISIBLE keeps the empty view's layout space rather than removing it.
		binding.empty.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	protected AbstractPostsPresenter<IFeedSearchView> getPresenter() {
		return presenter;
	}

	@Override
	public void onRefresh() {
		presenter.fireRefresh();
	}

	@Override
	public void onNicknameClick(String nickname) {
		presenter.fireNicknameClick(nickname);
	}

	@Override
	public void notifyPostLikesChanged(String slug) {
		feedSearchAdapter.notifyPostLikesChanged(slug);
	}

	@Override
	public void onGiftClick(@Nonnull PostVM post) {
		// Opens the gift dialog for the post's owner, with the post's slug as the gift target and
		// "filter_posts" as the source label.
		BuyGiftFragment.newInstance(post.getOwner(), "filter_posts", GiftTarget.toPost(post.getSlug()))
				.show(getParentFragmentManager(), "post-gift");
	}
}
