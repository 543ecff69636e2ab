/*
 * Component contract for scheduling the local free-premium notification.
 */
package com.evnonia.plink.services;

import com.evnonia.plink.locator.PlinkComponent;

public interface ILocalNotifier extends PlinkComponent {

    void scheduleFreePremiumNotification();
}
