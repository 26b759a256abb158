/*
 * Returns a new ProductItemView as the CartItemView for the given context.
 */
package app.cart

import android.content.Context

fun createProductItem(context: Context): CartItemView {
    return ProductItemView(context)
}
