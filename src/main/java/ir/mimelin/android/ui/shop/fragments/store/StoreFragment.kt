/*
 * Shows a store's products as one paged list. onViewCreated asks the shared ShopViewModel for the
 * store page, then collects its product pages into a paging adapter. Each row is a ShopRowUi kept
 * in its holder's view tag, and a tap starts a new ShopActivity for that product.
 */
package ir.mimelin.android.ui.shop.fragments.store

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.shop.list.ShopRowUi
import ir.mimelin.android.data.model.api.shop.IdType
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.ui.shop.self.ShopActivity
import ir.mimelin.android.ui.shop.self.ShopViewModel
import kotlinx.coroutines.flow.collectLatest
import shop.ShopIntent
import store.StoreProductsFilter

/**
 * A store's page (arguments storeId, isFromCart, productType): its products, paged as the view
 * model loads them (GetStorePageInfo); a tapped product opens its page. ShopActivity titles the
 * screen with the store that the first page names.
 */
class StoreFragment : Fragment() {

    /**
     * Scoped to the host activity, so results of the intent sent here are visible to the activity
     * as well.
     */
    private val viewModel: ShopViewModel by activityViewModels()

    private val adapter = object : PagingDataAdapter<Product, RecyclerView.ViewHolder>(Diff) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = ShopRowUi(parent.context)
            // The row object rides in the view tag, so binding can reach its views without a
            // holder subclass.
            return object : RecyclerView.ViewHolder(row.root) {}.also { it.itemView.tag = row }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // getItem is null for a position that is not loaded yet; such a row is left as it was.
            val product = getItem(position) ?: return
            (holder.itemView.tag as ShopRowUi).show(product.icon, product.title, product.store?.title)
            holder.itemView.setOnClickListener {
                startActivity(Intent(requireContext(), ShopActivity::class.java).apply {
                    putExtra("t", IdType.Product.value)
                    putExtra("i", product.id)
                    putExtra("DATA", product)
                })
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@StoreFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without a storeId nothing is requested or collected, so the list stays empty.
        val storeId = arguments?.getString("storeId") ?: return
        val productType = arguments?.getString("productType") ?: "shop"
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.intents().send(ShopIntent.GetStorePageInfo(storeId, StoreProductsFilter(productType)))
        }
        // collectLatest abandons an older PagingData submission when a newer one arrives, and
        // collection pauses while the view is below resumed.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.storeProducts().collectLatest { adapter.submitData(it) }
        }
    }

    private object Diff : DiffUtil.ItemCallback<Product>() {
        /**
         * Rows match by id and are redrawn only when the two products are unequal.
         */
        override fun areItemsTheSame(oldItem: Product, newItem: Product) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Product, newItem: Product) = oldItem == newItem
    }
}
