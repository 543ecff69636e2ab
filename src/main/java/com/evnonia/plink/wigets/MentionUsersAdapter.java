/*
 * A RecyclerView adapter for picking a user to mention, with a fixed header row at position 0
 * followed by one row per SimpleUser. Adapter position p above 0 maps to list index p - 1, so the
 * item count is always one more than the list size and the header shows even when the list is
 * empty. Tapping a user row passes that user to ActionListener.onUserClick.
 */
package com.evnonia.plink.wigets;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.ViewUtils;

import java.util.Collections;
import java.util.List;

public class MentionUsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VTYPE_HEADER = 1;

    private static final int VTYPE_USER = 2;

    /**
     * Held as given, not copied; changeDataSet swaps the reference.
     */
    private List<SimpleUser> all;

    private final ActionListener actionListener;

    public MentionUsersAdapter(ActionListener actionListener) {
        this.all = Collections.emptyList();
        this.actionListener = actionListener;
    }

    public MentionUsersAdapter(List<SimpleUser> all, ActionListener actionListener) {
        this.all = Collections.emptyList();
        this.actionListener = actionListener;
        this.all = all;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VTYPE_HEADER:
                return new HeaderHolder(inflater.inflate(R.layout.item_mention_user_header, parent, false));
            case VTYPE_USER:
                return new UserHolder(inflater.inflate(R.layout.item_mention_user, parent, false));
            default:
                // Only the two types returned by getItemViewType exist, so any other value is
                // rejected.
                throw new IllegalStateException();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The header row has nothing to bind.
        if (position == 0) {
            return;
        }

        final UserHolder userHolder = (UserHolder) holder;
        // Offset by one for the header, so position 1 shows all.get(0).
        final SimpleUser user = all.get(position - 1);

        // The real name is preferred, with getName() used when it is empty, for both the avatar
        // and the label.
        final String displayName = StringUtils.firstNonEmptyString(user.getRealName(), user.getName());

        userHolder.avatar.setOnline(user.isOnline());
        ViewUtils.displayAvatar(userHolder.avatar, displayName, user.getAvatar(), null);
        userHolder.name.setText(displayName);
        // The listener captures this bind's user, and rebinding a recycled row replaces it.
        userHolder.itemView.setOnClickListener(v -> actionListener.onUserClick(user));
    }

    @Override
    public int getItemCount() {
        return all.size() + 1;
    }

    public void changeDataSet(List<SimpleUser> all) {
        this.all = all;
        // A full refresh, since no changed ranges are computed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VTYPE_HEADER : VTYPE_USER;
    }

    static class UserHolder extends RecyclerView.ViewHolder {
        final OvalAvatarView avatar;
        final TextView name;

        UserHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            name = itemView.findViewById(R.id.name);
        }
    }

    private static final class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    public interface ActionListener {
        void onUserClick(SimpleUser user);
    }
}
