package ir.mimelin.android.insurance

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.ActionOnlyNavDirections
import androidx.recyclerview.widget.RecyclerView
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.chip.ChipGroup
import ir.mimelin.android.R
import ir.mimelin.android.StandInBackend
import ir.mimelin.android.StandInRunner
import ir.mimelin.android.StartApp
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.transactions.transactionResult.TransactionResultActivity
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarActivity
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody.CarBodyOffersFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody.CarUsageFragment as CarBodyUsageFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.myinsurance.MyInsuranceFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.BimeBazaarDocumentUploadFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.BimeBazaarFinalizeFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.CarUsageFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.DamageCountFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.DeliveryOptionsFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.DeliveryTimeFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.ThirdPartyOffersFragment
import java.io.ByteArrayInputStream
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/**
 * Car insurance from the home tile against the stand-in: the questions, the offers (third-party
 * with its filter, car-body with its covers), the order, its documents and delivery, the invoice
 * and the payment (the gateway answers unpaid), and the user's policies. Where a step goes to a
 * screen that the project does not have (had-insurance, domestic-or-foreign, car-body
 * had-insurance, third-party no-damage years), the test shows the step stopping there and goes on
 * from the next screen that exists.
 */
@RunWith(StandInRunner::class)
class InsuranceTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val server get() = StandInBackend.shared
    private val year = Calendar.getInstance().get(Calendar.YEAR)
    private var mark = 0

    /** Whether the stand-in answered a request starting with [request] since the insurance opened. */
    private fun sent(request: String) = server.answered.drop(mark).any { it.startsWith(request) }

    /** Starts the app signed in and taps the home's insurance tile; waits for the first question. */
    private fun open(): BimeBazaarActivity {
        val main = StartApp.signedIn(PHONE)
        mark = server.answered.size
        return ready(StartApp.openTile(main, R.string.home_ph_letf_3) as BimeBazaarActivity)
    }

    /** Car-body insurance: nothing in the project opens it, so the tile's intent gets its type. */
    private fun openCarBody(): BimeBazaarActivity {
        val main = StartApp.signedIn(PHONE)
        mark = server.answered.size
        return ready(Robolectric.buildActivity(BimeBazaarActivity::class.java,
            Intent(main, BimeBazaarActivity::class.java).putExtra("type", "carBody")).setup().get())
    }

    private fun ready(host: BimeBazaarActivity) = host.also { assertTrue(StartApp.idleUntil { screen(it) != null }) }

    private fun screen(host: BimeBazaarActivity): Fragment? =
        (host.supportFragmentManager.primaryNavigationFragment as? NavHostFragment)?.childFragmentManager?.primaryNavigationFragment

    private fun find(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    private fun tap(root: View, text: String) {
        (find(root, text) ?: error("no \"$text\" in ${StartApp.texts(root)}")).performClick()
        StartApp.idle(1)
    }

    private fun tap(host: Activity, text: String) = tap(host.window.decorView, text)

    /** Taps [text] on the sheet or dialog on top. */
    private fun pick(text: String) = tap(ShadowDialog.getLatestDialog().window!!.decorView, text)

    /** Confirms the date that the picker on top shows (today). */
    private fun okDate() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        StartApp.idle(1)
    }

    /** The step ends at a screen that the project does not have. */
    private fun stopsAtMissing(screen: String, step: () -> Unit) {
        val failure = runCatching(step).exceptionOrNull()
        assertTrue("$failure", failure is IllegalArgumentException && failure.message!!.contains(screen))
    }

    /** Opens the existing screen [id] that comes after a missing one. */
    private fun goOnAt(host: BimeBazaarActivity, id: Int) {
        (host.supportFragmentManager.primaryNavigationFragment as NavHostFragment).navController.navigate(id)
        StartApp.idle(1)
    }

    /** Answers the third-party questions (a taxi, Peugeot 206, 10 % no-damage, two property damages) up to the offers. */
    private fun thirdPartyOffers(host: BimeBazaarActivity, damages: Boolean = true) {
        tap(host, "Taxi")
        pick("Peugeot")
        pick("206")
        stopsAtMissing("hadInsurance") { pick("$year - ${year - 621}") }
        goOnAt(host, R.id.ownerChangeFragment)
        tap(host, "خیر، تعویض پلاک نداشته\u200cام")
        pick("Asia")
        okDate()
        okDate()
        tap(host, "10 %")
        assertTrue(screen(host) is DamageCountFragment)
        host.findViewById<RadioGroup>(R.id.radioGroup).check(if (damages) R.id.rbYes else R.id.rbNo)
        if (damages) {
            repeat(2) { host.findViewById<View>(R.id.ivPlusProperty).performClick() }
            host.findViewById<View>(R.id.saveButton).performClick()
        }
        StartApp.idleUntil { screen(host) is ThirdPartyOffersFragment }
    }

    /** Registers the Asia offer and reaches its documents screen. */
    private fun registered(host: BimeBazaarActivity) {
        thirdPartyOffers(host)
        tap(host, "asia - 44,200,000")
        StartApp.answered { host.findViewById<View>(R.id.continueButton).performClick() }
        StartApp.idleUntil { screen(host) is BimeBazaarDocumentUploadFragment }
        StartApp.idle(1)
    }

    /** Taps the car card and picks a picture for it; returns the pick request. */
    private fun upload(host: BimeBazaarActivity): Intent {
        (find(host.window.decorView, "Car card")!!.parent as View).performClick()
        val picture = Uri.parse("content://test.pictures/card.png")
        shadowOf(host.contentResolver).registerInputStream(picture, ByteArrayInputStream(ByteArray(64) { it.toByte() }))
        val request = shadowOf(host).nextStartedActivityForResult.intent
        StartApp.answered { shadowOf(host).receiveResult(request, Activity.RESULT_OK, Intent().setData(picture)) }
        return request
    }

    /** Uploads the car card, enters the address and goes on to the delivery choices. */
    private fun documentsGiven(host: BimeBazaarActivity) {
        registered(host)
        upload(host)
        host.findViewById<EditText>(R.id.fieldAddress).setText("Valiasr St. 12")
        host.findViewById<View>(R.id.submitButton).performClick()
        StartApp.idleUntil { screen(host) is DeliveryOptionsFragment }
    }

    /** Chooses Tehran / Shemiran, a postal code and address, then the first delivery slot. */
    private fun deliveryChosen(host: BimeBazaarActivity) {
        documentsGiven(host)
        StartApp.idleUntil { sent("GET products/bime/cities") }
        StartApp.idle(1)
        host.findViewById<View>(R.id.provinceButton).performClick()
        pick("Tehran")
        host.findViewById<View>(R.id.cityButton).performClick()
        pick("Shemiran")
        host.findViewById<EditText>(R.id.fieldPostalCode).setText("1234567890")
        host.findViewById<EditText>(R.id.fieldAddress).setText("Valiasr St. 12")
        StartApp.answered { host.findViewById<View>(R.id.continueButton).performClick() }
        StartApp.idleUntil { screen(host) is DeliveryTimeFragment }
        (host.findViewById<RadioGroup>(R.id.rgDays).getChildAt(0) as RadioButton).performClick()
        StartApp.idle(1)
        host.findViewById<ChipGroup>(R.id.chipGroup).getChildAt(0).performClick()
    }

    @Test
    fun theTileOpensInsuranceWithItsConfigAndCars() {
        val host = open()
        assertTrue(screen(host) is CarUsageFragment)
        val shown = StartApp.texts(host.window.decorView)
        assertTrue(shown.containsAll(listOf("Personal", "Taxi")))
        assertFalse("Truck" in shown)
        assertTrue(sent("GET products/bime/configs/thirdParty 200"))
        assertTrue(sent("GET products/bime/cars 200"))
    }

    @Test
    fun aRepeatedOrderOpensInsuranceForThatOrder() {
        StartApp.signedIn(PHONE)
        val order = Transaction(identifier = "ins-old", transactionType = "insurance")
        val result = Robolectric.buildActivity(TransactionResultActivity::class.java,
            Intent(app, TransactionResultActivity::class.java).putExtra("transaction", order)).setup().get()
        shadowOf(app).clearNextStartedActivities()
        tap(result, app.getString(R.string.bp_complete_products))
        val host = StartApp.started() as BimeBazaarActivity
        assertTrue(StartApp.idleUntil { screen(host) is CarUsageFragment })
        assertEquals("ins-old", host.orderIdentifier())
    }

    @Test
    fun thirdPartyQuestionsGiveOffersPricedFromTheAnswers() {
        val host = open()
        thirdPartyOffers(host)
        val shown = StartApp.texts(host.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("asia - 44,200,000", "alborz - 44,700,000")))
    }

    @Test
    fun theFilterSheetReloadsTheOffers() {
        val host = open()
        thirdPartyOffers(host)
        tap(host, app.getString(R.string.filter))
        val sheet = screen(host)!!.childFragmentManager.findFragmentByTag("filter")!!.requireView()
        tap(sheet, "6 ماهه ")
        StartApp.idle(1)
        tap(sheet, "Alborz")
        StartApp.answered { sheet.findViewById<View>(R.id.btnApply).performClick() }
        StartApp.idle(1)
        val shown = StartApp.texts(host.window.decorView)
        assertTrue(shown.toString(), "alborz - 22,600,000" in shown)
        assertFalse(shown.any { it.startsWith("asia") })
    }

    @Test
    fun carBodyOffersFollowTheCoversChosen() {
        val host = openCarBody()
        pick("Peugeot")
        pick("405")
        assertTrue(screen(host) is CarBodyUsageFragment)
        stopsAtMissing("domesticOrForeign") { tap(host, "Personal") }
        goOnAt(host, R.id.carBodyCarProductionYearFragment)
        pick("${year - 5} - ${year - 626}")
        host.findViewById<EditText>(R.id.carValue).setText("1000000000")
        host.findViewById<View>(R.id.confirmButton).performClick()
        StartApp.idle(1)
        host.findViewById<EditText>(R.id.textInputEditText).setText("50000000")
        stopsAtMissing("carBodyHadInsurance") { host.findViewById<View>(R.id.nextButton).performClick() }
        goOnAt(host, R.id.carBodyNoDamageYearsFragment)
        stopsAtMissing("thirdPartyNoDamageYears") { tap(host, "2 Year") }
        // What the missing screen would do last: load the offers and open them.
        StartApp.answered { host.refreshOffers(ActionOnlyNavDirections(R.id.carBodyOffersFragment)) }
        StartApp.idle(1)
        assertTrue(screen(host) is CarBodyOffersFragment)
        assertTrue(StartApp.texts(host.window.decorView).containsAll(listOf("20 %", "25 %")))

        host.findViewById<CheckBox>(R.id.cbDiscount).performClick()
        StartApp.answered { pick("10 %") }
        StartApp.idle(1)
        assertTrue(StartApp.texts(host.window.decorView).containsAll(listOf("30 %", "35 %")))

        // Closing the accessories-theft choice without one leaves that cover off.
        host.findViewById<CheckBox>(R.id.cbLossOfLifeWarranty).performClick()
        pick(app.getString(android.R.string.cancel))
        assertFalse(host.findViewById<CheckBox>(R.id.cbLossOfLifeWarranty).isChecked)

        // The first offer (8,400,000 less the 10 %: 7,350,000) is reviewed and registered.
        host.findViewById<RecyclerView>(R.id.rvOffers).getChildAt(0).performClick()
        StartApp.idle(1)
        StartApp.answered { host.findViewById<View>(R.id.continueButton).performClick() }
        assertTrue(StartApp.idleUntil { screen(host) is BimeBazaarDocumentUploadFragment })
        assertEquals("7350000", host.transactionState.value!!.priceRial)
    }

    @Test
    fun theReviewedOfferIsRegisteredAsAnOrder() {
        val host = open()
        registered(host)
        assertTrue(sent("POST products/bime/car/thirdParty 200"))
        assertEquals("44200000", host.transactionState.value!!.priceRial)
        assertTrue("Car card" in StartApp.texts(host.window.decorView))
    }

    @Test
    fun theRequiredDocumentIsUploadedBeforeTheAddressGoesOn() {
        val host = open()
        registered(host)
        val submit = host.findViewById<View>(R.id.submitButton)
        host.findViewById<EditText>(R.id.fieldAddress).setText("Valiasr St. 12")
        assertFalse(submit.isEnabled)
        assertEquals(Intent.ACTION_GET_CONTENT, upload(host).action)
        assertTrue(sent("POST products/bime/uploader 200"))
        assertTrue(submit.isEnabled)
        submit.performClick()
        assertTrue(StartApp.idleUntil { screen(host) is DeliveryOptionsFragment })
    }

    @Test
    fun deliveryNeedsTheCityPostalCodeAddressAndATime() {
        val host = open()
        documentsGiven(host)
        StartApp.idleUntil { sent("GET products/bime/cities") }
        val next = host.findViewById<View>(R.id.continueButton)
        host.findViewById<EditText>(R.id.fieldPostalCode).setText("12345")
        assertFalse(next.isEnabled)
        host.findViewById<View>(R.id.provinceButton).performClick()
        pick("Tehran")
        host.findViewById<View>(R.id.cityButton).performClick()
        pick("Shemiran")
        host.findViewById<EditText>(R.id.fieldAddress).setText("Valiasr St. 12")
        assertFalse(next.isEnabled)
        host.findViewById<EditText>(R.id.fieldPostalCode).setText("1234567890")
        assertTrue(next.isEnabled)
        StartApp.answered { next.performClick() }
        assertTrue(sent("GET products/bime/deliveryTimes/"))
        assertTrue(StartApp.idleUntil { screen(host) is DeliveryTimeFragment })
        assertEquals(2, host.findViewById<RadioGroup>(R.id.rgDays).childCount)
        // Without a delivery time the order is not completed.
        StartApp.answered { host.findViewById<View>(R.id.continueButton).performClick() }
        assertTrue(sent("PUT products/bime/car/complete 400"))
        assertTrue(screen(host) is DeliveryTimeFragment)
    }

    @Test
    fun theFinalizedOrderShowsItsInvoiceAndPaysAtTheGateway() {
        val host = open()
        deliveryChosen(host)
        StartApp.answered { host.findViewById<View>(R.id.continueButton).performClick() }
        assertTrue(StartApp.idleUntil { screen(host) is BimeBazaarFinalizeFragment })
        assertTrue(sent("PUT products/bime/car/complete 200"))
        assertTrue(sent("GET products/bime/car/invoice/"))
        assertEquals("Peugeot", host.findViewById<TextView>(R.id.titleText).text.toString())

        val submit = host.findViewById<View>(R.id.submitButton)
        assertFalse(submit.isEnabled)
        host.findViewById<View>(R.id.termsCheckBox).performClick()
        shadowOf(app).clearNextStartedActivities()
        StartApp.answered { submit.performClick() }
        val gateway = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, gateway.action)
        val payment = server.payments.getValue(gateway.data!!.lastPathSegment!!)
        assertEquals(44_200_000L, payment.amount)
        assertFalse(payment.paid)
    }

    @Test
    fun offersWithoutTheCarAreRefused() {
        val host = open()
        tap(host, app.getString(R.string.next))
        pick("Saipa")
        // No year is given: the questions go on past the missing had-insurance screen.
        goOnAt(host, R.id.damageCountFragment)
        host.findViewById<RadioGroup>(R.id.radioGroup).check(R.id.rbNo)
        StartApp.idleUntil { sent("POST products/bime/car/thirdParty/offers 400") }
        StartApp.idle(1)
        assertTrue(screen(host) is DamageCountFragment)
        assertTrue("choose the car and its production year" in StartApp.texts(host.window.decorView))
    }

    @Test
    fun myInsurancesListTheUsersOrders() {
        val host = open()
        registered(host)
        // Nothing in the project opens this screen: the test opens it.
        StartApp.answered { goOnAt(host, R.id.myInsuranceFragment) }
        StartApp.idle(1)
        assertTrue(screen(host) is MyInsuranceFragment)
        assertTrue(StartApp.texts(host.window.decorView).any { it.startsWith("Third-party insurance Peugeot") })
    }

    private companion object {
        const val PHONE = "09125555555"
    }
}
