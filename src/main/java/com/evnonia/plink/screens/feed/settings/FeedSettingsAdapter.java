/*
 * Renders a flat list of typed items as a RecyclerView settings screen: headers, post-type
 * switches, excluded users and games, see-all buttons and empty-state rows. Each Item carries its
 * view type, which getItemViewType returns and onCreateViewHolder maps to a layout and holder;
 * onBindViewHolder then casts both holder and item by that same type. User actions are not handled
 * here but passed to the ActionListener, which for post-type switches also decides whether a
 * toggle sticks. The item list is replaced wholesale by setItems, which redraws every row.
 */
package com.evnonia.plink.screens.feed.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.wigets.AvaView;
import com.evnonia.plink.wigets.RoundTransformation;

import java.util.List;
import java.util.Objects;

public class FeedSettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes. Each Item subclass fixes one in its constructor, and the same value picks
     * the layout here and the casts in binding, so the three places must stay in step; the
     * fragment's divider rules also use these codes.
     */
    static final int VTYPE_HEADER = 1;
    static final int VTYPE_POST_TYPE = 2;
    static final int VTYPE_USER = 3;
    static final int VTYPE_GAME = 4;
    static final int VTYPE_BUTTON = 5;
    static final int VTYPE_EMPTY = 6;

    /**
     * Held by reference, so changing this list outside the adapter without a new setItems call
     * leaves rows and item count out of step.
     */
    private List<Item> items;
    @NonNull
    private final ActionListener actionListener;

    public FeedSettingsAdapter(final List<Item> items, @NonNull final ActionListener actionListener) {
        this.items = items;
        this.actionListener = actionListener;
    }

    /**
     * Every visible row is rebound; there is no diffing, even though the items define equals.
     */
    public void setItems(final List<Item> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VTYPE_HEADER:
                return new HeaderHolder(inflater.inflate(R.layout.item_feed_settings_header, parent, false));
            case VTYPE_POST_TYPE:
                return new PostTypeHolder(inflater.inflate(R.layout.item_feed_settings_post_type, parent, false));
            case VTYPE_USER:
                return new UserHolder(inflater.inflate(R.layout.item_feed_settings_user, parent, false));
            case VTYPE_GAME:
                return new GameHolder(inflater.inflate(R.layout.item_feed_settings_game, parent, false));
            case VTYPE_BUTTON:
                return new ButtonHolder(inflater.inflate(R.layout.item_feed_settings_button, parent, false));
            case VTYPE_EMPTY:
                return new EmptyHolder(inflater.inflate(R.layout.item_feed_settings_empty, parent, false));
        }
        // Reached only for a view type that no Item subclass uses.
        throw new IllegalStateException();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Switching on the item's vtype is consistent with the holder because getItemViewType
        // returned the same vtype for this position, so the holder was created for it.
        final Item item = items.get(position);
        switch (item.vtype) {
            case VTYPE_HEADER:
                final HeaderHolder headerHolder = (HeaderHolder) holder;
                final HeaderItem headerItem = (HeaderItem) item;
                headerHolder.title.setText(headerItem.title);
                break;
            case VTYPE_USER:
                final UserHolder userHolder = (UserHolder) holder;
                final UserItem userItem = (UserItem) item;
                bindExcludedUser(userHolder, userItem);
                break;
            case VTYPE_POST_TYPE:
                final PostTypeHolder postTypeHolder = (PostTypeHolder) holder;
                final PostTypeItem postTypeItem = (PostTypeItem) item;
                bindPostType(postTypeHolder, postTypeItem);
                break;
            case VTYPE_GAME:
                final GameHolder gameHolder = (GameHolder) holder;
                final GameItem gameItem = (GameItem) item;
                bindExcludedGame(gameHolder, gameItem);
                break;
            case VTYPE_BUTTON:
                final ButtonHolder buttonHolder = (ButtonHolder) holder;
                final ButtonItem buttonItem = (ButtonItem) item;
                buttonHolder.text.setText(buttonItem.text);
                // The listener is set again on each bind so a recycled row reports the item it
                // shows now, not the one it showed before.
                buttonHolder.itemView.setOnClickListener(v -> actionListener.onButtonClick(buttonItem));
                break;
            case VTYPE_EMPTY:
                final EmptyHolder emptyHolder = (EmptyHolder) holder;
                final EmptyItem emptyItem = (EmptyItem) item;
                emptyHolder.text.setText(emptyItem.text);
                emptyHolder.summary.setText(emptyItem.summary);
                break;
        }
    }

    private void bindExcludedUser(final UserHolder userHolder, final UserItem userItem) {
        final SimpleUser user = userItem.user.getUser();
        ViewUtils.displayAvatar(userHolder.avatar, user.getName(), user.getAvatar(), user.getFrame(), null);
        userHolder.title.setText(user.getName());
        userHolder.avatar.setOnline(user.isOnline());
        // Removing logs an analytics event first, then reports the key with isGame false so the
        // listener knows the key is a user's.
        userHolder.buttonRemove.setOnClickListener(v -> {
            AmplitudeEvents.logFeedSettingsUnbanUser(user);
            actionListener.onRemoveClick(false, userItem.user.getKey());
        });
        // Tapping the row itself passes the whole ExcludedUser, not just its key, so the listener
        // can open the user's profile.
        userHolder.itemView.setOnClickListener(v -> actionListener.onUserClick(userItem.user));
    }

    private void bindExcludedGame(final GameHolder gameHolder, final GameItem gameItem) {
        final SimpleGameVM game = gameItem.game.getGame();
        // With a logo, Picasso loads it at 200 by 200, rounds and crops it. Without one, any
        // pending load into this recycled view is cancelled first so a late result cannot
        // overwrite the default icon.
        if (game.getLogo() != null) {
            PicassoInstance.get()
                    .load(game.getLogo())
                    .resize(200, 200)
                    .transform(new RoundTransformation())
                    .centerCrop()
                    .into(gameHolder.logo);
        } else {
            PicassoInstance.get()
                    .cancelRequest(gameHolder.logo);
            gameHolder.logo.setImageResource(R.drawable.icon_default_avatar);
        }
        gameHolder.title.setText(game.getName());
        gameHolder.buttonRemove.setOnClickListener(v -> {
            AmplitudeEvents.logFeedSettingsUnbanGame(game);
            actionListener.onRemoveClick(true, gameItem.game.getKey());
        });
    }

    private void bindPostType(final PostTypeHolder holder, final PostTypeItem item) {
        final PostType postType = item.postType;
        // Keys not listed here show no icon, so a recycled row does not keep the icon of
        // whatever it showed before.
        switch (postType.getKey()) {
            case "nyv":
                holder.icon.setImageResource(R.drawable.ic_feed_settings_youtube);
                break;
            case "ach":
                holder.icon.setImageResource(R.drawable.ic_feed_settings_new_game);
                break;
            case "selfie":
                holder.icon.setImageResource(R.drawable.ic_feed_settings_selfie);
                break;
            case "gach":
                holder.icon.setImageResource(R.drawable.ic_feed_settings_achive);
                break;
            default:
                holder.icon.setImageDrawable(null);
                break;
        }
        holder.title.setText(postType.getTitle());
        // The old listener is removed before setChecked, otherwise setting the state of a recycled
        // switch would fire the previous row's listener and report a change the user never made.
        holder.switcher.setOnCheckedChangeListener(null);
        holder.switcher.setChecked(postType.isEnabled());
        holder.switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                // The listener returns whether the change is allowed. If so, the PostType object
                // is updated in place; if not, the switch is flipped back with this listener
                // detached so the revert does not call onPostTypeChecked again. For example,
                // turning a type off when the listener returns false makes the switch snap back
                // on.
                if (actionListener.onPostTypeChecked(postType, isChecked)) {
                    postType.setEnabled(isChecked);
                } else {
                    buttonView.setOnCheckedChangeListener(null);
                    buttonView.setChecked(!isChecked);
                    buttonView.setOnCheckedChangeListener(this);
                }
            }
        });
    }

    @Override
    public int getItemViewType(final int position) {
        // Same value that onBindViewHolder switches on, so creation and binding agree for each
        // position.
        return items.get(position).vtype;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Callbacks for user actions on rows; the adapter itself changes no settings except the
     * enabled flag of an accepted post type.
     */
    public interface ActionListener {
        /**
         * Return true to keep the new switch state, false to have the adapter revert it.
         */
        boolean onPostTypeChecked(PostType postType, boolean isChecked);

        void onButtonClick(ButtonItem buttonItem);

        /**
         * isGame tells which kind of entry the key belongs to: games pass true, users false.
         */
        void onRemoveClick(boolean isGame, final String key);

        void onUserClick(ExcludedUser excludedUser);
    }

    /**
     * Base of every row; vtype is fixed at construction and must be one of the codes
     * onCreateViewHolder handles, or creation throws.
     */
    public abstract static class Item {
        final int vtype;

        public Item(final int vtype) {
            this.vtype = vtype;
        }
    }

    public static final class HeaderItem extends Item {
        private final int id;
        private final String title;

        public HeaderItem(final int id, final String title) {
            super(VTYPE_HEADER);
            this.id = id;
            this.title = title;
        }

        /**
         * Identity is the id alone, so a header whose title text changed, such as a trimmed count,
         * is still equal to the old one.
         */
        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            final HeaderItem that = (HeaderItem) o;
            return id == that.id;
        }

        @Override
        public int hashCode() {
            return Objects.hash(id);
        }
    }

    public static final class ButtonItem extends Item {
        private final int id;
        /**
         * A string resource id, not the text itself; setText with an int resolves it.
         */
        private final int text;

        public ButtonItem(final int id, final int text) {
            super(VTYPE_BUTTON);
            this.id = id;
            this.text = text;
        }

        public int getId() {
            return id;
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            final ButtonItem that = (ButtonItem) o;
            return id == that.id;
        }

        @Override
        public int hashCode() {
            return Objects.hash(id);
        }
    }

    public static final class EmptyItem extends Item {
        /**
         * Both fields are string resource ids. Equality looks only at text, so two empty items
         * with the same text and different summaries are equal.
         */
        private final int text;
        private final int summary;

        public EmptyItem(final int text, final int summary) {
            super(VTYPE_EMPTY);
            this.text = text;
            this.summary = summary;
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            final EmptyItem emptyItem = (EmptyItem) o;
            return text == emptyItem.text;
        }

        @Override
        public int hashCode() {
            return Objects.hash(text);
        }
    }

    public static final class PostTypeItem extends Item {
        private final PostType postType;

        public PostTypeItem(final PostType postType) {
            super(VTYPE_POST_TYPE);
            this.postType = postType;
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            final PostTypeItem that = (PostTypeItem) o;
            return postType.equals(that.postType);
        }

        @Override
        public int hashCode() {
            return Objects.hash(postType);
        }
    }

    public static final class UserItem extends Item {
        private final ExcludedUser user;

        public UserItem(final ExcludedUser user) {
            super(VTYPE_USER);
            this.user = user;
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            final UserItem userItem = (UserItem) o;
            // Goes through ExcludedUser.equals, which compares keys only.
            return user.equals(userItem.user);
        }

        @Override
        public int hashCode() {
            return Objects.hash(user);
        }
    }

    public static final class GameItem extends Item {
        private final ExcludedGame game;

        public GameItem(final ExcludedGame game) {
            super(VTYPE_GAME);
            this.game = game;
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            final GameItem gameItem = (GameItem) o;
            // Goes through ExcludedGame.equals, which compares keys only.
            return game.equals(gameItem.game);
        }

        @Override
        public int hashCode() {
            return Objects.hash(game);
        }
    }

    /**
     * Each holder looks up its views once at creation, so binding a recycled row does not search
     * the view tree again.
     */
    static final class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView title;

        HeaderHolder(final View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }
    }

    static final class PostTypeHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final SwitchCompat switcher;

        PostTypeHolder(final View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            switcher = itemView.findViewById(R.id.switcher);
        }
    }

    static final class UserHolder extends RecyclerView.ViewHolder {
        final AvaView avatar;
        final TextView title;
        final View buttonRemove;

        UserHolder(final View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            title = itemView.findViewById(R.id.title);
            buttonRemove = itemView.findViewById(R.id.buttonRemove);
        }
    }

    static final class ButtonHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ButtonHolder(final View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
        }
    }

    static final class EmptyHolder extends RecyclerView.ViewHolder {
        final TextView text;
        final TextView summary;

        EmptyHolder(final View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
            summary = itemView.findViewById(R.id.summary);
        }
    }

    static final class GameHolder extends RecyclerView.ViewHolder {
        final ImageView logo;
        final TextView title;
        final View buttonRemove;

        GameHolder(final View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.logo);
            title = itemView.findViewById(R.id.title);
            buttonRemove = itemView.findViewById(R.id.buttonRemove);
        }
    }
}
