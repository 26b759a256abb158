/*
 * Context extension that builds a ShopSectionView through its Factory. It passes along callbacks
 * for product clicks, for "more" clicks with an id, title, list type and Y position, and for cart
 * changes.
 */
package app.cart

import android.content.Context
import ir.mimelin.android.data.model.api.shop.Product

fun Context.createProductList(
    onProductClickListener: (Product) -> Unit,
    onMoreClickListener: (id:String,title:String,listType:Int,positionY:Int) -> Unit,
    onCartNumberChangeListener: (productId: String, isInCart: Boolean) -> Unit,
    ): ShopSectionView = ShopSectionView.Factory.create(this,onProductClickListener,onMoreClickListener,onCartNumberChangeListener)
