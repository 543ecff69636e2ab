/*
 * Shows a limited-time offer screen for a one-time lifetime product, with a countdown to an expiry
 * time read from settings, the user's avatar and the prices of three products. onCreate connects
 * billing, starts the timer, loads the user and fetches product details in a coroutine. The
 * continue button only gets its click handler in bindProducts, once those details arrive. A tap
 * runs onPayClick, then onPurchaseFound sends the purchase token to the repository, and the flow
 * ends in onPurchased or onProAccountPayFail. Billing is connected in onCreate and disconnected in
 * onDestroy.
 */
package com.evnonia.plink.screens.pro.specialoffer

import android.os.Bundle
import android.os.CountDownTimer
import android.graphics.Typeface
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.bumptech.glide.Glide
import com.evnonia.plink.Billing
import com.evnonia.plink.Product
import com.evnonia.plink.R
import com.evnonia.plink.databinding.ActivityPaywallSpecialOfferBinding
import com.evnonia.plink.locator.ComponentProvider
import com.evnonia.plink.locator.DefaultComponentProvider
import com.evnonia.plink.repository.IUsersRepository
import com.evnonia.plink.repository.PlinkRepository
import com.evnonia.plink.repository.db.SimpleUser
import com.evnonia.plink.resources.ImageLoader
import com.evnonia.plink.screens.WebViewActivity
import com.evnonia.plink.screens.pro.PayException
import com.evnonia.plink.screens.pro.PaywallEngine
import com.evnonia.plink.screens.pro.PaywallUtils
import com.evnonia.plink.settings.ISettings
import com.evnonia.plink.utils.AmplitudeEvents
import com.evnonia.plink.utils.RxUtils
import com.evnonia.plink.utils.SpannableBuilder
import com.evnonia.plink.utils.StringUtils
import com.evnonia.plink.utils.TimeUtil
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The PurchasesUpdatedListener role exists so the activity can be passed to billing.connect and
 * disconnect; purchase results arrive through the return value of paywallEngine.buyProduct
 * instead.
 */
class SpecialOfferActivity : AppCompatActivity(), PurchasesUpdatedListener {

    private val paywallEngine = PaywallEngine()
    /**
     * Nullable and always read through ?.let or ?. in callbacks, so a callback that finds it null
     * updates nothing.
     */
    private var binding: ActivityPaywallSpecialOfferBinding? = null
    private lateinit var billing: Billing

    private val compositeDisposable = CompositeDisposable()

    private lateinit var mainRepository: PlinkRepository
    private lateinit var usersRepository: IUsersRepository

    /**
     * Kept so onDestroy can cancel it; otherwise ticks would keep writing into the destroyed view.
     */
    private var timer: CountDownTimer? = null

    /**
     * Its sku is used for the analytics view event and as the key of the price lookup;
     * bindProducts has a parameter with the same name that shadows it there.
     */
    val lifetime = Product.LIFETIME_LICENSE_49_99

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityPaywallSpecialOfferBinding.inflate(layoutInflater)
            .also { this.binding = it }
        setContentView(binding.root)

        // Hide the titles on short screens
        val displayMetrics = this.resources.displayMetrics
        // Height in dp decides whether the titles fit, e.g. 1920 px at density 3.0 is 640 dp and
        // the titles are hidden, while 2400 px at 2.75 is about 873 dp and they show.
        val dpHeight = displayMetrics.heightPixels / displayMetrics.density
        binding.titlesLayout.visibility = if (dpHeight > 700) View.VISIBLE else View.GONE

        val componentProvider: ComponentProvider = DefaultComponentProvider()

        val window = window
        // These ARGB literals exceed Int range, so Kotlin types them as Long; toInt keeps the same
        // 32 bits as the colour int.
        window.navigationBarColor = 0xFF1D1F28.toInt()
        window.statusBarColor = 0xFF181A21.toInt()

        mainRepository = componentProvider.provide(PlinkRepository::class.java)
        usersRepository = componentProvider.provide(IUsersRepository::class.java)
        billing = componentProvider.provide(Billing::class.java)
        // Must happen before the coroutine below requests product details through the same billing
        // instance.
        billing.connect(this)

        val settings = componentProvider.provide(ISettings::class.java)
        val specialOfferExpirationTime = settings.specialOfferExpirationTime
        // Milliseconds until expiry, clamped at zero, e.g. an expiry 90 s ahead gives 90000. A
        // past or missing expiry gives 0, so the timer finishes at once and shows a zero duration.
        val timeLeft: Long = specialOfferExpirationTime?.time?.minus(Date().time)
            ?.coerceAtLeast(0L) ?: 0L

        val timerText = binding.timerText
        val timerTextPrefix = getString(R.string.special_offer_time_limited)
        // Ticks once per second; onFinish redraws with 0 so the label ends at zero even if the
        // last tick fired with time left.
        timer = object : CountDownTimer(timeLeft, 1000) {
            fun displayTimerText(millisUntilFinished: Long) {
                // Builds the prefix, a space, then the formatted remaining time underlined, bold
                // and enlarged 1.17 times.
                timerText.text = SpannableBuilder()
                    .append(timerTextPrefix)
                    .append(' ')
                    .appendAll(
                        TimeUtil.formatDuration(millisUntilFinished),
                        UnderlineSpan(),
                        StyleSpan(Typeface.BOLD),
                        RelativeSizeSpan(1.17f)
                    )
                    .create()
            }

            override fun onTick(millisUntilFinished: Long) {
                displayTimerText(millisUntilFinished)
            }

            override fun onFinish() {
                displayTimerText(0)
            }
        }.apply { start() }

        Glide.with(this)
            .load(R.drawable.fire_of_asgard)
            .into(binding.frame)

        // Logs the view only on first creation, not when the activity is recreated with saved
        // state.
        if (savedInstanceState == null) {
            AmplitudeEvents.logProAboutView(FLOW, lifetime.sku, null, null)
        }

        binding.buttonTermsConditions.setOnClickListener { WebViewActivity.showTermsOfUse(it.context) }
        binding.buttonBillingTerms.setOnClickListener { PaywallUtils.showBillingTerms(it.context, true) }

        binding.buttonSkip.setOnClickListener { finish() }

        // Loads the user for the slug from settings; errors are ignored, which leaves the avatar
        // as the layout set it.
        compositeDisposable.add(usersRepository
            .getOneSimple(settings.slug, IUsersRepository.MODE_ANY)
            .compose(RxUtils.asyncSingle())
            .subscribe({ onUserFound(it as SimpleUser) }, RxUtils.ignore())
        )

        val weakThis = WeakReference(this)
        lifecycleScope.launch {
            val skuDetailsMap = try {
                // Fetches all three products in one request. On PayException it logs and returns,
                // so bindProducts never runs, prices stay unset and the continue button does
                // nothing.
                paywallEngine.getSkuBundle(
                    billing, listOf(lifetime.sku, "fire_frame", "10_boosts_package")
                )
            } catch (e: PayException) {
                paywallEngine.logBillingError(e)
                return@launch
            }
            withContext(Dispatchers.Main) {
                // Bound on the main thread, and only if the activity is still reachable through
                // the weak reference.
                weakThis.get()?.bindProducts(
                    skuDetailsMap[lifetime.sku],
                    skuDetailsMap["fire_frame"],
                    skuDetailsMap["10_boosts_package"]
                )
            }
        }
    }

    /**
     * Sets the purchase handler, starts the button pulse and fills in the three formatted prices.
     */
    fun bindProducts(
        lifetime: ProductDetails,
        frameProduct: ProductDetails,
        boost10Product: ProductDetails
    ) {
        binding?.let {
            it.buttonContinue.setOnClickListener {
                onPayClick(lifetime)
            }

            it.buttonContinue.startAnimation(createScaleAnimation())

            it.price.text = getString(
                R.string.special_offer_one_time_payment_price,
                PaywallUtils.getFormattedPrice(it.root.context, lifetime)
            )

            it.avatarPrice.text = PaywallUtils.getFormattedPrice(it.root.context, frameProduct)
            it.boostPrice.text = PaywallUtils.getFormattedPrice(it.root.context, boost10Product)
        }
    }

    /**
     * A null or empty avatar URL shows the placeholder image; otherwise the image is loaded
     * center-cropped, rounded and resized to 200 by 200.
     */
    private fun onUserFound(user: SimpleUser) {

        val avatarUrl = user.avatar
        if (avatarUrl?.isNotEmpty() == true) {
            binding?.let {
                ImageLoader.get()
                    .load(user.avatar)
                    .round()
                    .centerCrop()
                    .resize(200, 200)
                    .into(it.avatar)
            }
        } else {
            binding?.avatar?.setImageResource(R.drawable.img_paywall_noavatar)
        }
    }

    private fun showLoading() {
        binding?.loadingLayout?.visibility = View.VISIBLE
    }


    /**
     * The inapp flag passed to buyProduct comes from the product id. A PayException is logged and
     * the screen stays as it is; a returned purchase goes on to onPurchaseFound on the main
     * thread.
     */
    private fun onPayClick(details: ProductDetails) {
        val weakThis = WeakReference(this)

        lifecycleScope.launch {

            val purchase = try {
                paywallEngine.buyProduct(
                    this@SpecialOfferActivity, billing, details, Product.isInapp(details.productId)
                )
            } catch (e: PayException) {
                paywallEngine.logBillingError(e)
                return@launch
            }

            withContext(Dispatchers.Main) {
                weakThis.get()?.onPurchaseFound(details, purchase)
            }
        }
    }

    /**
     * Cancels the timer and disconnects billing before the superclass teardown.
     */
    override fun onDestroy() {
        timer?.cancel()
        billing.disconnect(this)
        super.onDestroy()
    }

    /**
     * Shows the loading overlay while the product id and purchase token are sent to the
     * repository; both the success path and the failure path hide it again.
     */
    fun onPurchaseFound(details: ProductDetails, purchase: Purchase) {
        showLoading()
        compositeDisposable.add(mainRepository
            .payProduct(details.productId, purchase.purchaseToken)
            .compose(RxUtils.asyncCompletable())
            .subscribe(
                { onPurchased(details, purchase) },
                { this.onProAccountPayFail(it) }
            )
        )
    }

    private fun hideLoading() {
        binding?.loadingLayout?.visibility = View.GONE
    }

    private fun onProAccountPayFail(throwable: Throwable) {
        hideLoading()
        StringUtils.handleError(throwable)
    }

    /**
     * Logs the buy event and starts a user sync without waiting for it, then returns RESULT_OK so
     * the caller can tell that the purchase went through.
     */
    private fun onPurchased(details: ProductDetails, purchase: Purchase) {
        hideLoading()
        paywallEngine.logSubscriptionBuyed(FLOW, details)
        RxUtils.doAsyncAndIgnoreResult(usersRepository.syncUserAndPublishChanges())
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Deliberately does nothing; see the class comment.
     */
    override fun onPurchasesUpdated(
        result: BillingResult,
        purchases: List<Purchase>?
    ) = Unit

    companion object {

        /**
         * Flow tag passed to both the view event and the buy event in analytics.
         */
        private const val FLOW = "lt_license_49.99_rmrktng"

        /**
         * Pulses from full size down to 95% around the view's centre, 700 ms each way, reversing
         * forever, so one full pulse takes 1.4 s.
         */
        private fun createScaleAnimation(): ScaleAnimation {
            val scaleAnimation =
                ScaleAnimation(1f, 0.95f, 1f, 0.95f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
                )
            scaleAnimation.repeatCount = Animation.INFINITE
            scaleAnimation.repeatMode = Animation.REVERSE
            scaleAnimation.duration = 700
            return scaleAnimation
        }

        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, SpecialOfferActivity::class.java)
        }

    }
}
