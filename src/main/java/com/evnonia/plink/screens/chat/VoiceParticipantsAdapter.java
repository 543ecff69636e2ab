/*
 * Lists voice participants under a single title row: the item count is always one more than the
 * user list, position 0 uses the title layout and every later position binds the user at position
 * minus one. Only user rows are bound; each shows the participant's avatar and forwards taps to an
 * optional ActionListener. setUsers replaces the list and redraws every row.
 */
package com.evnonia.plink.screens.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.wigets.OvalAvatarView;

import java.util.List;

public class VoiceParticipantsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VTYPE_TITLE = 1;
    private static final int VTYPE_USER = 2;
    private List<SimpleUser> users;
    private ActionListener actionListener;

    VoiceParticipantsAdapter(List<SimpleUser> users) {
        this.users = users;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VTYPE_TITLE: return new TitleHolder(inflater
                    .inflate(R.layout.item_voice_participants_title, parent, false));
            case VTYPE_USER: return new UserHolder(inflater.inflate(R.layout.item_voice_participants, parent,
                    false));
            // Unreachable for the two types getItemViewType returns; any other type is an error.
            default: throw new IllegalStateException();
        }
    }

    public void setUsers(List<SimpleUser> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // position 0 is the title row, users start at 1
        if (position > 0) {
            // Position 3, for example, binds users.get(2).
            SimpleUser user = users.get(position - 1);
            String tag = user.getDisplayedName();
            UserHolder uHolder = (UserHolder) holder;
            // Reset on every bind, because holders are recycled between rows.
            uHolder.avatar.setOnline(false);
            ViewUtils.displayAvatar(uHolder.avatar, tag,
                    user.getAvatar(), null);
            // The listener is read at click time, so one set after binding still applies, and a
            // tap does nothing while it is null.
            uHolder.itemView.setOnClickListener(v -> {
                if (actionListener != null) {
                    actionListener.onUserClick(user);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row, the title; three users give four rows.
        return users.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VTYPE_TITLE : VTYPE_USER;
    }

    static final class TitleHolder extends RecyclerView.ViewHolder {

        TitleHolder(View itemView) {
            super(itemView);
        }
    }

    static final class UserHolder extends RecyclerView.ViewHolder {

        final OvalAvatarView avatar;

        UserHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
        }
    }

    public interface ActionListener {
        void onUserClick(SimpleUser user);
    }
}
