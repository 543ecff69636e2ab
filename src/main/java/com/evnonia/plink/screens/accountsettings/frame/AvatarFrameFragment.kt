/*
 * Lets the user pick an avatar frame: the presenter supplies frames and the user through
 * displayData, which builds a grouped grid of headers and frame tiles and previews the selected
 * frame on the avatar. Store prices for in-app frames are fetched in the background through
 * PaywallEngine and cached in productDetails, then attached to each frame before the grid is
 * redrawn. Taps, the save button and purchase results go back to the presenter, which drives the
 * view through its interface methods. Billing is connected in onCreate and disconnected in
 * onDestroy, so billing work is meant to run between those two calls.
 */
package com.evnonia.plink.screens.accountsettings.frame

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.evnonia.plink.Billing
import com.evnonia.plink.R
import com.evnonia.plink.content.AvatarFrame
import com.evnonia.plink.content.MutableInt
import com.evnonia.plink.databinding.DialogReferralFrameBinding
import com.evnonia.plink.databinding.FragmentAvatarFrameBinding
import com.evnonia.plink.locator.DefaultComponentProvider
import com.evnonia.plink.repository.db.SimpleUser
import com.evnonia.plink.screens.BaseMvpFragment
import com.evnonia.plink.screens.TabsActivity
import com.evnonia.plink.screens.navigation.NavigatorHost
import com.evnonia.plink.screens.navigation.place.Place
import com.evnonia.plink.screens.pro.PayException
import com.evnonia.plink.screens.pro.PaywallEngine
import com.evnonia.plink.utils.StringUtils
import com.evnonia.plink.utils.ViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AvatarFrameFragment : BaseMvpFragment(), IAvatarFrameView, AvatarFrameAdapter.ActionListener,
    PurchasesUpdatedListener {

    /**
     * Cleared in onDestroyView, so view callbacks that arrive after the view is gone do nothing
     * because of the ?. calls.
     */
    private var binding: FragmentAvatarFrameBinding? = null
    internal lateinit var presenter: AvatarFramePresenter
    private lateinit var billing: Billing
    private val paywallEngine = PaywallEngine()
    private var adapter: AvatarFrameAdapter? = null
    /**
     * Keyed by store product id and kept for the fragment's whole life, across view recreation, so
     * fillProductsAsync only asks for ids it has not cached yet.
     */
    internal val productDetails = HashMap<String, ProductDetails>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate, before any view exists, so the presenter is ready before
        // onCreateView wires clicks to it.
        presenter = registerPresenter(AvatarFramePresenter(DefaultComponentProvider()))
        billing = Billing.get()
        // Paired with disconnect in onDestroy, with the same listener.
        billing.connect(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = FragmentAvatarFrameBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.buttonBack.setOnClickListener { goBack() }
        binding.avatar.setOnline(false)

        val adapter = AvatarFrameAdapter(ArrayList()).apply {
            setActionListener(this@AvatarFrameFragment)
        }
        this.adapter = adapter

        val layoutManager = GridLayoutManager(binding.root.context, COLUMNS).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // View type 2 marks a header. With COLUMNS = 3, a header fills the whole row and
                // frame tiles take one span each, so three tiles share a row.
                override fun getSpanSize(position: Int): Int {
                    // headers take the full row
                    return if (adapter.getItemViewType(position) == 2) COLUMNS else 1
                }
            }
        }
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        // Stays hidden until displayData receives a non-empty frame list.
        binding.saveLayout.visibility = View.INVISIBLE
        binding.buttonSave.setOnClickListener {
            presenter.fireSaveClick()
        }
        return binding.root
    }

    override fun goBack() {
        NavigatorHost.find(this).pop()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun displayLoading(loading: Boolean) {
        binding?.avatar?.visibility = if (loading) View.INVISIBLE else View.VISIBLE
        binding?.loading?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun showBuyInapp(frame: AvatarFrame) {
        lifecycleScope.launch {
            val purchase = try {
                // Relies on frame.product having been set by onProductDetailsFound. A PayException
                // ends the coroutine quietly, so the presenter is never told.
                paywallEngine.buyProduct(requireActivity(), billing, frame.product!!, true)
            } catch (e: PayException) {
                return@launch
            }
            // The presenter is called on the main thread with the new purchase token.
            withContext(Dispatchers.Main) {
                presenter.fireFramePurchased(frame, purchase.purchaseToken)
            }
        }
    }

    override fun consumePurchase(purchaseToken: String) {
        lifecycleScope.launch {
            // The result is ignored, and nothing is reported back to the presenter.
            paywallEngine.consumeInapp(billing, purchaseToken)
        }
    }

    override fun displaySaving(saving: Boolean) {
        binding?.also { binding ->
            binding.savingIndicator.visibility = if (saving) View.VISIBLE else View.INVISIBLE
            binding.buttonSave.visibility = if (saving) View.INVISIBLE else View.VISIBLE
        }
    }

    override fun displayData(frames: List<AvatarFrame>, user: SimpleUser) {
        binding?.saveLayout?.visibility = if (frames.isEmpty()) View.INVISIBLE else View.VISIBLE

        // When no frame is flagged, the built-in "no frame" tile is the selected one.
        val isDefaultSelected = frames.find { it.isSelected } == null

        var selectedFrame: AvatarFrame? = null

        val items = ArrayList<AvatarFrameAdapter.Item>()
        if (frames.isNotEmpty()) {
            val currentGroup = MutableInt()
            for (frame in frames) {
                // If several frames are flagged, the last one in the list wins the preview.
                if (frame.isSelected) selectedFrame = frame

                // A header is added each time the group changes between consecutive frames. The
                // list therefore has to be ordered by group, or one group would get several
                // headers.
                if (currentGroup.nonEquals(frame.group)) {
                    items.add(AvatarFrameAdapter.HeaderItem(frame.groupName))
                    currentGroup.set(frame.group)
                    // For group 0, the default tile (null frame) goes right after the header,
                    // before that group's real frames.
                    if (frame.group == 0) {
                        //add default frame
                        items.add(AvatarFrameAdapter.FrameItem(user, null, isDefaultSelected))
                    }
                }

                items.add(AvatarFrameAdapter.FrameItem(user, frame, frame.isSelected))
            }
        }

        // A null image shows the avatar with no frame.
        val avatarFrame = selectedFrame?.image
        binding?.also { binding ->
            ViewUtils.displayAvatar(
                binding.avatar, user.name, user.avatar, avatarFrame, null
            )
        }

        adapter?.setItems(items)

        // Runs on every displayData call, so cached details are attached again to the new frame
        // objects.
        fillProductsAsync(frames)
    }

    private fun fillProductsAsync(frames: List<AvatarFrame>) {
        val googleIds = HashSet<String>()
        for (frame in frames) {
            val productGoogle = frame.productGoogle
            // Empty ids and ids already cached are skipped. If googleIds ends up empty, the
            // coroutine still runs, so cached details still reach the frames.
            if (productGoogle != null && productGoogle.isNotEmpty()) {
                if (productDetails[productGoogle] == null) {
                    googleIds.add(productGoogle)
                }
            }
        }

        lifecycleScope.launch {
            val bundle = paywallEngine.getSkuBundle(billing, googleIds.toList())
            withContext(Dispatchers.Main) {
                for (details in bundle.all()) {
                    productDetails[details.productId] = details
                }
                onProductDetailsFound(frames)
            }
        }
    }

    /**
     * Only in-app frames get a product, and an id with no fetched details leaves it null. The
     * adapter items wrap these same frame objects, so a full refresh is enough to show the prices.
     */
    internal fun onProductDetailsFound(frames: List<AvatarFrame>) {
        for (frame in frames) {
            if (frame.isInapp) {
                frame.product = productDetails[frame.productGoogle]
            }
        }
        adapter?.notifyDataSetChanged()
    }

    override fun showError(throwable: Throwable) {
        StringUtils.handleError(throwable)
    }

    override fun onDestroy() {
        billing.disconnect(this)
        super.onDestroy()
    }

    override fun onPurchasesUpdated(result: BillingResult, list: MutableList<Purchase>?) {
        //not impl here
    }

    /**
     * The "frames" tag names the entry point for the pro offer.
     */
    override fun showPaywall() {
        (activity as? TabsActivity)?.offerPayProAccount("frames")
    }

    override fun showReferralScreen(frame: AvatarFrame, user: SimpleUser?) {
        val binding = DialogReferralFrameBinding.inflate(layoutInflater).apply {
            // The referral tier is formatted into the level title string.
            lvl.text = getString(R.string.avatar_frame_referral_lvl_title, frame.referralTier)
            name.text = frame.name
            user?.also { user ->
                ViewUtils.displayAvatar(avatar, user.name, user.avatar, frame.image, null)
            }
        }

        // The positive button goes to the referral screen, and the neutral button only closes the
        // dialog.
        AlertDialog.Builder(requireActivity(), R.style.plinkAlert)
            .setView(binding.root)
            .setPositiveButton(R.string.button_go_to_referral) { _, _ -> openReferralScreen() }
            .setNeutralButton(R.string.cancel, null)
            .show()
    }

    private fun openReferralScreen() {
        NavigatorHost.find(this).openPlace(Place.simple(Place.Id.referral).setFlow("frames"))
    }

    override fun onFrameClicked(item: AvatarFrameAdapter.FrameItem) {
        // For the default tile, item.frame is null, which the presenter receives as a request for
        // no frame.
        presenter.fireFrameSelected(item.frame)
    }

    companion object {
        private const val COLUMNS = 3

        @JvmStatic
        fun newInstance(): AvatarFrameFragment {
            return AvatarFrameFragment().apply {
                // An empty arguments bundle, because the screen needs no parameters.
                arguments = Bundle()
            }
        }
    }
}
