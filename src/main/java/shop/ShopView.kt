package shop

import app.payment.view2.PaymentView
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Store
import wishlist.ShopMoreInfoResponse
import wishlist.Subcategory

/**
 * The screen ShopPresenter answers: a looked-up item and a category's contents.
 */
interface ShopView : PaymentView {
    fun onMoreInfoLoaded(moreInfoResponse: ShopMoreInfoResponse.Data)

    fun onSubCategoriesLoaded(subCategories: List<Subcategory>)

    fun onProductsLoaded(products: List<Product>)

    fun onStoresLoaded(stores: List<Store>)
}
