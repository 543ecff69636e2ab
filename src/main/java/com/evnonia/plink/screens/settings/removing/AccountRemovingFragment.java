/*
 * Shows the account-removal screen and carries out what the presenter asks for: two confirmation
 * dialogs, a discount paywall, a loading overlay, errors, and the switch to login. Button taps and
 * dialog answers go to AccountRemovingPresenter, which decides the next step and calls back
 * through IAccountRemovingView. Paywall outcomes come back by two routes. Cancel and payment
 * arrive as local broadcasts, caught by a receiver that lives from onCreate to onDestroy. Failures
 * arrive through onPaywallFail. The receiver needs localBroadcastManager, which onAttach sets
 * before onCreate runs.
 */
package com.evnonia.plink.screens.settings.removing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evnonia.plink.R;
import com.evnonia.plink.databinding.FragmentAccountRemoveBinding;
import com.evnonia.plink.screens.BaseMvpFragment;
import com.evnonia.plink.screens.PaywallFailCallback;
import com.evnonia.plink.screens.TabsActivity;
import com.evnonia.plink.screens.login.LoginActivity;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.pro.Style;
import com.evnonia.plink.utils.StringUtils;

public class AccountRemovingFragment extends BaseMvpFragment implements IAccountRemovingView, PaywallFailCallback {

    /**
     * Non-null only between onCreateView and onDestroyView, so displayLoading must only be reached
     * while the view exists.
     */
    private FragmentAccountRemoveBinding binding;
    private AccountRemovingPresenter presenter;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Maps the two subscription broadcasts to presenter events: a cancel leads to the second
     * confirmation, and a payment leads out of the screen. Any other action is ignored.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("tech.dranedor.PlinkApp.SUBSCRIPTION_CANCELLED".equals(intent.getAction())) presenter.fireDiscountCancelled();
            else if ("tech.dranedor.PlinkApp.SUBSCRIPTION_ACTION_PAYED".equals(intent.getAction())) presenter.fireDiscountPayed();
        }
    };


    public static AccountRemovingFragment newInstance() {

        // The bundle stays empty because the screen takes no parameters.
        Bundle args = new Bundle();

        AccountRemovingFragment fragment = new AccountRemovingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        localBroadcastManager = LocalBroadcastManager.getInstance(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is set before the receiver is registered below, so a broadcast can never
        // find it unset.
        presenter = registerPresenter(new AccountRemovingPresenter());

        IntentFilter filter = new IntentFilter();
        filter.addAction("tech.dranedor.PlinkApp.SUBSCRIPTION_CANCELLED");
        filter.addAction("tech.dranedor.PlinkApp.SUBSCRIPTION_ACTION_PAYED");
        // Registered in onCreate rather than onCreateView, so paywall results still reach the
        // presenter while the view is torn down. onDestroy must unregister it before the fragment
        // goes away.
        localBroadcastManager.registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public void onDestroy() {
        localBroadcastManager.unregisterReceiver(broadcastReceiver);

        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAccountRemoveBinding.inflate(inflater, container, false);

        binding.buttonBack.setOnClickListener(view -> requireActivity().onBackPressed());

        binding.buttonRemove.setOnClickListener(view -> presenter.fireRemoveClick());

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        binding = null;

        super.onDestroyView();
    }

    @Override
    public void showDiscountPaywall() {
        // Only a TabsActivity host can show the paywall; under any other host this call does
        // nothing. Passing this as the callback routes paywall failures to onPaywallFail.
        if (getActivity() instanceof TabsActivity) {
            ((TabsActivity)getActivity()).offerPayProAccount("postdel_discount", Style.BASIC, this);
        }
    }

    @Override
    public void onPaywallFail(int errorCode) {
        // The error code is not used. The presenter treats any failure as a refusal and removes
        // the account without the second confirmation.
        presenter.firePaywallFailed();
    }

    @Override
    public void displayLoading(boolean loading) {
        binding.loadingLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void displayErorr(Throwable error) {
        StringUtils.handleError(error);
    }

    @Override
    public void startLogin() {
        LoginActivity.start(requireActivity(), false);
    }

    @Override
    public void goBack() {
        // Pops this screen from the nearest navigator host; the presenter calls it after the
        // discount is paid.
        NavigatorHost.find(this).pop();
    }

    @Override
    public void showFirstConfirmation() {
        // Yes leads to the presenter's premium check; Cancel has no listener and only dismisses.
        new AlertDialog.Builder(requireActivity(), R.style.plinkAlert)
                .setTitle(R.string.settings_remove_account)
                .setMessage(R.string.account_removing_confirmation_question)
                .setPositiveButton(R.string.yes, (dialog, which) -> presenter.fireRemovingFirstConfirmed())
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void showYouSureConfirmation() {
        // This is the last step before removal: Delete starts the server request.
        new AlertDialog.Builder(requireActivity(), R.style.plinkAlert)
                .setTitle(R.string.settings_remove_account)
                .setMessage(R.string.account_removing_you_sure_question)
                .setPositiveButton(R.string.delete, (dialog, which) -> presenter.fireRemovingSured())
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

}
