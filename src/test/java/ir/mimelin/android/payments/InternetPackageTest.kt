/*
 * Buys an internet package through its home-tile screen and checks what the shared backend
 * recorded. open() signs in, opens the tile and idles until the shortcuts request has been
 * answered. order() then sets the number, the operator chip and the SIM type and taps buy.
 * Requests are read from the backend's answered log, one entry per request, which is why counts
 * are taken before an action.
 */
package ir.mimelin.android.payments

import android.widget.Button
import android.widget.TextView
import app.util.layout.Operator
import com.google.android.material.chip.Chip
import ir.mimelin.android.R
import ir.mimelin.android.StandInBackend
import ir.mimelin.android.StandInRunner
import ir.mimelin.android.StartApp
import ir.mimelin.android.ui.vitrin.phone.internet.packages.view.InternetPackageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Internet package from its home tile: the package ordered for a number, operator and SIM type is
 * paid at the gateway, then listed among the recent packages, bought again and deleted there.
 */
@RunWith(StandInRunner::class)
class InternetPackageTest {
    private val server get() = StandInBackend.shared

    private fun open(): InternetPackageActivity {
        val main = StartApp.signedIn(PHONE)
        val before = server.answered.size
        val screen = StartApp.openTile(main, R.string.home_ph_letf_6) as InternetPackageActivity
        // Only requests answered after `before` count, so a shortcuts fetch from an earlier screen
        // cannot end the wait.
        StartApp.idleUntil { server.answered.drop(before).any { it.startsWith("GET user/shortcuts") } }
        // The condition is never true, so this idles out its whole limit and gives the answer time
        // to reach the screen.
        StartApp.idleUntil(2) { false }
        return screen
    }

    private fun InternetPackageActivity.order(number: String, operator: Operator) {
        phoneField.setText(number)
        // The operator chip is matched by its tag, which holds the Operator value.
        Screens.find<Chip>(Screens.root(this)) { it.tag == operator }!!.performClick()
        findViewById<android.view.View>(R.id.postpaid).performClick()
        buyButton.performClick()
    }

    @Test
    fun aPackageIsPaidAtTheGatewayThenRepeatedAndDeletedFromRecentPackages() {
        open().order("09121234567", Operator.MCI)
        val paid = Screens.gatewayOpened()!!
        assertEquals(150000L, paid.amount)
        assertEquals("internet MCI 09121234567", paid.what)

        val again = open()
        val row = Screens.withText(again.recentList, "internet MCI 09121234567")!!
        row.performClick()
        assertEquals(150000L, Screens.gatewayOpened()!!.amount)
        StartApp.answered { Screens.find<Button>(again.recentList)!!.performClick() }
        // The delete must name the shortcut whose id equals the gateway payment's id, and it must
        // be answered with 200.
        assertEquals("DELETE user/shortcuts/${paid.id} 200", server.answered.last())
        assertEquals(listOf("internet MCI 09121234567"),
            StartApp.views(again.recentList).filterIsInstance<TextView>().filter { it !is Button }.map { it.text.toString() })
    }

    @Test
    fun anOperatorWithoutPlansIsNotPaid() {
        val screen = open()
        StartApp.answered { screen.order("09121234567", Operator.SHATEL) }
        // The last answered request ends in 404, and no screen or gateway is started.
        assertTrue(server.answered.last().endsWith(" 404"))
        assertNull(Screens.nextStarted())
    }

    private companion object {
        const val PHONE = "09125550030"
    }
}
