/*
 * Shows one charity store, passed in the "store" argument. The screen has a toolbar that goes
 * back, the store's title, a button to the profit donation screen and a list of product titles.
 * onCreateView builds the views and keeps the empty products container. setUp then loads the
 * store's products through StoreProductsFetcher with the activity-scoped CharityViewModel and adds
 * one title row per product.
 */
package ir.mimelin.android.ui.vitrin.charities.charityStore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.binding.toolbarUi
import app.network.ApiResult
import app.network.safeApiCall
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Store
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.vitrin.charities.viewModel.CharityViewModel
import ir.mimelin.android.ui.vitrin.charities.viewModel.StoreProductsFetcher
import kotlinx.coroutines.launch

/**
 * A charity's store (argument "store"): its name, what it collects for (its products) and the
 * way to its donation options.
 */
class CharityStoreFragment : BaseFragment() {
    /** Set by the DI container. */
    @JvmField
    var presenter: charitystorepresenter.CharityStorePresenter<Any>? = null

    /**
     * Shared with the host activity, so other charity screens in it use the same instance.
     */
    private val viewModel: CharityViewModel by activityViewModels()
    /**
     * Read from the arguments on every access. A missing argument, or one that is not a Store,
     * throws here.
     */
    private val store: Store get() = requireArguments().getSerializable("store") as Store
    private lateinit var products: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        products = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }
        return ScrollView(ctx).apply {
            addView(LinearLayout(ctx).apply {
                orientation = LinearLayout.VERTICAL
                addView(ctx.toolbarUi(R.string.charity) { requireActivity().onBackPressedDispatcher.onBackPressed() }.root)
                addView(TextView(ctx).apply {
                    // Falls back to storeName when title is null.
                    text = store.title ?: store.storeName
                    textSize = 16f
                })
                addView(MaterialButton(ctx).apply {
                    setText(R.string.title_profit_donation)
                    setOnClickListener {
                        // Passes the same store on, under the same "store" key.
                        findNavController().navigate(R.id.profitDonationFragment, bundleOf("store" to store))
                    }
                })
                addView(products)
            })
        }
    }

    override fun setUp(view: View) {
        // Without a shopId nothing is fetched and the product list stays empty.
        val shopId = store.shopId ?: return
        lifecycleScope.launch {
            val result = safeApiCall(view = this@CharityStoreFragment) { StoreProductsFetcher(viewModel, shopId)() }
            // Only a successful result adds rows. Any other result, or a null products list, adds
            // nothing.
            if (result is ApiResult.Success) result.value.products?.forEach { product ->
                products.addView(TextView(requireContext()).apply { text = product.title })
            }
        }
    }
}
