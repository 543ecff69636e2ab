/*
 * Lists the users who liked a post, one row each with avatar, name and online status, and passes
 * row clicks to an ActionListener. The adapter keeps its own list, whose contents setData replaces
 * as a whole.
 */
package com.evnonia.plink.screens.likes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.utils.NameTextBuilder;
import com.evnonia.plink.utils.TimeUtil;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.wigets.AvaView;

import java.util.List;

public class LikesAdapter extends RecyclerView.Adapter<LikesAdapter.Holder> {

    /**
     * This list belongs to the adapter and is changed in place by setData, so the list passed in
     * must be modifiable.
     */
    private final List<SimpleUser> data;
    private final ActionListener actionListener;

    public LikesAdapter(List<SimpleUser> data, ActionListener actionListener) {
        this.data = data;
        this.actionListener = actionListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new Holder(inflater.inflate(R.layout.item_like_owner, parent, false));
    }

    @Override
    public void onBindViewHolder(LikesAdapter.Holder holder, int position) {
        SimpleUser item = data.get(position);
        Context context = holder.itemView.getContext();

        holder.username.setText(new NameTextBuilder()
                .badgeSize(NameTextBuilder.BadgeSize.dp16)
                .separateTag(true)
                .tagRelativeSize(0.8f)
                .boldName(true)
                .tagColor(ContextCompat.getColor(context, R.color.plink_text_calm))
                .build(context, item));

        holder.avatar.setOnline(item.isOnline());
        ViewUtils.displayAvatar(holder.avatar, item.getName(), item.getAvatar(), item.getFrame(), null);

        // The listener is set on every bind so a recycled row reports the user it now shows.
        holder.itemView.setOnClickListener(v -> actionListener.onOwnerClick(item));

        // Each branch sets both visibility and color, because a recycled row may still carry
        // another user's state. Being online takes priority over a known last-online time, and
        // with neither the status line is hidden.
        if (item.isOnline()) {
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setTextColor(ContextCompat.getColor(context, R.color.plink_positive));
            holder.status.setText(R.string.online);
        } else if (item.getLastTimeOnline() != null) {
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setTextColor(ContextCompat.getColor(context, R.color.plink_text_calm));
            holder.status.setText(context.getString(R.string.was_online_at,
                    TimeUtil.getAdvancedDateTime(context, item.getLastTimeOnline())));
        } else {
            holder.status.setVisibility(View.GONE);
        }
    }

    /**
     * The list is cleared before copying, so the argument must not be this adapter's own list, or
     * it would already be empty when added. The whole list is then redrawn.
     */
    public void setData(List<SimpleUser> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface ActionListener {
        void onOwnerClick(SimpleUser item);
    }

    /**
     * The row's views are looked up once here, so binding does not search the layout each time.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final AvaView avatar;
        final TextView username;
        final TextView status;

        Holder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            username = itemView.findViewById(R.id.username);
            status = itemView.findViewById(R.id.status);
        }
    }

}
