/*
 * Ui contract for a credits screen: showing and updating CreditInfo lists, a picker that returns
 * an Int on confirm, card details and a close callback.
 */
package app.cart

import android.content.Context
import phonenumber.CreditInfo
import splitties.views.dsl.core.Ui

interface CreditView : Ui {
    fun showCredits(creditData: ArrayList<CreditInfo>)
    fun updateCredits(creditData: ArrayList<CreditInfo>)
    fun showPicker(ctx: Context, onConfirmed: (data: Int) -> Unit, dimmed: Boolean)
    fun showCardDetails(cardNumber: String, name: String, creditAmount: String)
    fun setOnClose(onClose: () -> Unit)
}
