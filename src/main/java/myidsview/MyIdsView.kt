package myidsview

import app.payment.view2.PaymentView
import markup.MarkupResponse

/**
 * The screen of the user's invite ids: it takes the guide markups that the presenter loads.
 */
interface MyIdsView : PaymentView {
    fun setMarkups(markups: ArrayList<MarkupResponse.Markup>)
}
