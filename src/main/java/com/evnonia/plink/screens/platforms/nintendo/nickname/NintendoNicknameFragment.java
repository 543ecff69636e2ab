/*
 * Screen where the user types a Nintendo nickname to link an account. The connect button is
 * enabled only while the field holds text and passes the raw text to the presenter, which trims it
 * and saves. The presenter answers through INintendoNicknameView. On success in the advanced
 * connect flow an analyzing panel fills with profile and teammate items, later joined by games and
 * achievements items from push messages. Once the base class reports all items received, the
 * presenter sends the user to the next signup screen. In other flows the screen simply pops.
 */
package com.evnonia.plink.screens.platforms.nintendo.nickname;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.content.LastAchievement;
import com.evnonia.plink.content.viewmodels.UserGameVM;
import com.evnonia.plink.databinding.FragmentSyncNintendoNicknameBinding;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.common.AbsLogin2WebFragment;
import com.evnonia.plink.screens.common.AnalyzingInfoV2;
import com.evnonia.plink.screens.common.AnalyzingItem;
import com.evnonia.plink.screens.common.SimpleAnalyzingItem;
import com.evnonia.plink.screens.login.IBackgroundCustomizable;
import com.evnonia.plink.screens.login.SignupFragmentsFactory;
import com.evnonia.plink.screens.navigation.Navigator;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.PlatformConnectFlow;
import com.evnonia.plink.screens.platforms.LoginV2Utils;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.wigets.TextWatcherAdapter;

import java.util.ArrayList;
import java.util.List;

public class NintendoNicknameFragment extends AbsLogin2WebFragment implements INintendoNicknameView,
		BackClickListener, IBackgroundCustomizable {

	public static NintendoNicknameFragment newInstance() {

		Bundle args = new Bundle();

		NintendoNicknameFragment fragment = new NintendoNicknameFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Created and registered in onCreate; the fragment calls it for connect, all-items-received
	 * and back handling.
	 */
	private NintendoNicknamePresenter presenter;

	/**
	 * Non-null only between onCreateInternalView and onDestroyView; the text watcher and view
	 * callbacks rely on that window.
	 */
	private FragmentSyncNintendoNicknameBinding binding;

	@Override
	public void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = registerPresenter(new NintendoNicknamePresenter());
		// Logs a link-screen view event for Nintendo together with the accounts currently stored
		// in settings.
		AmplitudeEvents.logAccountLinkView(GameSystem.NINTENDO.getId(), SettingsInstance.get().getAccounts());
	}

	@Override
	public View onCreateInternalView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		binding = FragmentSyncNintendoNicknameBinding.inflate(inflater, container, false);
		binding.nicknameInput.addTextChangedListener(textWatcher);
		// Local reference captured by the click lambda.
		final EditText nicknameInput = binding.nicknameInput;
		binding.buttonConnect.setOnClickListener(v -> {
			// The cast assumes the button's context is an Activity.
			UiUtil.hideKeyboard((Activity) v.getContext());
			presenter.sendPlatformInfo(nicknameInput.getText().toString());
		});
		// Starts disabled because the field starts empty; the text watcher enables it on the first
		// character.
		binding.buttonConnect.setEnabled(false);
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		titleView.setText(GameSystem.NINTENDO.getDisplayName());
		smallIcon.setImageResource(R.drawable.ic_nintendo_32);
	}

	@Override
	public void onDestroyView() {
		//noinspection ConstantConditions
		binding.nicknameInput.removeTextChangedListener(textWatcher);
		// The watcher is removed before the binding is dropped, because it reads binding on each
		// text change.
		binding = null;
		super.onDestroyView();
	}

	@Override
	public void showLoading() {
		binding.progressBar.setVisibility(View.VISIBLE);
		// Disabled while a request runs so a second connect can't start one in parallel.
		binding.buttonConnect.setEnabled(false);
	}

	@Override
	public void hideLoading() {
		binding.progressBar.setVisibility(View.GONE);
		// Re-enabled only if the field still has text, matching the watcher's rule; an empty field
		// leaves it off.
		binding.buttonConnect.setEnabled(binding.nicknameInput.length() > 0);
	}

	@Override
	public void setAccountInfoError(final Throwable e) {
		StringUtils.handleError(e);
	}

	@Override
	public void showUserNotFound() {
		// Puts the not-found message under the input; the watcher clears it on the next edit.
		binding.nicknameInputLayout.setError(getText(R.string.roblox_not_found));
	}

	@Override
	public void setAccountInfoSuccess(final Account account, final int teammatesCount) {
		final Navigator navigator = NavigatorHost.find(this);
		// In the advanced flow the profile item gets id 1; the games item added later by
		// displayGamesAdded uses id 2.
		if (navigator.getPlatformConnectFlow() == PlatformConnectFlow.advanced) {
			showAnalayzing(new AnalyzingInfoV2(R.drawable.ic_nintendo_72,
					getString(R.string.plink_is_analyzingyour_platform_profile, GameSystem.NINTENDO.getDisplayName()),
					R.drawable.ic_bigcircle, R.drawable.ic_minicircle));
			final List<AnalyzingItem> list = new ArrayList<>();
			list.add(new SimpleAnalyzingItem(1, R.drawable.ic_v2_profile_created,
					LoginV2Utils.createProfileItemSpannable(requireContext(), account)));
			list.add(createTeammatesItem(requireActivity(), GameSystem.NINTENDO, teammatesCount));
			startItemsReceiving(list);
		} else {
			// Any other flow skips the analyzing panel and just pops this screen.
			navigator.pop();
		}
	}

	@Override
	protected void onAllItemsReceived() {
		presenter.fireAllItemsReceived();
	}

	@Override
	public void goToPlatformConnected(final Account account) {
		SignupFragmentsFactory.attachNextFragment(this, account);
	}

	@Override
	public void displayGamesAdded(final int gamesAdded) {
		// Force-added because it arrives later from a push message, after the initial list was
		// started.
		forceAddAnalyzingItem(new SimpleAnalyzingItem(2, R.drawable.ic_v2_games,
				LoginV2Utils.createGamesItemSpannable(requireContext(), gamesAdded)));
	}

	@Override
	public void displayGamesReceived(final List<UserGameVM> games, final int totalCount) {
		addGamingPreviewItem(games, totalCount);
	}

	@Override
	public void displayAchievementsAdded(final int count, final List<LastAchievement> achievements) {
		addAchievementsItem(count, achievements);
	}

	@Nullable
	@Override
	public Optional<Integer> requireCustomBackground() {
		return Optional.wrap(R.drawable.background_games_nintendo);
	}

	/**
	 * Clears any error and toggles connect by length: typing "a" enables it, deleting back to
	 * empty disables it.
	 */
	private final TextWatcher textWatcher = new TextWatcherAdapter() {
		@Override
		public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
			binding.nicknameInputLayout.setError(null);
			binding.buttonConnect.setEnabled(s.length() > 0);
		}
	};

	@Override
	protected GameSystem getGameSystem() {
		return GameSystem.NINTENDO;
	}

	@Override
	public boolean onBackPressed() {
		// Returns false while the analyzing panel is shown; otherwise the presenter returns true
		// only when no save is in progress.
		if (isAnalyzingInfoVisible()) return false;
		return presenter.handleBackClick();
	}
}
