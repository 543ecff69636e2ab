/*
 * Turns a mixed list of DivisionItem rows into RecyclerView views. getItemViewType maps each
 * item's concrete class to one of five VTYPE codes, onCreateViewHolder inflates the matching view
 * binding inside a holder, and onBindViewHolder reruns the type lookup, casts both holder and
 * item, and hands them to a bind method that fills text and images. Integers go through one shared
 * space-grouped DecimalFormat, durations through TimeUtil.formatCallDuration. Items of any other
 * class make getItemViewType throw IllegalStateException.
 */
package com.evnonia.plink.screens.stata.division;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evnonia.plink.R;
import com.evnonia.plink.databinding.ItemDivisionDzBinding;
import com.evnonia.plink.databinding.ItemDivisionEnemyBreakupBinding;
import com.evnonia.plink.databinding.ItemDivisionMainBinding;
import com.evnonia.plink.databinding.ItemDivisionOvewrviewProgressionBinding;
import com.evnonia.plink.databinding.ItemDivisionPveProgressionBinding;
import com.evnonia.plink.utils.TimeUtil;
import com.evnonia.plink.utils.ViewUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;

public class DivisionStatisticsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * View type codes; each must agree across getItemViewType, onCreateViewHolder and
	 * onBindViewHolder, and each is tied to one item class and one holder class.
	 */
	private static final int VTYPE_MAIN_DATA = 1;
	private static final int VTYPE_OVERVIEW_PROGRESSION = 2;
	private static final int VTYPE_PVE_PROGRESSION = 3;
	private static final int VTYPE_ENEMY_BREAKUP = 4;
	private static final int VTYPE_DARK_ZONE = 5;
	/**
	 * Shared formatter for all counts; built with the default locale, then given a space as
	 * grouping separator in the static block at the end of the class.
	 */
	private static final DecimalFormat FORMAT = new DecimalFormat();
	/**
	 * Held by reference, not copied; the constructor and setItems store whatever list the caller
	 * passes.
	 */
	private List<DivisionItem> items;

	DivisionStatisticsAdapter(final List<DivisionItem> items) {
		this.items = items;
	}

	/**
	 * Swaps in a new list and calls notifyDataSetChanged, so every visible row rebinds; there is
	 * no item-level diffing.
	 */
	public void setItems(final List<DivisionItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		switch (viewType) {
			case VTYPE_MAIN_DATA:
				return new MainDataHolder(ItemDivisionMainBinding.inflate(inflater, parent, false));
			case VTYPE_OVERVIEW_PROGRESSION:
				return new OverviewProgressionHolder(ItemDivisionOvewrviewProgressionBinding.inflate(inflater, parent, false));
			case VTYPE_PVE_PROGRESSION:
				return new PveProgressionHolder(ItemDivisionPveProgressionBinding.inflate(inflater, parent, false));
			case VTYPE_ENEMY_BREAKUP:
				return new EnemyBreakupHolder(ItemDivisionEnemyBreakupBinding.inflate(inflater, parent, false));
			case VTYPE_DARK_ZONE:
				return new DarkZoneHolder(ItemDivisionDzBinding.inflate(inflater, parent, false));
			default:
				// Only reachable for a view type this adapter never returns, since getItemViewType
				// throws first for unknown items.
				throw new IllegalStateException();
		}
	}

	@Override
	public int getItemViewType(final int position) {
		DivisionItem item = items.get(position);
		if (item instanceof MainData) {
			return VTYPE_MAIN_DATA;
		} else if (item instanceof OverviewProgression) {
			return VTYPE_OVERVIEW_PROGRESSION;
		} else if (item instanceof PveProgression) {
			return VTYPE_PVE_PROGRESSION;
		} else if (item instanceof EnemyBreakup) {
			return VTYPE_ENEMY_BREAKUP;
		} else if (item instanceof DarkZone) {
			return VTYPE_DARK_ZONE;
		}
		// Any DivisionItem other than the five handled classes lands here with
		// IllegalStateException.
		throw new IllegalStateException();
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		// Recomputes the type from the item instead of asking the holder; the casts hold because
		// RecyclerView created this holder for the same type code at this position.
		switch (getItemViewType(position)) {
			case VTYPE_MAIN_DATA:
				bindMainData((MainDataHolder) holder, (MainData) items.get(position));
				break;
			case VTYPE_OVERVIEW_PROGRESSION:
				bindOverviewProgression((OverviewProgressionHolder) holder, (OverviewProgression) items.get(position));
				break;
			case VTYPE_PVE_PROGRESSION:
				bindPveProgression((PveProgressionHolder) holder, (PveProgression) items.get(position));
				break;
			case VTYPE_ENEMY_BREAKUP:
				bindEnemyBreakup((EnemyBreakupHolder) holder, (EnemyBreakup) items.get(position));
				break;
			case VTYPE_DARK_ZONE:
				bindDz((DarkZoneHolder) holder, (DarkZone) items.get(position));
				break;
		}
	}

	/**
	 * Levels and kills are shown as grouped counts; the three durations are formatted by
	 * TimeUtil.formatCallDuration using the row's Resources.
	 */
	private void bindDz(final DarkZoneHolder holder, final DarkZone darkZone) {
		Resources res = holder.itemView.getResources();
		holder.binding.dzLevel.getValueView().setText(formatInt(darkZone.getDzLevel()));
		holder.binding.timePlayed.getValueView().setText(TimeUtil.formatCallDuration(res, darkZone.getTimePlayed()));
		holder.binding.rogueTimePlayed.getValueView().setText(TimeUtil.formatCallDuration(res, darkZone.getRogueTimePlayed()));
		holder.binding.rogueLongestTime.getValueView().setText(TimeUtil.formatCallDuration(res, darkZone.getRogueLongestTime()));
		holder.binding.elitKills.getValueView().setText(formatInt(darkZone.getEliteKills()));
	}

	private void bindEnemyBreakup(final EnemyBreakupHolder holder, final EnemyBreakup item) {
		// The same layout serves both modes; only the subtitle string changes with isPve.
		holder.binding.subtitle.setText(item.isPve() ? R.string.division_enemy_breakup_pve_subtitle : R.string.division_enemy_breakup_dz_subtitle);
		holder.binding.truesons.getValueView().setText(formatInt(item.getTrueSons()));
		holder.binding.hyena.getValueView().setText(formatInt(item.getHyena()));
		holder.binding.outcasts.getValueView().setText(formatInt(item.getOutCasts()));
		holder.binding.blacktusk.getValueView().setText(formatInt(item.getBlackTusk()));
	}

	private void bindPveProgression(final PveProgressionHolder holder, final PveProgression item) {
		holder.binding.gearScore.getValueView().setText(formatInt(item.getGearsScore()));
		holder.binding.eliteKills.getValueView().setText(formatInt(item.getEliteKills()));
		holder.binding.pveXp.getValueView().setText(formatInt(item.getPveXp()));
		holder.binding.namedKills.getValueView().setText(formatInt(item.getNamedKills()));
	}

	private void bindOverviewProgression(final OverviewProgressionHolder holder, final OverviewProgression item) {
		holder.binding.agentLevel.getValueView().setText(formatInt(item.getAgentLevel()));
		holder.binding.pvpKills.getValueView().setText(formatInt(item.getPvpKills()));
		holder.binding.npcKill.getValueView().setText(formatInt(item.getNpcKill()));
		holder.binding.headshots.getValueView().setText(formatInt(item.getHeadshots()));
		holder.binding.itemsLooted.getValueView().setText(formatInt(item.getItemsLooted()));
	}

	/**
	 * For a locale that groups by three, 1234567 becomes "1 234 567".
	 */
	private static String formatInt(final int value) {
		return FORMAT.format(value);
	}

	private void bindMainData(final MainDataHolder holder, final MainData item) {
		holder.binding.avatar.configOnline(-1);
		holder.binding.avatar.setOnline(true);
		ViewUtils.displayAvatar(holder.binding.avatar, item.getNickname(), item.getAvatar(), null);
		holder.binding.nickname.setText(item.getNickname());
		// A null platform is mapped to an empty string because switching on a null String throws
		// NullPointerException; empty and unknown values both clear the icon.
		switch (item.getPlatform() != null ? item.getPlatform() : "") {
			case "xbox":
				holder.binding.platform.setImageResource(R.drawable.ic_division_xbox);
				break;
			case "ps":
				holder.binding.platform.setImageResource(R.drawable.ic_division_ps);
				break;
			case "uplay":
				holder.binding.platform.setImageResource(R.drawable.ic_ubisoft);
				break;
			default:
				// Clearing is needed because holders are recycled and would otherwise keep a
				// previous row's platform icon.
				holder.binding.platform.setImageDrawable(null);
		}
		// Playtime uses the same duration formatter as the dark-zone row.
		holder.binding.playtime.setText(TimeUtil.formatCallDuration(holder.itemView.getResources(), item.getPlaytime()));
		holder.binding.credits.setText(formatInt(item.getCredits()));
		holder.binding.levelDz.setText(formatInt(item.getDzLevel()));
		// Below level 30 the slot shows the PvE level, for example 29 gives the
		// division_level_value text; at 30 or above it shows the gear score instead.
		if (item.getLevelPve() < 30) {
			holder.binding.gearScore.setText(holder.itemView.getContext().getString(R.string.division_level_value, item.getLevelPve()));
		} else {
			holder.binding.gearScore.setText(holder.itemView.getContext().getString(R.string.division_gscore_value, item.getGearsScore()));
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * Each holder keeps its generated binding so the bind methods reach child views directly
	 * without findViewById.
	 */
	static final class MainDataHolder extends RecyclerView.ViewHolder {
		final ItemDivisionMainBinding binding;

		MainDataHolder(final ItemDivisionMainBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}

	static final class OverviewProgressionHolder extends RecyclerView.ViewHolder {
		final ItemDivisionOvewrviewProgressionBinding binding;

		OverviewProgressionHolder(final ItemDivisionOvewrviewProgressionBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}

	static final class PveProgressionHolder extends RecyclerView.ViewHolder {
		final ItemDivisionPveProgressionBinding binding;

		PveProgressionHolder(final ItemDivisionPveProgressionBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}

	static final class EnemyBreakupHolder extends RecyclerView.ViewHolder {
		final ItemDivisionEnemyBreakupBinding binding;

		EnemyBreakupHolder(final ItemDivisionEnemyBreakupBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}

	static final class DarkZoneHolder extends RecyclerView.ViewHolder {
		final ItemDivisionDzBinding binding;

		DarkZoneHolder(final ItemDivisionDzBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}

	static {
		// Grouping is switched on explicitly and the separator replaced; getDecimalFormatSymbols
		// returns a copy, so the changed symbols must be set back.
		FORMAT.setGroupingUsed(true);
		DecimalFormatSymbols symbols = FORMAT.getDecimalFormatSymbols();
		symbols.setGroupingSeparator(' ');
		FORMAT.setDecimalFormatSymbols(symbols);
	}
}
