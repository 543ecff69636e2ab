/*
 * A single-list RecyclerView adapter renders the Halo stats screen from a flat list of Item rows.
 * Each Item carries its own view type, which getItemViewType reports. That type picks the holder
 * built in onCreateViewHolder and the bind method run in onBindViewHolder. The header, title, rank
 * and value rows carry data. The logo and empty rows are static layouts that are only inflated,
 * never bound.
 */
package com.evnonia.plink.screens.stata.halo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.databinding.ItemHaloHeaderBinding;
import com.evnonia.plink.databinding.ItemHaloRatingBinding;
import com.evnonia.plink.databinding.ItemHaloTitleBinding;
import com.evnonia.plink.databinding.ItemHaloValueBinding;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.screens.stata.Utils;
import com.evnonia.plink.utils.UiUtil;

import java.util.List;

public class HaloStatsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * View-type codes shared by rows, holders and the fragment. Each Item subclass passes its own
	 * code to the base constructor.
	 */
	static final int VTYPE_HEADER = 1;
	static final int VTYPE_TITLE = 2;
	static final int VTYPE_VALUE = 3;
	/**
	 * Public because the fragment builds the trailing logo row as a plain Item with this code.
	 */
	public static final int VTYPE_LOGO = 4;
	static final int VTYPE_EMPTY = 5;
	static final int VTYPE_RANK = 6;

	/**
	 * Kept by reference, not copied. setItems swaps in a new list and redraws every row, so
	 * callers should hand over a new list rather than mutate the current one.
	 */
	private List<Item> items;

	public HaloStatsAdapter(List<Item> items) {
		this.items = items;
	}

	public void setItems(List<Item> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		switch (viewType) {
			case VTYPE_HEADER:
				return new HeaderHolder(ItemHaloHeaderBinding.inflate(inflater, parent, false));

			case VTYPE_TITLE:
				return new TitleHolder(ItemHaloTitleBinding.inflate(inflater, parent, false));

			case VTYPE_RANK:
				return new RankHolder(ItemHaloRatingBinding.inflate(inflater, parent, false));

			case VTYPE_VALUE:
				return new ValueHolder(ItemHaloValueBinding.inflate(inflater, parent, false));

			case VTYPE_LOGO:
				return new LogoHolder(inflater.inflate(R.layout.item_halo_logo, parent, false));

			case VTYPE_EMPTY:
				return new EmptyHolder(inflater.inflate(R.layout.item_halo_empty, parent, false));

			// Any code not listed above cannot be shown, so failing here exposes a bad Item
			// immediately.
			default:
				throw new IllegalStateException();
		}
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		Item item = items.get(position);
		// The casts require each row's viewType to match its subclass, for example VTYPE_RANK only
		// on a RankItem. Logo and empty rows need no binding, so they fall through.
		switch (item.viewType) {
			case VTYPE_HEADER:
				bindHeader((HeaderHolder) holder, (HeaderItem) item);
				break;
			case VTYPE_TITLE:
				bindTitle((TitleHolder) holder, (TilteItem) item);
				break;
			case VTYPE_RANK:
				bindRank((RankHolder) holder, (RankItem) item);
				break;
			case VTYPE_VALUE:
				bindValue((ValueHolder) holder, (ValueItem) item);
				break;
		}
	}

	@Override
	public int getItemViewType(int position) {
		return items.get(position).viewType;
	}

	private void bindHeader(HeaderHolder holder, HeaderItem item) {
		HaloStats stats = item.stats;

		holder.binding.username.setText(stats.username);
		holder.binding.matches.setText(Utils.formatNumber(stats.matches));
		// A dash stands in for missing playtime so the field never shows blank.
		holder.binding.playtime.setText(stats.playtime != null ? stats.playtime : "-");

		if (stats.platform != null) {
			// The icon is set only when the lookup returns a resource for this platform string;
			// otherwise the view is left as it is.
			Integer icon = UiUtil.getPlatform32Icon(stats.platform);
			if (icon != null) {
				holder.binding.platform.setImageResource(icon);
			}
		}

		if (stats.avatar != null && stats.avatar.length() > 0) {
			// The image is scaled and cropped to 500 by 500 before it is shown.
			ImageLoader.get().load(stats.avatar).resize(500, 500).centerCrop().into(holder.binding.avatar);
		} else {
			// Cancelling first stops an earlier load for this recycled view from later overwriting
			// the placeholder.
			ImageLoader.get().cancel(holder.binding.avatar);
			holder.binding.avatar.setImageResource(R.drawable.img_halo_avatar);
		}
	}

	public static final class HeaderItem extends Item {

		final HaloStats stats;

		public HeaderItem(HaloStats stats) {
			super(VTYPE_HEADER);
			this.stats = stats;
		}
	}

	public static final class HeaderHolder extends RecyclerView.ViewHolder {

		final ItemHaloHeaderBinding binding;

		public HeaderHolder(ItemHaloHeaderBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}

	}

	private void bindTitle(TitleHolder holder, TilteItem item) {
		holder.binding.title.setText(item.title);
		holder.binding.title.setTextColor(item.textColor);
		holder.binding.icon.setImageResource(item.icon);

		holder.binding.value.setText(item.value);
		// A null value hides the text entirely, for example when no season is known, so the title
		// row shows only its label and icon.
		holder.binding.value.setVisibility(item.value != null ? View.VISIBLE : View.GONE);
	}

	/**
	 * A section title row. title and icon are resource ids, and textColor is an ARGB colour such
	 * as 0xFF5ECDE3.
	 */
	public static final class TilteItem extends Item {

		final int title;
		final int icon;
		final int textColor;
		final String value;

		public TilteItem(int title, int icon, int textColor, String value) {
			super(VTYPE_TITLE);
			this.title = title;
			this.icon = icon;
			this.textColor = textColor;
			this.value = value;
		}

	}

	public static final class TitleHolder extends RecyclerView.ViewHolder {

		final ItemHaloTitleBinding binding;

		public TitleHolder(ItemHaloTitleBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}

	}

	private void bindRank(RankHolder holder, RankItem item) {
		HaloStats.Rank rank = item.rank;

		ImageLoader.get().load(rank.image).into(holder.binding.icon);

		holder.binding.title.setText(item.title);

		holder.binding.bestTitle.setText(rank.bestName);;
		holder.binding.bestValue.setText(rank.bestValue);;

		holder.binding.currentValue.setText(rank.currentValue);;
		holder.binding.currentTitle.setText(rank.currentName);;
	}

	static final class RankHolder extends RecyclerView.ViewHolder {

		final ItemHaloRatingBinding binding;

		RankHolder(ItemHaloRatingBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}

	}

	public static final class RankItem extends Item {

		final int title;
		final HaloStats.Rank rank;

		public RankItem(int title, HaloStats.Rank rank) {
			super(VTYPE_RANK);
			this.title = title;
			this.rank = rank;
		}

	}

	private void bindValue(ValueHolder holder, ValueItem item) {
		holder.binding.title.setText(item.title);
		holder.binding.value.setText(item.value);

		// A negative progress hides the bar area. Zero or more shows it and fills it, for example
		// 0.5 as half.
		holder.binding.progressLayout.setVisibility(item.progress < 0 ? View.GONE : View.VISIBLE);
		if (item.progress >= 0) {
			holder.binding.progress.setProgress(item.progress);
		}
	}

	static final class ValueHolder extends RecyclerView.ViewHolder {

		final ItemHaloValueBinding binding;

		ValueHolder(ItemHaloValueBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}

	}

	public static final class ValueItem extends Item {

		final int title;
		final String value;
		final float progress;

		public ValueItem(int title, String value, float progress) {
			super(VTYPE_VALUE);
			this.title = title;
			this.value = value;
			this.progress = progress;
		}

		// A negative progress hides the progress bar
		public ValueItem(int title, String value) {
			this(title, value, -1);
		}

	}

	static final class LogoHolder extends RecyclerView.ViewHolder {

		LogoHolder(@NonNull View itemView) {
			super(itemView);
		}

	}

	static final class EmptyHolder extends RecyclerView.ViewHolder {

		EmptyHolder(@NonNull View itemView) {
			super(itemView);
		}

	}

	/**
	 * Base row type. The subclasses add data. Plain instances serve as the logo and empty rows,
	 * which carry nothing but their view type.
	 */
	public static class Item {

		final int viewType;

		public Item(int viewType) {
			this.viewType = viewType;
		}

	}

}
