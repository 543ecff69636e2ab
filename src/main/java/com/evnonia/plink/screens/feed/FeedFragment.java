/*
 * Shows the main feed: a vertical list built from posts, optional rows of popular games and
 * streams, a trending-users block and a pro banner, all handed to FeedAdapter as one flat item
 * list. A FeedPresenter feeds the screen through the IFeedView callbacks (displayData,
 * displayRefreshing, setupLoadMoreFooter, the notify methods). User actions coming back from the
 * adapter are either forwarded to the presenter or turned into navigation through NavigatorHost.
 * onCreate must run before onCreateView, because the scroll and refresh listeners call the
 * presenter, and the binding is valid only between onCreateView and onDestroyView. Several actions
 * pass through checkFeedLimit first, which may open a paywall instead.
 */
package com.evnonia.plink.screens.feed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evnonia.plink.R;
import com.evnonia.plink.content.DestinyMatch;
import com.evnonia.plink.content.GiftTarget;
import com.evnonia.plink.content.PubgMatch;
import com.evnonia.plink.content.viewmodels.Hub;
import com.evnonia.plink.content.viewmodels.ImageVM;
import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.content.viewmodels.StreamVM;
import com.evnonia.plink.databinding.FragmentFeedBinding;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.ImageViewActivity;
import com.evnonia.plink.screens.ReopenScreen;
import com.evnonia.plink.screens.ResumeHook;
import com.evnonia.plink.screens.SingleScrollDirectionEnforcer;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.feedsearch.FeedFilter;
import com.evnonia.plink.screens.gift.BuyGiftFragment;
import com.evnonia.plink.screens.menu.BottomSheetMenuDialog;
import com.evnonia.plink.screens.menu.Item;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.FeedCommentPlace;
import com.evnonia.plink.screens.navigation.place.FeedSearchPlace;
import com.evnonia.plink.screens.navigation.place.GameMatchPlace;
import com.evnonia.plink.screens.navigation.place.GameStatsPlace;
import com.evnonia.plink.screens.navigation.place.GiftsPlace;
import com.evnonia.plink.screens.navigation.place.HubPlace;
import com.evnonia.plink.screens.navigation.place.LikesPlace;
import com.evnonia.plink.screens.navigation.place.PaywallPlace;
import com.evnonia.plink.screens.navigation.place.Place;
import com.evnonia.plink.screens.navigation.place.ProfilePlace;
import com.evnonia.plink.screens.navigation.place.RepostPlace;
import com.evnonia.plink.screens.navigation.place.TopPlinkersPlace;
import com.evnonia.plink.screens.pro.Style;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.AppServiceUtil;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.SharingUtils;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.wigets.HashTagsTextView;
import com.evnonia.plink.wigets.LinearRecyclerOnScrollListener;
import com.evnonia.plink.wigets.PicassoPauseOnScrollListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FeedFragment extends BaseMvpFragment implements
        IFeedView,
        SwipeRefreshLayout.OnRefreshListener,
        PostsActionListener,
        HashTagsTextView.OnHashTagClickListener,
        StreamAdapter.StreamClickListener,
        FeedAdapter.FeedActionListener,
        AbsPostsAdapter.ProBannerActionLister,
        ReopenScreen {

    /**
     * Request key shared by the BuyGiftFragment opened in openBuyGiftDialog and the result
     * listener registered in onCreate, so results the dialog posts under it arrive back here.
     */
    private static final String GIFT_REQUEST_KEY = "a0966910-86d7-4247-aa22-0427aed1f5cb";
    private FragmentFeedBinding binding;
    private FeedPresenter presenter;
    private FeedAdapter feedAdapter;
    private ISettings settings;
    /**
     * Created once per fragment instance rather than per view. The adapter and every comment
     * screen opened from openDetails receive this same object.
     */
    private final ScrollingStateSaver scrollingStateSaver = new ScrollingStateSaver();
    /**
     * Attached to the recycler view in onCreateView and detached in onDestroyView, so it follows
     * the view's lifetime, not the fragment's.
     */
    private final SingleScrollDirectionEnforcer singleScrollDirectionEnforcer = new SingleScrollDirectionEnforcer();

    /**
     * The argument bundle is empty, and nothing in this class reads arguments.
     */
    public static FeedFragment newInstance() {
        Bundle args = new Bundle();

        FeedFragment fragment = new FeedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = SettingsInstance.get();
        // Set here, before onCreateView, so the scroll-to-end and refresh listeners wired up with
        // the view always find a presenter.
        presenter = registerPresenter(new FeedPresenter());

        // Registered on the same parent fragment manager that openBuyGiftDialog shows the dialog
        // on, with this fragment as lifecycle owner. Only the "open-user" action is handled; a
        // missing or different action value is ignored.
        getParentFragmentManager().setFragmentResultListener(GIFT_REQUEST_KEY, this, (requestKey, result) -> {
            String action = result.getString("action");
            if ("open-user".equals(action)) {
                onBuyGiftOpenUserRequest(result.getParcelable("user"), result.getParcelable("target"));
            }
        });
    }

    /**
     * Opens the recipient's profile first, then reopens the gift dialog for the same user and
     * target through postResume instead of calling it at once.
     */
    private void onBuyGiftOpenUserRequest(SimpleUser user, GiftTarget target) {
        NavigatorHost.find(this).openPlace(new ProfilePlace(user));
        postResume(() -> openBuyGiftDialog(user, target), false);
    }

    @Override
    public void onGiftClick(PostVM vm) {
        // The gift is addressed to the post's owner, and its target is the post, identified by its
        // slug.
        openBuyGiftDialog(vm.getOwner(), GiftTarget.toPost(vm.getSlug()));
    }

    private void openBuyGiftDialog(SimpleUser to, GiftTarget target) {
        // Passes "feed" as the source and GIFT_REQUEST_KEY so that the dialog's result reaches the
        // listener set in onCreate.
        BuyGiftFragment.newInstance(to, "feed", target, GIFT_REQUEST_KEY).show(getParentFragmentManager(), "post-gift");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFeedBinding.inflate(inflater, container, false);

        // Starts empty until displayData supplies items. The adapter receives a weak resume hook
        // of this fragment and the shared scrollingStateSaver.
        feedAdapter = new FeedAdapter(Collections.emptyList(), new ResumeHook.WeakOf<>(this), this, scrollingStateSaver);
        feedAdapter.setShowSubscribeButton(true);
        feedAdapter.setOnHashTagClickListener(this);
        feedAdapter.setStreamClickListener(this);
        feedAdapter.setFeedActionListener(this);
        feedAdapter.setProBannerActionLister(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setInitialPrefetchItemCount(4);

        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(feedAdapter);
        binding.recyclerView.addOnScrollListener(new PicassoPauseOnScrollListener(feedAdapter.getPicassoTag()));
        // Reaching the end of the list asks the presenter for more. The LoadingItem that
        // displayData always appends last is the footer that setupLoadMoreFooter later toggles.
        binding.recyclerView.addOnScrollListener(new LinearRecyclerOnScrollListener(layoutManager, 2) {
            @Override
            public void onScrollToLastElement() {
                presenter.fireScrollToEnd();
            }
        });

        binding.swipeRefresh.setOnRefreshListener(this);
        // Attached only after the layout manager and adapter are set. onDestroyView detaches it
        // from the same recycler view.
        singleScrollDirectionEnforcer.attachToRecyclerView(binding.recyclerView);
        return binding.getRoot();
    }

    /**
     * Returns true when the action may go ahead. Premium users always pass. A non-premium user
     * also passes unless isSoft2Enabled is true; in that case the paywall opens with flow
     * "feed_limit" and false is returned, so the caller must stop. Example: a non-premium user
     * with that flag on taps a stream, the paywall opens, and the stream does not.
     */
    private boolean checkFeedLimit() {
        if (settings.supposedIsPremium()) {
            return true;
        } else if (settings.isSoft2Enabled()) {
            NavigatorHost.find(this).openPlace(new PaywallPlace(Style.BASIC).setFlow("feed_limit"));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Scrolls to the top before refreshing so the new list is seen from its start. onReopenScreen
     * uses this.
     */
    public void reloadFeedInternal() {
        binding.recyclerView.scrollToPosition(0);
        presenter.fireRefresh();
    }

    @Override
    public void displayEmptyView(boolean visible) {
        binding.empty.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void displayRefreshing(boolean refreshing) {
        final SwipeRefreshLayout swipeRefresh = binding.swipeRefresh;
        // Deferred with post so the change runs from the view's message queue after any pending
        // layout, instead of at the moment the presenter calls in.
        swipeRefresh.post(() -> swipeRefresh.setRefreshing(refreshing));
    }

    @Override
    public void showError(Throwable throwable) {
        StringUtils.handleError(throwable);
    }

    @Override
    public void setupLoadMoreFooter(boolean loadingMore) {
        feedAdapter.setupLoadMoreFooter(loadingMore);
    }

    @Override
    public void showReportSent() {
        // Confirmation dialog with only an OK button and no listeners.
        UiUtil.buildConfirmationDialog(requireContext(),
                getString(R.string.thank_you),
                getString(R.string.report_consideration),
                getString(R.string.ok), null, null, null, true)
                .show();
    }

    @Override
    public void notifyPostRemoved(String postSlug) {
        feedAdapter.notifyPostRemoved(postSlug);
    }

    @Override
    public void notifyPostChanged(String postSlug) {
        feedAdapter.notifyPostChanged(postSlug);
    }

    @Override
    public void notifyPostLikesChanged(String postSlug) {
        feedAdapter.notifyPostLikesChanged(postSlug);
    }

    @Override
    public void offerLeaveAppReview() {
        // Whether a review prompt actually appears is decided inside AppServiceUtil from the
        // current settings.
        AppServiceUtil.leaveFeedbackIfRequired(this, settings);
    }

    @Override
    public void displayData(List<PostVM> posts, List<StreamVM> streams, List<Hub> games, boolean showProBanner, @Nullable TrendingUsers users) {
        List<AbsPostItem> items = new ArrayList<>();
        if (showProBanner) {
            items.add(new ProBannerItem());
        }
        if (OtherUtils.nonEmpty(games)) {
            items.add(new PopularGamesItem(games));
        }
        if (OtherUtils.nonEmpty(streams)) {
            items.add(new StreamsItem(streams));
        }
        for (int i = 0; i < posts.size(); i++) {
            // The check sits inside the loop at i == 2, so the trending block is added only when
            // there are at least three posts and the user list is non-empty. With two posts or
            // fewer it never appears.
            if (users != null && i == 2 && users.getUsers().size() > 0) {
                items.add(new TrendingUsersItem(users.isDaily(), users.getUsers()));
            }
            PostVM postVM = posts.get(i);
            items.add(new PostItem(postVM));
        }
        // The footer starts in its non-loading state; setupLoadMoreFooter switches it later.
        items.add(new LoadingItem(false));
        feedAdapter.setItems(items);
    }

    @Override
    public void notifyTrendingUsersFound(TrendingUsers users) {
    }

    @Override
    public void onRefresh() {
        presenter.fireRefresh();
    }

    @Override
    public void onLikeClick(PostVM vm) {
        // Offers a review only when the presenter's like handler returns true.
        if (presenter.fireLikeClick(vm)) {
            offerLeaveAppReview();
        }
    }

    @Override
    public void onCommentClick(PostVM vm, boolean showKeyboard) {
        // Comment clicks open the details screen focused on the comments; a plain post click does
        // not.
        openDetails(vm, true, showKeyboard);
    }

    @Override
    public void onPostClick(PostVM vm) {
        openDetails(vm, false, false);
    }

    @Override
    public void onPostGameClick(String nickname, SimpleGameVM game) {
        NavigatorHost.find(requireActivity()).openPlace(new GameStatsPlace(nickname, game));
    }

    @Override
    public void onDestroyView() {
        // Detached before the binding is cleared, since the call needs binding.recyclerView.
        // Nulling the binding keeps the fragment from holding the destroyed view hierarchy.
        singleScrollDirectionEnforcer.detachFromRecyclerView(binding.recyclerView);
        feedAdapter.destroy();
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onLikeLongClick(PostVM vm) {
        NavigatorHost.find(this).openPlace(new LikesPlace(vm.getSlug()));
    }

    @Override
    public void onRepostLongClick(PostVM vm) {
        NavigatorHost.find(this).openPlace(new FeedSearchPlace(FeedFilter.byReposts(vm.getSlug())));
    }

    @Override
    public void onPostMoreClick(PostVM vm) {
        presenter.firePostContextMenuClick(vm);
    }

    @Override
    public void onPostsByGameClick(SimpleGameVM game) {
        NavigatorHost.find(this).openPlace(new FeedSearchPlace(FeedFilter.byGame(game)));
    }

    /**
     * Returns false when checkFeedLimit blocks the subscription, and true once it has been sent to
     * the presenter.
     */
    @Override
    public boolean onSubscribeClick(PostVM vm) {
        return onPostOwnerSubscribeClick(vm);
    }

    @Override
    public void onUserClick(SimpleUser simpleUserVM) {
        openProfile(simpleUserVM);
    }

    @Override
    public void onImageClick(List<ImageVM> images, int position) {
        Intent intent = ImageViewActivity.newIntent2(requireContext(), images, position);
        startActivity(intent);
    }

    @Override
    public void showFeedSettingSaved() {
        Toast.makeText(requireActivity(), R.string.feed_settings_saved_toast, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the menu from ownership and staff rights. Subscribe appears only for non-owners on
     * posts that allow it. Share always appears. Owners get a comment toggle matching the current
     * state, plus delete. Non-owners get hide-by-game only when the post has exactly one game,
     * then hide-user, not-interested and report. Staff who are not the owner get a staff delete,
     * and all staff get exclude-from-global. Example: a staff non-owner on a post with two games
     * and no subscribe option sees share, exclude_by_user, not_relevant, report, delete_by_staff,
     * exclude_from_global.
     */
    @Override
    public void showPostContextMenu(PostVM post, boolean isOwner, boolean showStaffOptions) {
        List<Item<String>> menuItems = new ArrayList<>();
        if (post.isCanSubscribe() && !isOwner) {
            menuItems.add(new Item("subscribe", getString(R.string.feed_follow_this_user), R.drawable.ic_newfeed_subscribe));
        }
        menuItems.add(new Item("share", getString(R.string.feed_share_post), R.drawable.ic_share_profile_blue));

        if (isOwner) {
            if (post.isCommentsDisabled()) {
                menuItems.add(new Item("turn_on_comm", getString(R.string.feed_settins_on_comments), R.drawable.ic_newfeed_comment));
            } else {
                menuItems.add(new Item("turn_off_comm", getString(R.string.feed_settings_off_comments), R.drawable.ic_newfeed_comment));
            }
        } else {
            if (post.getGames() != null && post.getGames().size() == 1) {
                // One specific game slug gets its own label and item id. Both ids end in the same
                // fireHideByGameClick call.
                if (post.getGames().get(0).getSlug().equals("716558e0-f6d7-4598-b1b4-9ccca9899146")) {
                    menuItems.add(new Item("hide_just_chatting", getString(R.string.feed_settings_hide_just_chatting), R.drawable.ic_newfeed_hide_game));
                } else {
                    menuItems.add(new Item("hide_game", getString(R.string.feed_settings_hide_by_game), R.drawable.ic_newfeed_hide_game));
                }
            }
            menuItems.add(new Item("exclude_by_user", getString(R.string.feed_settings_hide_by_user), R.drawable.ic_newfeed_hide_user));
            menuItems.add(new Item("not_relevant", getString(R.string.not_interested), R.drawable.ic_newfeed_not_relevant));
            menuItems.add(new Item("report", getString(R.string.report_abuse), R.drawable.ic_newfeed_report));
        }

        if (isOwner) {
            menuItems.add(new Item("delete", getString(R.string.delete), R.drawable.ic_newfeed_delete));
        } else if (showStaffOptions) {
            menuItems.add(new Item("delete_by_staff", getString(R.string.delete), R.drawable.ic_newfeed_delete));
        }

        if (showStaffOptions) {
            menuItems.add(new Item("exclude_from_global", getString(R.string.exclude_from_global_feed), R.drawable.ic_menu_other));
        }
        View header = PostBindHelper.createPostContextMenuHeader(requireActivity(), post);
        BottomSheetMenuDialog.create(requireActivity(), menuItems, header, item -> {
            // Every choice, share included, is gated here. A blocked check opens the paywall and
            // drops the choice. Subscribe is then checked a second time inside
            // onPostOwnerSubscribeClick.
            if (!checkFeedLimit()) return;
            switch (item.getId()) {
                case "subscribe":
                    onPostOwnerSubscribeClick(post);
                    break;
                case "delete":
                case "delete_by_staff":
                    AmplitudeEvents.logFeedDropdownAction(post, item.getId());
                    onDeletePostClick(post);
                    break;
                case "share":
                    SharingUtils.sharePost(requireActivity(), post);
                    break;
                case "not_relevant":
                    AmplitudeEvents.logFeedDropdownAction(post, item.getId());
                    presenter.fireDislikeClick(post);
                    break;
                case "exclude_by_user":
                    // Logged under "hide_posts" rather than the item id.
                    AmplitudeEvents.logFeedDropdownAction(post, "hide_posts");
                    presenter.fireHideByUserClick(post);
                    break;
                case "hide_game":
                case "hide_just_chatting":
                    AmplitudeEvents.logFeedDropdownAction(post, item.getId());
                    presenter.fireHideByGameClick(post);
                    break;
                case "report":
                    AmplitudeEvents.logFeedDropdownAction(post, item.getId());
                    PostBindHelper.createPostReportDialog(requireActivity(), reportItem -> presenter.fireReportClick(post, reportItem.getId())).show();
                    break;
                case "turn_off_comm":
                case "turn_on_comm":
                    AmplitudeEvents.logFeedDropdownAction(post, item.getId());
                    // Passes true only for "turn_on_comm", which the menu offers when comments are
                    // currently disabled, so choosing it turns them back on.
                    presenter.fireCommentsTurnOnOff(post, "turn_on_comm".equals(item.getId()));
                    break;
                case "exclude_from_global":
                    presenter.fireExcludeAsStaffClick(post, false);
                    break;
            }
        }).show();
    }

    /**
     * The presenter deletes only from the confirmation dialog's button callback, never straight
     * from the menu.
     */
    private void onDeletePostClick(PostVM post) {
        PostBindHelper.createDeletePostDialog(requireActivity(), false, (dialog, which) ->
                presenter.fireDeleteClick(post)).show();
    }

    /**
     * When the limit blocks, returns false without logging anything. Otherwise logs the follow
     * with source "post_stream" for stream posts and "feed" for others, then subscribes to the
     * post's owner.
     */
    private boolean onPostOwnerSubscribeClick(PostVM post) {
        if (!checkFeedLimit()) return false;

        AmplitudeEvents.logFollow(post.getOwner(), post.isStream() ? "post_stream" : "feed");
        presenter.fireSubscribeClick(post.getOwner());
        return true;
    }

    @Override
    public void onPubgMatchClick(PostVM vm, PubgMatch match) {
        // The match screen gets the match id together with the post's owner, slug and primary
        // game. onDestinyMatchClick builds the same place from its own match type.
        NavigatorHost.find(this).openPlace(new GameMatchPlace(match.matchId, vm.getOwnerSlug(), vm.getSlug(), vm.getPrimaryGame()));
    }

    @Override
    public void onDestinyMatchClick(PostVM vm, DestinyMatch match) {
        NavigatorHost.find(this).openPlace(new GameMatchPlace(match.getMatchId(), vm.getOwnerSlug(), vm.getSlug(), vm.getPrimaryGame()));
    }

    @Override
    public void onGiftCountClick(PostVM vm) {
        // Opens the owner's gifts, narrowed to those sent to this post.
        NavigatorHost.find(this).openPlace(new GiftsPlace(vm.getOwner()).setTo(GiftTarget.toPost(vm.getSlug())));
    }

    @Override
    public void onRepostClick(PostVM vm) {
        NavigatorHost.find(this).openPlace(new RepostPlace(vm));
    }

    /**
     * The isAdded guard skips navigation for callbacks that arrive after the fragment is detached.
     * The adapter saves its scroll state into the shared saver before leaving, and the same saver
     * is handed to the comment screen.
     */
    private void openDetails(PostVM vm, boolean focusToLast, boolean showKeyboard) {
        if (isAdded()) {
            feedAdapter.backupScrollingState();
            NavigatorHost.find(this).openPlace(new FeedCommentPlace(vm)
                    .setScrollingStateSaver(scrollingStateSaver)
                    .setFocusToComments(focusToLast)
                    .setShowKeyboard(showKeyboard));
        }
    }

    @Override
    public void onHashTagClicked(String hashTag) {
        NavigatorHost.find(this).openPlace(new FeedSearchPlace(FeedFilter.byHashtag(hashTag)));
    }

    @Override
    public void openProfile(SimpleUser simpleUserVM) {
        NavigatorHost.find(this).openPlace(new ProfilePlace(simpleUserVM));
    }


    @Override
    public void showAllPopularContent(String from) {
        // The caller's "from" value becomes the flow of the popular-content screen, but only when
        // the limit check passes.
        if (!checkFeedLimit()) return;

        NavigatorHost.find(this).openPlace(Place.simple(Place.Id.popular_content).setFlow(from));
    }

    @Override
    public void onNicknameClick(String nickname) {
        presenter.fireNicknameClick(nickname);
    }

    //stream callbacks
    @Override
    public void onStreamClick(StreamVM stream) {
        if (checkFeedLimit()) {
            UiUtil.openStream(requireActivity(), stream);
        }
    }

    @Override
    public void onGameClick(Hub hub) {
        if (!checkFeedLimit()) return;

        NavigatorHost.find(this).openPlace(new HubPlace(hub, "Feed"));
    }

    @Override
    public void onOtgBannerClick() {
        NavigatorHost.find(this).openPlace(Place.simple(Place.Id.otg).setFlow("hubs"));
    }

    @Override
    public void onViewAllClick() {
        presenter.fireShowAllPopularClick();
    }

    @Override
    public void onViewAllStreamsClick() {
        NavigatorHost.find(this).openPlace(Place.simple(Place.Id.active_streams));
    }

    @Override
    public void onTrendingMoreClick() {
        // The event is logged before navigating.
        AmplitudeEvents.logAmplitudeEvent("Top_posters_see_all");
        NavigatorHost.find(this).openPlace(new TopPlinkersPlace(1));
    }

    @Override
    public void onProBannerClick() {
        // Does nothing unless the host activity is a TabsActivity.
        if (getActivity() instanceof TabsActivity) {
            ((TabsActivity) getActivity()).offerPayProAccount("NewFeed");
        }
    }

    @Override
    public void onReopenScreen() {
        // Reopening this screen scrolls back to the top and refreshes the feed.
        reloadFeedInternal();
    }
}
