/*
 * Push message type with no fields; it carries no data beyond its type.
 */
package com.evnonia.plink.content.notification;

public class StatsAdded implements PushMessage {
}
