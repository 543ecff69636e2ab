/*
 * Lets screens reach the Navigator held by their Activity.
 */
package com.evnonia.plink.screens.navigation;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public interface NavigatorHost {

    @NonNull
    Navigator getNavigator();

    /**
     * Throws ClassCastException if the Activity does not implement NavigatorHost.
     */
    static Navigator find(Activity activity) {
        return ((NavigatorHost) activity).getNavigator();
    }

    /**
     * requireActivity throws IllegalStateException when the Fragment is not attached to an
     * Activity.
     */
    static Navigator find(Fragment fragment) {
        return find(fragment.requireActivity());
    }
}
