/*
 * Supplies a PlinkService for a given ApiFactory timeout mode.
 */
package com.evnonia.plink.api;

public interface IServiceProvider {

    PlinkService provideService(ApiFactory.Mode mode);
}
