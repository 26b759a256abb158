/*
 * Context extension that returns a CartItemView2 as a PaymentDataView.
 */
package app.cart

import android.content.Context

fun Context.createView() : PaymentDataView = CartItemView2(this)
