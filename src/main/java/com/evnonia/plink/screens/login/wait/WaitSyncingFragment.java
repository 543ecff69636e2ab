/*
 * Shows a waiting screen with two counter-rotating rings while a linked account syncs, and leaves
 * it once the presenter reports the account ready. The account comes in as a parcelable argument,
 * is read in onCreate, and is handed to the presenter, which watches the stored accounts. When the
 * account is ready the fragment pops itself, and only in the advanced connect flow does it then
 * open the connecting screen. Animators started in onCreateView are tracked so onDestroyView can
 * cancel them.
 */
package com.evnonia.plink.screens.login.wait;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.databinding.FragmentLoginV2WaitSteamBinding;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.login.connecting.FakePlatformConnectingFragment;
import com.evnonia.plink.screens.navigation.Navigator;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.PlatformConnectFlow;
import com.evnonia.plink.settings.SettingsInstance;
import com.evnonia.plink.utils.AmplitudeEvents;

import java.util.HashSet;
import java.util.Set;

public class WaitSyncingFragment extends BaseMvpFragment implements IWaitSyncingView {

    private static final String ARG_ACCOUNT = "account";

    private Account account;

    /**
     * Holds every animator started for the current view, so onDestroyView can stop the endless
     * rotations before the views are dropped.
     */
    private final Set<ObjectAnimator> activeAnimators = new HashSet<>();

    private WaitSyncingPresenter presenter;

    /**
     * Use this factory rather than the constructor, so the account is kept in the arguments bundle
     * when the fragment is re-created.
     */
    public static WaitSyncingFragment newInstance(Account account) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_ACCOUNT, account);
        WaitSyncingFragment fragment = new WaitSyncingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if the fragment was built without arguments, for example without
        // newInstance.
        account = requireArguments().getParcelable(ARG_ACCOUNT);
        // Created once per fragment instance in onCreate, so it outlives view re-creation.
        presenter = registerPresenter(new WaitSyncingPresenter(account));
        AmplitudeEvents.logSteamLong(SettingsInstance.get().getAccounts());
    }

    private FragmentLoginV2WaitSteamBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLoginV2WaitSteamBinding.inflate(inflater, container, false);

        binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());
        // The inner ring turns from 0 to 360 degrees and the outer ring from 360 to 0, so they
        // spin in opposite directions at one full turn per 2000 ms, with linear speed and endless
        // restarts.
        ObjectAnimator animator = ObjectAnimator.ofFloat(binding.circleInner, "rotation", 0, 360);
        activeAnimators.add(animator);
        animator.setDuration(2000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(Animation.INFINITE);
        animator.start();

        animator = ObjectAnimator.ofFloat(binding.circleOuter, "rotation", 360, 0);
        activeAnimators.add(animator);
        animator.setDuration(2000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(Animation.INFINITE);
        animator.start();

        binding.buttonLinkAnother.setOnClickListener(v -> onLinkAnotherClick());

        return binding.getRoot();
    }

    /**
     * Logs the event with a fixed source tag, then pops this screen so the user can choose another
     * platform.
     */
    private void onLinkAnotherClick(){
        AmplitudeEvents.logAddAnotherPlatform(account.getPlatform(), SettingsInstance.get().getAccounts(), "steamlong");
        NavigatorHost.find(this).pop();
    }

    @Override
    public void showAccountReady(Account account) {
        // The pop happens before the flow check, so in any flow other than advanced the user just
        // returns to the previous screen.
        Navigator navigator = NavigatorHost.find(this);
        navigator.pop();
        if (navigator.getPlatformConnectFlow() == PlatformConnectFlow.advanced) {
            navigator.openDirect(FakePlatformConnectingFragment.newInstance(account));
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels first and then clears, because the set is filled again by the next onCreateView.
        for (ObjectAnimator animator : activeAnimators) {
            animator.cancel();
        }
        activeAnimators.clear();
        // Drops the binding so the view hierarchy is released while the fragment itself may stay
        // alive.
        binding = null;
        super.onDestroyView();
    }
}
