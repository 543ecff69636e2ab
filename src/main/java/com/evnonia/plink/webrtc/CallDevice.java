/*
 * Identifies where a call is taken, either the phone itself or a given Desktop, and is built only
 * through the two factory methods.
 */
package com.evnonia.plink.webrtc;

import androidx.annotation.Nullable;

import com.evnonia.plink.content.Desktop;

public class CallDevice {
    private final boolean phone;
    @Nullable
    private final Desktop desktop;

    private CallDevice(boolean phone, @Nullable Desktop desktop) {
        this.phone = phone;
        this.desktop = desktop;
    }

    public static CallDevice ofPhone() {
        return new CallDevice(true, null);
    }

    public static CallDevice ofDesktop(Desktop desktop) {
        return new CallDevice(false, desktop);
    }

    /**
     * Null for phone devices, since ofPhone passes no desktop.
     */
    public Desktop getDesktop() {
        return desktop;
    }

    public boolean isPhone() {
        return phone;
    }
}
