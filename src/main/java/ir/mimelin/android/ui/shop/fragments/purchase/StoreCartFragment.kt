/*
 * Shows one cart from the navigation arguments as a list of product rows followed by a summary
 * row, with an info note, a delivery method view and, for carts with special fields, a pay button
 * below. onCreateView builds the whole view tree in code, and setUp then attaches the adapter,
 * fills the list and starts two lifecycle-bound collectors. One collector shows a looping
 * animation on the pay button while the shared view model reports loading. The other rebuilds the
 * list on each cart flow emission and leaves the screen once this cart is gone. The delivery view
 * opens a second screen whose fragment result updates the argument cart and the button's enabled
 * state.
 */
package ir.mimelin.android.ui.shop.fragments.purchase

import android.animation.ValueAnimator
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cartlist.CartAdapter
import cartlist.CartListItem
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieListener
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import app.analytics.FontUtils
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Cart
import ir.mimelin.android.ui.shop.cart.deliver.DeliverMethodInfoFragment
import ir.mimelin.android.ui.shop.self.ShopViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import navargs.InternetView
import shop.ShopCartState
import app.cart.DeliveryMethodContract
import app.cart.createDeliveryMethodView
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.bottomPadding
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.bottomToTopOf
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.matchConstraints
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.core.add
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.dsl.recyclerview.recyclerView
import splitties.views.horizontalPadding
import splitties.views.textColor
import splitties.views.topPadding
import viewstyle.setBackgroundColorRes
import ui.base.viewmodel.Navigator2
import ir.mimelin.android.ui.base.view.BaseFragment

/**
 * Shopping cart fragment.
 * Shows cart items, delivery method selection, and pay button.
 */
@AndroidEntryPoint
class StoreCartFragment : Hilt_StoreCartFragment(), Navigator2 {

    /**
     * Scoped to the host activity, so it outlives this fragment and is the same instance any
     * fragment of that activity gets this way.
     */
    private val shopViewModel: ShopViewModel by activityViewModels()
    /**
     * args.cart is mutated by the delivery result, and the pay click and layout read it directly.
     */
    private val args: InternetView by navArgs()

    /**
     * Set once in setUp from the argument cart and used to pick this cart out of every flow
     * emission.
     */
    private var cartId: String? = null
    /**
     * Read by the animation listener, which can fire after loading has already ended.
     */
    private var isLoading = false

    @Inject
    lateinit var mAdapter: CartAdapter
    private lateinit var rv: RecyclerView

    /**
     * This and the two views below are assigned in onCreateView, so setUp and the result callback
     * assume the view already exists.
     */
    private lateinit var shopDeliveryMethod: DeliveryMethodContract
    private lateinit var btnPay: MaterialButton
    private lateinit var tvInfo: TextView

    // The delivery method info screen hands the cart back as the fragment result CART_DATA
    private fun onDeliverMethodResult(result: Bundle) {
        // The safe cast yields null for a missing or non-Cart value, so the let block is skipped.
        val returnedCart = result.getSerializable("CART_DATA") as? Cart
        returnedCart?.let {
            // Copies the two fields onto the argument cart so a later pay click or rebind sees the
            // filled-in info.
            args.cart.isClientExtraInfoFilled = it.isClientExtraInfoFilled
            args.cart.extraInfo = it.extraInfo
            shopDeliveryMethod.bind(it)
            // Only an explicit true enables payment; false or null disables it.
            btnPay.isEnabled = it.isClientExtraInfoFilled == true
        }
    }

    override fun setUp(view: View) {
        // The invoice's payment page opens through this screen's navigator.
        shopViewModel.attachNavigator(this)
        lifecycleScope.launchWhenCreated {
            shopViewModel.observeLoading()
                .collectLatest {
                    isLoading = it
                    if (it) {
                        // The composition loads asynchronously, so the icon is attached only once
                        // the listener delivers it, and only if loading is still on.
                        val task = LottieCompositionFactory.fromRawRes(context, R.raw.loading)
                        task.addListener(object : LottieListener<LottieComposition> {
                            override fun onResult(result: LottieComposition) {
                                // The listener removes itself so it handles a single result per
                                // loading start.
                                task.removeListener(this)
                                // If loading turned off before the composition arrived, the icon
                                // stays cleared.
                                if (isLoading) showPayIcon(result)
                            }
                        })
                    } else {
                        btnPay.icon = null
                    }
                }
        }

        args.cart.let { cart ->
            cartId = cart.cartId
            // The adapter is attached before updateCartItems submits the first list.
            rv.adapter = mAdapter
            cart.let { updateCartItems(it) }
        }

        // Listen for cart updates
        lifecycleScope.launchWhenResumed {
            // Collection runs only while resumed, and collectLatest drops work for an emission
            // superseded by a newer one.
            ShopCartState.getCartFlow().collectLatest { cart ->
                val updatedCart = cart?.data?.carts?.find { it.cartId == cartId }
                if (updatedCart != null) {
                    // Clears the loading flags on the cart and its items before they are shown.
                    updatedCart.isLoading = false
                    updatedCart.items?.forEach { item -> item.isLoading = false }
                    updateCartItems(updatedCart)
                } else {
                    // A null emission, or one without this cartId, closes the screen.
                    findNavController().popBackStack()
                }
            }
        }
    }

    /**
     * Opens DeliverMethodInfoFragment to collect client info.
     */
    private fun openDeliverMethod() {
        // The cart goes out under "DATA", and the result is read back under "CART_DATA". A missing
        // or non-Cart value leaves everything unchanged.
        setFragmentResultListener("CART_DATA") { _, result -> onDeliverMethodResult(result) }
        findNavController().navigate(R.id.deliverFragment, bundleOf("DATA" to args.cart))
    }

    /**
     * For a cart with two items the list becomes two ProductItem rows then one CartItem row. A
     * null cart submits an empty list and leaves the delivery view unbound.
     */
    private fun updateCartItems(cart: Cart?) {
        val list = mutableListOf<CartListItem>()
        cart?.items?.map {
            // Overwrites each item's shopTitle with the cart's shop title formatted into the
            // shop_title string.
            it.shopTitle = String.format(getString(R.string.shop_title), cart.shopTitle)
            CartListItem.ProductItem(it)
        }?.let(list::addAll)

        cart?.let { list.add(CartListItem.CartItem(it)) }

        mAdapter.submitList(list)

        cart?.let { updateDeliveryMethod(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        // Info text
        tvInfo = requireContext().textView {
            text = getString(R.string.cart_client_info)
            textSize = 10f
            typeface = FontUtils.regular(context)
            textColor = context.color(R.color.blue3)
            topPadding = dip(16)
            bottomPadding = dip(16)
            horizontalPadding = dip(16)
            setBackgroundColorRes(R.color.cart_info_background)
        }

        // Cart items list
        rv = requireContext().recyclerView {
            layoutManager = LinearLayoutManager(context)
            isVerticalScrollBarEnabled = true
        }

        // Tapping the delivery method view opens the client info screen.
        shopDeliveryMethod = requireContext().createDeliveryMethodView { openDeliverMethod() }

        btnPay = MaterialComponentsStyles(requireContext()).button.unelevated {
            // The first matching state wins: enabled maps to blue2, disabled to button_disabled.
            backgroundTintList = ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
                intArrayOf(context.color(R.color.blue2), context.color(R.color.button_disabled))
            )
            textSize = 14f
            setText(R.string.ready_to_invoice)
            typeface = ResourcesCompat.getFont(context, R.font.vazirmatnbold)
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(R.color.blue2_ripple)
            // Corner radius and height both come from the same size_64 dimension.
            cornerRadius = resources.getDimension(R.dimen.size_64).toInt()
            setHeight(resources.getDimension(R.dimen.size_64).toInt())
            textColor = context.color(R.color.white)
            includeFontPadding = false
            // Initial state only; later changes come from onDeliverMethodResult.
            isEnabled = args.cart.isClientExtraInfoFilled == true
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
            // Scaled by screen density: at density 2.0 this gives 32 px padding and a 64 px icon.
            iconPadding = (context.resources.displayMetrics.density * 16).toInt()
            iconSize = (context.resources.displayMetrics.density * 32).toInt()
            setOnClickListener {
                // Reads the id from args at click time; a null id makes the click do nothing.
                val cartId = args.cart.cartId
                cartId?.let {
                    shopViewModel.performCartInvoice(arrayListOf(it))
                }
            }
        }

        // Layout: recyclerView on top, delivery method in middle, pay button at bottom
        return requireContext().constraintLayout {
            setBackgroundColorRes(R.color.very_light_color)

            // The list stretches between the top of the parent and the info text, so it takes
            // whatever height is left.
            add(rv, lParams(width = matchParent, height = matchConstraints) {
                topOfParent()
                bottomToTopOf(tvInfo)
            })

            add(tvInfo, lParams(width = matchParent, height = wrapContent) {
                bottomToTopOf(shopDeliveryMethod.root)
            })

            add(shopDeliveryMethod.root, lParams(width = matchParent, height = wrapContent) {
                // Without special fields the pay button is never added, so the delivery view
                // anchors to the bottom instead.
                if (!args.cart.hasSpecialFields) {
                    bottomOfParent()
                } else {
                    bottomToTopOf(btnPay)
                }
            })

            if (args.cart.hasSpecialFields)
                add(btnPay, lParams(width = matchParent, height = wrapContent) {
                    val margin = dip(16)
                    leftMargin = margin
                    topMargin = margin
                    rightMargin = margin
                    // Sets the 16 dp bottom margin while pinning the button to the bottom.
                    bottomOfParent(margin)
                })
        }
    }

    private fun showPayIcon(composition: LottieComposition) {
        val iconDrawable = LottieDrawable()
        // Loops the animation until the icon is replaced or cleared.
        iconDrawable.apply { setComposition(composition); repeatCount = ValueAnimator.INFINITE; start() }
        btnPay.icon = iconDrawable
    }

    override fun onPause() {
        super.onPause()
        // onCreateView assigns btnPay, so the guard avoids reading it before then; the animated
        // icon is dropped while paused.
        if (::btnPay.isInitialized) btnPay.icon = null
    }

    /**
     * Rebinds the delivery view to the given cart.
     */
    fun updateDeliveryMethod(cart: Cart) {
        shopDeliveryMethod.bind(cart)
    }

    companion object
}
