/*
 * Contract for messages that report which platform they belong to.
 */
package com.evnonia.plink.services.push;

public interface PlatformAsociatedMessage {
    String getPlatform();
}
