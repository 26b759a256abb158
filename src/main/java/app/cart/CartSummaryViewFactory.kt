/*
 * Context extension that builds CartSummaryViewImpl and exposes it only as CartSummaryView.
 */
package app.cart

import android.content.Context

fun Context.createCartSummaryView(): CartSummaryView {
    return CartSummaryViewImpl(this)
}
