/*
 * Lists either charity stores or products for a tag, optionally narrowed to a category, under a
 * toolbar and a title. setUp reads the arguments and takes the API manager from the
 * activity-scoped CharityViewModel. It then makes a single request: stores when componentType is
 * "shop", products otherwise. addRow turns each result into a padded text row. Store rows navigate
 * to the store screen with that store; product rows are not clickable.
 */
package ir.mimelin.android.ui.vitrin.charities.moreItems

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
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.vitrin.charities.viewModel.CharityViewModel
import kotlinx.coroutines.launch
import wishlist.ProductType

/**
 * A category's or a showcase section's full list (arguments tag, productType, componentType,
 * title, categoryId): charities when componentType is "shop", each opening its store, else
 * products.
 */
class MoreCharityItemsFragment : BaseFragment() {

    private val viewModel: CharityViewModel by activityViewModels()
    /**
     * Created in onCreateView and filled by setUp.
     */
    private lateinit var items: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        items = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }
        return ScrollView(ctx).apply {
            addView(LinearLayout(ctx).apply {
                orientation = LinearLayout.VERTICAL
                addView(ctx.toolbarUi(R.string.title_charities) { requireActivity().onBackPressedDispatcher.onBackPressed() }.root)
                addView(TextView(ctx).apply {
                    // A missing "title" argument leaves the heading empty.
                    text = requireArguments().getString("title")
                    textSize = 16f
                })
                addView(items)
            })
        }
    }

    override fun setUp(view: View) {
        val args = requireArguments()
        // When arguments are missing, the code falls back to the "all" tag and the charity product
        // type.
        val tag = args.getString("tag") ?: "all"
        val productType = args.getString("productType") ?: ProductType.CHARITY.type
        // A null categoryId selects the tag-only request; any other value selects the
        // category-filtered one.
        val categoryId = args.getString("categoryId")
        val dataManager = CharityViewModel.apiManagerOf(viewModel)
        // Tied to the view's lifecycle, so the request is cancelled along with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            if (args.getString("componentType") == "shop") {
                val result = safeApiCall(view = this@MoreCharityItemsFragment) {
                    if (categoryId == null) dataManager.getShopBasedOnTag(tag, 0, PAGE_SIZE, productType)
                    else dataManager.getShopBasedOnTagWithCategory(tag, 0, PAGE_SIZE, categoryId, productType)
                }
                // A failed call adds no rows, and neither does a null stores list.
                if (result is ApiResult.Success) result.value.stores?.forEach { store ->
                    addRow(store.title ?: store.storeName) {
                        findNavController().navigate(R.id.charityShopFragment, bundleOf("store" to store))
                    }
                }
            } else {
                val result = safeApiCall(view = this@MoreCharityItemsFragment) {
                    if (categoryId == null) dataManager.getProductsByTag(tag, 0, PAGE_SIZE, productType, "")
                    else dataManager.getProductsByTagAndCategory(tag, 0, PAGE_SIZE, categoryId, productType, "")
                }
                if (result is ApiResult.Success) result.value.products?.forEach { addRow(it.title, null) }
            }
        }
    }

    private fun addRow(title: String?, onClick: (() -> Unit)?) {
        items.addView(TextView(requireContext()).apply {
            text = title
            textSize = 14f
            // Converts 12 dp to pixels. At density 2.0 this gives 24 px on each side.
            val padding = (12 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            // Rows without a handler get no click listener.
            onClick?.let { click -> setOnClickListener { click() } }
        })
    }

    private companion object {
        /**
         * Each list makes one request starting at 0 with this size. No later page is requested.
         */
        const val PAGE_SIZE = 100
    }
}
