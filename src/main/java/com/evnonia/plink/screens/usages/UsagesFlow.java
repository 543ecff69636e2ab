/*
 * Identifies which entry point opened the usage-access screen; the activity maps it to an
 * analytics label.
 */
package com.evnonia.plink.screens.usages;

public enum UsagesFlow {
    platform_sync, account_details, games, profile, settings, universalstats, after_signup
}
