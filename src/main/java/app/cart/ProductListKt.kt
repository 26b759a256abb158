/*
 * Returns a new ProductListView as the ItemListView for the given context.
 */
package app.cart

import android.content.Context

fun createProductList(context: Context): ItemListView {
    return ProductListView(context)
}
