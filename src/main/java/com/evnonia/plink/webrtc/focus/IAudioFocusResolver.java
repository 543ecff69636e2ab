/*
 * Common contract for requesting and giving up audio focus, independent of API level.
 */
package com.evnonia.plink.webrtc.focus;

public interface IAudioFocusResolver {
    int requestFocus();
    public void abandonFocus();
}
