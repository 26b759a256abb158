/*
 * Shows the user's purchases in a pull-to-refresh list fed by the activity-scoped ShopViewModel.
 * onCreateView builds a vertical layout with a SwipeRefreshLayout around a RecyclerView, and
 * initViews then binds the adapter, sends GetMyPurchases with the spinner on, and collects
 * myPurchases while resumed. Each non-null payload stops the spinner and goes through
 * handlePurchases, which sorts by priority and submits the list. Selecting an item opens
 * PurchaseOrderDetailsActivity with that state and the current list.
 */
package ir.mimelin.android.ui.shop.fragments.purchase

import adapters.PurchasesAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import shop.ShopIntent
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.shop.activity.PurchaseOrderDetailsActivity
import ir.mimelin.android.ui.shop.self.ShopViewModel
import kotlinx.coroutines.flow.collectLatest
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.verticalLayout
import splitties.views.dsl.recyclerview.R
import wishlist.Purchase
import wishlist.PurchasesState

class MyPurchasesFragment : BaseFragment() {

    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var rvPurchases: RecyclerView

    /**
     * Holds the last received list; each payload replaces it rather than merging, and the details
     * screen gets it.
     */
    private var purchases = arrayListOf<Purchase>()
    /**
     * The adapter's callback reads purchases when it fires, so it always sends the latest sorted
     * list.
     */
    private val adapter = PurchasesAdapter(this::launchPurchase)

    /**
     * The state string goes in as "category" and the whole list as "data", so the details screen
     * gets every purchase, not only the selected one.
     */
    private fun launchPurchase(purchaseState: String) {
        startActivity(
            requireActivity().intentFor<PurchaseOrderDetailsActivity>()
                .putExtra("category", purchaseState)
                .putExtra("data", getPurchaseList())
        )
    }

    private val shopViewModel: ShopViewModel by activityViewModels()

    override fun initViews(view: View) {
        // rvPurchases is assigned in onCreateView, so this must run after the view exists.
        rvPurchases.adapter = adapter

        // The spinner goes up before the request is sent and stays up until a payload is
        // collected.
        lifecycleScope.launchWhenCreated {
            onRequestStarted()
            shopViewModel.intents().send(ShopIntent.GetMyPurchases)
        }

        // collectLatest drops work on an older emission when a newer one arrives; a null result or
        // payload is skipped and leaves the spinner running.
        lifecycleScope.launchWhenResumed {
            shopViewModel
                .myPurchases()
                .collectLatest { data ->
                    data?.payload?.let { result ->
                        onRetry()
                        handlePurchases(result)
                    }
                }
        }

        swipeRefresh.setOnRefreshListener {
            // The spinner is cleared only when myPurchases later emits a payload.
            shopViewModel.refreshPurchaseList()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): LinearLayout {
        return requireContext().verticalLayout {
            swipeRefresh = SwipeRefreshLayout(requireContext()).apply {
                // Refresh indicator colors (app color resources)
                setColorSchemeResources(2131099838, 2131099880, 2131099895)
            }
            layoutDirection = View.LAYOUT_DIRECTION_LTR
            val viewInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            rvPurchases = (viewInflater.inflate(R.layout.recyclerview_with_scrollbars, null, false) as RecyclerView).apply {
                // Top padding is 4dp, for example 8px at density 2.0; the next call keeps it and
                // adds 16dp at the bottom.
                setPadding(paddingLeft, (4 * context.resources.displayMetrics.density).toInt(), paddingRight, paddingBottom)
                setPadding(paddingLeft, paddingTop, paddingRight, (16 * context.resources.displayMetrics.density).toInt())
                // Lets rows scroll through the padded area instead of being cut off at it.
                clipToPadding = false
                layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false)
                isVerticalScrollBarEnabled = false
            }
            swipeRefresh.addView(
                rvPurchases,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
            addView(
                swipeRefresh,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }
    }

    override fun onRequestStarted() {
        swipeRefresh.isRefreshing = true
    }

    override fun onRetry() {
        swipeRefresh.isRefreshing = false
    }

    fun handlePurchases(data: PurchasesState.PurchasesPayload) {
        val pls = data.purchases
        if (pls != null) {
            purchases = pls
            // Sorting only matters for two or more items; sortWith reorders in place, so the list
            // object from the payload is reordered too.
            if (purchases.isNotEmpty() && purchases.size > 1)
                purchases.sortWith(PriorityComparator())
            adapter.submitList(purchases)
        }
    }

    /**
     * Returns the same list instance the fragment holds, not a copy.
     */
    fun getPurchaseList() = purchases
}
