/*
 * Shows a full-screen paywall once a free premium period has ended. It fills in the user's name
 * and activity counts from intent extras, then offers a default subscription. Billing is connected
 * in onCreate and disconnected in onDestroy, and the default product is loaded in a coroutine
 * before being bound to the pay button. A tap runs the purchase through PaywallEngine and sends
 * the purchase token to the repository. Success sets RESULT_OK and finishes the activity, while
 * failure hides the loading overlay so the user can try again. Back presses are ignored, so skip
 * or a completed payment closes the screen.
 */
package com.evnonia.plink.screens.pro

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.evnonia.plink.Billing
import com.evnonia.plink.Product
import com.evnonia.plink.R
import com.evnonia.plink.content.PremiumStats
import com.evnonia.plink.databinding.DialogFreeBattlepassExpiredBinding
import com.evnonia.plink.locator.DefaultComponentProvider
import com.evnonia.plink.repository.PlinkRepository
import com.evnonia.plink.repository.db.SimpleUser
import com.evnonia.plink.screens.WebViewActivity
import com.evnonia.plink.settings.ISettings
import com.evnonia.plink.utils.AmplitudeEvents
import com.evnonia.plink.utils.RxUtils
import com.evnonia.plink.utils.StringUtils
import com.evnonia.plink.utils.UiUtil
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val EXTRA_STATS = "stats"
private const val EXTRA_USER = "user"

class FreePremiumExpiredActivity : AppCompatActivity(), PurchasesUpdatedListener {

    /**
     * Set once in onCreate; later callbacks read it through null checks and skip view work if it
     * is absent.
     */
    private var binding: DialogFreeBattlepassExpiredBinding? = null

    private lateinit var billing: Billing
    private lateinit var mainRepository: PlinkRepository

    /**
     * Flow label shared by the analytics calls in bindProduct and onPurchased.
     */
    private val flow = "FreeBattlePassExpired"
    private val paywallEngine = PaywallEngine()
    private val compositeDisposable = CompositeDisposable()

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        // A window feature has to be requested before content is set, so this call comes ahead of
        // super.onCreate and setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        // Portrait is forced on every SDK level except 26 (O); on 26 no orientation is requested
        // here.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        UiUtil.changeAppLanguage(this)

        val componentProvider = DefaultComponentProvider()
        val binding = DialogFreeBattlepassExpiredBinding.inflate(layoutInflater)
        this.binding = binding
        mainRepository = componentProvider.provide(PlinkRepository::class.java)
        billing = componentProvider.provide(Billing::class.java)
        // Paired with billing.disconnect(this) in onDestroy, so the connection lives exactly as
        // long as this activity.
        billing.connect(this)
        val settings = componentProvider.provide(ISettings::class.java)
        setContentView(binding.root)
        // Both extras are mandatory: a missing one throws NullPointerException here, which is why
        // callers build the intent with newIntent.
        val stats = intent.getParcelableExtra<PremiumStats>(EXTRA_STATS)!!
        val user = intent.getParcelableExtra<SimpleUser>(EXTRA_USER)!!

        with(window) {
            setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
            setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            )
        }

        // Each count is passed twice, once to pick the plural form and once as the format
        // argument, e.g. 1 selects the singular entry and prints 1.
        binding.matches.text = resources.getQuantityString(
            R.plurals.matches_count,
            stats.matches,
            stats.matches
        )
        binding.likes.text = resources.getQuantityString(
            R.plurals.likes_count,
            stats.likes,
            stats.likes,
        )
        binding.followers.text = resources.getQuantityString(
            R.plurals.followers_count,
            stats.subscribers,
            stats.subscribers,
        )
        binding.title.text = getString(
            R.string.free_premium_expired_title,
            user.nameWithoutTag
        )

        binding.terms.setOnClickListener { WebViewActivity.showTermsOfUse(it.context) }
        binding.skip.setOnClickListener {
            AmplitudeEvents.logAmplitudeEvent("Pro about view-close")
            finish()
        }
        // The weak reference lets the coroutine drop the binding if the activity is gone;
        // lifecycleScope also cancels the coroutine on destroy.
        val activity = WeakReference(this)

        lifecycleScope.launch {
            val defaultProduct = try {
                // A null product ends the coroutine quietly, so the pay button never gets a click
                // listener.
                paywallEngine.getDefaultSubsProductDetails(this@FreePremiumExpiredActivity, settings, billing) ?: return@launch
            } catch (throwable: PayException) {
                paywallEngine.logBillingError(throwable)
                return@launch
            }
            // Views are touched only on the main thread.
            withContext(Dispatchers.Main) {
                activity.get()?.bindProduct(defaultProduct, stats)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindProduct(product: ProductDetails, stats: PremiumStats) {
        AmplitudeEvents.logProAboutView(flow, product.productId, null, "SoftAug2022", stats)
        // The event is logged before this check, so it is sent even when no binding exists.
        val binding = binding ?: return
        val context = binding.root.context
        // The cost text is derived from the product's pricing data by PaywallUtils.
        binding.conditions.text = PaywallUtils.createCostText(context, product)
        binding.buttonPay.setOnClickListener {
            AmplitudeEvents.logProSubsClick(product.productId)
            pay(product)
        }
    }

    private fun pay(product: ProductDetails) {
        val activity = WeakReference(this)

        lifecycleScope.launch {
            val details = try {
                paywallEngine.buyProduct(
                    this@FreePremiumExpiredActivity,
                    billing,
                    product,
                    Product.isInapp(product.productId)
                )
            } catch (throwable: PayException) {
                paywallEngine.logBillingError(throwable)
                return@launch
            }
            withContext(Dispatchers.Main) {
                // Reached only when buyProduct returned a Purchase without throwing PayException.
                activity.get()?.onPurchaseFound(product, details)
            }
        }
    }

    private fun onPurchaseFound(
        skuDetails: ProductDetails,
        purchaseDetails: Purchase
    ) {
        // The overlay stays up until the server call fails or the activity finishes on success.
        binding?.loadingLayout?.visibility = View.VISIBLE

        // The token goes to the repository, and the subscription is held in compositeDisposable so
        // onDestroy can dispose it before callbacks reach a dead activity.
        compositeDisposable.add(mainRepository
            .payProduct(skuDetails.productId, purchaseDetails.purchaseToken)
            .compose(RxUtils.asyncCompletable())
            .subscribe(
                { onPurchased(skuDetails, purchaseDetails) },
                { throwable -> onProAccountPayFail(throwable) }
            )
        )
    }

    private fun onProAccountPayFail(throwable: Throwable) {
        binding?.loadingLayout?.visibility = View.GONE
        StringUtils.handleError(throwable)
    }

    private fun onPurchased(skuDetails: ProductDetails, purchaseDetails: Purchase) {
        paywallEngine.logSubscriptionBuyed(flow, skuDetails)
        // RESULT_OK tells the launching screen that payment succeeded; skip finishes without
        // setting a result.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onDestroy() {
        // Disposal comes before billing.disconnect so no repository callback runs after the
        // connection is released.
        compositeDisposable.dispose()
        billing.disconnect(this)
        super.onDestroy()
    }

    /**
     * Left empty because purchase results are taken from buyProduct's return value in pay.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {}

    // Back navigation is disabled on this screen
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context, user: SimpleUser, stats: PremiumStats): Intent {
            // Packs the two extras that onCreate reads with a non-null assertion.
            return Intent(context, FreePremiumExpiredActivity::class.java)
                .putExtra(EXTRA_USER, user)
                .putExtra(EXTRA_STATS, stats)
        }
    }
}
