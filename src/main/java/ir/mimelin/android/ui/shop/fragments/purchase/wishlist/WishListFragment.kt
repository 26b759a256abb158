/*
 * Shows the wish list in a fragment whose views are built in code: a toolbar above a frame holding
 * a list, a centred empty-state view and a loading animation. The ShopViewModel is shared with the
 * host activity. On each resume the fragment cancels any earlier collection, sends GetWishList and
 * collects the wish list, which sets the empty state's visibility and fills the adapter.
 * setupViews registers the fragment as the view model's navigator, and showLoading and hideLoading
 * toggle the animation. Tapping an item opens ShopActivity with the product and the current cart.
 */
package ir.mimelin.android.ui.shop.fragments.purchase.wishlist

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.base.viewmodel.Navigator2
import app.binding.EmptyStateView
import app.binding.ToolbarView
import binding.createEmptyStateView
import binding.createToolbar
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import dagger.hilt.android.AndroidEntryPoint
import shop.ShopIntent
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.IdType
import ir.mimelin.android.ui.shop.self.ShopActivity
import ir.mimelin.android.ui.shop.self.ShopViewModel
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import shop.ShopCartState
import shop.ShopTypeState
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.recyclerview.recyclerView
import utils.dp
import app.analytics.hide
import app.analytics.setVisible
import app.analytics.show
import wishlist.WishListAdapter

@AndroidEntryPoint
class WishListFragment : Hilt_WishListFragment(), Navigator2 {

    /**
     * The four view fields are lateinit and assigned in onCreateView; reading them before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var rv: RecyclerView
    private lateinit var emptyState: EmptyStateView
    private lateinit var mToolbar: ToolbarView
    private lateinit var loadingView: LottieAnimationView

    override fun setupViews(view: View) {
        viewModel.attachNavigator(this)
        // This reads rv, so it only works after onCreateView has built the list.
        rv.adapter = adapter
    }

    /**
     * The adapter is created with the fragment rather than the view, so the same instance is
     * reattached whenever the view is rebuilt.
     */
    private val adapter = WishListAdapter { product ->
        val shopType = ShopTypeState.getShopType()
        val context = requireActivity()
        val intent = Intent(context, ShopActivity::class.java)
        intent.putExtra("t", IdType.Product.value)
        intent.putExtra("i", product.id)
        // A null cart is passed through as null; a non-null cart value that is not Serializable
        // makes this cast throw ClassCastException.
        intent.putExtra("CART_RESPONSE", ShopCartState.getCartFlow().value as Serializable?)
        intent.putExtra("productType", shopType)
        intent.putExtra("DATA", product)
        context.startActivity(intent)
    }

    /**
     * Scoped to the host activity, so this is the same ShopViewModel instance the activity and its
     * other fragments use.
     */
    private val viewModel: ShopViewModel by activityViewModels<ShopViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        mToolbar = createToolbar(requireContext(), R.string.wish_list)
        mToolbar.showSearchBar()

        return requireContext().verticalLayout().apply {
            addView(
                mToolbar.root,
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            )
            val container = frameLayout {
                addView(
                    recyclerView {
                        val margin = 16.dp
                        // Adds 16dp above and below the items; with clipToPadding off, items
                        // scroll through that padding instead of being cut at it.
                        setPadding(paddingLeft, margin, paddingRight, margin)
                        clipToPadding = false
                        layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false)
                        rv = this
                    },
                    FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                        .apply { gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY })
                emptyState =
                    createEmptyStateView(
                        context,
                        R.drawable.logo_products_available_with_overlay,
                        R.string.message_no_item_in_wish_list,
                        R.color.colorGray
                    )
                        .also {
                            // Starts hidden; the wish list collection in onResume decides whether
                            // it shows.
                            it.root.hide()
                        }
                // The animation is started here while hidden and loops forever at 2.5x speed, so
                // showLoading only has to make it visible.
                loadingView = LottieAnimationView(requireContext()).also {
                    it.hide()
                    it.speed = 2.5f
                    it.setAnimation(R.raw.loading)
                    it.repeatCount = LottieDrawable.INFINITE
                    it.playAnimation()
                    loadingView = it
                }
                // Both overlays are added after the list, so the FrameLayout draws them on top of
                // it.
                addView(
                    emptyState.root,
                    FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                        .apply { gravity = Gravity.CENTER })
                addView(
                    loadingView,
                    FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                        .apply { gravity = Gravity.CENTER })
            }
            addView(
                container,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
                )
            )
        }
    }

    /**
     * Holds the running wish list collection so that onResume and onDestroyView can cancel it.
     */
    private var job: Job? = null

    override fun onDestroy() {
        // Cancels every coroutine still running in the fragment's own lifecycle scope before base
        // teardown.
        lifecycleScope.cancel()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The collection writes to view fields, so it is stopped as soon as the view goes away.
        job?.cancel()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Cancelling first keeps one collector alive; without it, each resume would add another
        // collector that also submits lists.
        job?.cancel()
        // Launched in the view's lifecycle scope, so it starts once that lifecycle is at least
        // CREATED.
        job = viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // The send runs in its own child coroutine so that the collection below starts without
            // waiting for it.
            launch { viewModel.intents().send(ShopIntent.GetWishList) }
            viewModel.wishList().collectLatest {
                // An empty list shows the empty-state view over the list and submits nothing to
                // show; a list of three products hides it and shows three rows.
                emptyState.root.setVisible(it.isEmpty())
                adapter.submitList(it)
            }
        }
    }

    override fun hideLoading() {
        // Dispatching to Dispatchers.Main keeps the view change on the UI thread whichever thread
        // calls this.
        CoroutineScope(Dispatchers.Main).launch { loadingView.hide() }
    }

    override fun showLoading() {
        CoroutineScope(Dispatchers.Main).launch { loadingView.show() }
    }
}
