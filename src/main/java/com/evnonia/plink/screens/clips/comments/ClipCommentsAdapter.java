/*
 * Shows a list of comment rows and load-more rows in a RecyclerView, picking the holder from each
 * Item's negative viewType. A comment row gets an avatar, a styled name-and-date line, the text,
 * and optionally a gif, a sticker and a platform badge. It also gets a strip of reaction chips
 * whose views are kept and reused across binds. Taps are forwarded to the CommentActionListener;
 * the click lambdas call it without a null check, so it must be set before rows can be tapped.
 * Every gif bind shares one tag object, which destroy later hands to GifStorage for cancelling.
 * The items list is held by reference, and notifyItemRemoved deletes from it.
 */
package com.evnonia.plink.screens.clips.comments;

import android.content.Context;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.Reaction;
import com.evnonia.plink.content.Sticker;
import com.evnonia.plink.content.viewmodels.AccountInfo;
import com.evnonia.plink.content.viewmodels.Gif;
import com.evnonia.plink.content.viewmodels.SimpleCommentVM;
import com.evnonia.plink.databinding.ItemCommentsLoadMoreBinding;
import com.evnonia.plink.databinding.ItemFeedCommentBinding;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.screens.common.ScollingSaverRecyclerAdapter;
import com.evnonia.plink.screens.feed.ScrollingStateSaver;
import com.evnonia.plink.screens.gif.GifHolder;
import com.evnonia.plink.screens.gif.GifStorage;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.SpannableBuilder;
import com.evnonia.plink.utils.TimeUtil;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.wigets.HashTagsTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class ClipCommentsAdapter extends ScollingSaverRecyclerAdapter<RecyclerView.ViewHolder> {
    /**
     * View types are negative constants. getItemViewType returns Item.viewType as is, and
     * onCreateViewHolder2 throws for any value other than these two.
     */
    private static final int VTYPE_COMMENT = -1;
    private static final int VTYPE_LOAD_MORE = -2;

    /**
     * One tag for every GifHolder bind in this adapter, so destroy can cancel them all in one
     * call.
     */
    protected final Object giftag = new Object();

    private CommentActionListener commentActionListener;
    private HashTagsTextView.OnHashTagClickListener hashTagClickListener;
    /**
     * This is the caller's list, not a copy. notifyItemRemoved removes from it, so it must be
     * mutable.
     */
    private List<Item> items;

    public ClipCommentsAdapter(List<Item> items, ScrollingStateSaver scrollingStateSaver) {
        super(scrollingStateSaver);

        this.items = items;
    }

    public void setHashTagClickListener(HashTagsTextView.OnHashTagClickListener hashTagClickListener) {
        this.hashTagClickListener = hashTagClickListener;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Binds a null url when a comment row is recycled, so the holder drops its gif; load-more
        // rows have no gif.
        if(holder instanceof CommentHolder) {
            CommentHolder commentHolder = (CommentHolder) holder;
            commentHolder.gifHolder.bind(null, giftag);
        }
    }

    /**
     * Finds the comment by slug and refreshes its row; an unknown slug is ignored.
     */
    public void notifyCommentChanged(String commentSlug) {
        var index = findCommentIndex(commentSlug);
        if(index != -1) {
            notifyItemChanged(index);
        }
    }

    @Override
    public void destroy() {
        super.destroy();

        GifStorage.INSTANCE.cancelTag(giftag);
    }

    public void setItems(List<Item> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder2(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VTYPE_COMMENT:
                return new CommentHolder(ItemFeedCommentBinding.inflate(inflater, parent, false), hashTagClickListener);
            case VTYPE_LOAD_MORE:
                return new LoadMoreHolder(ItemCommentsLoadMoreBinding.inflate(inflater, parent, false));
        }

        throw new IllegalStateException();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, items.get(position));
    }

    /**
     * The casts rely on viewType matching the subclass: CommentItem and MoreLoadingItem each pass
     * their own type to the Item constructor.
     */
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, Item item) {
        switch (item.viewType) {
            case VTYPE_COMMENT:
                bindComment((CommentHolder)holder, (CommentItem) item);
                break;
            case VTYPE_LOAD_MORE:
                bindLoadMore((LoadMoreHolder) holder, (MoreLoadingItem) item);
                break;
        }
    }

    private void bindLoadMore(LoadMoreHolder holder, MoreLoadingItem item) {
        // The row disappears only when nothing more can be loaded and no load is running. The
        // spinner uses INVISIBLE so it still takes up its space.
        holder.binding.rootContainer.setVisibility(item.canLoadMore || item.loadingNow ? View.VISIBLE : View.GONE);
        holder.binding.progressBar.setVisibility(item.loadingNow ? View.VISIBLE : View.INVISIBLE);

        // Tapping load more calls the listener; the loading flags change only through the item's
        // setters and a later rebind.
        holder.binding.buttonLoadMore.setOnClickListener(v -> commentActionListener.onCommentsLoadMoreClick());
    }

    private void bindComment(final CommentHolder holder, CommentItem item) {
        final SimpleCommentVM comment = item.comment;

        final Context context = holder.itemView.getContext();

        final SimpleUser sender = comment.getSender();

        ViewUtils.displayAvatar(holder.binding.ivAvatar, sender.getName(), sender.getAvatar(), sender.getFrame(), null);

        holder.binding.tvOwnerName.setText(createUserNameWithDatetimeSpannable(
                context, sender.getSlug(), sender.getName(), sender.getRole(), comment.getCreated()
        ), TextView.BufferType.SPANNABLE);

        // Empty or missing content hides the text view so it leaves no gap.
        holder.binding.tvContent.setVisibility(OtherUtils.isEmpty(comment.getContent()) ? View.GONE : View.VISIBLE);
        holder.binding.tvContent.setText(comment.getContent());

        holder.binding.ivAvatar.setOnline(sender.isOnline());

        holder.binding.ivAvatar.setOnClickListener(v -> commentActionListener.onCommentAvatarClick(comment));

        // The same two handlers go on the row and on tvContent, so taps on the text trigger the
        // same actions as taps on the row.
        View.OnLongClickListener longClickListener = v -> {
            commentActionListener.onCommentLongClick(comment);
            return true;
        };
        View.OnClickListener clickListener = v -> commentActionListener.onCommentClick(comment);

        holder.itemView.setOnLongClickListener(longClickListener);
        holder.itemView.setOnClickListener(clickListener);
        holder.binding.tvContent.setOnLongClickListener(longClickListener);
        holder.binding.tvContent.setOnClickListener(clickListener);

        Gif gif = comment.getGif();
        if(gif != null) {
            holder.binding.gifImageView.setVisibility(View.VISIBLE);
            // The ratio is height over width; for example, a 320 by 240 gif gives 240/320 = 0.75.
            holder.binding.gifImageView.setAspectRatio(((float)gif.getHeight())/gif.getWidth());
            holder.gifHolder.bind(gif.getUrlGif(), giftag);
        }
        else {
            // Unbinds before hiding so a reused row lets go of the previous comment's gif.
            holder.gifHolder.bind(null, giftag);
            holder.binding.gifImageView.setVisibility(View.GONE);
        }

        Sticker sticker = comment.getSticker();
        if(sticker != null) {
            holder.binding.stickerImage.setVisibility(View.VISIBLE);
            ImageLoader.get().load(sticker.getImage()).into(holder.binding.stickerImage);
        }
        else {
            // Cancels any pending sticker load into this reused view before hiding it.
            ImageLoader.get().cancel(holder.binding.stickerImage);
            holder.binding.stickerImage.setVisibility(View.GONE);
        }

        AccountInfo account = comment.getAccount();
        // The badge shows only when the account exists and its platform id maps to a known
        // GameSystem.
        GameSystem platform = account == null ? null : GameSystem.getFromId(account.getPlatform());
        if(account != null && platform != null) {
            holder.binding.platformLayout.setVisibility(View.VISIBLE);

            // mutate() gives this view its own drawable state before tinting, so rows that share
            // the background drawable keep their own colour.
            holder.binding.platformLayout.getBackground().mutate().setTint(ContextCompat.getColor(context, platform.getColor()));

            // An icon id of 0 means the platform has no icon, so only the title shows.
            holder.binding.platformIcon.setVisibility(platform.getIcon32() != 0 ? View.VISIBLE : View.GONE);
            if(platform.getIcon32() != 0)
                holder.binding.platformIcon.setImageResource(platform.getIcon32());

            holder.binding.platformTitle.setText(account.getUsername());
        }
        else {
            holder.binding.platformLayout.setVisibility(View.GONE);
        }

        bindLikes(context, holder.binding.likesLayout, comment);
    }

    /**
     * Matches by Item.equals, so any MoreLoadingItem matches another by viewType alone; only the
     * first equal item's row is refreshed.
     */
    public void notifyItemChanged(Item model) {
        int idx = items.indexOf(model);
        if(idx != -1)
            notifyItemChanged(idx);
    }

    private int findCommentIndex(String commentSlug) {
        for (int i = 0; i < items.size(); i++) {
            var item = items.get(i);
            if(item instanceof CommentItem) {
                if(((CommentItem) item).comment.getSlug().equals(commentSlug))
                    return i;
            }
        }

        return -1;
    }

    /**
     * Removes from the list before notifying, so getItemCount already reflects the removal when
     * RecyclerView asks.
     */
    public void notifyItemRemoved(String commentSlug) {
        var idx = findCommentIndex(commentSlug);
        if(idx != -1) {
            items.remove(idx);
            notifyItemRemoved(idx);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Sets the text's link movement and hashtag listener once per holder rather than on every
     * bind.
     */
    private static final class CommentHolder extends RecyclerView.ViewHolder {
        final ItemFeedCommentBinding binding;

        final GifHolder gifHolder;

        CommentHolder(ItemFeedCommentBinding binding, HashTagsTextView.OnHashTagClickListener clickListener) {
            super(binding.getRoot());

            this.binding = binding;

            this.gifHolder = new GifHolder(binding.gifImageView);

            this.binding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            this.binding.tvContent.setOnHashTagClickListener(clickListener);
        }
    }

    private static final class LoadMoreHolder extends RecyclerView.ViewHolder {
        final ItemCommentsLoadMoreBinding binding;

        LoadMoreHolder(ItemCommentsLoadMoreBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class Item {
        final int viewType;

        public Item(int viewType) {
            this.viewType = viewType;
        }

        /**
         * Base equality is class plus viewType, so two MoreLoadingItems are always equal.
         * CommentItem also compares the comment.
         */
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

        /**
         * The base version treats any two items as having the same content; CommentItem narrows
         * this to the same instance.
         */
        boolean deepEquals(Item other) {
            return true;
        }
    }

    public static final class MoreLoadingItem extends Item {
        /**
         * Mutable flags. After calling a setter, the caller must notify the row, for example with
         * notifyItemChanged(Item), for bindLoadMore to show the change.
         */
        boolean canLoadMore, loadingNow;

        public MoreLoadingItem(boolean canLoadMore, boolean loadingNow) {
            super(VTYPE_LOAD_MORE);

            this.canLoadMore = canLoadMore;
            this.loadingNow = loadingNow;
        }

        public void setCanLoadMore(boolean canLoadMore) {
            this.canLoadMore = canLoadMore;
        }

        public void setLoadingNow(boolean loadingNow) {
            this.loadingNow = loadingNow;
        }
    }

    public static final class CommentItem extends Item {
        final SimpleCommentVM comment;

        public CommentItem(SimpleCommentVM comment) {
            super(VTYPE_COMMENT);
            this.comment = comment;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            if (!super.equals(o)) return false;
            CommentItem that = (CommentItem) o;
            return comment.equals(that.comment);
        }

        @Override
        public int hashCode() {
            return Objects.hash(super.hashCode(), comment);
        }

        @Override
        boolean deepEquals(Item other) {
            return this == other;
        }
    }

    public void setCommentActionListener(CommentActionListener commentActionListener) {
        this.commentActionListener = commentActionListener;
    }

    private void bindLikes(Context context, ViewGroup container, SimpleCommentVM comment) {
        // A null reaction list is treated as empty, which hides the whole strip.
        List<Reaction> likes = comment.getLikes() != null ? comment.getLikes() : new ArrayList<>(0);

        if(likes.isEmpty()) {
            container.setVisibility(View.GONE);
            return;
        }

        container.setVisibility(View.VISIBLE);

        // add reaction views if required; the last child is the add button
        final int required = likes.size() - (container.getChildCount() - 1);
        // For example, 3 reactions in a container holding only the add button gives 3 - 0 = 3 new
        // views. A container already holding 5 chips and the button gives -2, so nothing is
        // inflated and the extra chips are hidden further down.
        if(required > 0) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            for(int i = 0; i < required; i++) {
                View view = inflater.inflate(R.layout.item_comment_like, container, false);
                // Inserted at index 0 so the add button stays the last child.
                container.addView(view, 0);
            }
        }

        // Each reaction icon is read from a file named after the reaction's slug in the app's
        // private likes directory.
        final File dirLikes = new File(context.getFilesDir(), "likes");

        // set reaction views state
        for(int idx = 0; idx < container.getChildCount(); idx++) {
            final View view = container.getChildAt(idx);

            // The loop stops at the add button. This relies on the layout's existing children
            // ending with that button.
            if(idx == container.getChildCount() - 1) {
                // add button
                view.setOnClickListener(v -> commentActionListener.onLikeClick(comment));
                break;
            }

            // Chips map to reactions by position: child idx shows likes[idx], and any chips beyond
            // the list are hidden.
            if(idx < likes.size()) {
                final Reaction reaction = likes.get(idx);
                final int count = reaction.getCount();
                view.setBackgroundResource(reaction.isLiked() ? R.drawable.bg_comment_liked : R.drawable.bg_comment_like);

                File likeImg = new File(dirLikes, reaction.getSlug());
                PicassoInstance.get().load(likeImg).into(((ImageView)view.findViewById(R.id.icon)));
                ((TextView)view.findViewById(R.id.count)).setText(String.valueOf(count));

                // The lambda captures this reaction, so a later rebind replaces it with the
                // reaction then at that position.
                view.setOnClickListener(v -> commentActionListener.onExistingLikeClick(comment, reaction));
                view.setVisibility(View.VISIBLE);
            }
            else {
                // more views than reactions
                view.setOnClickListener(null);
                // Extra chips stay in the container, hidden, so a later comment with more
                // reactions can reuse them instead of inflating new ones.
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A name with exactly one '#' is drawn as a medium-weight part plus a smaller "#suffix". For
     * example, "Ann#1234" becomes "Ann" and "#1234" at 0.8 size. "Ann" and "a#b#c" are drawn whole
     * in medium weight.
     */
    private static Spannable createUserNameWithDatetimeSpannable(Context context, final String slug, final String name, final String role, final Date datetime) {
        final int roleIcon = UiUtil.getRoleIcon16dp(slug, role);

        final SpannableBuilder sb = new SpannableBuilder();

        final String[] splitName = name.split("#");
        if(splitName.length == 2)
            sb.append(splitName[0], new TypefaceSpan("sans-serif-medium")).append("#"+splitName[1], new RelativeSizeSpan(0.8f));
        else
            sb.append(name, new TypefaceSpan("sans-serif-medium"));
        if(roleIcon != 0)
            sb.append(" ").append("*", new ImageSpan(context, roleIcon, ImageSpan.ALIGN_BASELINE));

        // The date is added only when one is set, drawn smaller and in the calm text colour.
        if(datetime != null) {
            sb.append(" ").appendAll(TimeUtil.getAdvancedDateTime(context, datetime),
                    new RelativeSizeSpan(0.8f),
                    new ForegroundColorSpan(ContextCompat.getColor(context, R.color.plink_text_calm)));
        }

        return sb.create();
    }

    /**
     * Receives the taps from list rows, each with the comment that was bound when the listener was
     * attached to the view.
     */
    public interface CommentActionListener {
        void onCommentAvatarClick(SimpleCommentVM comment);
        void onLikeClick(SimpleCommentVM comment);
        void onExistingLikeClick(SimpleCommentVM comment, Reaction reaction);
        void onCommentLongClick(SimpleCommentVM viewModel);

        void onCommentsLoadMoreClick();
        void onCommentClick(SimpleCommentVM item);
    }
}
