/*
 * Contract for sending store purchases to the backend, optionally forced.
 */
package com.evnonia.plink.domain;

import io.reactivex.Completable;

public interface ISyncPurchasesCase {

    Completable syncWithBackend(boolean force);

}
