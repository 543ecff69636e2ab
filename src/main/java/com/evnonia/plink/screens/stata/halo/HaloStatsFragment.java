/*
 * A fragment shows one user's Halo stats and hands loading to a SimpleStatsPresenter that calls
 * back through the IGenericStatsView methods. A full-screen load shows a simulated progress bar
 * driven by FakeProgressHandler until data or a no-data result arrives. displayData then flattens
 * HaloStats into ordered adapter rows: a header, an optional rank section, an optional overview
 * section, and the logo. The binding and the progress receiver live only between onCreateView and
 * onDestroyView.
 */
package com.evnonia.plink.screens.stata.halo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evnonia.plink.R;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.databinding.FragmentHaloStatsBinding;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.ActivityFeatures;
import com.evnonia.plink.screens.ICustomStatusNaviColorize;
import com.evnonia.plink.screens.stata.FakeProgressHandler;
import com.evnonia.plink.screens.stata.Utils;
import com.evnonia.plink.screens.stata.common.BaseStatisticsFragment;
import com.evnonia.plink.screens.stata.generic.IGenericStatsView;
import com.evnonia.plink.screens.stata.generic.NoDataInfo;
import com.evnonia.plink.screens.stata.generic.SimpleStatsPresenter;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HaloStatsFragment extends BaseStatisticsFragment
		implements IGenericStatsView<HaloStats>, ICustomStatusNaviColorize, FakeProgressHandler.Receiver {

	private FragmentHaloStatsBinding binding;
	private SimpleStatsPresenter<HaloStats> presenter;
	private HaloStatsAdapter statsAdapter;
	private final FakeProgressHandler fakeProgressHandler = new FakeProgressHandler();

	/**
	 * The bundle keys "game" and "userSlug" must match the keys onCreate reads back.
	 */
	public static HaloStatsFragment newInstance(String username, SimpleGameVM game) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("game", game);
		bundle.putString("userSlug", username);
		HaloStatsFragment fragment = new HaloStatsFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		binding = FragmentHaloStatsBinding.inflate(inflater, container, false);

		Context context = binding.getRoot().getContext();

		// Starts with no rows; rows appear once the presenter calls displayData or displayNoData.
		statsAdapter = new HaloStatsAdapter(Collections.emptyList());

		binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
		binding.recyclerView.setAdapter(statsAdapter);

		// The presenter is created in onCreate, which the fragment lifecycle runs before
		// onCreateView, so it already exists here.
		binding.swipeRefreshLayout.setOnRefreshListener(() -> presenter.fireRefresh());
		binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());

		fakeProgressHandler.registerReceiver(this);

		return binding.getRoot();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = registerPresenter(new SimpleStatsPresenter<>(
			(SimpleGameVM) requireArguments().getParcelable("game"),
			requireArguments().getString("userSlug"),
			(gamesRepository, usersRepository, userSlug, gameSlug) -> gamesRepository.getHaloStats(userSlug, gameSlug)
		));
	}

	@NonNull
	@Override
	public ActivityFeatures getCustomStyle() {
		return ActivityFeatures.begin()
			.statusBarColor(0xFF182949)
			.navigationColorResource(R.color.black)
			.tabsColorDefault();
	}

	@Override
	public void displayError(Throwable error) {
		StringUtils.handleError(error);
	}

	@Override
	public void displayFullscreenLoading() {
		// The bar is reset and the list hidden before the simulated progress starts counting
		// again.
		binding.loadingProgress.setProgress(0);
		binding.loadingLayout.setVisibility(View.VISIBLE);
		binding.swipeRefreshLayout.setVisibility(View.GONE);
		fakeProgressHandler.start();
	}

	@Override
	public void displayRefreshing(boolean isRefreshing) {
		binding.swipeRefreshLayout.setRefreshing(isRefreshing);
	}

	@Override
	public void receiveProgress(int percentage) {
		binding.loadingProgressText.setText(getString(R.string.formatted_percentage, percentage));
		// Zero jumps straight to empty. Other values animate, for example 40 moves the bar to 0.4
		// over a duration of 500.
		if (percentage == 0) {
			binding.loadingProgress.setProgress(0);
		} else {
			binding.loadingProgress.changeProgressSmoothly(percentage / 100f, 500);
		}
	}

	@Override
	public void displayData(HaloStats data) {
		// Stopping here halts the simulated percentages once real data has arrived.
		fakeProgressHandler.stop();

		binding.loadingLayout.setVisibility(View.GONE);
		binding.swipeRefreshLayout.setVisibility(View.VISIBLE);

		List<HaloStatsAdapter.Item> items = new ArrayList<>();
		Context context = binding.getRoot().getContext();

		items.add(new HaloStatsAdapter.HeaderItem(data));
		items.addAll(createRankItems(data));

		List<HaloStatsAdapter.Item> overviewValues = new ArrayList<>();
		// The row order is header, rank section, overview values, then the logo last. Values that
		// are null get no row.
		addIfNotNull(overviewValues, R.string.halo_kd_ratio, data.kdRatio);

		if (data.winPercentage != null) {
			String v = Utils.formatPercents(context, data.winPercentage);
			// The text comes from the formatted percentage, and the bar gets a fraction, so 62.0
			// shows as a percentage with a bar at 0.62.
			overviewValues.add(new HaloStatsAdapter.ValueItem(R.string.halo_win, v, (float) (data.winPercentage / 100d)));
		}

		addIfNotNull(overviewValues, R.string.halo_kills, data.kills);
		addIfNotNull(overviewValues, R.string.halo_assists, data.assists);
		addIfNotNull(overviewValues, R.string.halo_headshots, data.headshots);
		addIfNotNull(overviewValues, R.string.halo_damage_dealt, data.damageDealt);
		addIfNotNull(overviewValues, R.string.halo_damage_taken, data.damageTaken);

		// The overview title is added only when at least one value row exists, so an empty section
		// shows no header.
		if (overviewValues.size() > 0) {
			items.add(new HaloStatsAdapter.TilteItem(R.string.halo_arena_overview, R.drawable.ic_halo_arena_32dp, 0xFF5ECDE3, null));
			items.addAll(overviewValues);
		}

		items.add(new HaloStatsAdapter.Item(HaloStatsAdapter.VTYPE_LOGO));
		statsAdapter.setItems(items);
	}

	private static List<HaloStatsAdapter.Item> createRankItems(HaloStats data) {
		List<HaloStatsAdapter.Item> items = new ArrayList<>();
		addIfNotNull(items, R.string.halo_rank_crossplay, data.crossplay);
		addIfNotNull(items, R.string.halo_rank_solo_duo_controller, data.controller);
		addIfNotNull(items, R.string.halo_rank_solo_duo_kbm, data.kbm);

		if (items.size() > 0) {
			// The ranks are collected first and the title inserted at index 0, so the section
			// title appears only above at least one rank. The season fills the title's value text,
			// which the adapter hides when it is null.
			items.add(0, new HaloStatsAdapter.TilteItem(R.string.halo_rating_title, R.drawable.ic_halo_rating_32dp, 0xFFB3A374, data.season));
		}

		return items;
	}

	/**
	 * The overload is picked by static type: Rank fields get this one, and Integer or Double
	 * fields get the Number one.
	 */
	private static void addIfNotNull(List<HaloStatsAdapter.Item> items, int title, HaloStats.Rank v) {
		if (v != null) {
			items.add(new HaloStatsAdapter.RankItem(title, v));
		}
	}

	private static void addIfNotNull(List<HaloStatsAdapter.Item> items, int title, Number v) {
		if (v != null) {
			items.add(new HaloStatsAdapter.ValueItem(title, Utils.formatNumber(v)));
		}
	}

	@Override
	public void onDestroyView() {
		// The view binding is dropped with the view. Unregistering stops progress callbacks that
		// would otherwise reach the now-null binding.
		binding = null;
		fakeProgressHandler.unregisterReceiver(this);
		super.onDestroyView();
	}

	@Override
	public void displayNoData(NoDataInfo info, boolean username, boolean hasTeammatesInfo) {
		fakeProgressHandler.stop();

		binding.loadingLayout.setVisibility(View.GONE);
		binding.swipeRefreshLayout.setVisibility(View.VISIBLE);
		// Any previous rows are replaced by a single empty-state row. The info and flag arguments
		// are not used.
		statsAdapter.setItems(Collections.singletonList(new HaloStatsAdapter.Item(HaloStatsAdapter.VTYPE_EMPTY)));
	}

	@Override
	public void displayTeammates(SimpleGameVM game, List<SimpleUser> teammates) {
		binding.teammatesCounter.setCount(teammates.size());
		// INVISIBLE rather than GONE keeps the counter's space in the layout when there are no
		// teammates.
		binding.teammatesCounter.setVisibility(teammates.size() > 0 ? View.VISIBLE : View.INVISIBLE);
		binding.teammatesCounter.setOnClickListener(v -> {
			// The tap is logged with the game's name and platform under the "stats" source before
			// the teammates dialog opens.
			AmplitudeEvents.logFriendsWithThisGame(
				game.getName(),
				game.getPlatform(),
				"stats"
			);
			Utils.createTeammatesDialog(requireActivity(), teammates, true, this).show();
		});
	}

}
