/*
 * Lists three hard-support settings: disabled, simple support, or support with a delayed skip.
 */
package com.evnonia.plink.screens.pro;

public enum HardSupportConfig {
    disabled,
    simpleSupport,
    supportWithDelayedSkip,
}
