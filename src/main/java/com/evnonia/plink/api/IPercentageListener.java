/*
 * Callback receiving progress as an integer percent.
 */
package com.evnonia.plink.api;

public interface IPercentageListener {
    void onProgressChanged(int percent);
}
