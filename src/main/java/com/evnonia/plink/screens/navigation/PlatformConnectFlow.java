/*
 * Two connect-flow modes. Navigator's default getPlatformConnectFlow returns minimal.
 */
package com.evnonia.plink.screens.navigation;

public enum PlatformConnectFlow {
    advanced, minimal;
}
