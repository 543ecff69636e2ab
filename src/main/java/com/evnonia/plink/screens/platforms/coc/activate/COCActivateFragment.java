/*
 * Verification screen shown after a player tag is saved but still needs confirming in the game. It
 * reads the account and a message from its arguments, shows the message as the emphasized amount
 * in the description, and offers a button to open the game when it is installed.
 * COCActivatePresenter runs a countdown and listens for success; this fragment displays the
 * remaining time, offers retry or leave when it ends, and attaches the next signup fragment on
 * success.
 */
package com.evnonia.plink.screens.platforms.coc.activate;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.evnonia.plink.R;
import com.evnonia.plink.content.Account;
import com.evnonia.plink.content.GameSystem;
import com.evnonia.plink.databinding.FragmentSyncCocActivateBinding;
import com.evnonia.plink.screens.ActivityFeatures;
import com.evnonia.plink.screens.BackClickListener;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.ICustomStatusNaviColorize;
import com.evnonia.plink.screens.login.IBackgroundCustomizable;
import com.evnonia.plink.screens.login.SignupFragmentsFactory;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;
import com.evnonia.plink.utils.Optional;
import com.evnonia.plink.utils.OtherUtils;
import com.evnonia.plink.utils.SpannableBuilder;
import com.evnonia.plink.utils.UiUtil;

public class COCActivateFragment extends BaseMvpFragment implements ICOCActivateView, ICustomStatusNaviColorize, IBackgroundCustomizable, BackClickListener {

    private COCActivatePresenter presenter;
    private ISettings settings;
    private FragmentSyncCocActivateBinding binding;

    public static COCActivateFragment newInstance(Account linkedAccount, String message) {
        COCActivateFragment fragment = new COCActivateFragment();
        Bundle args = new Bundle();
        // The verification message is stored under the key "count" and read back as the amount in
        // onCreateView.
        args.putString("count", message);
        args.putParcelable("account", linkedAccount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ActivityFeatures getCustomStyle() {
        return ActivityFeatures.begin()
                .statusBarColor(Color.TRANSPARENT)
                .navigationColorResource(R.color.plink_pro_background)
                .tabsColorDefault();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = SettingsInstance.get();
        // The account comes from the parcelable argument; the presenter needs it at construction
        // to report success.
        presenter = registerPresenter(new COCActivatePresenter((Account) requireArguments().getParcelable("account")));
        AmplitudeEvents.logAccountLinkVerifyView(GameSystem.COC.getId(), settings.getAccounts());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSyncCocActivateBinding.inflate(inflater, container, false);
        // The back button goes through the activity's back handling rather than popping directly.
        binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());

        // The launch button is shown only if the game's package is installed and exposes a launch
        // intent; NEW_TASK is added before starting it.
        Intent leauchGameIntent = requireContext().getPackageManager()
                .getLaunchIntentForPackage("com.supercell.clashofclans");
        if (leauchGameIntent != null) {
            leauchGameIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            binding.buttonLaunchGame.setVisibility(View.VISIBLE);
            binding.buttonLaunchGame.setOnClickListener(v -> startActivity(leauchGameIntent));
        } else {
            binding.buttonLaunchGame.setVisibility(View.GONE);
        }

        String amount = requireArguments().getString("count");
        // Falls back to "3" when OtherUtils.isEmpty reports the message empty, so the description
        // still has an amount.
        if (OtherUtils.isEmpty(amount)) {
            amount = "3";
        }

        // Formats the string with the amount and passes the amount again with a bold span and a
        // 1.2× size span, so the number stands out within the sentence.
        Spannable description = new SpannableBuilder()
                .append(getString(R.string.coc_activate_description, amount),
                        amount,
                        new StyleSpan(Typeface.BOLD),
                        new RelativeSizeSpan(1.2f))
                .create();

        binding.description.setText(description);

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
    public void showTimeRemain(String time) {
        // Called once per second by the presenter's countdown with text such as "04:59".
        binding.remainTime.setText(time);
    }

    @Override
    public void showTimeIsOutDialog() {
        // Retry restarts the presenter's countdown; cancel pops this screen.
        UiUtil.buildConfirmationDialog(requireContext(),
                getString(R.string.time_is_out),
                getString(R.string.try_again),
                getString(R.string.retry), () -> presenter.startActivation(),
                getString(R.string.cancel), this::goBack,
                false).show();
    }

    private void goBack() {
        NavigatorHost.find(this).pop();
    }

    @Override
    public Optional<Integer> requireCustomBackground() {
        return Optional.wrap(R.drawable.background_games_coc);
    }

    @Override
    public boolean onBackPressed() {
        // Logs the back press for this game system, then returns true.
        AmplitudeEvents.logAccountLinkVerifyBackClick(GameSystem.COC.getId(), settings.getAccounts());
        return true;
    }
}
