/*
 * Contract for onboarding pages: root view, animation start, teardown.
 */
package com.evnonia.plink.screens.onboarding;

import android.view.View;

public interface TabHolder {

    View getRootView();

    void startAnimation();

    void destroy();
}
