/*
 * Binds a list of Items into popup rows that show an optional icon and a title, and passes row
 * taps to a Callback. It uses one row layout and reads neither the avatar nor the active flag.
 */
package com.evnonia.plink.screens.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;

import java.util.List;

public class PopupMenuAdapter<ID> extends RecyclerView.Adapter<PopupMenuAdapter.Holder> {
	/**
	 * The list is held by reference, so getItemCount reports its current size.
	 */
	private final List<? extends Item<ID>> items;
	private       Callback<ID>   callback;

	PopupMenuAdapter(List<? extends Item<ID>> items) {
		this.items = items;
	}

	/**
	 * The callback may be null or set after binding, because onBindViewHolder reads it only when a
	 * row is clicked.
	 */
	public void setCallback(@Nullable Callback<ID> callback) {
		this.callback = callback;
	}

	@NonNull
	@Override
	public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		return new Holder (inflater.inflate(R.layout.popup_menu_item, parent, false));
	}

	@Override
	public void onBindViewHolder(@NonNull Holder holder, int position) {
		final Item<ID> item = items.get(position);

		holder.itemView.setOnClickListener(v -> {
			if (callback != null) {
				callback.onClick(item);
			}
		});

		// Visibility is set on both branches so that a recycled row does not keep the previous
		// item's icon state.
		if (item.getIcon() != null) {
			holder.icon.setVisibility(View.VISIBLE);
			holder.icon.setImageResource(item.getIcon());
		} else {
			holder.icon.setVisibility(View.GONE);
		}

		holder.title.setText(item.getTitle());
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	static class Holder extends RecyclerView.ViewHolder {
		final ImageView icon;
		final TextView title;

		Holder(@NonNull View itemView) {
			super(itemView);

			icon = itemView.findViewById(R.id.icon);
			title = itemView.findViewById(R.id.title);
		}
	}

	/**
	 * Package-private; callers outside this package receive taps through their own listener
	 * interface, which create wraps in this callback.
	 */
	interface Callback<ID> {
		void onClick(Item<ID> item);
	}
}
