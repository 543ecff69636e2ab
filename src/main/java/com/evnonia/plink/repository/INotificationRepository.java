/*
 * Declares push message handling: taking in a new PushMessage, observing pushed messages as a
 * stream, and keeping ignored push types that can be added, removed and queried.
 */
package com.evnonia.plink.repository;

import com.evnonia.plink.content.notification.PushMessage;
import com.evnonia.plink.locator.PlinkComponent;

import io.reactivex.Observable;

public interface INotificationRepository extends PlinkComponent {

    void onNewPushMessage(PushMessage message);

    Observable<PushMessage> observePushMessages();

    boolean isIgnoredPushType(String type);

    void addIgnorePush(String pushType);

    void removeIgnorePush(String pushType);
}
