/*
 * Navigator whose methods all do nothing, so no screen opens and the back stack never changes.
 * getPlatformConnectFlow and the two-argument openDirect come from the interface defaults.
 */
package com.evnonia.plink.screens.navigation;

import androidx.fragment.app.Fragment;

import com.evnonia.plink.screens.navigation.place.Place;

public class DummyNavigator implements Navigator {
    @Override
    public void openPlace(Place place) {
    }

    @Override
    public void openDirect(Fragment fragment) {

    }

    @Override
    public void clearStack() {

    }

    @Override
    public void pop() {

    }

    @Override
    public void pop(String requestKey) {

    }
}
