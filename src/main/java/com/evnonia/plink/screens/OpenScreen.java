package com.evnonia.plink.screens;

/**
 * Implemented by the activity that hosts the tabs, so screens can switch to another tab.
 */
public interface OpenScreen {

    void selectTab(TabFragmentType type);
}
