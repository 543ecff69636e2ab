/*
 * Screen where the user types a nickname and picks one of three servers to link an account, or
 * switches to web login instead. Text edits, server picks and the connect button are forwarded to
 * the presenter, which answers through the view methods. The button's enabled state combines two
 * flags set by separate callbacks. Server dialogs come in two variants: one reports the choice to
 * the presenter, the other replaces this screen with the web sync screen for that server.
 */
package com.evnonia.plink.screens.platforms.warface.nickname;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.databinding.FragmentSyncWarfaceNicknameBinding;
import com.evnonia.plink.screens.ActivityFeatures;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.ICustomStatusNaviColorize;
import com.evnonia.plink.screens.login.IBackgroundCustomizable;
import com.evnonia.plink.screens.login.LoginActivity;
import com.evnonia.plink.screens.login.connecting.FakePlatformConnectingFragment;
import com.evnonia.plink.screens.navigation.Navigator;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.platforms.warface.WarfaceWebSyncFragment;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.StringUtils;
import com.evnonia.plink.utils.UiUtil;
import com.evnonia.plink.wigets.TextWatcherAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class WarfaceNicknameLinkFragment extends BaseMvpFragment implements IWarfaceNicknameLinkView, IBackgroundCustomizable, ICustomStatusNaviColorize {

  private WarfaceNicknameLinkPresenter presenter;

  private FragmentSyncWarfaceNicknameBinding binding;

  /**
   * Last value from setButtonLinkEnabled, combined with loading so that either callback can run
   * first.
   */
  private boolean canConnect;
  private boolean loading;

  private final TextWatcher nicknameWatcher = new TextWatcherAdapter() {
    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
      // Any edit clears a not-found or inactive message shown on the input layout before the
      // presenter re-evaluates the button.
      binding.nicknameInputLayout.setError(null);
      presenter.fireNicknameChanged(text);
    }
  };

  /**
   * The arguments bundle is empty because the fragment takes no parameters.
   */
  public static WarfaceNicknameLinkFragment newInstance() {
    final Bundle args = new Bundle();
    final WarfaceNicknameLinkFragment fragment = new WarfaceNicknameLinkFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The presenter is created here, before onCreateView adds the listeners that call it.
    presenter = registerPresenter(new WarfaceNicknameLinkPresenter());
    AmplitudeEvents.logAccountLinkView(GameSystem.WARFACE.getId(), SettingsInstance.get().getAccounts());
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    binding = FragmentSyncWarfaceNicknameBinding.inflate(inflater, container, false);

    binding.buttonBack.setOnClickListener(v -> {
      requireActivity().onBackPressed();
    });

    binding.nicknameInput.addTextChangedListener(nicknameWatcher);

    binding.buttonConnect.setOnClickListener(v -> {
      UiUtil.hideKeyboard(requireActivity());
      presenter.fireLinkClick();
    });

    binding.regionLayout.setOnClickListener(v -> {
      UiUtil.hideKeyboard(requireActivity());

      showRegionDialog();
    });

    binding.loginViaSiteLayout.setOnClickListener(v -> {
      showRegionDialogForWeb();
    });

    // Visibility is decided once per view creation, from showVpnText.
    binding.vpnUkraine.setVisibility(showVpnText() ? View.VISIBLE : View.GONE);

    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    binding.nicknameInput.removeTextChangedListener(nicknameWatcher);
    // binding is null after this, so no view callback may reach the binding once the view is
    // destroyed.
    binding = null;
    super.onDestroyView();
  }

  /**
   * Returns true when the network country, the SIM country or the configured locale country equals
   * "ua", checked in that order. Any exception, such as a missing telephony service, also returns
   * true, so the text is shown whenever the check cannot run.
   */
  private boolean showVpnText() {
    try {
      TelephonyManager tm = (TelephonyManager) requireActivity().getSystemService(Context.TELEPHONY_SERVICE);
      if ("ua".equals(tm.getNetworkCountryIso()))
        return true;
      if ("ua".equals(tm.getSimCountryIso()))
        return true;
      return "ua".equals(getResources().getConfiguration().locale.getCountry());
    }
    catch (Exception e) {
      return true;
    }
  }

  /**
   * Uses the same region layout as showRegionDialog, but each choice leaves this screen for web
   * login.
   */
  private void showRegionDialogForWeb() {
    final View dialogView = View.inflate(requireActivity(), R.layout.dialog_warface_region, null);
    final BottomSheetDialog dialog = new BottomSheetDialog(requireActivity());
    dialog.setContentView(dialogView);

    dialogView.findViewById(R.id.alpha).setOnClickListener(createRegionClickListenerForWeb(dialog, "alpha"));
    dialogView.findViewById(R.id.bravo).setOnClickListener(createRegionClickListenerForWeb(dialog, "bravo"));
    dialogView.findViewById(R.id.charlie).setOnClickListener(createRegionClickListenerForWeb(dialog, "charlie"));

    dialog.show();
  }

  @Override
  public Optional<Integer> requireCustomBackground() {
    return Optional.wrap(R.drawable.background_games_warface);
  }

  private View.OnClickListener createRegionClickListenerForWeb(final BottomSheetDialog dialog, final String server) {
    // The navigator is looked up when the listener is built, while the fragment is attached, not
    // at click time.
    final Navigator navigator = NavigatorHost.find(this);
    return v -> {
      dialog.dismiss();
      // Popping first makes the web sync screen replace this one rather than stack above it.
      navigator.pop();
      navigator.openDirect(WarfaceWebSyncFragment.newInstance(server));
    };
  }

  ///////////////////////////////////////////////////////////////////////////
  // Server dialog
  ///////////////////////////////////////////////////////////////////////////

  private void showRegionDialog() {
    final View dialogView = View.inflate(requireActivity(), R.layout.dialog_warface_region, null);
    final BottomSheetDialog dialog = new BottomSheetDialog(requireActivity());
    dialog.setContentView(dialogView);

    dialogView.findViewById(R.id.alpha).setOnClickListener(createRegionClickListener(dialog, "alpha"));
    dialogView.findViewById(R.id.bravo).setOnClickListener(createRegionClickListener(dialog, "bravo"));
    dialogView.findViewById(R.id.charlie).setOnClickListener(createRegionClickListener(dialog, "charlie"));

    dialog.show();
  }

  private View.OnClickListener createRegionClickListener(final BottomSheetDialog dialog, final String server) {
    return v -> {
      dialog.dismiss();
      // The server string passed here is what the presenter stores and later sends with the link
      // request.
      presenter.fireServerSelected(server);
    };
  }

  ///////////////////////////////////////////////////////////////////////////
  // Interface
  ///////////////////////////////////////////////////////////////////////////

  @Override
  public void displayLoading(boolean linkingNow) {
    // Stored so that a later setButtonLinkEnabled(true) keeps the button disabled while a request
    // is running.
    loading = linkingNow;
    binding.progressBar.setVisibility(linkingNow ? View.VISIBLE : View.GONE);
    // Example: with canConnect true and linkingNow true the button is disabled, and a later
    // displayLoading(false) enables it again.
    binding.buttonConnect.setEnabled(canConnect && !linkingNow);
  }

  @Override
  public void setButtonLinkEnabled(boolean canLink) {
    canConnect = canLink;
    binding.buttonConnect.setEnabled(canConnect && !loading);
  }

  @Override
  public void displayServer(String server) {
    // Null means no server has been picked yet and shows a placeholder string. Otherwise the name
    // is passed through StringUtils.capitalize.
    if (server != null)
      binding.regionText.setText(StringUtils.capitalize(server));
    else
      binding.regionText.setText(R.string.not_choosen);
  }

  @Override
  public void displayError(Throwable e) {
    StringUtils.handleError(e);
  }

  @Override
  public void displayNotFound() {
    // Not-found is shown as an inline field error, with title and message joined by a period, and
    // the next edit clears it.
    binding.nicknameInputLayout.setError(getText(R.string.warface_v3_stats_not_found_title) + ". " + getString(R.string.warface_v3_stats_not_found_message));
  }

  @Override
  public void closeBySuccess(Account account) {
    final Navigator navigator = NavigatorHost.find(this);
    navigator.pop();
    // Outside LoginActivity the screen is only popped. Inside it, the connecting screen is also
    // opened with the linked account.
    if (getActivity() instanceof LoginActivity) {
      navigator.openDirect(FakePlatformConnectingFragment.newInstance(account));
    }
  }

  @Override
  public void displayProfileIsHidden() {
    // A hidden profile gets a modal dialog with its own layout, instead of the field error used
    // for not-found and inactive players.
    final View profileIsHidden = View.inflate(requireActivity(), R.layout.fragment_warface_v3_hidden_profile, null);
    new AlertDialog.Builder(requireActivity(), R.style.plinkAlert)
        .setTitle(R.string.warface_v3_profile_hidden_title)
        .setView(profileIsHidden)
        .setPositiveButton(R.string.got_it, null)
        .show();
  }

  @Override
  public void displayPlayerInactive() {
    binding.nicknameInputLayout.setError(getString(R.string.warface_v3_player_inactive_title) + ". " + getString(R.string.warface_v3_player_inactive_message));
  }

  @Override
  public ActivityFeatures getCustomStyle() {
    return
        ActivityFeatures
            .begin()
            .statusBarColor(0)
            .navigationColorResource(R.color.plink_pro_background)
            .tabsColorDefault();
  }
}
