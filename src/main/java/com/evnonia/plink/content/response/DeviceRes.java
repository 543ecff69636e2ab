package com.evnonia.plink.content.response;

/**
 * Response to the push token registration; the app reads nothing from it.
 */
public class DeviceRes {
}
