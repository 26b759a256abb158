package app.shop.contract

import gn.i0_2
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Store

interface ShopStoreContract : ShopContract {
    /**
     * Unlike the other fields, the products holder itself may be null.
     */
    val products: i0_2<List<Product>>?
    val store: i0_2<Store?>
}
