/*
 * Context extension that builds DeliveryMethodView with the click callback and returns it as
 * DeliveryMethodContract.
 */
package app.cart

import android.content.Context

fun Context.createDeliveryMethodView(onDeliveryMethodBtnClickListener: () -> Unit): DeliveryMethodContract =
    DeliveryMethodView(this, onDeliveryMethodBtnClickListener)
