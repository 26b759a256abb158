package ir.mimelin.android.income

import android.content.Intent
import backend.StandInServer.Payment
import com.google.android.material.chip.Chip
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.util.layout.Operator
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.StandInBackend
import ir.mimelin.android.StandInRunner
import ir.mimelin.android.StartApp
import ir.mimelin.android.ui.transactions.transactionResult.TransactionResultActivity
import ir.mimelin.android.ui.transactions.view.TransactionsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The transaction history that the profile tab opens, with its filter by type, and a
 * transaction's result screen (support, receipt, repeat), against the stand-in's payments.
 */
@RunWith(StandInRunner::class)
class TransactionTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val server get() = StandInBackend.shared

    /** The history opened from the profile tab of [phone], once it lists [shown]. */
    private fun history(phone: String, shown: String): TransactionsFragment {
        // ProfileTab.open gives the hosting activity and the profile fragment. The activity is
        // cast to FragmentActivity to reach the fragment that fills the content container.
        val (main, tab) = ProfileTab.open(phone)
        StartApp.tap(tab.requireView(), app.getString(R.string.transaction_title_history))
        val fragments = (main as androidx.fragment.app.FragmentActivity).supportFragmentManager
        // Polls until the fragment in R.id.content is a TransactionsFragment whose view shows
        // [shown]. The assertion fails the test if that never happens, so the lookup below can
        // cast without a null check.
        assertTrue(StartApp.idleUntil {
            (fragments.findFragmentById(R.id.content) as? TransactionsFragment)?.view?.let { StartApp.shows(it, shown) } == true
        })
        return fragments.findFragmentById(R.id.content) as TransactionsFragment
    }

    @Test
    fun theHistoryIsFilteredByType() {
        // his1 is paid and his2 is not, and the history lists both. Waiting for the topup row in
        // history() means the list has loaded.
        server.payments["his1"] = Payment("his1", 40_000, "bill 1234", PHONE_FILTER, paid = true)
        server.payments["his2"] = Payment("his2", 25_000, "topup 09120000000", PHONE_FILTER)
        val root = history(PHONE_FILTER, "topup").requireView()
        assertTrue(StartApp.shows(root, "bill 1234"))

        // Chips carry their filter type as tag. After the bill chip, the topup row must disappear
        // while the bill row stays.
        StartApp.views(root).filterIsInstance<Chip>().first { it.tag == "bill" }.performClick()
        assertTrue(StartApp.idleUntil { !StartApp.shows(root, "topup") })
        assertTrue(StartApp.shows(root, "bill 1234"))

        // A type with no transactions shows none.
        StartApp.views(root).filterIsInstance<Chip>().first { it.tag == "charity" }.performClick()
        assertTrue(StartApp.idleUntil { !StartApp.shows(root, "bill 1234") })
    }

    @Test
    fun aChargeBoughtInTheAppIsUnderItsChipAndItsReceiptReadsIt() {
        // A charge bought from its home tile, left unpaid at the gateway; an internet package the stand-in kept before.
        server.payments["his5"] = Payment("his5", 150_000, "internet MCI 09121234567", PHONE_CHARGE, type = "mobileInternetPackage",
            info = mapOf("operator" to "MCI", "phone" to "09121234567", "name" to "MCI 1"))
        // The tile named by R.string.home_ph_letf_8 opens the charge screen. Its operator chips
        // are tagged with Operator values and its amount chips with the amount as a string.
        val charge = StartApp.openTile(StartApp.signedIn(PHONE_CHARGE), R.string.home_ph_letf_8)
        fun chip(tag: Any) = StartApp.views(charge.window.decorView).filterIsInstance<Chip>().firstOrNull { it.tag == tag }
        assertTrue(StartApp.idleUntil { chip(Operator.MCI) != null })
        // The condition never holds, so the call's result is ignored and it only lets queued work
        // run before the operator chip is tapped.
        StartApp.idleUntil(2) { false }
        chip(Operator.MCI)!!.performClick()
        assertTrue(StartApp.idleUntil { chip("200000") != null })
        chip("200000")!!.performClick()
        charge.findViewById<android.view.View>(R.id.submitButton).performClick()
        // The gateway opens for the purchase and yields its payment. Its id is what the receipt
        // must give as tracking number.
        val bought = ir.mimelin.android.payments.Screens.gatewayOpened()!!

        // The history lists the new charge next to his5, an internet package seeded with type
        // mobileInternetPackage.
        val root = history(PHONE_CHARGE, "charge MCI 200000").requireView()
        // The charge chip must hide the internet row and keep the charge row; the internet chip
        // below does the reverse.
        StartApp.views(root).filterIsInstance<Chip>().first { it.tag == Transaction.TransactionFilter.TransactionCharge.type }.performClick()
        assertTrue(StartApp.idleUntil { !StartApp.shows(root, "internet MCI") })
        assertTrue(StartApp.shows(root, "charge MCI 200000"))
        StartApp.views(root).filterIsInstance<Chip>().first { it.tag == Transaction.TransactionFilter.TransactionInternet.type }.performClick()
        assertTrue(StartApp.idleUntil { !StartApp.shows(root, "charge MCI") })
        assertTrue(StartApp.shows(root, "internet MCI 09121234567"))

        // The charge's receipt: what was bought, its price and its tracking number.
        StartApp.views(root).filterIsInstance<Chip>().first { it.tag == Transaction.TransactionFilter.TransactionCharge.type }.performClick()
        assertTrue(StartApp.idleUntil { StartApp.shows(root, "charge MCI 200000") })
        // Taps the first text starting with the charge title, which starts the transaction's
        // result screen.
        StartApp.tap(root, StartApp.texts(root).first { it.startsWith("charge MCI 200000") })
        // Robolectric only records started activities, so the result screen is built and set up
        // here from the intent the tap recorded.
        val result = Robolectric.buildActivity(TransactionResultActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        StartApp.idle()
        StartApp.tap(result.window.decorView, app.getString(R.string.send_receipt))
        // The receipt goes out as a chooser whose wrapped EXTRA_INTENT carries the text.
        val receipt = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(receipt, receipt.startsWith(app.getString(R.string.mobileCharge)))
        // The chip tagged 200000 shows as 20000 on the receipt, one tenth of its tag value.
        assertTrue(receipt, receipt.contains(app.getString(R.string.inquiryPrice) + ":20000"))
        assertTrue(receipt, receipt.contains(app.getString(R.string.trackingNumber) + ":" + bought.id))
    }

    @Test
    fun aTransactionsResultGivesSupportItsReceiptAndARepeat() {
        server.payments["his3"] = Payment("his3", 40_000, "bill 5678", PHONE_RESULT, paid = true)
        val root = history(PHONE_RESULT, "bill 5678").requireView()
        StartApp.tap(root, StartApp.texts(root).first { it.startsWith("bill 5678") })
        val opened = shadowOf(app).nextStartedActivity
        // Checks that the tap targeted TransactionResultActivity before building the screen from
        // that intent.
        assertEquals(TransactionResultActivity::class.java.name, opened.component!!.className)
        val result = Robolectric.buildActivity(TransactionResultActivity::class.java, opened).setup().get()
        StartApp.idle()
        val screen = result.window.decorView

        StartApp.tap(screen, app.getString(R.string.support_))
        // Support starts a view intent whose data is the fixed support address.
        assertEquals("https://app.example/support", shadowOf(app).nextStartedActivity.dataString)

        StartApp.tap(screen, app.getString(R.string.send_receipt))
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val receipt = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The receipt: what was paid and when the payment was issued.
        assertTrue(receipt, receipt.contains(app.getString(R.string.billPayed)))
        // Today's date in yyyy/MM/dd, formatted with Locale.US so the digits are ASCII.
        assertTrue(receipt, receipt.contains(SimpleDateFormat("yyyy/MM/dd", Locale.US).format(Date())))

        // A paid transaction that can be shared offers a repeat: the stand-in opens a payment like it.
        val payments = server.payments.size
        StartApp.tap(screen, app.getString(R.string.share_with_others))
        assertTrue(StartApp.idleUntil { server.answered.contains("POST transaction/repeat 200") })
        // Exactly one payment is added, and it has a new id, the same 40,000 amount and the same
        // user.
        assertEquals(payments + 1, server.payments.size)
        assertTrue(server.payments.values.any { it.id != "his3" && it.amount == 40_000L && it.user == PHONE_RESULT })
    }

    @Test
    fun anUnpaidTransactionOffersNoRepeat() {
        // his4 leaves paid at its default and is not paid, so its result screen must lack the
        // repeat action.
        server.payments["his4"] = Payment("his4", 25_000, "topup 09120000001", PHONE_UNPAID)
        val root = history(PHONE_UNPAID, "topup").requireView()
        StartApp.tap(root, StartApp.texts(root).first { it.startsWith("topup") })
        val result = Robolectric.buildActivity(TransactionResultActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        StartApp.idle()
        assertFalse(StartApp.shows(result.window.decorView, app.getString(R.string.share_with_others)))
    }

    private companion object {
        const val PHONE_FILTER = "09132000004"
        const val PHONE_RESULT = "09132000007"
        const val PHONE_UNPAID = "09132000008"
        const val PHONE_CHARGE = "09132000011"
    }
}
