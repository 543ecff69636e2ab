/*
 * Shows a bottom sheet of gifts for one recipient, prices them from the store, and sends the
 * chosen gift either free after a confirmation or after a store purchase. The presenter is
 * attached in onCreateDialog and drives the sheet through the IBuyGitfView callbacks. Gift lists
 * are priced through PaywallEngine, then grouped under headers in a grid. A paid click buys
 * through billing and hands the product id and token to the presenter. consumePurchase then
 * consumes the token and replaces the sheet with a sent dialog. Billing is connected from onCreate
 * to onDestroy, while binding exists only from onCreateDialog until onDestroyView.
 */
package com.evnonia.plink.screens.gift

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.evnonia.plink.Billing
import com.evnonia.plink.R
import com.evnonia.plink.content.Gift
import com.evnonia.plink.content.GiftTarget
import com.evnonia.plink.content.GiftTransaction
import com.evnonia.plink.content.Purchased
import com.evnonia.plink.databinding.DialogBuyGiftV2Binding
import com.evnonia.plink.databinding.DialogGiftConfirmBinding
import com.evnonia.plink.repository.db.SimpleUser
import com.evnonia.plink.screens.navigation.NavigatorHost
import com.evnonia.plink.screens.navigation.place.Place
import com.evnonia.plink.screens.pro.PayException
import com.evnonia.plink.screens.pro.PaywallEngine
import com.evnonia.plink.utils.StringUtils
import com.evnonia.plink.utils.ViewUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BuyGiftFragment : BottomSheetDialogFragment(), IBuyGitfView, GiftsAdapter.ActionListener,
    PurchasesUpdatedListener {

    companion object {

        /**
         * Sent as the "action" value of the fragment result when the avatar is tapped; the avatar
         * only gets that listener when a requestKey was given.
         */
        const val RESULT_ACTION_OPEN_USER = "open-user"

        @JvmStatic
        fun newInstance(to: SimpleUser, flow: String?): BuyGiftFragment {
            return newInstance(to, flow, null, null)
        }

        @JvmStatic
        fun newInstance(to: SimpleUser, flow: String?, target: GiftTarget?): BuyGiftFragment {
            return newInstance(to, flow, target, null)
        }

        @JvmStatic
        fun newInstance(
            to: SimpleUser,
            flow: String?,
            target: GiftTarget? = null,
            requestKey: String? = null,
        ): BuyGiftFragment {
            // The keys written here ("to", "flow", "target", "requestKey") are read back in
            // onCreate; a null target or key is stored as null and read back as null.
            val extra = Bundle()
            extra.putParcelable("to", to)
            extra.putString("flow", flow)
            extra.putParcelable("target", target)
            extra.putString("requestKey", requestKey)
            val fragment = BuyGiftFragment()
            fragment.arguments = extra
            return fragment
        }


        /**
         * Rounds the screen width in dp divided by the column width to the nearest whole number,
         * e.g. 1080 px at density 2.625 gives about 411.4 dp, 411.4 / 128 is about 3.21, plus 0.5
         * is 3.71, which truncates to 3 columns.
         */
        fun calculateNoOfColumns(
            context: Context,
            columnWidthDp: Float
        ): Int {
            val displayMetrics = context.resources.displayMetrics
            val screenWidthDp = displayMetrics.widthPixels / displayMetrics.density
            return (screenWidthDp / columnWidthDp + 0.5).toInt() // +0.5 for correct rounding to int.
        }

    }

    private lateinit var user: SimpleUser
    /**
     * Nullable because the view only lives between onCreateDialog and onDestroyView; presenter
     * callbacks use it through binding?.let and do nothing while it is null.
     */
    private var binding: DialogBuyGiftV2Binding? = null
    private var requestKey: String? = null
    private var target: GiftTarget? = null
    private var giftsAdapter: GiftsAdapter? = null
    private var buyingGift: GooglePlayGift? = null
    /**
     * Used for loading store prices, for starting purchases and for consuming purchase tokens.
     */
    val paywallEngine = PaywallEngine()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // billing must be assigned before connect, and before any price or purchase call uses it.
        billing = Billing.get()
        billing.connect(this)
        // "to" is required; the !! throws if the fragment was built without newInstance.
        user = requireArguments().getParcelable("to")!!
        target = requireArguments().getParcelable("target")
        requestKey = requireArguments().getString("requestKey")
        presenter = BuyGiftPresenter(
            user,
            target,
            requireArguments().getString("flow")
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(
            requireActivity(),
            R.style.BlueBottomSheetDialogTheme
        )
        // Starts empty; displayGifts fills it once prices have loaded.
        val adapter = GiftsAdapter(this, emptyList())
        giftsAdapter = adapter
        val binding = DialogBuyGiftV2Binding.inflate(LayoutInflater.from(dialog.context))
        this.binding = binding
        binding.buttonFreeGifts.setOnClickListener {
            openGetFreeGifts()
        }
        // Aims for columns about 128 dp wide; the same count is the span a header takes in the
        // lookup below.
        val noOfColumns = calculateNoOfColumns(dialog.context, 128f)
        val layoutManager = GridLayoutManager(dialog.context, noOfColumns)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Items of view type 2 span the whole row
                return when (adapter.getItemViewType(position)) {
                    2    -> noOfColumns
                    else -> 1
                }
            }
        }
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.username.text = user.displayedName
        // Without a requestKey a result would have nowhere to go, so the avatar stays inert.
        if (requestKey != null) {
            binding.avatar.setOnClickListener {
                onAvatarClick()
            }
        }
        ViewUtils.displayAvatar(binding.avatar, user.name, user.avatar, null)
        dialog.setContentView(binding.root)
        // Attached only after binding and adapter exist, because the presenter's display callbacks
        // write into them.
        presenter.attachView(this)
        return dialog
    }

    /**
     * The button appears only when no free gifts are left and more can be obtained, and the
     * counter only when at least one is left, e.g. (0, true) shows the button and hides the
     * counter, while (2, true) shows "2" and hides the button.
     */
    override fun displayFreeGiftsState(freeGiftsLeft: Int, getFreeGiftsAvailable: Boolean) {
        binding?.let { binding ->
            binding.buttonFreeGifts.visibility = if (freeGiftsLeft == 0 && getFreeGiftsAvailable)
                View.VISIBLE
            else
                View.GONE
            binding.freeGiftsCount.visibility = if (freeGiftsLeft > 0)
                View.VISIBLE
            else
                View.GONE
            binding.freeGiftsCount.text = binding.root.context.getString(
                R.string.free_gifts_count,
                freeGiftsLeft
            )
        }
    }

    /**
     * Ignored while a gift is being sent. The navigator is looked up before dismissing, while the
     * fragment is still attached.
     */
    private fun openGetFreeGifts() {
        if (presenter.isGiftSending()) {
            return
        }
        val navigator = NavigatorHost.find(this)
        dismissAllowingStateLoss()
        navigator.openPlace(
            Place.simple(Place.Id.referral)
                .setFlow("gifts")
        )
    }

    private fun onAvatarClick() {
        returnResult(RESULT_ACTION_OPEN_USER)
    }

    /**
     * Ignored while a gift is being sent. The sheet dismisses even when no requestKey exists to
     * carry the result.
     */
    private fun returnResult(action: String) {
        if (presenter.isGiftSending()) {
            return
        }
        val requestKey = this.requestKey
        if (requestKey != null) {
            parentFragmentManager.setFragmentResult(requestKey, bundleOf(
                "action" to action,
                "user" to user,
                "target" to target,
            ))
        }
        dismissAllowingStateLoss()
    }

    override fun displayAvailableGifts(gifts: List<Gift>, free: Boolean) {
        // An empty list clears the grid without asking the store for prices.
        if (gifts.isEmpty()) {
            giftsAdapter?.setItems(emptyList())
        } else {
            lifecycleScope.launch {
                // Without a store the prices cannot load; the sheet closes with the error.
                val productDetailsMap = try {
                    paywallEngine.getSkuBundle(
                        billing,
                        gifts.map { it.googleProduct },
                    )
                } catch (e: PayException) {
                    closeCauseError(e)
                    return@launch
                }
                withContext(Dispatchers.Main) {
                    // A gift whose product is missing from the returned map gets null product
                    // details.
                    val googlePlayGifts = gifts.map { gift ->
                        GooglePlayGift(gift, productDetailsMap[gift.googleProduct])
                    }
                    displayGifts(googlePlayGifts, free)
                }
            }
        }
    }

    /**
     * Adds a header whenever the group differs from the previous gift, so gifts must arrive sorted
     * by group; groups A, A, B, A give Header A, A, A, Header B, B, Header A, A.
     */
    internal fun displayGifts(gifts: List<GooglePlayGift>, free: Boolean) {
        val adapterItems = mutableListOf<GiftsAdapter.Item>()
        if (gifts.isEmpty()) {
            giftsAdapter?.setItems(adapterItems)
            return
        }
        var group = gifts[0].gift.group
        adapterItems.add(GiftsAdapter.HeaderItem(group))
        gifts.forEach { googlePlayGift ->
            val newGroup = googlePlayGift.gift.group
            if (group != newGroup) {
                group = newGroup
                adapterItems.add(GiftsAdapter.HeaderItem(group))
            }
            adapterItems.add(GiftsAdapter.GiftItem(googlePlayGift, free))
        }
        giftsAdapter?.setItems(adapterItems)
    }

    override fun displayLoading(loading: Boolean, cancelable: Boolean) {
        // Loading also applies the cancelable flag, so the presenter can stop the user from
        // closing the sheet during a send.
        isCancelable = cancelable
        binding?.let {
            // INVISIBLE keeps the grid's space in the layout while loading, whereas the progress
            // bar is fully removed when not loading.
            val visibleIfNot = if (loading) View.INVISIBLE else View.VISIBLE
            val visibleIf = if (loading) View.VISIBLE else View.GONE
            it.recyclerView.visibility = visibleIfNot
            it.progressBar.visibility = visibleIf
        }
    }

    override fun showError(throwable: Throwable) {
        StringUtils.handleError(throwable)
    }

    override fun closeCauseError(throwable: Throwable) {
        StringUtils.handleError(throwable)
        dismissAllowingStateLoss()
    }

    /**
     * A null purchased, as passed for free gifts, skips consumption. The consume runs on MainScope
     * rather than lifecycleScope, so it is not cancelled when this sheet is dismissed just below.
     */
    override fun consumePurchase(purchased: Purchased?, transaction: GiftTransaction) {
        purchased?.let {
            MainScope().launch {
                paywallEngine.consumeInapp(
                    billing,
                    purchased.purchaseToken
                )
            }
        }
        // Captured before dismissing so the sent dialog is shown on the same manager the sheet
        // belonged to.
        val fragmentManager = parentFragmentManager
        dismissAllowingStateLoss()
        GiftSentDialog.newInstance(transaction).show(fragmentManager, "gift-sent")
    }

    override fun onResume() {
        super.onResume()
        // Paired with pauseView in onPause, so the presenter only pushes updates while the sheet
        // is in the foreground.
        presenter.resumeView()
    }

    override fun onDestroyView() {
        binding = null
        // Binding is cleared first, so any callback the presenter still delivers finds no view to
        // touch.
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onDestroy() {
        binding = null
        // Balances the connect made in onCreate.
        billing.disconnect(this)
        presenter.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        presenter.pauseView()
        super.onPause()
    }

    /**
     * Free gifts go through a confirmation dialog first. Paid gifts open the store purchase, and
     * any PayException, a cancelled purchase included, ends the flow without telling the
     * presenter.
     */
    override fun onGiftClick(item: GiftsAdapter.GiftItem) {
        buyingGift = item.gift
        if (item.free) {
            val gift = item.gift.gift
            showFreeGiftConfirmation(gift)
        } else {
            lifecycleScope.launch {
                val details = item.gift.productDetails
                val purchase = try {
                    paywallEngine.buyProduct(requireActivity(), billing,
                        item.gift.productDetails, true)
                } catch (e: PayException) {
                    return@launch
                }
                withContext(Dispatchers.Main) {
                    // The presenter gets the product id and token of the completed purchase;
                    // consumePurchase consumes the token later.
                    presenter.fireGiftBuyed(
                        item.gift.gift,
                        Purchased(details.productId, purchase.purchaseToken)
                    )
                }
            }
        }
    }

    private fun showFreeGiftConfirmation(gift: Gift) {
        val binding = DialogGiftConfirmBinding.inflate(
            LayoutInflater.from(requireActivity())
        )
        // show() creates the dialog before the button listeners below are set, so those listeners
        // can close it by reference.
        val dialog = AlertDialog.Builder(requireActivity(), R.style.plinkAlert)
            .setView(binding.root)
            .show()
        ImagesUtil.displayGiftImage(binding.image, gift.slug, gift.url, 512)
        binding.name.text = gift.name
        binding.summary.text = getString(R.string.gift_sending_confirm_summary, user.name)
        binding.buttonCancel.setOnClickListener {
            dialog.dismiss()
        }
        binding.buttonSend.setOnClickListener {
            dialog.dismiss()
            // Passing null for the purchase marks the gift as sent without any store payment.
            presenter.fireGiftBuyed(gift, null)
        }
    }

    /**
     * Left empty; completed purchases reach this fragment through the value that buyProduct
     * returns.
     */
    override fun onPurchasesUpdated(result: BillingResult, list: MutableList<Purchase>?) {
    }

    /**
     * Both are assigned in onCreate, before onCreateDialog or any click handler can use them.
     */
    lateinit var billing: Billing
    lateinit var presenter: BuyGiftPresenter
}
