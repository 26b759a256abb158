package app.cart

import splitties.views.dsl.core.Ui as BaseView

/**
 * titleRes is a string resource and iconTitle a drawable resource. Zero means no icon.
 */
interface PaymentStatusContract :BaseView {
    fun showStatus(titleRes:Int, iconTitle: Int, isSuccessfulPayment:Boolean)
}
