package ir.mimelin.android.income

import android.content.Intent
import backend.StandInServer.Payment
import com.google.android.material.chip.Chip
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ir.mimelin.android.R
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
        val (main, tab) = ProfileTab.open(phone)
        StartApp.tap(tab.requireView(), app.getString(R.string.transaction_title_history))
        val fragments = (main as androidx.fragment.app.FragmentActivity).supportFragmentManager
        assertTrue(StartApp.idleUntil {
            (fragments.findFragmentById(R.id.content) as? TransactionsFragment)?.view?.let { StartApp.shows(it, shown) } == true
        })
        return fragments.findFragmentById(R.id.content) as TransactionsFragment
    }

    @Test
    fun theHistoryIsFilteredByType() {
        server.payments["his1"] = Payment("his1", 40_000, "bill 1234", PHONE_FILTER, paid = true)
        server.payments["his2"] = Payment("his2", 25_000, "topup 09120000000", PHONE_FILTER)
        val root = history(PHONE_FILTER, "topup").requireView()
        assertTrue(StartApp.shows(root, "bill 1234"))

        StartApp.views(root).filterIsInstance<Chip>().first { it.tag == "bill" }.performClick()
        StartApp.idle()
        assertTrue(StartApp.shows(root, "bill 1234"))
        assertFalse(StartApp.shows(root, "topup"))

        // A type with no transactions shows none.
        StartApp.views(root).filterIsInstance<Chip>().first { it.tag == "charity" }.performClick()
        StartApp.idle()
        assertFalse(StartApp.shows(root, "bill 1234"))
    }

    @Test
    fun aTransactionsResultGivesSupportItsReceiptAndARepeat() {
        server.payments["his3"] = Payment("his3", 40_000, "bill 5678", PHONE_RESULT, paid = true)
        val root = history(PHONE_RESULT, "bill 5678").requireView()
        StartApp.tap(root, StartApp.texts(root).first { it.startsWith("bill 5678") })
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(TransactionResultActivity::class.java.name, opened.component!!.className)
        val result = Robolectric.buildActivity(TransactionResultActivity::class.java, opened).setup().get()
        StartApp.idle()
        val screen = result.window.decorView

        StartApp.tap(screen, app.getString(R.string.support_))
        assertEquals("https://app.example/support", shadowOf(app).nextStartedActivity.dataString)

        StartApp.tap(screen, app.getString(R.string.send_receipt))
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val receipt = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The receipt: what was paid and when the payment was issued.
        assertTrue(receipt, receipt.contains(app.getString(R.string.billPayed)))
        assertTrue(receipt, receipt.contains(SimpleDateFormat("yyyy/MM/dd", Locale.US).format(Date())))

        // A paid transaction that can be shared offers a repeat: the stand-in opens a payment like it.
        val payments = server.payments.size
        StartApp.tap(screen, app.getString(R.string.share_with_others))
        assertTrue(StartApp.idleUntil { server.answered.contains("POST transaction/repeat 200") })
        assertEquals(payments + 1, server.payments.size)
        assertTrue(server.payments.values.any { it.id != "his3" && it.amount == 40_000L && it.user == PHONE_RESULT })
    }

    @Test
    fun anUnpaidTransactionOffersNoRepeat() {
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
    }
}
