/*
 * Builds a scrolling column of three stacked sections in code: sub-categories, products and
 * stores. Each show method replaces the rows of its own section. The section fields are nullable
 * and cleared in onDestroyView, so a show or clear call that arrives while the fragment has no
 * view does nothing. Taps are routed three ways: a sub-category goes back to ShopActivity, a
 * product starts a new ShopActivity, and a store navigates inside the current navigation graph.
 */
package ir.mimelin.android.ui.shop.fragments.category

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.shop.list.ShopRowUi
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.IdType
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Store
import ir.mimelin.android.ui.shop.self.ShopActivity
import wishlist.Category
import wishlist.Subcategory

/**
 * A shop category: its sub-categories, products and stores, which ShopActivity hands over as
 * they load. A tapped sub-category opens as a category, a product opens its page, and a store
 * opens the store screen.
 */
class CategoryFragment : Fragment() {

    /**
     * Null whenever the fragment has no view. Every method that touches a section checks for null
     * first.
     */
    private var subCategoriesSection: LinearLayout? = null
    private var productsSection: LinearLayout? = null
    private var storesSection: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        subCategoriesSection = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        productsSection = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        storesSection = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // The order of these addView calls fixes the on-screen order: sub-categories, then
        // products, then stores.
        column.addView(subCategoriesSection)
        column.addView(productsSection)
        column.addView(storesSection)
        return ScrollView(context).apply { addView(column) }
    }

    override fun onDestroyView() {
        // Dropped so the fragment keeps no views from a destroyed hierarchy. Show calls made after
        // this return early.
        subCategoriesSection = null
        productsSection = null
        storesSection = null
        super.onDestroyView()
    }

    /** Empties the three lists, before another category is loaded. */
    fun clearAdapter() {
        subCategoriesSection?.removeAllViews()
        productsSection?.removeAllViews()
        storesSection?.removeAllViews()
    }

    fun showSubCategories(subCategories: List<Subcategory>) {
        // With no view the call returns and the list is not kept anywhere, so it must be shown
        // again once a view exists.
        val section = subCategoriesSection ?: return
        // Clearing first makes each call a replacement rather than an append, so calling twice
        // with the same list shows it once.
        section.removeAllViews()
        subCategories.forEach { sub ->
            section.addView(TextView(section.context).apply {
                text = sub.title.orEmpty()
                // 12 dp converted to pixels. For example, 12 × 2.0 density gives 24 px on every
                // side.
                val padding = (12 * resources.displayMetrics.density).toInt()
                setPadding(padding, padding, padding, padding)
                // The sub-category is wrapped as a Category that uses its id for both id and
                // categoryId. If the host is not a ShopActivity, the safe cast turns the tap into
                // a no-op.
                setOnClickListener {
                    (activity as? ShopActivity)?.openCategory(
                        Category(id = sub.id, categoryId = sub.id, title = sub.title, productType = sub.productType)
                    )
                }
            })
        }
    }

    fun showProducts(products: List<Product>) {
        val section = productsSection ?: return
        section.removeAllViews()
        products.forEach { product ->
            val row = ShopRowUi(section.context)
            row.show(product.icon, product.title, product.store?.title)
            row.root.setOnClickListener {
                // Opens the product in a separate ShopActivity instead of navigating within this
                // one. The type code, the id and the product object all travel as extras.
                startActivity(Intent(requireContext(), ShopActivity::class.java).apply {
                    putExtra("t", IdType.Product.value)
                    putExtra("i", product.id)
                    putExtra("DATA", product)
                })
            }
            section.addView(row.root)
        }
    }

    fun showStores(stores: List<Store>) {
        val section = storesSection ?: return
        section.removeAllViews()
        stores.forEach { store ->
            val row = ShopRowUi(section.context)
            // The row's title falls back to storeName when title is null.
            row.show(store.icon, store.title ?: store.storeName, store.persianCategory)
            row.root.setOnClickListener {
                // The store id falls back to shopId when id is null. The value is passed to
                // storeFragment in the current graph.
                findNavController().navigate(
                    R.id.storeFragment,
                    bundleOf("storeId" to (store.id ?: store.shopId), "isFromCart" to false)
                )
            }
            section.addView(row.root)
        }
    }
}
