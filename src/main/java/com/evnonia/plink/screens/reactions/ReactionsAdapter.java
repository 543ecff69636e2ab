/*
 * Renders notification rows and date header rows in a RecyclerView, followed by one load-more
 * footer. Each Item carries its own view type. onCreateViewHolder and onBindViewHolder switch on
 * that type to pick the holder and to cast the item. The footer is not in the data list:
 * getItemCount adds it, so it always sits at the last position. A notification row builds its
 * title from the notification's action, its users and a count of remaining users, and forwards
 * avatar and row taps to the ActionListener. setData replaces the whole list, while
 * setupLoadMoreFooter refreshes only the footer's progress state.
 */
package com.evnonia.plink.screens.reactions;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.NotificationAction;
import com.evnonia.plink.content.viewmodels.Notification;
import com.evnonia.plink.databinding.ItemNotificationBinding;
import com.evnonia.plink.databinding.ItemNotificationHeaderBinding;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.utils.NameTextBuilder;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.SpannableBuilder;
import com.evnonia.plink.utils.TimeUtil;
import com.evnonia.plink.utils.ViewUtils;

import java.util.List;
import java.util.Locale;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.evnonia.plink.utils.OtherUtils.nonEmpty;

public class ReactionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes stored in each Item and returned by getItemViewType. They must stay
     * distinct, since onCreateViewHolder and onBindViewHolder use them to choose the holder class
     * and the cast of the item.
     */
    static final int VTYPE_REACTION = 1;
    static final int VTYPE_LOAD_MORE = 2;
    static final int VTYPE_HEADER = 3;

    private final ActionListener actionListener;

    /**
     * Read only when the footer is bound. It changes through setupLoadMoreFooter, which rebinds
     * the last position so the progress bar follows it.
     */
    private boolean loadingMoreNow;
    /**
     * Holds only notification and header items. Because the footer is not stored here, any
     * position p below data.size() maps directly to data.get(p).
     */
    private List<ReactionsAdapter.Item> data;

    ReactionsAdapter(List<ReactionsAdapter.Item> data, ActionListener actionListener) {
        this.data = data;
        this.actionListener = actionListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VTYPE_REACTION:
                ItemNotificationBinding notificationBinding = ItemNotificationBinding.inflate(inflater, parent, false);
                return new NotificationHolder(notificationBinding);
            case VTYPE_LOAD_MORE:
                return new LoadHolder(inflater.inflate(R.layout.content_load_more, parent, false));
            case VTYPE_HEADER:
                ItemNotificationHeaderBinding headerBinding = ItemNotificationHeaderBinding.inflate(inflater, parent, false);
                return new HeaderHolder(headerBinding);
            default:
                // getItemViewType can only produce the three VTYPE codes, so any other value means
                // a programming error.
                throw new IllegalArgumentException();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The casts below hold because NotificationItem always carries VTYPE_REACTION and
        // HeaderItem always carries VTYPE_HEADER. The footer position never reads data, which has
        // no element there.
        switch (getItemViewType(position)) {
            case VTYPE_REACTION:
                bindReactionHolder((NotificationHolder) holder, ((NotificationItem) data.get(position)).notification);
                break;
            case VTYPE_LOAD_MORE:
                onBindLoadMoreHolder((LoadHolder) holder);
                break;
            case VTYPE_HEADER:
                bindHeaderHolder((HeaderHolder) holder, ((HeaderItem) data.get(position)).title);
                break;
        }
    }

    private void bindHeaderHolder(HeaderHolder holder, String headerText) {
        holder.binding.title.setText(headerText);
    }

    public void setupLoadMoreFooter(boolean loadingMoreNow) {
        this.loadingMoreNow = loadingMoreNow;
        // The footer is at position data.size(), so only that row is rebound; with an empty list
        // it is position 0.
        notifyItemChanged(getItemCount() - 1);
    }

    private void onBindLoadMoreHolder(LoadHolder holder) {
        holder.progressBar.setVisibility(loadingMoreNow ? VISIBLE : GONE);
    }

    // The last position is always the load-more footer.
    @Override
    public int getItemViewType(int position) {
        // With 3 stored items the count is 4, so positions 0 to 2 return their stored type and
        // position 3 returns VTYPE_LOAD_MORE.
        return position == getItemCount() - 1 ? VTYPE_LOAD_MORE : data.get(position).viewType;
    }

    /**
     * Squad add, squad invite and unsupported notifications are shown with the squad's title and
     * icon instead of a user. Every other action gets a user avatar and a name in the title.
     */
    private static boolean isUserRequired(Notification notification) {
        switch (notification.getAction()) {
            case SQUAD_ADD:
            case SQUAD_INV:
            case UNSUPPORTED:
                return false;
            default:
                return true;
        }
    }

    private void bindReactionHolder(NotificationHolder holder, Notification notification) {
        Context context = holder.itemView.getContext();
        NotificationAction action = notification.getAction();
        // One builder is reused for every user in the row, so all names share the same bold, 1.2x
        // style with a light-coloured tag.
        NameTextBuilder nameTextBuilder = new NameTextBuilder()
                .boldName(true)
                .tagColor(ContextCompat.getColor(context, R.color.plink_text_light))
                .nameRelativeSize(1.2f)
                .separateTag(false)
                .withTag(true);
        SpannableBuilder nameBuilder = new SpannableBuilder();
        // Names are joined with a comma, so two users give "A, B" with each name styled
        // separately.
        for (SimpleUser user : notification.requireUsers()) {
            if (nameBuilder.lenght() > 0)
                nameBuilder.append(", ");
            nameBuilder.append(nameTextBuilder.create(context, user.getSlug(), user.getName(), user.getRole()));
        }
        // When a user-based notification has no users, a fixed slug and name are rendered so the
        // title text still has a name to fill in.
        if (nameBuilder.isEmpty() && isUserRequired(notification)) {
            nameBuilder.append(nameTextBuilder.create(context, "8b7acd45-eb23-4947-a793-b59ecc15a534", "deleted#404", null));
        }
        // Counts users beyond those listed: with getTotalUsers() at 5 and two listed users,
        // restCount is 3 and the counter shows "+3". At 0 or below the counter is hidden, but its
        // text is still set.
        int restCount = notification.getTotalUsers() - notification.requireUsers().size();
        holder.binding.counter.setVisibility(restCount > 0 ? VISIBLE : GONE);
        holder.binding.counter.setText(String.format(Locale.getDefault(), "+%d", restCount));
        if (isUserRequired(notification)) {
            SimpleUser user = notification.getUser();
            if (user != null) {
                ViewUtils.displayAvatar(holder.binding.avatar, user.getName(), user.getAvatar(), user.getFrame(), null);
                holder.binding.avatar.setOnClickListener(v -> actionListener.onUserClick(user));
            } else {
                ViewUtils.displayAvatar(holder.binding.avatar, null, null, null, null, R.drawable.ic_deleted_user);
                // Clearing the listener alone would leave the view clickable, because Android's
                // setOnClickListener marks a view clickable even for a null listener. The holder
                // may be reused from a row that had a listener, so setClickable(false) must
                // follow.
                holder.binding.avatar.setOnClickListener(null);
                holder.binding.avatar.setClickable(false);
            }
        } else {
            ViewUtils.displayAvatar(holder.binding.avatar, notification.getSquadTitle(), notification.getSquadIcon(), null, null);
            holder.binding.avatar.setOnClickListener(null);
            holder.binding.avatar.setClickable(false);
        }
        holder.binding.dateTime.setText(TimeUtil.getAdvancedDateTime(context, notification.getCreated()));
        holder.binding.contentText.setText(notification.getContentText());
        holder.binding.contentText.setVisibility(nonEmpty(notification.getContentText()) ? VISIBLE : GONE);
        holder.binding.image.setVisibility(nonEmpty(notification.getContentImage()) ? VISIBLE : GONE);

        // Unviewed notifications get a different background and the unseen marker. Both are set on
        // every bind because holders are recycled.
        holder.binding.getRoot().setBackgroundResource(notification.isViewed() ? R.drawable.bg_ripple_blue : R.drawable.bg_ripple_unseen);
        holder.binding.unseen.setVisibility(notification.isViewed() ? GONE : VISIBLE);

        if (nonEmpty(notification.getContentImage())) {
            ImageLoader.get()
                    .load(notification.getContentImage())
                    .roundCorners(ViewUtils.dpToPx(context, 4.0f))
                    .resize(200, 200)
                    .centerCrop()
                    .into(holder.binding.image);
        } else {
            // Cancels any load still pending on this recycled image view, so an image requested
            // for an earlier notification is not shown in this row.
            ImageLoader.get().cancel(holder.binding.image);
        }
        // Each action sets the title itself. Likes and new followers also hide the content text,
        // which overrides the visibility set above.
        switch (action) {
            case POST_LIKED:
                SpannableBuilder title = new SpannableBuilder();
                // With extra users, the plural string receives the joined names and restCount, and
                // restCount as the quantity picks the plural form. A clip slug switches the
                // wording from post to clip.
                if (restCount > 0) {
                    int pluralId = R.plurals.reaction_users_and_x_other_liked_post;
                    if (notification.getClipSlug() != null)
                        pluralId = R.plurals.reaction_users_and_x_other_liked_clip;
                    title.append(context.getResources().getQuantityString(pluralId,
                            restCount,
                            nameBuilder.toString(),
                            restCount), nameBuilder);
                    title.create();
                } else {
                    int textRes = R.string.reaction_like_post_content_text;
                    if (notification.getClipSlug() != null)
                        textRes = R.string.reaction_like_clip_content_text;
                    title.append(context.getString(textRes, nameBuilder.toString()), nameBuilder);
                    title.create();
                }
                if (OtherUtils.nonEmpty(notification.getRelatedContentText())) {
                    title.append(':').append(' ').append(notification.getRelatedContentText());
                }
                holder.binding.title.setText(title.create());
                holder.binding.contentText.setVisibility(GONE);
                break;
            case POST_REPOST:
                title = new SpannableBuilder();
                title.append(context.getString(R.string.reaction_user_reposted_your_post_content_text, nameBuilder.toString()), nameBuilder);
                if (OtherUtils.nonEmpty(notification.getRelatedContentText())) {
                    title.append(':').append(' ').append(notification.getRelatedContentText());
                }
                holder.binding.title.setText(title.create());
                break;
            case NEW_FOLLOWERS:
                if (restCount > 0) {
                    holder.binding.title.setText(new SpannableBuilder()
                            .append(context.getResources().getQuantityString(R.plurals.reaction_users_and_x_other_started_following,
                                    restCount,
                                    nameBuilder.toString(),
                                    restCount), nameBuilder).create());
                } else {
                    holder.binding.title.setText(new SpannableBuilder()
                            .append(context.getString(R.string.reaction_user_follow_content_text, nameBuilder.toString()), nameBuilder)
                            .create());
                }
                holder.binding.contentText.setVisibility(GONE);
                break;
            case SQUAD_ADD:
            case SQUAD_INV:
                // Squad notifications show no user names. The squad title is appended in bold at
                // 1.2x size, the same scale used for names in the other cases.
                holder.binding.title.setText(new SpannableBuilder()
                        .append(context.getString(R.string.reaction_invite_squad_content_text))
                        .append(':')
                        .append(' ')
                        .appendAll(notification.getSquadTitle(),
                                new StyleSpan(Typeface.BOLD),
                                new RelativeSizeSpan(1.2f)).create());
                break;
            case POST_COMMENTED:
            case MENTIONED_IN_POST:
            case MENTIONED_IN_COMM:
                int textRes;
                // The inner switch only picks the string resource. Its default cannot be reached,
                // because the outer cases admit only these three actions.
                switch (action) {
                    case POST_COMMENTED:
                        textRes = R.string.reaction_comment_post_content_text;
                        if (notification.getClipSlug() != null)
                            textRes = R.string.reaction_comment_clip_content_text;
                        break;
                    case MENTIONED_IN_POST:
                        textRes = R.string.notification_post_mention_title;
                        if (notification.getClipSlug() != null)
                            textRes = R.string.notification_clip_mention_title;
                        break;
                    case MENTIONED_IN_COMM:
                        textRes = R.string.notification_comment_mention_title;
                        break;
                    default:
                        throw new IllegalStateException();
                }
                title = new SpannableBuilder();
                title.append(context.getString(textRes, nameBuilder.toString()), nameBuilder);
                if (OtherUtils.nonEmpty(notification.getRelatedContentText())) {
                    title.append(':').append(' ').append(notification.getRelatedContentText());
                }
                holder.binding.title.setText(title.create());
                break;
            default:
                // Actions without a case here, UNSUPPORTED among them, clear the title so text
                // from a recycled row does not remain.
                holder.binding.title.setText(null);
                break;
        }
        // The whole row reports its notification on tap, for every action, including ones that
        // have no title.
        holder.binding.getRoot().setOnClickListener(v -> actionListener.onReactionClick(notification));
    }

    @Override
    public int getItemCount() {
        // The extra position is the load-more footer, which is present even when data is empty.
        return data.size() + 1;
    }

    public void setData(List<ReactionsAdapter.Item> data) {
        this.data = data;
        // Rebinds every row, since the positions of headers and notifications may all shift with a
        // new list.
        notifyDataSetChanged();
    }

    static class NotificationHolder extends RecyclerView.ViewHolder {

        final ItemNotificationBinding binding;

        NotificationHolder(ItemNotificationBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Set once when the holder is created; binding does not change it afterwards.
            this.binding.avatar.setOnline(false);
        }
    }

    static class LoadHolder extends RecyclerView.ViewHolder {

        final View progressBar;
        final View buttonLoadMore;

        LoadHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
            buttonLoadMore = itemView.findViewById(R.id.button_load_more);
            // INVISIBLE hides the button but keeps its space. More items are requested by
            // scrolling, and binding only toggles the progress bar.
            buttonLoadMore.setVisibility(View.INVISIBLE);
        }
    }

    private final static class HeaderHolder extends RecyclerView.ViewHolder {
        final ItemNotificationHeaderBinding binding;

        private HeaderHolder(ItemNotificationHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Implemented by the hosting screen; it receives taps on a user's avatar and on a whole
     * notification row.
     */
    public interface ActionListener {

        void onUserClick(SimpleUser simpleUser);

        void onReactionClick(Notification notification);

    }

    /**
     * Base for stored rows. Each subclass constructor fixes the view type, which getItemViewType
     * returns for every non-footer position.
     */
    public abstract static class Item {

        final int viewType;

        Item(int viewType) {
            this.viewType = viewType;
        }
    }

    public final static class NotificationItem extends Item {
        final Notification notification;

        public NotificationItem(Notification notification) {
            super(ReactionsAdapter.VTYPE_REACTION);
            this.notification = notification;
        }
    }

    public final static class HeaderItem extends Item {
        final String title;

        public HeaderItem(String title) {
            super(ReactionsAdapter.VTYPE_HEADER);
            this.title = title;
        }
    }

}
