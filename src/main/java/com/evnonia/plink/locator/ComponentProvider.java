/*
 * Resolves a requested component class to an instance of that type.
 */
package com.evnonia.plink.locator;

public interface ComponentProvider {

    <T extends PlinkComponent> T provide(Class<T> c);

}
