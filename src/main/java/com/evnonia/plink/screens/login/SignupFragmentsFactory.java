/*
 * Decides which screen comes next in the signup navigation stack, based on the platform-connect
 * flow mode the Navigator reports. Both methods find the Navigator through NavigatorHost from the
 * calling fragment. Then they either just pop back or replace the stack with a new screen for the
 * given account.
 */
package com.evnonia.plink.screens.login;

import androidx.fragment.app.Fragment;

import com.evnonia.plink.content.Account;
import com.evnonia.plink.screens.login.connected.PlatformConnectedFragment;
import com.evnonia.plink.screens.login.connecting.FakePlatformConnectingFragment;
import com.evnonia.plink.screens.navigation.Navigator;
import com.evnonia.plink.screens.navigation.NavigatorHost;
import com.evnonia.plink.screens.navigation.PlatformConnectFlow;

public class SignupFragmentsFactory {


    private static final boolean NEW_ANALYZING = false;

    private SignupFragmentsFactory() {

    }



    /**
     * In every flow mode this pops the current screen. Only the advanced flow then opens
     * FakePlatformConnectingFragment for the account on top.
     */
    public static void attachAnalyzingFragment(Fragment fragment, Account account) {
        Navigator navigator = NavigatorHost.find(fragment);
        if(navigator.getPlatformConnectFlow() != PlatformConnectFlow.advanced) {
            navigator.pop();
        } else {
            navigator.pop();
            navigator.openDirect(FakePlatformConnectingFragment.newInstance(account));
        }
    }



    /**
     * The minimal flow only pops. Every other mode clears the whole back stack, so
     * PlatformConnectedFragment for the account becomes the only screen.
     */
    public static void attachNextFragment(Fragment fragment, Account account) {
        Navigator navigator = NavigatorHost.find(fragment);
        if(navigator.getPlatformConnectFlow() == PlatformConnectFlow.minimal) {
            navigator.pop();
        } else {
            navigator.clearStack();
            navigator.openDirect(PlatformConnectedFragment.newInstance(account, true));
        }
    }

}
