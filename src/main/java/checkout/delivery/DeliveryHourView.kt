/*
 * Builds a HourSelectorView from this context, with no hours and a no-op hour listener by default.
 */
package checkout.delivery

import android.content.Context

fun Context.createHourView(
    hasSelectionOption: Boolean,
    hours: List<String> = emptyList(),
    onHourChangeListener: (DeliveryOptionView, String) -> Unit = { _, _ -> }
): DeliveryOptionView = HourSelectorView(this, hours, onHourChangeListener, hasSelectionOption)
