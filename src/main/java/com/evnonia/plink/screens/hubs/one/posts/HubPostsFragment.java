/*
 * Shows the posts of one hub in a pull-to-refresh list and turns every tap on a post into either
 * navigation or a presenter call. The hub comes from the fragment arguments and is passed to a
 * HubPostsPresenter created in onCreate. The presenter then drives the screen back through the
 * IHubPostsView methods, such as displayPosts, displayRefreshing and the notify calls. The
 * adapter, binding and scroll listeners exist only between onCreateView and onDestroyView, while
 * the presenter, settings and hub live for the whole fragment.
 */
package com.evnonia.plink.screens.hubs.one.posts;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.databinding.FragmentHubPostsBinding;
import com.evnonia.plink.locator.ComponentProvider;
import com.evnonia.plink.locator.DefaultComponentProvider;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.ImageViewActivity;
import com.evnonia.plink.screens.createpost.CreatePostActivity;
import com.evnonia.plink.screens.feed.AbsPostItem;
import com.evnonia.plink.screens.feed.LoadingItem;
import com.evnonia.plink.screens.feed.PostBindHelper;
import com.evnonia.plink.screens.feed.PostItem;
import com.evnonia.plink.screens.feed.PostsActionListener;
import com.evnonia.plink.screens.feedsearch.FeedFilter;
import com.evnonia.plink.screens.gift.BuyGiftFragment;
import com.evnonia.plink.screens.hubs.one.IPartiallyHiddable;
import com.evnonia.plink.screens.menu.BottomSheetMenuDialog;
import com.evnonia.plink.screens.menu.Item;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.FeedCommentPlace;
import com.evnonia.plink.screens.navigation.place.FeedSearchPlace;
import com.evnonia.plink.screens.navigation.place.GameMatchPlace;
import com.evnonia.plink.screens.navigation.place.GameStatsPlace;
import com.evnonia.plink.screens.navigation.place.GiftsPlace;
import com.evnonia.plink.screens.navigation.place.LikesPlace;
import com.evnonia.plink.screens.navigation.place.ProfilePlace;
import com.evnonia.plink.screens.navigation.place.RepostPlace;
import com.evnonia.plink.screens.profile.data.SimpleButtonItem;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.AppServiceUtil;
import com.evnonia.plink.utils.SharingUtils;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.wigets.EndlessRecyclerOnScrollListener;
import com.evnonia.plink.wigets.HashTagsTextView;
import com.evnonia.plink.wigets.PicassoPauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays several roles at once: the view the presenter renders into, the refresh handler, the
 * listener for all post actions and hashtags, and the target that is told how much of its bottom
 * is hidden.
 */
public class HubPostsFragment extends BaseMvpFragment implements IHubPostsView,
        SwipeRefreshLayout.OnRefreshListener, PostsActionListener, HashTagsTextView.OnHashTagClickListener,
        IPartiallyHiddable {
    /**
     * Set in onCreateView and cleared in onDestroyView, so every method that touches it expects a
     * view to exist.
     */
    private FragmentHubPostsBinding binding;
    private HubPostsPresenter presenter;

    private ISettings settings;
    private Hub hub;
    private HubPostsAdapter feedAdapter;
    private PicassoPauseOnScrollListener picassoPauseOnScrollListener;
    /**
     * Created at field initialisation, so the same instance is added and removed on each view
     * recreation; it reaches the presenter, which is assigned in onCreate before any view exists.
     */
    private final EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onScrollToLastElement() {
            presenter.fireScrollToEnd();
        }
    };
    /**
     * Caches the last hidden height so a value received before the adapter exists is still applied
     * when the view is built.
     */
    private int bottomHiddenPixels;

    /**
     * The hub goes into the arguments under the "hub" key, which onCreate reads back, so it
     * survives recreation of the fragment.
     */
    public static HubPostsFragment newInstance(Hub hub) {
        Bundle args = new Bundle();
        args.putParcelable("hub", hub);

        HubPostsFragment fragment = new HubPostsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh provider is made for each onCreate; the same instance supplies settings and is
        // handed to the presenter.
        ComponentProvider provider = new DefaultComponentProvider();
        settings = provider.provide(ISettings.class);

        hub = requireArguments().getParcelable("hub");
        presenter = registerPresenter(new HubPostsPresenter(hub, provider));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHubPostsBinding.inflate(inflater, container, false);

        // Applies the cached bottom inset right away, so a change that arrived while there was no
        // view is not lost.
        feedAdapter = new HubPostsAdapter(this, this);
        feedAdapter.setShowSubscribeButton(true);
        feedAdapter.onHiddenPartChanged(bottomHiddenPixels);
        feedAdapter.setCreatePostListener(() -> presenter.firePostCreateClick());
        feedAdapter.setOnHashTagClickListener(this);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext()));
        binding.recyclerView.setAdapter(feedAdapter);
        // The pause listener is keyed by the adapter's Picasso tag, so only image requests tagged
        // for this list are paused while it scrolls.
        picassoPauseOnScrollListener = new PicassoPauseOnScrollListener(feedAdapter.getPicassoTag());
        binding.recyclerView.addOnScrollListener(picassoPauseOnScrollListener);
        binding.recyclerView.addOnScrollListener(scrollListener);

        binding.swipeRefresh.setOnRefreshListener(this);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Listeners are detached and the adapter destroyed before the references are dropped, so
        // no scroll or refresh callback reaches a view that is gone; the fragment and presenter
        // live on and can get a new view.
        binding.swipeRefresh.setOnRefreshListener(null);
        binding.recyclerView.removeOnScrollListener(picassoPauseOnScrollListener);
        binding.recyclerView.removeOnScrollListener(scrollListener);
        feedAdapter.destroy();
        feedAdapter = null;
        binding = null;

        super.onDestroyView();
    }

    /**
     * Builds the whole item list from scratch each time. When both the list is empty and
     * isEmptyData is set, the result is one NoDataItem and no scrollbar. Otherwise it is an
     * optional create button, one PostItem per post and a trailing LoadingItem. For example, 3
     * posts with showCreateButton gives 5 items. An empty list with isEmptyData false yields only
     * the button and footer.
     */
    @Override
    public void displayPosts(List<PostVM> posts, boolean isEmptyData, boolean showCreateButton) {
        List<AbsPostItem> items = new ArrayList<>(posts.size());

        if (posts.isEmpty() && isEmptyData) {
            binding.recyclerView.setVerticalScrollBarEnabled(false);
            items.add(new HubPostsAdapter.NoDataItem(hub, showCreateButton));
        } else {
            binding.recyclerView.setVerticalScrollBarEnabled(true);
            if (showCreateButton) {
                items.add(new SimpleButtonItem(false, SimpleButtonItem.Action.createPost));
            }
            for (PostVM post : posts) {
                items.add(new PostItem(post));
            }

            items.add(new LoadingItem(false));
        }

        feedAdapter.setData(items);
    }

    @Override
    public void displayRefreshing(boolean isRefreshing) {
        SwipeRefreshLayout swipeRefreshLayout = binding.swipeRefresh;
        // View.post queues the change on the UI thread, after pending work on that view; the
        // lambda holds the layout itself, not the binding.
        swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(isRefreshing));
    }

    @Override
    public void showError(Throwable error) {
        StringUtils.handleError(error);
    }

    @Override
    public void setupLoadMoreFooter(boolean ended) {
        feedAdapter.setupLoadMoreFooter(ended);
    }

    @Override
    public void showReportSent() {
        UiUtil.buildConfirmationDialog(requireContext(), getString(R.string.thank_you),
                getString(R.string.report_consideration), getString(R.string.ok),
                null, null, null, true).show();
    }

    @Override
    public void notifyPostDeleted(String postSlug) {
        feedAdapter.notifyPostRemoved(postSlug);
    }

    @Override
    public void notifyPostChanged(String postSlug) {
        feedAdapter.notifyPostChanged(postSlug);
    }

    @Override
    public void onRefresh() {
        presenter.fireRefresh();
    }

    @Override
    public void onLikeClick(PostVM post) {
        // The presenter returns true when this like should prompt for an app review.
        if (presenter.fireLikeClick(post)) {
            offerLeaveAppReview();
        }
    }

    /**
     * Comment and post clicks share openDetails; only the comment path focuses the comment section
     * and may open the keyboard.
     */
    @Override
    public void onCommentClick(PostVM post, boolean openKeyboard) {
        openDetails(post, true, openKeyboard);
    }

    @Override
    public void onPostClick(PostVM post) {
        openDetails(post, false, false);
    }

    @Override
    public void onPostsByGameClick(SimpleGameVM game) {

    }

    @Override
    public void onPostGameClick(String gameName, SimpleGameVM game) {
        // The navigator is looked up from the host activity here, while the other handlers look it
        // up from this fragment.
        NavigatorHost.find(requireActivity()).openPlace(new GameStatsPlace(gameName, game));
    }

    @Override
    public void onLikeLongClick(PostVM post) {
        NavigatorHost.find(this).openPlace(new LikesPlace(post.getSlug()));
    }

    @Override
    public void onUserClick(SimpleUser user) {
        NavigatorHost.find(this).openPlace(new ProfilePlace(user));
    }

    @Override
    public void openProfile(SimpleUser user) {
        NavigatorHost.find(this).openPlace(new ProfilePlace(user));
    }

    /**
     * Skips navigation when the fragment is not attached, since a late click callback could
     * otherwise reach a detached fragment.
     */
    private void openDetails(PostVM post, boolean focusToComments, boolean openKeyboard) {
        if (isAdded()) {
            NavigatorHost.find(this).openPlace(new FeedCommentPlace(post)
                    .setFocusToComments(focusToComments)
                    .setShowKeyboard(openKeyboard));
        }
    }

    @Override
    public void onHashTagClicked(String tag) {
        // A hashtag tap opens feed search filtered to that tag.
        FeedFilter filter = FeedFilter.byHashtag(tag);
        NavigatorHost.find(this).openPlace(new FeedSearchPlace(filter));
    }

    @Override
    public void onNicknameClick(String nickname) {
        // Resolving a nickname to a user is left to the presenter.
        presenter.fireNicknameClick(nickname);
    }

    @Override
    public void onImageClick(List<ImageVM> images, int selectedPosition) {
        // Opens the full-screen image viewer with the whole image list, starting at the tapped
        // index.
        Intent intent = ImageViewActivity.newIntent2(requireContext(), images, selectedPosition);
        startActivity(intent);
    }

    @Override
    public void onPubgMatchClick(PostVM post, PubgMatch match) {
        // The PUBG and Destiny handlers build the same GameMatchPlace from the post's owner, slug
        // and primary game; only the way the match id is read differs.
        NavigatorHost.find(this).openPlace(new GameMatchPlace(match.matchId, post.getOwnerSlug(),
                post.getSlug(), post.getPrimaryGame()));
    }
    @Override
    public void onDestinyMatchClick(PostVM post, DestinyMatch match) {
        NavigatorHost.find(this).openPlace(new GameMatchPlace(match.getMatchId(), post.getOwnerSlug(),
                post.getSlug(), post.getPrimaryGame()));
    }

    @Override
    public void onRepostClick(PostVM post) {
        NavigatorHost.find(this).openPlace(new RepostPlace(post));
    }

    @Override
    public void onGiftClick(PostVM post) {
        // The gift sheet gets the post owner as recipient, "hub" as the source label and the post
        // as gift target.
        BuyGiftFragment f = BuyGiftFragment.newInstance(post.getOwner(), "hub", GiftTarget.toPost(post.getSlug()));
        f.show(getParentFragmentManager(), "post-gift");
    }

    @Override
    public void onGiftCountClick(PostVM post) {
        // Opens the owner's gift list narrowed to gifts sent to this post.
        NavigatorHost.find(this).openPlace(new GiftsPlace(post.getOwner()).setTo(GiftTarget.toPost(post.getSlug())));
    }

    @Override
    public void onPostMoreClick(PostVM post) {
        presenter.firePostMoreClick(post);
    }

    @Override
    public void notifyPostLikesChanged(String postSlug) {
        feedAdapter.notifyPostLikesChanged(postSlug);
    }

    /**
     * Menu items depend on ownership and staff status. An own post from a non-staff user gives
     * share and delete. Another user's subscribable post seen by staff gives subscribe, share,
     * not_relevant, report, delete_by_staff and exclude_from_global. Staff on their own post get
     * share, delete and exclude_from_global.
     */
    @Override
    public void showPostContextMenu(PostVM post, boolean own, boolean staff) {
        List<Item<String>> menu = new ArrayList<>();
        if (post.isCanSubscribe() && !own) {
            menu.add(new Item("subscribe", getString(R.string.feed_follow_this_user), R.drawable.ic_newfeed_subscribe));
        }
        menu.add(new Item("share", getString(R.string.feed_share_post), R.drawable.ic_share_profile_blue));
        if (own) {
            menu.add(new Item("delete", getString(R.string.delete), R.drawable.ic_newfeed_delete));
        } else {
            menu.add(new Item("not_relevant", getString(R.string.not_interested), R.drawable.ic_newfeed_not_relevant));
            menu.add(new Item("report", getString(R.string.report_abuse), R.drawable.ic_newfeed_report));

            if (staff) {
                menu.add(new Item("delete_by_staff", getString(R.string.delete), R.drawable.ic_newfeed_delete));
            }
        }
        if (staff) {
            menu.add(new Item("exclude_from_global", getString(R.string.exclude_from_global_feed), R.drawable.ic_menu_other));
        }

        View header = PostBindHelper.createPostContextMenuHeader(requireActivity(), post);

        // Every selection is logged with its id before dispatch; ids not listed in the switch do
        // nothing.
        BottomSheetMenuDialog.create(requireActivity(), menu, header, item -> {
            AmplitudeEvents.logFeedDropdownAction(post, item.getId());
            switch (item.getId()) {
                case "share":
                    SharingUtils.sharePost(requireContext(), post);
                    break;
                case "report":
                    // Report opens a second dialog, and the reason id picked there is sent to the
                    // presenter with the post.
                    PostBindHelper.createPostReportDialog(requireActivity(), itemFromDialog ->
                            presenter.fireReportClick(post, itemFromDialog.getId())).show();
                    break;
                case "subscribe":
                    onSubscribeOwnerClick(post);
                    break;
                case "not_relevant":
                    presenter.fireDislikeClick(post);
                    break;
                case "delete":
                // Both delete ids go through the same confirmation dialog and presenter call.
                case "delete_by_staff":
                    onDeletePostClick(post);
                    break;
                case "exclude_from_global":
                    presenter.fireExcludeAsStaffClick(post, false);
                    break;
            }
        }).show();
    }

    private void onDeletePostClick(PostVM post) {
        // The presenter's delete is reached only from the confirmation dialog's click listener,
        // never directly from the menu.
        PostBindHelper.createDeletePostDialog(requireActivity(), false, (dialog1, which) ->
                presenter.fireDeleteClick(post)).show();
    }

    @Override
    public boolean onSubscribeClick(PostVM post) {
        onSubscribeOwnerClick(post);
        return true;
    }

    private void onSubscribeOwnerClick(PostVM post) {
        // The follow event records its source as "post_stream" for stream posts and "hub" for all
        // others.
        AmplitudeEvents.logFollow(post.getOwner(), post.isStream() ? "post_stream" : "hub");
        presenter.fireSubscribeOwnerClick(post.getOwner());
    }

    @Override
    public void onRepostLongClick(PostVM post) {
        // A long press on the repost control opens feed search listing reposts of this post.
        NavigatorHost.find(this).openPlace(new FeedSearchPlace(FeedFilter.byReposts(post.getSlug())));
    }

    @Override
    public void offerLeaveAppReview() {
        // Also reached from onLikeClick when the presenter asks for it; the settings obtained in
        // onCreate go along to the helper.
        AppServiceUtil.leaveFeedbackIfRequired(this, settings);
    }

    @Override
    public void startPostCreating(UserGameVM game, List<String> hubs) {
        // The hub list is copied into an ArrayList and the game reduced with simplify() before
        // building the create-post intent.
        startActivity(CreatePostActivity.newIntent(requireActivity(), game.simplify(), new ArrayList<>(hubs)));
    }

    /**
     * Can arrive with or without a view; the value is always cached and forwarded only while an
     * adapter exists.
     */
    @Override
    public void onHiddenPartChanged(int bottomPixels) {
        bottomHiddenPixels = bottomPixels;
        if (feedAdapter != null) {
            feedAdapter.onHiddenPartChanged(bottomPixels);
        }
    }
}
