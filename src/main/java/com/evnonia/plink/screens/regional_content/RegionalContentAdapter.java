/*
 * Shows a mixed list of region rows in a RecyclerView: a header, a notice row with part of its
 * text coloured, and region entries the user can select. getItemViewType maps each item's concrete
 * class to a view type. onCreateViewHolder inflates the layout for that type, and onBindViewHolder
 * fills it in; header rows need no binding. A tap on a region entry goes to the ActionListener.
 * setItems replaces the whole list and redraws every row.
 */
package com.evnonia.plink.screens.regional_content;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.databinding.ItemRegionalContentBinding;
import com.evnonia.plink.utils.ViewUtils;

import java.util.List;

public class RegionalContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These view type codes are returned by getItemViewType and matched in both onCreateViewHolder
     * and onBindViewHolder, so they must stay distinct.
     */
    private final static int VTYPE_HEADER = 1;
    private final static int VTYPE_CONTENT = 2;
    private final static int VTYPE_OTHER_ACTIVE = 3;

    private final ActionListener actionListener;
    /**
     * The caller's list is stored as is, not copied, so it must not change without setItems or a
     * notify call.
     */
    private List<RegionItem> items;

    RegionalContentAdapter(List<RegionItem> items, ActionListener actionListener) {
        this.items = items;
        this.actionListener = actionListener;
    }

    public void setItems(List<RegionItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VTYPE_HEADER: {
                return new HeaderViewHolder(inflater.inflate(R.layout.item_regional_header, parent, false));
            }
            case VTYPE_CONTENT: {
                return new RegionContentViewHolder(ItemRegionalContentBinding.inflate(inflater, parent, false));
            }
            case VTYPE_OTHER_ACTIVE: {
                return new OtherActiveHolder(inflater.inflate(R.layout.item_region_other_active, parent, false));
            }
            default:
                // Cannot be reached through getItemViewType, which throws first for any unknown
                // item.
                throw new IllegalStateException();
        }
    }

    @Override
    public int getItemViewType(int position) {
        RegionItem item = get(position);
        if (item instanceof RegionHeader)
            return VTYPE_HEADER;
        if (item instanceof RegionContent)
            return VTYPE_CONTENT;
        if (item instanceof OtherActiveRegion)
            return VTYPE_OTHER_ACTIVE;
        // Any RegionItem class other than the three known ones fails here, so a new item kind
        // needs its own type code, holder and bind step.
        throw new UnsupportedOperationException();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RegionItem item = get(position);
        // The type is recomputed from the same item, so it always matches the holder created for
        // it, and the casts below hold.
        switch (getItemViewType(position)) {
            case VTYPE_HEADER: {
                break;
            }
            case VTYPE_CONTENT: {
                bind((RegionContentViewHolder) holder, (RegionContent) item, position);
                break;
            }
            case VTYPE_OTHER_ACTIVE: {
                bind((OtherActiveHolder) holder);
                break;
            }
        }
    }

    private void bind(OtherActiveHolder holder) {
        Context context = holder.itemView.getContext();
        final String rawMessage = context.getString(R.string.other_region_active_message);
        Spannable message = new SpannableStringBuilder(rawMessage);
        String span = context.getString(R.string.other_region_active_message_span);
        // Only the first occurrence of the span text is coloured; if indexOf returns -1, the
        // message is shown with no colour.
        int index = rawMessage.indexOf(span);
        if (index != -1) {
            message.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.plink_text_agressive_muted)), index, index + span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.message.setText(message, TextView.BufferType.SPANNABLE);
    }

    private void bind(RegionContentViewHolder holder, RegionContent regionContent, int position) {
        Context context = holder.itemView.getContext();
        holder.binding.title.setText(regionContent.getName());
        holder.binding.title.setTextColor(getTextColor(holder.itemView.getContext(), regionContent.isSelected()));
        holder.binding.checkedIcon.setVisibility(regionContent.isSelected() ? View.VISIBLE : View.INVISIBLE);
        // The listener is set again on every bind, so a recycled holder reports the item it
        // currently shows.
        holder.itemView.setOnClickListener(v -> actionListener.onRegionClick(regionContent));
        // Only the final row hides its divider and gets an 8dp bottom margin; every other row sets
        // the margin back to 0, which matters because holders are reused across positions. With 5
        // items, only position 4 is last.
        boolean last = position == getItemCount() - 1;
        holder.binding.divider.setVisibility(last ? View.GONE : View.VISIBLE);
        ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).bottomMargin = last ? ViewUtils.dpToPx(context, 8) : 0;
    }

    private RegionItem get(int position) {
        return items.get(position);
    }

    private int getTextColor(Context context, boolean selected) {
        return ContextCompat.getColor(context, selected ? R.color.profile_seekbar_start : R.color.white);
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    static class OtherActiveHolder extends RecyclerView.ViewHolder {
        /**
         * Found once in the constructor, so bind does not search the view tree each time.
         */
        final TextView message;

        OtherActiveHolder(@NonNull View itemView) {
            super(itemView);
            message = itemView.findViewById(R.id.message);
        }
    }

    static class RegionContentViewHolder extends RecyclerView.ViewHolder {
        final ItemRegionalContentBinding binding;

        RegionContentViewHolder(@NonNull ItemRegionalContentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface ActionListener {
        void onRegionClick(RegionContent regionContent);
    }
}
