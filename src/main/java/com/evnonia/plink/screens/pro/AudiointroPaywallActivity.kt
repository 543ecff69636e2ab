/*
 * Shows a dialog-style paywall with the user's avatar and a product price, runs a purchase, and
 * reports success to its caller. The caller uses start, which picks a default product in the
 * background and opens this screen through Contract. onCreate reads the extras and loads the
 * product details, and bindProduct then connects the pay button. A tap on the button runs buy,
 * then onPurchaseFound, which sends the purchase token to the backend. On success the user is
 * synced, RESULT_OK is set and the screen closes, and onDestroy releases the billing connection
 * and the Rx subscriptions.
 */
package com.evnonia.plink.screens.pro

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.evnonia.plink.Billing
import com.evnonia.plink.Product
import com.evnonia.plink.databinding.DialogPaywallAudiointroBinding
import com.evnonia.plink.locator.DefaultComponentProvider
import com.evnonia.plink.repository.IUsersRepository
import com.evnonia.plink.repository.PlinkRepository
import com.evnonia.plink.repository.db.SimpleUser
import com.evnonia.plink.settings.ISettings
import com.evnonia.plink.utils.AmplitudeEvents
import com.evnonia.plink.utils.AvatarOptions
import com.evnonia.plink.utils.RxUtils
import com.evnonia.plink.utils.StringUtils
import com.evnonia.plink.utils.UiUtil
import com.evnonia.plink.utils.ViewUtils
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Purchases reach this screen as the value returned by paywallEngine.buyProduct, and
 * onPurchasesUpdated ignores its callbacks.
 */
class AudiointroPaywallActivity: AppCompatActivity(), PurchasesUpdatedListener {

    companion object {

        private const val PRODUCT = "product"
        private const val FLOW = "flow"
        private const val USER = "user"

        /**
         * Product travels as a Serializable extra and SimpleUser as a Parcelable, matching how
         * onCreate reads them back.
         */
        fun newIntent(context: Context, product: Product, user: SimpleUser, flow: String): Intent =
            Intent(context, AudiointroPaywallActivity::class.java)
                .putExtra(PRODUCT, product)
                .putExtra(USER, user)
                .putExtra(FLOW, flow)

        /**
         * Pulses the view between full size and 95% around its centre: 700 ms shrinking, 700 ms
         * growing, repeating without end.
         */
        private fun createScaleAnimation(): ScaleAnimation {
            val scale =  ScaleAnimation(
                1f,
                0.95f,
                1f,
                0.95f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
            scale.repeatCount = Animation.INFINITE
            scale.repeatMode = Animation.REVERSE
            scale.duration = 700
            return scale
        }

        /**
         * The product lookup runs in a coroutine, so this returns before the screen opens; every
         * launch from here is tagged with the flow "Start_Recording".
         */
        fun start(
            context: Context, settings: ISettings,
            launcher: ActivityResultLauncher<Params>,
            user: SimpleUser
        ) {
            val productFinder = ProductFinder(context, settings)
            val scope = MainScope()
            scope.launch {
                val product = productFinder.getDefaultPaywallProduct()
                launcher.launch(Params(product, user, "Start_Recording"))
            }
        }
    }

    private lateinit var billing: Billing

    private val paywallEngine = PaywallEngine()

    //data
    private lateinit var product: Product
    private lateinit var flow: String

    //rx
    private val compositeDisposable = CompositeDisposable()

    //ui
    private var binding: DialogPaywallAudiointroBinding? = null

    //use cases
    private lateinit var repository: PlinkRepository
    private lateinit var usersRepository: IUsersRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        // A window feature must be requested before the content is set, which is why this comes
        // ahead of super.onCreate and setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        // Portrait is locked on every API level except 26 (O), where the orientation stays unset.
        if(Build.VERSION.SDK_INT !=  Build.VERSION_CODES.O){
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        UiUtil.changeAppLanguage(this)

        // Each provided component is cast to the expected type, so a wrongly registered component
        // fails here with a ClassCastException.
        val provider = DefaultComponentProvider()
        val _billing = provider.provide(Billing::class.java) as Billing
        billing = _billing
        repository = provider.provide(PlinkRepository::class.java) as PlinkRepository
        usersRepository = provider.provide(IUsersRepository::class.java) as IUsersRepository

        //data
        product = intent.getSerializableExtra(PRODUCT) as Product
        // These extras are always put by newIntent; launching the activity any other way without
        // them throws here.
        flow = intent.getStringExtra(FLOW)!!
        val user = intent.getParcelableExtra<SimpleUser>(USER)!!

        //ui
        binding = DialogPaywallAudiointroBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // Full width but only as tall as the content, so the screen sits like a dialog over the
        // previous one.
        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        //amplitude
        AmplitudeEvents.logProAboutView(flow, product.sku, null, null)

        //avatar
        ViewUtils.displayAvatar(binding!!.avatar, AvatarOptions(user.name, user.avatar))

        //events
        binding!!.buttonCancel.setOnClickListener { this.finish() }

        //async
        val weakReference = WeakReference(this)
        // When no details are returned, the pay button is never wired and only cancel works. The
        // weak reference yields null once the activity has been collected, and the bind is then
        // skipped.
        lifecycleScope.launch {
            try {
                val productDetails = paywallEngine.getProductDetails(this@AudiointroPaywallActivity.billing, product.sku) ?: return@launch
                withContext(Dispatchers.Main) {
                    weakReference.get()?.bindProduct(productDetails)
                }
            } catch (pe: PayException) {
                paywallEngine.logBillingError(pe)
            }
        }
    }

    /**
     * Does nothing once onDestroy has cleared binding, so a late result cannot touch views that
     * were released.
     */
    fun bindProduct(productDetails: ProductDetails) {
        if(binding != null) {
            binding?.buttonPay?.setOnClickListener {
                buy(productDetails)
            }
            binding?.buttonPay?.startAnimation(createScaleAnimation())

            //data
            val costText = PaywallUtils.createCostText(binding!!.root.context, productDetails)
            binding?.costText?.text = costText
        }
    }

    /**
     * The lifetime flag comes from the product id. A PayException is only logged, and the screen
     * stays open so the user can tap again.
     */
    private fun buy(productDetails: ProductDetails) {

        //amplitude
        AmplitudeEvents.logProSubsClick(productDetails.productId)

        //async
        lifecycleScope.launch {
            try {
                val purchase = paywallEngine.buyProduct(
                    this@AudiointroPaywallActivity,
                    billing,
                    productDetails,
                    Product.isLifetime(productDetails.productId))
                withContext(Dispatchers.Main) {
                    onPurchaseFound(productDetails, purchase)
                }
            } catch (pe: PayException) {
                paywallEngine.logBillingError(pe)
            }
        }
    }
    /**
     * The store purchase alone does not finish the flow; the loading state stays until the backend
     * confirms the token. The subscription is kept in compositeDisposable so onDestroy can cancel
     * it.
     */
    internal fun onPurchaseFound(productDetails: ProductDetails, purchase: Purchase) {
        displayLoading(true)
        compositeDisposable.add(
            repository
                .payProduct(productDetails.productId, purchase.purchaseToken)
                .compose(RxUtils.asyncCompletable())
                .subscribe(
                    { this.onSubcriptionPurchased(productDetails) },
                    { throwable -> this.onProAccountPayFail(throwable) }
                )
        )
    }

    /**
     * Hides the loading state and shows the content again, so the pay button can be used for
     * another try.
     */
    private fun onProAccountPayFail(throwable: Throwable) {
        displayLoading(false)
        StringUtils.handleError(throwable)
    }

    /**
     * The user sync runs fire-and-forget and does not hold back closing the screen. RESULT_OK is
     * what Contract turns into true.
     */
    private fun onSubcriptionPurchased(productDetails: ProductDetails) {
        RxUtils.doAsyncAndIgnoreResult(usersRepository.syncUserAndPublishChanges())
        displayLoading(false)

        paywallEngine.logSubscriptionBuyed(flow, productDetails)

        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * The content becomes INVISIBLE rather than GONE, so it keeps its space and the window's
     * height does not change under the spinner.
     */
    private fun displayLoading(isloading: Boolean) {
        binding?.let {
            it.loading.visibility = if (isloading)  View.VISIBLE else  View.GONE
            it.contentLayout.visibility = if (isloading) View.INVISIBLE else View.VISIBLE
        }
    }

    /**
     * binding is cleared first so callbacks arriving during teardown skip the UI, then the Rx work
     * is cancelled and billing disconnected.
     */
    override fun onDestroy() {
        binding = null
        compositeDisposable.dispose()
        billing.disconnect(this)
        super.onDestroy()
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {
        //nothing
    }


    class Params(
        val product: Product,
        val user: SimpleUser,
        val flow: String
    )

    /**
     * Gives true only for RESULT_OK; cancel, back or a failed payment all come back as false.
     */
    class Contract: ActivityResultContract<Params, Boolean>() {
        override fun createIntent(context: Context, input: Params): Intent {
            return newIntent(context, input.product, input.user, input.flow)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            return resultCode == Activity.RESULT_OK
        }
    }
}
