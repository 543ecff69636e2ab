/*
 * Binds a list of ChartItem values to RecyclerView rows, each holding an EntryView segment and a
 * text label, so consecutive rows form one line chart. For each position it works out the
 * neighbouring values and passes them to the row's EntryView, which draws half-segments toward
 * them. The reverse flag swaps which list neighbour counts as previous and which as next. A tap on
 * a row shows that item's hint in a short toast.
 */
package com.evnonia.plink.screens.stata.rocket.chart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;

import java.util.List;

/**
 * Простой адаптер для {@link RecyclerView} с точками на графике.
 */
public class DiagramAdapter extends RecyclerView.Adapter<DiagramAdapter.EntryHolder> {

	/**
	 * Набор точек на графике.
	 */
	private List<ChartItem> items;

	/**
	 * Флаг, который используется для вычисления предыдущего и следующего элемента.
	 */
	private final boolean reverse;

	/**
	 * The list reference is kept rather than copied, so outside changes to it appear only after
	 * setItems or a notify call.
	 */
	public DiagramAdapter(List<ChartItem> items, boolean reverse) {
		this.items = items;
		this.reverse = reverse;
	}

	public void setItems(List<ChartItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@NonNull
	@Override
	public EntryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new EntryHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_rocket_diagram, parent, false));
	}

	/**
	 * При обратном порядке предыдущей точкой считается следующий элемент списка,
	 * а следующей — предыдущий.
	 */
	@Override
	public void onBindViewHolder(@NonNull EntryHolder holder, int position) {
		ChartItem item = items.get(position);

		// A null neighbour tells EntryView to end the line at this point. Example with three items
		// and reverse false: position 0 gets before null and after item 1; position 2 gets before
		// item 1 and after null. With reverse true, position 0 gets before item 1 and after null.
		Float before = null;
		Float after = null;
		if (reverse) {
			if (position != getItemCount() - 1) {
				before = items.get(position + 1).getValue();
			}
			if (position != 0) {
				after = items.get(position - 1).getValue();
			}
		} else {
			if (position != 0) {
				before = items.get(position - 1).getValue();
			}
			if (position != getItemCount() - 1) {
				after = items.get(position + 1).getValue();
			}
		}

		holder.text.setText(item.getText());
		holder.line.setValues(before, item.getValue(), after);
		// The listener is set on every bind because holders are reused; the lambda captures the
		// item bound at this time.
		holder.itemView.setOnClickListener(v -> Toast.makeText(v.getContext(), item.getHint(), Toast.LENGTH_SHORT)
				.show());
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	static final class EntryHolder extends RecyclerView.ViewHolder {

		final TextView text;
		final EntryView line;

		EntryHolder(View root) {
			super(root);
			// The row layout must contain an EntryView with id entryLine and a TextView with id
			// entryText.
			this.line = root.findViewById(R.id.entryLine);
			this.text = root.findViewById(R.id.entryText);
		}
	}
}
