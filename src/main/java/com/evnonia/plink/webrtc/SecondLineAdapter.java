/*
 * Shows a list of second-line incoming calls, each row with the squad's avatar, a title, and
 * accept and decline buttons. Binding takes the title and avatar from the interlocutor for a
 * one-to-one squad and from the squad itself otherwise, and a button click hands that row's
 * SecondLine to the listener. The adapter keeps the caller's list as given and rebinds everything
 * when setData swaps it.
 */
package com.evnonia.plink.webrtc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.repository.db.SimpleSquad;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.wigets.OvalAvatarView;

import java.util.List;

public class SecondLineAdapter extends RecyclerView.Adapter<SecondLineAdapter.Holder> {

    /**
     * Both callbacks receive the SecondLine bound to the tapped row.
     */
    public interface ActionListener {
        void onAcceptClick(SecondLine token);
        void onDeclineClick(SecondLine token);
    }

    private List<SecondLine> data;
    private final ActionListener actionListener;

    SecondLineAdapter(List<SecondLine> data, ActionListener actionListener) {
        this.data = data;
        this.actionListener = actionListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_second_line, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final SecondLine secondLine = data.get(position);
        SimpleSquad squad = secondLine.getSquad();
        String title;
        String avatar;
        Context context = holder.itemView.getContext();
        // For a one-to-one squad the title comes from firstNonEmptyString over the real name and
        // then the user name; a missing interlocutor shows the deleted label and no avatar.
        if (squad.isTetAtet()) {
            SimpleUser interlocutor = squad.getInterlocutor();
            if (interlocutor != null) {
                title = StringUtils.firstNonEmptyString(interlocutor.getRealName(), interlocutor.getName());
                avatar = interlocutor.getAvatar();
            } else {
                title = context.getString(R.string.deleted);
                avatar = null;
            }
        } else {
            title = squad.getName();
            avatar = squad.getAvatar();
        }
        holder.name.setText(title);
        ViewUtils.displayAvatar(holder.avatar, title, avatar, null);
        // Listeners are set again on every bind and capture this row's SecondLine, so a recycled
        // view never acts on an earlier item.
        holder.buttonAccept.setOnClickListener(v -> actionListener.onAcceptClick(secondLine));
        holder.buttonReject.setOnClickListener(v -> actionListener.onDeclineClick(secondLine));
    }

    public void setData(List<SecondLine> data) {
        this.data = data;
        // The whole list is rebound because no per-item change details are computed.
        notifyDataSetChanged();
    }


    /**
     * Returns the list the adapter is displaying, not a copy.
     */
    public List<SecondLine> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the row's views once, so each bind only sets values.
     */
    static class Holder extends RecyclerView.ViewHolder {

        final OvalAvatarView avatar;
        final TextView name;
        final ImageView buttonAccept;
        final ImageView buttonReject;

        Holder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            name = itemView.findViewById(R.id.name);
            buttonAccept = itemView.findViewById(R.id.buttonAccept);
            buttonReject = itemView.findViewById(R.id.buttonReject);
        }
    }
}
