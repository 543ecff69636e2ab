/*
 * Backs a clip feed in which each list entry is either a clip, bound into an ItemClipBinding page,
 * or an OverItem, shown as a plain inflated layout with nothing bound. Clip pages are filled in
 * full by bindClip, or in part when a notify method posts a like, comment or owner-relation
 * payload; the payload overload of onBindViewHolder routes each payload to one bind helper.
 * Holders are tracked weakly by clip slug, so ClipsPlayers can toggle every visible play icon
 * through the NowPlayingListener callback without a rebind. User taps are forwarded to
 * ActionListener and LikeListener.
 */
package com.evnonia.plink.screens.clips.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.PostVM;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.databinding.ItemClipBinding;
import com.evnonia.plink.databinding.ItemClipOverBinding;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.ListDiffUtilCallback;
import com.evnonia.plink.utils.NameTextBuilder;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.wigets.AdvancedClickListener;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class ClipsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ClipsPlayers.NowPlayingListener {
    static final int VTYPE_CLIP = 1;
    static final int VTYPE_OVER = 2;
    /**
     * Payload markers passed to notifyItemChanged. onBindViewHolder finds them with List.remove,
     * which matches by equals, so each marker has to stay a distinct string.
     */
    private final static Object LIKE_PAYLOAD = "like_payload";
    private final static Object COMMENTS_PAYLOAD = "comments_payload";
    private final static Object OWNER_RELATION_PAYLOAD = "owner_relation_payload";
    final ClipsPlayers players;
    List<Item> items;
    final ActionListener actionListener;
    /**
     * Maps the slug of the last clip bound to each holder to weak references of those holders.
     * cacheHolder keeps each holder under one slug only and prunes cleared references, while
     * emptied sets stay in the map.
     */
    private final Map<String, Set<Reference<ClipHolder>>> holdersMap = new HashMap<>();
    /**
     * Slug reported by the last onNowPlayingClipChanged. bindNowPlaying compares against it, so
     * holders bound later still get the right play icon.
     */
    private String nowPlayingSlug;
    private LikeListener likeListener;

    public ClipsAdapter(List<Item> items, ClipsPlayers players, ActionListener actionListener) {
        this.items = items;
        this.players = players;
        this.actionListener = actionListener;
    }

    /**
     * Linear scan that returns the first ClipItem whose clip slug equals the argument, or -1 when
     * none matches. Every clip's slug must be non-null, since equals is called on it.
     */
    private int findClipIndex(String slug) {
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            if (item instanceof ClipItem && ((ClipItem) item).clip.getSlug().equals(slug)) {
                return i;
            }
        }
        return -1;
    }

    public void notifyClipLikesChanged(String slug) {
        notifyClipChangedWithPayaload(slug, LIKE_PAYLOAD);
    }

    /**
     * Full rebind with no payload, so bindClip runs again for that position. An unknown slug is
     * ignored.
     */
    public void notifyClipChanged(String slug) {
        int index = findClipIndex(slug);
        if (index != -1) {
            notifyItemChanged(index);
        }
    }

    /**
     * Меняем картинку на кнопке паузы/плей
     */
    @Override
    public void onNowPlayingClipChanged(PostVM post) {
        // Records the new slug first, because bindNowPlaying reads it, then updates the play icon
        // of every holder still referenced. Holders whose references were cleared are skipped here
        // and removed only by cacheHolder.
        nowPlayingSlug = (post != null) ? post.getSlug() : null;
        for (Map.Entry<String, Set<Reference<ClipHolder>>> entry : holdersMap.entrySet()) {
            String slug = entry.getKey();
            for (Reference<ClipHolder> reference : entry.getValue()) {
                ClipHolder holder = reference.get();
                if (holder != null) {
                    bindNowPlaying(holder, slug);
                }
            }
        }
    }

    public void notifyClipCommentsChanged(String slug) {
        notifyClipChangedWithPayaload(slug, COMMENTS_PAYLOAD);
    }

    /**
     * True for any non-empty list, so a list holding only an OverItem also counts.
     */
    public boolean hasClips() {
        return items.size() > 0;
    }

    /**
     * Partial rebind through the payload overload of onBindViewHolder. RecyclerView may merge
     * several payloads for one position before binding.
     */
    private void notifyClipChangedWithPayaload(String slug, Object payload) {
        int index = findClipIndex(slug);
        if (index != -1) {
            notifyItemChanged(index, payload);
        }
    }

    public void notifyClipOwnerRelationChanged(String slug) {
        notifyClipChangedWithPayaload(slug, OWNER_RELATION_PAYLOAD);
    }

    /**
     * Inserts into the same list object the adapter reads, so index must lie between 0 and the
     * current size. Any other code keeping this list object sees the new clip too.
     */
    public void addClipToIndex(int index, PostVM clip) {
        items.add(index, new ClipItem(clip));
        notifyItemInserted(index);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    public void setItems(List<Item> items) {
        // The new list is installed before the diff is dispatched, so the rebinds that the
        // dispatch triggers read the new items.
        List<Item> oldItems = this.items;
        this.items = items;

        ListDiffUtilCallback<Item> callback = new ListDiffUtilCallback<Item>(oldItems, items) {
            @Override
            public boolean areItemsTheSame(Item oldItem, Item newItem) {
                // Clip entries match when their PostVM objects are equal. Plain Item equality
                // compares only viewType, so any two OverItem entries match each other.
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(Item oldItem, Item newItem) {
                // Every matched pair counts as unchanged, so the diff dispatches only insertions
                // and removals. Changed clip content has to be pushed through the notify methods.
                return true;
            }
        };

        // Move detection is off, so a clip that changes position is dispatched as a removal plus
        // an insertion.
        DiffUtil.calculateDiff(callback, false).dispatchUpdatesTo(this);
    }

    public void setLikeListener(LikeListener likeListener) {
        this.likeListener = likeListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VTYPE_CLIP:
                // The holder keeps the LikeListener in place at creation time and uses it for its
                // double-tap like. The like button instead reads the adapter field at click time.
                return new ClipHolder(ItemClipBinding.inflate(inflater, parent, false), likeListener);
            case VTYPE_OVER:
                return new OverHolder(ItemClipOverBinding.inflate(inflater, parent, false).getRoot());
            default:
                // Only the two view types carried by Item are expected; any other value fails at
                // once.
                throw new IllegalStateException();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        Item item = items.get(position);
        // Partial binding applies only to a clip holder with payloads. An empty payload list, or
        // any other holder, goes to the default path, which performs a full bind.
        if (holder instanceof ClipHolder && item instanceof ClipItem && !payloads.isEmpty()) {
            ClipHolder clipHolder = (ClipHolder) holder;
            PostVM clip = ((ClipItem) item).clip;
            // Works on a copy, so the list RecyclerView passed in is left intact. Each remove
            // takes out one occurrence of a marker only.
            List<Object> payloadTail = new ArrayList<>(payloads);
            if (payloadTail.remove(LIKE_PAYLOAD)) {
                bindLikes(clipHolder, clip);
            }
            if (payloadTail.remove(COMMENTS_PAYLOAD)) {
                bindComments(clipHolder, clip);
            }
            if (payloadTail.remove(OWNER_RELATION_PAYLOAD)) {
                bindButtonSubscribe(clipHolder, clip);
            }
            // Anything left over, whether an unknown payload or a repeated marker, forces a full
            // bind. For example, payloads [like, like] run bindLikes and then the full bind.
            if (payloadTail.size() > 0) {
                super.onBindViewHolder(clipHolder, position, payloads);
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * Registers the holder under one slug only. The loop first drops every cleared reference and
     * every reference to this holder from all slugs, because Reference does not override equals
     * and the HashSet would otherwise collect duplicates.
     */
    private void cacheHolder(ClipHolder holder, String slug) {
        // удалим все старины
        for (Map.Entry<String, Set<Reference<ClipHolder>>> entry : holdersMap.entrySet()) {
            Iterator<Reference<ClipHolder>> iterator = entry.getValue().iterator();
            while (iterator.hasNext()) {
                ClipHolder h = iterator.next().get();
                if (h != null && h != holder) {
                    continue;
                }
                iterator.remove();
            }
        }
        // A slug seen for the first time gets a new set.
        Set<Reference<ClipHolder>> set = holdersMap.get(slug);
        if (set == null) {
            set = new HashSet<>();
            holdersMap.put(slug, set);
        }
        set.add(new WeakReference<>(holder));
    }

    private void bindNowPlaying(ClipHolder holder, String slug) {
        // The play icon is hidden on the clip that is playing and shown on all the others.
        boolean isNowPlaying = Objects.equals(nowPlayingSlug, slug);
        holder.binding.play.setVisibility(isNowPlaying ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Item item = items.get(position);
        switch (item.viewType) {
            case VTYPE_CLIP:
                bindClip((ClipItem) item, (ClipHolder) holder);
                break;
            case VTYPE_OVER:
                // The OverItem layout needs no binding.
                break;
        }

    }

    /**
     * Rebinds every view of a possibly recycled page, so each optional element has a branch that
     * resets it. The method also gives ClipsPlayers.setupDisplay the texture view and this holder
     * as the display and size setter for the clip's slug, and sets the play icon from
     * nowPlayingSlug.
     */
    private void bindClip(ClipItem item, ClipHolder holder) {
        Context context = holder.itemView.getContext();

        PostVM clip = item.clip;
        SimpleUser owner = clip.getOwner();

        // Registered first, so the holder leaves its previous slug's entry at once.
        cacheHolder(holder, clip.getSlug());

        // Ava
        ViewUtils.displayAvatar(holder.binding.avatar, owner.getName(), owner.getAvatar(), owner.getFrame(), null);

        // User
        holder.binding.userName.setText(new NameTextBuilder()
                .tagRelativeSize(0.8f)
                .separateTag(true)
                .tagColor(ContextCompat.getColor(context, R.color.plink_text_light))
                .build(context, owner));

        // Game
        SimpleGameVM game = clip.getPrimaryGame();
        // Without a primary game the block is hidden, and the loader's cancel is called on the
        // reused logo view.
        if (game != null) {
            holder.binding.gameLayout.setVisibility(View.VISIBLE);
            ImageLoader.get().load(game.getLogo())
                    .placeholder(ContextCompat.getDrawable(context, R.drawable.icon_default_avatar))
                    .round(true)
                    .resize(100, 100)
                    .into(holder.binding.gameLogo);
            holder.binding.gameName.setText(game.getName());
        } else {
            holder.binding.gameLayout.setVisibility(View.GONE);
            ImageLoader.get().cancel(holder.binding.gameLogo);
        }

        // Content
        if (clip.getContent() != null && clip.getContent().trim().length() > 0) {
            // Content made only of whitespace counts as empty and hides the text view.
            holder.binding.contentText.setVisibility(View.VISIBLE);
            holder.binding.contentText.setText(clip.getContent());
        } else {
            holder.binding.contentText.setVisibility(View.GONE);
        }

        // Likes
        holder.binding.like.setOnClickListener(v -> likeListener.onLikeClick(clip));
        // The like button's handler reads the likeListener field when clicked, so a later
        // setLikeListener also reaches pages already bound.
        bindLikes(holder, clip);

        // Comments
        bindComments(holder, clip);

        //  Subscribe
        bindButtonSubscribe(holder, clip);

        // Background
        String thumbnail = clip.getVideo().getThumbnail();
        // A null or empty thumbnail clears the image and shows a flat dark background color
        // instead of the blurred picture.
        if (thumbnail != null && thumbnail.length() > 0) {
            ImageLoader.get().load(thumbnail).blur(32).into(holder.binding.backgroundImage);
        } else {
            ImageLoader.get().cancel(holder.binding.backgroundImage);
            holder.binding.backgroundImage.setImageDrawable(null);
            holder.binding.backgroundImage.setBackgroundColor(ContextCompat.getColor(context, R.color.plink_background_dark));
        }

        // Video
        players.setupDisplay(clip.getSlug(), holder.binding.textureView, holder);

        // Listeners
        holder.binding.userName.setOnClickListener((v) -> {
            actionListener.onClipOwnerClick(clip);
        });
        holder.binding.avatar.setOnClickListener((v) -> {
            actionListener.onClipOwnerClick(clip);
        });
        holder.binding.comments.setOnClickListener((v) -> {
            actionListener.onCommentsClick(clip);
        });
        holder.binding.share.setOnClickListener((v) -> {
            // The share event is logged before the listener runs.
            AmplitudeEvents.logClipShared(clip);
            actionListener.onClipShareClick(clip);
        });
        // A double tap on the video runs the big heart like animation; a single tap toggles play
        // and pause through the listener.
        holder.binding.textureView.setOnClickListener(new AdvancedClickListener() {
            @Override
            protected void onClick(View v, boolean isDouble) {
                if (isDouble) {
                    holder.startBigHeartAnimation(clip);
                } else {
                    actionListener.onClipPlayPauseClick(clip);
                }
            }
        });

        // Play/Pause
        bindNowPlaying(holder, clip.getSlug());

        // Subscribe
        holder.binding.buttonSubscribe.setOnClickListener((v) -> {
            // Hides the button at once and sets the clip's just-subscribed flag, so
            // bindButtonSubscribe keeps the button hidden on later full or owner-relation rebinds.
            v.setVisibility(View.GONE);
            clip.setJustSubscribed(true);
            actionListener.onClipOwnerSubscribeClick(clip);
        });

        // Delete clips!
        holder.binding.delete.setVisibility(clip.isMine() ? View.VISIBLE : View.GONE);
        // The delete button is shown only when clip.isMine() is true.
        holder.binding.delete.setOnClickListener((v) -> {
            actionListener.onClipDeleteClick(clip);
        });

        // bindComments sets only the count text. Visibility depends solely on the
        // comments-disabled flag.
        holder.binding.comments.setVisibility(clip.isCommentsDisabled() ? View.GONE : View.VISIBLE);
    }

    /**
     * Visible only when isCanSubscribe is true and both isJustSubscribed and isMine are false.
     */
    private void bindButtonSubscribe(ClipHolder holder, PostVM clip) {
        holder.binding.buttonSubscribe.setVisibility(clip.isCanSubscribe() && !clip.isJustSubscribed() && !clip.isMine()
                ? View.VISIBLE : View.GONE);
    }

    private void bindComments(ClipHolder holder, PostVM clip) {
        Context context = holder.itemView.getContext();
        holder.binding.comments.setText(UiUtil.formatCount(context, clip.getCommentsCount()).getFormatted());
    }

    /**
     * Used by both full and like-payload binds. The heart icon follows isYourLike, and the count
     * text comes from UiUtil.formatCount.
     */
    private void bindLikes(ClipHolder holder, PostVM clip) {
        Context context = holder.itemView.getContext();
        holder.binding.like.setImageResource(clip.isYourLike() ? R.drawable.ic_heart_red_44dp : R.drawable.ic_heart_white_44dp);
        holder.binding.likes.setText(UiUtil.formatCount(context, clip.getLikes()).getFormatted());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ActionListener {
        void onClipDeleteClick(PostVM clip);

        void onClipOwnerClick(PostVM clip);

        void onClipShareClick(PostVM clip);

        void onCommentsClick(PostVM clip);

        void onClipPlayPauseClick(PostVM clip);

        void onClipOwnerSubscribeClick(PostVM clip);
    }

    public interface LikeListener {
        /**
         * @param clip Клипс, который лайкают
         */
        void onLikeClick(PostVM clip);
    }

    private static final class OverHolder extends RecyclerView.ViewHolder {
        public OverHolder(View view) {
            super(view);
        }
    }

    /**
     * Base list entry. viewType selects the holder in onCreateViewHolder and is part of the diff
     * identity in setItems.
     */
    public static class Item {
        final int viewType;

        public Item(int viewType) {
            this.viewType = viewType;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Item item = (Item) o;
            return viewType == item.viewType;
        }

        @Override
        public int hashCode() {
            return Objects.hash(viewType);
        }
    }

    /**
     * Equality and hash combine viewType with the PostVM, so two entries wrapping equal clips are
     * the same item to DiffUtil.
     */
    public static final class ClipItem extends Item {
        final PostVM clip;

        public ClipItem(PostVM clip) {
            super(VTYPE_CLIP);
            this.clip = clip;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            if (!super.equals(o)) return false;
            ClipItem clipItem = (ClipItem) o;
            return clip.equals(clipItem.clip);
        }

        @Override
        public int hashCode() {
            return Objects.hash(super.hashCode(), clip);
        }
    }

    public static final class OverItem extends Item {
        public OverItem() {
            super(VTYPE_OVER);
        }
    }

    /**
     * Result of adaptClipRatioToView: a ConstraintLayout dimension-ratio string plus the texture
     * view's layout width and height.
     */
    private static final class ClipRatioSettings {
        final String ratio;
        final int layoutWidth;
        final int layoutHeight;

        /**
         * Note the argument order: height comes before width.
         */
        ClipRatioSettings(String ratio, int layoutHeight, int layoutWidth) {
            this.ratio = ratio;
            this.layoutWidth = layoutWidth;
            this.layoutHeight = layoutHeight;
        }
    }

    /**
     * Also serves as the VideoSizeSetter that ClipsPlayers passes to the clip's player, so the
     * player can call setSize.
     */
    static final class ClipHolder extends RecyclerView.ViewHolder implements VideoSizeSetter {
        /**
         * Static counter, so ids keep increasing across every adapter instance and are never
         * reset.
         */
        static int idGen = 0;

        final ItemClipBinding binding;
        final LikeListener likeListener;
        final int id;


        ClipHolder(ItemClipBinding binding, LikeListener likeListener) {
            super(binding.getRoot());
            this.binding = binding;
            this.likeListener = likeListener;
            this.id = idGen++;
        }

        /**
         * Does nothing when the clip is already liked or a big heart is still visible, so repeated
         * taps cannot report several likes. The small icon turns red at once, but the like reaches
         * the listener only when the animation ends.
         */
        void startBigHeartAnimation(PostVM clip) {
            if (clip.isYourLike() || binding.bigLike.getVisibility() == View.VISIBLE) {
                return;
            }
            binding.like.setImageResource(R.drawable.ic_heart_red_44dp);
            binding.bigLike.setVisibility(View.VISIBLE);
            // The end callback holds the holder weakly. If the holder has been collected by then,
            // the big heart is not hidden and no like is reported.
            Reference<ClipHolder> holderReference = new WeakReference<>(this);
            AnimatorSet bigHeartAnimator = new AnimatorSet();
            bigHeartAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ClipHolder holder = holderReference.get();
                    if (holder != null) {
                        holder.binding.bigLike.setVisibility(View.INVISIBLE);
                        holder.likeListener.onLikeClick(clip);
                    }
                }
            });

            bigHeartAnimator.play(
                    ViewUtils.createScaleAnimator(binding.bigLike, 1f, 1.6f, 1f, 1.2f, 1f)
            );
            bigHeartAnimator.start();
        }

        @Override
        public void setSize(int width, int height) {
            // Layout params are written directly. Then a clone of the current constraints gets the
            // new ratio for the texture view and is applied back, leaving the other constraints as
            // they were.
            ClipRatioSettings settings = adaptClipRatioToView(binding.getRoot(), width, height);
            binding.textureView.getLayoutParams().height = settings.layoutHeight;
            binding.textureView.getLayoutParams().width = settings.layoutWidth;
            ConstraintSet set = new ConstraintSet();
            set.clone(binding.constraintLayout);
            set.setDimensionRatio(R.id.textureView, settings.ratio);
            set.applyTo(binding.constraintLayout);
        }


        /**
         * Only when the page is laid out and the video is slightly wider than the page (ratio gap
         * under 0.1) is the ratio flipped, giving height WRAP_CONTENT and width 0. Otherwise
         * height is 0 and width is WRAP_CONTENT. Example on a 1080x1920 page (0.5625): a 600x1000
         * video (0.6) gives "H,1000:600", while a 720x1280 video (0.5625, not wider) gives
         * "H,720:1280".
         */
        ClipRatioSettings adaptClipRatioToView(View view, int width, int height) {
            // An unmeasured page, with width or height 0, skips the comparison and gets the
            // default.
            if (view.getWidth() != 0 && view.getHeight() != 0) {
                float viewRatio = (float) view.getWidth() / (float) view.getHeight();
                float videoRatio = (float) width / (float) height;
                if (viewRatio < videoRatio && Math.abs(videoRatio - viewRatio) < 0.1f) {
                    // Important! Set height=WRAP_CONTENT and width=MATCH_CONSTRAINTS (0dp)
                    return new ClipRatioSettings("H," + height + ":" + width, ConstraintSet.WRAP_CONTENT, 0);
                }
            }
            return new ClipRatioSettings("H," + width + ":" + height, 0, ConstraintSet.WRAP_CONTENT);
        }
    }


}
