/*
 * Three connection states a platform can have, derived by PlatformInfo.getStatus.
 */
package com.evnonia.plink.screens.auth.platform;

public enum PlatformStatus {

    CONNECTED,

    SYNC,

    IDLE

}
