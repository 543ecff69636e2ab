/*
 * Shows a time-limited offer for a discounted pack of boosts and buys it through the billing
 * connection. Arguments from newInstance are read in onCreate, which also connects billing and
 * creates the presenter. onCreateDialog then builds the views, attaches the presenter, starts the
 * countdown to the expiration date and loads the old and discounted products to show both prices.
 * A pay click starts the purchase and passes its token to the presenter. closeAsSuccess consumes
 * the purchase, posts a fragment result when a result key was given, and dismisses the dialog.
 */
package com.evnonia.plink.screens.matching.boost.discount

import android.app.Dialog
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.evnonia.plink.Billing
import com.evnonia.plink.BoostDiscount
import com.evnonia.plink.R
import com.evnonia.plink.content.viewmodels.UserGameVM
import com.evnonia.plink.databinding.DialogBoostDiscountBinding
import com.evnonia.plink.screens.matching.boost.DialogUtil
import com.evnonia.plink.screens.pro.PayException
import com.evnonia.plink.screens.pro.PaywallEngine
import com.evnonia.plink.screens.pro.PaywallUtils
import com.evnonia.plink.utils.AmplitudeEvents
import com.evnonia.plink.utils.StringUtils
import com.evnonia.plink.utils.TimeUtil
import java.lang.ref.WeakReference
import java.text.NumberFormat
import java.util.Currency
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BoostDiscountDialog : DialogFragment(), PurchasesUpdatedListener, IBoostDiscountView {

    companion object {
        /**
         * Shrinks the view to 95% around its centre and back, repeating without end (-1), so one
         * full pulse takes 1400 ms.
         */
        private fun createScaleAnimation(): ScaleAnimation {
            val scaleAnimation = ScaleAnimation(
                1f, 0.95f,
                1f, 0.95f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            scaleAnimation.repeatCount = -1
            scaleAnimation.repeatMode = Animation.REVERSE
            scaleAnimation.duration = 700
            return scaleAnimation
        }

        @JvmStatic
        fun newInstance(
            discount: BoostDiscount,
            resultKey: String?,
            expiration: Date,
            game: UserGameVM
        ): BoostDiscountDialog {
            // These keys must match the ones read in onCreate, where a missing discount,
            // expiration or game throws.
            val args = Bundle()
            args.putParcelable("game", game)
            args.putSerializable("discount", discount)
            args.putString("resultKey", resultKey)
            args.putSerializable("expiration", expiration)

            val fragment = BoostDiscountDialog()
            fragment.arguments = args
            return fragment
        }
    }

    internal lateinit var discount: BoostDiscount

    private lateinit var expiration: Date

    private lateinit var game: UserGameVM

    private lateinit var billing: Billing
    private var timer: CountDownTimer? = null
    private val paywallEngine: PaywallEngine = PaywallEngine()
    internal lateinit var presenter: BoostDiscountPresenter
    /**
     * While true, an expired timer closes the dialog, either at once if resumed or at the next
     * onResume.
     */
    private var cancelOnTimer: Boolean = true
    /**
     * Remembers that the countdown ended while the dialog was not resumed, so onResume can still
     * dismiss it.
     */
    private var timerFinished: Boolean = false
    private var resultKey: String? = null

    /**
     * Null after onDestroyView, so callbacks that arrive later must check it before touching
     * views.
     */
    private var binding: DialogBoostDiscountBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        discount = requireArguments().getSerializable("discount") as BoostDiscount
        expiration = requireArguments().getSerializable("expiration") as Date
        game = requireArguments().getParcelable("game")!!
        resultKey = requireArguments().getString("resultKey")
        billing = Billing.get()
        // Paired with disconnect in onDestroy, which gives the connection the same lifetime as the
        // fragment.
        billing.connect(this)
        presenter = BoostDiscountPresenter(discount, game)
        AmplitudeEvents.logBoostDiscountView(
            discount.count,
            discount.off,
            discount.sku,
            game.name,
            game.platform
        )
    }

    override fun onDestroyView() {
        // Cancelling here stops further ticks and stops onFinish from dismissing a dialog whose
        // view is gone.
        timer?.cancel()
        timer = null
        presenter.detachView()
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Runs after onDestroyView has already detached the view, so the presenter is destroyed
        // last.
        presenter.destroy()
        billing.disconnect(this)
        super.onDestroy()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity()
        val dialog = Dialog(activity)
        binding = DialogBoostDiscountBinding.inflate(activity.layoutInflater)
        dialog.setContentView(binding!!.root)
        DialogUtil.configBoostDialog(dialog, activity)

        val scaleAnim = createScaleAnimation()
        binding!!.buttonPay.startAnimation(scaleAnim)

        binding!!.priceBefore.paintFlags = binding!!.priceBefore.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        binding!!.count.text = resources.getQuantityString(R.plurals.boosts_count_with_value, discount.count, discount.count)
        binding!!.discountFull.text = getString(R.string.discount_off_percents, discount.off)
        binding!!.discount.text = discount.off.toString()

        binding!!.buttonCancel.setOnClickListener {
            noThanks()
        }

        presenter.attachView(this)
        // Set up a CountDownTimer that counts down from the expiration time until it reaches 0.
        val timerView: TextView = binding!!.timer
        // The duration is the time left until expiration, e.g. an expiration 90 s from now counts
        // down 90000 ms with a tick every second. If the date has already passed, the duration is
        // zero or negative and the timer finishes right after start.
        timer = object : CountDownTimer(
            (expiration.time - Date().time), 1000
        ) {
            override fun onTick(millisUntilFinished: Long) {
                // Update the remaining time text
                val timeStr = TimeUtil.formatDuration(millisUntilFinished)
                timerView.setText(activity.getString(R.string.boost_discount_offer_ends_in, timeStr))
            }

            override fun onFinish() {
                onTimerFinished()
            }
        }
        timer!!.start()

        // The product request finishes later, so the result is delivered through a weak reference
        // and skipped if the dialog is no longer reachable.
        val weakThis = WeakReference(this)
        lifecycleScope.launch {
            val skuMap = paywallEngine.getSkuBundle(
                billing,
                listOf(discount.old.sku, discount.sku),
            )
            withContext(Dispatchers.Main) {
                weakThis.get()?.displayProducts(skuMap.get(discount.old.sku), skuMap.get(discount.sku))
            }
        }
        return dialog
    }

    internal fun onTimerFinished() {
        timerFinished = true
        // Dismissing only while resumed avoids closing a paused dialog. The flag set above lets
        // onResume finish the job.
        if (isResumed && cancelOnTimer) {
            dismissAllowingStateLoss()
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.resumeView()
        if (timerFinished && cancelOnTimer) {
            dismissAllowingStateLoss()
        }
    }

    internal fun displayProducts(oldProduct: ProductDetails, newProduct: ProductDetails) {
        val safeDiscount = discount
        // Products can arrive after the view is destroyed, and then nothing is shown.
        val safeBinding = binding ?: return
        safeBinding.priceBefore.text = PaywallUtils.getFormattedPrice(safeBinding.root.context, oldProduct)
        safeBinding.price.text = PaywallUtils.getFormattedPrice(safeBinding.root.context, newProduct)
        safeBinding.costEach.text = formatCost(newProduct, safeDiscount.count)
        safeBinding.buttonPay.setOnClickListener {
            // Ignores taps while the presenter reports a purchase in progress, so only one
            // purchase flow runs at a time.
            if (presenter.isBuying) return@setOnClickListener
            AmplitudeEvents.logBoostPaywallClick(
                safeDiscount.sku,
                game.name,
                game.platform
            )
            buyProduct(newProduct)
        }
    }

    private fun buyProduct(newProduct: ProductDetails) {
        lifecycleScope.launch {
            // A PayException ends the coroutine quietly. The presenter is not told, and no error
            // is shown.
            val purchase = try {
                paywallEngine.buyProduct(requireActivity(), billing, newProduct, true)
            } catch (e: PayException) {
                return@launch
            }
            withContext(Dispatchers.Main) {
                presenter.fireBoostBuyed(purchase.purchaseToken)
            }
        }
    }

    /**
     * Divides the full price by the boost count. For example, 4990000 micros for 5 boosts gives
     * 4.99 / 5 = 0.998, shown with the currency's usual two digits as 1.00. Returns null for a
     * product with no one-time offer.
     */
    private fun formatCost(newProduct: ProductDetails, count: Int): String? {
        val ofr = newProduct.oneTimePurchaseOfferDetails ?: return null
        val perItemPrice = NumberFormat.getCurrencyInstance()
        val currency = Currency.getInstance(ofr.priceCurrencyCode)
        // Minimum and maximum are set to the currency's default digits, so the output always has
        // exactly that many decimals, e.g. none for a zero-digit currency.
        perItemPrice.minimumFractionDigits = currency.defaultFractionDigits
        perItemPrice.maximumFractionDigits = currency.defaultFractionDigits
        perItemPrice.currency = currency
        return getString(
            R.string.boost_product_cost,
            perItemPrice.format(ofr.priceAmountMicros.toDouble() / 1000000 / count)
        )
    }

    private fun noThanks() {
        dismissAllowingStateLoss();
    }

    override fun onPause() {
        presenter.pauseView()
        super.onPause()
    }

    override fun showError(t: Throwable) {
        StringUtils.handleError(t)
    }

    override fun closeAsSuccess(token: String) {
        // Consume the purchase without waiting for it
        MainScope().launch {
            paywallEngine.consumeInapp(
                billing,
                token,
            )
        }
        // With no result key, the dialog just closes and no caller is notified.
        if (resultKey == null) {
            dismissAllowingStateLoss()
            return
        }
        // The caller listening on resultKey gets success plus the number of boosts bought.
        parentFragmentManager.setFragmentResult(
            resultKey!!, Bundle().apply {
                putBoolean("success", true)
                putInt("count", discount.count)
            }
        )
        dismissAllowingStateLoss()
    }

    override fun displayLoading(loading: Boolean) {
        if (binding == null) return
        // Invisible rather than gone, so the button keeps its size while the progress indicator
        // shows.
        binding!!.buyText.isInvisible = loading
        binding!!.progress.isVisible = loading
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // do nothing
    }
}
