/*
 * Context extension that builds a DeliveryFormView using the receiver as its context and returns
 * it typed as CheckoutView, passing every argument through unchanged.
 */
package checkout.delivery

import android.content.Context

fun Context.create(
    isCourierEnabled: Boolean,
    hours: List<String>,
    onHourChangeListener: (String) -> Unit,
    isPostalEnabled: Boolean,
    onSubmitClickListener: (addressId: String?, recipientName: String, recipientPhone: String, deliveryKind: String?, deliveryPeriod: String?) -> Unit
): CheckoutView = DeliveryFormView(
    ctx = this,
    isCourierEnabled = isCourierEnabled,
    hours = hours,
    onHourChangeListener = onHourChangeListener,
    isPostalEnabled = isPostalEnabled,
    onSubmitClickListener = onSubmitClickListener
)
