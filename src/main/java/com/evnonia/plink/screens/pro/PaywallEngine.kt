/*
 * Wraps Google Play Billing for the pro paywall: it fetches product details through the Billing
 * wrapper, launches the paywall or discount activities, runs the purchase flow and reports results
 * to Amplitude. Every billing operation first suspends in awaitBillingClient until Billing hands
 * over a ready client. getSkuBundle then queries in-app and subscription details separately.
 * loadProductsDetails passes the fetched details to billing.prepareProducts, and startPaywall
 * relies on that step before it checks isProductPrepared. buyProduct registers its purchase
 * listener with billing.connect before launching the flow and disconnects it once the purchase
 * resolves or fails.
 */
package com.evnonia.plink.screens.pro

import android.app.Activity
import android.content.Context
import com.amplitude.api.Identify
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.evnonia.plink.Billing
import com.evnonia.plink.Product
import com.evnonia.plink.ProductBundle
import com.evnonia.plink.R
import com.evnonia.plink.SlugGroup
import com.evnonia.plink.ab.AbEngine
import com.evnonia.plink.ab.AbVariant
import com.evnonia.plink.repository.Repository
import com.evnonia.plink.screens.PaywallFailCallback
import com.evnonia.plink.settings.ISettings
import com.evnonia.plink.utils.AmplitudeEvents
import java.lang.ref.WeakReference
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds no fields, so each call builds its own coroutine scope, listener and deferred values.
 */
class PaywallEngine {

    suspend fun getDefaultSubsProductDetails(context: Context, settings: ISettings, billing: Billing): ProductDetails? {
        // Takes the sku of whichever default product ProductFinder picks from the settings.
        val product = ProductFinder(context, settings)
            .getDefaultPaywallProduct()
            .sku
        return getProductDetails(billing, product)
    }

    suspend fun getProductDetails(billing: Billing, sku: String): ProductDetails? {
        // The bundle lookup yields null when the store returned no details for this sku.
        return getSkuBundle(billing, listOf(sku)).get(sku)
    }

    /**
     * Starts the load and returns at once; only PayException is swallowed, so other exceptions are
     * not caught here.
     */
    fun preloadProductsAsync(billing: Billing) {
        MainScope().launch {
            try {
                loadProductsDetails(billing, Product.allSkus())
            } catch (e: PayException) {
                // preloading failures are ignored
            }
        }
    }

    private suspend fun loadProductsDetails(billing: Billing, skus: List<String>) {
        // Skips the store query when nothing is requested or Billing already reports every sku as
        // prepared, for example when a second paywall opens after a preload.
        if (skus.isEmpty() || billing.isProductsPrepared(skus)) {
            return
        }
        val products = getSkuBundle(billing, skus)
        billing.prepareProducts(products.all())
    }

    /**
     * Returns immediately; the choice of activity happens in a coroutine after products load. The
     * outcome arrives through onActivityResult with requestCode, and load failures arrive through
     * failCallback.
     */
    fun startPaywall(context: Activity, settings: ISettings, flow: String,
                     canSkip: Boolean, requestCode: Int, style: Style,
                     billing: Billing,
                     failCallback: PaywallFailCallback?) {
        val productFinder = ProductFinder(context, settings)
        val abEngine = AbEngine()
        // Any of the four soft variants yields true, which later adds the "SoftAug2022" tag to the
        // paywall intent.
        val isSoftAdded = when (settings.soft2022Ab) {
            ISettings.Soft2022Ab.soft, ISettings.Soft2022Ab.soft_free_premium_pending, ISettings.Soft2022Ab.soft_free_premium_started,
            ISettings.Soft2022Ab.soft_free_premium_finished -> true
            else -> false
        }
        // Only the postdel_discount flow gets a custom title; every other flow passes null.
        val custom: DiscountProActivity.Custom? = if (flow == "postdel_discount") {
            DiscountProActivity.Custom(context.getString(R.string.account_removing_paywall_title), null,
                true)
        } else {
            null
        }
        // Keeps only a weak reference so a long billing query does not hold a finished activity;
        // if it is gone, no activity is started.
        val contextRef = WeakReference(context)
        MainScope().launch {
            try {
                loadProductsDetails(billing, Product.allSkus())
            } catch (e: PayException) {
                AmplitudeEvents.logProError(e.code, e.message)
                failCallback?.onPaywallFail(e.code)
                return@launch
            }
            val productWeekly = productFinder.getDefaultPaywallProduct()
            // The three discount flows bypass the A/B tests. postcancel_discount gets
            // PRO_DISCOUNTED_PRODUCT_ID, the other two get PRO_DISCOUNTED_2_PRODUCT_ID, and the
            // final flag is true only for postuse_discount.
            if (listOf("postdel_discount", "postcancel_discount", "postuse_discount")
                    .contains(flow)) {
                contextRef.get()?.let {
                    it.startActivityForResult(
                        DiscountProActivity.newIntent(it, flow, productWeekly,
                            if (flow == "postcancel_discount") {
                                Product.PRO_DISCOUNTED_PRODUCT_ID
                            } else {
                                Product.PRO_DISCOUNTED_2_PRODUCT_ID
                            },
                            custom, flow == "postuse_discount"
                        ),
                        requestCode
                    )
                }
                return@launch
            }
            val image = calculatePaywallImage(ISettings.PaywallImage.apex_placeholder)
            // A lifetime option is offered only when both lifetime products were prepared. The
            // control variant, or any other unknown id, leaves it null.
            val productLifetime = if (
                billing.isProductPrepared(Product.LIFETIME_LICENSE_69_99)
                &&
                billing.isProductPrepared(Product.LIFETIME_LICENSE_49_99)
            ) {
                val productVariant = abEngine.getAbResult("multichoice-a-b-jul-2024", listOf(
                    AbVariant("control"),
                    AbVariant("multichoice-with-69-99"),
                    AbVariant("multichoice-with-49-99"),
                ), false)
                when (productVariant.id) {
                    "multichoice-with-69-99" -> {
                        Product.LIFETIME_LICENSE_69_99
                    }

                    "multichoice-with-49-99" -> {
                        Product.LIFETIME_LICENSE_49_99
                    }

                    else -> {
                        null
                    }
                }
            } else {
                null
            }
            val priceSubTitle = abEngine.getAbResult("price-subtitle-a-b-v2", listOf(
                AbVariant("control"),
                AbVariant("treatment"),
            ))
            // Every id other than "treatment", control included, falls back to the auto-renewable
            // subtitle.
            val subtitle = when (priceSubTitle.id) {
                "treatment" -> {
                    WeeklySubtitle.noPaymentNow
                }

                else -> {
                    WeeklySubtitle.autoRenewable
                }
            }
            // Without details for the weekly product the paywall cannot be shown, so a 404 is
            // logged and reported instead.
            if (billing.isProductPrepared(productWeekly)) {
                contextRef.get()?.let { ctx ->
                    ctx.startActivityForResult(
                        NewPayProActivity.newIntent(ctx, flow, productWeekly, productLifetime,
                            style == Style.LIMITS,
                            canSkip, image, if (isSoftAdded) "SoftAug2022" else null, subtitle),
                        requestCode)
                }
            } else {
                AmplitudeEvents.logProError(404, "Product ${productWeekly.sku} not found")
                withContext(Dispatchers.Main) {
                    failCallback?.onPaywallFail(404)
                }
            }
        }
    }

    /**
     * A PayException keeps its own code; any other exception is logged with code 0 and its class
     * name plus message.
     */
    fun logBillingError(throwable: Exception) {
        when (throwable) {
            is PayException -> AmplitudeEvents.logProError(throwable.code, throwable.message)
            else -> AmplitudeEvents.logProError(0, "${throwable.javaClass}: ${throwable.message}")
        }
    }

    /**
     * Marks the user as pro. An in-app product logs its one-time price and stops. A subscription
     * logs the base phase of its first offer plus the trial period if there is one. Nothing is
     * logged when there are no offers or no base phase.
     */
    fun logSubscriptionBuyed(flow: String, details: ProductDetails) {
        AmplitudeEvents.sendIdentify(Identify()
            .set("productId", details.productId)
            .set("is pro", true))
        if (Product.isInapp(details.productId)) {
            details.oneTimePurchaseOfferDetails?.let {
                AmplitudeEvents.logProLifetimeTrial(it.priceAmountMicros, it.priceCurrencyCode, details.productId, flow)
            }
            return
        }
        details.subscriptionOfferDetails.takeIf { !it.isNullOrEmpty() }?.let {
            val basePrice = PaywallUtils.findSubsPricingPhase(it[0])
            val trialOrIntroPrice = PaywallUtils.findTrialPricingPhase(it[0])
            basePrice?.let { price ->
                AmplitudeEvents.logProSuccessView(price.priceAmountMicros, price.priceCurrencyCode, details.productId,
                    price.billingPeriod, trialOrIntroPrice?.billingPeriod, flow)
            }
        }
    }

    suspend fun consumeInapp(billing: Billing, purchaseToken: String) {
        // The result of consumePurchase is not inspected here.
        val billingClient = awaitBillingClient(billing)
        val consume = ConsumeParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()
        billingClient.consumePurchase(consume)
    }

    /**
     * Suspends until the listener reports a PURCHASED purchase containing this product id, or
     * fails with a PayException.
     */
    @Throws(PayException::class)
    suspend fun buyProduct(activity: Activity, billing: Billing, product: ProductDetails, inapp: Boolean): Purchase {
        val contextRef = WeakReference(activity)
        val deferred = CompletableDeferred<Purchase>()
        // Filled from the store after the listener is registered. It lets ITEM_ALREADY_OWNED or
        // DEVELOPER_ERROR resolve with the existing purchase instead of failing.
        val alreadyPayed = mutableMapOf<String, Purchase>()
        val purchaseListener = PurchasesUpdatedListener { billingResult, purchases ->
            when (billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    // An OK update with no matching PURCHASED entry, such as a pending purchase,
                    // leaves the deferred incomplete, so the await keeps waiting.
                    val payment = (purchases ?: listOf()).firstOrNull { purchase ->
                        purchase.purchaseState == Purchase.PurchaseState.PURCHASED && purchase.products.contains(product.productId)
                    }
                    payment?.let { deferred.complete(it) }
                }
                BillingClient.BillingResponseCode.DEVELOPER_ERROR,
                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                    val purchase = alreadyPayed[product.productId]
                    if (purchase != null) {
                        deferred.complete(purchase)
                    } else {
                        deferred.completeExceptionally(PayException(billingResult.responseCode, billingResult.debugMessage))
                    }
                }
                else -> {
                    deferred.completeExceptionally(PayException(billingResult.responseCode, billingResult.debugMessage))
                }
            }
        }
        // The listener is connected before the flow launches. Disconnection is tied to completion,
        // so it runs whether the deferred succeeds or fails.
        billing.connect(purchaseListener)
        deferred.invokeOnCompletion { billing.disconnect(purchaseListener) }
        val billingClient = awaitBillingClient(billing)
        val alreadyPayedPurchases = billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
            .setProductType(if (inapp) BillingClient.ProductType.INAPP else BillingClient.ProductType.SUBS)
            .build())
        // Maps each product id to the purchase that holds it, so a purchase covering two products
        // fills two keys.
        for (purchase in alreadyPayedPurchases.purchasesList) {
            for (sku in purchase.products) {
                alreadyPayed[sku] = purchase
            }
        }
        val productParameters = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(product)
        if (!inapp) {
            // Subscriptions must carry an offer token; the first offer's token is used. In-app
            // products need none.
            product.subscriptionOfferDetails?.firstOrNull()?.offerToken?.also {
                productParameters.setOfferToken(it)
            }
        }
        val flowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productParameters.build()))

        if (!inapp) {
            // replace the first existing subscription for another product
            for (purchase in alreadyPayedPurchases.purchasesList) {
                // A purchase of the same product is skipped, so buying it again never replaces
                // itself.
                if (purchase.products.contains(product.productId)) {
                    continue
                }
                // At most one old purchase is replaced, because the loop breaks after the first
                // match; the new plan is charged in full.
                flowParams.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setSubscriptionReplacementMode(BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.CHARGE_FULL_PRICE)
                    .setOldPurchaseToken(purchase.purchaseToken)
                    .build())
                break
            }
        }
        contextRef.get()?.let {
            val billingResult = billingClient.launchBillingFlow(it, flowParams.build())
            // A launch failure is thrown directly; after a successful launch only the listener can
            // complete the deferred.
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                throw PayException(billingResult.responseCode, billingResult.debugMessage)
            }
        }
        return deferred.await()
    }

    /**
     * Turns the Billing ready callback into a suspension. A client failure surfaces as a
     * PayException carrying the response code.
     */
    private suspend fun awaitBillingClient(billing: Billing): BillingClient {
        val deferredReady = CompletableDeferred<BillingClient>()
        val callback = billing.getReady(object : Billing.ReadyCallback {
            override fun onClientReady(client: BillingClient) {
                deferredReady.complete(client)
            }

            override fun onClientFail(responseCode: Int, debugMessage: String?) {
                deferredReady.completeExceptionally(PayException(responseCode, debugMessage))
            }
        })
        // Cancels the registration once the deferred completes, whether with a client or with an
        // error.
        deferredReady.invokeOnCompletion {
            callback.cancel()
        }
        return deferredReady.await()
    }

    private fun calculatePaywallImage(defaultValue: ISettings.PaywallImage): ISettings.PaywallImage {
        // Walks the preloaded stats games in order and returns the image for the first one with a
        // mapped group. Games with no group or an unmapped group are skipped, so [no group, DOTA2,
        // LOL] gives dota. With no match the default is used.
        return Repository.games().getPreloadedStatsGames(true).firstNotNullOfOrNull {
            val game = it.group ?: return@firstNotNullOfOrNull null
            return@firstNotNullOfOrNull when (game) {
                SlugGroup.CODCW -> ISettings.PaywallImage.coldwar
                SlugGroup.LOL -> ISettings.PaywallImage.lol
                SlugGroup.DOTA2 -> ISettings.PaywallImage.dota
                SlugGroup.R6SIEGE -> ISettings.PaywallImage.r6
                SlugGroup.CODVG -> ISettings.PaywallImage.vanguard
                SlugGroup.OVERWATCH -> ISettings.PaywallImage.overwatch
                SlugGroup.DESTINY_2 -> ISettings.PaywallImage.destiny2
                SlugGroup.HALO_INFINITE -> ISettings.PaywallImage.halo
                SlugGroup.COD_WARZONE -> ISettings.PaywallImage.warzone
                SlugGroup.ROCKET_LEAGUE -> ISettings.PaywallImage.rocket
                SlugGroup.APEX_LEGENDS -> ISettings.PaywallImage.apex
                SlugGroup.GTA -> ISettings.PaywallImage.gta
                else -> null
            }
        } ?: defaultValue
    }

    /**
     * Pairs a paywall image with an A/B variant id.
     */
    private class PlaceholderVariant(
        val image: ISettings.PaywallImage,
        id: String
    ) : AbVariant(id)

    /**
     * Queries are split by product type because each query uses one type. For example, three skus
     * with one in-app sku give one INAPP query for one product and one SUBS query for two. An
     * empty list returns ProductBundle(0) without waiting for a client.
     */
    suspend fun getSkuBundle(billing: Billing, skus: List<String>): ProductBundle {
        if (skus.isEmpty()) {
            return ProductBundle(0)
        }
        val billingClient = awaitBillingClient(billing)
        val paid = getSkus(billingClient, skus.filter { Product.isInapp(it) },
            BillingClient.ProductType.INAPP)
        val subs = getSkus(billingClient, skus.filter { !Product.isInapp(it) },
            BillingClient.ProductType.SUBS)
        return ProductBundle(skus.size).apply {
            putAll(paid)
            putAll(subs)
        }
    }

    private suspend fun getSkus(billingClient: BillingClient, skus: List<String>,
                                @BillingClient.ProductType skuType: String
    ): List<ProductDetails> {
        // Avoids sending a query with an empty product list when a bundle has no skus of this
        // type.
        if (skus.isEmpty()) {
            return listOf()
        }
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(skus.map {
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it)
                    .setProductType(skuType)
                    .build()
            })
            .build()
        val result = billingClient.queryProductDetails(params)
        // Any non-OK response aborts the whole bundle with a PayException; skus the store does not
        // know are simply absent from the returned list.
        if (result.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            throw PayException(result.billingResult.responseCode, result.billingResult.debugMessage)
        }
        return result.productDetailsList ?: listOf()
    }
}
