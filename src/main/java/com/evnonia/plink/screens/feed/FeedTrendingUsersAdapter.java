/*
 * Shows trending users as a list mixing single-user cards and a "more" card that previews three
 * avatars. getItemViewType picks the view type from the item's concrete class, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder casts the item and holder and hands them to
 * bindUser or bindMore. Clicks on either card go to the ActionListener given at construction.
 * Every avatar load in the adapter shares one picassoTag object, and setItems replaces the whole
 * list and rebinds every row.
 */
package com.evnonia.plink.screens.feed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.TrendingUser;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.repository.db.User;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.utils.NameTextBuilder;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.wigets.AvaView;
import com.evnonia.plink.wigets.RoundTransformation;

import java.util.List;

public class FeedTrendingUsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VTYPE_USER = 1;
    private static final int VTYPE_MORE = 2;

    /**
     * A fresh Object per adapter, so its avatar loads are tagged apart from those of any other
     * adapter instance.
     */
    private final Object picassoTag = new Object();
    /**
     * Not final because setItems swaps the reference. The list is stored as given, not copied, so
     * the adapter reflects the caller's list.
     */
    private List<Item> items;
    private final ActionListener actionListener;

    /**
     * Marker type with no members. Only UserItem and MoreItem are accepted; any other
     * implementation makes getItemViewType throw IllegalStateException.
     */
    public interface Item {

    }

    /**
     * Holds the three users whose avatars fill the "more" card. bindMore dereferences each user's
     * getUser(), so none of the three may be null.
     */
    public static final class MoreItem implements Item {
        final TrendingUser user0;
        final TrendingUser user1;
        final TrendingUser user2;

        public MoreItem(TrendingUser user0, TrendingUser user1, TrendingUser user2) {
            this.user0 = user0;
            this.user1 = user1;
            this.user2 = user2;
        }
    }

    public static final class UserItem implements Item {
        /**
         * Read directly by bindUser through onBindViewHolder, which is why the field needs no
         * getter.
         */
        private final TrendingUser user;

        public UserItem(TrendingUser user) {
            this.user = user;
        }
    }

    public interface ActionListener {
        void onTrendingMoreClick();
        void onUserClick(TrendingUser trendingUser);
    }

    public FeedTrendingUsersAdapter(List<Item> items, ActionListener actionListener) {
        this.items = items;
        this.actionListener = actionListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VTYPE_USER: {
                return new UserHolder(inflater.inflate(R.layout.item_feed_trending_user, parent, false));
            }
            case VTYPE_MORE: {
                return new MoreHolder(inflater.inflate(R.layout.item_feed_trending_user_more, parent, false));
            }
            default: {
                // Reached only if a view type other than the two returned by getItemViewType is
                // passed in.
                throw new IllegalStateException();
            }
        }
    }

    public void setItems(List<Item> items) {
        this.items = items;
        // Rebinds every row without diffing, because the new list may differ from the old one in
        // any way.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Item item = items.get(position);
        // The type is recomputed from the same item, so the casts below match the holder class
        // created for that type.
        switch (getItemViewType(position)) {
            case VTYPE_USER: {
                bindUser((UserHolder) holder, ((UserItem) item).user);
                break;
            }
            case VTYPE_MORE: {
                bindMore((MoreHolder) holder, (MoreItem) item);
                break;
            }
        }
    }

    private void bindMore(MoreHolder holder, MoreItem item) {
        // Set on every bind, so a recycled holder drops the listener from its previous binding.
        holder.contentLayout.setOnClickListener(v -> actionListener.onTrendingMoreClick());
        ViewUtils.displayAvatar(holder.avatar0,
                item.user0.getUser().getName(), item.user0.getUser().getAvatar(), item.user0.getUser().getFrame(), picassoTag);
        ViewUtils.displayAvatar(holder.avatar1,
                item.user1.getUser().getName(), item.user1.getUser().getAvatar(), item.user1.getUser().getFrame(), picassoTag);
        ViewUtils.displayAvatar(holder.avatar2,
                item.user2.getUser().getName(), item.user2.getUser().getAvatar(), item.user2.getUser().getFrame(), picassoTag);
    }

    private void bindUser(UserHolder holder, TrendingUser user) {
        User authorUser = user.getUser();
        SimpleGameVM game = user.getGame();

        Context context = holder.itemView.getContext();

        // Background fallback order is the user's background, then the game's picture, then a
        // bundled drawable. The last branch cancels any pending load into this recycled view so it
        // cannot later overwrite the default image.
        if (OtherUtils.nonEmpty(authorUser.getBackground())) {
            PicassoInstance.get()
                    .load(authorUser.getBackground())
                    .into(holder.background);
        } else if (OtherUtils.nonEmpty(game.getPicture())) {
            PicassoInstance.get()
                    .load(game.getPicture())
                    .into(holder.background);
        } else {
            PicassoInstance.get().cancelRequest(holder.background);
            holder.background.setImageResource(R.drawable.profile_default_bg);
        }

        // The name must contain '#'. For example "alex#77" gives tag "#77", and "a#b#c" gives "#b"
        // because only the piece right after the first '#' is shown.
        String[] nameParts = authorUser.getName().split("#");

        NameTextBuilder usernameBuilder = new NameTextBuilder()
                .badgeSize(NameTextBuilder.BadgeSize.dp16)
                .withTag(false);

        holder.username.setText(usernameBuilder.build(context, authorUser));
        holder.tag.setText(String.format("#%s", nameParts[1]));

        ViewUtils.displayAvatar(holder.avatar,
                authorUser.getName(), authorUser.getAvatar(), authorUser.getFrame(), picassoTag);

        // The like count is passed twice: once to choose the plural form and once as the format
        // argument.
        holder.likes.setText(context.getResources().getQuantityString(R.plurals.newfeed_likes_count,
                user.getLikes(), user.getLikes()));

        // A game logo is loaded at 200x200, centre-cropped and rounded. Without a logo, the
        // pending request is cancelled and a default icon is set, so a recycled holder never keeps
        // an older logo.
        if (OtherUtils.nonEmpty(game.getLogo())) {
            PicassoInstance.get().load(game.getLogo())
                    .resize(200, 200)
                    .centerCrop()
                    .transform(new RoundTransformation())
                    .into(holder.gameIcon);
        } else {
            PicassoInstance.get().cancelRequest(holder.gameIcon);
            holder.gameIcon.setImageResource(R.drawable.icon_default_avatar);
        }

        // Places 1 to 3 get their own star backgrounds. Every other value, including 0 or a
        // negative number, falls to the fourth star.
        switch (user.getPlace()) {
            case 1: {
                holder.place.setBackgroundResource(R.drawable.ic_trending_star_1);
                break;
            }
            case 2: {
                holder.place.setBackgroundResource(R.drawable.ic_trending_star_2);
                break;
            }
            case 3: {
                holder.place.setBackgroundResource(R.drawable.ic_trending_star_3);
                break;
            }
            default: {
                holder.place.setBackgroundResource(R.drawable.ic_trending_star_4);
            }
        }

        // Places below 4 are drawn bold. For example place 3 is bold and place 7 uses medium
        // weight. A place of 0 or below also counts as below 4 and is bold.
        if (user.getPlace() < 4){
            holder.place.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
        } else {
            holder.place.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        }

        holder.place.setText(String.valueOf(user.getPlace()));
        holder.gameName.setText(game.getName());

        // The callback receives the TrendingUser captured at bind time, not the wrapped User.
        holder.contentLayout.setOnClickListener(v -> actionListener.onUserClick(user));
    }

    @Override
    public int getItemViewType(int position) {
        Item item = items.get(position);
        if (item instanceof UserItem) {
            return VTYPE_USER;
        } else if (item instanceof MoreItem) {
            return VTYPE_MORE;
        } else {
            // Fails fast on any Item implementation the adapter cannot draw.
            throw new IllegalStateException();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up each view once per inflation so later binds only set content.
     */
    static final class UserHolder extends RecyclerView.ViewHolder {
        final AvaView avatar;
        final TextView username;
        final TextView tag;
        final TextView likes;
        final ImageView gameIcon;
        final TextView gameName;
        final ImageView background;
        final View contentLayout;
        final TextView place;

        UserHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.avatar);
            // The avatar ring is set once when the holder is created and stays the same across
            // every rebind.
            avatar.setOnline(true, R.drawable.avatar_circle_yellow_2dp);
            username = view.findViewById(R.id.username);
            tag = view.findViewById(R.id.tag);
            likes = view.findViewById(R.id.likes);
            gameIcon = view.findViewById(R.id.gameIcon);
            gameName = view.findViewById(R.id.gameName);
            background = view.findViewById(R.id.background);
            contentLayout = view.findViewById(R.id.contentLayout);
            place = view.findViewById(R.id.place);
        }
    }

    static final class MoreHolder extends RecyclerView.ViewHolder {
        final AvaView avatar0;
        final AvaView avatar1;
        final AvaView avatar2;
        final View contentLayout;

        /**
         * All three preview avatars get the same ring as user cards, set once at creation.
         */
        MoreHolder(View view) {
            super(view);
            avatar0 = view.findViewById(R.id.avatar0);
            avatar0.setOnline(true, R.drawable.avatar_circle_yellow_2dp);
            avatar1 = view.findViewById(R.id.avatar1);
            avatar1.setOnline(true, R.drawable.avatar_circle_yellow_2dp);
            avatar2 = view.findViewById(R.id.avatar2);
            avatar2.setOnline(true, R.drawable.avatar_circle_yellow_2dp);
            contentLayout = view.findViewById(R.id.contentLayout);
        }
    }
}
