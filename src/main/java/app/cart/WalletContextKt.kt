/*
 * Context extension that creates a CartProductCard for this context, typed as CartItemView3.
 */
package app.cart

import android.content.Context

fun Context.toWalletSheet(): CartItemView3 = CartProductCard(this)
