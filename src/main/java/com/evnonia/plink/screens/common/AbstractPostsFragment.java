/*
 * Base fragment for screens that show lists of posts: it turns taps on a post into navigation or
 * into calls on the presenter from getPresenter(), and it draws what the presenter asks for. Most
 * taps open a place through NavigatorHost.find(this). Actions that change data go to the
 * presenter: like, delete, dislike, report, nickname lookup and the "more" menu. The "more" tap
 * loops back to the fragment: onPostMoreClick asks the presenter, the presenter calls
 * showPostContextMenu with the ownership and staff flags, and the chosen item calls the presenter
 * again. The settings read in onCreate are used after a successful like, so onLikeClick relies on
 * onCreate having run.
 */
package com.evnonia.plink.screens.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evnonia.plink.R;
import com.evnonia.plink.content.DestinyMatch;
import com.evnonia.plink.content.GiftTarget;
import com.evnonia.plink.content.PubgMatch;
import com.evnonia.plink.content.viewmodels.ImageVM;
import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.locator.DefaultComponentProvider;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.IMvpView;
import com.evnonia.plink.screens.ImageViewActivity;
import com.evnonia.plink.screens.feed.PostBindHelper;
import com.evnonia.plink.screens.feed.PostsActionListener;
import com.evnonia.plink.screens.feedsearch.FeedFilter;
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
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.AppServiceUtil;
import com.evnonia.plink.utils.SharingUtils;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.wigets.HashTagsTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The type V must be both a posts-actions view and an MVP view, matching the bound that
 * AbstractPostsPresenter puts on its view.
 */
public abstract class AbstractPostsFragment<V extends IPostsActionsView & IMvpView> extends BaseMvpFragment
        implements IPostsActionsView, PostsActionListener, HashTagsTextView.OnHashTagClickListener {

    /**
     * Filled in onCreate and passed to the feedback prompt after a like; it is null before
     * onCreate.
     */
    private ISettings settings;

    /**
     * Return presenter which handles like, dislike, delete, report and nickname actions
     *
     * @return presenter
     */
    protected abstract AbstractPostsPresenter<V> getPresenter();

    @Override
    public void showReportSent() {
        // Shown when the presenter's report request completes, as a one-button acknowledgement.
        UiUtil.buildConfirmationDialog(
                requireContext(),
                getString(R.string.thank_you),
                getString(R.string.report_consideration),
                getString(R.string.ok),
                null,
                null,
                null,
                true
        )
        .show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = new DefaultComponentProvider().provide(ISettings.class);
    }

    @Override
    public void showPostContextMenu(PostVM post, boolean own, boolean isStaff) {
        // Menu ids are plain strings that must match the switch cases below; an item whose id has
        // no case only gets logged.
        final List<Item<String>> items = new ArrayList<>();

        // Share is always the first entry, whoever owns the post.
        items.add(new Item("share", getString(R.string.feed_share_post), R.drawable.ic_share_profile_blue));

        // The owner gets only delete; others get "not interested" and report, and staff also get a
        // delete entry, so a staff member's own post shows a single delete.
        if (own) {
            items.add(new Item("delete", getString(R.string.delete), R.drawable.ic_newfeed_delete));
        } else {
            items.add(new Item("not_relevant", getString(R.string.not_interested), R.drawable.ic_newfeed_not_relevant));
            items.add(new Item("report", getString(R.string.report_abuse), R.drawable.ic_newfeed_report));
            if (isStaff) {
                items.add(new Item("delete_by_staff", getString(R.string.delete), R.drawable.ic_newfeed_delete));
            }
        }

        final View postMenuHeader = PostBindHelper.createPostContextMenuHeader(requireActivity(), post);

        final BottomSheetMenuDialog bottomSheetMenuDialog =
                BottomSheetMenuDialog.create(requireActivity(), items, postMenuHeader, item -> {

                    // Every selection is logged with its item id before the action runs.
                    AmplitudeEvents.logFeedDropdownAction(post, item.getId());

                    switch (item.getId()) {
                        case "share":
                            SharingUtils.sharePost(requireContext(), post);
                            break;
                        case "delete":
                        // Both delete ids open the same confirmation dialog and end in the same
                        // presenter call.
                        case "delete_by_staff":
                            onDeletePostClick(post);
                            break;
                        case "report":
                            // Reporting takes a second step: the reason picked in this dialog is
                            // sent as the complaint string by its id.
                            PostBindHelper.createPostReportDialog(requireActivity(), reportItem -> {
                                getPresenter().fireReportClick(post, reportItem.getId());
                            }).show();
                            break;
                        case "not_relevant":
                            // "Not interested" is carried out as a dislike on the repository.
                            getPresenter().fireDislikeClick(post);
                            break;
                    }
                });

        bottomSheetMenuDialog.show();
    }

    private void onDeletePostClick(PostVM post) {
        // Deletion runs only after the user confirms in this dialog.
        PostBindHelper.createDeletePostDialog(requireActivity(), false,
                (dialog, which) -> getPresenter().fireDeleteClick(post))
                .show();
    }

    @Override
    public void openProfile(SimpleUser user) {
        NavigatorHost.find(this).openPlace(new ProfilePlace(user));
    }

    @Override
    public void showError(Throwable error) {
        StringUtils.handleError(error);
    }

    @Override
    public void onLikeClick(PostVM post) {
        // True only if post was liked, not when disliked
        if (getPresenter().fireLikeClick(post)) {
            // Reached only for new likes, so removing a like never triggers the feedback prompt.
            AppServiceUtil.leaveFeedbackIfRequired(this, settings);
        }
    }

    @Override
    public boolean onSubscribeClick(PostVM post) {
        // Returns false and does nothing; subclasses can override it.
        return false;
    }

    @Override
    public void onPostsByGameClick(SimpleGameVM game) {

    }

    @Override
    public void onCommentClick(PostVM post, boolean showKeyboard) {
        // Opens the post details with the comments in focus, and opens the keyboard when asked to.
        openDetails(post, true, showKeyboard);
    }

    private void openDetails(PostVM post, boolean showComments, boolean showKeyboard) {
        // A click that arrives after the fragment is detached from its activity is dropped, so no
        // navigation starts.
        if (!isAdded()) {
            return;
        }
        NavigatorHost.find(this).openPlace(new FeedCommentPlace(post)
                .setFocusToComments(showComments)
                .setShowKeyboard(showKeyboard));
    }

    @Override
    public void onPostClick(PostVM post) {
        // Opens the same details screen as a comment tap, but without focusing the comments or
        // opening the keyboard.
        openDetails(post, false, false);
    }

    @Override
    public void onPostGameClick(String primaryGame, SimpleGameVM gameVM) {
        NavigatorHost.find(this).openPlace(new GameStatsPlace(primaryGame, gameVM));
    }

    @Override
    public void onLikeLongClick(PostVM post) {
        // A long press on the like control opens the list of users who liked the post.
        NavigatorHost.find(this).openPlace(new LikesPlace(post.getSlug()));
    }

    @Override
    public void onUserClick(SimpleUser user) {
        openProfile(user);
    }

    @Override
    public void onImageClick(List<ImageVM> images, int position) {
        // Passes the whole image list and the tapped index, so the viewer can start at that image.
        final Intent intent = ImageViewActivity.newIntent2(requireContext(), images, position);
        startActivity(intent);
    }

    @Override
    public void onPubgMatchClick(PostVM post, PubgMatch pubgMatch) {
        // Both match types open the same match place, with the post's owner, slug and game; only
        // the match id is read differently.
        NavigatorHost.find(this)
                .openPlace(new GameMatchPlace(pubgMatch.matchId, post.getOwnerSlug(), post.getSlug(), post.getPrimaryGame()));
    }

    @Override
    public void onDestinyMatchClick(PostVM post, DestinyMatch destinyMatch) {
        NavigatorHost.find(this)
                .openPlace(new GameMatchPlace(destinyMatch.getMatchId(), post.getOwnerSlug(), post.getSlug(), post.getPrimaryGame()));
    }

    @Override
    public void onRepostClick(PostVM post) {
        NavigatorHost.find(this).openPlace(new RepostPlace(post));
    }

    @Override
    public void onGiftCountClick(PostVM post) {
        // Opens the gift screen for the post's owner, aimed at this post through
        // GiftTarget.toPost.
        NavigatorHost.find(this).openPlace(new GiftsPlace(post.getOwner()).setTo(GiftTarget.toPost(post.getSlug())));
    }

    @Override
    public void onRepostLongClick(PostVM post) {
        // A long press on repost searches the feed for reposts of this post.
        NavigatorHost.find(this).openPlace(new FeedSearchPlace(FeedFilter.byReposts(post.getSlug())));
    }

    @Override
    public void onPostMoreClick(PostVM post) {
        // Ownership and staff status are worked out by the presenter, which then calls
        // showPostContextMenu.
        getPresenter().firePostMoreClick(post);
    }

    @Override
    public void onHashTagClicked(String hashTag) {
        // Opens a feed search filtered by the tapped hashtag.
        NavigatorHost.find(this).openPlace(new FeedSearchPlace(FeedFilter.byHashtag(hashTag)));
    }

    @Override
    public void onNicknameClick(String nickname) {
        // The presenter looks the nickname up and calls openProfile only if a user is found.
        getPresenter().fireNicknameClick(nickname);
    }
}
