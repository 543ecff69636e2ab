/*
 * Wraps one Play Billing purchase in an RxJava Single. On subscribe it registers a listener with
 * Billing, waits for a ready client, queries existing purchases of the matching type, and then
 * launches the billing flow for the product. The listener completes the Single with the first
 * PURCHASED purchase, or with an owned purchase recorded by the query, and otherwise fails it with
 * PayException. Disposing the Single unregisters the listener.
 */
package com.evnonia.plink.screens.pro;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.evnonia.plink.Billing;
import com.evnonia.plink.Product;

import io.reactivex.Single;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaySubscriptionCase {

    private final Billing billing;
    private final ProductDetails product;

    public PaySubscriptionCase(Billing billing, ProductDetails product) {
        this.billing = billing;
        this.product = product;
    }

    /**
     * Nothing runs until subscription, and each subscription gets its own listener and
     * alreadyPayed map. The activity is held weakly so a pending Single does not keep it
     * reachable; it is read only once the client is ready.
     */
    public Single<Purchase> pay(Activity activity) {
        Reference<Activity> activityReference = new WeakReference<>(activity);
        return Single.create(emitter -> {
            // Filled by the purchase query before the flow is launched. It is keyed by every
            // product id in each owned purchase and read by the listener on DEVELOPER_ERROR or
            // ITEM_ALREADY_OWNED.
            Map<String, Purchase> alreadyPayed = new HashMap<>();
            PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchases) -> {
                switch (billingResult.getResponseCode()) {
                    case BillingClient.BillingResponseCode.OK:
                        // A null list is treated as empty, and non-PURCHASED entries are skipped.
                        // If nothing qualifies, the switch breaks without emitting, so an update
                        // holding only a pending purchase leaves the Single waiting.
                        for (Purchase purchase : emptyIfNull(purchases)) {
                            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                                continue;
                            }

                            emitter.onSuccess(purchase);
                            return;
                        }
                        break;
                    case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                    case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                        // If no owned purchase was recorded for this product id, control falls
                        // through into default and the Single fails.
                        final Purchase purchase = alreadyPayed.get(product.getProductId());
                        if (purchase != null) {
                            emitter.onSuccess(purchase);
                            return;
                        }
                    default:
                        // tryOnError does nothing if the Single has already terminated or been
                        // disposed, so late callbacks are harmless.
                        emitter.tryOnError(new PayException(billingResult.getResponseCode(), billingResult.getDebugMessage()));
                }
            };
           
            // The cancellable is set before connecting, so disposing the Single at any later point
            // removes the listener.
            emitter.setCancellable(() -> billing.disconnect(purchasesUpdatedListener));
            billing.connect(purchasesUpdatedListener);
            billing.getReady(new Billing.ReadyCallback() {
                @Override
                public void onClientReady(@NonNull BillingClient client) {
                    final Activity activity = activityReference.get();
                    // Lifetime products are queried as INAPP and skip the offer-token and
                    // replacement steps; all others are queried as SUBS.
                    boolean lifetime = Product.isLifetime(product.getProductId());
                    QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                            .setProductType(lifetime ? BillingClient.ProductType.INAPP : BillingClient.ProductType.SUBS)
                            .build();


                    billing.queryPurchasesAsyncFixed2(client, queryPurchasesParams, (billingResult, purchases) -> {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            for (Purchase purchase : purchases) {
                                for (String sku : purchase.getProducts()) {
                                    alreadyPayed.put(sku, purchase);
                                }
                            }
                            BillingFlowParams.ProductDetailsParams.Builder params = BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(product);

                            if (!lifetime) {
                                List<ProductDetails.SubscriptionOfferDetails> offers = product.getSubscriptionOfferDetails();

                                if (offers != null && offers.size() > 0) {
                                    // Only the first offer's token is used. With no offers, no
                                    // token is set.
                                    params.setOfferToken(offers.get(0).getOfferToken());
                                }
                            }

                            BillingFlowParams.Builder builder = BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(params.build()));

                            if (!lifetime) {
                                // The first owned subscription for a different product becomes the
                                // old purchase to replace at full price. For example, owning a
                                // monthly plan while buying a yearly one passes the monthly
                                // purchase's token; later non-matching purchases are ignored
                                // because of the break.
                                for (Purchase purchase : purchases) {
                                    if (Billing.doesPurchaseContainsSku(purchase, product.getProductId())) {
                                        continue;
                                    }

                                    BillingFlowParams.SubscriptionUpdateParams updateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                            .setSubscriptionReplacementMode(BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.CHARGE_FULL_PRICE)
                                            .setOldPurchaseToken(purchase.getPurchaseToken())
                                            .build();
                                    builder.setSubscriptionUpdateParams(updateParams);
                                    break;
                                }
                            }


                            // The outcome reaches the listener registered above, not this
                            // callback.
                            client.launchBillingFlow(activity, builder.build());
                        } else {
                            emitter.tryOnError(new PayException(billingResult.getResponseCode(), billingResult.getDebugMessage()));
                        }
                    });
                }

                @Override
                public void onClientFail(int responseCode, String debugMessage) {
                    // A client that cannot become ready fails the Single with its response code
                    // and message.
                    emitter.tryOnError(new PayException(responseCode, debugMessage));
                }
            });
        });
    }


    /**
     * Returns the given list itself; only a null input gets a new empty list.
     */
    private static <T> List<T> emptyIfNull(@Nullable List<T> list) {
        if (list != null) {
            return list;
        } else {
            return new ArrayList<>(0);
        }
    }
}
