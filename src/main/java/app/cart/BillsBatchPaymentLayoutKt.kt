/*
 * Builds a BillsBatchPaymentLayout from any Context and passes the optional item listener straight
 * through.
 */
package app.cart

import android.content.Context
import app.bills.BillsBatchPayment
import ir.mimelin.android.widget.BillsBatchPaymentLayout

fun Context.createBillsBatchPaymentLayout(listener: ((BillsBatchPayment.Item) -> Unit)?) =
    BillsBatchPaymentLayout(
        this,
        listener
    )
