/*
 * Builds screens directly with Robolectric and calls their presenters. signIn() registers the
 * phone at the shared backend and saves the returned token as both tokens of the session. Each
 * action is judged by whether the activity finishes and by the last request the backend answered,
 * status included. Saving an unaccepted token lets the refund test show that a 401 keeps the
 * screen open.
 */
package ir.mimelin.android.payments

import app.analytics.LoggedInMode
import flight.RefundRequest
import ir.mimelin.android.Base
import ir.mimelin.android.StandInBackend
import ir.mimelin.android.StandInRunner
import ir.mimelin.android.StartApp
import ir.mimelin.android.ui.vitrin.cards.myCards.add.view.AddShebaActivity
import ir.mimelin.android.ui.vitrin.flight.refund.RefundActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import phonenumber.Sheba

/**
 * The screens that only the DI container builds (nothing in the app opens them), each driven
 * through its presenter: a Sheba saved and edited, a flight refund requested (the favourite numbers
 * open from the profile tab: `ProfileTest`).
 */
@RunWith(StandInRunner::class)
class SavedInfoTest {
    private val server get() = StandInBackend.shared
    private val dataManager get() = (RuntimeEnvironment.getApplication() as Base).dataManager

    /**
     * Destructures the backend's reply and keeps only the token; the first component is ignored.
     */
    private fun signIn(phone: String) {
        val (_, token) = server.signIn(phone)
        dataManager.saveLogin(LoggedInMode.LOGGED_IN_MODE_SERVER, token, token, "Bearer")
    }

    @Test
    fun aShebaIsSavedThenEditedAndABadOneIsRefused() {
        signIn("09125550040")
        // "IR" followed by 24 ones, 26 characters in all.
        val iban = "IR" + "1".repeat(24)
        val add = Robolectric.buildActivity(AddShebaActivity::class.java).setup().get()
        add.presenter.saveSheba(Sheba(iban, "Sara", "Ahmadi", "mellat"), false)
        assertTrue(StartApp.idleUntil { add.isFinishing })
        // The saved Sheba comes back as a Serializable result under param_object, and its id is
        // the IBAN.
        assertEquals(iban, (shadowOf(add).resultIntent.getSerializableExtra("param_object") as Sheba).id)

        val edit = Robolectric.buildActivity(AddShebaActivity::class.java).setup().get()
        // The second argument is true here and false for the other saves; this screen must still
        // finish.
        edit.presenter.saveSheba(Sheba(iban, "Sara", "Karimi", "mellat"), true)
        assertTrue(StartApp.idleUntil { edit.isFinishing })

        val bad = Robolectric.buildActivity(AddShebaActivity::class.java).setup().get()
        // A 4-character IBAN is answered with 400, and the screen stays open.
        StartApp.answered { bad.presenter.saveSheba(Sheba("IR12", "Sara", "Karimi", "mellat"), false) }
        StartApp.idle(2)
        assertEquals("POST user/bank/iban 400", server.answered.last())
        assertFalse(bad.isFinishing)
    }

    @Test
    fun aFlightRefundIsRequestedOnlyWithASession() {
        signIn("09125550042")
        val screen = Robolectric.buildActivity(RefundActivity::class.java).setup().get()
        screen.presenter.requestRefund(RefundRequest())
        assertTrue(StartApp.idleUntil { screen.isFinishing })
        assertEquals("POST ticket/flight/refund 200", server.answered.last())

        // Overwrites the session with a token that the backend answers with 401.
        dataManager.saveLogin(LoggedInMode.LOGGED_IN_MODE_SERVER, "expired", "expired", "Bearer")
        val again = Robolectric.buildActivity(RefundActivity::class.java).setup().get()
        StartApp.answered { again.presenter.requestRefund(RefundRequest()) }
        assertEquals("POST ticket/flight/refund 401", server.answered.last())
        assertFalse(again.isFinishing)
    }
}
