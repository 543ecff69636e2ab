/*
 * Shows the details of one Multiversus match that is supplied when the fragment is created.
 * newInstance stores the Match as a Parcelable under the key "match", and onCreate reads it back
 * before any view exists. onCreateView fills the mode, date and duration, then inflates one player
 * card per player into one of two columns chosen by teamId. The fragment also supplies fixed
 * status bar and navigation colours through ICustomStatusNaviColorize.
 */
package com.evnonia.plink.screens.stata.multiversus;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnonia.plink.R;
import com.evnonia.plink.databinding.FragmentMultiversusMatchBinding;
import com.evnonia.plink.databinding.ItemMultiversusPlayerBinding;
import com.evnonia.plink.resources.ImageLoader;
import com.evnonia.plink.screens.ActivityFeatures;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.ICustomStatusNaviColorize;
import com.evnonia.plink.screens.stata.Utils;
import com.evnonia.plink.utils.TimeUtil;

public class MultiversusMatchFragment extends BaseMvpFragment implements ICustomStatusNaviColorize {

	private MultiversusStats.Match match;

	/**
	 * The Bundle arguments survive when the fragment is recreated, so the match travels there
	 * rather than in a field.
	 */
	public static MultiversusMatchFragment newInstance(MultiversusStats.Match match) {
		Bundle args = new Bundle();
		args.putParcelable("match", match);
		MultiversusMatchFragment fragment = new MultiversusMatchFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public ActivityFeatures getCustomStyle() {
		return ActivityFeatures.begin()
				.statusBarColor(0xFF262B68)
				.navigationColor(0xFF141629)
				.tabsColorDefault();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before onCreateView, which uses match directly. A fragment created without these
		// arguments therefore fails here or there.
		match = requireArguments().getParcelable("match");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FragmentMultiversusMatchBinding binding = FragmentMultiversusMatchBinding.inflate(inflater, container, false);
		binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());
		Context context = binding.getRoot().getContext();
		binding.modeName.setText(match.modeName);
		// Same case-insensitive icon choice as the mode rows in the list. Unknown names get no
		// icon.
		if ("teams".equalsIgnoreCase(match.modeName)) {
			binding.modeIcon.setImageResource(R.drawable.ic_multiversus_mode_teams);
		} else if ("1v1".equalsIgnoreCase(match.modeName)) {
			binding.modeIcon.setImageResource(R.drawable.ic_multiversus_mode_1v1);
		} else {
			binding.modeIcon.setImageDrawable(null);
		}
		binding.dateTime.setText(TimeUtil.getAdvancedDateTime(context, match.date));
		binding.duration.setText(match.playtime);
		for (MultiversusStats.Player player : match.players) {
			ViewGroup layout;
			// Any teamId other than 0 goes to the right column. For example, team ids 1 and 2
			// would share it.
			if (player.teamId == 0) {
				layout = binding.teamLeftLayout;
			} else {
				layout = binding.teamRightLayout;
			}
			// attachToRoot is false because the card is added with addView at the end of the loop.
			// The chosen column still supplies the layout params.
			ItemMultiversusPlayerBinding playerBinding = ItemMultiversusPlayerBinding.inflate(
					inflater, layout, false);
			// The same teamId test picks a colour for the avatar, the name and the values area.
			// Team 0 gets one set and every other team the other.
			playerBinding.avatar.setBackgroundColor(player.teamId == 0 ?
					0xFF0068B4 :
					0xFFB1010A
			);
			playerBinding.name.setBackgroundColor(player.teamId == 0 ?
					0xFF0096FF :
					0xFFFF004D
			);
			playerBinding.valuesLayout.setBackgroundColor(player.teamId == 0 ?
					0xFF1F2252 :
					0xFF3B1B43
			);
			ImageLoader.get().load(player.fighterImage).into(playerBinding.avatar);
			playerBinding.name.setText(player.playerName);
			playerBinding.fighter.setText(player.fighterName);
			playerBinding.teamsRating.setText(Utils.formatNumber(player.teamsRating));
			playerBinding.damageDone.setText(Utils.formatNumber(player.damage));
			playerBinding.ringouts.setText(Utils.formatNumber(player.ringouts));
			playerBinding.deaths.setText(Utils.formatNumber(player.deaths));
			playerBinding.score.setText(Utils.formatNumber(player.score));
			layout.addView(playerBinding.getRoot());
		}
		return binding.getRoot();
	}
}
