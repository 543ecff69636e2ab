/*
 * Shows a timed subscription paywall for a given user: a countdown to a deadline date, with a
 * button that buys the default subscription. onCreate reads the extras set by newIntent, binds the
 * views, starts the countdown and loads the product in a coroutine. Once the product arrives,
 * bindProduct wires the pay button. pay runs the billing purchase, onPurchaseFound sends the
 * purchase token to the repository, and success finishes with RESULT_OK. The countdown handler
 * calls onSecondTick every second and closes the screen, also with RESULT_OK, when time runs out.
 */
package com.evnonia.plink.screens.pro

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.style.StyleSpan
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.evnonia.plink.Billing
import com.evnonia.plink.Product
import com.evnonia.plink.R
import com.evnonia.plink.content.Duration
import com.evnonia.plink.databinding.ActivityPaywallLikeLimitBinding
import com.evnonia.plink.repository.PlinkRepository
import com.evnonia.plink.repository.Repository
import com.evnonia.plink.repository.db.SimpleUser
import com.evnonia.plink.screens.WebViewActivity
import com.evnonia.plink.settings.SettingsInstance
import com.evnonia.plink.utils.AmplitudeEvents
import com.evnonia.plink.utils.AvatarOptions
import com.evnonia.plink.utils.RxUtils
import com.evnonia.plink.utils.SpannableBuilder
import com.evnonia.plink.utils.StringUtils
import com.evnonia.plink.utils.UiUtil
import com.evnonia.plink.utils.ViewUtils
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LikeLimitActivity : AppCompatActivity(), PurchasesUpdatedListener {

    companion object {
        /**
         * The extra keys and types must match what onCreate reads: a Date under "timer", a String
         * under "flow" and a parcelable SimpleUser under "user". onCreate casts them without
         * checks, so a missing extra crashes it.
         */
        @JvmStatic
        fun newIntent(context: Context, user: SimpleUser, timer: Date, flow: String): Intent =
            Intent(context, LikeLimitActivity::class.java)
                .putExtra("timer", timer)
                .putExtra("flow", flow)
                .putExtra("user", user)

        /**
         * Pulses the pay button by shrinking it to 95% around its centre and back, one way every
         * 700 ms, reversing forever.
         */
        private fun createScaleAnimation(): ScaleAnimation =
            ScaleAnimation(
                1f,
                0.95f,
                1f,
                0.95f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            ).apply {
                repeatCount = Animation.INFINITE
                repeatMode = Animation.REVERSE
                duration = 700
            }

        /**
         * Pads to two digits, so 7 gives "07" and 0 gives "00", while 42 stays "42" and values of
         * 100 or more are returned unchanged.
         */
        private fun twoDigitString(number: Int): String =
            when {
                number == 0 -> "00"
                number / 10 == 0 -> "0$number"
                else -> number.toString()
            }
    }

    private var binding: ActivityPaywallLikeLimitBinding? = null
    private val paywallEngine = PaywallEngine()
    private val compositeDisposable = CompositeDisposable()
    /**
     * Holds the activity only weakly, so queued tick messages do not keep it alive.
     */
    private val handler = CountdownHandler(this)
    /**
     * Whole seconds left until the deadline, decremented by onSecondTick.
     */
    private var seconds = 0L
    private val cancelation = Billing.CompositeCancelation()
    private lateinit var billing: Billing
    private lateinit var flow: String
    private lateinit var mainRepository: PlinkRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The portrait lock is skipped only on API 26 (O).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        UiUtil.changeAppLanguage(this)
        val binding = ActivityPaywallLikeLimitBinding.inflate(layoutInflater).also { this.binding = it }
        val billing = Billing.get().also { this.billing = it }
        billing.connect(this)
        val settings = SettingsInstance.get()
        mainRepository = Repository.main()
        setContentView(binding.root)
        flow = intent.getStringExtra("flow") as String
        window.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )
        window.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
        )

        val user = intent.getParcelableExtra<SimpleUser>("user")!!
        val timer = intent.getSerializableExtra("timer") as Date
        // Integer division truncates, so a deadline 90,500 ms away gives 90. A deadline already
        // past gives zero or less, and the first tick then closes the screen at once.
        seconds = (timer.time - Date().time) / 1000

        ViewUtils.displayAvatar(binding.avatar, AvatarOptions(user.name, user.avatar).setSize(500))
        binding.billingTerms.setOnClickListener { showBillingTerms() }
        binding.privacyPolicy.setOnClickListener { WebViewActivity.showTermsOfUse(it.context) }
        binding.buttonCancel.setOnClickListener { onBackPressed() }
        binding.buttonPay.startAnimation(createScaleAnimation())
        binding.summary.text = SpannableBuilder()
            .append(getString(R.string.paywall_like_limit_summary, user.nameWithoutTag), user.nameWithoutTag, StyleSpan(Typeface.BOLD))
            .create()
        binding.skipTimerText.text = SpannableBuilder()
            .append(getString(R.string.paywall_like_limit_skip_timer), getString(R.string.paywall_like_limit_skip_timer_bold), StyleSpan(Typeface.BOLD))
            .create()
        // The first tick runs synchronously and already decrements, so with 90 seconds the display
        // starts at 00:01:29 and the next tick is scheduled one second later.
        handler.tick()

        val app = applicationContext
        // If the product lookup returns null or throws PayException, the pay button never gets a
        // click listener. The countdown and cancel button still work.
        lifecycleScope.launch {
            val details = try {
                paywallEngine.getDefaultSubsProductDetails(app, settings, billing) ?: return@launch
            } catch (e: PayException) {
                paywallEngine.logBillingError(e)
                return@launch
            }
            AmplitudeEvents.logProAboutView(flow, details.productId, null, null)
            // bindProduct updates views, so it is switched to the main dispatcher.
            withContext(Dispatchers.Main) { bindProduct(details) }
        }
    }

    private fun bindProduct(details: ProductDetails) {
        binding?.run {
            conditions.text = PaywallUtils.createCostText(root.context, details)
            buttonPay.setOnClickListener {
                AmplitudeEvents.logProSubsClick(details.productId)
                pay(details)
            }
        }
    }

    private fun showBillingTerms() {
        AlertDialog.Builder(this, R.style.LoginV2Alert)
            .setTitle(getString(R.string.pay_pro_1_billing_terms))
            .setMessage(getString(R.string.pro_google_play))
            .setPositiveButton(getString(R.string.got_it), null)
            .show()
    }

    private fun pay(details: ProductDetails) {
        lifecycleScope.launch {
            try {
                // The product id decides whether buyProduct treats the purchase as a lifetime
                // product.
                val purchase = paywallEngine.buyProduct(this@LikeLimitActivity, billing, details, Product.isLifetime(details.productId))
                withContext(Dispatchers.Main) { onPurchaseFound(details, purchase) }
            } catch (e: PayException) {
                paywallEngine.logBillingError(e)
            }
        }
    }

    private fun onPurchaseFound(details: ProductDetails, purchase: Purchase) {
        // The loading overlay stays up while the server confirms the token. Only the failure path
        // hides it, because success finishes the activity.
        binding?.loadingLayout?.visibility = View.VISIBLE
        // Adding the subscription here means onDestroy disposes it, so no callback reaches a
        // destroyed activity.
        compositeDisposable.add(
            mainRepository.payProduct(details.productId, purchase.purchaseToken)
                .compose(RxUtils.asyncCompletable())
                .subscribe({ onPurchased(details, purchase) }, { onProAccountPayFail(it) })
        )
    }

    private fun onProAccountPayFail(throwable: Throwable) {
        binding?.loadingLayout?.visibility = View.GONE
        StringUtils.handleError(throwable)
    }

    private fun onPurchased(details: ProductDetails, purchase: Purchase) {
        paywallEngine.logSubscriptionBuyed(flow, details)
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Expiry returns the same RESULT_OK as a purchase, so the caller cannot tell the two apart by
     * result code.
     */
    private fun onTimerExpired() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * Purchases are not handled through this listener. The purchase comes back from buyProduct in
     * pay instead.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) = Unit

    /**
     * Returns true when another tick should be scheduled. At seconds == 1 it shows zero and
     * returns true, and the following tick finds zero and expires, so the zero display lasts one
     * second.
     */
    private fun onSecondTick(): Boolean {
        if (seconds > 0) {
            seconds--
            val duration = Duration.fromSeconds(seconds)
            with(binding) {
                this?.hours?.text = twoDigitString(duration.hours)
                this?.mins?.text = twoDigitString(duration.minutes)
                // This is the binding's seconds view, not the Long field of the same name.
                this?.seconds?.text = twoDigitString(duration.seconds)
            }
            return true
        } else {
            onTimerExpired()
            return false
        }
    }

    override fun onDestroy() {
        // The handler is stopped first so that no queued tick runs against the activity while it
        // is torn down.
        handler.stop()
        cancelation.cancel()
        compositeDisposable.dispose()
        billing.disconnect(this)
        super.onDestroy()
    }

    // Ticks the countdown once per second while the activity is alive.
    private class CountdownHandler(activity: LikeLimitActivity) : Handler(Looper.getMainLooper()) {

        val activityReference: Reference<out LikeLimitActivity?> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // 1 is the only message code used, sent by tick and removed by stop.
                1 -> tick()
            }
        }

        fun tick() {
            val activity = activityReference.get()
            // The chain of delayed messages ends once the activity is collected or onSecondTick
            // reports the countdown is over.
            if (activity != null && activity.onSecondTick())
                sendEmptyMessageDelayed(1, 1000)
        }

        fun stop() {
            // This drops only pending ticks. Calling tick again afterwards would restart the
            // chain.
            removeMessages(1)
        }
    }
}
