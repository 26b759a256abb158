/*
 * Payment view callbacks for invites: failure data, a changed invite count, and invitees split
 * into successful and unsuccessful lists.
 */
package ir.mimelin.android.ui.income.tabs.invitees.view

import app.payment.view2.PaymentView
import phonenumber.InviteResponse

interface InviteesView : PaymentView {

    fun onFailure(response: InviteResponse.Data)

    fun onInviteCountChanged(number: Int)

    fun onInviteesLoaded(responseSuccessful: ArrayList<InviteResponse.Invitee>, responseUnsuccessful: ArrayList<InviteResponse.Invitee>)

}
