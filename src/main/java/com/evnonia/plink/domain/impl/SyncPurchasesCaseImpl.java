/*
 * Queries Play Billing for subscription purchases and reports each one with a known product to the
 * backend, one after another. If any was sent, it then syncs the user. Unless forced, purchases
 * that are already acknowledged and whose token settings mark as sent are skipped. A billing error
 * fails the Completable with a PayException carrying the response code.
 */
package com.evnonia.plink.domain.impl;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.evnonia.plink.Product;
import com.evnonia.plink.domain.ISyncPurchasesCase;
import com.evnonia.plink.repository.IUsersRepository;
import com.evnonia.plink.repository.PlinkRepository;
import com.evnonia.plink.screens.pro.PayException;
import com.evnonia.plink.settings.ISettings;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public class SyncPurchasesCaseImpl implements ISyncPurchasesCase {

    private final BillingClient client;
    private final ISettings settings;
    private final PlinkRepository mainRepository;
    private final IUsersRepository usersRepository;

    public SyncPurchasesCaseImpl(BillingClient client, ISettings settings, PlinkRepository mainRepository, IUsersRepository usersRepository) {
        this.client = client;
        this.settings = settings;
        this.mainRepository = mainRepository;
        this.usersRepository = usersRepository;
    }

    @Override
    public Completable syncWithBackend(boolean force) {
        return getPurchases(client)
                .flatMapCompletable(purchases -> {
                    boolean foundSubscription = false;
                    // andThen chains the requests so they run in order on subscription. The first
                    // failure stops the rest and the user sync.
                    Completable completable = Completable.complete();
                    for (Purchase purchase : purchases) {
                        if (!force) {
                            if (purchase.isAcknowledged() && settings.hasPurchasedTokenSent(purchase.getPurchaseToken())) {
                                continue;
                            }
                        }
                        // Only the first product that Product.findBySku recognises is sent per
                        // purchase. Purchases with no recognised product are not sent.
                        for (String sku : purchase.getProducts()) {
                            if (Product.findBySku(sku) != null) {
                                foundSubscription = true;
                                completable = completable.andThen(mainRepository.payProduct(sku, purchase.getPurchaseToken()));
                                break;
                            }
                        }
                    }
                    // With nothing sent, the user sync is skipped and the empty chain completes.
                    if (foundSubscription) {
                        return completable.andThen(usersRepository.syncUserAndPublishChanges());
                    }
                    return completable;
                });
    }

    private Single<List<Purchase>> getPurchases(BillingClient client) {
        return Single.create(emitter -> {
            // A one-element array lets the lambdas share the flag. A billing result that arrives
            // after disposal is dropped.
            boolean[] disposed = {false};
            emitter.setCancellable(() -> disposed[0] = true);
            // Only subscription purchases are queried.
            client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), (BillingResult billingResult, List<Purchase> purchases) -> {
                if (disposed[0]) {
                    return;
                }
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    emitter.onSuccess(purchases);
                } else {
                    emitter.tryOnError(new PayException(billingResult.getResponseCode(), billingResult.getDebugMessage()));
                }
            });
        });
    }
}
