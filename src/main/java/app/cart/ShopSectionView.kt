/*
 * Describes the shop screen's Ui: it binds a Store and exposes the interactive child views that
 * callers attach behaviour to, such as the retry button, search input, price chips and cart
 * button. Factory.create builds ShopSectionViewImpl and hands it the product-click, more-click and
 * cart-count callbacks.
 */
package app.cart

import android.content.Context
import android.widget.TextView
import app.shop.ShopFooter
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Store
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.PriceChipGroup
import splitties.views.dsl.core.Ui

interface ShopSectionView : Ui {

    fun bindStore(data: Store)

    fun getNoInternetRetryButton(): MaterialButton

    fun getHintView(): TextView

    fun getSearchInput(): CustomEditText

    fun getPriceChips(): PriceChipGroup

    fun getCartButton(): MaterialButton

    fun getFooter(): ShopFooter

    companion object Factory {
        /**
         * onCartNumberChangeListener receives an item title and whether the cart count went up or
         * down.
         */
        fun create(
            ctx: Context,
            onProductClickListener: (Product) -> Unit,
            onMoreClickListener: (title: String, subTitle: String, id: Int, type: Int) -> Unit,
            onCartNumberChangeListener: (title: String, increase: Boolean) -> Unit
        ): ShopSectionView = ShopSectionViewImpl(
            ctx,
            onProductClickListener,
            onMoreClickListener,
            onCartNumberChangeListener
        )
    }
}
