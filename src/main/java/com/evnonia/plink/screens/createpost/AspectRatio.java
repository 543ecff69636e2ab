package com.evnonia.plink.screens.createpost;

/**
 * Width to height ratio that further image crops are locked to.
 */
public class AspectRatio {

    private final int w;
    private final int h;

    public AspectRatio(int w, int h) {
        this.w = w;
        this.h = h;
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }
}
