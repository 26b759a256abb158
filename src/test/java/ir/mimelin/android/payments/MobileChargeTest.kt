package ir.mimelin.android.payments

import android.view.View
import app.util.layout.Operator
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import ir.mimelin.android.R
import ir.mimelin.android.StandInBackend
import ir.mimelin.android.StandInRunner
import ir.mimelin.android.StartApp
import ir.mimelin.android.ui.vitrin.myItems.recentPayment.view.RecentPaymentActivity
import ir.mimelin.android.ui.vitrin.phone.mobile.MobileChargeActivity
import ir.mimelin.android.widget.MyItemsCardView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Mobile charge from its home tile: a charge code bought at the gateway, the recent (unpaid)
 * top-ups repeated and deleted on the charge screen and on the recent payments screen.
 */
@RunWith(StandInRunner::class)
class MobileChargeTest {
    private val server get() = StandInBackend.shared

    private fun openCharge(phone: String): MobileChargeActivity {
        val main = StartApp.signedIn(phone)
        val before = server.answered.size
        val screen = StartApp.openTile(main, R.string.home_ph_letf_8) as MobileChargeActivity
        StartApp.idleUntil { server.answered.drop(before).count { it.startsWith("GET services/mobile/topUp") || it.startsWith("GET user/shortcuts") } == 2 }
        // The prices are kept only once the answer reaches the main thread; a chip tapped before that shows none.
        StartApp.idleUntil(2) { false }
        return screen
    }

    private fun buyCharge(screen: MobileChargeActivity, operator: Operator, price: String) {
        fun chip(tag: Any) = Screens.find<Chip>(Screens.root(screen)) { it.tag == tag }
        assertTrue(StartApp.idleUntil { chip(operator) != null })
        chip(operator)!!.performClick()
        assertTrue(StartApp.idleUntil { chip(price) != null })
        chip(price)!!.performClick()
        screen.findViewById<View>(R.id.submitButton).performClick()
    }

    @Test
    fun aChargeCodeIsPaidAtTheGatewayAndRepeatedOrDeletedFromRecentTopUps() {
        buyCharge(openCharge(PHONE), Operator.MCI, "200000")
        val paid = Screens.gatewayOpened()!!
        assertEquals(200000L, paid.amount)
        assertEquals(PHONE, paid.user)
        assertEquals("charge MCI 200000", paid.what)

        // The unpaid top-up comes back as a recent one: a tap buys it again, its delete icon removes it.
        val again = openCharge(PHONE)
        assertTrue(StartApp.idleUntil { Screens.withText(again.findViewById(R.id.repeat), "charge MCI 200000") != null })
        val row = again.findViewById<View>(R.id.repeat)
        row.performClick()
        val repeated = Screens.gatewayOpened()!!
        assertEquals(200000L, repeated.amount)
        assertTrue(repeated.id != paid.id)

        StartApp.answered { again.findViewById<View>(R.id.delete).performClick(); Screens.confirm(again.getString(R.string.delete)) }
        assertEquals("DELETE user/shortcuts/${paid.id} 200", server.answered.last())
    }

    @Test
    fun aChargeNeedsAPriceChosen() {
        val screen = openCharge(PHONE_3)
        Screens.find<Chip>(Screens.root(screen)) { it.tag == Operator.RIGHTEL }!!.performClick()
        StartApp.idle(1)
        // The stand-in's Rightel prices, 100,000 and 200,000 rial, are offered in Toman.
        assertEquals(listOf("10,000 Toman", "20,000 Toman"), StartApp.views(Screens.root(screen)).filterIsInstance<Chip>().map { it.text.toString() }.filter { it.endsWith("Toman") })
        assertTrue(!screen.findViewById<View>(R.id.submitButton).isEnabled)
        screen.findViewById<View>(R.id.submitButton).performClick()
        StartApp.idle(1)
        assertNull(Screens.nextStarted())
        assertTrue(server.payments.values.none { it.user == PHONE_3 })
    }

    @Test
    fun recentPaymentsListRepeatsAndDeletesTopUps() {
        buyCharge(openCharge(PHONE_2), Operator.IRANCELL, "100000")
        Screens.gatewayOpened()!!
        val charge = openCharge(PHONE_2)
        Screens.find<MaterialButton>(Screens.root(charge)) { it.text == charge.getString(2131953246) }!!.performClick()
        val intent = Screens.nextStarted()!!
        assertEquals(RecentPaymentActivity::class.java.name, intent.component!!.className)
        val recent = Robolectric.buildActivity(RecentPaymentActivity::class.java, intent).setup().get()
        fun rows() = StartApp.views(Screens.root(recent)).filterIsInstance<MyItemsCardView.RecentItemView>()
        assertTrue(StartApp.idleUntil { rows().size == 1 })

        // A tap on the card buys it again; its button deletes, and the list follows the server's.
        rows()[0].performClick()
        assertEquals(100000L, Screens.gatewayOpened()!!.amount)
        StartApp.answered { Screens.find<MaterialButton>(rows()[0])!!.performClick(); Screens.confirm(recent.getString(R.string.delete)) }
        assertTrue(StartApp.idleUntil { rows().size == 1 })
        StartApp.answered { Screens.find<MaterialButton>(rows()[0])!!.performClick(); Screens.confirm(recent.getString(R.string.delete)) }
        // The last one deleted closes the list and tells the charge screen to reload.
        assertTrue(recent.isFinishing)
        assertEquals(true, shadowOf(recent).resultIntent?.getBooleanExtra("hasRemovedData", false))
    }

    private companion object {
        const val PHONE = "09125550001"
        const val PHONE_2 = "09125550002"
        const val PHONE_3 = "09125550003"
    }
}
