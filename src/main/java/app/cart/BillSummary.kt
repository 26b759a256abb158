package app.cart

import splitties.views.dsl.core.Ui
import wishlist.CartResponse

/**
 * The bottom bar of a cart of bills: what is selected, the total to pay and the pay button
 * ([onPayClick]). Made by [createBillSummary].
 */
interface BillSummary : Ui {
    var onPayClick: () -> Unit

    fun showPayment(data: CartResponse.Payment, selectedItemsIndex: List<Int>)

    fun showBills(billsCount: Int, billsTotalPrice: Int)

    fun hidePayButton()

    fun showPayButton()
}
