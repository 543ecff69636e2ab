/*
 * Shows a dialog-style paywall that sells one subscription product so the user can rewind either a
 * single liked card or several swiped cards. onCreate connects billing, reads RewindPaywallParams
 * from the intent, fills the avatars and texts, logs analytics, and then loads ProductDetails in a
 * coroutine. The pay button gets a click listener only after those details arrive. A purchase is
 * then sent to the repository through an Rx completable, and the billing purchase is consumed.
 * Billing is connected in onCreate and disconnected in onDestroy, which also disposes pending Rx
 * work.
 */
package com.evnonia.plink.screens.pro.rewind

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.evnonia.plink.Billing
import com.evnonia.plink.Product
import com.evnonia.plink.R
import com.evnonia.plink.databinding.DialogRewindPaywallBinding
import com.evnonia.plink.locator.ComponentProvider
import com.evnonia.plink.locator.DefaultComponentProvider
import com.evnonia.plink.locator.PlinkComponent
import com.evnonia.plink.repository.PlinkRepository
import com.evnonia.plink.resources.GenericAvatars
import com.evnonia.plink.screens.pro.PayException
import com.evnonia.plink.screens.pro.PaywallEngine
import com.evnonia.plink.screens.pro.PaywallUtils
import com.evnonia.plink.utils.AmplitudeEvents
import com.evnonia.plink.utils.AvatarOptions
import com.evnonia.plink.utils.RxUtils
import com.evnonia.plink.utils.StringUtils
import com.evnonia.plink.utils.UiUtil
import com.evnonia.plink.utils.ViewUtils
import com.evnonia.plink.wigets.RoundTransformation
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RewindPaywallActivity : AppCompatActivity(), PurchasesUpdatedListener {
    /**
     * bindSubscriptionProduct and displayLoading return early while this is null.
     */
    private var binding: DialogRewindPaywallBinding? = null

    private lateinit var mainRepository: PlinkRepository
    private val compositeDisposable = CompositeDisposable()
    private val paywallEngine = PaywallEngine()
    private lateinit var billing: Billing
    /**
     * Analytics flow name chosen in onCreate and reused by the view, about-view and purchase
     * events.
     */
    private lateinit var flow: String
    private var gameName: String? = null
    private var platform: String? = null
    /**
     * Taken from the params; its sku is used to look up the ProductDetails to sell.
     */
    private lateinit var subscriptionSku: Product

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before the content view is set, so this runs before
        // super.onCreate and setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        // Portrait is locked on every API level except 26 (O).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        UiUtil.changeAppLanguage(this)

        val component: PlinkComponent = (DefaultComponentProvider() as ComponentProvider).provide(
            PlinkRepository::class.java)
        this.mainRepository = component as PlinkRepository

        billing = Billing.get()
        // Paired with billing.disconnect in onDestroy.
        billing.connect(this)

        binding = DialogRewindPaywallBinding.inflate(layoutInflater)

        setContentView(binding!!.root)
        // Full width, with height sized to content, as a dialog.
        window.setLayout(MATCH_PARENT, WRAP_CONTENT)

        // Required extra, written by newIntent under the same key; a missing extra throws here.
        val params: RewindPaywallParams = intent.getParcelableExtra<RewindPaywallParams>("params")!!
        val liker = params.liker
        val avatars = params.avatars
        params.stats
        subscriptionSku = params.product
        gameName = params.game?.name
        platform = params.game?.platform

        // Without avatars the paywall is shown for a single liked card, otherwise for going back
        flow = if (avatars == null) {
            "wants_to_match_with_you_battle_pass"
        } else {
            "want_to_go_back_battle_pass"
        }

        // Reports 1 card for the single-liker flow and 5 for the going-back flow.
        AmplitudeEvents.logRewindPaywallView(flow,
            if (avatars == null) 1 else 5,
            gameName, platform)
        AmplitudeEvents.logProAboutView(flow, subscriptionSku.sku, null, null)

        // Four slots; for example, with 2 avatars, slots 0 and 1 show them and slots 2 and 3 get
        // random generic images. Without avatars all four are INVISIBLE, so they still keep their
        // layout space.
        val imageViews = listOf(binding!!.avatar0, binding!!.avatar1, binding!!.avatar2, binding!!.avatar3)
        for ((index, imageView) in imageViews.withIndex()) {
            if (avatars == null) {
                imageView.visibility = View.INVISIBLE
            } else {
                if (index >= avatars.size) {
                    imageView.setImageResource(GenericAvatars.getRandom())
                } else {
                    ViewUtils.displayAvatar(imageView, avatars[index], RoundTransformation(), null,
                        GenericAvatars.getRandom())
                }
            }
        }

        // The liker's avatar is always shown, requested at size 500.
        ViewUtils.displayAvatar(binding!!.avatar, AvatarOptions(liker.name, liker.avatar).setSize(500))
        if (avatars == null) {
            binding!!.title.text = getString(R.string.rewind_user_wants_match, liker.nameWithoutTag)
        } else {
            binding!!.title.setText(R.string.rewind_want_go_back)
        }
        if (avatars == null) {
            binding!!.summary.setText(R.string.rewind_battlepass_to_rewind_this_card)
        } else {
            binding!!.summary.setText(R.string.rewind_battlepass_to_rewind_cards)
        }

        // Finishing without setResult leaves the caller with RESULT_CANCELED.
        binding!!.buttonCancel.setOnClickListener {
            AmplitudeEvents.logRewindPaywallClosed(gameName, platform)
            finish()
        }

        // Weak reference so the coroutine does not keep a finished activity alive
        val thisRef = WeakReference(this)
        // If the details are null or a PayException is thrown, the pay button never gets a
        // listener and tapping it does nothing.
        lifecycleScope.launch {
            val subscriptionDetails: ProductDetails
            try {
                subscriptionDetails = paywallEngine.getProductDetails(billing, subscriptionSku.sku) ?: return@launch
            } catch (e: PayException) {
                paywallEngine.logBillingError(e)
                return@launch
            }

            withContext(Dispatchers.Main) {
                // Null when the activity has already been collected, so binding is skipped.
                val thisR = thisRef.get()
                thisR?.bindSubscriptionProduct(subscriptionDetails)
            }
        }
    }

    private fun bindSubscriptionProduct(subscriptionDetails: ProductDetails) {
        if (binding == null) {
            return
        }
        binding!!.buttonPay.setOnClickListener {
            buy(subscriptionDetails)
        }
        // Starts a pulse only once the product can actually be bought.
        binding!!.buttonPay.startAnimation(createScaleAnimation())
        binding!!.costText.text = PaywallUtils.createCostText(binding!!.root.context, subscriptionDetails)
    }

    /**
     * Logs both the rewind-specific click and the generic subscription click before starting the
     * billing flow.
     */
    private fun buy(subscriptionDetails: ProductDetails) {
        AmplitudeEvents.logRewindPaywallClick(subscriptionDetails.productId, gameName, platform)
        AmplitudeEvents.logProSubsClick(subscriptionDetails.productId)

        val thisRef = WeakReference(this)
        lifecycleScope.launch {
            val purchase: Purchase
            try {
                purchase = paywallEngine.buyProduct(this@RewindPaywallActivity, billing,
                    subscriptionDetails, false)
            } catch (e: PayException) {
                paywallEngine.logBillingError(e)
                return@launch
            }

            // Hands the purchase to the server on the main thread, after which the coroutine goes
            // on to consume it without waiting for the server result.
            withContext(Dispatchers.Main) {
                val thisR = thisRef.get()
                thisR?.onPurchaseFound(subscriptionDetails, purchase)
            }

            // Consumes the purchase by its token after it has been passed to onPurchaseFound.
            paywallEngine.consumeInapp(billing, purchase.purchaseToken)
        }
    }

    private fun onPurchaseFound(subscriptionProduct: ProductDetails,
                               purchase: Purchase) {

        AmplitudeEvents.logRewindPurchased(subscriptionProduct.productId, gameName, platform)
        displayLoading(true)

        // The server call runs through asyncCompletable; success finishes with RESULT_OK, and
        // failure restores the content and reports the error. Because the disposable is added
        // here, it is cleared in onDestroy.
        compositeDisposable.add(mainRepository.payProduct(subscriptionProduct.productId, purchase.purchaseToken)
            .compose(RxUtils.asyncCompletable())
            .subscribe({
                onSubcriptionPurchased(subscriptionProduct)
            }) { throwable -> this.onProAccountPayFail(throwable) })
    }

    /**
     * Content is made INVISIBLE rather than GONE, so it keeps its space while the loader shows;
     * the loader is GONE when idle.
     */
    private fun displayLoading(isloading: Boolean) {
        if (binding == null) {
            return
        }
        binding!!.contentLayout.visibility = if (isloading) View.INVISIBLE else View.VISIBLE
        binding!!.loading.visibility = if (isloading) View.VISIBLE else View.GONE
    }

    /**
     * The pay listener stays set, so the user can tap pay again after a failure.
     */
    private fun onProAccountPayFail(throwable: Throwable) {
        displayLoading(false)
        StringUtils.handleError(throwable)
    }

    /**
     * Tells the caller that the rewind was paid for.
     */
    private fun finishWithOk() {
        setResult(RESULT_OK)
        finish()
    }

    private fun onSubcriptionPurchased(subscriptionProduct: ProductDetails) {
        displayLoading(false)

        paywallEngine.logSubscriptionBuyed(flow, subscriptionProduct)
        finishWithOk()
    }

    /**
     * Disconnects billing and drops pending server callbacks before the activity is torn down.
     */
    override fun onDestroy() {
        billing.disconnect(this)
        compositeDisposable.dispose()
        super.onDestroy()
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
    }

    companion object {
        /**
         * Builds the intent under the "params" key that onCreate reads.
         */
        fun newIntent(context: Context, params: RewindPaywallParams): Intent {
            return Intent(context, RewindPaywallActivity::class.java)
                .putExtra("params", params)
        }

        /**
         * Shrinks to 95% around the view's center over 700 ms and then reverses, repeating
         * forever, so one full pulse takes 1400 ms.
         */
        private fun createScaleAnimation(): ScaleAnimation {
            val scaleAnimation = ScaleAnimation(1.0f, 0.95f, 1.0f, 0.95f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            scaleAnimation.repeatCount = Animation.INFINITE
            scaleAnimation.repeatMode = Animation.REVERSE
            scaleAnimation.duration = 700
            return scaleAnimation
        }
    }
}
