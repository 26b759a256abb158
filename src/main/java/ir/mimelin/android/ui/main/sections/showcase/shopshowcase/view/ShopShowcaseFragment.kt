/*
 * Builds a storefront screen in code: a toolbar holding a cart button, a tappable search bar, and
 * a vertical list driven by a ShowcaseAdapter, with every tap turned into a ShopActivity launch
 * whose extras describe the target. Data comes from the activity-scoped ShopViewModel. setUp
 * titles the toolbar, builds the adapter for the current ShopTypeState type and requests a
 * showcase refresh. Only after that does it collect showCase() into the adapter. A separate
 * collector on the shared cart flow copies cart quantities onto the adapter's products. setUp and
 * setUpAdapter use the lateinit recyclerView and appBarUi that onCreateView assigns, so they must
 * run after the view is built.
 */
package ir.mimelin.android.ui.main.sections.showcase.shopshowcase.view

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import backgrounds.setBackgroundColorRes

import app.binding.ToolbarView
import binding.createToolbar
import binding.shopButton

import ui.channel.SubChannelView

import colors.colorOf

import com.google.android.material.appbar.AppBarLayout

import dagger.hilt.android.AndroidEntryPoint

import app.gesture.RecyclerGestureListener

import shop.ShopIntent

import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.IdType
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.shop.self.ShopActivity
import ir.mimelin.android.ui.shop.self.ShopViewModel
import ir.mimelin.android.ui.shop.splash.ShopBaseActivity

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import ui.base.viewmodel.Navigator2

import org.jetbrains.anko.constraint.layout.constraintLayout

import wishlist.ProductType

import shop.ShopCartState
import shop.ShopTypeState

import app.showcase.ShowcaseAdapter

import splitties.dimensions.dip
import splitties.dimensions.dp
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.coordinatorlayout.coordinatorLayout
import splitties.views.dsl.core.horizontalLayout
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.recyclerview.recyclerView

import app.analytics.EventTracker
import utils.colorOf
import app.analytics.regularTypeface
import app.analytics.getColorCompat

/**
 * The optional constructor callback receives, after every scroll, whether the list's first item is
 * visible; without it the scroll listener does nothing.
 */
@AndroidEntryPoint
class ShopShowcaseFragment @JvmOverloads constructor(
    private val onReachTopListener: ((Boolean) -> Unit)? = null
) : Hilt_ShopShowcaseFragment(), RecyclerView.OnItemTouchListener, Navigator2 {

    /**
     * Obtained from the host activity, so this fragment shares the ViewModel instance and its
     * navigator with the activity's other fragments.
     */
    val subChannelView: ShopViewModel by activityViewModels<ShopViewModel>()
    /**
     * Replaced on every setUpAdapter call; updateAdapterLoadings and the showCase collector read
     * it, so both must run after setUpAdapter.
     */
    private lateinit var mAdapter: ShowcaseAdapter

    private lateinit var recyclerView: RecyclerView
    /**
     * Fed each touch event from onInterceptTouchEvent; it only observes and never consumes the
     * gesture.
     */
    private lateinit var gestureDetector: GestureDetector
    lateinit var appBarUi: ToolbarView

    /**
     * Reports true only when adapter position 0 is at least partly on screen;
     * findFirstVisibleItemPosition returns -1 for an empty list, which reports false. The cast
     * relies on the LinearLayoutManager set in onCreateView.
     */
    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            onReachTopListener?.let {
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
                it.invoke(firstVisibleItemPosition == 0)
            }
        }
    }

    /**
     * Opens ShopActivity in search mode for the current product type; the view argument is not
     * used.
     */
    private fun onSearchClick(view: View) {
        EventTracker.trackSearch()
        val intent = Intent(
            activity,
            ShopActivity::class.java
        )
        intent.putExtra("search", true)
        intent.putExtra("productType", ShopTypeState.getShopType().type)
        intent.putExtra("primaryColor", "#F24C27")
        startActivity(intent)
    }

    /**
     * Opens the purchases page of ShopActivity with a snapshot of the cart flow's current value.
     */
    private fun onCartClick(view: View) {
        EventTracker.trackMyPurchase()
        val context = requireActivity()
        val intent = Intent(context, ShopActivity::class.java).apply {
            putExtra("t", IdType.Transaction.value)
            putExtra("productType", ShopTypeState.getShopType().type)
            putExtra("page", 0)
            // hasCart is true only when the cart value, its data and its items are all non-null
            // and at least one item exists; an empty items list or a null anywhere on that path
            // gives false.
            putExtra(
                "hasCart",
                !ShopCartState.getCartFlow().value?.data?.items.isNullOrEmpty()
            )
            putExtra("CART_RESPONSE", ShopCartState.getCartFlow().value)
        }
        context.startActivity(intent)
    }

    override fun setUp(view: View) {
        subChannelView.attachNavigator(this)
        recyclerView.addOnScrollListener(onScrollListener)
        lifecycleScope.launchWhenResumed {
            subChannelView.onSyncComplete()
        }
        // The first block is joined before the collector starts, so mAdapter is initialised before
        // submitItems can run; reversing this order would touch an uninitialised lateinit.
        lifecycleScope.launch {
            lifecycleScope.launchWhenResumed {
                // The type is read once here, so the title and the adapter's callbacks keep this
                // value until setUpAdapter runs again.
                val productType = ShopTypeState.getShopType()
                if (productType == ProductType.BRAND) {
                    appBarUi.setTitle(getString(R.string.brands))
                } else {
                    appBarUi.setTitle(getString(R.string.stores))
                }
                setUpAdapter(productType)
                subChannelView.intents().send(ShopIntent.RefreshShopShowCase)
            }.join()
            lifecycleScope.launchWhenResumed {
                subChannelView.showCase().collectLatest { items ->
                    if (items != null) {
                        mAdapter.submitItems(items)
                        mAdapter.setShowEmptyState(true)
                        // Reapplies cart counts, because the submitted items carry their own
                        // selectedCount values.
                        updateAdapterLoadings()
                    }
                }
            }
        }
        lifecycleScope.launchWhenCreated {
            subChannelView.intents().send(ShopIntent.RefreshShopShowCase)
        }
        // Each cart emission re-syncs the counters shown on the product tiles.
        lifecycleScope.launchWhenResumed {
            ShopCartState.getCartFlow().collectLatest {
                updateAdapterLoadings()
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): CoordinatorLayout {
        // The app bar sits pinned at the top, and the content layout uses ScrollingViewBehavior so
        // the coordinator places it below the app bar.
        return requireContext().coordinatorLayout {
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            val toolbar = context.createToolbar(R.string.stores, onBackClick = {
                (requireActivity() as ShopBaseActivity).finish()
            })
            id = 2131362720
            // Stored before the content block runs, because the cart button is added into this
            // toolbar's contentLayout further down.
            appBarUi = toolbar
            addView(appBarUi.root, CoordinatorLayout.LayoutParams(matchParent, wrapContent).apply {
                gravity = Gravity.TOP
                behavior = AppBarLayout.Behavior()
            })

            val contentLayout = verticalLayout {
                layoutDirection = View.LAYOUT_DIRECTION_RTL
                setBackgroundColorRes(2131099779)
                // Touches on the empty area are forwarded to the list
                setOnTouchListener { view, event -> onRecyclerTouch(view, event) }
                // The whole rounded search row is clickable: the icon and hint text carry no
                // listeners of their own, so taps on them fall through to the row's listener.
                val searchLayout = horizontalLayout {
                    val padding = dip(12)
                    setPadding(padding, padding, padding, padding)
                    background = GradientDrawable().also {
                        it.setCornerRadius(dp(10))
                        it.setTint(requireContext().getColorCompat(2131099873))
                    }
                    addView(imageView {
                        setImageResource(2131231380)
                        setColorFilter(colorOf(2131099810))
                    }, LinearLayout.LayoutParams(dip(24), dip(24)))
                    addView(textView {
                        text = getString(2131953142)
                        setTextColor(context.colorOf(2131099793))
                        textSize = 12f
                        typeface = requireContext().regularTypeface()
                    }, LinearLayout.LayoutParams(wrapContent, wrapContent).apply {
                        marginStart = dip(10)
                    })
                    setOnClickListener { onSearchClick(it) }
                }

                // The button is built here but is added to the toolbar, not to this vertical
                // layout.
                val cartButton = context.shopButton(
                    text = 2131952775,
                    textColor = 2131099822,
                    font = 2131296261,
                    textSize = 10f,
                    icon = 2131231323,
                    cornerRadius = dip(6),
                    backgroundColor = 2131099873,
                    strokeWidth = 1,
                    strokeColor = 2131099881,
                    rippleColor = ContextCompat.getColorStateList(context, 2131099873)
                )
                cartButton.setOnClickListener { onCartClick(it) }
                appBarUi.contentLayout.addView(
                    cartButton, LinearLayout.LayoutParams(wrapContent, wrapContent)
                )

                constraintLayout {
                    setBackgroundColor(colorOf(2131099873))
                }.lParams(matchParent, wrapContent)

                // Margins mirror each other: 16dp on both sides and 12dp above and below.
                addView(searchLayout, LinearLayout.LayoutParams(matchParent, wrapContent).apply {
                    leftMargin = dip(16)
                    rightMargin = leftMargin
                    topMargin = dip(12)
                    bottomMargin = topMargin
                })

                // Assigned before the layout manager, gesture detector and touch listener below
                // refer to it.
                recyclerView = recyclerView {
                    isVerticalScrollBarEnabled = false
                    clipToPadding = false
                    setItemViewCacheSize(1048576)
                }
                addView(recyclerView, CoordinatorLayout.LayoutParams(matchParent, matchParent).apply {
                    gravity = Gravity.NO_GRAVITY
                })

                // Vertical and not reversed, so position 0 is at the top, which the scroll
                // listener's top check depends on.
                recyclerView.layoutManager =
                    LinearLayoutManager(null, RecyclerView.VERTICAL, false)
                gestureDetector =
                    GestureDetector(
                        requireContext(),
                        RecyclerGestureListener(this, recyclerView, 1)
                    )
                // Registering the fragment routes every list touch through onInterceptTouchEvent
                // to the gesture detector.
                recyclerView.addOnItemTouchListener(this@ShopShowcaseFragment)
            }
            addView(contentLayout, CoordinatorLayout.LayoutParams(matchParent, matchParent).apply {
                gravity = Gravity.NO_GRAVITY
                behavior = AppBarLayout.ScrollingViewBehavior()
            })
        }
    }

    /**
     * Runs before the superclass pause so the ViewModel is told while the fragment is still
     * resumed.
     */
    override fun onPause() {
        subChannelView.onSyncComplete()
        super.onPause()
    }

    /**
     * Builds a new adapter with six callbacks: category, element, product, tag, store and cart
     * update. The five callbacks that navigate each pass the current cart snapshot and the
     * productType captured here.
     */
    fun setUpAdapter(productType: ProductType) {
        mAdapter = ShowcaseAdapter(productType, { category ->
            // Event tracking
            EventTracker.trackCategoryClick(category)
            // intent
            val context = requireActivity()
            val intent = Intent(context, ShopActivity::class.java).apply {
                // "t" picks the kind of target from IdType and "i" carries its id; the product and
                // store callbacks below follow the same pattern.
                putExtra("t", IdType.Category.value)
                putExtra("i", category.id)
                putExtra("CART_RESPONSE", ShopCartState.getCartFlow().value)
                putExtra("productType", productType)
            }
            context.startActivity(intent)
        }, { element ->
            // Event tracking
            EventTracker.trackShopElementClick(element.title.orEmpty(), element.id.orEmpty(), productType)

            // Element handling is left to the Navigator2 implementation; this lambda only tracks
            // the click first.
            handleElement(element)
        }, { product ->
            // intent
            val context = requireActivity()
            val intent = Intent(context, ShopActivity::class.java).apply {
                putExtra("t", IdType.Product.value)
                putExtra("i", product.id)
                putExtra("CART_RESPONSE", ShopCartState.getCartFlow().value)
                putExtra("productType", productType)
                // Passes the full product object along with its id.
                putExtra("DATA", product)
            }
            context.startActivity(intent)
        }, { query, title, componentType, _, primaryDarkColor ->
            // Event tracking
            EventTracker.trackShopTagClick(title, query, productType)

            // intent
            val context = requireActivity()
            val intent = Intent(context, ShopActivity::class.java).apply {
                putExtra("CART_RESPONSE", ShopCartState.getCartFlow().value)
                putExtra("primaryColor", "#F24C27")
                putExtra("primaryDarkColor", primaryDarkColor)
                putExtra("tag", query)
                putExtra("componentType", componentType)
                putExtra("TOOLBAR_TITLE", title)
                putExtra("productType", productType)
            }
            context.startActivity(intent)
        }, { store ->
            // intent
            val context = requireActivity()
            val intent = Intent(context, ShopActivity::class.java).apply {
                putExtra("t", IdType.Shop.value)
                putExtra("i", store.shopId)
                putExtra("CART_RESPONSE", ShopCartState.getCartFlow().value)
                putExtra("productType", productType)
            }
            context.startActivity(intent)
        }, { productId, isAdd ->
            lifecycleScope.launchWhenCreated {
                subChannelView.intents().send(ShopIntent.UpdateCartItem(productId, isAdd))
            }
        })
        // Refresh adapter
        recyclerView.adapter = null
        recyclerView.post {
            recyclerView.adapter = mAdapter
        }
    }

    /**
     * Forwards touches on the area around the list to the list itself and returns true, so the
     * area keeps receiving the rest of the gesture.
     */
    private fun onRecyclerTouch(view: View, event: MotionEvent): Boolean {
        recyclerView.onTouchEvent(event)
        return true
    }

    /**
     * Returning false keeps RecyclerView's own scrolling and child clicks intact while the
     * detector watches the same events.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        return false
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    override fun onTouchEvent(rv: RecyclerView, event: MotionEvent) {}

    /**
     * For every adapter item, each product's selectedCount is set to the quantity of the cart
     * entry with the same productId, or 0 when there is none or the cart is null. Example: a cart
     * holding product A with quantity 3 gives A's tile 3 and every other tile 0. Each product's
     * loading flag is cleared in the same pass.
     */
    fun updateAdapterLoadings() {
        lifecycleScope.launchWhenCreated {
            val items = ShopCartState.getCartFlow().value?.data?.items
            for (i in 0 until mAdapter.itemCount) {
                mAdapter.getItem(i)?.products?.forEach {
                    val find = items?.find { cartProduct -> cartProduct.productId == it.id }
                    it.selectedCount = find?.quantity ?: 0
                    it.isLoadingCount = false
                }
            }
            // The product tiles' counters show the counts set.
            mAdapter.notifyDataSetChanged()
        }
    }

    companion object
}
