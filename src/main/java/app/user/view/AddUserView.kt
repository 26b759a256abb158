package app.user.view

import app.payment.view2.PaymentView
import markup.MarkupResponse

/**
 * The screen on which the user makes a new invite id: it shows the id guide, messages, and hears
 * when the id was added.
 */
interface AddUserView : PaymentView {
    fun showGuides(items: ArrayList<MarkupResponse.Markup>)

    fun showMessageDefault(message: String)

    fun onUserIdAdded(id: String)
}
