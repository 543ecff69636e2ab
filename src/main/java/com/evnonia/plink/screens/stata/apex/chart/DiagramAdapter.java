/*
 * Binds ChartItem values to rows, giving each row's EntryView its own value together with its
 * neighbours' values so that adjacent row segments join into one line. The reverse flag swaps
 * which neighbour counts as before and which as after. Tapping a row shows the item's hint in a
 * short toast.
 */
package com.evnonia.plink.screens.stata.apex.chart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;

import java.util.List;

public class DiagramAdapter extends RecyclerView.Adapter<DiagramAdapter.EntryHolder> {
    private List<ChartItem> items;
    private final boolean reverse;

    public DiagramAdapter(List<ChartItem> items, boolean reverse) {
        this.items = items;
        this.reverse = reverse;
    }

    public void setItems(List<ChartItem> items) {
        this.items = items;
        // The whole list is rebound because each row's drawing depends on its neighbouring items
        // too.
        notifyDataSetChanged();
    }

    @Override
    public EntryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new EntryHolder(inflater.inflate(R.layout.item_apex_diagram, parent, false));
    }

    @Override
    public void onBindViewHolder(EntryHolder holder, int position) {
        final ChartItem item = items.get(position);

        final Float before;
        final Float after;

        // For items a, b, c at position 1, before is a and after is c; with reverse, before is c
        // and after is a. The end rows get null on one side, which EntryView draws as a flat
        // segment at the row's own value.
        if (reverse) {
            before = position == getItemCount() - 1 ? null : items.get(position + 1).value;
            after = position == 0 ? null : items.get(position - 1).value;
        } else {
            before = position == 0 ? null : items.get(position - 1).value;
            after = position == getItemCount() - 1 ? null : items.get(position + 1).value;
        }

        holder.text.setText(item.text);
        holder.line.setValues(before, item.value, after);
        // The listener is set again on each bind, so a recycled row shows the hint of the item it
        // now holds.
        holder.itemView.setOnClickListener(v -> Toast.makeText(v.getContext(), item.hint, Toast.LENGTH_SHORT).show());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class EntryHolder extends RecyclerView.ViewHolder {
        final EntryView line;
        final TextView text;

        EntryHolder(View itemView) {
            super(itemView);

            this.line = itemView.findViewById(R.id.entryLine);
            this.text = itemView.findViewById(R.id.entryText);
        }
    }

    /**
     * The value is a height fraction where 0 is the bottom padding edge of the EntryView and 1 the
     * top, text is the row label and hint is the tap toast.
     */
    public static final class ChartItem {
        final float value;
        final String text;
        final String hint;

        public ChartItem(float value, String text, String hint) {
            this.value = value;
            this.text = text;
            this.hint = hint;
        }
    }
}
