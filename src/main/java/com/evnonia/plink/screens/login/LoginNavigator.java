/*
 * Navigator for the login screen that works straight on the activity's front container: opening a
 * fragment replaces it with an open transition and adds a back stack entry, and the pop methods
 * unwind that stack. It reports the advanced platform connect flow to callers.
 */
package com.evnonia.plink.screens.login;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evnonia.plink.R;
import com.evnonia.plink.screens.navigation.Navigator;
import com.evnonia.plink.screens.navigation.PlatformConnectFlow;
import com.evnonia.plink.screens.navigation.place.Place;

public class LoginNavigator implements Navigator {
    private final FragmentActivity activity;

    public LoginNavigator(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public PlatformConnectFlow getPlatformConnectFlow() {
        return PlatformConnectFlow.advanced;
    }

    @Override
    public void openPlace(Place place) {

    }

    @Override
    public void openDirect(Fragment fragment) {
        replaceFragmentInternal(fragment);
    }

    private void replaceFragmentInternal(Fragment fragment) {
        // Matches LoginActivity.replaceFrontFragment in container and back stack use, plus an open
        // transition.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.front_activity_container, fragment)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void pop() {
        activity.getSupportFragmentManager().popBackStack();
    }

    @Override
    public void pop(String tag) {
        // Pops every entry above the one named tag, and that entry too.
        activity.getSupportFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void clearStack() {
        try {
            // A null name with INCLUSIVE pops the whole stack; an IllegalStateException here is
            // swallowed, so callers never see it.
            activity.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch(IllegalStateException exception) {

        }
    }
}
