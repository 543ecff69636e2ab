/*
 * Shows a paged feed of clips in a ViewPager2 and forwards user actions to ClipsPresenter. The
 * presenter owns the clip list and calls back through IClipsView. The adapter's item list mirrors
 * the presenter's clips and ends with an OverItem when the presenter reports the feed is over. A
 * PlayingResolveCallback and ClipsPlayers work together to track which clip plays, and that
 * callback is rebuilt each time displayClips replaces the items. A second page callback reports
 * every selected page so the presenter can load more near the end. New comment counts come back
 * from the comments screen through a fragment result listener.
 */
package com.evnonia.plink.screens.clips.feed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.databinding.FragmentClipsBinding;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.locator.DefaultComponentProvider;
import com.evnonia.plink.locator.ExoCache;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.clips.comments.ClipCommentsFragment;
import com.evnonia.plink.screens.clips.common.ClipsAdapter;
import com.evnonia.plink.screens.clips.common.ClipsPlayers;
import com.evnonia.plink.screens.clips.common.PlayingResolveCallback;
import com.evnonia.plink.screens.feed.PostBindHelper;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.ProfilePlace;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.AppServiceUtil;
import com.evnonia.plink.utils.SharingUtils;
import com.evnonia.plink.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ClipsFragment extends BaseMvpFragment implements IClipsView, ClipsAdapter.ActionListener, ClipsAdapter.LikeListener, ClipsPlayers.NowPlayingListener {

	private ClipsPresenter presenter;
	private FragmentClipsBinding binding;
	private ClipsAdapter adapter;
	private PlayingResolveCallback pageChangeCallback;
	private ISettings settings;
	/**
	 * True when the adapter's last item is the OverItem added in displayClips. addClipNextPlay
	 * reads it to keep inserted clips ahead of that item.
	 */
	private boolean clipsOver;
	/**
	 * Fires for user swipes and also for setCurrentItem in addClipNextPlay. The presenter ignores
	 * it while a page is loading.
	 */
	private final ViewPager2.OnPageChangeCallback endPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
		@Override public void onPageSelected(int position) {
			presenter.fireClipSelected(position);
		}
	};
	/**
	 * A fresh key per fragment instance. It is handed to ClipCommentsFragment and used to register
	 * the result listener in onCreate, so comment results reach this fragment.
	 */
	private final String commentsRequestKey = UUID.randomUUID().toString();
	/**
	 * Created with the fragment, not the view, so it outlives view recreation and is released in
	 * onDestroy.
	 */
	private final ClipsPlayers clipsPlayers = new ClipsPlayers();

	public static ClipsFragment newInstance() {
		Bundle args = new Bundle();
		ClipsFragment fragment = new ClipsFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ComponentProvider provider = new DefaultComponentProvider();
		presenter = registerPresenter(new ClipsPresenter(provider));
		settings = provider.provide(ISettings.class);
		clipsPlayers.setFlow("clips_feed");
		clipsPlayers.setCache(provider.provide(ExoCache.class).getCache());
		// The bundle carries the clip slug and the number of new comments. The presenter adds that
		// number to its clip and calls notifyClipCommentsChanged back.
		getParentFragmentManager().setFragmentResultListener(commentsRequestKey, this, (key, bundle) -> {
			int newCommentsCount = ClipCommentsFragment.extractNewCommentsCount(bundle);
			String clipSlug = ClipCommentsFragment.extractClipSlug(bundle);
			presenter.fireClipCommentsUpdate(clipSlug, newCommentsCount);
		});
	}

	@Override public void notifyClipCommentsChanged(String clipSlug) {
		adapter.notifyClipCommentsChanged(clipSlug);
	}

	@Override public void displayClipsLoading(boolean loading) {
		// Nothing changes when the spinner already matches. The spinner is shown only while
		// loading with an empty adapter, so loading further pages over existing clips never shows
		// it.
		if (binding.swipeRefresh.isRefreshing() == loading) return;
		binding.swipeRefresh.setRefreshing(!adapter.hasClips() && loading);
	}

	@Override public void offerLeaveAppReview() {
		AppServiceUtil.leaveFeedbackIfRequired(this, settings);
	}

	/**
	 * The new clip goes right after the current page, and the pager jumps to it. On the end item
	 * it goes in before that item, which stays last. The presenter then inserts it at the same
	 * index so both lists stay aligned.
	 */
	@Override public void addClipNextPlay(PostVM vm) {
		int index;
		if (adapter.getItemCount() > 0) {
			// Example: 10 items ending in the OverItem, current page 4, gives min(5, 9) = 5, right
			// after page 4. Standing on the OverItem at 9 gives min(10, 9) = 9, so the clip goes
			// before it.
			index = Math.min(binding.viewPager.getCurrentItem() + 1, adapter.getItemCount() - (clipsOver ? 1 : 0));
			adapter.addClipToIndex(index, vm);
			binding.viewPager.setCurrentItem(index);
		} else {
			// With no items there is no current page to follow, so the clip goes first and the
			// pager is not moved.
			index = 0;
			adapter.addClipToIndex(0, vm);
		}
		presenter.notityClipAddedToIndex(index, vm);
	}

	@Override public void notifyOwnerRelationChanged(String clipSlug) {
		adapter.notifyClipOwnerRelationChanged(clipSlug);
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = FragmentClipsBinding.inflate(inflater, container, false);
		Context context = binding.getRoot().getContext();
		// The same list object is passed to both PlayingResolveCallback and ClipsAdapter.
		List<ClipsAdapter.Item> clips = new ArrayList<>(0);
		pageChangeCallback = new PlayingResolveCallback(context, clips, clipsPlayers, false);
		adapter = new ClipsAdapter(clips, clipsPlayers, this);
		adapter.setLikeListener(this);
		// Both the adapter and this fragment hear playback changes. The fragment's listener
		// reports started clips to the presenter, which marks them viewed.
		clipsPlayers.registerNowPlayingListener(adapter);
		clipsPlayers.registerNowPlayingListener(this);
		binding.viewPager.setAdapter(adapter);
		binding.viewPager.registerOnPageChangeCallback(pageChangeCallback);
		binding.viewPager.registerOnPageChangeCallback(endPageChangeCallback);
		binding.swipeRefresh.setOnRefreshListener(() -> presenter.fireRefresh());
		return binding.getRoot();
	}

	@Override public void onResume() {
		super.onResume();
		// The callback is resolved with true on resume and false on pause, matching the
		// isResumed() flag given when displayClips rebuilds it.
		pageChangeCallback.resovleNow(true, binding.viewPager);
	}

	@Override public void onPause() {
		pageChangeCallback.resovleNow(false, binding.viewPager);
		super.onPause();
	}

	@Override public void onClipOwnerClick(PostVM vm) {
		NavigatorHost.find(this).openPlace(new ProfilePlace(vm.getOwner()));
	}

	@Override public void onCommentsClick(PostVM vm) {
		NavigatorHost.find(this).openDirect(ClipCommentsFragment.newInstance(vm, commentsRequestKey));
	}

	@Override public void onClipPlayPauseClick(PostVM vm) {
		// Tapping the clip that is playing stops it. Tapping any other clip makes it the playing
		// one.
		if (vm.equals(clipsPlayers.playingClip)) {
			clipsPlayers.setPlayingClip(null);
		} else {
			clipsPlayers.setPlayingClip(vm);
		}
	}

	@Override public void onClipShareClick(PostVM vm) {
		presenter.fireClipShareClick(vm);
		SharingUtils.shareClip(requireContext(), vm);
	}

	@Override public void onClipOwnerSubscribeClick(PostVM clip) {
		AmplitudeEvents.logFollow(clip.getOwner(), "clip");
		presenter.fireClipOwnerSubscribeClick(clip);
	}

	@Override public void onClipDeleteClick(PostVM vm) {
		// Deletion is requested only when the dialog's button listener fires.
		PostBindHelper.createDeleteClipDialog(requireActivity(), (dialog, which) -> {
			presenter.fireDeleteClick(vm);
		}).show();
	}

	@Override public void onLikeClick(PostVM vm) {
		// fireLikeClick returns the new like state, so the review offer follows adding a like, not
		// removing one.
		boolean booletic = presenter.fireLikeClick(vm);
		if (booletic) {
			offerLeaveAppReview();
		}
	}

	@Override public void notifyClipChanged(String slug) {
		adapter.notifyClipChanged(slug);
	}

	@Override public void showError(Throwable error) {
		StringUtils.handleError(error);
	}

	@Override public void notifyClipLikesChanged(String slug) {
		adapter.notifyClipLikesChanged(slug);
	}

	@Override public void displayClips(List<PostVM> clips, boolean over) {
		List<ClipsAdapter.Item> items = new ArrayList<>();
		for (PostVM clip : clips) {
			items.add(new ClipsAdapter.ClipItem(clip));
		}
		if (over) items.add(new ClipsAdapter.OverItem());
		clipsOver = over;
		ViewPager2 viewPager = binding.viewPager;
		// The new callback works over the new items and is told whether the screen is resumed. It
		// replaces the old one before the adapter gets the items.
		PlayingResolveCallback playingResolveCallback = new PlayingResolveCallback(viewPager.getContext(), items, clipsPlayers, isResumed());
		viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
		pageChangeCallback = playingResolveCallback;
		viewPager.registerOnPageChangeCallback(playingResolveCallback);
		adapter.setItems(items);
		// Posted so resolution runs after the pager has handled the new adapter items.
		viewPager.post(() -> playingResolveCallback.resovleNow(viewPager));
	}

	@Override public void onDestroy() {
		// The players live as long as the fragment, so they are released here and not in
		// onDestroyView.
		clipsPlayers.release();
		super.onDestroy();
	}

	@Override public void onDestroyView() {
		// Playback stops and all view-bound listeners and page callbacks are detached before the
		// binding is dropped.
		clipsPlayers.setPlayingClip(null);
		clipsPlayers.unregisterNowPlayingListener(adapter);
		clipsPlayers.unregisterNowPlayingListener(this);
		binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
		binding.viewPager.unregisterOnPageChangeCallback(endPageChangeCallback);
		binding = null;
		super.onDestroyView();
	}

	@Override public void onNowPlayingClipChanged(PostVM vm) {
		// A null value means nothing is playing, so only real starts reach the presenter.
		if (vm != null) presenter.fireClipPlayingStarted(vm);
	}
}
