package com.evnonia.plink.utils;

import androidx.annotation.NonNull;

import io.reactivex.Single;

import java.util.Set;

/**
 * Asks the user for runtime permissions through the current activity; each request emits the
 * permissions that were granted.
 */
public interface IPermissionsResolver {

    /**
     * Marks an activity through which permissions may be requested; it passes its
     * onRequestPermissionsResult on to {@link #notifyPermissionResult}.
     */
    interface Requester {
    }

    Single<Set<String>> requestPermissions(String[] permissions);

    Single<Set<String>> requestPermissions(String[] permissions, long delayMillis);

    void notifyPermissionResult(Requester requester, int requestId, @NonNull String[] permissions,
                                @NonNull int[] grantResults);
}
