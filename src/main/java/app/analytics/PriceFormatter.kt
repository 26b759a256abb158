package app.analytics

import android.graphics.Typeface
import android.text.SpannableString

/** Prices with thousands separators and two-part price texts (amount and unit). */
object PriceFormatter {

    fun formatPrice(price: Long): String = CardUtils.formatPrice(price)

    fun readablePrice(price: Long): String = CardUtils.formatPrice(price)

    fun buildSpannable(
        firstText: CharSequence, secondText: CharSequence, firstTextColor: Int, secondTextColor: Int,
        firstFont: Typeface?, secondFont: Typeface?, firstTextSize: Float, secondTextSize: Float
    ): SpannableString = CardUtils.buildAmountText(firstText, secondText, firstTextColor, secondTextColor, firstFont, secondFont, firstTextSize, secondTextSize)

    fun withUnit(
        price: CharSequence, unit: CharSequence, priceColor: Int, unitColor: Int,
        priceFont: Typeface?, unitFont: Typeface?, priceSize: Float, unitSize: Float
    ): SpannableString = CardUtils.buildAmountText(price, unit, priceColor, unitColor, priceFont, unitFont, priceSize, unitSize)
}
