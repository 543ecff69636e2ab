/*
 * Feeds a RecyclerView that shows one post with its comments: adapter position 0 holds the post
 * header, or a loading placeholder while PostState has no post, position 1 holds the load-more
 * row, and every position from 2 on maps to data index position minus 2. Binding fans out by view
 * type into one bind method per holder. User actions from every row, from the nested repost and
 * gift views and from the horizontal games list all funnel into the one ActionListener given at
 * construction. The post holder caches lazily inflated match and repost views, drives a double-tap
 * heart animation that ends in a like callback, and reports its image-strip scroll state to the
 * shared ScrollingStateSaver, keyed by post slug. Callers update the header with setPost, the
 * comments with setData, the load-more row with setupLoadMoreItem and removals with
 * notifyCommentRemoved, and call destroy to cancel gif loads.
 */
package com.evnonia.plink.screens.feedcomments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.DestinyMatch;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.PubgMatch;
import com.evnonia.plink.content.Reaction;
import com.evnonia.plink.content.Sticker;
import com.evnonia.plink.content.viewmodels.AccountInfo;
import com.evnonia.plink.content.viewmodels.Gif;
import com.evnonia.plink.content.viewmodels.ImageVM;
import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.content.viewmodels.SimpleCommentVM;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.databinding.ContentDotaMatchBinding;
import com.evnonia.plink.databinding.ContentPostDestinyMatchBinding;
import com.evnonia.plink.databinding.ContentPostFortniteMatchBinding;
import com.evnonia.plink.databinding.ContentPostPubgMatchBinding;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.screens.CopyTextOnLongClickListener;
import com.evnonia.plink.screens.ResumeHook;
import com.evnonia.plink.screens.common.ScollingSaverRecyclerAdapter;
import com.evnonia.plink.screens.feed.GiftActionListener;
import com.evnonia.plink.screens.feed.GiftHolder;
import com.evnonia.plink.screens.feed.HorizontalGamesAdapter;
import com.evnonia.plink.screens.feed.IHorizontalScrollableHolder;
import com.evnonia.plink.screens.feed.PostBindHelper;
import com.evnonia.plink.screens.feed.PostImagesView;
import com.evnonia.plink.screens.feed.RepostActionListener;
import com.evnonia.plink.screens.feed.RepostHolder;
import com.evnonia.plink.screens.feed.ScrollingStateSaver;
import com.evnonia.plink.screens.gif.GifHolder;
import com.evnonia.plink.screens.gif.GifStorage;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.SpannableBuilder;
import com.evnonia.plink.utils.TimeUtil;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.wigets.AdvancedClickListener;
import com.evnonia.plink.wigets.AspectRatioGifView;
import com.evnonia.plink.wigets.AvaView;
import com.evnonia.plink.wigets.FlowLayout;
import com.evnonia.plink.wigets.HashTagsTextView;
import com.evnonia.plink.wigets.video.AutoPlayVideoView;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Holders are created in onCreateViewHolder2, the creation hook this class overrides from
 * ScollingSaverRecyclerAdapter, and that superclass receives the same ScrollingStateSaver that is
 * handed to each PostHolder.
 */
public class FeedCommentsAdapter extends ScollingSaverRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * View types are chosen by getItemViewType from the position alone. VTYPE_POST and
     * VTYPE_POST_LOADING both live at position 0, and only one of them is used at a time,
     * depending on whether PostState holds a post.
     */
    private static final int VTYPE_POST = 1;
    private static final int VTYPE_COMMENT = 2;
    static final int VTYPE_LOAD_MORE = 3;
    private static final int VTYPE_POST_LOADING = 4;

    /**
     * Lists every callback the screen answers. The rows never act on their own; they forward each
     * click here with the comment, post, reaction, user or game it concerns.
     */
    public interface ActionListener {
        void onLoadMoreClick();
        void onCommentAvatarClick(SimpleCommentVM comment);
        void onCommentLongClick(SimpleCommentVM comment);
        void onCommentClick(SimpleCommentVM comment);
        void onLikeClick(SimpleCommentVM comment);
        void onExistingLikeClick(SimpleCommentVM comment,Reaction like);
        void onCommentButtonClick(PostVM post);
        void onGiftClick(PostVM post);
        void onPostLikeClick(PostVM post);
        void onPostLikeLongClick(PostVM post);
        void onRepostLongClick(PostVM post);
        void onDotaMatchClick(PostVM post);

        void onPubgMatchClick(PostVM post, PubgMatch pubgMatch);
        void onOriginalPostClick(PostVM post);
        void onDestinyMatchClick(PostVM post, DestinyMatch destinyMatch);

        void onUserClick(SimpleUser user);

        void onImageClick(List<ImageVM> images, int position);

        void onGiftCountClick(PostVM post);

        void onRepostClick(PostVM post);

        void onPostAdditionalButtonClick(PostVM post);

        void onGameClick(String ownerSlug, SimpleGameVM game);
    }

    /**
     * Routes the gift view's user tap onto ActionListener.onUserClick, so PostBindHelper can bind
     * gifts without knowing the screen's listener.
     */
    private final GiftActionListener giftActionListener = new GiftActionListener() {
        @Override
        public void onUserClick(SimpleUser user) {
            actionListener.onUserClick(user);
        }
    };
    /**
     * Forwards each repost callback to the matching ActionListener method one to one, so taps
     * inside a nested reposted post reach the same handlers as taps on the main post.
     */
    private final RepostActionListener repostActionListener = new RepostActionListener() {
        @Override
        public void onRepostUserClick(SimpleUser user) {
            actionListener.onUserClick(user);
        }

        @Override
        public void onRepostImageClick(List<ImageVM> images, int position) {
            actionListener.onImageClick(images, position);
        }

        @Override
        public void onRepostOriginalPostClick(PostVM post) {
            actionListener.onOriginalPostClick(post);
        }

        @Override
        public void onRepostPubgMatchClick(PostVM post, PubgMatch pubgMatch) {
            actionListener.onPubgMatchClick(post, pubgMatch);
        }

        @Override
        public void onRepostDestinyMatchClick(PostVM post, DestinyMatch destinyMatch) {
            actionListener.onDestinyMatchClick(post, destinyMatch);
        }
    };
    /**
     * Tag under which every comment gif is bound, so destroy can cancel them all in one call.
     */
    private static final String GIFTAG = "gifs";
    /**
     * A single tag object per adapter. It is passed to the post holder, the repost binding and the
     * gift binding for their image loads, so all of those loads share this one tag.
     */
    private final Object picsssoTag = new Object();
    private final ActionListener actionListener;
    private final ResumeHook resumeHook;
    private final ScrollingStateSaver scrollingStateSaver;
    /**
     * Wraps the header post. Its post is null while loading, and that turns position 0 into the
     * loading placeholder.
     */
    private PostState post;
    /**
     * Held by reference and never copied, so the caller's list is what getItemCount and comment
     * binding read. Its size must match what the adapter was last notified of.
     */
    private List<SimpleCommentVM> data;
    /**
     * canLoadMore and loadingNow drive only the load-more row at position 1, and they change only
     * through setupLoadMoreItem.
     */
    private boolean canLoadMore;
    private boolean loadingNow;
    /**
     * Read only when holders are created. It has to be set before the first layout pass, because
     * holders built earlier keep the listener they were constructed with.
     */
    private HashTagsTextView.OnHashTagClickListener hashTagClickListener;

    /**
     * Package-private. The same ScrollingStateSaver goes to the superclass and is also kept here
     * so that every PostHolder gets it.
     */
    FeedCommentsAdapter(PostState post, List<SimpleCommentVM> comments, ActionListener actionListener, ResumeHook resumeHook, ScrollingStateSaver scrollingStateSaver) {
        super(scrollingStateSaver);

        this.post = post;
        this.data = comments;
        this.actionListener = actionListener;
        this.resumeHook = resumeHook;
        this.scrollingStateSaver = scrollingStateSaver;
    }

    public void setHashTagClickListener(HashTagsTextView.OnHashTagClickListener hashTagClickListener) {
        this.hashTagClickListener = hashTagClickListener;
    }

    /**
     * Only position 0 is rebound. The superclass's backupScrollingState runs first, while the
     * header still shows the previous binding.
     */
    public void setPost(PostState post) {
        this.post = post;
        backupScrollingState();
        notifyItemChanged(0);
    }

    /**
     * Swaps the list reference and reports a full data-set change. That rebinds the header and the
     * load-more row too, not only the comments.
     */
    public void setData(List<SimpleCommentVM> comments) {
        this.data = comments;
        notifyDataSetChanged();
    }

    /**
     * Notifies only position 1, which is the load-more row no matter how many comments exist.
     */
    public void setupLoadMoreItem(boolean canLoadMore, boolean loadingNow) {
        this.canLoadMore = canLoadMore;
        this.loadingNow = loadingNow;
        notifyItemChanged(1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder2(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case VTYPE_POST:
                return new PostHolder(this,
                        inflater.inflate(R.layout.content_post_comments_header, parent, false),
                        hashTagClickListener,
                        scrollingStateSaver,
                        picsssoTag);
            case VTYPE_COMMENT:
                return new CommentHolder(
                        inflater.inflate(R.layout.item_feed_comment, parent, false),
                        hashTagClickListener);
            case VTYPE_LOAD_MORE:
                return new LoadHolder(inflater.inflate(R.layout.item_comments_load_more, parent, false));

            case VTYPE_POST_LOADING:
                return new PostLoadingHolder(inflater.inflate(R.layout.item_feedcomments_post_loading, parent, false));

            default:
                throw new IllegalStateException();
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        if (holder instanceof CommentHolder) {
            ((CommentHolder) holder).gifHolder.bind(null, GIFTAG);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        GifStorage.INSTANCE.cancelTag(GIFTAG);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Switches on the same view type getItemViewType produced, so each cast matches the holder
        // onCreateViewHolder2 built for it. Comment rows read data at position minus 2; for
        // example, position 5 binds data.get(3).
        switch (getItemViewType(position)) {
            case VTYPE_POST:
                onBindPostViewHolder((PostHolder) holder, post.getPost());
                break;
            case VTYPE_COMMENT:
                onBindCommentViewHolder((CommentHolder) holder,data.get(position-2));
                break;
            case VTYPE_LOAD_MORE:
                bindLoadMoreHolder((LoadHolder) holder);
                break;
            case VTYPE_POST_LOADING:
                bindPostLoadingHolder((PostLoadingHolder) holder,post);
                break;
        }
    }

    /**
     * The spinner shows only while PostState reports loading. Otherwise the placeholder row stays,
     * but its progress bar is removed from layout.
     */
    private void bindPostLoadingHolder(PostLoadingHolder holder, PostState post) {
        holder.loading.setVisibility(post.isLoading() ? View.VISIBLE : View.GONE);
    }

    /**
     * The row shows while more pages exist or a page is loading. For example, canLoadMore false
     * with loadingNow true still shows the row, with its spinner. INVISIBLE, rather than GONE,
     * keeps the spinner's space when it is idle.
     */
    private void bindLoadMoreHolder(LoadHolder holder) {

        holder.rootContainer.setVisibility(canLoadMore || loadingNow ? View.VISIBLE : View.GONE);
        holder.progressBar.setVisibility(loadingNow ? View.VISIBLE : View.INVISIBLE);
        holder.buttonLoadMore.setOnClickListener(v -> actionListener.onLoadMoreClick());
    }

    /**
     * Every section of the header is reset on each bind because a PostHolder is reused across
     * posts. Sections are shown or hidden by what the post carries, in this order: links, text by
     * type, images, games, video, match, repost, gift previews, gift and divider.
     */
    private void onBindPostViewHolder(PostHolder holder, PostVM post) {
        final Context context = holder.itemView.getContext();
        // Double taps on the row and on either text view start the heart animation, while single
        // taps through these wrappers do nothing.
        holder.itemView.setOnClickListener(holder.createDoubleClickWrapper(post));
        holder.contentText.setOnClickListener(holder.createDoubleClickWrapper(post));
        // Restored on every bind because the ach branch below sets the mask to 0 for its generated
        // text. A reused holder would otherwise keep that 0 for the next post.
        holder.contentDescription.setAutoLinkMask(Linkify.WEB_URLS);
        holder.contentDescription.setOnClickListener(holder.createDoubleClickWrapper(post));
        holder.dateTime.setText(TimeUtil.getAdvancedDateTime(context, post.getCreated()));

        holder.buttonLike.setImageResource(post.isYourLike() ? R.drawable.ic_newfeed_like_active : R.drawable.ic_newfeed_like);
        // An already liked post sends the click straight through. An unliked one first plays a 250
        // ms linear shrink to 0.7 and back, and the listener hears of the click only when that
        // animation ends.
        holder.buttonLike.setOnClickListener(__ -> {
            if (post.isYourLike()) {
                actionListener.onPostLikeClick(post);
            } else {
                AnimatorSet scaleAnimator = ViewUtils.createScaleAnimator(holder.buttonLike, 1.0f, 0.7f, 1.0f);
                scaleAnimator.setInterpolator(new LinearInterpolator());
                scaleAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        actionListener.onPostLikeClick(post);
                    }
                });
                scaleAnimator.setDuration(250L);
                scaleAnimator.start();
            }
        });

        holder.likes.setVisibility(post.getLikes() > 0 ? View.VISIBLE : View.GONE);
        // getQuantityString receives the count twice: once to pick the plural form and once as the
        // format argument.
        holder.likes.setText(context.getResources().getQuantityString(R.plurals.newfeed_likes_count, post.getLikes(), post.getLikes()));
        holder.likes.setOnClickListener(__ ->  {
            // An event is logged before the listener is asked to show who liked the post; reposts
            // below follow the same pattern.
            AmplitudeEvents.logSeePostLikers(OtherUtils.firstOrNull(post.getGames()));
            actionListener.onPostLikeLongClick(post);
        });

        holder.reposts.setOnClickListener(__ ->  {
            AmplitudeEvents.logSeePostReposts(OtherUtils.firstOrNull(post.getGames()));
            actionListener.onRepostLongClick(post);
        });
        holder.reposts.setText(context.getResources().getQuantityString(R.plurals.newfeed_reposts_count, post.getRepostsCount(), post.getRepostsCount()));
        holder.reposts.setVisibility(post.getRepostsCount() > 0 ? View.VISIBLE : View.GONE);

        holder.giftCount.setOnClickListener(__ -> {
            actionListener.onGiftCountClick(post);
        });

        holder.buttonComment.setOnClickListener(__ -> actionListener.onCommentButtonClick(post));
        // These buttons are hidden rather than disabled. Comment hides when the post disables
        // comments, repost hides when obtainPostToRepost returns null, and gift hides on the
        // user's own post.
        holder.buttonComment.setVisibility(post.isCommentsDisabled() ? View.GONE : View.VISIBLE);
        holder.buttonRepost.setOnClickListener(__ -> actionListener.onRepostClick(post));
        holder.buttonRepost.setVisibility(post.obtainPostToRepost() != null ? View.VISIBLE : View.GONE);
        holder.buttonGift.setVisibility(post.isMine() ? View.GONE : View.VISIBLE);
        holder.buttonGift.setOnClickListener(__ -> actionListener.onGiftClick(post));

        // Links are bound only when present; otherwise the layout is hidden, so a reused holder
        // never shows the previous post's links.
        if (OtherUtils.nonEmpty(post.getExternalLinks())) {
            PostBindHelper.bindExternalLinks(
                    holder.externalLinksLayout,
                    post.getExternalLinks());
            holder.externalLinksLayout.setVisibility(View.VISIBLE);
        } else {
            holder.externalLinksLayout.setVisibility(View.GONE);
        }

        // The type string picks one of three content layouts. Each branch sets the visibility of
        // the views it uses, so a reused holder does not keep another type's layout.
        if ("gach".equals(post.getType())) {
            holder.gamesRecyclerView.setVisibility(View.GONE);
            holder.contentText.setVisibility(View.GONE);
            holder.contentDescriptionLayout.setVisibility(View.GONE);
            holder.gachRoot.setVisibility(View.VISIBLE);
            // A null achievement list is turned into an empty one before binding.
            List gameAchievements = OtherUtils.listEmptyIfNull(post.getGameAchievements(), false);
            PostBindHelper.bindGameAchievments(holder.gachRoot, gameAchievements);

        } else if ("ach".equals(post.getType())) {

            // The description area always shows here, together with a button that hands the post
            // to onPostAdditionalButtonClick.
            holder.contentDescriptionLayout.setVisibility(View.VISIBLE);
            holder.buttonDescriptionShow.setVisibility(View.VISIBLE);
            holder.buttonDescriptionShow.setOnClickListener(view -> {
                actionListener.onPostAdditionalButtonClick(post);
            });
            holder.contentText.setVisibility(View.GONE);
            holder.gachRoot.setVisibility(View.GONE);
            // Without games, the description is simply the post text.
            if (OtherUtils.isEmpty(post.getGames())) {
                holder.gamesRecyclerView.setVisibility(View.GONE);
                holder.contentDescription.setText(post.getContent());
            } else {
                // start games adapter
                holder.gamesRecyclerView.setVisibility(View.VISIBLE);
                // Only the first game's platform is looked up. The platform name appears in the
                // text only when it maps to a GameSystem with a non-empty name and the post
                // reports all games on the same platform. For example, three games on one platform
                // use the with-platform plural, with count 3 and that name.
                SimpleGameVM firstGame = post.getGames().get(0);
                GameSystem gameSystem = GameSystem.getFromId(firstGame.getPlatform());
                String gameSystemTitle = gameSystem == null ? null : gameSystem.getDisplayName();
                int gamesCount = post.getGames().size();
                String contentDescriptionStr;
                if (OtherUtils.nonEmpty(gameSystemTitle) && post.isGamesForSamePlatform()) {
                    contentDescriptionStr = context.getResources().getQuantityString(R.plurals.ihave_new_games_with_platform, gamesCount, gamesCount, gameSystemTitle);
                } else {
                    contentDescriptionStr = context.getResources().getQuantityString(R.plurals.ihave_new_games_without_platform, gamesCount, gamesCount);
                }
                holder.contentDescription.setAutoLinkMask(0);
                holder.contentDescription.setText(contentDescriptionStr);
                holder.gamesAdapter.setData(
                        post.getOwner().getSlug(),
                        post.getGames());
            }
        } else {
            holder.buttonDescriptionShow.setVisibility(View.GONE);
            holder.gamesRecyclerView.setVisibility(View.GONE);
            holder.gachRoot.setVisibility(View.GONE);
            // A post counts as plain when it has none of these attachments. Only then does its
            // text go into the large contentText view; every other post shows its text in the
            // description block.
            boolean isPlainPost = OtherUtils.isEmpty(post.getImages())
                    && post.getDota2Match() == null
                    && post.getPubgMatch() == null
                    && OtherUtils.isEmpty(post.getExternalLinks())
                    && post.getVideo() == null
                    && post.getRepost() == null
                    && post.getGift() == null;

            // Empty text hides both text areas, whatever attachments the post has.
            if (OtherUtils.isEmpty(post.getContent())) {
                holder.contentDescriptionLayout.setVisibility(View.GONE);
                holder.contentText.setVisibility(View.GONE);
            } else if (isPlainPost) {
                holder.contentDescriptionLayout.setVisibility(View.GONE);
                // Short plain posts get a large font. Fewer than 50 characters as counted by
                // OtherUtils.lenghtOf, for example 30, gives 24sp medium; 50 or more gives 14sp
                // regular.
                boolean needBigFont = OtherUtils.lenghtOf(post.getContent()) < 50;
                holder.contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, needBigFont ? 24 : 14);
                holder.contentText.setTypeface(Typeface.create(needBigFont ? "sans-serif-medium" : "sans-serif", Typeface.NORMAL));
                holder.contentText.setVisibility(View.VISIBLE);
                holder.contentText.setText(post.getContent());
            } else {
                holder.contentText.setVisibility(View.GONE);
                holder.contentDescriptionLayout.setVisibility(View.VISIBLE);
                holder.contentDescription.setText(post.getContent());
            }
        }

        // This null-safe list is used only for the visibility test; bindImages receives the post's
        // own list.
        List<ImageVM> images = post.getImages() != null ? post.getImages() : Collections.emptyList();
        holder.images.setVisibility(images.size() > 0 ? View.VISIBLE : View.GONE);
        // bindImages also tells the scroll saver when the holder switches to a different post
        // slug.
        holder.bindImages(context, post.getImages(), post.getSlug(), (exactImages, exactImagePosition, isDoubleClick) -> {
            // A double tap starts the heart animation. Otherwise the tapped image opens.
            if (isDoubleClick)
                holder.startBigHeartAnimation(post);
            else
                actionListener.onImageClick(exactImages, exactImagePosition);

        });
        // Recomputed here so the games list ends up bound and visible only for an ach post that
        // has games. Every other post resets the adapter to an empty list, so a reused holder
        // drops the previous post's games.
        boolean showGames = ("ach".equals(post.getType())&&OtherUtils.nonEmpty(post.getGames()));
        holder.gamesAdapter.setData(
                post.getOwner().getSlug(),
                showGames
                        ? post.getGames()
                        : Collections.emptyList());
        holder.gamesRecyclerView.setVisibility(showGames ? View.VISIBLE : View.GONE);
        if (post.getVideo() != null) {
            // Single taps reach the video's own display handling, while double taps go to the
            // heart animation.
            holder.videoPlayLayout.setOnClickListener(holder.createDoubleClickWrapper(post, __ -> {
                holder.videoPlayLayout.handleDisplayClick();
            }));
            holder.videoPlayLayout.setVisibility(View.VISIBLE);
            holder.videoPlayLayout.setAutoplay(post.getVideo(), resumeHook);
            // The aspect ratio is height over width as a float; for example, 720 by 1280 gives
            // 0.5625.
            holder.videoPlayLayout.setAspectRatio((float) post.getVideo().getHeight() / post.getVideo().getWidth());
        } else {
            holder.videoPlayLayout.setOnClickListener(null);
            // Clearing autoplay with null detaches the previous post's video from this holder
            // before the view is hidden.
            holder.videoPlayLayout.setAutoplay(null, resumeHook);
            holder.videoPlayLayout.setVisibility(View.GONE);
        }

        // The match area is made visible up front and hidden only in the final else. The first
        // non-null match in the order checked below wins, so a post carrying two kinds shows only
        // the earlier one.
        holder.matchLayout.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(context);
        if (post.getPubgMatch() != null) {
            // Each prepare method reuses one cached binding per match kind and swaps it into
            // matchLayout, so switching between kinds never inflates the same layout twice.
            ContentPostPubgMatchBinding binding = holder.preparePubgMatchHolder(inflater);
            PostBindHelper.bindPubgMatchHolder(context, binding, post.getPubgMatch(), pubgMatch -> actionListener.onPubgMatchClick(post, pubgMatch));
        } else if (post.getDota2Match() != null) {
            ContentDotaMatchBinding binding = holder.prepareDotaMatchBinding(inflater);
            PostBindHelper.bindDota2Match(binding, post.getDota2Match());
            // The listener is set again on every bind so it refers to the current post.
            binding.getRoot().setOnClickListener(__ -> actionListener.onDotaMatchClick(post));
        } else if (post.getFortniteMatch() != null) {
            ContentPostFortniteMatchBinding binding = holder.prepareFortniteMatchHolder(inflater);
            PostBindHelper.bindFortniteMatchesHeader(binding.fortniteHeader, post.getFortniteMatch());
            PostBindHelper.bindFortniteMatches(inflater, binding.fortniteItems, post.getFortniteMatch().items);

        } else if (post.getDestinyMatch() != null) {
            ContentPostDestinyMatchBinding binding = holder.prepareDestinyMatchBinding(inflater);
            PostBindHelper.bindDestinyMatch(binding, post.getDestinyMatch(),
                    destinyScoreboard -> actionListener.onDestinyMatchClick(post, destinyScoreboard));
        } else {
            holder.matchLayout.setVisibility(View.GONE);
        }

        if (post.getRepost() != null) {
            // This extra listener starts the heart animation for the outer post, not for the
            // reposted one.
            View.OnClickListener repostPhotoUserListener = __ -> {
                holder.startBigHeartAnimation(post);
            };
            // prepareRepostHolder inflates the repost view the first time and reuses it
            // afterwards.
            PostBindHelper.bindRepost(
                    holder.prepareRepostHolder(),
                    post.getRepost(),
                    resumeHook,
                    repostActionListener,repostPhotoUserListener,
                    giftActionListener,
                    picsssoTag);
            holder.repostLayout.setVisibility(View.VISIBLE);
        } else {
            holder.repostLayout.setVisibility(View.GONE);
            // A repost view shown earlier stays attached while hidden; only its video autoplay is
            // cleared, through unbindRepost.
            if (holder.repostHolder != null) {
                unbindRepost(holder.repostHolder);
            }
        }


        if (post.getGiftCount() > 0) {
            holder.giftsLayout.setVisibility(View.VISIBLE);
            holder.giftCount.setText(context.getResources().getQuantityString(R.plurals.newfeed_gifts_count, post.getGiftCount(), post.getGiftCount()));
            // Fills the fixed preview slots from the gift preview list. A slot without a matching
            // entry throws IndexOutOfBoundsException, which cancels that slot's load and hides it.
            // For example, one preview fills slot 0 and hides slot 1.
            for (int index = 0; index < holder.giftPreviews.size(); index++) {
                ImageView imageView = holder.giftPreviews.get(index);
                try {
                    PostVM.GiftPreview gift = post.getGiftPreviews().get(index);
                    imageView.setVisibility(View.VISIBLE);
                    ImageLoader.get().load(gift.getIcon()).into(imageView);
                } catch (IndexOutOfBoundsException ignored) {
                    ImageLoader.get().cancel(imageView);
                    imageView.setVisibility(View.GONE);
                }
            }
        } else {
            // With no gifts, all preview loads are cancelled before the section is hidden.
            ImageLoader.get().cancelAll(holder.giftPreviews);
            holder.giftsLayout.setVisibility(View.GONE);
        }
        // The gift card is bound with the post owner's slug and shares the adapter's image tag.
        if (post.getGift() != null) {
            holder.giftHolder.rootView.setVisibility(View.VISIBLE);
            PostBindHelper.bindGift(
                    holder.giftHolder,
                    post.getGift(),
                    post.getOwner().getSlug(),
                    giftActionListener,picsssoTag);
        } else {
            holder.giftHolder.rootView.setVisibility(View.GONE);
        }
        // Reads contentDescription after the content branches above have set its text, so this
        // check must stay after them. The divider shows when there are likes, reposts, gifts or
        // description text.
        boolean isKnowStuff = (
                post.getLikes() > 0
                        || post.getRepostsCount() > 0
                        || post.getGiftCount() > 0
                        || holder.contentDescription.length() > 0
        );

        holder.bottomDivider.setVisibility(isKnowStuff ? View.VISIBLE : View.GONE);
    }

    /**
     * Only the repost's video is reset; the rest of the repost view keeps its last binding while
     * hidden.
     */
    private void unbindRepost(RepostHolder repostHolder) {
        repostHolder.videoView.setAutoplay(null, resumeHook);
    }

    /**
     * Builds the comment header line: name, then an optional role icon, then the date. userName
     * must be non-null because it is split on #. A name that splits into exactly two parts becomes
     * a medium-weight name plus a smaller #suffix; for example, Name#1234 gives Name and #1234 at
     * 0.8 size. Any other split keeps the whole name in medium weight.
     */
    private static Spannable createUserNameWithDatetimeSpannable(Context context, String ownerSlug, String userName, String role, Date dateTime) {
        @DrawableRes int roleIcon16dp = UiUtil.getRoleIcon16dp(ownerSlug, role);
        SpannableBuilder spannableBuilder = new SpannableBuilder();
        String[] split = userName.split("#");
        if (split.length == 2) {
            spannableBuilder.append(split[0], new TypefaceSpan("sans-serif-medium"));
            spannableBuilder.append("#" + split[1], new RelativeSizeSpan(0.8f));
        } else {
            spannableBuilder.append(userName, new TypefaceSpan("sans-serif-medium"));
        }
        // A role icon resource of 0 means no icon. Otherwise a placeholder * is appended and drawn
        // as the 16dp icon, aligned to the text baseline.
        if (roleIcon16dp != 0) {
            spannableBuilder.append(" ")
                    .append("*", new ImageSpan(context, roleIcon16dp, DynamicDrawableSpan.ALIGN_BASELINE));

        }
        // A null date leaves the line as name and icon only. Otherwise the date follows a space,
        // at 0.8 size in the calm text colour.
        if (dateTime != null) {
            spannableBuilder
                    .append(" ")
                    .appendAll(TimeUtil.getAdvancedDateTime(context, dateTime),
                            new RelativeSizeSpan(0.8f),
                            new ForegroundColorSpan(ContextCompat.getColor(context, R.color.plink_text_calm)));
        }
        return spannableBuilder.create();
    }

    /**
     * Every view is reset on each bind because comment holders are recycled. A null sender leaves
     * the avatar with null name, image and frame, hides the name line and shows the user as
     * offline.
     */
    private void onBindCommentViewHolder(CommentHolder holder, SimpleCommentVM comment) {
        Context context = holder.itemView.getContext();


        SimpleUser sender = comment.getSender();

        String userName = sender == null ? null : sender.getDisplayedName();
        String avaUrl = sender == null ? null : sender.getAvatar();
        String avatarFrameURl = sender == null ? null : sender.getFrame();

        ViewUtils.displayAvatar(holder.avatar, userName, avaUrl,avatarFrameURl , null);

        if (sender != null) {
            String displayedUserName = sender.getDisplayedName();
            String userSlug = sender.getSlug();
            String role = sender.getRole();
            Spannable userNameWithDate = createUserNameWithDatetimeSpannable(context, userSlug, displayedUserName, role, comment.getCreated());

            holder.tvOwnerName.setVisibility(View.VISIBLE);
            holder.tvOwnerName.setText(userNameWithDate, TextView.BufferType.SPANNABLE);
        } else {
            holder.tvOwnerName.setVisibility(View.GONE);
        }

        // Text is set even when empty, so a reused row never keeps the previous comment's text.
        holder.tvContent.setVisibility(OtherUtils.isEmpty(comment.getContent()) ? View.GONE : View.VISIBLE);
        holder.tvContent.setText(comment.getContent());
        holder.avatar.setOnline(sender != null && sender.isOnline());
        holder.avatar.setOnClickListener(__ -> actionListener.onCommentAvatarClick(comment));

        // The same click and long-click handlers go on the row and on tvContent, so taps on the
        // text reach the same comment callbacks as taps elsewhere on the row.
        View.OnLongClickListener longClick = __ -> {
            actionListener.onCommentLongClick(comment);
            return true;
        };
        View.OnClickListener click = __ -> actionListener.onCommentClick(comment);
        holder.itemView.setOnLongClickListener(longClick);
        holder.itemView.setOnClickListener(click);
        holder.tvContent.setOnLongClickListener(longClick);
        holder.tvContent.setOnClickListener(click);

        Gif gif = comment.getGif();
        if (gif != null) {
            holder.gifImageView.setVisibility(View.VISIBLE);
            // Height over width sizes the gif view; for example, 200 by 400 gives 2.0.
            holder.gifImageView.setAspectRatio((float) gif.getHeight() / gif.getWidth());
            holder.gifHolder.bind(gif.getUrlGif(), GIFTAG);
        } else {
            // Binding null releases any gif from the previous comment before the view is hidden.
            holder.gifHolder.bind(null, GIFTAG);
            holder.gifImageView.setVisibility(View.GONE);
        }

        Sticker sticker = comment.getSticker();
        if (sticker != null) {
            holder.stickerImage.setVisibility(View.VISIBLE);
            ImageLoader.get().load(sticker.getImage()).into(holder.stickerImage);
        } else {
            // Cancels any pending sticker load on this reused view before hiding it.
            ImageLoader.get().cancel(holder.stickerImage);
            holder.stickerImage.setVisibility(View.GONE);
        }

        AccountInfo account = comment.getAccount();
        // No account, or a platform id that GameSystem does not map, hides the platform badge.
        GameSystem platform = account != null ? GameSystem.getFromId(account.getPlatform()) : null;
        if (platform != null) {
            holder.platformLayout.setVisibility(View.VISIBLE);
            // mutate gives this row's background its own drawable state. Tinting it with the
            // platform colour then does not tint other views that share the same drawable.
            holder.platformLayout.getBackground().mutate().setTint(ContextCompat.getColor(context, platform.getColor()));
            // An icon resource of 0 means the platform has no icon, and the image view is hidden.
            holder.platformIcon.setVisibility(platform.getIcon32() != 0 ? View.VISIBLE : View.GONE);
            if (platform.getIcon32() != 0) {
                holder.platformIcon.setImageResource(platform.getIcon32());
            }

            holder.platformTitle.setText(account.getUsername());
        } else {
            holder.platformLayout.setVisibility(View.GONE);
        }
        // A null like list is treated as empty, which hides the whole likes layout, including its
        // add button.
        final List<Reaction> reactions = comment.getLikes()!=null?comment.getLikes():Collections.emptyList();
        if (reactions.isEmpty()) {
            holder.likesLayout.setVisibility(View.GONE);
        } else {
            holder.likesLayout.setVisibility(View.VISIBLE);
            final int viewCount = reactions.size();
            // the last child is the "add like" button, so only reaction views are counted
            int toAdd = viewCount - (holder.likesLayout.getChildCount() - 1);

            // Missing reaction views are inflated at index 0 so the add button stays last. Views
            // are never removed, so toAdd is zero or negative when enough already exist. For
            // example, three reactions in a layout with four children add none; with two children,
            // two are added.
            final LayoutInflater inflater = LayoutInflater.from(context);
            for (int i = 0; i < toAdd; i++) {
                View view = inflater.inflate(R.layout.item_comment_like, holder.likesLayout, false);
                holder.likesLayout.addView(view, 0);
            }
            // Reaction icons are read from files named by reaction slug, in the likes folder under
            // the app's files directory.
            final File parentFolder = new File(context.getFilesDir(), "likes");
            // Walks every child. The last child is the add button: it gets onLikeClick and the
            // loop stops there. Child i below the reaction count shows reaction i, and surplus
            // views left over from comments with more reactions are hidden with their listeners
            // cleared.
            for (int i = 0; i < holder.likesLayout.getChildCount(); i++) {
                View child = holder.likesLayout.getChildAt(i);
                if (i == holder.likesLayout.getChildCount() - 1) {
                    child.setOnClickListener((__) -> actionListener.onLikeClick(comment));
                    break;
                }
                boolean visible = i < viewCount;
                if (visible) {
                    Reaction reaction = reactions.get(i);
                    int count = reaction.getCount();
                    // The background marks whether the current user has given this reaction.
                    child.setBackgroundResource(reaction.isLiked() ? R.drawable.bg_comment_liked : R.drawable.bg_comment_like);
                    File icon = new File(parentFolder, reaction.getSlug());
                    PicassoInstance.get().load(icon).into(((ImageView) child.findViewById(R.id.icon)));
                    ((TextView) child.findViewById(R.id.count)).setText(String.valueOf(count));
                    child.setOnClickListener(__ -> actionListener.onExistingLikeClick(comment, reaction));
                    child.setVisibility(View.VISIBLE);
                } else {
                    child.setOnClickListener(null);
                    child.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position alone decides the type. Position 0 is the header, or its loading placeholder
        // while no post is held, position 1 is the load-more row, and every later position is a
        // comment.
        switch (position) {
            case 0:
                return post.getPost()==null?VTYPE_POST_LOADING:VTYPE_POST;
            case 1:
                return VTYPE_LOAD_MORE;
            default:
                return VTYPE_COMMENT;
        }
    }

    @Override
    public int getItemCount() {
        // Always two more than the comment count, for the header and the load-more row, even with
        // no comments. The load-more row hides through visibility rather than leaving the list.
        return this.data.size() + 2;
    }

    /**
     * Called at the end of the heart animation through weak references. It sends the same like
     * callback as the like button.
     */
    private void onPostDoubleTapLiked(PostVM post) {
        actionListener.onPostLikeClick(post);
    }

    /**
     * Receives game taps from the PostHolder's games list and passes them on with the owner slug.
     */
    private void onGameClick(String ownerSlug, SimpleGameVM game) {
        actionListener.onGameClick(ownerSlug, game);
    }

    /**
     * Placeholder row shown at position 0 while the post is not yet available.
     */
    static final class PostLoadingHolder extends RecyclerView.ViewHolder {

        final ProgressBar loading;

        PostLoadingHolder(View itemView) {
            super(itemView);
            loading = itemView.findViewById(R.id.loading);
        }
    }

    /**
     * Row at position 1; bindLoadMoreHolder sets its visibility and click handler on every bind.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {

        final View buttonLoadMore;
        final View rootContainer;
        final View progressBar;

        LoadHolder(View itemView) {
            super(itemView);
            buttonLoadMore = itemView.findViewById(R.id.button_load_more);
            rootContainer = itemView.findViewById(R.id.root_container);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * Header holder. It owns the lazily built repost and match views and the horizontal games
     * list, and it takes part in scroll saving as an IHorizontalScrollableHolder keyed by post
     * slug.
     */
    static class PostHolder extends RecyclerView.ViewHolder implements HorizontalGamesAdapter.ActionListener, IHorizontalScrollableHolder {

        final TextView dateTime;
        final PostImagesView images;
        final HashTagsTextView contentText;
        final HashTagsTextView contentDescription;
        final ImageView buttonLike;
        final ImageView buttonComment;
        final GiftHolder giftHolder;


        final View bottomDivider;
        final View buttonDescriptionShow;
        final LinearLayout matchLayout;
        final View bigLike;
        final AutoPlayVideoView videoPlayLayout;
        final TextView likes;
        final TextView reposts;
        final ViewGroup repostLayout;
        final ViewGroup externalLinksLayout;
        /**
         * Weak, so this holder does not keep the adapter reachable; callbacks through it are
         * skipped once the adapter is gone.
         */
        final WeakReference<FeedCommentsAdapter> adapterReference;
        final ViewGroup gachRoot;
        final Object picsssoTag;
        final View contentDescriptionLayout;
        final LinearLayoutManager layoutManager;

        final HorizontalGamesAdapter gamesAdapter;
        final RecyclerView gamesRecyclerView;
        final View giftsLayout;
        final TextView giftCount;
        final ImageView buttonGift;
        final ScrollingStateSaver scrollingStateSaver;
        final ImageView buttonRepost;
        final List<ImageView> giftPreviews;
        /**
         * Created on first use by prepareRepostHolder and kept for the holder's life. Null means
         * no repost has been shown in this holder yet.
         */
        RepostHolder repostHolder;
        /**
         * Match bindings are cached per kind. At most one of them is attached to matchLayout at a
         * time; the others stay cached for reuse.
         */
        ContentDotaMatchBinding dotaMatchBinding;
        ContentPostDestinyMatchBinding destinyMatchBinding;
        ContentPostPubgMatchBinding pubgMatchBinding;
        ContentPostFortniteMatchBinding fortniteMatchBinding;
        /**
         * Slug of the post whose images were last bound, used as the scroll-state key; it is null
         * after resetBinding.
         */
        String postSlug;

        PostHolder(
                FeedCommentsAdapter adapter,
                View itemView,
                HashTagsTextView.OnHashTagClickListener hashTagClickListener,
                ScrollingStateSaver scrollingStateSaver, Object picsssoTag) {

            super(itemView);
            this.scrollingStateSaver = scrollingStateSaver;

            dateTime = itemView.findViewById(R.id.dateTime);
            images = itemView.findViewById(R.id.images);
            buttonLike = itemView.findViewById(R.id.buttonLike);
            buttonComment = itemView.findViewById(R.id.buttonComment);
            buttonRepost = itemView.findViewById(R.id.buttonRepost);
            buttonGift = itemView.findViewById(R.id.buttonGift);
            matchLayout = itemView.findViewById(R.id.matchLayout);
            gachRoot = itemView.findViewById(R.id.gach_root);
            likes = itemView.findViewById(R.id.likes);
            reposts = itemView.findViewById(R.id.reposts);
            bigLike = itemView.findViewById(R.id.bigLike);
            externalLinksLayout = itemView.findViewById(R.id.externalLinksLayout);
            videoPlayLayout = itemView.findViewById(R.id.videoPlayLayout);
            repostLayout = itemView.findViewById(R.id.repostLayout);
            giftHolder = new GiftHolder(itemView.findViewById(R.id.giftLayout));
            contentText = itemView.findViewById(R.id.contentText);
            this.picsssoTag = picsssoTag;
            // LinkMovementMethod makes links in the text clickable, and a long press copies the
            // text.
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
            contentText.setOnHashTagClickListener(hashTagClickListener);
            contentText.setOnLongClickListener(new CopyTextOnLongClickListener());

            contentDescriptionLayout = itemView.findViewById(R.id.contentDescriptionLayout);
            contentDescription = itemView.findViewById(R.id.contentDescription);
            contentDescription.setMovementMethod(LinkMovementMethod.getInstance());
            contentDescription.setOnHashTagClickListener(hashTagClickListener);
            contentDescription.setOnLongClickListener(new CopyTextOnLongClickListener());


            buttonDescriptionShow = itemView.findViewById(R.id.buttonDescriptionShow);

            this.adapterReference = new WeakReference<>(adapter);

            // Games scroll horizontally, and PagerSnapHelper makes each fling settle on a single
            // item.
            this.layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            this.gamesAdapter = new HorizontalGamesAdapter(new ArrayList<>(0));
            this.gamesAdapter.setActionListener(this);
            gamesRecyclerView = itemView.findViewById(R.id.games_recycler_view);
            gamesRecyclerView.setLayoutManager(layoutManager);
            gamesRecyclerView.setAdapter(gamesAdapter);

            new PagerSnapHelper().attachToRecyclerView(gamesRecyclerView);



            giftsLayout = itemView.findViewById(R.id.giftsLayout);
            giftCount = giftsLayout.findViewById(R.id.giftCount);
            // Exactly two preview slots; the bind loop fills them by index.
            giftPreviews = Arrays.asList(
                    giftsLayout.findViewById(R.id.giftPreview1),
                    giftsLayout.findViewById(R.id.giftPreview2));

            bottomDivider=itemView.findViewById(R.id.bottomDivider);
        }

        /**
         * Double clicks start the heart animation for this post, and single clicks go to the given
         * listener.
         */
        View.OnClickListener createDoubleClickWrapper(PostVM post, View.OnClickListener click) {
            return new DoubleClickAdapter(v -> startBigHeartAnimation(post), click);
        }
        /**
         * Variant for views whose single tap should do nothing.
         */
        View.OnClickListener createDoubleClickWrapper(PostVM post) {
            return createDoubleClickWrapper(post, v -> {});
        }

        void startBigHeartAnimation(PostVM post) {
            // Already-liked posts, and a post whose heart still shows, are left alone, so a double
            // tap or long press can only like and never unlike.
            if (post.isYourLike() || bigLike.getVisibility() == View.VISIBLE) return;
            // The small like button turns active at once, before the like callback fires at the
            // end of the animation.
            this.buttonLike.setImageResource(R.drawable.ic_newfeed_like_active);
            bigLike.setVisibility(View.VISIBLE);
            // A weak reference, so the running animation does not keep the holder alive. If the
            // holder or the adapter is gone when the animation ends, no like is sent.
            final Reference<PostHolder> reference = new WeakReference<>(this);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    PostHolder holder = reference.get();
                    FeedCommentsAdapter adapter = holder == null ? null : holder.adapterReference.get();
                    if (holder != null && adapter != null) {
                        holder.bigLike.setVisibility(View.INVISIBLE);
                        adapter.onPostDoubleTapLiked(post);
                    }
                }
            });
            // The heart grows to 1.6, returns to 1.0, pulses to 1.2 and settles at 1.0 over 750
            // ms.
            AnimatorSet scaleAnimation = createScaleAnimator(1.0f, 1.6f, 1.0f, 1.2f, 1.0f);
            animatorSet.play(scaleAnimation);
            animatorSet.start();
        }

        /**
         * Uses the same keyframes on both axes, with each animator 750 ms long, played together so
         * the heart scales evenly.
         */
        AnimatorSet createScaleAnimator(float... values) {
            ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(bigLike, "scaleX", values);
            scaleAnimatorX.setDuration(750L);
            ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(bigLike, "scaleY", values);
            scaleAnimatorY.setDuration(750L);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(scaleAnimatorX, scaleAnimatorY);
            return animatorSet;
        }

        RepostHolder prepareRepostHolder() {
            // Returns the existing repost holder if there is one; otherwise inflates the repost
            // layout once, wraps it and adds it to repostLayout.
            if (this.repostHolder != null) return this.repostHolder;
            View repostView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.content_repost, repostLayout, false);
            this.repostHolder = new RepostHolder(repostView,picsssoTag);
            this.repostLayout.addView(repostView);
            return this.repostHolder;
        }

        /**
         * Reuses the cached binding if present. Otherwise it clears matchLayout, which drops any
         * other kind's view, and inflates attached to it.
         */
        ContentPostPubgMatchBinding preparePubgMatchHolder(LayoutInflater inflater) {
            if (this.pubgMatchBinding != null) {
                attachMatchView(this.pubgMatchBinding.getRoot());
                return this.pubgMatchBinding;
            }
            this.matchLayout.removeAllViews();
            this.pubgMatchBinding = ContentPostPubgMatchBinding.inflate(inflater, matchLayout, true);
            return pubgMatchBinding;
        }

        ContentPostFortniteMatchBinding prepareFortniteMatchHolder(LayoutInflater inflater) {
            if (this.fortniteMatchBinding != null) {
                attachMatchView(this.fortniteMatchBinding.getRoot());
                return this.fortniteMatchBinding;
            }
            this.matchLayout.removeAllViews();
            // Inflated unattached and then added. This ends in the same state as the
            // attach-on-inflate calls used for the other kinds.
            this.fortniteMatchBinding = ContentPostFortniteMatchBinding.inflate(inflater, matchLayout, false);
            this.matchLayout.addView(this.fortniteMatchBinding.getRoot());
            return fortniteMatchBinding;
        }

        ContentDotaMatchBinding prepareDotaMatchBinding(LayoutInflater inflater) {
            if (this.dotaMatchBinding != null) {
                attachMatchView(this.dotaMatchBinding.getRoot());
                return this.dotaMatchBinding;
            }
            this.matchLayout.removeAllViews();
            this.dotaMatchBinding = ContentDotaMatchBinding.inflate(inflater, matchLayout, true);
            return dotaMatchBinding;
        }

        ContentPostDestinyMatchBinding prepareDestinyMatchBinding(LayoutInflater inflater) {
            if (this.destinyMatchBinding != null) {
                attachMatchView(this.destinyMatchBinding.getRoot());
                return this.destinyMatchBinding;
            }
            this.matchLayout.removeAllViews();
            this.destinyMatchBinding = ContentPostDestinyMatchBinding.inflate(inflater, matchLayout, true);
            return destinyMatchBinding;
        }

        /**
         * Does nothing when the view is already matchLayout's child; otherwise it replaces
         * whatever other match view is showing.
         */
        private void attachMatchView(View view) {
            if (view.getParent() == matchLayout) return;
            this.matchLayout.removeAllViews();
            this.matchLayout.addView(view);
        }

        @Override
        public void onGameClick(String ownerSlug, SimpleGameVM game) {
            // The adapter is reached through the weak reference, and the tap is dropped if the
            // adapter is gone.
            FeedCommentsAdapter adapter = adapterReference.get();
            if (adapter != null) {
                adapter.onGameClick(ownerSlug, game);
            }
        }

        @Override
        public String[] getScrollsKeys() {
            // This is the only scroll key, so getScrollState and applyScrollState have to accept
            // every key listed here.
            return new String[]{"images"};
        }

        void bindImages(Context context, List<ImageVM> images, String slug, PostImagesView.ActionListener listener) {
            // The saver is told before postSlug changes, so getBindedKey still returns the
            // previous post's key during that call. slug must be non-null because equals is called
            // on it.
            if (!slug.equals(this.postSlug)) {
                this.scrollingStateSaver.beforeHolderBinding(this);
            }
            this.postSlug = slug;

            this.images.bindImages(context, images, listener,picsssoTag);
            // afterHolderBinding is posted to the images view, so it runs later from the message
            // queue, after this bind returns.
            this.images.post(() -> {
                this.scrollingStateSaver.afterHolderBinding(this);
            });

        }

        @Override
        public String getBindedKey() {
            return this.postSlug;
        }

        @Override
        public void resetBinding() {
            // With the key cleared, the next bindImages treats any slug as new and calls
            // beforeHolderBinding again.
            this.postSlug = null;
        }

        @Override
        public Parcelable getScrollState(String scrollsKey) {
            // An unknown key throws here, while applyScrollState ignores unknown keys.
            if ("images".equals(scrollsKey)) {
                return this.images.getScrollState();
            }
            throw new IllegalStateException();
        }

        @Override
        public void applyScrollState(String scrollsKey, Parcelable state) {
            if ("images".equals(scrollsKey)) {
                this.images.applyScrollState(state);
            }
        }
    }

    /**
     * Comment row. Its views are looked up once, and the text view gets link handling and the
     * hashtag listener at construction.
     */
    static class CommentHolder extends RecyclerView.ViewHolder {

        final AvaView avatar;
        final TextView tvOwnerName;
        final HashTagsTextView tvContent;
        final AspectRatioGifView gifImageView;
        final FlowLayout likesLayout;
        final ImageView stickerImage;
        final View platformLayout;
        final ImageView platformIcon;
        final TextView platformTitle;
        final GifHolder gifHolder;

        CommentHolder(View itemView, HashTagsTextView.OnHashTagClickListener hashTagClickListener) {
            super(itemView);
            avatar = itemView.findViewById(R.id.ivAvatar);
            tvOwnerName = itemView.findViewById(R.id.tvOwnerName);
            tvContent = itemView.findViewById(R.id.tvContent);
            gifImageView = itemView.findViewById(R.id.gifImageView);
            likesLayout = itemView.findViewById(R.id.likesLayout);
            stickerImage = itemView.findViewById(R.id.stickerImage);
            platformLayout = itemView.findViewById(R.id.platformLayout);
            platformIcon = itemView.findViewById(R.id.platformIcon);
            platformTitle = itemView.findViewById(R.id.platformTitle);
            // All gif binding for the row goes through this GifHolder, both on bind and when the
            // row is recycled.
            gifHolder = new GifHolder(gifImageView);
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setOnHashTagClickListener(hashTagClickListener);
        }
    }

    /**
     * AdvancedClickListener decides whether a click is a double click. This class only routes the
     * click to one of the two listeners, so neither listener may be null.
     */
    private final static class DoubleClickAdapter extends AdvancedClickListener {
        final View.OnClickListener doubleListener;
        final View.OnClickListener singleListener;

        DoubleClickAdapter(View.OnClickListener doubleListener, View.OnClickListener singleListener) {
            this.doubleListener = doubleListener;
            this.singleListener = singleListener;
        }

        @Override
        protected void onClick(View v, boolean isDoubleClick) {
            if (isDoubleClick) {
                doubleListener.onClick(v);
            } else {
                singleListener.onClick(v);
            }
        }
    }

    /**
     * Takes an index into data and adds 2 for the header and load-more rows; for example, data
     * index 0 is adapter position 2. The list must already be one shorter, because getItemCount
     * reads its size.
     */
    public void notifyCommentRemoved(int position) {
        notifyItemRemoved(position + 2);
    }
}
