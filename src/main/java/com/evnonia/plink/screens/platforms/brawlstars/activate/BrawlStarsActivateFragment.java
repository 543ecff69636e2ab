/*
 * Shows the verification step for a Brawl Stars account that needs activation: instructions, a
 * countdown and, when the game is installed, a button that launches it. The account is read from
 * the arguments and given to BrawlStarsActivatePresenter. The presenter drives showTimeRemain on
 * each tick, showTimeIsOutDialog when time runs out, and setActivateSuccess when a success
 * verification arrives. In the timeout dialog, Retry restarts the presenter's activation and
 * Cancel pops this screen.
 */
package com.evnonia.plink.screens.platforms.brawlstars.activate;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.databinding.FragmentSyncBrawlStarsActivateBinding;
import com.evnonia.plink.screens.ActivityFeatures;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.ICustomStatusNaviColorize;
import com.evnonia.plink.screens.login.IBackgroundCustomizable;
import com.evnonia.plink.screens.login.SignupFragmentsFactory;
import com.evnonia.plink.screens.navigation.Navigator;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.SpannableBuilder;
import com.evnonia.plink.utils.UiUtil;

public class BrawlStarsActivateFragment extends BaseMvpFragment implements IBrawlStarsActivateView, IBackgroundCustomizable, BackClickListener, ICustomStatusNaviColorize {

    private FragmentSyncBrawlStarsActivateBinding binding;
    private BrawlStarsActivatePresenter presenter;
    private ISettings settings;

    /**
     * The account goes into the arguments as a Parcelable under "account" and the message as a
     * string under "action", so both survive fragment recreation.
     */
    public static BrawlStarsActivateFragment newInstance(Account brawlStarsAcc, String shortActionVerification) {
        BrawlStarsActivateFragment fragment = new BrawlStarsActivateFragment();
        Bundle args = new Bundle();
        args.putString("action", shortActionVerification);
        args.putParcelable("account", brawlStarsAcc);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ActivityFeatures getCustomStyle() {
        // Keeps the status bar transparent and sets the navigation bar to the app's background
        // color resource.
        return ActivityFeatures.begin()
                .statusBarColor(Color.TRANSPARENT)
                .navigationColorResource(R.color.plink_pro_background)
                .tabsColorDefault();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = SettingsInstance.get();
        Account account = requireArguments().getParcelable("account");
        // The presenter receives the account read back from the arguments written by newInstance.
        presenter = registerPresenter(new BrawlStarsActivatePresenter(account));
        AmplitudeEvents.logAccountLinkVerifyView(GameSystem.BRAWL_STARS.getId(), settings.getAccounts());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentSyncBrawlStarsActivateBinding binding = FragmentSyncBrawlStarsActivateBinding.inflate(inflater, container, false);
        this.binding = binding;
        binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());
        Context context = requireContext();
        PackageManager manager = context.getPackageManager();
        // getLaunchIntentForPackage returns null when no launchable activity is found for that
        // package, and in that case the launch button is hidden.
        Intent launchIntent = manager.getLaunchIntentForPackage("com.supercell.brawlstars");
        if (launchIntent != null) {
            // FLAG_ACTIVITY_NEW_TASK opens the game in its own task rather than on top of this
            // app's task.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            binding.buttonLaunchGame.setVisibility(View.VISIBLE);
            binding.buttonLaunchGame.setOnClickListener(v -> {
                startActivity(launchIntent);
            });
        } else {
            binding.buttonLaunchGame.setVisibility(View.GONE);
        }
        String accountSpan = getString(R.string.login_v2_bs_change_avatar_span);
        // The bold and 1.2x size spans are supplied for the accountSpan text inside the longer
        // change-avatar description.
        SpannableBuilder builder = new SpannableBuilder()
                .append(
                        getString(R.string.login_v2_bs_change_avatar),
                        accountSpan,
                        new StyleSpan(Typeface.BOLD),
                        new RelativeSizeSpan(1.2f)
                );
        Spannable changeAvatarText = builder.create();
        binding.description.setText(changeAvatarText);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void setActivateSuccess(Account account) {
        SignupFragmentsFactory.attachNextFragment(this, account);
    }

    @Override
    public void showTimeRemain(String timeText) {
        binding.remainTime.setText(timeText);
    }

    @Override
    public void showTimeIsOutDialog() {
        // Retry calls startActivation, which restarts the same countdown from its full length and
        // resumes keeping the socket alive.
        UiUtil.buildConfirmationDialog(requireContext(), getString(R.string.time_is_out), getString(R.string.try_again),
                getString(R.string.retry), () -> presenter.startActivation(), getString(R.string.cancel), this::goBack,
                false).show();
    }

    private void goBack() {
        Navigator navigator = NavigatorHost.find(this);
        navigator.pop();
    }

    @Override
    public Optional<Integer> requireCustomBackground() {
        return Optional.wrap(R.drawable.background_games_bs);
    }

    @Override
    public boolean onBackPressed() {
        // Logs the back event and returns true.
        AmplitudeEvents.logAccountLinkVerifyBackClick(GameSystem.BRAWL_STARS.getId(), settings.getAccounts());
        return true;
    }

}
