/*
 * Marker type with no methods; it bounds what providers may return.
 */
package com.evnonia.plink.locator;

public interface PlinkComponent {
}
