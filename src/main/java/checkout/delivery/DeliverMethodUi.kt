package checkout.delivery

import android.content.Context

/**
 * A delivery option card (HourSelectorView); a picked hour runs onHourChange on the card.
 */
fun deliverMethodUi(
    ctx: Context,
    hasSelectionOption: Boolean,
    hours: List<String> = emptyList(),
    onHourChange: DeliveryOptionView.(String) -> Unit = {}
): DeliveryOptionView = ctx.createHourView(hasSelectionOption, hours) { option, hour -> option.onHourChange(hour) }
