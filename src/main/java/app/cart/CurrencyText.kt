package app.cart

import app.analytics.CardUtils
import java.math.BigDecimal

/**
 * An amount with its unit, written with grouped digits, e.g. "12,500 تومان".
 */
class CurrencyText(private val amount: BigDecimal, private val unit: String) {
    fun format(): String = "${CardUtils.formatPrice(amount)} $unit"
}
