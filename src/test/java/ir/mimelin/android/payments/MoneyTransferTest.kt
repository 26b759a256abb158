/*
 * Drives a card-to-card transfer end to end. openTransfer signs in, opens the cards screen and
 * taps its submit, which starts the transfer form. It builds that form from the started intent and
 * waits for the bank list. fill() sets source, destination and amount, then submits. After the
 * server confirms, a dialog names the destination's owner and its confirm opens the gateway.
 * Pausing and resuming the form then makes it check the payment and start the result screen. The
 * refusal test relies on the answered log keeping its length, which shows nothing was sent.
 */
package ir.mimelin.android.payments

import android.content.Intent
import android.view.View
import ir.mimelin.android.R
import ir.mimelin.android.StandInBackend
import ir.mimelin.android.StandInRunner
import ir.mimelin.android.StartApp
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.transactions.transactionResult.TransactionResultActivity
import ir.mimelin.android.ui.vitrin.cards.CardToCardActivity
import ir.mimelin.android.ui.vitrin.moneytransfer.view.MoneyTransferActivity
import ir.mimelin.android.widget.CustomEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * Card-to-card transfer from the money-transfer home tile: cards and amount, the server's
 * confirmation, the in-app bank payment and the bank's verdict (unpaid) on the result screen; the
 * transfers the form refuses.
 */
@RunWith(StandInRunner::class)
class MoneyTransferTest {
    private val server get() = StandInBackend.shared

    /**
     * Returns the controller rather than the activity, because the first test needs pause() and
     * resume() on it.
     */
    private fun openTransfer(phone: String): ActivityController<MoneyTransferActivity> {
        val main = StartApp.signedIn(phone)
        val cards = StartApp.openTile(main, R.string.home_ph_letf_1) as CardToCardActivity
        cards.findViewById<View>(R.id.btnSubmit).performClick()
        val intent = Screens.nextStarted()!!
        // The count is taken before the form is built, so the wait below only matches the bank
        // list that the new form requests.
        val before = server.answered.size
        val transfer = Robolectric.buildActivity(MoneyTransferActivity::class.java, intent).setup()
        StartApp.idleUntil { server.answered.drop(before).any { it.startsWith("GET services/getAllBanksListWithStatus") } }
        // The condition is never true, so this idles out its limit and lets the bank list reach
        // the form.
        StartApp.idleUntil(2) { false }
        return transfer
    }

    private fun MoneyTransferActivity.fill(source: String, destination: String, amount: String) {
        findViewById<CustomEditText>(R.id.edtSourceCard).text = source
        findViewById<CustomEditText>(R.id.edtDestinationCard).text = destination
        findViewById<CustomEditText>(R.id.edtAmount).text = amount
        findViewById<View>(R.id.submitButton).performClick()
    }

    @Test
    fun aTransferIsConfirmedPaidInAppAndShowsTheBanksVerdict() {
        val controller = openTransfer(PHONE)
        val transfer = controller.get()
        StartApp.answered { transfer.fill("6104337712345678", "6219861234567890", "500000") }
        // The confirmation arrives as a dialog, and its text names the owner by the destination
        // card's last four digits.
        StartApp.idleUntil { ShadowDialog.getLatestDialog() != null }
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        assertNotNull(Screens.withText(sheet, "owner of 7890"))

        Screens.withText(sheet, transfer.getString(R.string.confirm))!!.performClick()
        val payment = Screens.gatewayOpened()!!
        assertEquals(500000L, payment.amount)
        assertEquals("transfer to 7890", payment.what)

        // Back from the bank: its verdict on the payment shows as the transaction's result.
        controller.pause().resume()
        // The intent is captured inside the wait because nextStarted() removes each intent it
        // returns, so a second call would give a later one or null.
        var result: Intent? = null
        assertTrue(StartApp.idleUntil { Screens.nextStarted()?.also { result = it } != null })
        assertEquals(TransactionResultActivity::class.java.name, result!!.component!!.className)
        // The transaction travels as a Serializable extra under the key "transaction".
        val transaction = result!!.getSerializableExtra("transaction") as Transaction
        assertEquals(payment.id, transaction.identifier)
        // priceRial holds the raw 500000 the form sent; the screen shows it as 50,000 Toman, one
        // tenth of that.
        assertEquals("500000", transaction.priceRial)
        assertTrue(transaction.isUnsuccessful())
        assertFalse(transaction.paymentDetails!!.payed)
        // The verdict comes from a validate call that was answered 200 even though the payment
        // itself is unpaid.
        assertTrue(server.answered.contains("POST mpl/parsian/validate 200"))
        val screen = Robolectric.buildActivity(TransactionResultActivity::class.java, result).setup().get()
        val texts = StartApp.texts(Screens.root(screen))
        assertTrue(texts.toString(), screen.getString(R.string.unsuccessful_money_transferring) in texts)
        assertTrue(texts.toString(), "50,000 ${screen.getString(R.string.toman)}" in texts)
        assertTrue(texts.toString(), payment.id in texts)

        // Its receipt is shared as a text with both cards' last digits.
        StartApp.tap(Screens.root(screen), screen.getString(R.string.send_receipt))
        val share = Screens.nextStarted()!!
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // The chooser wraps the real share intent in EXTRA_INTENT, and that intent's text must
        // carry the last four digits of both cards.
        val text = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, "5678" in text && "7890" in text)
    }

    /** A transfer to a bank without direct transfers is confirmed by the server, even from a card of a bank with them. */
    @Test
    fun theDestinationBankDecidesWhetherTheServerConfirms() {
        val transfer = openTransfer(PHONE_4).get()
        val before = server.answered.size
        StartApp.answered { transfer.fill("6221067712345678", "6219861234567890", "500000") }
        StartApp.idleUntil { ShadowDialog.getLatestDialog() != null }
        assertNotNull(Screens.withText(ShadowDialog.getLatestDialog().window!!.decorView, "owner of 7890"))
        // No request containing cardToCard/blind was answered after the form opened.
        assertTrue(server.answered.drop(before).none { it.contains("cardToCard/blind") })
    }

    @Test
    fun theFormRefusesAnUncoveredBankAndTheSameCardTwice() {
        val transfer = openTransfer(PHONE_2).get()
        val before = server.answered.size
        // The first submit uses a source card from a bank the form refuses; the second uses the
        // same number on both sides.
        transfer.fill("6037697712345678", "6219861234567890", "500000")
        StartApp.idle(1)
        transfer.fill("6104337712345678", "6104337712345678", "500000")
        StartApp.idle(1)
        // Neither submit reached the server or started a screen.
        assertEquals(before, server.answered.size)
        assertNull(Screens.nextStarted())
    }

    private companion object {
        /**
         * Each test signs in with its own number, so their sessions and records stay apart.
         */
        const val PHONE = "09125550020"
        const val PHONE_2 = "09125550021"
        const val PHONE_4 = "09125550023"
    }
}
