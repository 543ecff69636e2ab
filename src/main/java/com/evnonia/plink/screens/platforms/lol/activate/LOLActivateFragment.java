/*
 * Screen that waits for a LOL account to be verified over the socket while a countdown runs. It
 * takes the Account from its arguments and hands it to LOLActivatePresenter. It then shows what
 * the presenter pushes back: the remaining time each second, success, or a timeout dialog. On
 * success it pops itself and, only inside LoginActivity, opens the next connecting screen with
 * that account. The timeout dialog either restarts the presenter's activation or pops the screen.
 */
package com.evnonia.plink.screens.platforms.lol.activate;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.databinding.FragmentSyncLolActivateBinding;
import com.evnonia.plink.screens.ActivityFeatures;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.ICustomStatusNaviColorize;
import com.evnonia.plink.screens.login.IBackgroundCustomizable;
import com.evnonia.plink.screens.login.LoginActivity;
import com.evnonia.plink.screens.login.connecting.FakePlatformConnectingFragment;
import com.evnonia.plink.screens.navigation.Navigator;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.SpannableBuilder;
import com.evnonia.plink.utils.UiUtil;

public class LOLActivateFragment extends BaseMvpFragment implements ILOLActivateView, IBackgroundCustomizable, BackClickListener, ICustomStatusNaviColorize {

    private FragmentSyncLolActivateBinding binding;
    private LOLActivatePresenter presenter;
    private ISettings settings;

    /**
     * Builds the fragment with the account to verify under "account", which onCreate reads back;
     * the fallback string is stored under "action".
     */
    public static LOLActivateFragment newInstance(Account account, String fallback) {
        LOLActivateFragment fragment = new LOLActivateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("action", fallback);
        bundle.putParcelable("account", account);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public ActivityFeatures getCustomStyle() {
        return ActivityFeatures
                .begin()
                .statusBarColor(Color.TRANSPARENT)
                .navigationColorResource(R.color.plink_pro_background)
                .tabsColorDefault();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requireArguments throws if the fragment was built without arguments, so newInstance is
        // the way to create it. A missing "account" entry yields null, which the presenter keeps
        // for the success callback.
        Account account = requireArguments().getParcelable("account");
        settings = SettingsInstance.get();
        presenter = registerPresenter(new LOLActivatePresenter(account));

        // Runs on every onCreate, so a recreated fragment logs the verify view again.
        AmplitudeEvents.logAccountLinkVerifyView(GameSystem.LOL.getId(), SettingsInstance.get().getAccounts());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSyncLolActivateBinding.inflate(inflater, container, false);
        binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());

        // The change-avatar phrase is both inserted into the description as the format argument
        // and passed as the part to style (bold, 1.2 times larger), so both uses must come from
        // the same string.
        String changeAvatar = getString(R.string.change_avatar_action);
        Spannable spannable = new SpannableBuilder()
                .append(getString(R.string.action_activate_description, changeAvatar), changeAvatar, new StyleSpan(Typeface.BOLD), new RelativeSizeSpan(1.2f))
                .create();

        binding.description.setText(spannable);

        return binding.getRoot();
    }

    @Override
    public void setActivateSuccess(Account account) {
        // Pops this screen first. Outside LoginActivity that pop is the whole result; inside
        // LoginActivity the connecting screen is then opened directly with the verified account.
        Navigator navigator = NavigatorHost.find(this);
        navigator.pop();

        if (getActivity() instanceof LoginActivity) {
            navigator.openDirect(FakePlatformConnectingFragment.newInstance(account));
        }
    }

    @Override
    public void showTimeRemain(String timeFormat) {
        binding.remainTime.setText(timeFormat);
    }

    @Override
    public void showTimeIsOutDialog() {
        // Retry calls startActivation again, which restarts the presenter's existing timer and
        // subscribes to keep-alive again; Cancel pops the screen through finish.
        UiUtil.buildConfirmationDialog(
                requireContext(),
                getString(R.string.time_is_out),
                getString(R.string.try_again),
                getString(R.string.retry),
                ()-> presenter.startActivation(),
                getString(R.string.cancel),
                this::finish,
                false,
                R.style.LoginV2Alert
                )
                .show();
    }

    private void finish() {
        NavigatorHost.find(this).pop();
    }

    @Override
    public Optional<Integer> requireCustomBackground() {
        // Gives the host the LOL background drawable.
        return Optional.wrap(R.drawable.background_games_lol);
    }

    @Override
    public boolean onBackPressed() {
        // Only logs the back click and returns true; this method does not pop the screen itself.
        AmplitudeEvents.logAccountLinkVerifyBackClick(GameSystem.LOL.getId(), settings.getAccounts());

        return true;
    }
}
