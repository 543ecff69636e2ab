package com.evnonia.plink.screens;

/**
 * Lets a tab's front screen react when its already selected tab is tapped again.
 */
public interface ReopenScreen {

    void onReopenScreen();
}
