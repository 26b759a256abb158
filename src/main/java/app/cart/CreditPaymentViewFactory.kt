package app.cart

import android.content.Context

/**
 * Makes the credit payment form (amount chips, period, notifications and credit state).
 */
object CreditPaymentViewFactory {
    fun create(context: Context): CreditPaymentView = PriceInputView(context)
}
