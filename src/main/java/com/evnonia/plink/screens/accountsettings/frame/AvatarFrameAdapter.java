/*
 * RecyclerView adapter that renders a mixed list of section headers and avatar frame cards from
 * Item objects, each carrying its own view type. onCreateViewHolder and onBindViewHolder both
 * dispatch on that type to a holder backed by a generated view binding. A frame card draws the
 * user's avatar inside the frame, dims locked referral frames, labels availability by frame type
 * or price, and forwards clicks to the ActionListener. setItems swaps the whole list and redraws
 * every row.
 */
package com.evnonia.plink.screens.accountsettings.frame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.AvatarFrame;
import com.evnonia.plink.databinding.ItemAvatarFrameBinding;
import com.evnonia.plink.databinding.ItemAvatarFrameHeaderBinding;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.pro.PaywallUtils;
import com.evnonia.plink.utils.ViewUtils;

import java.util.List;

public class AvatarFrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type values stored on each Item and returned by getItemViewType; FrameItem and
     * HeaderItem set them in their constructors.
     */
    static final int VTYPE_FRAME = 1;
    static final int VTYPE_HEADER = 2;

    private List<Item> items;
    private ActionListener actionListener;

    public AvatarFrameAdapter(List<Item> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder vh;

        switch (viewType) {
            case VTYPE_FRAME:
                vh = new FrameHolder(ItemAvatarFrameBinding.inflate(inflater, parent, false));
                break;
            case VTYPE_HEADER:
                vh = new HeaderHolder(ItemAvatarFrameHeaderBinding.inflate(inflater, parent, false));
                break;
            default:
                // Any other view type fails at once, so an Item built directly with an unknown
                // type cannot be shown.
                throw new IllegalArgumentException();
        }

        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The casts rely on viewType matching the subclass, which the FrameItem and HeaderItem
        // constructors guarantee.
        switch (items.get(position).viewType) {
            case VTYPE_FRAME:
                bindFrame((FrameHolder)holder, (FrameItem) items.get(position));
                break;
            case VTYPE_HEADER:
                bindHeader((HeaderHolder) holder, (HeaderItem) items.get(position));
                break;
        }
    }

    private void bindHeader(HeaderHolder holder, HeaderItem item) {
        holder.binding.title.setText(item.title);
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    private void bindFrame(FrameHolder holder, FrameItem item) {
        final SimpleUser user = item.user;
        final AvatarFrame frame = item.frame;
        final Context context = holder.itemView.getContext();

        // A null frame draws the plain avatar without an overlay image.
        ViewUtils.displayAvatar(
                holder.binding.avatar,
                user.getName(),
                user.getAvatar(),
                frame != null ? frame.getImage() : null,
                null
        );

        // Only unopened referral-tier frames are dimmed and marked locked; unopened in-app or
        // battle-pass frames stay at full opacity and are told apart only by their label.
        boolean locked = frame != null && frame.isReferralTier() && !frame.isOpened();

        holder.binding.locked.setVisibility(locked ? View.VISIBLE : View.INVISIBLE);
        holder.binding.avatar.setAlpha(locked ? 0.3f : 1f);

        // A null frame is the "no frame" entry, which always reads as the default option.
        if(item.frame != null) {
            holder.binding.name.setText(frame.getName());
            if(frame.isOpened()) {
                holder.binding.availability.setText(context.getString(R.string.avatar_frame_available).toUpperCase());
            } else {
                // For an unopened frame the label depends on its type string: battle pass for
                // "default", referrer level 1 to 3 for the ref tiers, and the store price for
                // "inapp".
                switch (frame.getType()) {
                    case "default":
                        holder.binding.availability.setText(R.string.avatar_frame_battle_pass_required);
                        break;
                    case "ref_tier_1":
                        holder.binding.availability.setText(context.getString(R.string.avatar_frame_referrer_lvl_required, 1));
                        break;
                    case "ref_tier_2":
                        holder.binding.availability.setText(context.getString(R.string.avatar_frame_referrer_lvl_required, 2));
                        break;
                    case "ref_tier_3":
                        holder.binding.availability.setText(context.getString(R.string.avatar_frame_referrer_lvl_required, 3));
                        break;
                    case "inapp":
                        if(frame.getProduct() != null) {
                            // The price comes from the frame's store product; with no product the
                            // label is cleared.
                            String formattedPrice = PaywallUtils.getFormattedPrice(context, frame.getProduct());
                            holder.binding.availability.setText(formattedPrice);
                        } else {
                            holder.binding.availability.setText(null);
                        }
                        break;
                }
            }
        } else {
            holder.binding.name.setText(R.string.avatar_frame_none);
            holder.binding.availability.setText(R.string.avatar_frame_default);
        }

        holder.binding.selected.setVisibility(item.selected ? View.VISIBLE : View.INVISIBLE);

        // The selected card is disabled, so touching it does not fire the click listener again.
        holder.itemView.setEnabled(!item.selected);
        // setActionListener must have been called before any card is clicked, as the listener is
        // used directly.
        holder.itemView.setOnClickListener(v -> actionListener.onFrameClicked(item));
    }

    public interface ActionListener {
        void onFrameClicked(FrameItem frame);
    }

    /**
     * Replaces the list reference and rebinds every row, with no item-level change notifications.
     */
    public void setItems(List<Item> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private static final class FrameHolder extends RecyclerView.ViewHolder {

        final ItemAvatarFrameBinding binding;

        FrameHolder(ItemAvatarFrameBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The online indicator is turned off once per holder, as the preview never shows
            // presence.
            binding.avatar.setOnline(false);
        }
    }

    private static final class HeaderHolder extends RecyclerView.ViewHolder {

        final ItemAvatarFrameHeaderBinding binding;

        HeaderHolder(ItemAvatarFrameHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class Item {

        final int viewType;

        public Item(int viewType) {
            this.viewType = viewType;
        }
    }

    /**
     * frame may be null for the "no frame" choice; selected shows the check mark and disables the
     * card.
     */
    public static final class FrameItem extends Item {

        final SimpleUser user;
        final AvatarFrame frame;
        final boolean selected;

        public FrameItem(SimpleUser user, AvatarFrame frame, boolean selected) {
            super(VTYPE_FRAME);
            this.user = user;
            this.frame = frame;
            this.selected = selected;
        }
    }

    public static final class HeaderItem extends Item {

        final String title;

        public HeaderItem(String title) {
            super(VTYPE_HEADER);
            this.title = title;
        }
    }
}
