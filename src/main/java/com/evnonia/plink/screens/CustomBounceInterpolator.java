/*
 * Replaces the bounce curve with a damped cosine, 1 − e^(−t/amplitude)·cos(frequency·t), which
 * starts at 0 and overshoots 1.
 */
package com.evnonia.plink.screens;

import android.view.animation.BounceInterpolator;

public class CustomBounceInterpolator extends BounceInterpolator {

    public CustomBounceInterpolator() {
        super();
        amplitude = 0.5D;
        frequency = 5D;
    }

    public CustomBounceInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    private double amplitude;
    private double frequency;

    @Override
    public float getInterpolation(float t) {
        // With the defaults, t=1 gives 1 − 0.135·0.284 ≈ 0.96.
        return (float) (-1 * Math.pow(Math.E, -t / amplitude) * Math.cos(frequency * t) + 1);
    }
}
