/*
 * Shows a header row for the current game, followed by one row per filter model, and picks a
 * range, limit or choice layout from the model's runtime class. Position 0 is always the header,
 * so each filter is read at position minus one and the item count is the list size plus one. Row
 * widgets write user edits straight back into the filter models the caller passed in. Moving a
 * slider or tapping a choice checks the row's title box, while dragging a slider back to its full
 * span or clearing every choice unchecks it. Each change of a title checkbox updates the model's
 * enabled flag, dims or restores the row, and is sent to the ActionListener, which has to be set
 * before any row is toggled.
 */
package com.evnonia.plink.screens.matching.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.BaseFilterVM;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.databinding.ItemFilterHeaderBinding;
import com.evnonia.plink.resources.PicassoInstance;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.utils.Pair;
import com.evnonia.plink.utils.ViewUtils;
import com.evnonia.plink.wigets.FlowLayout;
import com.evnonia.plink.wigets.RoundTransformation;
import com.evnonia.plink.wigets.SeekBarRangedView;
import com.evnonia.plink.wigets.SeekBarView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the matching filters list
 */
public class MatchingFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * View type ids that getItemViewType returns and that onCreateViewHolder and onBindViewHolder
	 * switch on. The header id is used only for position 0.
	 */
	private static final int HEADER_VIEW_TYPE = 0;
	private static final int RANGE_VIEW_TYPE = 1;
	private static final int LIMIT_VIEW_TYPE = 2;
	private static final int CHOICE_VIEW_TYPE = 3;
	/**
	 * Shows at least one integer digit and at most three fraction digits, without trailing zeros:
	 * 12.5f prints as "12.5", 3.0f as "3" and 0.12345 as "0.123".
	 */
	private final DecimalFormat decimalFormat = new DecimalFormat("#0.###");
	/**
	 * Holds the same list instance that setFilters receives. Row edits change its models in place,
	 * and notifyDataSetChanged redraws them.
	 */
	private List<BaseFilterVM<?>> filterVMList = new ArrayList<>();
	/**
	 * Read only to hide the locked overlay when premium is reported.
	 */
	private final ISettings settings;
	/**
	 * Game shown in the header row; the header stays unbound while this is null.
	 */
	private UserGameVM game;
	private ActionListener actionListener;

	MatchingFilterAdapter(ISettings settings) {
		this.settings = settings;
	}

	/**
	 * The listener gets every change of a title checkbox and every tap on the locked overlay of a
	 * premium filter.
	 */
	public void setLocationSwitchListener(ActionListener actionListener) {
		this.actionListener = actionListener;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		switch (viewType) {
			case HEADER_VIEW_TYPE:
				return new HeaderViewHolder(ItemFilterHeaderBinding.inflate(inflater, parent, false));
			case RANGE_VIEW_TYPE:
				return new RangeViewHolder(inflater.inflate(R.layout.item_filter_range, parent, false));
			case LIMIT_VIEW_TYPE:
				return new LimitViewHolder(inflater.inflate(R.layout.item_filter_limit, parent, false));
			case CHOICE_VIEW_TYPE:
				return new ChoiceViewHolder(inflater.inflate(R.layout.item_filter_choice, parent, false));
		}
		// Reached only for an id other than the four constants, and getItemViewType never returns
		// one.
		throw new IllegalStateException("View type is not supported");
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		switch (getItemViewType(position)) {
			case HEADER_VIEW_TYPE:
				bindHeaderHolder((HeaderViewHolder) holder);
				break;
			case RANGE_VIEW_TYPE:
				// The offset of one skips the header row. Each cast matches the class that
				// getItemViewType found at this position.
				bindRangeHolder((RangeViewHolder) holder, (BaseFilterVM.RangeFilterVM) filterVMList.get(position - 1));
				break;
			case LIMIT_VIEW_TYPE:
				bindLimitHolder((LimitViewHolder) holder, (BaseFilterVM.LimitFilterVM) filterVMList.get(position - 1));
				break;
			case CHOICE_VIEW_TYPE:
				bindChoiceHolder((ChoiceViewHolder) holder, (BaseFilterVM.ChoiceFilterVM) filterVMList.get(position - 1));
				break;
		}
	}

	@Override
	public int getItemCount() {
		// The extra slot is the header, so an empty filter list still gives one row.
		return filterVMList.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0) return HEADER_VIEW_TYPE;
		BaseFilterVM<?> entry = filterVMList.get(position - 1);
		if (entry instanceof BaseFilterVM.RangeFilterVM) return RANGE_VIEW_TYPE;
		else if (entry instanceof BaseFilterVM.LimitFilterVM) return LIMIT_VIEW_TYPE;
		else if (entry instanceof BaseFilterVM.ChoiceFilterVM) return CHOICE_VIEW_TYPE;
		// A model that is none of the three subclasses cannot be shown and fails here, while the
		// list is being laid out.
		throw new IllegalStateException("View type is not supported");
	}

	private void bindHeaderHolder(HeaderViewHolder holder) {
		// Nothing is bound while the game is unknown. setFilters stores a game and calls
		// notifyDataSetChanged, which binds the header again.
		if (game == null) return;
		ViewUtils.displayAvatar(holder.binding.gameIcon, game.getLogo(), new RoundTransformation(true));

		// The placeholder stays visible until the picture has loaded.
		PicassoInstance.get()
				.load(game.getPicture())
				.placeholder(R.drawable.ic_game_placeholder)
				.into(holder.binding.gameImage);
		holder.binding.gameName.setText(game.getName());
	}

	/**
	 * Adds "+" when the caller passes true, which the bind methods do when isRangeToExtendSelected
	 * reports true: 100f becomes "100+".
	 */
	private String formatNumber(Number value, boolean appendPlus) {
		String plinkIdStr = decimalFormat.format(value);
		if (appendPlus) {
			plinkIdStr += "+";
		}
		return plinkIdStr;
	}

	private String formatNumber(Number value) {
		return formatNumber(value, false);
	}

	private void bindBase(BaseFilterHolder holder, BaseFilterVM<?> item) {
		holder.title.setText(item.getTitle());
		// The old listener is removed before setChecked, so restoring a recycled row's state does
		// not write into this model or call the ActionListener.
		holder.title.setOnCheckedChangeListener(null);
		holder.title.setChecked(item.isEnabled());
		// Any change of the checked state passes through here, whether it comes from the user or
		// from fireFilterEdit and fireFilterDisable.
		holder.title.setOnCheckedChangeListener((buttonView, isChecked) -> {
			item.setEnabled(isChecked);
			setAlpha(holder, isChecked);
			//fire action listener
			actionListener.onFilterEnabled(item, isChecked);
		});
		setAlpha(holder, item.isEnabled());
		// This listener is set on every bind, but the overlay is only visible, and so only
		// clickable, on premium filters when settings do not report premium.
		holder.lockedLayout.setOnClickListener(v -> {
			actionListener.onLockedClicked();
		});
		holder.lockedLayout.setVisibility(item.isPremium() && !settings.supposedIsPremium()
				? View.VISIBLE
				: View.GONE);
	}

	/**
	 * A disabled row draws both its title and its content at 40% opacity; an enabled row is fully
	 * opaque.
	 */
	private void setAlpha(BaseFilterHolder holder, boolean isItemEnabled) {
		holder.title.setAlpha(isItemEnabled ? 1 : 0.4f);
		holder.contentRoot.setAlpha(!isItemEnabled ? 0.4f : 1);
	}

	private void bindRangeHolder(RangeViewHolder holder, BaseFilterVM.RangeFilterVM item) {
		bindBase(holder, item);
		holder.from.setText(formatNumber(item.getSelectedValue().getFirst()));
		holder.to.setText(formatNumber(item.getSelectedValue().getSecond(), item.isRangeToExtendSelected()));
		// The listener is cleared before bounds and selection are pushed into the bar, so any
		// callback those setters cause cannot reach a listener bound to another item.
		holder.bar.setOnSeekBarRangedChangeListener(null);
		holder.bar.setMaxValue(item.getMax());
		holder.bar.setMinValue(item.getMin());
		holder.bar.setSelectedMinValue(item.getSelectedValue().getFirst());
		holder.bar.setSelectedMaxValue(item.getSelectedValue().getSecond());
		holder.bar.setOnSeekBarRangedChangeListener(new SeekBarRangedView.OnSeekBarRangedChangeListener() {
			@Override
			public void onChanged(SeekBarRangedView view, float min, float max) {
				// Releasing the thumbs enables the filter first, then stores the normalized pair.
				holder.fireFilterEdit();
				item.setSelectedValue(Pair.<Float, Float>create(item.normalizeValue(min).floatValue(), item.normalizeValue(max).floatValue()));
				// This compares the raw bar values, not the normalized ones: with bounds 18 to 60,
				// releasing at exactly 18 and 60 unchecks the title, which disables the filter.
				if (item.getMin() == min && item.getMax() == max) {
					holder.fireFilterDisable();
				}
			}

			@Override
			public void onChanging(SeekBarRangedView view, float min, float max) {
				// While dragging, only the labels change; the model keeps its old selection until
				// onChanged.
				holder.fireFilterEdit();
				holder.from.setText(formatNumber(item.normalizeValue(min)));
				// The "+" is decided from the live thumb value, not from the stored selection.
				holder.to.setText(formatNumber(item.normalizeValue(max), item.isRangeToExtendSelected(max)));
			}
		});
	}

	private void bindLimitHolder(LimitViewHolder holder, BaseFilterVM.LimitFilterVM item) {
		bindBase(holder, item);
		holder.value.setText(formatNumber(item.getSelectedValue(), item.isRangeToExtendSelected()));
		holder.bar.setOnSeekBarRangedChangeListener(null);
		holder.bar.setMaxValue(item.getMax());
		holder.bar.setSelectedMaxValue(item.getSelectedValue());
		holder.bar.setOnSeekBarRangedChangeListener(new SeekBarView.OnSeekBarChangeListener() {
			@Override
			public void onChanged(SeekBarView view, float max) {
				holder.fireFilterEdit();
				item.setSelectedValue(item.normalizeValue(max).floatValue());
				// Releasing at the maximum disables the filter, as a full-span range does.
				if (item.getMax() == max) {
					holder.fireFilterDisable();
				}
			}

			@Override
			public void onChanging(SeekBarView view, float max) {
				holder.fireFilterEdit();
				holder.value.setText(formatNumber(item.normalizeValue(max), item.isRangeToExtendSelected(max)));
			}
		});
	}

	private void bindChoiceHolder(ChoiceViewHolder holder, BaseFilterVM.ChoiceFilterVM vm) {
		bindBase(holder, vm);
		// Choice views are rebuilt on every bind because a recycled holder may still hold another
		// filter's choices.
		holder.flowContainer.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(holder.itemView.getContext());
		//Create views
		for (BaseFilterVM.Choice choice : vm.getAllValues()) {
			TextView selectionView = (TextView) inflater.inflate(R.layout.item_filter_choice_element, holder.flowContainer, false);
			selectionView.setText(choice.getTitle());
			// The model's selected collection is the source of truth; activation only mirrors it.
			selectionView.setActivated(vm.getSelectedValue().contains(choice));
			selectionView.setOnClickListener(clicked -> {
				holder.fireFilterEdit();
				// The new state is the opposite of the tapped view's current activation.
				boolean newState = !clicked.isActivated();
				// With maxChoice 1, tapping another choice activates only that one, and tapping
				// the active choice clears the whole selection.
				if (vm.getMaxChoice() == 1) {
					//Select only one
					for (int i = 0; i < holder.flowContainer.getChildCount(); i++) {
						View child = holder.flowContainer.getChildAt(i);
						child.setActivated(clicked == child && newState);
					}
					vm.getSelectedValue().clear();
					if (newState) vm.getSelectedValue().add(choice);
				} else {
					//Select only [maxChoice]
					if (vm.getSelectedValue().size() < vm.getMaxChoice() || !newState) {
						clicked.setActivated(newState);
						if (newState) vm.getSelectedValue().add(choice);
						else vm.getSelectedValue().remove(choice);
					} else {
						showMaxChoiceReached(holder.itemView.getContext());
					}
				}

				// An empty selection unchecks the title, right after fireFilterEdit checked it, so
				// the model ends up disabled through the bindBase listener.
				if (vm.getSelectedValue().isEmpty()) {
					holder.fireFilterDisable();
				}
			});
			holder.flowContainer.addView(selectionView);
		}
	}

	/**
	 * Keeps the caller's list reference, so edits the presenter makes to these models show after a
	 * later notifyFilterListChanged.
	 */
	public void setFilters(UserGameVM game, List<BaseFilterVM<?>> filters) {
		this.game = game;
		filterVMList = filters;
		notifyDataSetChanged();
	}

	static class HeaderViewHolder extends RecyclerView.ViewHolder {
		final ItemFilterHeaderBinding binding;

		HeaderViewHolder(ItemFilterHeaderBinding view) {
			super(view.getRoot());
			this.binding = view;

		}
	}

	/**
	 * Parts shared by every filter row: the title checkbox that acts as the enable switch, the
	 * content that gets dimmed, and the premium lock overlay. All three filter layouts are looked
	 * up for these ids.
	 */
	static class BaseFilterHolder extends RecyclerView.ViewHolder {
		final CheckBox title;
		final View contentRoot;
		final View lockedLayout;

		BaseFilterHolder(@NonNull View itemView) {
			super(itemView);
			title = itemView.findViewById(R.id.filter_title);
			contentRoot = itemView.findViewById(R.id.contentRoot);
			lockedLayout = itemView.findViewById(R.id.lockedLayout);
		}

		/**
		 * Checking the title runs the bindBase listener, so any filter the user touches becomes
		 * enabled.
		 */
		void fireFilterEdit() {
			title.setChecked(true);
		}

		void fireFilterDisable() {
			title.setChecked(false);
		}
	}

	static class RangeViewHolder extends BaseFilterHolder {
		final TextView from;
		final TextView to;
		final SeekBarRangedView bar;

		RangeViewHolder(@NonNull View itemView) {
			super(itemView);
			from = itemView.findViewById(R.id.from);
			to = itemView.findViewById(R.id.to);
			bar = itemView.findViewById(R.id.range_bar);
		}
	}

	static class LimitViewHolder extends BaseFilterHolder {
		final TextView value;
		final SeekBarView bar;

		LimitViewHolder(@NonNull View itemView) {
			super(itemView);
			value = itemView.findViewById(R.id.value);
			bar = itemView.findViewById(R.id.seek_bar);
		}
	}

	static class ChoiceViewHolder extends BaseFilterHolder {
		final FlowLayout flowContainer;

		ChoiceViewHolder(@NonNull View itemView) {
			super(itemView);
			flowContainer = itemView.findViewById(R.id.flow_container);
		}
	}

	private void showMaxChoiceReached(Context context) {
		Toast.makeText(context, R.string.maximum_criteria_number, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Implemented by the hosting fragment. onFilterEnabled is called after the model's enabled
	 * flag has already been updated.
	 */
	public interface ActionListener {
		void onFilterEnabled(BaseFilterVM<?> vm, boolean enabled);

		void onLockedClicked();
	}
}
