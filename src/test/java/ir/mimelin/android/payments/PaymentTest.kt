/*
 * Calls the presenter's pay methods directly on a RefundActivity built by Robolectric, then reads
 * what the shared backend recorded. A charity payment opens the gateway with its amount and
 * description. A top-up from a signed-out session sends nothing and shows the sign-in dialog
 * instead.
 */
package ir.mimelin.android.payments

import app.analytics.LoggedInMode
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.StandInBackend
import ir.mimelin.android.StandInRunner
import ir.mimelin.android.StartApp
import ir.mimelin.android.data.model.api.transaction.ChargeRequest
import ir.mimelin.android.data.model.api.transaction.MobileTopUpTransactionRequest
import ir.mimelin.android.ui.vitrin.flight.refund.RefundActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * The pay calls every presenter shares (BasePresenter) and the screen's payment callbacks
 * (BaseActivity): a payment opens the gateway, which answers unpaid; a signed-out user is asked to
 * sign in and nothing is sent.
 */
@RunWith(StandInRunner::class)
class PaymentTest {
    private val server get() = StandInBackend.shared
    private val dataManager get() = (RuntimeEnvironment.getApplication() as Base).dataManager

    @Test
    fun aCharityPaymentSendsItsAmountAndCharityAndOpensTheGateway() {
        StartApp.signedIn(PHONE)
        val screen = Robolectric.buildActivity(RefundActivity::class.java).setup().get()
        // The request's amount of 50000 is recorded at the gateway as 500000, ten times larger.
        screen.presenter.submitCharge(ChargeRequest(code = "c-12", amount = "50000"))
        val payment = Screens.gatewayOpened()!!
        assertEquals(500000L, payment.amount)
        assertEquals("charity c-12", payment.what)
        // The backend reports this payment as unpaid.
        assertEquals(false, payment.paid)
    }

    @Test
    fun aSignedOutUserIsAskedToSignInAndNothingIsSent() {
        StartApp.signedIn(PHONE)
        // Signing in and then logging out leaves a signed-out session for the presenter to find.
        dataManager.logout()
        val screen = Robolectric.buildActivity(RefundActivity::class.java).setup().get()
        val before = server.answered.size
        screen.presenter.topUpMobile(MobileTopUpTransactionRequest().apply { operator = "MCI"; priceRial = "100000" })
        StartApp.idle(1)
        // The answered log keeps its length, so no request went out.
        assertEquals(before, server.answered.size)
        assertNull(Screens.nextStarted())
        assertNotNull(Screens.withText(ShadowDialog.getLatestDialog().window!!.decorView, screen.getString(R.string.txt_please_enter_your_phone_number)))
    }

    private companion object {
        const val PHONE = "09125550050"
    }
}
