/*
 * Shows the reactions list. onCreate builds the presenter, and onCreateView wires the
 * RecyclerView, swipe refresh and end-of-list scrolling to it. Results come back through the
 * IReactionsView methods. displayData turns the presenter's flat notification list into adapter
 * items, inserting today, yesterday and earlier header rows. Taps arrive through
 * ReactionsAdapter.ActionListener and open the place matching the notification's squad, clip, post
 * or followers.
 */
package com.evnonia.plink.screens.reactions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evnonia.plink.R;
import com.evnonia.plink.content.MutableInt;
import com.evnonia.plink.content.NotificationAction;
import com.evnonia.plink.content.viewmodels.Notification;
import com.evnonia.plink.databinding.FragmentReactionsBinding;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.locator.DefaultComponentProvider;
import com.evnonia.plink.repository.IPostsRepository;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.clips.list.ClipsListFragment;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.ChatPlace;
import com.evnonia.plink.screens.navigation.place.FeedCommentPlace;
import com.evnonia.plink.screens.navigation.place.ProfilePlace;
import com.evnonia.plink.screens.navigation.place.SubscribersPlace;
import com.evnonia.plink.screens.reactions.ReactionsAdapter.HeaderItem;
import com.evnonia.plink.screens.reactions.ReactionsAdapter.Item;
import com.evnonia.plink.screens.reactions.ReactionsAdapter.NotificationItem;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.TimeUtil;
import com.evnonia.plink.wigets.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ReactionsFragment extends BaseMvpFragment implements IReactionsView, ReactionsAdapter.ActionListener {

    /**
     * Header group codes returned by getHeader and held in a MutableInt while displayData builds
     * rows.
     */
    private static final int HEADER_TODAY = 1;
    private static final int HEADER_YESTERDAY = 2;
    private static final int HEADER_EARLIER = 3;

    private ReactionsPresenter presenter;
    private ISettings settings;
    private ReactionsAdapter adapter;
    private FragmentReactionsBinding binding;

    public static ReactionsFragment newInstance() {
        Bundle args = new Bundle();
        ReactionsFragment fragment = new ReactionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComponentProvider componentProvider = new DefaultComponentProvider();
        presenter = registerPresenter(new ReactionsPresenter(componentProvider.provide(IPostsRepository.class),
                componentProvider.provide(ISettings.class)));
        // Logged only on first creation; a recreation that restores saved state does not log the
        // screen again.
        if (savedInstanceState == null) {
            AmplitudeEvents.logNavigationNotifications();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentReactionsBinding.inflate(inflater, container, false);
        binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());
        // Starts empty; rows arrive once the presenter calls displayData.
        adapter = new ReactionsAdapter(Collections.emptyList(), this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter always includes the footer, so its item count never drops below 1, and this
        // threshold counts the footer as an item.
        binding.recyclerView.setMinNonEmptyItemsCount(2);
        binding.recyclerView.setEmptyView(binding.empty);
        binding.recyclerView.setAdapter(adapter);
        binding.swipeRefresh.setOnRefreshListener(presenter::fireRefresh);
        // Requests for pages after the first start from here; the presenter decides whether
        // another page may be loaded.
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
        // Releases the view binding. displayData and displayRefreshing read binding, so they must
        // not run after this point until onCreateView runs again.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void displayData(List<Notification> data) {
        // A header row goes in before a notification only when header.compareAndSet returns true
        // for that notification's group. Which headers appear therefore depends on that call and
        // on the order of the incoming list.
        List<Item> viewData = new ArrayList<>();
        MutableInt header = new MutableInt();
        for (Notification notification : data) {
            switch (getHeader(notification.getCreated())) {
                case HEADER_TODAY:
                    if (header.compareAndSet(HEADER_TODAY))
                        viewData.add(new HeaderItem(getString(R.string.notifications_header_today)));
                    break;
                case HEADER_YESTERDAY:
                    if (header.compareAndSet(HEADER_YESTERDAY))
                        viewData.add(new HeaderItem(getString(R.string.notifications_header_yesterday)));
                    break;
                case HEADER_EARLIER:
                // Any code other than today or yesterday is treated as earlier, although getHeader
                // only returns the three constants.
                default:
                    if (header.compareAndSet(HEADER_EARLIER))
                        viewData.add(new HeaderItem(getString(R.string.notifications_header_earlier)));
                    break;
            }
            viewData.add(new NotificationItem(notification));
        }
        adapter.setData(viewData);
        // Makes the RecyclerView re-evaluate whether the empty view should show for the new item
        // count.
        binding.recyclerView.checkIfEmpty();
    }

    /**
     * Checks today first, then yesterday; any date that matches neither is grouped as earlier.
     */
    private static int getHeader(Date date) {
        if (TimeUtil.isToday(date))
            return HEADER_TODAY;
        if (TimeUtil.isYesterday(date))
            return HEADER_YESTERDAY;
        return HEADER_EARLIER;
    }

    @Override
    public void handleError(Throwable e) {
        StringUtils.handleError(e);
    }

    @Override
    public void displayRefreshing(boolean refreshing) {
        SwipeRefreshLayout swipeRefresh = binding.swipeRefresh;
        // Posted to the layout's message queue instead of applied directly, so the change takes
        // effect on a later pass of the UI thread.
        swipeRefresh.post(() -> swipeRefresh.setRefreshing(refreshing));
    }

    @Override
    public void setupLoadMoreFooter(boolean hasMore, boolean loadingMoreNow) {
        adapter.setupLoadMoreFooter(loadingMoreNow);
    }

    @Override
    public void onUserClick(SimpleUser simpleUser) {
        NavigatorHost.find(this).openPlace(new ProfilePlace(simpleUser));
    }

    @Override
    public void onReactionClick(Notification notification) {
        // Checks run in a fixed order: squad chat, then clip, then post, then new followers. The
        // first match navigates and returns; a notification matching none of them opens nothing.
        if (notification.getSquadSlug() != null) {
            NavigatorHost.find(this).openPlace(new ChatPlace(notification.getSquadSlug())
                    .setSupposedJoined(false));
            return;
        }
        // Comment and comment-mention notifications open their target focused on the comments.
        boolean focusToComment = notification.getAction() == NotificationAction.MENTIONED_IN_COMM
                || notification.getAction() == NotificationAction.POST_COMMENTED;

        if (notification.getClipSlug() != null) {
            NavigatorHost.find(this).openDirect(ClipsListFragment.newInstance(notification.getClipSlug(), focusToComment, "reactions"));
            return;
        }
        if (notification.getPostSlug() != null) {
            NavigatorHost.find(this).openPlace(new FeedCommentPlace(notification.getPostSlug())
                    .setFocusToComments(focusToComment)
                    .setRefreshPost(true)
            );
            return;
        }
        if (notification.getAction() == NotificationAction.NEW_FOLLOWERS) {
            // A single new follower opens that user's profile. Any other total, including 0, opens
            // the current user's own subscriber list, using the slug the presenter reads from
            // settings.
            if (notification.getTotalUsers() == 1)
                NavigatorHost.find(this).openPlace(new ProfilePlace(notification.getUser()));
            else
                NavigatorHost.find(this).openPlace(new SubscribersPlace(presenter.getMySlug()));
        }
    }
}
