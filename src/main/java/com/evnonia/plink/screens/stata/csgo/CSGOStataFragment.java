/*
 * Shows one user's CS:GO statistics screen as the passive view of CSGOStataPresenter. newInstance
 * packs the user slug and game into arguments, onCreate reads them and registers the presenter,
 * and onCreateView inflates the binding and wires the buttons and swipe refresh to the presenter's
 * fire* calls. The presenter then drives the display* methods, which switch between the progress,
 * empty, hidden and list panels. A FakeProgressHandler feeds receiveProgress while loading:
 * displayLoading starts it, and the data, hidden and full-screen error calls stop it. After each
 * state change the hosting TabsActivity is asked to resync, because getCustomStyle depends on
 * whether the presenter is loading.
 */
package com.evnonia.plink.screens.stata.csgo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evnonia.plink.R;
import com.evnonia.plink.api.ApiException;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.viewmodels.SimpleGameVM;
import com.evnonia.plink.databinding.FragmentStataCsgoBinding;
import com.evnonia.plink.repository.db.SimpleUser;
import com.evnonia.plink.screens.ActivityFeatures;
import com.evnonia.plink.screens.ICustomStatusNaviColorize;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.place.AccountDetailsPlace;
import com.evnonia.plink.screens.navigation.place.MatchingCardsPlace;
import com.evnonia.plink.screens.stata.FakeProgressHandler;
import com.evnonia.plink.screens.stata.Utils;
import com.evnonia.plink.screens.stata.common.AdvancedStataAdapter;
import com.evnonia.plink.screens.stata.common.BaseStatisticsFragment;
import com.evnonia.plink.screens.stata.common.IGameStatisticsFragment;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.StringUtils;

import java.net.HttpURLConnection;
import java.util.List;

public class CSGOStataFragment extends BaseStatisticsFragment implements
		ICSGOStataView,
		AdvancedStataAdapter.ActionListener,
		FakeProgressHandler.Receiver,
		IGameStatisticsFragment,
		ICustomStatusNaviColorize {

	private CSGOStataPresenter presenter;
	private FragmentStataCsgoBinding binding;
	private CSGOStataAdapter adapter;
	/**
	 * Lives as long as the fragment: receivers are attached and detached per view in onCreateView
	 * and onDestroyView, while release happens only in onDestroy.
	 */
	private final FakeProgressHandler fakeProgressHandler = new FakeProgressHandler();
	private SimpleGameVM game;

	public static CSGOStataFragment newInstance(String userSlug, SimpleGameVM game) {
		CSGOStataFragment fragment = new CSGOStataFragment();
		Bundle args = new Bundle();
		args.putString("userSlug", userSlug);
		args.putParcelable("game", game);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The game is read before the presenter is built because the presenter receives the same
		// object; requireArguments throws if the fragment was not created through newInstance.
		game = requireArguments().getParcelable("game");
		presenter = registerPresenter(new CSGOStataPresenter(requireArguments().getString("userSlug"), game));
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		binding = FragmentStataCsgoBinding.inflate(inflater, container, false);
		binding.buttonBack.setOnClickListener(v -> goBack());
		binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
		adapter = new CSGOStataAdapter();
		// Both retry buttons and the swipe gesture end in the presenter's request(), which shows
		// only the swipe spinner instead of the full progress panel once data exists.
		binding.buttonTryAgain.setOnClickListener(v -> presenter.fireTryAgainAfterErrorClick());
		binding.buttonTryAgain2.setOnClickListener(v -> presenter.fireTryAgainAfterErrorClick());
		binding.buttonAttach.setOnClickListener(v -> openLinkSteam());
		binding.swipeRefresh.setOnRefreshListener(() -> presenter.fireForceRefresh());
		// Registered per view and unregistered in onDestroyView before the binding is cleared,
		// since receiveProgress writes through the binding.
		fakeProgressHandler.registerReceiver(this);
		return binding.getRoot();
	}

	private void goBack() {
		NavigatorHost.find(this).pop();
	}

	private void openLinkSteam() {
		NavigatorHost.find(this).openPlace(new AccountDetailsPlace(GameSystem.STEAM));
	}

	@Override
	public void openMatchmaking(SimpleGameVM game) {
		NavigatorHost.find(this).openPlace(new MatchingCardsPlace(game.getSlug()));
	}

	@Override
	public void setSwipeRefreshAvailable(boolean available) {
		binding.swipeRefresh.setEnabled(available);
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void receiveProgress(int percentage) {
		binding.progressText.setText(getString(R.string.formatted_percentage, percentage));
		// The bar takes a fraction, so 40 percent becomes 0.4f; the float cast keeps 40 / 100 from
		// truncating to 0.
		binding.progress.changeProgressSmoothly((float) percentage / 100, 1000);
	}

	@Override
	public void displayRefreshing(boolean loading) {
		binding.swipeRefresh.setRefreshing(loading);
	}

	@Override
	public void onDestroyView() {
		fakeProgressHandler.unregisterReceiver(this);
		// Cleared only after the progress receiver is unregistered, so receiveProgress is detached
		// before the binding it uses goes away.
		binding = null;
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		fakeProgressHandler.release();
		super.onDestroy();
	}

	@Override
	public void displayData(CSGOStata data) {
		// Stops the fake progress so the hidden progress panel no longer receives ticks.
		fakeProgressHandler.stop();
		binding.progressLayout.setVisibility(View.GONE);
		binding.empty.setVisibility(View.GONE);
		binding.hidden.setVisibility(View.GONE);
		adapter.setData(data);
		adapter.setActionListener(this);
		// The adapter is attached only once data arrives.
		binding.recyclerView.setAdapter(adapter);
		updateStatsNaviColors();
	}

	@Override
	public void displayTeammates(List<SimpleUser> teammates) {
		binding.teammates.setCount(teammates.size());
		// With no teammates the view becomes INVISIBLE rather than GONE, so it keeps its layout
		// space; the click listener captures this exact list.
		binding.teammates.setVisibility(teammates.size() > 0 ? View.VISIBLE : View.INVISIBLE);
		binding.teammates.setOnClickListener(v -> {
			AmplitudeEvents.logFriendsWithThisGame(game.getName(), game.getPlatform(), "stats");
			Utils.createTeammatesDialog(requireActivity(), teammates, false, this).show();
		});
	}

	@Override
	public void displayStatisticsIsHidden(String gameName, boolean youTost) {
		fakeProgressHandler.stop();
		adapter.removeItems();
		binding.progressLayout.setVisibility(View.GONE);
		binding.empty.setVisibility(View.GONE);
		binding.hiddenStat.setText(getString(R.string.nickname_has_changed, gameName));
		// The hidden panel always shows, replacing any previously shown data.
		binding.hidden.setVisibility(View.VISIBLE);
		// youTost is true when the viewed slug equals the signed-in user's slug, so only the
		// profile owner gets the Steam attach button.
		binding.buttonAttach.setVisibility(youTost ? View.VISIBLE : View.GONE);
		updateStatsNaviColors();
	}

	@Override
	public void displayError(Throwable throwable, boolean showEmptyText) {
		// The flag is true only when the presenter holds no data yet; with data present the list
		// stays visible and only the error message is raised.
		if (showEmptyText) {
			fakeProgressHandler.stop();
			binding.progressLayout.setVisibility(View.GONE);
			binding.empty.setVisibility(View.VISIBLE);
			binding.hidden.setVisibility(View.GONE);
		}
		// A 404 ApiException is kept silent, leaving the empty panel (when shown) as the only
		// feedback; every other throwable goes to StringUtils.handleError.
		if (!(throwable instanceof ApiException && ((ApiException) throwable).getHttpCode() == HttpURLConnection.HTTP_NOT_FOUND))
			StringUtils.handleError(throwable);
		updateStatsNaviColors();
	}

	@Override
	public void displayTeammatesError(Throwable throwable) {
		adapter.setTeammatesError(StringUtils.getMessage(throwable));
	}

	/**
	 * Only a TabsActivity host is resynced; other hosts keep their colors. It runs after each
	 * panel switch because getCustomStyle reads presenter.isStatisticsLoading().
	 */
	private void updateStatsNaviColors() {
		if (getActivity() instanceof TabsActivity)
			((TabsActivity) getActivity()).syncUIWithAttachedFragment();
	}

	@Override
	public void displayLoading() {
		fakeProgressHandler.start();
		binding.progressLayout.setVisibility(View.VISIBLE);
		binding.empty.setVisibility(View.GONE);
		binding.hidden.setVisibility(View.GONE);
		updateStatsNaviColors();
	}

	@Override
	public void onTeammateClick(SimpleUser teammate) {
		Utils.showTeammateContextDialog(requireActivity(), teammate, this, false);
	}

	@Override
	public void onMatchmakingClick() {
		presenter.fireMatchmakingClick();
	}

	@Override
	public void onRetryTeammates() {
		presenter.fireForceTeammates();
	}

	@NonNull
	@Override
	public ActivityFeatures getCustomStyle() {
		// While the presenter reports loading, fixed status and navigation bar colors apply,
		// otherwise the defaults; the tabs use the default color in both cases.
		return presenter.isStatisticsLoading() ? ActivityFeatures.begin()
				.statusBarColor(0xFFBABAB8)
				.navigationColor(0xFF111111)
				.tabsColorDefault() : ActivityFeatures.begin()
				.statusBarDefault()
				.navigationColorDefault()
				.tabsColorDefault();
	}

}
