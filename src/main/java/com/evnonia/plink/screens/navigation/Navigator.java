/*
 * Contract for moving between screens. openPlace takes a Place, openDirect takes a ready Fragment,
 * and clearStack and the two pop methods act on the back stack.
 */
package com.evnonia.plink.screens.navigation;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.evnonia.plink.screens.navigation.place.Place;

public interface Navigator {

    void openPlace(Place place);

    void openDirect(Fragment fragment);

    // PlatformConnectFlow -----------------------------------------------------------------------

    @NonNull
    default PlatformConnectFlow getPlatformConnectFlow() {
        return PlatformConnectFlow.minimal;
    }

    // Backstack ---------------------------------------------------------------------------------

    void clearStack();

    void pop();

    void pop(String requestKey);

    /**
     * The default ignores backStackTag and calls the one-argument openDirect, so an implementation
     * that needs tags must override it.
     */
    default void openDirect(Fragment fragment, String backStackTag) {
        openDirect(fragment);
    }

}
