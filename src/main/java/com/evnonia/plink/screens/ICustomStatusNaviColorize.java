/*
 * Declares one method that supplies an ActivityFeatures color configuration.
 */
package com.evnonia.plink.screens;

public interface ICustomStatusNaviColorize {

    ActivityFeatures getCustomStyle();
}
