/*
 * Declares a start and stop pair with no arguments or results.
 */
package com.evnonia.plink.webrtc;

public interface ICallKeeper {
    void start();

    void stop();
}
