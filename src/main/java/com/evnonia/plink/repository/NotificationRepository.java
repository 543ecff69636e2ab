/*
 * Relays push messages in memory: each message given to onNewPushMessage reaches only current
 * subscribers of observePushMessages, because a PublishSubject replays nothing to later ones. A
 * set of push types to ignore is kept alongside and only stored and queried here.
 */
package com.evnonia.plink.repository;

import com.evnonia.plink.content.notification.PushMessage;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;
import java.util.Set;

public class NotificationRepository implements INotificationRepository {
    private final PublishSubject<PushMessage> publishSubject = PublishSubject.create();
    /**
     * A plain HashSet, so adding a type twice changes nothing, and one remove clears it however
     * often it was added.
     */
    private final Set<String> ignorePushTypes = new HashSet<>();

    @Override
    public Observable<PushMessage> observePushMessages() {
        return publishSubject;
    }

    @Override
    public void onNewPushMessage(PushMessage message) {
        publishSubject.onNext(message);
    }

    @Override
    public void addIgnorePush(String pushType) {
        ignorePushTypes.add(pushType);
    }

    @Override
    public void removeIgnorePush(String pushType) {
        ignorePushTypes.remove(pushType);
    }

    @Override
    public boolean isIgnoredPushType(String pushType) {
        return ignorePushTypes.contains(pushType);
    }
}
