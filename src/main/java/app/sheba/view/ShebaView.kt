package app.sheba.view

import app.payment.view2.PaymentView
import phonenumber.Sheba

/**
 * The Sheba form as its presenter sees it: told when an entry was saved.
 */
interface ShebaView : PaymentView {
    fun onShebaSaved(sheba: Sheba)
}
