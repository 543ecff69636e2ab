package com.evnonia.plink.screens;

/**
 * Lets a component consume a back press before the default handling runs.
 */
public interface BackClickListener {

    /**
     * Processing back press event
     * @return true if has been processed successfully
     */
    boolean onBackPressed();
}
