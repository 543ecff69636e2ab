/*
 * Lists three skip settings: disabled, icon, or text button, as plain enum constants.
 */
package com.evnonia.plink.screens.pro;

public enum SkipConfig {
    disabled,
    icon,
    textButton,
}
