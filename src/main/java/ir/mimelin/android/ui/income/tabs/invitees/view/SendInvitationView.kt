/*
 * View callback that delivers the invitee list used to fill the id drop-down.
 */
package ir.mimelin.android.ui.income.tabs.invitees.view

import app.payment.view2.PaymentView
import phonenumber.InviteesResponse

interface SendInvitationView : PaymentView {

    fun showInviteeIds(ids: ArrayList<InviteesResponse.Invitee>)
}
