/*
 * Shows the create-squad form as one RecyclerView list of mixed rows and forwards each user action
 * to an ActionListener. create builds the list in a fixed order: name and photo, platform and
 * game, invite, one row per member, then the continue row. getItemViewType maps each item class to
 * a view type and onCreateViewHolder inflates the matching binding. onBindViewHolder casts holder
 * and item back to that type before a bind method fills the row. setItems swaps the whole list,
 * while updateCreateSquad replaces only the trailing continue row.
 */
package com.evnonia.plink.screens.squad;

import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.databinding.ItemCreateSquadAddFriendBinding;
import com.evnonia.plink.databinding.ItemCreateSquadContinueBinding;
import com.evnonia.plink.databinding.ItemCreateSquadFriendBinding;
import com.evnonia.plink.databinding.ItemCreateSquadNamePhotoBinding;
import com.evnonia.plink.databinding.ItemCreateSquadPlatformGameBinding;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.wigets.TextWatcherAdapter;

import java.util.ArrayList;
import java.util.List;

public class CreateSquadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids, one per item class; any value not listed here makes onCreateViewHolder throw.
     */
    private static final int VIEW_TYPE_NAME_PHOTO = 1;
    private static final int VIEW_TYPE_PLATFORM_GAME = 2;
    private static final int VIEW_TYPE_ADD_FRIEND = 3;
    private static final int VIEW_TYPE_FRIEND = 4;
    private static final int VIEW_TYPE_CONTINUE = 5;

    /**
     * Not final because setItems swaps it; updateCreateSquad writes into it, so it must be a
     * mutable list such as the ArrayList that create returns.
     */
    private List<AbsCreateSquadItem> items;
    private final ActionListener listener;

    public CreateSquadAdapter(List<AbsCreateSquadItem> items, ActionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * Order matters: bindFriend finds the last member at position size - 2, and updateCreateSquad
     * looks only at the final position, so both rely on the continue row closing the list. With
     * two members the list has six items, with the members at positions 3 and 4; with no members
     * it has four.
     */
    public static List<AbsCreateSquadItem> create(String name, Uri avatarUrl, SimpleGameVM game, List<SimpleUser> members, boolean canCreate, boolean editable) {
        List<AbsCreateSquadItem> result = new ArrayList<>();
        result.add(new NamePhotoSquadItem(name, avatarUrl));
        result.add(new PlatformGameSquadItem(game, editable));
        result.add(new AddFriendSquadItem());
        for (SimpleUser member : members) {
            result.add(new FriendSquadItem(member));
        }
        result.add(new ContinueSquadItem(canCreate));
        return result;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VIEW_TYPE_NAME_PHOTO: {
                return new NamePhotoViewHolder(ItemCreateSquadNamePhotoBinding.inflate(layoutInflater, parent, false));
            }
            case VIEW_TYPE_PLATFORM_GAME: {
                return new PlatformGameViewHolder(ItemCreateSquadPlatformGameBinding.inflate(layoutInflater, parent, false));
            }
            case VIEW_TYPE_ADD_FRIEND: {
                return new AddFriendViewHolder(ItemCreateSquadAddFriendBinding.inflate(layoutInflater, parent, false));
            }
            case VIEW_TYPE_FRIEND: {
                return new FriendViewHolder(ItemCreateSquadFriendBinding.inflate(layoutInflater, parent, false));
            }
            case VIEW_TYPE_CONTINUE: {
                return new ContinueViewHolder(ItemCreateSquadContinueBinding.inflate(layoutInflater, parent, false));
            }
            default: {
                // Reached for any unknown type, including the 0 that getItemViewType falls back to
                // for an unrecognised item.
                throw new IllegalStateException();
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AbsCreateSquadItem item = items.get(position);
        // The switch uses the same mapping as onCreateViewHolder, so each cast matches the holder
        // created for that position's type.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_NAME_PHOTO: {
                bindNamePhoto((NamePhotoViewHolder) holder, (NamePhotoSquadItem) item);
                break;
            }
            case VIEW_TYPE_PLATFORM_GAME: {
                bindPlatformGame((PlatformGameViewHolder) holder, (PlatformGameSquadItem) item);
                break;
            }
            case VIEW_TYPE_ADD_FRIEND: {
                bindAddFriend((AddFriendViewHolder) holder);
                break;
            }
            case VIEW_TYPE_FRIEND: {
                // the last friend sits right before the continue item
                bindFriend((FriendViewHolder) holder, (FriendSquadItem) item, position == items.size() - 2);
                break;
            }
            case VIEW_TYPE_CONTINUE: {
                bindContinue((ContinueViewHolder) holder, (ContinueSquadItem) item);
                break;
            }
        }
    }

    private void bindNamePhoto(NamePhotoViewHolder holder, NamePhotoSquadItem item) {
        Context context = holder.itemView.getContext();
        int valueAccent = ContextCompat.getColor(context, R.color.pistachio);
        int errorAccent = ContextCompat.getColor(context, R.color.candypink1);
        holder.binding.bgSquadImage.setOnClickListener(v -> listener.onSelectAvatar());
        holder.binding.help.setOnClickListener(v -> listener.onNameHelp());
        // A recycled holder still carries the watcher from its previous bind; removing it first
        // leaves one watcher, so each edit reports the name only once.
        if (holder.nameWatcher != null) {
            holder.binding.name.removeTextChangedListener(holder.nameWatcher);
        }
        // Attached before the setText below, so binding itself fires afterTextChanged: the
        // listener receives the initial name, and the check, help icon and underline colour are
        // set at once.
        holder.nameWatcher = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                String squadName = s.toString();
                // A name is valid with more than two characters after trimming: "abc" passes,
                // while " ab " trims to two characters and fails, showing the help icon and the
                // error underline.
                boolean nameValid = squadName.trim().length() > 2;
                listener.onChangeSquadName(squadName);
                holder.binding.check.setVisibility(nameValid ? View.VISIBLE :View.INVISIBLE);
                holder.binding.help.setVisibility(nameValid ? View.INVISIBLE : View.VISIBLE);
                holder.binding.nameUnderline.setBackgroundColor(nameValid ? valueAccent : errorAccent);
            }
        };
        holder.binding.name.addTextChangedListener(holder.nameWatcher);
        holder.binding.name.setText(item.getName());
        // With no avatar the camera placeholder is shown; otherwise Picasso loads the avatar as a
        // 200 by 200 centre-cropped, rounded image.
        if (item.getAvatar() == null) {
            holder.binding.squadImage.setImageResource(R.drawable.ic_squad_camera);
        } else {
            PicassoInstance
                    .get()
                    .load(item.getAvatar())
                    .resize(200, 200)
                    .centerCrop()
                    .transform(ViewUtils.ROUND_TRANSFORMATION)
                    .into(holder.binding.squadImage);
        }
    }

    private void bindPlatformGame(PlatformGameViewHolder holder, PlatformGameSquadItem item) {
        SimpleGameVM game = item.getGame();

        // Exactly one of the pick prompt and the game details is visible, depending on whether a
        // game is chosen.
        holder.binding.selectGame.setVisibility(game == null ? View.VISIBLE : View.GONE);
        holder.binding.gameLayout.setVisibility(game != null ? View.VISIBLE : View.GONE);
        holder.binding.selectGame.setOnClickListener(v -> listener.onGamePick());
        // When not editable, the chosen game loses its arrow and click handler, but the pick
        // prompt still calls onGamePick while no game is set.
        if (item.isEditable()) {
            holder.binding.arrow.setVisibility(View.VISIBLE);
            holder.binding.gameLayout.setClickable(true);
            holder.binding.gameLayout.setOnClickListener(v -> listener.onGamePick());
        } else {
            holder.binding.arrow.setVisibility(View.INVISIBLE);
            holder.binding.gameLayout.setOnClickListener(null);
            holder.binding.gameLayout.setClickable(false);
        }

        if (game == null) {
            // With no game, any pending image load for this recycled view is cancelled so an
            // earlier game's logo cannot arrive later; the name and platform text stay as they
            // were inside the hidden layout.
            PicassoInstance.get().cancelRequest(holder.binding.image.getImageView());
        } else {
            ViewUtils.displayAvatar(holder.binding.image, game.getName(), game.getLogo(), null);
            holder.binding.name.setText(game.getName());
            holder.binding.platform.setText(GameSystem.getDisplayNameFromId(game.getPlatform()));
        }
    }

    private void bindAddFriend(AddFriendViewHolder holder) {
        holder.binding.invite.setOnClickListener(v -> listener.onInviteFriend());
    }

    private void bindFriend(FriendViewHolder holder, FriendSquadItem item, boolean isLast) {
        SimpleUser user = item.getUser();

        // The click handler captures this row's user, so removal refers to the member bound here.
        holder.binding.remove.setOnClickListener(v -> listener.removeMember(user));
        // isLast hides the divider under the final member only.
        holder.binding.divider.setVisibility(isLast ? View.GONE : View.VISIBLE);
        holder.binding.name.setText(user.getDisplayedName());
        holder.binding.avatar.setOnline(user.isOnline());

        ViewUtils.displayAvatar(holder.binding.avatar, user.getName(), user.getAvatar(), null);
    }

    private void bindContinue(ContinueViewHolder holder, ContinueSquadItem item) {
        // The button's enabled state comes from canCreate; the click listener is set either way.
        holder.binding.createSquad.setEnabled(item.canCreate());
        holder.binding.createSquad.setOnClickListener(v -> listener.onCreateSquad());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        AbsCreateSquadItem item = items.get(position);
        if (item instanceof NamePhotoSquadItem) return VIEW_TYPE_NAME_PHOTO;
        if (item instanceof PlatformGameSquadItem) return VIEW_TYPE_PLATFORM_GAME;
        if (item instanceof AddFriendSquadItem) return VIEW_TYPE_ADD_FRIEND;
        if (item instanceof FriendSquadItem) return VIEW_TYPE_FRIEND;
        if (item instanceof ContinueSquadItem) return VIEW_TYPE_CONTINUE;
        // RecyclerView.Adapter's default returns 0 here, which onCreateViewHolder rejects.
        return super.getItemViewType(position);
    }

    void setItems(List<AbsCreateSquadItem> items) {
        this.items = items;
        // Full refresh: every row rebinds, which also reruns the name watcher and reports the name
        // to the listener again.
        notifyDataSetChanged();
    }

    void updateCreateSquad(boolean canCreate) {
        // Does nothing when OtherUtils.isEmpty reports the list empty, or when the last item is
        // not a continue row.
        if (OtherUtils.isEmpty(this.items)) return;
        int position = this.items.size() - 1;
        AbsCreateSquadItem item = this.items.get(position);
        if (item instanceof ContinueSquadItem) {
            // A new item replaces the old one and only that position is notified, so other rows,
            // including the name field being typed in, are not rebound.
            this.items.set(position, new ContinueSquadItem(canCreate));
            notifyItemChanged(position);
        }
    }

    static final class NamePhotoViewHolder extends RecyclerView.ViewHolder {

        final ItemCreateSquadNamePhotoBinding binding;
        /**
         * Watcher installed by the last bind, kept so the next bind can remove it.
         */
        TextWatcherAdapter nameWatcher;

        NamePhotoViewHolder(ItemCreateSquadNamePhotoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    static final class PlatformGameViewHolder extends RecyclerView.ViewHolder {

        final ItemCreateSquadPlatformGameBinding binding;

        PlatformGameViewHolder(ItemCreateSquadPlatformGameBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    static final class AddFriendViewHolder extends RecyclerView.ViewHolder {

        final ItemCreateSquadAddFriendBinding binding;

        AddFriendViewHolder(ItemCreateSquadAddFriendBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    static final class FriendViewHolder extends RecyclerView.ViewHolder {

        final ItemCreateSquadFriendBinding binding;

        FriendViewHolder(ItemCreateSquadFriendBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    static final class ContinueViewHolder extends RecyclerView.ViewHolder {

        final ItemCreateSquadContinueBinding binding;

        ContinueViewHolder(ItemCreateSquadContinueBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    /**
     * Callbacks the hosting screen implements; the adapter changes its own rows only when setItems
     * or updateCreateSquad is called.
     */
    public interface ActionListener {

        void onSelectAvatar();
        void onChangeSquadName(String squadName);
        void onNameHelp();
        void onGamePick();
        void onInviteFriend();
        void removeMember(SimpleUser user);
        void onCreateSquad();

    }

}
