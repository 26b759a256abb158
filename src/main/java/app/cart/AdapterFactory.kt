/*
 * Builds a ProductItemAdapter from this Context, typed as its ProductItemBinder interface.
 */
package app.cart

import android.content.Context

fun Context.createAdapter(): ProductItemBinder {
    return ProductItemAdapter(this)
}
