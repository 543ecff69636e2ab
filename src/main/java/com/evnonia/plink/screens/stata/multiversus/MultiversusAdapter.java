/*
 * Builds one scrolling screen of Multiversus statistics from a flat list of Item objects. Each
 * Item carries a view type constant and the data object it displays. getItemViewType reads that
 * constant, and onCreateViewHolder inflates the matching layout. For some types it uses an
 * anonymous AbsVBHolder subclass to set the fixed labels and icons once per holder.
 * onBindViewHolder then casts the holder's binding and the item to their concrete types and writes
 * the values. The caller replaces the whole list through setItems, and match rows forward a click
 * to the registered ActionListener.
 */
package com.evnonia.plink.screens.stata.multiversus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evnonia.plink.R;
import com.evnonia.plink.databinding.ItemMultiversusEmptyBinding;
import com.evnonia.plink.databinding.ItemMultiversusFighterBinding;
import com.evnonia.plink.databinding.ItemMultiversusHeaderBinding;
import com.evnonia.plink.databinding.ItemMultiversusLastMatchBinding;
import com.evnonia.plink.databinding.ItemMultiversusMatchBinding;
import com.evnonia.plink.databinding.ItemMultiversusMatchesHeaderBinding;
import com.evnonia.plink.databinding.ItemMultiversusModeBinding;
import com.evnonia.plink.databinding.ItemMultiversusProfileBinding;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.screens.stata.Utils;
import com.evnonia.plink.utils.TimeUtil;

import java.util.List;

public class MultiversusAdapter extends RecyclerView.Adapter<MultiversusAdapter.AbsVBHolder<?>> {

	/**
	 * View type ids. Each Item subclass passes one of these to its super constructor. The same
	 * value picks the layout in onCreateViewHolder and the bind method in onBindViewHolder, so a
	 * new type needs a case in both switches.
	 */
	static final int VTYPE_PROFILE = 1;
	static final int VTYPE_HEADER = 2;
	static final int VTYPE_MODE = 3;
	static final int VTYPE_FIGHTER = 4;
	static final int VTYPE_LAST_MATCH = 5;
	static final int VTYPE_MATCHES_HEADER = 6;
	static final int VTYPE_MATCH = 7;
	static final int VTYPE_EMPTY = 8;

	/**
	 * Kept by reference. getItemCount, getItemViewType and onBindViewHolder read it directly, so a
	 * list changed in place is not redrawn until a notify call.
	 */
	private List<Item> items;
	private ActionListener actionListener;

	public MultiversusAdapter(List<Item> items) {
		this.items = items;
	}

	public void setItems(List<Item> items) {
		this.items = items;
		// Full refresh that rebinds every visible row. The adapter keeps no ids or old list to
		// diff against.
		notifyDataSetChanged();
	}

	/**
	 * Labels, icons and minimum line counts never depend on the item, so they are set in prepare,
	 * which runs once when a holder is constructed. Binding then only writes values, and recycled
	 * holders keep their labels. Types with nothing fixed use a plain AbsVBHolder whose prepare
	 * does nothing.
	 */
	@Override
	public AbsVBHolder<?> onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
		switch (viewType) {
			case VTYPE_PROFILE:
				return new AbsVBHolder<ItemMultiversusProfileBinding>(
						ItemMultiversusProfileBinding.inflate(layoutInflater, parent, false)) {
					@Override
					void prepare(ItemMultiversusProfileBinding binding) {
						binding.wins.title.setText(R.string.multiversus_wins);
						binding.wins.value.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_multiversus_wins, 0, 0, 0);
						binding.winrate.title.setText(R.string.multiversus_winrate);
						binding.winrate.value.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_multiversus_winrate, 0, 0, 0);
						binding.level.title.setText(R.string.multiversus_level);
						binding.level.value.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_multiversus_level, 0, 0, 0);
						binding.ringouts.title.setText(R.string.multiversus_ring_outs);
						binding.ringouts.value.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_multiversus_ringouts, 0, 0, 0);
						binding.assists.icon.setImageResource(R.drawable.ic_multiversus_assists);
						binding.assists.title.setText(R.string.multiversus_assists);
						binding.attacksDodges.icon.setImageResource(R.drawable.ic_multiversus_attacks_dodged);
						binding.attacksDodges.title.setText(R.string.multiversus_attacks_dodged);
						binding.doubleRingouts.icon.setImageResource(R.drawable.ic_multiversus_double_ringouts);
						binding.doubleRingouts.title.setText(R.string.multiversus_double_ringouts);
						binding.lifetimeDamage.icon.setImageResource(R.drawable.ic_multiversus_lifetime_damage);
						// Reserves two lines of height for these four titles (lifetime damage,
						// maxed characters, ring-out leader and sets played), even when the text
						// fits on one.
						binding.lifetimeDamage.title.setMinLines(2);
						binding.lifetimeDamage.title.setText(R.string.multiversus_lifetime_damage);
						binding.maxedCharacters.icon.setImageResource(R.drawable.ic_multiversus_maxed_characters);
						binding.maxedCharacters.title.setMinLines(2);
						binding.maxedCharacters.title.setText(R.string.multiversus_maxed_characters);
						binding.ringoutLeader.icon.setImageResource(R.drawable.ic_multiversus_ringout_leader);
						binding.ringoutLeader.title.setMinLines(2);
						binding.ringoutLeader.title.setText(R.string.multiversus_ringout_leader);
						binding.setsPlayed.icon.setImageResource(R.drawable.ic_multiversus_sets_played);
						binding.setsPlayed.title.setMinLines(2);
						binding.setsPlayed.title.setText(R.string.multiversus_sets_played);
					}
				};
			case VTYPE_LAST_MATCH:
				return new AbsVBHolder<ItemMultiversusLastMatchBinding>(
						ItemMultiversusLastMatchBinding.inflate(layoutInflater, parent, false)) {
					@Override
					void prepare(ItemMultiversusLastMatchBinding binding) {
						binding.date.title.setText(R.string.multiversus_date);
						binding.damage.title.setText(R.string.multiversus_damage);
						binding.ringouts.title.setText(R.string.multiversus_ring_outs);
						binding.rungout.title.setText(R.string.multiversus_rung_out);
					}
				};
			case VTYPE_MODE:
				return new AbsVBHolder<ItemMultiversusModeBinding>(
						ItemMultiversusModeBinding.inflate(layoutInflater, parent, false)) {
					@Override
					void prepare(ItemMultiversusModeBinding binding) {
						binding.winrate.title.setText(R.string.multiversus_winrate);
						binding.wins.title.setText(R.string.multiversus_wins);
						binding.winStreak.title.setText(R.string.multiversus_win_streak);
						binding.longestWinStreak.title.setText(R.string.multiversus_longest_win_streak);
					}
				};
			case VTYPE_FIGHTER:
				return new AbsVBHolder<ItemMultiversusFighterBinding>(
						ItemMultiversusFighterBinding.inflate(layoutInflater, parent, false)) {
					@Override
					void prepare(ItemMultiversusFighterBinding binding) {
						binding.wins.title.setText(R.string.multiversus_wins);
						binding.currentXp.title.setText(R.string.multiversus_current_xp);
					}
				};
			case VTYPE_MATCH:
				return new AbsVBHolder<>(ItemMultiversusMatchBinding.inflate(layoutInflater, parent, false));
			case VTYPE_HEADER:
				return new AbsVBHolder<>(ItemMultiversusHeaderBinding.inflate(layoutInflater, parent, false));
			case VTYPE_MATCHES_HEADER:
				return new AbsVBHolder<>(ItemMultiversusMatchesHeaderBinding.inflate(layoutInflater, parent, false));
			case VTYPE_EMPTY:
				return new AbsVBHolder<>(ItemMultiversusEmptyBinding.inflate(layoutInflater, parent, false));
		}
		// Reached only for a view type with no case above, for example an Item built with a number
		// outside the constants.
		throw new IllegalStateException();
	}

	/**
	 * The casts rely on the item at this position carrying the same viewType that created the
	 * holder. An Item subclass paired with another type constant fails with ClassCastException.
	 * VTYPE_EMPTY has no case here, so its layout is shown exactly as inflated.
	 */
	@Override
	public void onBindViewHolder(AbsVBHolder<?> holder, int position) {
		Item item = items.get(position);
		switch (item.viewType) {
			case VTYPE_PROFILE:
				bindProfile((ItemMultiversusProfileBinding) holder.binding, (ProfileItem) item);
				break;
			case VTYPE_LAST_MATCH:
				bindLastMatch((ItemMultiversusLastMatchBinding) holder.binding, (LastMatchItem) item);
				break;
			case VTYPE_MODE:
				bindMode((ItemMultiversusModeBinding) holder.binding, (ModeItem) item);
				break;
			case VTYPE_FIGHTER:
				bindFighter((ItemMultiversusFighterBinding) holder.binding, (FighterItem) item);
				break;
			case VTYPE_HEADER:
				bindHeader((ItemMultiversusHeaderBinding) holder.binding, (HeaderItem) item);
				break;
			case VTYPE_MATCH:
				bindMatch((ItemMultiversusMatchBinding) holder.binding, (MatchItem) item);
				break;
			case VTYPE_MATCHES_HEADER:
				bindMatchesHeader((ItemMultiversusMatchesHeaderBinding) holder.binding, (MatchesHeaderItem) item);
				break;
		}
	}

	/**
	 * Fills the values of the profile card; the titles and icons were set in prepare. Counts go
	 * through Utils.formatNumber, and the win rate goes through Utils.formatPercents, which also
	 * needs a Context.
	 */
	private void bindProfile(ItemMultiversusProfileBinding binding, ProfileItem item) {
		MultiversusStats stats = item.stats;
		Context context = binding.getRoot().getContext();
		// The avatar is scaled to 200 by 200 and rounded before it is placed in the view.
		ImageLoader.get().load(stats.avatar).resize(200, 200).round().into(binding.avatar);
		binding.name.setText(stats.username);
		binding.matches.setText(context.getString(R.string.multiversus_matches_with_count,
				Utils.formatNumber(stats.matchesPlayed)));
		binding.wins.value.setText(Utils.formatNumber(stats.wins));
		binding.winrate.value.setText(Utils.formatPercents(context, stats.winRate));
		binding.level.value.setText(Utils.formatNumber(stats.level));
		binding.ringouts.value.setText(Utils.formatNumber(stats.ringouts));
		binding.assists.value.setText(Utils.formatNumber(stats.assists));
		binding.attacksDodges.value.setText(Utils.formatNumber(stats.attacksDodged));
		binding.doubleRingouts.value.setText(Utils.formatNumber(stats.doubleRingouts));
		binding.lifetimeDamage.value.setText(Utils.formatNumber(stats.lifetimeDamage));
		binding.maxedCharacters.value.setText(Utils.formatNumber(stats.maxedCharacters));
		binding.ringoutLeader.value.setText(Utils.formatNumber(stats.ringoutLeader));
		binding.setsPlayed.value.setText(Utils.formatNumber(stats.setsPlayed));
	}

	private void bindMode(ItemMultiversusModeBinding binding, ModeItem item) {
		MultiversusStats.Mode mode = item.mode;
		Context ctx = binding.getRoot().getContext();
		binding.name.setText(mode.name);
		// The icon is chosen by a case-insensitive match on the mode name. For example, "Teams"
		// and "teams" both get the teams drawable.
		if ("teams".equalsIgnoreCase(mode.name)) {
			binding.icon.setImageResource(R.drawable.ic_multiversus_mode_teams);
		} else if ("1v1".equalsIgnoreCase(mode.name)) {
			binding.icon.setImageResource(R.drawable.ic_multiversus_mode_1v1);
		} else {
			// Clearing is needed because holders are reused. Without it, a recycled row for an
			// unknown mode would keep the icon of the mode it showed before.
			binding.icon.setImageDrawable(null);
		}
		binding.winrate.value.setText(Utils.formatPercents(ctx, mode.winRate));
		binding.wins.value.setText(Utils.formatNumber(mode.wins));
		binding.winStreak.value.setText(Utils.formatNumber(mode.winStreak));
		binding.longestWinStreak.value.setText(Utils.formatNumber(mode.longestWinStreak));
	}

	/**
	 * Both the result icon and its background follow match.win. The click listener is attached
	 * again on every bind so that a recycled row reports the match it currently shows.
	 */
	private void bindMatch(ItemMultiversusMatchBinding binding, MatchItem item) {
		MultiversusStats.Match match = item.match;
		Context context = binding.getRoot().getContext();
		binding.result.setImageResource(match.win ? R.drawable.ic_multiversus_win : R.drawable.ic_multiversus_defeat);
		binding.resultBg.setBackgroundResource(match.win ?
				R.drawable.bg_multiversus_win :
				R.drawable.bg_multiversus_defeat
		);
		binding.mode.setText(match.modeName);
		binding.rungout.setText(Utils.formatNumber(match.rungout));
		binding.ringouts.setText(Utils.formatNumber(match.ringouts));
		binding.dateTime.setText(TimeUtil.getAdvancedDateTime(context, match.date));
		binding.damage.setText(Utils.formatNumber(match.damage));
		binding.mode.setText(match.modeName);
		binding.result.setImageResource(match.win ? R.drawable.ic_multiversus_win : R.drawable.ic_multiversus_defeat);
		// actionListener is read when the click happens, not when the row is bound.
		binding.getRoot().setOnClickListener(view -> actionListener.onMatchClick(match));
	}

	/**
	 * Read only inside the click lambdas of match and last-match rows. It can be set after binding
	 * but must be non-null by the first click.
	 */
	public void setActionListener(ActionListener actionListener) {
		this.actionListener = actionListener;
	}

	/**
	 * The title shows matchesCount through a format string. Total damage, ring-outs and rung-out
	 * are formatted as given.
	 */
	private void bindMatchesHeader(ItemMultiversusMatchesHeaderBinding binding, MatchesHeaderItem item) {
		MultiversusStats.RecentMatches matches = item.matches;
		Context context = binding.getRoot().getContext();
		binding.title.setText(context.getString(
				R.string.multiversus_x_last_played_matches,
				matches.matchesCount));
		binding.damage.setText(Utils.formatNumber(matches.damage));
		binding.ringouts.setText(Utils.formatNumber(matches.ringouts));
		binding.rungout.setText(Utils.formatNumber(matches.rungout));
		// The column header row is shown only when there are listed matches. A null list or an
		// empty one gives GONE.
		binding.columns.setVisibility(matches.list != null && matches.list.size() > 0 ?
				View.VISIBLE :
				View.GONE
		);
	}

	/**
	 * The background art and the fighter portrait go into separate views through the shared
	 * ImageLoader, without resizing.
	 */
	private void bindFighter(ItemMultiversusFighterBinding binding, FighterItem item) {
		MultiversusStats.Fighter fighter = item.fighter;
		binding.currentXp.value.setText(Utils.formatNumber(fighter.currentXp));
		binding.wins.value.setText(Utils.formatNumber(fighter.wins));
		binding.name.setText(fighter.name);
		ImageLoader.get().load(fighter.imageBg).into(binding.bg);
		ImageLoader.get().load(fighter.image).into(binding.image);
	}

	/**
	 * An icon of 0, the default from the one-argument HeaderItem constructor, passes 0 as the
	 * start drawable, which leaves the title without an icon.
	 */
	private void bindHeader(ItemMultiversusHeaderBinding binding, HeaderItem item) {
		binding.title.setText(item.title);
		binding.title.setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, 0, 0, 0);
	}

	/**
	 * Shows the same Match fields as bindMatch but in labelled tiles with the fighter image. The
	 * labels were set in prepare.
	 */
	private void bindLastMatch(ItemMultiversusLastMatchBinding binding, LastMatchItem item) {
		MultiversusStats.Match match = item.match;
		Context context = binding.getRoot().getContext();
		binding.rungout.value.setText(Utils.formatNumber(match.rungout));
		binding.ringouts.value.setText(Utils.formatNumber(match.ringouts));
		binding.date.value.setText(TimeUtil.getAdvancedDateTime(context, match.date));
		binding.damage.value.setText(Utils.formatNumber(match.damage));
		binding.mode.setText(match.modeName);
		binding.result.setImageResource(match.win ?
				R.drawable.ic_multiversus_win :
				R.drawable.ic_multiversus_defeat
		);
		ImageLoader.get().load(match.fighterImage).into(binding.avatar);
		// Opens the same match detail path as a regular match row, through onMatchClick.
		binding.getRoot().setOnClickListener(view -> actionListener.onMatchClick(match));
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * Returns the item's own constant. RecyclerView passes it to onCreateViewHolder and pools
	 * holders by it, so only holders of the same type are reused for a row.
	 */
	@Override
	public int getItemViewType(int position) {
		return items.get(position).viewType;
	}

	/**
	 * Wraps a generated view binding so that bind methods reach views through typed fields.
	 * prepare is called from the constructor, before any subclass field initializers run.
	 * Overrides must therefore use only the binding argument.
	 */
	static class AbsVBHolder<B extends ViewBinding> extends RecyclerView.ViewHolder {

		final B binding;

		AbsVBHolder(B binding) {
			super(binding.getRoot());
			this.binding = binding;
			prepare(binding);
		}

		void prepare(B binding) {
		}

	}

	/**
	 * Base row model, in which viewType alone decides the layout and the bind path. A plain Item
	 * with no data suits types whose bind has nothing to fill.
	 */
	public static class Item {

		final int viewType;

		public Item(int viewType) {
			this.viewType = viewType;
		}
	}

	public static final class ProfileItem extends Item {

		final MultiversusStats stats;

		public ProfileItem(MultiversusStats stats) {
			super(VTYPE_PROFILE);
			this.stats = stats;
		}
	}

	public static final class HeaderItem extends Item {

		final String title;
		/**
		 * Drawable resource id shown at the start of the title. 0 means no icon.
		 */
		final int icon;

		public HeaderItem(String title) {
			this(title, 0);
		}

		public HeaderItem(String title, int icon) {
			super(VTYPE_HEADER);
			this.title = title;
			this.icon = icon;
		}
	}

	public static final class ModeItem extends Item {

		final MultiversusStats.Mode mode;

		public ModeItem(MultiversusStats.Mode mode) {
			super(VTYPE_MODE);
			this.mode = mode;
		}
	}

	public static final class FighterItem extends Item {

		final MultiversusStats.Fighter fighter;

		public FighterItem(MultiversusStats.Fighter fighter) {
			super(VTYPE_FIGHTER);
			this.fighter = fighter;
		}
	}

	public static final class MatchItem extends Item {

		final MultiversusStats.Match match;

		public MatchItem(MultiversusStats.Match match) {
			super(VTYPE_MATCH);
			this.match = match;
		}
	}

	public static final class LastMatchItem extends Item {

		final MultiversusStats.Match match;

		public LastMatchItem(MultiversusStats.Match match) {
			super(VTYPE_LAST_MATCH);
			this.match = match;
		}
	}

	public static final class MatchesHeaderItem extends Item {

		final MultiversusStats.RecentMatches matches;

		public MatchesHeaderItem(MultiversusStats.RecentMatches matches) {
			super(VTYPE_MATCHES_HEADER);
			this.matches = matches;
		}
	}

	/**
	 * Receives the Match behind a tapped row. Both MatchItem and LastMatchItem rows call it.
	 */
	public interface ActionListener {
		void onMatchClick(MultiversusStats.Match match);
	}
}
