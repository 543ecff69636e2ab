/*
 * Feeds the add-friend list, which mixes user rows with two kinds of header row. Each Item carries
 * its own view type, so getItemViewType reads it directly and onCreateViewHolder maps it to a
 * holder. User rows come from either search results (UserItem) or suggestions (Suggested) and
 * share one layout. The adapter also holds the current search query, whose matches are highlighted
 * in names, and the slugs of users with a pending add, which show a progress view instead of the
 * add button. Every change to data, query or pending slugs rebinds the whole list. Clicks are
 * forwarded to the OnItemClickListener.
 */
package com.evnonia.plink.screens.addfriend;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.SuggestedUser;
import com.evnonia.plink.databinding.ItemAddFriendBinding;
import com.evnonia.plink.repository.db.FoundUser;
import com.evnonia.plink.repository.db.User;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public class AddFriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int VTYPE_USER = 1;
    static final int VTYPE_SUGGESTED_HEADER = 2;
    static final int VTYPE_GLOBAL_HEADER = 3;

    /**
     * Held by reference and replaced wholesale by setData.
     */
    private List<Item> items;
    private String query;
    /**
     * A List, so a slug added twice stays loading until it is removed twice.
     */
    private final List<String> loadingUsers = new ArrayList<>();

    private OnItemClickListener onItemClickListener;

    AddFriendAdapter(List<Item> items) {
        this.items = items;
    }

    void setQuery(String query) {
        // Rebinds the list only when the query differs from the current one.
        if (OtherUtils.nonEquals(this.query, query)) {
            this.query = query;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VTYPE_USER:
                return new UserViewHolder(ItemAddFriendBinding.inflate(from, parent, false));
            case VTYPE_SUGGESTED_HEADER:
                return new SuggestedHolder(from.inflate(R.layout.item_suggested_users_header, parent, false));
            case VTYPE_GLOBAL_HEADER:
                return new GlobalSearchHolder(from.inflate(R.layout.item_global_search_header, parent, false));
        }

        // Reached for any view type other than the three constants.
        throw new IllegalStateException();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The global search header needs no binding because its layout is static.
        switch (getItemViewType(position)) {
            case VTYPE_USER:
                Item item = items.get(position);
                // Both user item classes use VTYPE_USER; the else branch casts to Suggested.
                if (item instanceof UserItem) {
                    bindFoundUser((UserViewHolder) holder, (UserItem) item);
                } else {
                    bindSuggested((UserViewHolder) holder, (Suggested) item);
                }
                break;
            case VTYPE_SUGGESTED_HEADER:
                bind((SuggestedHolder) holder);
                break;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void bind(SuggestedHolder holder) {
        // The listener field is read when the click happens, not when the row is bound.
        holder.buttonDelete.setOnClickListener(v -> {
            onItemClickListener.onDeleteSuggestedClick();
        });
    }

    private void bindUserBase(UserViewHolder holder, @NonNull User user) {
        Context context = holder.itemView.getContext();

        // A null name becomes an empty string, so the split and spans below have text to work on.
        String name = user.getName() != null ? user.getName() : "";
        Spannable nameString = new SpannableStringBuilder(name);
        // Style the "#tag" suffix of the name smaller and lighter
        String[] split = name.split("#");
        // Styles only names with exactly one inner '#'. For "Alex#1234" the split gives ["Alex",
        // "1234"], so s = 9 - 4 - 1 = 4 and e = 9, and "#1234" is restyled. "Alex#" splits to one
        // part, and names with two '#' give three parts, so neither is styled.
        if (split.length == 2) {
            int s = name.length() - split[1].length() - 1;
            int e = name.length();

            // All spans here use flag 33.
            nameString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.plink_text_light)), s, e, 33);
            nameString.setSpan(new RelativeSizeSpan(0.8f), s, e, 33);
            nameString.setSpan(new TypefaceSpan("sans-serif"), s, e, 33);
        }

        // Highlight the part of the name matching the search query
        if (query != null) {
            // Case-insensitive; highlights the first match only. For query "ex" in "Alex#1234", i
            // = 2 and the span covers 2 to 4.
            int i = name.toLowerCase().indexOf(query.toLowerCase());
            if (i != -1) {
                nameString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.plink_text_agressive_muted)), i, i + query.length(), 33);
            }
        }


        holder.binding.avatar.setOnline(user.isOnline());
        ViewUtils.displayAvatar(holder.binding.avatar, user.getName(), user.getAvatar(), user.getFrame(), null);
        int roleIcon = UiUtil.getRoleIcon16dp(user.getSlug(), user.getRole());
        holder.binding.name.setText(nameString);
        holder.binding.name.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, roleIcon, 0);

        // Loading state is keyed by slug, not by position, so it follows the user through rebinds
        // and holder recycling.
        boolean isLoading = loadingUsers.contains(user.getSlug());

        holder.binding.progress.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
        // INVISIBLE keeps the button's space, so the row layout does not shift while loading or
        // for existing friends.
        holder.binding.buttonAdd.setVisibility(isLoading || user.isFriend() ? View.INVISIBLE : View.VISIBLE);
        // Both click handlers capture the user of this bind and are replaced on each rebind, so
        // recycled holders act on their current user.
        holder.binding.buttonAdd.setOnClickListener(v -> onItemClickListener.onAddClick(user));

        holder.binding.contentRoot.setOnClickListener(v -> onItemClickListener.onUserClick(user));
    }

    private void bindFoundUser(UserViewHolder holder, UserItem item) {
        bindUserBase(holder, item.user);

        // Found users never show a reason line.
        holder.binding.reason.setVisibility(View.GONE);
        // If the search matched by platform, those platforms are shown with their title. Otherwise
        // the user's own platforms are shown without it.
        if (item.byPlatfroms.size() > 0) {
            bindPlatfroms(holder, item.byPlatfroms, true);
        } else {
            bindPlatfroms(holder, item.user.getPlatforms(), false);
        }
    }

    private void bindPlatfroms(UserViewHolder holder, Collection<String> ids, boolean byHeader) {
        Context context = holder.itemView.getContext();
        // Copied into a new list so the removal below leaves the caller's collection untouched;
        // null counts as empty.
        List<String> idItems = ids != null ? new ArrayList<>(ids) : new ArrayList<>(0);
        // The id "cry" is dropped before mapping; List.remove drops only its first occurrence.
        idItems.remove("cry");
        List<Integer> iconIds = new ArrayList<>(idItems.size());
        for (String id : idItems) {
            GameSystem system = GameSystem.getFromId(id);
            // Ids with no GameSystem or with a zero icon are skipped, so iconIds can be shorter
            // than idItems.
            if (system != null && system.getIcon32() != 0) {
                iconIds.add(system.getIcon32());
            }
        }

        holder.binding.platformsTitle.setVisibility(byHeader ? View.VISIBLE : View.GONE);

        ViewGroup platformsView = holder.binding.platformsView;
        if (iconIds.isEmpty()) {
            platformsView.setVisibility(View.GONE);
        } else {
            platformsView.setVisibility(View.VISIBLE);

            // Add icon views only when the existing ones are not enough, then reuse them
            int countNeedCreate = iconIds.size() - platformsView.getChildCount();
            int marginSize = ViewUtils.dpToPx(context, 4);
            int size = ViewUtils.dpToPx(context, 24);
            // Image views are only ever added, never removed. With 2 existing children and 3
            // icons, one view is created. With 5 children and 3 icons the count is -2, so nothing
            // is created and the extras are hidden below.
            for (int i = 0; i < countNeedCreate; i++) {
                ImageView imageView = new ImageView(holder.itemView.getContext());
                imageView.setPadding(marginSize, 0, marginSize, 0);
                platformsView.addView(imageView);
                // The params exist only after addView, which gives the view default params from
                // the parent; they are then resized in place.
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.width = size;
                layoutParams.height = size;
            }

            // The first iconIds.size() children get icons and the rest are set to GONE, so a
            // recycled row shows none of its old icons.
            for (int i = 0; i < platformsView.getChildCount(); i++) {
                ImageView imageView = (ImageView) platformsView.getChildAt(i);
                if (i < iconIds.size()) {
                    imageView.setImageResource(iconIds.get(i));
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
        }
    }

    private void bindSuggested(UserViewHolder holder, Suggested suggested) {
        User user = suggested.user.getUser();
        bindUserBase(holder, user);

        // The reason line is visible only when the suggestion has a non-null reason.
        holder.binding.reason.setVisibility(suggested.user.getReason() != null ? View.VISIBLE : View.GONE);
        holder.binding.reason.setText(suggested.user.getReason());

        // Suggested rows always show the user's own platforms, without the title.
        bindPlatfroms(holder, user.getPlatforms(), false);
    }

    public void setData(List<Item> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).vtype;
    }

    /**
     * Both loading methods rebind the whole list instead of one row.
     */
    void showUserLoading(User user) {
        this.loadingUsers.add(user.getSlug());
        notifyDataSetChanged();
    }

    void hideUserLoading(User user) {
        this.loadingUsers.remove(user.getSlug());
        notifyDataSetChanged();
    }

    static class SuggestedHolder extends RecyclerView.ViewHolder {

        final View buttonDelete;

        SuggestedHolder(View itemView) {
            super(itemView);
            buttonDelete = itemView.findViewById(R.id.buttonDelete);
        }
    }

    static class UserViewHolder extends RecyclerView.ViewHolder {

        final ItemAddFriendBinding binding;

        UserViewHolder(ItemAddFriendBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * A row's view type is fixed when the item is built; header items carry no other data.
     */
    static class Item {
        final int vtype;

        Item(int vtype) {
            this.vtype = vtype;
        }
    }

    static final class SuggestedHeader extends Item {
        SuggestedHeader() {
            super(VTYPE_SUGGESTED_HEADER);
        }
    }

    static final class GlobalSearchHeader extends Item {
        GlobalSearchHeader() {
            super(VTYPE_GLOBAL_HEADER);
        }
    }

    static final class Suggested extends Item {
        final SuggestedUser user;

        Suggested(SuggestedUser user) {
            super(VTYPE_USER);
            this.user = user;
        }
    }

    static final class UserItem extends Item {
        final User user;
        /**
         * Platforms matched by the search; bindFoundUser chooses the platform source by this set's
         * size.
         */
        final Set<String> byPlatfroms;

        UserItem(FoundUser user) {
            super(VTYPE_USER);
            this.user = user.getUser();
            this.byPlatfroms = user.getPlatforms();
        }
    }

    public interface OnItemClickListener {
        void onDeleteSuggestedClick();

        void onAddClick(User user);

        void onUserClick(User user);
    }

    private final static class GlobalSearchHolder extends RecyclerView.ViewHolder {

        GlobalSearchHolder(View itemView) {
            super(itemView);
        }
    }

}
