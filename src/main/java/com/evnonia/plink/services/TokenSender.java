/*
 * Registers this device's FCM token with the backend, but only when settings hold a non-empty
 * token.
 */
package com.evnonia.plink.services;

import com.evnonia.plink.api.PlinkService;
import com.evnonia.plink.content.request.DeviceReq;
import com.evnonia.plink.settings.ISettings;
import com.evnonia.plink.utils.OtherUtils;
import com.google.firebase.messaging.FirebaseMessaging;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public class TokenSender {

    private final ISettings settings;
    private final PlinkService service;

    public TokenSender(PlinkService service, ISettings settings) {
        this.service = service;
        this.settings = settings;
    }

    public Completable sendFcmToken() {
        // With no stored token the call completes at once without asking Firebase.
        if (OtherUtils.nonEmpty(settings.getToken())) {
            // The Firebase completion listener runs on the main thread, so observeOn moves the
            // network request onto an io thread.
            return getFcmToken().observeOn(Schedulers.io())
                    .flatMapCompletable(this::sendTokenToServer);
        } else {
            return Completable.complete();
        }
    }

    private Completable sendTokenToServer(String fcmToken) {
        // The server's response body is discarded; only success or error reaches the caller.
        return service.sendTokenToServer(new DeviceReq(fcmToken)).ignoreElement();
    }

    /**
     * Adapts Firebase's Task callback to a Single: a successful task emits the token and a failed
     * one emits its exception. tryOnError avoids a crash if the Single has already been disposed.
     */
    private static Single<String> getFcmToken() {
        return Single.create(source ->
                FirebaseMessaging.getInstance().getToken()
                        .addOnCompleteListener(task -> {
                            if (task.isSuccessful()) {
                                String fcmToken = task.getResult();
                                source.onSuccess(fcmToken);
                            } else {
                                Exception ex = task.getException();
                                source.tryOnError(ex);
                            }
                        }));

    }

}
