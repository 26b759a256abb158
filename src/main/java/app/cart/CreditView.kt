package app.cart

import android.content.Context
import phonenumber.CreditItem
import splitties.views.dsl.core.Ui

/**
 * showCredits and updateCredits both take a full list. showPicker reports the confirmed choice as
 * an Int.
 */
interface CreditView : Ui {
    fun showCredits(creditData: ArrayList<CreditItem>)
    fun updateCredits(creditData: ArrayList<CreditItem>)
    fun showPicker(ctx: Context, onConfirmed: (data: Int) -> Unit, dimmed: Boolean)
    fun showCardDetails(cardNumber: String, name: String, creditAmount: String)
    fun setOnClose(onClose: () -> Unit)
}
