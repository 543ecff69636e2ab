/*
 * Shows a dialog for buying boost packs through in-app billing and leaves the dialog layout to
 * subclasses. onCreate reads the game and an optional result key, connects billing and builds the
 * presenter. onCreateDialog then loads product details, pairs them with known boosts and passes
 * them to displayProducts. Subclasses call bindProducts to fill item views, buySelected to start a
 * purchase and noThanks to close. closeAsSuccess consumes the purchase, posts the bought count
 * under the result key and dismisses.
 */
package com.evnonia.plink.screens.matching.boost

import android.app.Dialog
import android.os.Bundle
import android.util.Property
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.PurchasesUpdatedListener
import com.evnonia.plink.Billing
import com.evnonia.plink.Boost
import com.evnonia.plink.R
import com.evnonia.plink.content.viewmodels.UserGameVM
import com.evnonia.plink.databinding.ItemBoostProductBinding
import com.evnonia.plink.screens.pro.PayException
import com.evnonia.plink.screens.pro.PaywallEngine
import com.evnonia.plink.utils.AmplitudeEvents
import com.evnonia.plink.utils.StringUtils
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class AbsPayBoostDialog : DialogFragment(), IBuyBoostView {
    companion object {
        /**
         * Pulses a view from full size down to 95% around its centre, reversing forever with 700
         * ms per direction.
         */
        @JvmStatic
        fun createScaleAnimation() = ScaleAnimation(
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

        // Animatable boost multiplier shown as e.g. "1.5x"; the current value is kept in the view's tag
        @JvmField
        val BOOST_X = object : Property<TextView, Float>(
            Float::class.java,
            "boost_x"
        ) {
            // Always exactly one fractional digit, so 2f is shown as "2.0x"; the decimal separator
            // follows the default locale.
            private val fmt = DecimalFormat().apply {
                maximumFractionDigits = 1
                minimumFractionDigits = 1
            }

            // A null tag reads as 0f, so an animation can start from zero on a fresh view.
            override fun get(view: TextView) = view.tag?.let { it as Float } ?: 0f

            override fun set(view: TextView, value: Float) {
                // The tag is written before the text so a later get returns the value just shown.
                view.tag = value
                view.text = formatBoostX(value)
            }

            fun formatBoostX(value: Float) = fmt.format(value) + 'x'
        }
    }

    protected lateinit var game: UserGameVM
    protected lateinit var billing: Billing
    protected lateinit var presenter: BuyBoostPresenter

    private var resultKey: String? = null
    protected var selected: BoostProduct? = null

    private val paywallEngine: PaywallEngine = PaywallEngine()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The "game" argument is required and the !! throws without it. resultKey may be absent,
        // in which case closeAsSuccess posts no result.
        game = requireArguments().getParcelable<UserGameVM>("game")!!
        resultKey = requireArguments().getString("resultKey")
        billing = Billing.get()
        // The same listener instance is passed to disconnect in onDestroy. Property initializers
        // run at construction, so the field declared further down is already set here.
        billing.connect(purchasesUpdatedListener)
        presenter = BuyBoostPresenter(game)
    }

    override fun onResume() {
        super.onResume()
        presenter.resumeView()
    }

    override fun onPause() {
        presenter.pauseView()
        super.onPause()
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        billing.disconnect(purchasesUpdatedListener)
        super.onDestroy()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = onCreateDialogInternal(savedInstanceState)
        // Attached when the dialog is built, which pairs with detachView in onDestroyView.
        presenter.attachView(this)
        lifecycleScope.launch {
            // Runs in lifecycleScope, so loading is cancelled if the fragment is destroyed first.
            val skuDetails = paywallEngine.getSkuBundle(billing, Boost.getAll())
            val boosts = skuDetails.all()
                .mapNotNull { details -> Boost.find(details.productId)?.let { boost -> BoostProduct(boost, details) } }
                .sortedBy { it.sku.count }

            withContext(Dispatchers.Main) {
                // Index 1 makes the second-smallest pack the default choice.
                selected = boosts.get(1)
                displayProducts(boosts)
            }
        }
        return dialog
    }

    override fun showError(t: Throwable) {
        StringUtils.handleError(t)
    }

    override fun closeAsSuccess(token: String, count: Int) {
        // Uses MainScope rather than lifecycleScope, so consumption keeps running after dismissal
        // cancels the fragment's scope.
        MainScope().launch {
            paywallEngine.consumeInapp(billing, token)
        }
        resultKey?.let { resultKey ->
            val result = Bundle().apply {
                putBoolean("success", true)
                putInt("count", count)
            }
            parentFragmentManager.setFragmentResult(resultKey, result)
        }
        dismissAllowingStateLoss()
    }

    fun buySelected() {
        // Ignores further taps while the presenter reports a purchase in progress.
        if (presenter.isBuying()) {
            return
        }
        selected?.apply {
            AmplitudeEvents.logBoostPaywallClick(sku.sku, game.name, game.platform)
            lifecycleScope.launch {
                val purchase = try {
                    // A PayException ends the attempt silently; any other exception propagates out
                    // of the coroutine.
                    paywallEngine.buyProduct(requireActivity(), billing, details, true)
                } catch (e: PayException) {
                    return@launch
                }

                withContext(Dispatchers.Main) {
                    // The presenter receives the product id, the purchase token and the pack size.
                    presenter.fireBoostBuyed(
                        details.productId,
                        purchase.purchaseToken,
                        sku.count
                    )
                }
            }
        }
    }

    private val purchasesUpdatedListener = PurchasesUpdatedListener { _, _ -> }

    abstract fun onCreateDialogInternal(savedInstanceState: Bundle?): Dialog
    abstract fun displayProducts(boosts: List<BoostProduct>)

    /**
     * Gives the price per boost. For example, 4_990_000 micros in USD for a pack of 5 is 0.998,
     * which formats with two digits as $1.00. It returns null when the product has no one-time
     * offer.
     */
    private fun formatCost(sku: ProductDetails, count: Int): String? {
        val offer = sku.oneTimePurchaseOfferDetails ?: return null
        val fmt = NumberFormat.getCurrencyInstance()
        val cur = Currency.getInstance(offer.priceCurrencyCode)
        fmt.minimumFractionDigits = cur.defaultFractionDigits
        fmt.maximumFractionDigits = cur.defaultFractionDigits
        fmt.currency = cur
        return getString(
            R.string.boost_product_cost,
            fmt.format(offer.priceAmountMicros.toDouble() / 1_000_000 / count)
        )
    }

    fun noThanks() {
        AmplitudeEvents.logBoostPaywallClosed(game.name, game.platform)
        dismissAllowingStateLoss()
    }

    private fun selectBoost(bindings: List<ItemBoostProductBinding>, boost: BoostProduct) {
        selected = boost
        updateSelection(bindings)
    }

    private fun updateSelection(bindings: List<ItemBoostProductBinding>) {
        for (i in 0 until bindings.size) {
            val b = bindings[i]
            val boost = b.root.tag as BoostProduct
            // Items are matched by identity against the BoostProduct stored in the tag by
            // bindProducts. The selected item is disabled and all others are enabled.
            b.root.isEnabled = boost !== selected
            b.contentLayout.isEnabled = boost !== selected
        }
    }

    fun bindProducts(
        bindings: List<ItemBoostProductBinding>,
        boosts: List<BoostProduct>
    ) {
        // Walks the bindings, so boosts must hold at least as many entries; any extra products are
        // not shown.
        for (i in bindings.indices) {
            val b = bindings[i]
            val boost = boosts.get(i)
            val sku = boost.sku
            b.root.tag = boost
            // A title of 0 means no string resource, so the title view is removed from layout.
            if (sku.title != 0) {
                b.title.isVisible = true
                b.title.setText(sku.title)
            } else {
                b.title.isGone = true
            }
            // INVISIBLE keeps the badge's space, so the items stay aligned whether or not they
            // show a discount.
            b.save.visibility = if (sku.discount > 0) View.VISIBLE else View.INVISIBLE
            b.save.text = getString(R.string.boost_save_percent, sku.discount)
            b.count.text = sku.count.toString()
            b.boosts.text = resources.getQuantityString(R.plurals.boosts_count, sku.count)
            b.contentLayout.setOnClickListener {
                selectBoost(bindings, boost)
            }
            b.cost.text = formatCost(boost.details, sku.count)
        }
        // Applies the current selection once all tags are set, since updateSelection reads them.
        updateSelection(bindings)
    }
}
