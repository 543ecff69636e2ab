/*
 * Turns a list of feed items (posts, a load-more footer, create buttons and a pro banner) into
 * RecyclerView rows. getItemViewType picks a view type from the item class and, for posts, from
 * the repost and gift fields and then the type code; onCreateViewHolder builds the matching holder
 * and onBindViewHolder fills it. Every post holder shares a top block (avatar, title, subscribe
 * and more buttons) and a bottom block (likes, comments, reposts, gifts, date), both filled by
 * common helpers; a double tap plays a heart animation that reports a like when it ends. Holders
 * with horizontally scrolling images are tracked weakly so their scroll state can go to the
 * ScrollingStateSaver on recycling, on item replacement and on destroy. View types not handled
 * here go to the abstract subclass hooks, and destroy releases every image load tied to the shared
 * tag.
 */
package com.evnonia.plink.screens.feed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.DestinyMatch;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.PubgMatch;
import com.evnonia.plink.content.Video;
import com.evnonia.plink.content.viewmodels.ExternalLink;
import com.evnonia.plink.content.viewmodels.ImageVM;
import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.content.viewmodels.StreamVM;
import com.evnonia.plink.databinding.ContentDotaMatchBinding;
import com.evnonia.plink.databinding.ContentPostDestinyMatchBinding;
import com.evnonia.plink.databinding.ContentPostFortniteMatchBinding;
import com.evnonia.plink.databinding.ContentPostPubgMatchBinding;
import com.evnonia.plink.databinding.ItemPostMatchBinding;
import com.evnonia.plink.databinding.ItemProfileSimpleButtonBinding;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.screens.CopyTextOnLongClickListener;
import com.evnonia.plink.screens.ResumeHook;
import com.evnonia.plink.screens.profile.data.HeaderItem;
import com.evnonia.plink.screens.profile.data.SimpleButtonItem;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.TimeUtil;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.wigets.AdvancedClickListener;
import com.evnonia.plink.wigets.AvaView;
import com.evnonia.plink.wigets.HashTagsTextView;
import com.evnonia.plink.wigets.OvalAvatarView;
import com.evnonia.plink.wigets.blur.BlurhashCache;
import com.evnonia.plink.wigets.video.AutoPlayVideoView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import static com.evnonia.plink.utils.OtherUtils.lenghtOf;
import static com.evnonia.plink.utils.OtherUtils.nonEmpty;

public abstract class AbsPostsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Character limit used by PreparedContentText. A 450-character post shows its first 400
     * characters, then "... " and the show-more label; a post of exactly 400 characters is shown
     * whole.
     */
    private static final int MAX_DISPLAYED_CONTENT_TEXT = 400;

    /**
     * Built-in view type codes, all negative. Any other code returned by getItemViewType reaches
     * the subclass through the default branches of onCreateViewHolder and onBindViewHolder.
     */
    private static final int VTYPE_LOAD_MORE = -2;
    private static final int VTYPE_AD = -3;
    private static final int VTYPE_POST_NOT_SUPPORTED = -4;
    private static final int VTYPE_PRO_BANNER = -7;
    private static final int VTYPE_POST_GACH = -8;
    private static final int VTYPE_POST_GAMES = -9;
    private static final int VTYPE_POST_DEFAULT = -11;
    private static final int VTYPE_GIFT = -12;
    private static final int VTYPE_SIMPLE_BUTTON = -13;
    private static final int VTYPE_STREAM = -14;
    private static final int VTYPE_MATCH = -15;

    /**
     * Used both for posts with a non-null repost and for posts whose type code is "rp".
     */
    private static final int VTYPE_REPOST = -10;

    /**
     * Identity marker passed by notifyPostLikesChanged. The payload-aware onBindViewHolder
     * compares it by reference, so only this exact object triggers the cheap bottom-block rebind.
     */
    private static final Object LIKE_PAYLOAD = new Object();

    /**
     * One tag shared by every holder and image load this adapter starts, so destroy can cancel the
     * loads and release the blurhash entries with a single call each.
     */
    public final Object picassoTag = new Object();

    @NonNull
    private final ResumeHook resumeHook;

    @NonNull
    protected final PostsActionListener actionListener;

    @NonNull
    protected final ScrollingStateSaver scrollingStateSaver;
    
    @NonNull
    private List<AbsPostItem> items;

    /**
     * Weak references to every created holder that implements IHorizontalScrollableHolder, so
     * backupScrollingState can reach the holders still alive without keeping dropped ones from
     * being collected. Cleared references stay in the list and are skipped until destroy empties
     * it.
     */
    private final List<Reference<IHorizontalScrollableHolder>> holderReferences = new LinkedList<>();

    /**
     * Given to each post holder at creation. When a double-tap heart animation finishes, the like
     * is forwarded as an ordinary like click on that post.
     */
    private final PostLikeListener postLikeListener = new PostLikeListener() {
        @Override
        public void onHeartAnimationEnded(PostVM post) {
            actionListener.onLikeClick(post);
        }
    };

    /**
     * Read only in onCreateViewHolder, so setting it after holders exist does not reach those
     * holders.
     */
    @Nullable
    private HashTagsTextView.OnHashTagClickListener onHashTagClickListener;

    /**
     * Checked in bindTopPostHolder on each bind; changing it affects rows only when they are bound
     * again.
     */
    private boolean showSubscribeButton;

    /**
     * When true, posts whose owner is premium get the pro block background and pro gift-preview
     * backgrounds; when false, every post uses the default colors.
     */
    private boolean darkPremiumPosts;

    private ProBannerActionLister proBannerActionLister;

    /**
     * Routes user taps inside gift content to the main listener's onUserClick.
     */
    private final GiftActionListener giftActionListener = new GiftActionListener() {
        @Override
        public void onUserClick(SimpleUser user) {
            actionListener.onUserClick(user);
        }
    };

    /**
     * Forwards each repost callback unchanged to the matching method of the main action listener.
     */
    private final RepostActionListener repostActionListener = new RepostActionListener() {
        @Override
        public void onRepostUserClick(SimpleUser user) {
            actionListener.onUserClick(user);
        }

        @Override
        public void onRepostImageClick(List<ImageVM> images, int imageIndex) {
            actionListener.onImageClick(images, imageIndex);
        }

        @Override
        public void onRepostOriginalPostClick(PostVM post) {
            actionListener.onPostClick(post);
        }

        @Override
        public void onRepostPubgMatchClick(PostVM post, PubgMatch match) {
            actionListener.onPubgMatchClick(post, match);
        }

        @Override
        public void onRepostDestinyMatchClick(PostVM post, DestinyMatch match) {
            actionListener.onDestinyMatchClick(post, match);
        }
    };

    /**
     * Invoked by the simple-button rows; each must be set before the matching button can be
     * tapped, since the click handler calls it without a null check.
     */
    protected SimpleCallback createClipListener;
    protected SimpleCallback createPostListener;

    /**
     * The list is stored by reference, not copied. setupLoadMoreFooter, set and notifyPostRemoved
     * change it in place, so the caller sees those changes.
     */
    public AbsPostsAdapter(@NonNull List<AbsPostItem> items,
                           @NonNull ResumeHook resumeHook,
                           @NonNull PostsActionListener actionListener,
                           @NonNull ScrollingStateSaver scrollingStateSaver) {
        this.items = items;
        this.resumeHook = resumeHook;
        this.actionListener = actionListener;
        this.scrollingStateSaver = scrollingStateSaver;
    }

    public Object getPicassoTag() {
        return picassoTag;
    }

    /**
     * Starts a view intent for the URL; when no activity can handle it, the
     * ActivityNotFoundException is swallowed and the tap does nothing.
     */
    private static void openUrl(Context ctx, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException ignore) {
        }
    }

    public void setDarkPremiumPosts(boolean darkPremiumPosts) {
        this.darkPremiumPosts = darkPremiumPosts;
    }

    public void setShowSubscribeButton(boolean showSubscribeButton) {
        this.showSubscribeButton = showSubscribeButton;
    }

    /**
     * Post holders get the like listener and the hashtag listener here, once per holder, so the
     * bind methods never have to attach them again.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case VTYPE_LOAD_MORE:
                holder = new LoadHolder(inflater.inflate(R.layout.content_load_more, parent, false));
                break;
            case VTYPE_SIMPLE_BUTTON:
                // Returns at once and skips the scrollable-holder check below; CreatePostHolder
                // does not implement that interface, so nothing is lost.
                return new CreatePostHolder(ItemProfileSimpleButtonBinding.inflate(inflater, parent, false));
            case VTYPE_MATCH:
                holder = new MatchHolder(ItemPostMatchBinding.inflate(inflater, parent, false))
                        .setPostLikeListener(postLikeListener);
                break;
            case VTYPE_GIFT:
                GiftShareHolder giftHolder = new GiftShareHolder(
                        inflater.inflate(R.layout.item_post_gift, parent, false)
                );
                giftHolder.setPostLikeListener(postLikeListener);
                giftHolder.bottomHolder.contentDescription.setOnHashTagClickListener(onHashTagClickListener);
                holder = giftHolder;
                break;
            case VTYPE_REPOST:
                RepostPostHolder repostHolder = new RepostPostHolder(
                        inflater.inflate(R.layout.item_post_repost, parent, false),
                        picassoTag
                );
                repostHolder.setPostLikeListener(postLikeListener);
                repostHolder.repostHolder.content.setOnHashTagClickListener(onHashTagClickListener);
                repostHolder.bottomHolder.contentDescription.setOnHashTagClickListener(onHashTagClickListener);
                holder = repostHolder;
                break;
            case VTYPE_POST_DEFAULT:
                DefaultPostHolder defaultHolder = new DefaultPostHolder(
                        inflater.inflate(R.layout.item_post_default, parent, false),
                        scrollingStateSaver,
                        picassoTag
                );
                defaultHolder.setPostLikeListener(postLikeListener);
                defaultHolder.bottomHolder.contentDescription.setOnHashTagClickListener(onHashTagClickListener);
                defaultHolder.contentText.setOnHashTagClickListener(onHashTagClickListener);
                holder = defaultHolder;
                break;
            case VTYPE_STREAM:
                StreamPostHolder streamHolder = new StreamPostHolder(inflater.inflate(R.layout.item_post_stream, parent,
                        false));
                streamHolder.setPostLikeListener(postLikeListener);
                streamHolder.bottomHolder.contentDescription.setOnHashTagClickListener(onHashTagClickListener);
                holder = streamHolder;
                break;
            case VTYPE_POST_GAMES:
                holder = new GamesPostHolder(
                        inflater.inflate(R.layout.item_post_games, parent, false),
                        picassoTag
                ).setPostLikeListener(postLikeListener);
                break;
            case VTYPE_POST_GACH:
                holder = new GachPostHolder(
                        inflater.inflate(R.layout.item_post_achievments, parent, false)
                ).setPostLikeListener(postLikeListener);
                break;
            case VTYPE_AD:
                holder = new AdHolder(inflater.inflate(R.layout.item_post_ad, parent, false));
                break;
            case VTYPE_POST_NOT_SUPPORTED:
                holder = new NotSupportedPostHolder(inflater.inflate(R.layout.item_post_not_supported, parent, false));
                break;

            case VTYPE_PRO_BANNER:
                holder = new ProBannerHolder(inflater.inflate(R.layout.item_feed_pro_feature, parent, false));
                break;

            default:
                holder = onCreateAnotherViewHolder(inflater, parent, viewType);
                break;
        }

        // Any holder implementing the interface is tracked, including holders built by
        // onCreateAnotherViewHolder.
        if (holder instanceof IHorizontalScrollableHolder) {
            holderReferences.add(new WeakReference<>((IHorizontalScrollableHolder) holder));
        }

        return holder;
    }

    /**
     * Hands a scrollable holder to the saver before RecyclerView reuses it, while the holder still
     * reports the post it was bound to.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof IHorizontalScrollableHolder) {
            scrollingStateSaver.handleHolderRecycled((IHorizontalScrollableHolder) holder);
        }

        super.onViewRecycled(holder);
    }

    /**
     * Binds every view type the final onBindViewHolder doesn't know, receiving the item already
     * looked up for the position.
     */
    protected abstract void onBindAnotherViewHolder(RecyclerView.ViewHolder holder, int position,
                                                    AbsPostItem item);

    /**
     * Creates holders for every view type the switch in onCreateViewHolder doesn't know. A
     * returned holder that implements IHorizontalScrollableHolder is tracked like the built-in
     * ones.
     */
    protected abstract RecyclerView.ViewHolder onCreateAnotherViewHolder(LayoutInflater inflater,
                                                                         ViewGroup parent,
                                                                         int viewType);

    /**
     * Looks only at the first HeaderItem in the list and reports whether its user has an audio
     * intro; returns false when the list has no header.
     */
    public boolean isAudioIntroVisible() {
        boolean isVisible = false;
        for (AbsPostItem item : items) {
            if (item instanceof HeaderItem) {
                HeaderItem headerItem = (HeaderItem) item;
                isVisible = headerItem.getUser().hasAudioIntro();
                break;
            }
        }

        return isVisible;
    }

    /**
     * Passes each tracked holder still alive to the saver's handleAdapterDestroy so its current
     * scroll state is kept; collected holders are skipped.
     */
    public void backupScrollingState() {
        for (Reference<IHorizontalScrollableHolder> holderRef : holderReferences) {
            IHorizontalScrollableHolder holder = holderRef.get();
            if (holder != null) {
                scrollingStateSaver.handleAdapterDestroy(holder);
            }
        }
    }

    /**
     * Releases blurhash entries and cancels pending image loads for this adapter's tag, saves
     * scroll state, then drops all holder references. The backup must run before the clear or it
     * would reach no holders.
     */
    public void destroy() {
        BlurhashCache.get().release(picassoTag);
        PicassoInstance.get().cancelTag(picassoTag);
        backupScrollingState();
        holderReferences.clear();
    }

    /**
     * Does nothing for a null or unknown slug. Otherwise it requests a partial rebind of the first
     * row with that slug, using the like payload.
     */
    public void notifyPostLikesChanged(@Nullable String postSlug) {
        int itemPosition = findPostIndexBySlug(postSlug);
        if (itemPosition != -1) {
            notifyItemChanged(itemPosition, LIKE_PAYLOAD);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Paints the whole row with the pro or default block color from resources.
     */
    protected void setBlockColor(Context ctx, View view, boolean isPro) {
        int colorId = isPro ? R.color.profile_pro_block_color
                : R.color.profile_default_block_color;
        view.setBackgroundColor(ContextCompat.getColor(ctx, colorId));
    }

    @NonNull
    public List<AbsPostItem> getItems() {
        return items;
    }

    /**
     * Replaces the list and saves scroll state before notifyDataSetChanged. The holders still show
     * the old posts at that moment, so the saved state belongs to those posts.
     */
    public void setItems(@NonNull List<AbsPostItem> items) {
        this.items = items;
        backupScrollingState();
        notifyDataSetChanged();
    }

    public void setOnHashTagClickListener(@Nullable HashTagsTextView.OnHashTagClickListener onHashTagClickListener) {
        this.onHashTagClickListener = onHashTagClickListener;
    }

    /**
     * Replaces every LoadingItem with a fresh one carrying the new flag and notifies each changed
     * position. Rows without a LoadingItem are not touched.
     */
    public void setupLoadMoreFooter(boolean show) {
        for (int i = 0; i < items.size(); i++) {
            AbsPostItem item = items.get(i);
            if (item instanceof LoadingItem) {
                items.set(i, new LoadingItem(show));
                notifyItemChanged(i);
            }
        }
    }

    protected AbsPostItem get(int position) {
        return items.get(position);
    }

    /**
     * Changes the shared list in place and rebinds only that position.
     */
    protected void set(int position, AbsPostItem item) {
        items.set(position, item);
        notifyItemChanged(position);
    }

    /**
     * Removes only the first post with the slug and does nothing when none matches.
     */
    public void notifyPostRemoved(String slug) {
        int position = findPostIndexBySlug(slug);
        if (position < 0) {
            return;
        }
        items.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Requests a full rebind of the first post with the slug; an unknown slug is ignored.
     */
    public void notifyPostChanged(String slug) {
        int position = findPostIndexBySlug(slug);
        if (position < 0) {
            return;
        }
        notifyItemChanged(position);
    }

    /**
     * Scans posts in list order and returns the index of the first one with the slug. Non-post
     * items are skipped, and null or not found gives -1.
     */
    private int findPostIndexBySlug(@Nullable String postSlug) {
        if (postSlug == null) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            AbsPostItem item = items.get(i);
            if (item instanceof PostItem) {
                String currentPostSlug = ((PostItem) item).getPost().getSlug();
                if (postSlug.equals(currentPostSlug)) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Takes the light path only when the single payload is LIKE_PAYLOAD and both the holder and
     * the item are posts; then just the bottom block is bound again. Anything else, including two
     * coalesced like notifications (payload size 2), falls back to super, which runs the full
     * two-argument bind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        AbsPostItem item = items.get(position);
        boolean needFullRebind = true;
        if (payloads.size() == 1 && payloads.get(0) == LIKE_PAYLOAD) {
            if (holder instanceof AbstractPostHolder && item instanceof PostItem) {
                bindBottomPostHolder(((AbstractPostHolder) holder).bottomHolder, ((PostItem) item).getPost());
                needFullRebind = false;
            }
        }
        if (needFullRebind) {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * Dispatches on the view type computed again for the position and casts holder and item to
     * match. The casts hold as long as the item at that position still maps to the type the holder
     * was created for.
     */
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AbsPostItem item = items.get(position);
        switch (getItemViewType(position)) {
            case VTYPE_LOAD_MORE:
                bindLoadHolder((LoadHolder) holder, (LoadingItem) item);
                break;
            case VTYPE_AD:
                bindAdPost((AdHolder) holder, (PostItem) item);
                break;
            case VTYPE_MATCH:
                bindPostMatch((MatchHolder) holder, (PostItem) item);
                break;
            case VTYPE_GIFT:
                bindGift((GiftShareHolder) holder, (PostItem) item);
                break;
            case VTYPE_REPOST:
                bindRepostPostHolder((RepostPostHolder) holder, (PostItem) item);
                break;
            case VTYPE_STREAM:
                bindStream((StreamPostHolder) holder, (PostItem) item);
                break;
            case VTYPE_POST_DEFAULT:
                bindDefaultPost((DefaultPostHolder) holder, (PostItem) item);
                break;
            case VTYPE_PRO_BANNER:
                ((ProBannerHolder) holder).contentRoot.setOnClickListener(view -> proBannerActionLister.onProBannerClick());
                break;
            case VTYPE_SIMPLE_BUTTON:
                bindSimpleButton((CreatePostHolder) holder, (SimpleButtonItem) item);
                break;
            case VTYPE_POST_GAMES:
                bindGamesHolder((GamesPostHolder) holder, (PostItem) item);
                break;
            case VTYPE_POST_GACH:
                bindGachHolder((GachPostHolder) holder, (PostItem) item);
                break;
            case VTYPE_POST_NOT_SUPPORTED:
                // nothing to bind
                break;
            default:
                onBindAnotherViewHolder(holder, position, item);
                break;
        }
    }

    /**
     * Chooses the pro or normal ripple background, then sets the title, icon, icon background and
     * click action for the button's action.
     */
    private void bindSimpleButton(CreatePostHolder holder, SimpleButtonItem item) {
        int backRes;
        if (item.isPremium()) {
            backRes = R.drawable.create_post_ripple_background_pro;
        }
        else {
            backRes = R.drawable.create_post_ripple_background;
        }
        holder.itemView.setBackgroundResource(backRes);

        switch (item.getAction()) {
            case createPost:
                holder.binding.title.setText(R.string.profile_add_new_post);
                holder.binding.icon.setImageResource(R.drawable.ic_profile_create_post);
                holder.binding.icon.setBackgroundResource(R.drawable.bg_orange_oval);
                holder.itemView.setOnClickListener(v -> createPostListener.onAction());
                break;
            case createClip:
                holder.binding.title.setText(R.string.profile_add_new_clip);
                holder.binding.icon.setImageResource(R.drawable.ic_profile_create_clip);
                holder.binding.icon.setBackgroundResource(R.drawable.bg_oval_pink_gradient);
                holder.itemView.setOnClickListener(v -> createClipListener.onAction());
                break;
        }
    }

    public void setCreateClipListener(SimpleCallback createClipListener) {
        this.createClipListener = createClipListener;
    }

    public void setCreatePostListener(SimpleCallback createPostListener) {
        this.createPostListener = createPostListener;
    }

    /**
     * Binds a stream post: top block, stream title as description, optional post text, a live or
     * ended state, the thumbnail, then the bottom block.
     */
    private void bindStream(StreamPostHolder holder, PostItem item) {
        holder.bigLike.setVisibility(View.INVISIBLE);

        final PostVM post = item.getPost();
        final Context context = holder.itemView.getContext();

        StreamVM streamVm = item.getPost().getStream();
        holder.bindDoubleTap(holder.itemView, post, v -> actionListener.onPostClick(post));

        bindTopPostHolder(holder.topHolder, item);
        // Uses the game object's name when the stream has one, and otherwise the stream's plain
        // game name.
        holder.topHolder.subtitle.setText(streamVm.getGame() != null ? streamVm.getGame().getName() : streamVm.getGameName());

        // Pro colors apply only when dark premium posts are enabled and the owner is premium; the
        // same rule is used by the other post binds.
        boolean isPro = darkPremiumPosts && post.getOwner().isPremium();
        holder.bottomHolder.configColors(isPro);
        setBlockColor(context, holder.itemView, isPro);

        holder.bottomHolder.contentDescription.setVisibility(nonEmpty(streamVm.getTitle()) ? View.VISIBLE : View.GONE);
        holder.bottomHolder.contentDescription.setText(streamVm.getTitle());

        holder.streamInfo.setText(post.getContent());
        holder.streamInfo.setVisibility(nonEmpty(post.getContent()) ? View.VISIBLE : View.GONE);

        // A live stream shows the live badge and viewer count; an ended stream shows the ended
        // label and a blackout overlay over the thumbnail.
        holder.live.setVisibility(streamVm.isLive() ? View.VISIBLE : View.GONE);
        holder.ended.setVisibility(streamVm.isLive() ? View.GONE : View.VISIBLE);
        holder.blackout.setVisibility(streamVm.isLive() ? View.GONE : View.VISIBLE);
        holder.viewers.setVisibility(streamVm.isLive() ? View.VISIBLE : View.GONE);
        holder.viewers.setText(UiUtil.formatCount(context, streamVm.getViewersCount()).getFormatted());

        // A double tap on the thumbnail likes the post. A single tap opens the stream only while
        // it is live and otherwise shows an offline toast.
        holder.bindDoubleTap(holder.image, post, v -> {
            if (streamVm.isLive()) {
                UiUtil.openStream(v.getContext(), streamVm);
            } else {
                Toast.makeText(v.getContext(), R.string.twitch_stream_offline_toast, Toast.LENGTH_SHORT).show();
            }
        });

        ImageLoader.get()
                .load(streamVm.prepareThumbnail())
                .into(holder.image);

        bindBottomPostHolder(holder.bottomHolder, post);
    }

    /**
     * Binds a gift-share post: top block with the fixed gift subtitle, post text as description,
     * the gift content, then the bottom block.
     */
    private void bindGift(GiftShareHolder holder, PostItem item) {
        holder.bigLike.setVisibility(View.INVISIBLE);

        final PostVM post = item.getPost();
        final Context context = holder.itemView.getContext();
        holder.bindDoubleTap(holder.itemView, post, v -> actionListener.onPostClick(post));


        bindTopPostHolder(holder.topHolder, item);
        holder.topHolder.subtitle.setText(R.string.gift_post_subtitle);

        boolean isPro = darkPremiumPosts && post.getOwner().isPremium();
        holder.bottomHolder.configColors(isPro);
        setBlockColor(context, holder.itemView, isPro);

        holder.bottomHolder.contentDescription.setVisibility(nonEmpty(post.getContent()) ? View.VISIBLE : View.GONE);
        holder.bottomHolder.contentDescription.setText(post.getContent());

        // The owner's slug is passed so the gift content can be bound for that sender; user taps
        // inside it go to giftActionListener.
        PostBindHelper.bindGift(holder.giftHolder,
                post.getGift(),
                post.getOwner().getSlug(),
                giftActionListener,
                picassoTag);

        bindBottomPostHolder(holder.bottomHolder, post);
    }

    /**
     * Binds a repost: the repost's own top and bottom blocks, the embedded original post, then the
     * repost's trimmed text with a colored show-more tail.
     */
    private void bindRepostPostHolder(RepostPostHolder holder, PostItem item) {
        holder.bigLike.setVisibility(View.INVISIBLE);

        final PostVM post = item.getPost();
        final Context context = holder.itemView.getContext();

        final boolean isPro = post.getOwner().isPremium() && darkPremiumPosts;
        bindTopPostHolder(holder.topHolder, item);

        holder.bindDoubleTap(holder.itemView, post,
                v -> actionListener.onPostClick(post));

        holder.bottomHolder.configColors(isPro);

        setBlockColor(context, holder.itemView, isPro);

        holder.topHolder.subtitle.setText(R.string.post_repost_subtitle);
        holder.topHolder.subtitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_repost_16, 0, 0, 0
        );
        holder.topHolder.subtitle.setTextColor(ContextCompat.getColor(context, R.color.plink_text_calm));

        // A like tap inside the embedded original plays this row's heart animation, so it likes
        // the repost post itself, not the original.
        View.OnClickListener repostLikeClick = view -> holder.startBigHeartAnimation(post);
        PostBindHelper.bindRepost(holder.repostHolder,
                post.getRepost(),
                resumeHook,
                repostActionListener,
                repostLikeClick,
                giftActionListener,
                picassoTag);

        bindBottomPostHolder(holder.bottomHolder, post);

        // Visibility is decided on the raw text, while the shown text may be trimmed to the
        // display limit.
        PreparedContentText preparedContent = new PreparedContentText(context, post.getContent());
        holder.bottomHolder.contentDescription.setVisibility(
                post.getContent() != null && post.getContent().length() > 0 ? View.VISIBLE : View.GONE);
        holder.bottomHolder.contentDescription.setText(preparedContent.displayedContent);
        holder.bindDoubleTap(holder.bottomHolder.contentDescription, post,
                v -> actionListener.onPostClick(post));
        // Only a trimmed text has the show-more label at its end, so only then is that tail
        // recolored.
        if (preparedContent.trimmed) {
            changeEndTextColor(context, holder.bottomHolder.contentDescription, preparedContent.showMoreText.length());
        }
    }

    /**
     * Binds a game-list post: fills the horizontal games adapter, builds a platform subtitle and
     * writes a plural message counting the games.
     */
    private void bindGamesHolder(GamesPostHolder holder, PostItem item) {
        holder.bigLike.setVisibility(View.INVISIBLE);

        PostVM post = item.getPost();
        Context context = holder.itemView.getContext();

        bindTopPostHolder(holder.topHolder, item);

        holder.bindDoubleTap(holder.itemView, post, v -> actionListener.onPostClick(post));
        holder.gamesAdapter.setData(post.getOwner().getSlug(), post.getGames());
        holder.gamesAdapter.setActionListener(actionListener::onPostGameClick);

        // Collects distinct known platforms in the order they first appear and skips platform ids
        // that GameSystem can't resolve. Games on platforms A, B, A give the subtitle "A, B".
        List<GameSystem> systems = new ArrayList<>(1);
        if (post.getGames() != null) {
            for (SimpleGameVM game : post.getGames()) {
                GameSystem gameSystem = GameSystem.getFromId(game.getPlatform());
                if (gameSystem == null) {
                    continue;
                }

                if (!systems.contains(gameSystem)) {
                    systems.add(gameSystem);
                }
            }
        }

        holder.topHolder.subtitle.setVisibility(systems.isEmpty() ? View.GONE : View.VISIBLE);
        holder.topHolder.subtitle.setText(StringUtils.join(systems, ", ", GameSystem::getDisplayName));

        int gamesCount = post.getGamesCount();
        // The platform-specific message needs the post's same-platform flag and at least one known
        // platform; it names the first platform found. The count comes from getGamesCount, not
        // from the list size.
        if (systems.size() > 0 && post.isGamesForSamePlatform()) {
            holder.bottomHolder.contentDescription.setText(context.getResources()
                    .getQuantityString(R.plurals.ihave_new_games_with_platform, gamesCount, gamesCount,
                            systems.get(0).getDisplayName()));
        } else {
            holder.bottomHolder.contentDescription.setText(context.getResources()
                    .getQuantityString(R.plurals.ihave_new_games_without_platform, gamesCount, gamesCount));
        }

        bindBottomPostHolder(holder.bottomHolder, post);
        holder.bindDoubleTap(holder.bottomHolder.contentDescription, post, v -> actionListener.onPostClick(post));
    }

    /**
     * Binds an achievements post: subtitle from the first game's name, achievement views when the
     * post has any, and the bottom block. The description stays hidden.
     */
    private void bindGachHolder(GachPostHolder holder, PostItem item) {
        holder.bigLike.setVisibility(View.INVISIBLE);

        PostVM post = item.getPost();
        holder.bindDoubleTap(holder.itemView, post, v -> actionListener.onPostClick(post));

        bindTopPostHolder(holder.topHolder, item);
        if (post.getGames() != null && post.getGames().size() > 0) {
            holder.topHolder.subtitle.setVisibility(View.VISIBLE);
            holder.topHolder.subtitle.setText(post.getGames().get(0).getName());
        } else {
            holder.topHolder.subtitle.setVisibility(View.GONE);
        }

        holder.bottomHolder.contentDescription.setVisibility(View.GONE);
        if (post.getGameAchievements() != null && post.getGameAchievements().size() > 0) {
            holder.achievementLayout.setVisibility(View.VISIBLE);
            PostBindHelper.bindGameAchievments(
                    holder.achievementLayout, post.getGameAchievements()
            );
        } else {
            holder.achievementLayout.setVisibility(View.GONE);
        }

        bindBottomPostHolder(holder.bottomHolder, post);
    }

    /**
     * Decides whether the divider above the bottom bar shows. For example, a post with 2 likes
     * always gets it; a post with no counts but a gift gets it only if it also has text.
     */
    private static boolean isBottomDividerRequired(PostVM post) {
        boolean hasVisiblePostFields = post.getLikes() > 0 ||
                post.getRepostsCount() > 0 ||
                post.getGiftCount() > 0 ||
                post.getCommentsCount() > 0;
        if (hasVisiblePostFields) {
            return true;
        }

        // Repost and gift rows need the divider only when they carry text, whatever their type
        // code.
        if (post.getRepost() != null || post.getGift() != null) {
            return nonEmpty(post.getContent());
        }

        // Without counts, "ach" always shows the divider, "rp" needs text, "cont" and "nyv" need
        // both media and text, and every other code shows none.
        switch (post.getType()) {
            case "rp":
                return nonEmpty(post.getContent());
            case "ach":
                return true;
            case "cont":
            case "nyv":
                return hasVisualContent(post) && nonEmpty(post.getContent());
            case "stat":
            case "gach":
            case "ad":
                return false;
            default:
                return false;
        }
    }

    /**
     * Fills the shared bottom block from the post. It runs at the end of every post bind and alone
     * for like payloads, so it resets every view it touches instead of relying on earlier state.
     */
    private void bindBottomPostHolder(PostBottomHolder holder, PostVM post) {
        boolean isBottomDividerRequired = isBottomDividerRequired(post);
        Context ctx = holder.rootView.getContext();

        holder.bottomDivider.setVisibility(isBottomDividerRequired ? View.VISIBLE : View.GONE);

        holder.dateTime.setText(TimeUtil.getAdvancedDateTime(ctx, post.getCreated()));

        holder.buttonLike.setImageResource(post.isYourLike() ?
                R.drawable.ic_newfeed_like_active :
                R.drawable.ic_newfeed_like);
        // Unliking is reported at once. Liking first plays a 250 ms pulse that scales the button
        // to 0.7 and back, and only when that ends is the like reported.
        holder.buttonLike.setOnClickListener(v -> {
            if (post.isYourLike()) {
                actionListener.onLikeClick(post);
            } else {
                AnimatorSet scaleAnimator = ViewUtils.createScaleAnimator(holder.buttonLike, 1, .7f, 1);
                scaleAnimator.setInterpolator(new LinearInterpolator());
                scaleAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        actionListener.onLikeClick(post);
                    }
                });
                scaleAnimator.setDuration(250);
                scaleAnimator.start();
            }
        });
        // The like count hides at zero; the plural string still gets the count as both quantity
        // and format argument.
        holder.likes.setVisibility(post.getLikes() > 0 ? View.VISIBLE : View.GONE);
        holder.likes.setText(ctx.getResources().getQuantityString(
                R.plurals.newfeed_likes_count,
                post.getLikes(),
                post.getLikes()
        ));
        // Tapping the like or repost count logs an analytics event tagged with the post's first
        // game, if any, and opens the likers or reposters.
        holder.likes.setOnClickListener(v -> {
            AmplitudeEvents.logSeePostLikers(OtherUtils.firstOrNull(post.getGames()));
            actionListener.onLikeLongClick(post);
        });

        holder.reposts.setOnClickListener(v -> {
            AmplitudeEvents.logSeePostReposts(OtherUtils.firstOrNull(post.getGames()));
            actionListener.onRepostLongClick(post);
        });
        holder.reposts.setText(ctx.getResources().getQuantityString(
                R.plurals.newfeed_reposts_count, post.getRepostsCount(), post.getRepostsCount()));
        holder.reposts.setVisibility(post.getRepostsCount() > 0 ? View.VISIBLE : View.GONE);

        // The comment button and the comment count log the same event with a different source
        // label and pass true or false to onCommentClick so the listener can tell them apart.
        holder.buttonComment.setOnClickListener(v -> {
            AmplitudeEvents.logSeePostComments(OtherUtils.firstOrNull(post.getGames()), "button");
            actionListener.onCommentClick(post, true);
        });
        holder.buttonComment.setVisibility(post.isCommentsDisabled() ? View.GONE : View.VISIBLE);

        holder.comments.setOnClickListener(v -> {
            AmplitudeEvents.logSeePostComments(OtherUtils.firstOrNull(post.getGames()), "text");
            actionListener.onCommentClick(post, false);
        });
        // The comment count shows only when there are comments and comments are enabled.
        if (post.getCommentsCount() > 0 && !post.isCommentsDisabled()) {
            holder.comments.setVisibility(View.VISIBLE);
            holder.comments.setText(ctx.getResources().getQuantityString(
                    R.plurals.newfeed_comments_count,
                    post.getCommentsCount(),
                    post.getCommentsCount()
            ));
        } else {
            holder.comments.setVisibility(View.GONE);
        }

        // When gifts exist, the count and each filled preview slot open the gift list; slot i
        // shows preview i.
        if (post.getGiftCount() > 0) {
            View.OnClickListener previewClickListener = v -> actionListener.onGiftCountClick(post);

            holder.giftsLayout.setVisibility(View.VISIBLE);
            holder.giftCount.setOnClickListener(previewClickListener);
            holder.giftCount.setText(ctx.getResources().getQuantityString(R.plurals.newfeed_gifts_count,
                    post.getGiftCount(),
                    post.getGiftCount()));

            for (int i = 0; i < holder.giftPreviews.size(); i++) {
                ImageView imageView = holder.giftPreviews.get(i);

                try {
                    PostVM.GiftPreview preview = post.getGiftPreviews().get(i);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setOnClickListener(previewClickListener);
                    ImageLoader.get()
                            .load(preview.getIcon())
                            .into(imageView);
                } catch (
                        IndexOutOfBoundsException ex) { // fewer previews than slots, so we hide imageView and cancel it
                    ImageLoader.get().cancel(imageView);
                    imageView.setVisibility(View.GONE);
                    imageView.setOnClickListener(null);
                }
            }
        } else {
            // With no gifts, both slots lose their click listeners and pending loads, so a
            // recycled row can't later show another post's icons.
            for (ImageView imageView : holder.giftPreviews) {
                imageView.setOnClickListener(null);
                ImageLoader.get().cancel(imageView);
            }
            holder.giftsLayout.setVisibility(View.GONE);
            holder.giftCount.setOnClickListener(null);
        }

        // You cannot gift your own post, so the button hides on your posts.
        holder.buttonGift.setVisibility(post.isMine() ? View.GONE : View.VISIBLE);
        holder.buttonGift.setOnClickListener(v -> actionListener.onGiftClick(post));

        holder.buttonRepost.setOnClickListener(v -> actionListener.onRepostClick(post));
        // The repost button shows only when the post gives something to repost.
        holder.buttonRepost.setVisibility(post.obtainPostToRepost() == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Fills the shared top block: avatar with frame, role icon, styled owner title, user and
     * more-menu clicks, and the subscribe button state.
     */
    private void bindTopPostHolder(PostTopHolder holder, PostItem item) {
        PostVM post = item.getPost();
        SimpleUser owner = post.getOwner();

        ViewUtils.displayAvatar(holder.avatar, owner.getName(), owner.getAvatar(), owner.getFrame(), picassoTag);
        @DrawableRes int roleDrawable = UiUtil.getRoleIcon16dp(owner.getSlug(), owner.getRole());
        holder.title.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, roleDrawable, 0);
        holder.title.setText(PostBindHelper.createTitleBuilder(holder.title.getContext(), owner).create());
        holder.title.setOnClickListener(v -> actionListener.onUserClick(owner));
        holder.avatar.setOnClickListener(v -> actionListener.onUserClick(post.getOwner()));
        holder.buttonMore.setOnClickListener(v -> {
            AmplitudeEvents.logAmplitudeEvent("Feed_dropdown_click");
            actionListener.onPostMoreClick(post);
        });

        // The non-subscribed branch sets the icon, enabled state and visibility again, because a
        // recycled holder may still show another post's just-subscribed look.
        if (post.isJustSubscribed()) {
            holder.displayJustSubscribed();
        } else {
            holder.buttonSubscribe.setImageResource(R.drawable.ic_newfeed_subscribe);
            holder.buttonSubscribe.setEnabled(true);
            holder.buttonSubscribe.setVisibility(showSubscribeButton && post.isCanSubscribe() && !post.isMine() ? View.VISIBLE : View.GONE);
        }
        // When the listener accepts the subscription, the post is marked and the button switches
        // to its disabled state at once, without waiting for a rebind.
        holder.buttonSubscribe.setOnClickListener(view -> {
            if (actionListener.onSubscribeClick(post)) {
                post.setJustSubscribed(true);
                holder.displayJustSubscribed();
            }
        });
    }

    public void setProBannerActionLister(ProBannerActionLister proBannerActionLister) {
        this.proBannerActionLister = proBannerActionLister;
    }

    /**
     * Binds a sponsored post: images, optional autoplay video, optional owner name and avatar,
     * text, the sponsor line and an outbound link button.
     */
    private void bindAdPost(AdHolder holder, PostItem item) {
        holder.ivAvatar.setOnline(true);
        Context ctx = holder.itemView.getContext();
        PostVM post = item.getPost();
        SimpleUser owner = post.getOwner();

        // images
        holder.images.setVisibility(nonEmpty(post.getImages()) ? View.VISIBLE : View.GONE);
        // Image taps are given an empty action, so tapping ad images does nothing.
        holder.images.bindImages(ctx, post.getImages(), (images, index, isDoubleTap) -> {}, picassoTag);

        // videoView
        final Video video = post.getVideo();
        if (video != null) {
            holder.videoView.setVisibility(View.VISIBLE);
            holder.videoView.setAutoplay(video, resumeHook);
            // Aspect ratio is height over width; a 1920×1080 video gives 0.5625.
            holder.videoView.setAspectRatio((float) video.getHeight() / video.getWidth());
        } else {
            // Passing null stops autoplay on a recycled view before it is hidden.
            holder.videoView.setAutoplay(null, resumeHook);
            holder.videoView.setVisibility(View.GONE);
        }

        // ad owner
        if (owner != null) {
            String ownerName = StringUtils.withoutTag(owner.getName());
            holder.tvOwnerName.setVisibility(View.VISIBLE);
            holder.tvOwnerName.setText(ownerName);
            ViewUtils.displayAvatar(holder.ivAvatar, ownerName, owner.getAvatar(), picassoTag);
        } else {
            holder.tvOwnerName.setVisibility(View.GONE);
        }
        holder.contentTextRoot.setVisibility(OtherUtils.isEmpty(post.getContent()) ? View.GONE : View.VISIBLE);
        holder.tvContent.setText(post.getContent());

        holder.tvGameName.setText(ctx.getString(R.string.sponsored_by, post.getSponsoredBy()));
        // The more button opens the ad URL and is labeled with the ad's text, or a default label
        // when that text is empty.
        holder.buttonMore.setOnClickListener(v -> openUrl(v.getContext(), post.getAdUrl()));
        if (OtherUtils.isEmpty(post.getAdText())) {
            holder.buttonMore.setText(R.string.more_info);
        } else {
            holder.buttonMore.setText(post.getAdText());
        }
    }

    /**
     * Checks in a fixed order: a repost wins over a gift, and both win over the type code. A
     * "cont" post carrying a gift becomes a gift row.
     */
    @Override
    public int getItemViewType(int position) {
        AbsPostItem item = items.get(position);
        if (item instanceof PostItem) {
            PostVM post = ((PostItem) item).getPost();

            if (post.getRepost() != null) {
                return VTYPE_REPOST;
            } else if (post.getGift() != null) {
                return VTYPE_GIFT;
            }

            switch (post.getType()) {
                case "nyv":
                case "cont":
                    return VTYPE_POST_DEFAULT;
                case "strm":
                    return VTYPE_STREAM;
                case "ach":
                    return VTYPE_POST_GAMES;
                case "gach":
                    return VTYPE_POST_GACH;
                case "ad":
                    return VTYPE_AD;
                case "rp":
                    return VTYPE_REPOST;

                // A "stat" post becomes a match row only when it carries one of the four match
                // kinds; otherwise it falls through to the not-supported row.
                case "stat":
                    if (post.getFortniteMatch() != null || post.getPubgMatch() != null || post.getDota2Match() != null || post.getDestinyMatch() != null) {
                        return VTYPE_MATCH;
                    }
                default:
                    return VTYPE_POST_NOT_SUPPORTED;
            }
        } else if (item instanceof LoadingItem) {
            return VTYPE_LOAD_MORE;
        } else if (item instanceof SimpleButtonItem) {
            return VTYPE_SIMPLE_BUTTON;
        } else if (item instanceof ProBannerItem) {
            return VTYPE_PRO_BANNER;
        }
        // Item classes not listed here throw, so a subclass that adds item kinds has to override
        // this method as well.
        throw new UnsupportedOperationException();
    }

    /**
     * Binds a match post: pro colors, a subtitle joining all game names, the match details and the
     * bottom block.
     */
    private void bindPostMatch(MatchHolder holder, PostItem item) {
        holder.bigLike.setVisibility(View.INVISIBLE);
        Context context = holder.itemView.getContext();
        PostVM post = item.getPost();
        bindTopPostHolder(holder.topHolder, item);

        holder.bindDoubleTap(holder.itemView, post, v -> actionListener.onPostClick(post));
        boolean isPro = darkPremiumPosts && post.getOwner().isPremium();
        holder.bottomHolder.configColors(isPro);
        setBlockColor(context, holder.itemView, isPro);

        String games = StringUtils.join(post.getGames(), ", ", SimpleGameVM::getName);
        holder.topHolder.subtitle.setText(games);
        holder.topHolder.subtitle.setVisibility(nonEmpty(games) ? View.VISIBLE : View.GONE);

        holder.matchLayout.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Only one match is shown, chosen in the order Fortnite, Dota 2, PUBG, Destiny. Each
        // prepare call reuses or inflates that kind's view inside the match layout.
        if (post.getFortniteMatch() != null) {
            ContentPostFortniteMatchBinding binding = holder.prepareFortniteMatchBinding(inflater);
            PostBindHelper.bindFortniteMatchesHeader(binding.fortniteHeader, post.getFortniteMatch());
            PostBindHelper.bindFortniteMatches(inflater, binding.fortniteItems, post.getFortniteMatch().items);
        } else if (post.getDota2Match() != null) {
            PostBindHelper.bindDota2Match(holder.prepareDotaMatchBinding(inflater), post.getDota2Match());
        } else if (post.getPubgMatch() != null) {
            PostBindHelper.bindPubgMatchHolder(context, holder.preparePubgMatchHolder(inflater), post.getPubgMatch(),
                    (match) -> actionListener.onPubgMatchClick(post, match));
        } else if (post.getDestinyMatch() != null) {
            PostBindHelper.bindDestinyMatch(holder.prepareDestinyMatchBinding(inflater), post.getDestinyMatch(),
                    (match) -> actionListener.onDestinyMatchClick(post, match));
        } else {
            holder.matchLayout.setVisibility(View.GONE);
        }

        bindBottomPostHolder(holder.bottomHolder, post);
    }

    /**
     * A post counts as visual when it has images, external links or a video.
     */
    private static boolean hasVisualContent(PostVM post) {
        return nonEmpty(post.getImages()) || nonEmpty(post.getExternalLinks()) || post.getVideo() != null;
    }

    /**
     * Binds the default content post: top block, pro colors, external links, text, subtitle,
     * video, bottom block and images, in that order.
     */
    private void bindDefaultPost(DefaultPostHolder holder, PostItem item) {
        holder.bigLike.setVisibility(View.INVISIBLE);
        PostVM post = item.getPost();
        final Context context = holder.itemView.getContext();

        bindTopPostHolder(holder.topHolder, item);
        holder.bindDoubleTap(holder.itemView, post, v -> actionListener.onPostClick(post));

        boolean isPro = darkPremiumPosts && post.getOwner().isPremium();
        holder.bottomHolder.configColors(isPro);
        setBlockColor(context, holder.itemView, isPro);

        // bind external links
        List<ExternalLink> eLinks = post.getExternalLinks();
        PostBindHelper.bindExternalLinks(holder.externalLinksLayout, eLinks);

        final boolean hasVisualContent = hasVisualContent(post);

        PreparedContentText prepared = new PreparedContentText(context, post.getContent());

        // With media the text moves under it into the bottom description; without media it becomes
        // the main text block, styled by length.
        if (hasVisualContent) {
            holder.contentText.setVisibility(View.GONE);
            holder.contentText.setOnClickListener(null);
            holder.bindDoubleTap(holder.bottomHolder.contentDescription, post, v -> actionListener.onPostClick(post));
            holder.bottomHolder.contentDescription.setText(prepared.displayedContent);
            holder.bottomHolder.contentDescription.setVisibility(nonEmpty(post.getContent()) ? View.VISIBLE : View.GONE);
            if (prepared.trimmed) {
                changeEndTextColor(context, holder.bottomHolder.contentDescription, prepared.showMoreText.length());
            }
        } else {
            // Short text, under 50 characters, gets the large 24sp medium style; anything longer
            // gets 14sp regular. A 30-character post is shown large.
            final boolean largeText = lenghtOf(post.getContent()) < 50;
            holder.bottomHolder.contentDescription.setVisibility(View.GONE);
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(prepared.displayedContent);
            if (prepared.trimmed) {
                changeEndTextColor(context, holder.contentText, prepared.showMoreText.length());
            }
            holder.bindDoubleTap(holder.contentText, post, v -> actionListener.onPostClick(post));

            holder.setContentTextStyle(largeText);
        }
        holder.contentText.setVisibility(hasVisualContent ? View.GONE : View.VISIBLE);


        // Subtitle priority: joined game names; else the capitalized provider of the last external
        // link; else hidden.
        String games = StringUtils.join(post.getGames(), ", ", SimpleGameVM::getName);

        if (nonEmpty(games)) {
            holder.topHolder.subtitle.setVisibility(View.VISIBLE);
            holder.topHolder.subtitle.setText(games);
        } else if (nonEmpty(eLinks)) {
            holder.topHolder.subtitle.setVisibility(View.VISIBLE);
            ExternalLink eLink = eLinks.get(eLinks.size() - 1);
            String capitalizedProvider = StringUtils.capitalize(eLink.getProvider());
            holder.topHolder.subtitle.setText(capitalizedProvider);
        } else {
            holder.topHolder.subtitle.setVisibility(View.GONE);
        }

        // The subtitle opens posts for a game only when the post has exactly one game. Otherwise
        // the click is removed and the view made non-clickable, so a recycled row doesn't keep a
        // stale action.
        if (nonEmpty(post.getGames()) && post.getGames().size() == 1) {
            SimpleGameVM firstGame = post.getGames().get(0);
            holder.topHolder.subtitle.setOnClickListener(v -> {
                AmplitudeEvents.logFeedGameClick(firstGame);
                actionListener.onPostsByGameClick(firstGame);
            });
        } else {
            holder.topHolder.subtitle.setOnClickListener(null);
            holder.topHolder.subtitle.setClickable(false);
        }

        // bind video
        if (post.getVideo() != null) {
            // A double tap on the video likes the post, and a single tap is passed to the video
            // view's own display handling.
            holder.bindDoubleTap(holder.video, post, v -> ((AutoPlayVideoView) v).handleDisplayClick());
            holder.video.setVisibility(View.VISIBLE);
            holder.video.setBackgroundResource(isPro ? R.drawable.bg_feed_video_pro : R.drawable.bg_feed_video_default);
            holder.video.setAutoplay(post.getVideo(), resumeHook);
            holder.video.setAspectRatio((float) post.getVideo().getHeight() / post.getVideo().getWidth());
        } else {
            holder.video.setOnClickListener(null);
            holder.video.setAutoplay(null, resumeHook);
            holder.video.setVisibility(View.GONE);
        }

        bindBottomPostHolder(holder.bottomHolder, post);

        // Images are bound through the holder so scroll state is tracked per post. A double tap on
        // an image likes the post and a single tap opens the image viewer.
        holder.images.setVisibility(nonEmpty(post.getImages()) ? View.VISIBLE : View.GONE);
        holder.bindImages(context, post.getImages(), post.getSlug(), (postImages, imageIndex, isDoubleTap) -> {
            if (isDoubleTap) {
                holder.startBigHeartAnimation(post);
            } else {
                actionListener.onImageClick(postImages, imageIndex);
            }
        });
    }

    /**
     * Recolors the last fragmentSize characters of the view's current text; with a show-more label
     * of 9 characters, the final 9 are colored. Does nothing when the text isn't Spannable.
     */
    private void changeEndTextColor(Context context, TextView textView, int fragmentSize) {
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            int primaryTextColor = ContextCompat.getColor(context, R.color.plink_text_light);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(primaryTextColor);
            ((Spannable) text).setSpan(colorSpan, text.length() - fragmentSize, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Only the progress bar follows the loading flag; the load-more button stays invisible from
     * construction.
     */
    private void bindLoadHolder(LoadHolder holder, LoadingItem item) {
        holder.progressBar.setVisibility(item.isLoading() ? View.VISIBLE : View.GONE);
    }

    /**
     * Footer row; its load-more button is hidden once at construction and never shown by this
     * adapter.
     */
    static final class LoadHolder extends RecyclerView.ViewHolder {
        final View buttonLoadMore;
        final View progressBar;

        LoadHolder(View itemView) {
            super(itemView);
            buttonLoadMore = itemView.findViewById(R.id.button_load_more);
            progressBar = itemView.findViewById(R.id.progressBar);
            buttonLoadMore.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * View references for the sponsored-post row, looked up once per holder.
     */
    static final class AdHolder extends RecyclerView.ViewHolder {
        final TextView tvOwnerName;
        final OvalAvatarView ivAvatar;
        final TextView tvGameName;
        final AutoPlayVideoView videoView;
        final PostImagesView images;
        final View contentTextRoot;
        final HashTagsTextView tvContent;
        final TextView buttonMore;

        AdHolder(View itemView) {
            super(itemView);
            tvOwnerName = itemView.findViewById(R.id.tvOwnerName);
            ivAvatar = itemView.findViewById(R.id.ivAvatar);

            tvGameName = itemView.findViewById(R.id.tvGameName);
            videoView = itemView.findViewById(R.id.videoPlayLayout);
            images = itemView.findViewById(R.id.images);
            contentTextRoot = itemView.findViewById(R.id.contentTextRoot);
            tvContent = itemView.findViewById(R.id.tvContent);
            buttonMore = itemView.findViewById(R.id.buttonMore);
        }
    }

    /**
     * Placeholder row for posts this version can't render: a styled notice, and a tap anywhere
     * opens the app's store page through openUrl.
     */
    static final class NotSupportedPostHolder extends RecyclerView.ViewHolder {
        final TextView postNotSupported;

        NotSupportedPostHolder(View itemView) {
            super(itemView);
            postNotSupported = itemView.findViewById(R.id.post_not_supported);
            postNotSupported.setText(getSpan());

            itemView.setOnClickListener(view -> openUrl(view.getContext(), "https://play.google.com/store/apps/details?id=com.example.app"));
        }

        /**
         * Builds "<not supported text>.\n<update text>" and makes the first occurrence of the
         * update text bold in the accent color.
         */
        private Spannable getSpan() {
            final Resources resources = itemView.getResources();
            final String updateTheAppText = resources.getString(R.string.update_the_app);
            final String text = String.format("%s.\n%s", resources.getString(R.string.post_not_supported), updateTheAppText);

            final int spanStart = text.indexOf(updateTheAppText);
            final int spanEnd = spanStart + updateTheAppText.length();

            final Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), R.color.colorAccent)),
                    spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD),
                    spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            return spannable;
        }
    }

    /**
     * Keeps one cached binding per match kind and shows at most one of them in the match layout at
     * a time.
     */
    static final class MatchHolder extends AbstractPostHolder {
        final ViewGroup matchLayout;

        ContentDotaMatchBinding dotaMatchBinding;
        ContentPostPubgMatchBinding pubgMatchBinding;
        ContentPostFortniteMatchBinding fortniteMatchBinding;
        ContentPostDestinyMatchBinding destinyMatchBinding;

        MatchHolder(ItemPostMatchBinding binding) {
            super(binding.getRoot());
            matchLayout = binding.matchLayout;
            // The text description never shows in match rows.
            bottomHolder.contentDescription.setVisibility(View.GONE);
        }

        /**
         * Reuses the cached Dota binding, attaching its root again if another kind replaced it.
         * Otherwise it clears the layout and inflates a new attached binding. Bound Dota, then
         * PUBG, then Dota: Dota is inflated, PUBG is inflated in its place, then the cached Dota
         * root is put back.
         */
        @NonNull
        ContentDotaMatchBinding prepareDotaMatchBinding(@NonNull LayoutInflater inflater) {
            if (dotaMatchBinding != null) {
                showMatchView(dotaMatchBinding.getRoot());
                return dotaMatchBinding;
            }
            matchLayout.removeAllViews();
            this.dotaMatchBinding = ContentDotaMatchBinding.inflate(inflater, matchLayout, true);
            return dotaMatchBinding;
        }

        /**
         * Same reuse-or-inflate rule for the PUBG match view.
         */
        @NonNull
        ContentPostPubgMatchBinding preparePubgMatchHolder(@NonNull LayoutInflater inflater) {
            if (pubgMatchBinding != null) {
                showMatchView(pubgMatchBinding.getRoot());
                return pubgMatchBinding;
            }
            matchLayout.removeAllViews();
            this.pubgMatchBinding = ContentPostPubgMatchBinding.inflate(inflater, matchLayout, true);
            return pubgMatchBinding;
        }

        /**
         * Same reuse-or-inflate rule for the Fortnite match view.
         */
        @NonNull
        ContentPostFortniteMatchBinding prepareFortniteMatchBinding(@NonNull LayoutInflater inflater) {
            if (fortniteMatchBinding != null) {
                showMatchView(fortniteMatchBinding.getRoot());
                return fortniteMatchBinding;
            }
            matchLayout.removeAllViews();
            this.fortniteMatchBinding = ContentPostFortniteMatchBinding.inflate(inflater, matchLayout, true);
            return fortniteMatchBinding;
        }

        /**
         * Same reuse-or-inflate rule for the Destiny match view.
         */
        @NonNull
        ContentPostDestinyMatchBinding prepareDestinyMatchBinding(@NonNull LayoutInflater inflater) {
            if (destinyMatchBinding != null) {
                showMatchView(destinyMatchBinding.getRoot());
                return destinyMatchBinding;
            }
            matchLayout.removeAllViews();
            this.destinyMatchBinding = ContentPostDestinyMatchBinding.inflate(inflater, matchLayout, true);
            return destinyMatchBinding;
        }

        /**
         * Does nothing when the root is already in the match layout; otherwise it empties the
         * layout and adds the root, leaving a single match view.
         */
        private void showMatchView(@NonNull View root) {
            if (root.getParent() == matchLayout) return;
            matchLayout.removeAllViews();
            matchLayout.addView(root);
        }
    }

    /**
     * Base holder for every post row: the big heart overlay, the top and bottom blocks, and the
     * double-tap like behavior.
     */
    public abstract static class AbstractPostHolder extends RecyclerView.ViewHolder {
        final ImageView bigLike;
        final PostTopHolder topHolder;
        final PostBottomHolder bottomHolder;
        PostLikeListener postLikeListener;

        AbstractPostHolder(View itemView) {
            super(itemView);
            bigLike = itemView.findViewById(R.id.bigLike);
            topHolder = new PostTopHolder(itemView.findViewById(R.id.topLayout));
            bottomHolder = new PostBottomHolder(itemView.findViewById(R.id.bottomLayout));

            // Lets links inside the description text react to taps.
            bottomHolder.contentDescription.setMovementMethod(LinkMovementMethod.getInstance());
        }

        /**
         * Replaces any earlier click listener on the area with one that tells single from double
         * taps; a double tap always starts the heart animation instead of the usual action.
         */
        void bindDoubleTap(View tappableArea, PostVM post, View.OnClickListener usualClickListener) {
            tappableArea.setOnClickListener(new AdvancedClickListener() {
                @Override
                protected void onClick(View v, boolean isDoubleTap) {
                    if (isDoubleTap) {
                        startBigHeartAnimation(post);
                    } else {
                        usualClickListener.onClick(v);
                    }
                }
            });
        }

        /**
         * Returns the holder so onCreateViewHolder can chain it with construction.
         */
        AbstractPostHolder setPostLikeListener(PostLikeListener postLikeListener) {
            this.postLikeListener = postLikeListener;
            return this;
        }

        /**
         * A double tap never unlikes: an already liked post, or one whose heart still shows,
         * returns at once. Otherwise the button shows the active icon right away, and the like
         * callback fires only when the heart animation ends.
         */
        void startBigHeartAnimation(PostVM post) {
            if (post.isYourLike() || bigLike.getVisibility() == View.VISIBLE) {
                return;
            }

            bottomHolder.buttonLike.setImageResource(R.drawable.ic_newfeed_like_active);
            bigLike.setVisibility(View.VISIBLE);

            // The animation listener holds the holder weakly; if the holder has been collected by
            // the end, the callback returns and no like is reported.
            Reference<AbstractPostHolder> holderReference = new WeakReference<>(this);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    AbstractPostHolder holder = holderReference.get();
                    if (holder == null) {
                        return;
                    }

                    // The heart is hidden and the like reported only when a listener is set; the
                    // bottom icon was already switched to active at the start.
                    if (holder.postLikeListener != null) {
                        holder.bigLike.setVisibility(View.INVISIBLE);
                        holder.postLikeListener.onHeartAnimationEnded(post);
                    }
                }
            });
            // Scale keyframes go 1 → 1.6 → 1 → 1.2 → 1 on the heart overlay.
            animatorSet.play(ViewUtils.createScaleAnimator(bigLike, 1f, 1.6f, 1, 1.2f, 1));
            animatorSet.start();
        }
    }

    /**
     * Pro banner row; only its content root gets a click listener, set on bind.
     */
    static final class ProBannerHolder extends RecyclerView.ViewHolder {
        final View contentRoot;

        ProBannerHolder(View itemView) {
            super(itemView);
            contentRoot = itemView.findViewById(R.id.contentRoot);
        }
    }

    /**
     * Achievement post row with a container that PostBindHelper fills with achievement views.
     */
    static final class GachPostHolder extends AbstractPostHolder {
        final ViewGroup achievementLayout;

        GachPostHolder(View itemView) {
            super(itemView);
            achievementLayout = itemView.findViewById(R.id.achievementLayout);
        }
    }

    /**
     * The horizontal games list snaps one page at a time; its adapter starts with an empty list
     * and gets data on each bind.
     */
    static final class GamesPostHolder extends AbstractPostHolder {
        final HorizontalGamesAdapter gamesAdapter;

        GamesPostHolder(View itemView, Object picassoTag) {
            super(itemView);
            RecyclerView rvGames = itemView.findViewById(R.id.gamesRecyclerView);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            rvGames.setLayoutManager(layoutManager);
            new PagerSnapHelper().attachToRecyclerView(rvGames);

            ArrayList<SimpleGameVM> games = new ArrayList<>(0);

            gamesAdapter = new HorizontalGamesAdapter(games, picassoTag);

            rvGames.setAdapter(gamesAdapter);

            // Auto-linking is turned off so the generated games message is not linkified.
            bottomHolder.contentDescription.setAutoLinkMask(0);
        }
    }

    /**
     * The embedded original post's text also gets link movement so its links can be tapped.
     */
    static final class RepostPostHolder extends AbstractPostHolder {
        final RepostHolder repostHolder;

        RepostPostHolder(View itemView, Object picassoTag) {
            super(itemView);
            repostHolder = new RepostHolder(itemView.findViewById(R.id.repostLayout), picassoTag);
            repostHolder.content.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * View references for the shared bottom bar, looked up once from the bottom layout.
     */
    static final class PostBottomHolder {
        final View rootView;
        final ImageView buttonLike;
        final View buttonComment;
        final View buttonRepost;

        final TextView dateTime;
        final TextView likes;
        final TextView comments;
        final TextView reposts;
        final HashTagsTextView contentDescription;

        final ImageView buttonGift;
        final View giftsLayout;
        final TextView giftCount;
        final List<ImageView> giftPreviews;
        final View bottomDivider;

        PostBottomHolder(View rootView) {
            this.rootView = rootView;
            buttonLike = rootView.findViewById(R.id.buttonLike);
            buttonComment = rootView.findViewById(R.id.buttonComment);
            buttonRepost = rootView.findViewById(R.id.buttonRepost);
            dateTime = rootView.findViewById(R.id.dateTime);
            likes = rootView.findViewById(R.id.likes);
            comments = rootView.findViewById(R.id.comments);
            reposts = rootView.findViewById(R.id.reposts);

            contentDescription = rootView.findViewById(R.id.contentDescription);
            // A long press on the description copies its text.
            contentDescription.setOnLongClickListener(new CopyTextOnLongClickListener());

            buttonGift = rootView.findViewById(R.id.buttonGift);
            giftsLayout = rootView.findViewById(R.id.giftsLayout);
            giftCount = giftsLayout.findViewById(R.id.giftCount);
            // Two gift preview slots are fixed here; the bottom bind shows at most this many
            // previews.
            giftPreviews = Arrays.asList(
                    (ImageView) giftsLayout.findViewById(R.id.giftPreview1),
                    (ImageView) giftsLayout.findViewById(R.id.giftPreview2)
            );
            bottomDivider = rootView.findViewById(R.id.bottomDivider);
        }

        /**
         * Switches both preview slot backgrounds between the pro and default drawables.
         */
        void configColors(boolean isPro) {
            for (final ImageView giftPreview : giftPreviews) {
                int res = isPro ? R.drawable.bg_post_gift_preview_pro
                        : R.drawable.bg_post_gift_preview;
                giftPreview.setBackgroundResource(res);
            }
        }
    }

    /**
     * Default post row; as a scrollable holder it exposes one scroll key, "images", and reports
     * the bound post's slug as its key.
     */
    public static final class DefaultPostHolder extends AbstractPostHolder implements IHorizontalScrollableHolder {
        final ViewGroup externalLinksLayout;
        final HashTagsTextView contentText;
        final PostImagesView images;
        final AutoPlayVideoView video;
        final Object picassoTag;
        final ScrollingStateSaver scrollingStateSaver;

        @Nullable
        String postSlug;

        DefaultPostHolder(@NonNull View itemView, ScrollingStateSaver scrollingStateSaver, Object picassoTag) {
            super(itemView);
            this.scrollingStateSaver = scrollingStateSaver;
            this.picassoTag = picassoTag;
            contentText = itemView.findViewById(R.id.contentText);
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
            contentText.setOnLongClickListener(new CopyTextOnLongClickListener());
            externalLinksLayout = itemView.findViewById(R.id.externalLinksLayout);
            images = itemView.findViewById(R.id.images);
            video = itemView.findViewById(R.id.video);
        }

        /**
         * 24sp medium for large text, 14sp regular otherwise; set on every bind because holders
         * are reused.
         */
        void setContentTextStyle(boolean largeText) {
            contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    largeText ? 24 : 14
            );
            contentText.setTypeface(Typeface.create(largeText ? "sans-serif-medium" : "sans-serif",
                    Typeface.NORMAL
            ));
        }

        /**
         * Tells the saver a new post is coming only when the slug changes, so binding the same
         * post again keeps the current scroll. afterHolderBinding is posted to the image view's
         * queue so it runs after this bind returns and the new images are set.
         */
        void bindImages(Context context, List<ImageVM> images, String postSlug, PostImagesView.ActionListener actionListener) {
            if (!postSlug.equals(this.postSlug)) {
                scrollingStateSaver.beforeHolderBinding(this);
            }

            this.postSlug = postSlug;

            this.images.bindImages(context, images, actionListener, picassoTag);
            this.images.post(() -> scrollingStateSaver.afterHolderBinding(this));
        }

        /**
         * The only scroll key this holder handles; getScrollState and applyScrollState both react
         * to it.
         */
        @Override
        public String[] getScrollsKeys() {
            return new String[]{"images"};
        }

        @Nullable
        @Override
        public String getBindedKey() {
            return postSlug;
        }

        /**
         * Clears the slug so the next bindImages treats whatever post it gets as new and calls
         * beforeHolderBinding.
         */
        @Override
        public void resetBinding() {
            postSlug = null;
        }

        @Nullable
        @Override
        public Parcelable getScrollState(String key) {
            if ("images".equals(key)) {
                return images.getScrollState();
            }

            throw new IllegalStateException("Invalid key: " + key);
        }

        @Override
        public void applyScrollState(String key, Parcelable state) {
            if ("images".equals(key)) {
                images.applyScrollState(state);
            }
        }
    }

    /**
     * Gift-share row wrapping the gift layout in a GiftHolder.
     */
    static final class GiftShareHolder extends AbstractPostHolder {
        final GiftHolder giftHolder;

        GiftShareHolder(View itemView) {
            super(itemView);

            giftHolder = new GiftHolder(itemView.findViewById(R.id.giftLayout));
        }
    }

    /**
     * Stream row views: post text, thumbnail, blackout overlay, live badge, viewer count and ended
     * label.
     */
    static final class StreamPostHolder extends AbstractPostHolder {
        final TextView streamInfo;
        final ImageView image;
        final View blackout;
        final View live;
        final TextView viewers;
        final View ended;

        StreamPostHolder(View itemView) {
            super(itemView);

            streamInfo = itemView.findViewById(R.id.streamInfo);
            image = itemView.findViewById(R.id.image);
            blackout = itemView.findViewById(R.id.blackout);
            live = itemView.findViewById(R.id.live);
            viewers = itemView.findViewById(R.id.viewers);
            ended = itemView.findViewById(R.id.ended);
        }
    }

    /**
     * Row for the create-post and create-clip buttons, built from a view binding.
     */
    static final class CreatePostHolder extends RecyclerView.ViewHolder {
        final ItemProfileSimpleButtonBinding binding;

        CreatePostHolder(@NonNull ItemProfileSimpleButtonBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static final class PostTopHolder {
        final AvaView avatar;
        final TextView title;
        final TextView subtitle;
        final View buttonMore;
        final ImageView buttonSubscribe;

        PostTopHolder(View rootView) {
            avatar = rootView.findViewById(R.id.avatar);
            // The online indicator on post avatars is turned off once at construction.
            avatar.setOnline(false);
            title = rootView.findViewById(R.id.title);
            subtitle = rootView.findViewById(R.id.subtitle);
            buttonSubscribe = rootView.findViewById(R.id.buttonSubscribe);
            buttonMore = rootView.findViewById(R.id.buttonMore);
        }

        /**
         * Shows the subscribe button disabled with the just-subscribed icon so it can't be tapped
         * again.
         */
        void displayJustSubscribed() {
            buttonSubscribe.setVisibility(View.VISIBLE);
            buttonSubscribe.setEnabled(false);
            buttonSubscribe.setImageResource(R.drawable.ic_newfeed_just_subscribed);
        }
    }

    /**
     * Reports the end of a double-tap heart animation for the given post.
     */
    private interface PostLikeListener {
        void onHeartAnimationEnded(PostVM post);
    }

    public interface ProBannerActionLister {
        void onProBannerClick();
    }

    /**
     * Holds the text to display and whether it was cut. A 401-character text is cut to 400
     * characters plus "... " and the label; null or shorter text is kept as is with trimmed false.
     */
    private static final class PreparedContentText {
        final boolean trimmed;
        final String displayedContent;
        final String showMoreText;

        private PreparedContentText(@NonNull Context context, @Nullable String rawContent) {
            showMoreText = context.getString(R.string.button_show_more);

            if (rawContent != null && rawContent.length() > MAX_DISPLAYED_CONTENT_TEXT) {
                trimmed = true;
                this.displayedContent = rawContent.substring(0, MAX_DISPLAYED_CONTENT_TEXT)
                        .concat("... ").concat(showMoreText);
            } else {
                trimmed = false;
                this.displayedContent = rawContent;
            }
        }
    }

    /**
     * No-argument callback used by the create-post and create-clip buttons.
     */
    public interface SimpleCallback {
        void onAction();
    }
}
