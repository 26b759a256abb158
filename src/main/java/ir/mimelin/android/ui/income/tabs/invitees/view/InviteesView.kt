package ir.mimelin.android.ui.income.tabs.invitees.view

import app.payment.view2.PaymentView
import phonenumber.InviteResponse
import phonenumber.InviteeListResponse

interface InviteesView : PaymentView {

    fun onFailure(response: InviteResponse.InviteError)

    fun onInviteCountChanged(number: Int)

    /**
     * Successful and unsuccessful invitees arrive as separate lists.
     */
    fun onInviteesLoaded(responseSuccessful: ArrayList<InviteeListResponse.InviteeItem>, responseUnsuccessful: ArrayList<InviteeListResponse.InviteeItem>)

}
