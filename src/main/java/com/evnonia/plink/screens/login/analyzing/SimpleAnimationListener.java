package com.evnonia.plink.screens.login.analyzing;

import android.view.animation.Animation;

/**
 * An AnimationListener with empty methods, so users override only what they need.
 */
public abstract class SimpleAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
