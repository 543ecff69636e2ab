/*
 * Turns a list of trending users into leaderboard rows, each showing the user's avatar, formatted
 * name, tag, like count, a game logo and name, and a place badge. The list is held by reference
 * and swapped wholesale through setItems, which redraws every row. Each bind rewrites every view
 * it touches, so recycled holders carry nothing over from an earlier user. A tap on a row's
 * content area is handed to the ActionListener supplied at construction.
 */
package com.evnonia.plink.screens.bloggers.trending;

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

public class TrendingUsersAdapter extends RecyclerView.Adapter<TrendingUsersAdapter.UserHolder> {
    private final ActionListener actionListener;
    /**
     * One tag object per adapter, passed to every avatar load so those image requests share a
     * single tag.
     */
    private final Object picassoTag = new Object();

    private List<TrendingUser> items;

    /**
     * The list is kept as given, not copied, and must not be null because getItemCount calls
     * size() on it.
     */
    public TrendingUsersAdapter(List<TrendingUser> items, ActionListener actionListener) {
        this.items = items;
        this.actionListener = actionListener;
    }

    @NonNull
    @Override
    public UserHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new UserHolder(inflater.inflate(R.layout.item_trending_user,
                parent, false));
    }

    /**
     * Replaces the whole list and signals a full data change, so every visible row is rebound; no
     * diff is computed.
     */
    public void setItems(List<TrendingUser> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull UserHolder holder, int position) {
        bindUser(holder, items.get(position));
    }

    private void bindUser(UserHolder holder, TrendingUser user) {
        User dbUser = user.getUser();
        SimpleGameVM game = user.getGame();
        Context context = holder.itemView.getContext();
        String[] usernameParts = dbUser.getName().split("#");
        // The name is built with a 16dp badge and without the tag, because the tag gets its own
        // view below.
        holder.username.setText(new NameTextBuilder().badgeSize(NameTextBuilder.BadgeSize.dp16)
                .withTag(false)
                .build(context, dbUser));
        // The tag line is the text after the first '#', prefixed again: a name of "name#1234"
        // splits into ["name", "1234"] and shows "#1234".
        holder.tag.setText(String.format("#%s", usernameParts[1]));

        ViewUtils.displayAvatar(holder.avatar, dbUser.getName(), dbUser.getAvatar(),
                dbUser.getFrame(), picassoTag);
        // The like count is passed twice: once to pick the plural form and once as the format
        // argument.
        holder.likes.setText(context.getResources()
                .getQuantityString(R.plurals.newfeed_likes_count, user.getLikes(), user.getLikes()));
        if (OtherUtils.nonEmpty(game.getLogo())) {
            PicassoInstance.get().load(game.getLogo())
                    .resize(200, 200)
                    .centerCrop()
                    .transform(new RoundTransformation())
                    .into(holder.gameIcon);
        } else {
            // With no logo, any pending logo request for this ImageView is cancelled before the
            // default drawable is set, so a load started for the row's previous user cannot finish
            // later and overwrite it.
            PicassoInstance.get().cancelRequest(holder.gameIcon);
            holder.gameIcon.setImageResource(R.drawable.icon_default_avatar);
        }
        holder.gameName.setText(game.getName());
        // The click listener is set on every bind so it always captures the user now shown in this
        // holder.
        holder.contentLayout.setOnClickListener(view -> actionListener.onUserClick(user));
        holder.place.setText(String.valueOf(user.getPlace()));
        // Places 1 to 3 get their own star; every other value, including 0 or negatives, falls to
        // the fourth.
        switch (user.getPlace()) {
            case 1: holder.place.setBackgroundResource(R.drawable.ic_trending_star_1); break;
            case 2: holder.place.setBackgroundResource(R.drawable.ic_trending_star_2); break;
            case 3: holder.place.setBackgroundResource(R.drawable.ic_trending_star_3); break;
            default: holder.place.setBackgroundResource(R.drawable.ic_trending_star_4);
        }
        // Top places are bold sans-serif and the rest medium weight: place 3 is bold, place 4 or
        // 12 is medium.
        if (user.getPlace() < 4) {
            holder.place.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
        } else {
            holder.place.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ActionListener {
        void onUserClick(TrendingUser user);
    }

    /**
     * Caches the row's child views so binding does no view lookups.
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

        UserHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            // Every row's avatar is marked online with the yellow drawable once, when the holder
            // is created, rather than on each bind.
            avatar.setOnline(true, R.drawable.avatar_circle_yellow_2dp);
            username = itemView.findViewById(R.id.username);
            tag = itemView.findViewById(R.id.tag);
            likes = itemView.findViewById(R.id.likes);
            gameIcon = itemView.findViewById(R.id.gameIcon);
            gameName = itemView.findViewById(R.id.gameName);
            background = itemView.findViewById(R.id.background);
            contentLayout = itemView.findViewById(R.id.contentLayout);
            place = itemView.findViewById(R.id.place);
        }
    }
}
