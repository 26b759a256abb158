/*
 * Context extension that builds PaymentStatusView and exposes it only through
 * PaymentStatusContract.
 */
package app.cart

import android.content.Context

fun Context.createPaymentStatusView(): PaymentStatusContract =
    PaymentStatusView(this)
