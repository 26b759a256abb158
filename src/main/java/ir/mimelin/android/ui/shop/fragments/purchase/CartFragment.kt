/*
 * Shows the shopper's carts, one row per store, with a delivery-method button and a bill summary
 * bar, and switches between an empty state and the list as the shared cart flow in ShopCartState
 * changes. onCreateView builds every view in code. setUp then collects that flow to refill the
 * adapter and the bill bar, and sends a refresh intent to the activity-scoped ShopViewModel.
 * Quantity changes and deletions go to the view model, while the store-cart, special-field,
 * delivery and payment actions each open ShopActivity under a different extra key. One result
 * launcher brings an updated Cart back from the store-cart and delivery screens.
 */
package ir.mimelin.android.ui.shop.fragments.purchase

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import adapters.CartAdapter
import adapters.CartListItem

import app.cart.BillSummary
import app.cart.createBillSummary

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.button.MaterialButton

import dagger.hilt.android.AndroidEntryPoint

import extensions.applyThemeColor

import shop.ShopIntent

import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Cart
import ir.mimelin.android.data.model.api.shop.CartProduct
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.ui.shop.self.ShopActivity
import ir.mimelin.android.ui.shop.self.ShopViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import wishlist.CartResponse
import wishlist.ShopCartRequest

import ui.base.viewmodel.Navigator2

import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.bottomPadding
import splitties.views.dsl.core.add
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.view
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.R as MaterialR
import splitties.views.dsl.recyclerview.recyclerView
import splitties.views.gravityCenter
import splitties.views.horizontalPadding
import splitties.views.topPadding

import shop.ShopCartState

import app.analytics.EventTracker
import app.analytics.hide
import app.analytics.setVisible
import app.analytics.show


import app.binding.ToolbarView
import widgets.createDeleteConfirmDialog
import widgets.createEmptyStateView
import widgets.createToolbar

/**
 * Hilt injects through the generated Hilt_CartFragment base. setUp passes this fragment to
 * ShopViewModel as its Navigator2, and showLoading and hideLoading below implement that interface.
 */
@AndroidEntryPoint(Fragment::class)
class CartFragment : Hilt_CartFragment(), Navigator2 {

    /**
     * Assigned only in onCreateView, so showLoading and hideLoading must not run before the view
     * exists.
     */
    lateinit var loadingView: LottieAnimationView

    /**
     * Built in onCreateView; updateCarts checks it and drops cart emissions that arrive before the
     * view is built.
     */
    private lateinit var rv: RecyclerView
    private lateinit var mAdapter: CartAdapter

    /**
     * Created in onCreateView; updatePayBottomLayout skips payment updates until it is
     * initialized.
     */
    private lateinit var payBottomLayout: BillSummary
    private lateinit var mToolbar: ToolbarView

    /**
     * The bar's pay handler reads this property at click time, so the assignment made later in
     * onCreateView still takes effect.
     */
    var onPayCompleted: (() -> Unit)? = null

    /**
     * Backing list handed to the adapter; updateCarts clears and refills it on each cart-count
     * change.
     */
    private val cartItems = ArrayList<CartListItem>()

    /**
     * Scoped to the host activity, so it is the same instance ShopActivity and sibling fragments
     * use.
     */
    private val viewModel: ShopViewModel by activityViewModels<ShopViewModel>()

    /**
     * Registered during field initialization because registration must happen before the fragment
     * is created. The store-cart launch and the delivery-method launch both report back to
     * onDeliveryMethodResult.
     */
    private val deliveryMethodResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onDeliveryMethodResult)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        EventTracker.trackViewCartPage()
    }

    // Refreshes the cart and marks the returned cart's extra info as filled in its row.
    private fun onDeliveryMethodResult(result: ActivityResult) {
        // Cancelled or failed results change nothing.
        if (result.resultCode != Activity.RESULT_OK)
            return

        // A missing extra, or one that is not a Cart, ends the chain. Otherwise a refresh intent
        // is queued and, separately, the matching row is patched in place right away.
        result.data
            ?.getSerializableExtra(CART_DATA)
            ?.let { it as? Cart }
            ?.also { updatedCart ->
                lifecycleScope.launchWhenCreated {
                    viewModel.intents().send(ShopIntent.RefreshCartInfo)
                }
            }
            ?.let { updatedCart ->
                mAdapter.items.asSequence()
                    .withIndex()
                    .filter { (_, item) ->
                        item is CartListItem.CartEntry
                    }
                    .firstOrNull { (_, item) ->
                        (item as? CartListItem.CartEntry)?.cart?.cartId == updatedCart.cartId
                    }
                    ?.also { (i, item) ->
                        (item as? CartListItem.CartEntry)?.cart?.extraInfo = updatedCart.extraInfo
                        (item as? CartListItem.CartEntry)?.cart?.isClientExtraInfoFilled = true
                    }
                    ?.also { (i, _) ->
                        mAdapter.notifyItemChanged(i)
                    }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        // Toolbar titled with the cart string, with its search bar shown.
        mToolbar = requireContext().createToolbar(R.string.cart).apply {
            showSearchBar()
        }

        mAdapter = CartAdapter(
            onSelectChanged = {

            },
            onChangeQuantity = { product: Product, isSelected: Boolean, firstOption: String?, secondOption: String? ->
                lifecycleScope.launchWhenCreated {
                    // firstOption, when present, is used as the item id; otherwise the product id
                    // is used. isSelected decides between increasing and decreasing. For example,
                    // firstOption "x" sends itemId "x", and a null firstOption with product id "p"
                    // sends "p".
                    viewModel.intents().send(
                        ShopIntent.UpdateCartItem(
                            itemId = firstOption ?: product.id.orEmpty(),
                            increase = isSelected,
                        ))
                }
            },
        )

        rv = requireContext().recyclerView {
            layoutManager = LinearLayoutManager(
                null,
                RecyclerView.VERTICAL,
                false
            )

            isVerticalScrollBarEnabled = true
            // A 4dp top pad and a 12dp bottom pad, with clipToPadding off, let rows scroll through
            // the padding instead of being cut at it.
            updatePadding(top = dip(4))
            clipToPadding = false
            updatePadding(bottom = dip(12))
        }

        // Deletion happens only after the dialog is confirmed. A cart with a null cartId is
        // tracked but no delete request is sent.
        mAdapter.setOnCartClick { cart: Cart ->
            requireContext().createDeleteConfirmDialog(
                titleItem = getString(R.string.cart),
                contentItem = cart.shopTitle.orEmpty(),
            ) {
                EventTracker.trackDeleteSellerProduct(cart)
                cart.cartId?.let { viewModel.deleteShopCart(ShopCartRequest("cart", it)) }
            }.show()
        }
        // Opened with plain startActivity, so nothing comes back to this fragment.
        mAdapter.setOnSpecialFieldClick() { data: CartProduct ->
            startActivity(Intent(activity, ShopActivity::class.java).apply {
                putExtra(SPECIAL_FIELD, data)
            })
        }
        // One store's cart opens in ShopActivity; its delivery screen's cart comes back to onDeliveryMethodResult.
        mAdapter.setOnStoreCartClick { cart: Cart ->
            deliveryMethodResultLauncher.launch(Intent(activity, ShopActivity::class.java).putExtra(STORE_CART, cart))
        }

        // The bar's pay click forwards to onPayCompleted rather than holding its own action.
        payBottomLayout = requireContext().createBillSummary()
            .apply { onPayClick = { onPayCompleted?.invoke() } }
        // Pay on the bar opens the pre-invoice, which pays every cart.
        onPayCompleted = { startActivity(Intent(activity, ShopActivity::class.java).putExtra(PAYMENT, PAYMENT)) }

        // Toolbar on top, then a frame stacking the empty state, the cart content and the loading
        // animation. Later children draw above earlier ones, so the loading animation overlays the
        // list.
        return requireContext().verticalLayout {
            add(mToolbar.root, lParams(width = matchParent, height = wrapContent))

            add(frameLayout {
                val emptyStateRoot = context.createEmptyStateView(
                    iconRes = R.drawable.ic_del_embed,
                    labelRes = R.string.emply_cart,
                    colorRes = 2131100740)
                    .root
                add(emptyStateRoot, lParams(gravity = gravityCenter))

                val cartContent = requireContext().verticalLayout {
                    // Forces left-to-right layout for the list, button and bill bar whatever the
                    // locale.
                    layoutDirection = View.LAYOUT_DIRECTION_LTR
                    // Zero height with weight 1 makes the list fill whatever space the button and
                    // the bill bar leave.
                    add(rv, lParams(width = matchParent, height = 0) { weight = 1f })
                    add(frameLayout {
                        horizontalPadding = dip(16)
                        topPadding = dip(16)
                        bottomPadding = dip(16)
                        // The same dimension sets both the corner radius and the button height.
                        val buttonCornerRadius = context.resources.getDimension(2131165281).toInt()
                        val button = context.view({
                            MaterialButton(it, null, MaterialR.attr.Widget_MaterialComponents_Button_UnelevatedButton)
                        }) {
                            includeFontPadding = false
                            setTextColor(color(2131099926))
                            typeface = ResourcesCompat.getFont(context, 2131296263)
                            textSize = 14f
                            setText(R.string.choose_deliver_method)
                            insetBottom = 0
                            insetTop = 0
                            setRippleColorResource(2131099896)
                            cornerRadius = buttonCornerRadius
                            setHeight(context.resources.getDimension(2131165281).toInt())
                            // Uses one background tint while the button is enabled and another
                            // while it is disabled.
                            backgroundTintList = ColorStateList(
                                arrayOf(
                                    intArrayOf(android.R.attr.state_enabled),
                                    intArrayOf(-android.R.attr.state_enabled)
                                ),
                                intArrayOf(
                                    ContextCompat.getColor(context, 2131099895),
                                    ContextCompat.getColor(context, 2131099823)
                                )
                            )
                            // Resolves the theme's colorPrimary to its resource id and passes that
                            // id to applyThemeColor.
                            val typedValue = TypedValue()
                            context.theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true)
                            applyThemeColor(typedValue.resourceId)
                            this.setOnClickListener { onDeliveryButtonClick(it) }
                        }
                        add(button, lParams(width = matchParent, height = wrapContent))
                    }, lParams(width = matchParent, height = wrapContent))
                    add(payBottomLayout.root, lParams(width = matchParent, height = wrapContent))
                    layoutParams = LinearLayout.LayoutParams(matchParent, matchParent)
                }
                add(cartContent, lParams(width = matchParent, height = matchParent))

                // The animation starts hidden but already looping at 2.5x speed, so showing it
                // only needs a visibility change.
                loadingView = LottieAnimationView(requireContext()).apply {
                    hide()
                    speed = 2.5f
                    setAnimation(2131886087)
                    repeatCount = LottieDrawable.INFINITE
                    playAnimation()
                }
                add(loadingView, lParams(gravity = gravityCenter))

                // Shows the empty state or the cart list depending on the current carts.
                viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                    ShopCartState.getCartFlow().collectLatest {
                        val empty = it?.data?.carts.isNullOrEmpty()
                        emptyStateRoot.setVisible(empty)
                        cartContent.setVisible(!empty)
                    }
                }
            }, lParams(width = matchParent, height = matchParent))
        }
    }


    /**
     * Cancels coroutines launched on the fragment's scope before teardown.
     */
    override fun onDestroy() {
        lifecycleScope.cancel()
        super.onDestroy()
    }

    /**
     * Launches the delivery-method screen only when at least one cart has hasDelivery true; a null
     * flag counts as false. With carts [null, false], or no carts at all, the click does nothing.
     * The boolean result is what the function returns.
     */
    private fun onDeliveryButtonClick(view: View) = ShopCartState.getCartFlow().value
        ?.data
        ?.carts
        .orEmpty()
        .any {
            it.hasDelivery == true
        }
        .also { deliveryNeeded ->
            if (deliveryNeeded) {
                deliveryMethodResultLauncher.launch(
                    Intent(activity, ShopActivity::class.java).apply {
                        putExtra(DELIVER_METHOD, DELIVER_METHOD)
                    }
                )
            } }



    override fun setUp(view: View) {
        // Attaching first means the view model has this navigator before the refresh below runs.
        viewModel.attachNavigator(this)

        lifecycleScope.launchWhenResumed {
            ShopCartState.getCartFlow().collectLatest { response ->
                response?.data?.carts?.also { carts ->
                    if (mAdapter.items.size != carts.size) {
                        updateCarts(carts)
                    }
                    // A missing summary skips the bill update. With isClientExtraInfoFilled flags
                    // [true, false, true], the positions passed are [1, 3].
                    response.data?.summary?.let { summary ->
                        handleCartResult(summary)
                        // Passes the 1-based positions of carts whose extra info is filled.
                        updatePayBottomLayout(
                            summary,
                            carts.withIndex()
                                .filter { (_, item) -> item.isClientExtraInfoFilled == true }
                                .map { (index, _) -> index + 1 },
                            )
                    }
                }
            }
        }

        // Asks the view model to reload the cart; the result arrives through the cart flow
        // collected above.
        lifecycleScope.launchWhenCreated {
            viewModel.intents().send(ShopIntent.RefreshCartInfo)
        }
    }

    override fun hideLoading() {
        // Runs on the main dispatcher, so callers off the main thread can still change the view.
        CoroutineScope(Dispatchers.Main).launch {
            loadingView.hide()
        }
    }

    override fun showLoading() {
        CoroutineScope(Dispatchers.Main).launch {
            loadingView.show()
        }
    }

    /**
     * Does nothing until rv exists. Otherwise it wraps each Cart in a CartEntry, reattaches the
     * adapter and submits the refilled list.
     */
    fun updateCarts(data: List<Cart>) {
        if (!::rv.isInitialized)
            return

        cartItems.apply {
            clear()
            val items =  data.map { CartListItem.CartEntry(it) }
            addAll(items)
        }

        rv.adapter = mAdapter

        mAdapter.submitList(cartItems)
    }

    private fun updatePayBottomLayout(data: CartResponse.Summary, selectedItemsIndex: List<Int>) {
        // Shows payment only when the bar exists and the summary carries a payment. The selected
        // positions are passed through unchanged.
        if (::payBottomLayout.isInitialized) {
            data.payment?.let { payBottomLayout.showPayment(it, selectedItemsIndex) }
        }
    }

    private fun handleCartResult(cartResponse: CartResponse.Summary) {
        CartListItem.Summary(cartResponse)
    }

    /**
     * Intent extra keys for ShopActivity and its results. DELIVER_METHOD and PAYMENT are sent as
     * both the key and the value.
     */
    companion object {
        private const val CART_DATA = "CART_DATA"
        private const val SPECIAL_FIELD = "special_field"
        private const val DELIVER_METHOD = "deliver_method"
        private const val STORE_CART = "cart"
        private const val PAYMENT = "payment"
    }
}
