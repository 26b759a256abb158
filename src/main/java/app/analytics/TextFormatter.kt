package app.analytics

import android.graphics.Typeface
import android.text.SpannableString

object TextFormatter {

    fun formattedWithCommas(value: Long): String = CardUtils.formatPrice(value)

    fun buildPriceText(
        price: CharSequence, unit: CharSequence, priceColor: Int, unitColor: Int,
        priceFont: Typeface?, unitFont: Typeface?, priceSize: Float, unitSize: Float
    ): SpannableString = CardUtils.buildAmountText(price, unit, priceColor, unitColor, priceFont, unitFont, priceSize, unitSize)
}
