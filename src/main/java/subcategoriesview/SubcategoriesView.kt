package subcategoriesview

import app.payment.view2.PaymentView
import phonenumber.InviteesListResponse

/**
 * The invitees screen as its presenter sees it: it is handed the invitee groups.
 */
interface SubcategoriesView : PaymentView {
    fun showInvitees(groups: List<InviteesListResponse.Group>)
}
