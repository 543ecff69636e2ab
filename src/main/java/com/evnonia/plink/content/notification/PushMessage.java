/*
 * Marker interface with no methods that groups push notification payload types.
 */
package com.evnonia.plink.content.notification;

public interface PushMessage {

}
