package com.evnonia.plink.webrtc;

/**
 * Progress of setting up a call: current of total steps are done. The call is connected when
 * current reaches total.
 */
public class Connect {
    private final int current;
    private final int total;
    /**
     * The name of the step reached, where the call gives one.
     */
    private final String step;

    public Connect(int current, int total) {
        this(current, total, null);
    }

    public Connect(int current, int total, String step) {
        this.current = current;
        this.total = total;
        this.step = step;
    }

    public int getCurrent() {
        return current;
    }

    public int getTotal() {
        return total;
    }

    @Override
    public String toString() {
        return "Connect{" + current + "/" + total + (step != null ? ", " + step : "") + "}";
    }
}
