package com.evnonia.plink;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.evnonia.plink.locator.PlinkComponent;
import com.evnonia.plink.utils.AmplitudeEvents;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

/**
 * Process-wide wrapper around one BillingClient at a time. Listeners are counted so that the
 * connection ends 10 s after the last listener leaves, and a new connect() within that window
 * keeps the current client.
 */
public final class Billing implements BillingClientStateListener, PlinkComponent {

    private static final String TAG = "PlinkBilling";

    /**
     * Initial initialization.
     *
     * @param context context.
     */
    public static void init(Context context) {
        // Each call replaces the instance, and get() returns null until this has run.
        instance = new Billing(context);
    }

    private final DisconnectHandler handler;
    private final Context context;

    // not final because we need to create new instances
    private BillingClient billingClient;

    private final Map<String, ProductDetails> preparedProducts = new HashMap<>();
    private final Set<PurchasesUpdatedListener> listeners = new HashSet<>();
    private final Set<ReadyCallback> callbacks = new HashSet<>();

    private Billing(Context context) {
        // Keeps the application context so the long-lived singleton does not hold on to an
        // activity.
        this.context = context.getApplicationContext();
        handler = new DisconnectHandler(this);
        billingClient = createBillingClient();
    }

    /**
     * Checks if product was prepared.
     *
     * @param product product.
     * @return {@code true} if product was prepared.
     */
    public boolean isProductPrepared(Product product) {
        return preparedProducts.containsKey(product.getSku());
    }

    /**
     * Checks if all products were prepared.
     *
     * @param skus skus of the products.
     * @return {@code true} if all products were prepared.
     */
    public boolean isProductsPrepared(List<String> skus) {
        for (String sku : skus) {
            if (!preparedProducts.containsKey(sku)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Prepares products.
     *
     * @param details product details.
     */
    public void prepareProducts(Collection<ProductDetails> details) {
        for (ProductDetails detail : details) {
            preparedProducts.put(detail.getProductId(), detail);
        }
    }

    /**
     * @param product product.
     * @return prepared product.
     */
    public ProductDetails getProduct(Product product) {
        return preparedProducts.get(product.getSku());
    }

    private void onDisconnectedScheduled() {
        Timber.tag(TAG).d("End connection scheduled");
        // Ending the connection is followed by building a new client, so the next connect() has
        // one to start. Prepared products are kept across this.
        billingClient.endConnection();
        billingClient = createBillingClient();
    }

    private BillingClient createBillingClient() {
        return BillingClient
                .newBuilder(context)
                .setListener((result, purchases) -> {
                    // Iterates over a copy so a listener may call connect() or disconnect() from
                    // inside the callback without breaking the loop.
                    for (PurchasesUpdatedListener listener : new ArrayList<>(listeners)) {
                        listener.onPurchasesUpdated(result, purchases);
                    }
                })
                .enablePendingPurchases()
                .build();
    }

    /**
     * Check if {@code purchase} contains {@code sku}.
     *
     * @param purchase purchase.
     * @param sku      sku.
     * @return {@code true} if {@code purchase} contains {@code sku}.
     */
    public static boolean doesPurchaseContainsSku(Purchase purchase, String sku) {
        for (String p : purchase.getProducts()) {
            if (sku.equals(p)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Used to connect to google play services.
     *
     * @param listener listener to use in order to get notifications.
     */
    public void connect(PurchasesUpdatedListener listener) {
        // Cancels any pending delayed disconnect before the listener is registered, so a quick
        // reconnect reuses the live client. Adding the same listener twice has no effect.
        handler.cancelDisconnect();
        listeners.add(listener);

        if (billingClient.isReady()) {
            return;
        }
        Timber.tag(TAG).d("Try connect");
        billingClient.startConnection(this);
    }

    /**
     * Used to disconnect from google play services.
     *
     * @param listener listener to remove.
     */
    public void disconnect(PurchasesUpdatedListener listener) {
        listeners.remove(listener);
        // Each removal that leaves the set empty restarts the 10 s delay rather than adding a
        // second disconnect.
        if (listeners.isEmpty()) {
            Timber.tag(TAG).d("Start end connection");
            handler.postDisconnect();
        }
    }

    /**
     * @return {@code true} if client is ready.
     */
    public boolean isReady() {
        return billingClient.isReady();
    }

    private static Billing instance;

    /**
     * Must be called after {@link #init(Context)}.
     *
     * @return instance of {@link Billing}.
     */
    public static Billing get() {
        return instance;
    }

    /**
     * Must be called after {@link #init(Context)}.
     *
     * @return instance of {@link BillingClient}.
     */
    public BillingClient getClient() {
        return billingClient;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Callbacks are copied and cleared before the post, so each queued callback hears about
        // only this setup result. Callbacks added later wait for the next setup or see a ready
        // client. Results are delivered on the main looper.
        List<ReadyCallback> callbacksCopy = new ArrayList<>(callbacks);
        handler.post(() -> {
            int responseCode = billingResult.getResponseCode();
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                for (ReadyCallback callback : callbacksCopy) {
                    callback.onClientReady(billingClient);
                }
            } else {
                for (ReadyCallback callback : callbacksCopy) {
                    callback.onClientFail(billingResult.getResponseCode(), billingResult.getDebugMessage());
                }
                AmplitudeEvents.logProError(
                        billingResult.getResponseCode(),
                        "Init failed. " + billingResult.getDebugMessage()
                );
            }
        });
        callbacks.clear();
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    /**
     * Re-posts the response to the main looper, so the listener always runs on the main thread
     * whatever thread the client answers on.
     */
    public void queryPurchasesAsyncFixed2(
            BillingClient client,
            QueryPurchasesParams params,
            PurchasesResponseListener listener
    ) {
        client.queryPurchasesAsync(
                params,
                (result, list) -> handler.post(() -> listener.onQueryPurchasesResponse(result, list))
        );
    }

    /**
     * Service that is used to wait until client is ready.
     *
     * @param callback callback for getting ready client.
     * @return cancelation.
     * @see Cancelation
     * @see ReadyCallback
     */
    public Cancelation getReady(ReadyCallback callback) {
        // When already ready, the callback runs synchronously on the caller's thread and the
        // returned cancelation does nothing. Otherwise it waits for the next
        // onBillingSetupFinished.
        if (billingClient.isReady()) {
            callback.onClientReady(billingClient);
            return () -> {
                // pass
            };
        }

        callbacks.add(callback);
        return () -> callbacks.remove(callback);
    }

    public interface Cancelation {

        void cancel();
    }

    public interface ReadyCallback {

        /**
         * Callback that will be called if instance of
         * {@link BillingClient} did its job successfully.
         *
         * @param client client.
         */
        void onClientReady(BillingClient client);

        /**
         * Callback that will be called if instance of
         * {@link BillingClient} hasn't done its job successfully.
         *
         * @param responseCoe      error code.
         * @param debugOrErrorData debug message.
         */
        default void onClientFail(int responseCoe, String debugOrErrorData) {
            // pass
        }
    }

    /**
     * Cancels its members in the order they were added. The list is cleared afterwards, so a
     * second cancel() does nothing.
     */
    public static final class CompositeCancelation implements Cancelation {

        private final List<Cancelation> cancelations = new LinkedList<>();

        /**
         * Adds cancelation to the set of cancelations.
         *
         * @param cancelation cancelation.
         */
        public void add(Cancelation cancelation) {
            cancelations.add(cancelation);
        }

        @Override
        public void cancel() {
            // Loops over a copy so a member's cancel() may change the list without breaking
            // iteration.
            for (Cancelation cancelation : new ArrayList<>(cancelations)) {
                cancelation.cancel();
            }
            cancelations.clear();
        }
    }

    /**
     * Runs on the main looper and holds Billing weakly, so a pending message does not keep it
     * reachable.
     */
    private static final class DisconnectHandler extends Handler {

        static final int DISCONNECT = 1;

        final Reference<Billing> billingReference;

        DisconnectHandler(Billing billing) {
            super(Looper.getMainLooper());
            billingReference = new WeakReference<>(billing);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            Billing billing = billingReference.get();
            if (msg.what == DISCONNECT && billing != null) {
                billing.onDisconnectedScheduled();
            }
        }

        void postDisconnect() {
            // At most one disconnect is pending. Posting again restarts the 10000 ms (10 s) timer.
            removeMessages(DISCONNECT);
            sendEmptyMessageDelayed(DISCONNECT, 10000L);
        }

        void cancelDisconnect() {
            removeMessages(DISCONNECT);
        }
    }
}
