package ir.mimelin.android.insurance

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.navigation.fragment.NavHostFragment
import backend.StandInServer.Payment
import com.google.android.material.chip.ChipGroup
import ir.mimelin.android.R
import ir.mimelin.android.StandInBackend
import ir.mimelin.android.StandInRunner
import ir.mimelin.android.StartApp
import ir.mimelin.android.income.ProfileTab
import ir.mimelin.android.ui.transactions.transactionResult.TransactionResultActivity
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarActivity
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.InsuranceShowcaseFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody.CarBodyOffersFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.carbody.CarUsageFragment as CarBodyUsageFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.myinsurance.MyInsuranceFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.BimeBazaarDocumentUploadFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.BimeBazaarFinalizeFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.CarUsageFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.DamageCountFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.DeliveryOptionsFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.DeliveryTimeFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.HadInsuranceFragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty.ThirdPartyOffersFragment
import java.io.ByteArrayInputStream
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
 * and the payment (the gateway answers unpaid), and the user's policies, each from the section's
 * first screen.
 */
@RunWith(StandInRunner::class)
class InsuranceTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val server get() = StandInBackend.shared
    /**
     * Computed once per test instance. The model-year labels picked below are built from it, so
     * they follow the current year.
     */
    private val year = Calendar.getInstance().get(Calendar.YEAR)
    /**
     * Size of server.answered when section() opened the tile. For example, with 12 answers already
     * logged, sent() looks only from the 13th on.
     */
    private var mark = 0
    /**
     * Set by section(). myInsurancesListTheUsersOrders reuses it to reopen the tile, so it may
     * only be read after section() ran.
     */
    private lateinit var main: Activity

    /** Whether the stand-in answered a request starting with [request] since the insurance opened. */
    private fun sent(request: String) = server.answered.drop(mark).any { it.startsWith(request) }

    /** Starts the app signed in and taps the home's insurance tile; waits for the section's first screen. */
    private fun section(): BimeBazaarActivity {
        main = StartApp.signedIn(PHONE)
        // Taken after sign-in, so requests made while signing in never count for sent().
        mark = server.answered.size
        // The tile must start BimeBazaarActivity or the cast fails the test; ready() then waits
        // for its first screen.
        return ready(StartApp.openTile(main, R.string.home_ph_letf_3) as BimeBazaarActivity)
    }

    /** Taps [choice] on the section's first screen and waits for its config and first question. */
    private fun choose(host: BimeBazaarActivity, choice: Int) = host.also {
        // The tap is wrapped in StartApp.answered. The wait ends once the showcase has been
        // replaced by the first question.
        StartApp.answered { tap(host, app.getString(choice)) }
        assertTrue(StartApp.idleUntil { screen(host) !is InsuranceShowcaseFragment })
    }

    /**
     * Both flows start from a fresh section and differ only in the option tapped on the showcase.
     */
    private fun open() = choose(section(), R.string.third_party_insurance)

    private fun openCarBody() = choose(section(), R.string.car_body_insurance)

    /**
     * Waits until the nav host shows any destination, and fails the test if none appears.
     */
    private fun ready(host: BimeBazaarActivity) = host.also { assertTrue(StartApp.idleUntil { screen(it) != null }) }

    /**
     * The activity's primary navigation fragment is the NavHostFragment, and its own primary child
     * is the destination on screen. The result is null while nothing is shown.
     */
    private fun screen(host: BimeBazaarActivity): Fragment? =
        (host.supportFragmentManager.primaryNavigationFragment as? NavHostFragment)?.childFragmentManager?.primaryNavigationFragment

    /**
     * Searches depth-first in child order for a TextView whose whole text equals [text]. The first
     * match wins, and the text view itself is returned, not a clickable parent.
     */
    private fun find(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    /**
     * When [text] is missing, fails with every text on screen listed. After a tap it idles one
     * round so the tap's effects land before the next step.
     */
    private fun tap(root: View, text: String) {
        (find(root, text) ?: error("no \"$text\" in ${StartApp.texts(root)}")).performClick()
        StartApp.idle(1)
    }

    /**
     * Searches the whole decor view, so fragments and overlays inside the window are included.
     */
    private fun tap(host: Activity, text: String) = tap(host.window.decorView, text)

    /** Taps [text] on the sheet or dialog on top. */
    private fun pick(text: String) = tap(ShadowDialog.getLatestDialog().window!!.decorView, text)

    /** Confirms the date that the picker on top shows (today). */
    private fun okDate() {
        // Presses the positive button on the latest alert dialog without changing its date.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        StartApp.idle(1)
    }

    /** Answers the third-party questions (a taxi, Peugeot 206 of this year insured before, 10 % no-damage, two property damages) up to the offers. */
    private fun thirdPartyOffers(host: BimeBazaarActivity, damages: Boolean = true) {
        // Each pick taps an entry on the dialog the previous tap opened: maker, model, then a
        // model-year label built from [year].
        tap(host, "Taxi")
        pick("Peugeot")
        pick("206")
        pick("$year - ${year - 621}")
        // Checks that the flow reached the previous-insurance question before answering yes.
        assertTrue(screen(host) is HadInsuranceFragment)
        tap(host, app.getString(R.string.yes))
        tap(host, "خیر، تعویض پلاک نداشته\u200cام")
        pick("Asia")
        // Two date pickers come in turn; both are confirmed on today's date.
        okDate()
        okDate()
        tap(host, "10 %")
        assertTrue(screen(host) is DamageCountFragment)
        // Checks the radio group directly. With [damages] false, only the no option is checked and
        // the counters and save button are left untouched.
        host.findViewById<RadioGroup>(R.id.radioGroup).check(if (damages) R.id.rbYes else R.id.rbNo)
        if (damages) {
            // The counters start at 0 with their + and − shown; two taps on property's + read 2.
            assertEquals(listOf("0", "0", "0"), listOf(R.id.tvProperty, R.id.tvLife, R.id.tvDriver).map { host.findViewById<TextView>(it).text.toString() })
            // The other five buttons must be visible while every counter still reads 0.
            assertTrue(listOf(R.id.ivMinusProperty, R.id.ivPlusLife, R.id.ivMinusLife, R.id.ivPlusDriver, R.id.ivMinusDriver)
                .all { StartApp.shown(host.findViewById(it)) })
            repeat(2) { StartApp.tapShown(host.findViewById(R.id.ivPlusProperty)) }
            assertEquals("2", host.findViewById<TextView>(R.id.tvProperty).text.toString())
            host.findViewById<View>(R.id.saveButton).performClick()
        }
        // Waits for the offers list. The wait's result is not asserted here; callers check the
        // offers they expect.
        StartApp.idleUntil { screen(host) is ThirdPartyOffersFragment }
    }

    /** Taps the offers' filter icon; the sheet's view. */
    private fun filterSheet(host: BimeBazaarActivity): View {
        // The sheet is a child fragment of the offers screen tagged filter. The non-null
        // assertions fail the test if it did not open.
        tap(host, app.getString(R.string.filter))
        return screen(host)!!.childFragmentManager.findFragmentByTag("filter")!!.requireView()
    }

    /** Registers the Asia offer and reaches its documents screen. */
    private fun registered(host: BimeBazaarActivity) {
        // Picks the Asia offer at 44,200,000 from the offers list and goes on from its review.
        thirdPartyOffers(host)
        tap(host, "asia - 44,200,000")
        reviewed(host)
    }

    /** Goes on from the offer's review: the order is registered and its documents screen opens. */
    private fun reviewed(host: BimeBazaarActivity) {
        // Continue registers the order. The extra idle round after the documents screen appears
        // lets it bind its views before callers read them.
        StartApp.answered { host.findViewById<View>(R.id.continueButton).performClick() }
        StartApp.idleUntil { screen(host) is BimeBazaarDocumentUploadFragment }
        StartApp.idle(1)
    }

    /** Taps the car card and picks a picture for it; returns the pick request. */
    private fun upload(host: BimeBazaarActivity): Intent {
        (find(host.window.decorView, "Car card")!!.parent as View).performClick()
        // 64 bytes (0 to 63) are registered under a content URI before the result arrives, so the
        // app can read a picture from it.
        val picture = Uri.parse("content://test.pictures/card.png")
        shadowOf(host.contentResolver).registerInputStream(picture, ByteArrayInputStream(ByteArray(64) { it.toByte() }))
        // The card tap starts a pick for a result. Its intent is answered here and also returned,
        // so callers can check its action.
        val request = shadowOf(host).nextStartedActivityForResult.intent
        // Delivering RESULT_OK with the picture URI is what leads to the upload request.
        StartApp.answered { shadowOf(host).receiveResult(request, Activity.RESULT_OK, Intent().setData(picture)) }
        return request
    }

    /** Uploads the registered order's car card, enters the address and goes on to the delivery choices. */
    private fun documentsGiven(host: BimeBazaarActivity) {
        upload(host)
        // The address is set after the upload; submit then leads to the delivery options.
        host.findViewById<EditText>(R.id.fieldAddress).setText("Valiasr St. 12")
        host.findViewById<View>(R.id.submitButton).performClick()
        StartApp.idleUntil { screen(host) is DeliveryOptionsFragment }
    }

    /** Chooses Tehran / Shemiran, a postal code and address, then the first delivery slot. */
    private fun deliveryChosen(host: BimeBazaarActivity) {
        documentsGiven(host)
        // The cities request must have been answered before the province and city buttons have
        // entries to pick.
        StartApp.idleUntil { sent("GET products/bime/cities") }
        // The answer reaches the app on the client's thread a moment after the stand-in sent it.
        StartApp.idleUntil(1) { false }
        host.findViewById<View>(R.id.provinceButton).performClick()
        pick("Tehran")
        host.findViewById<View>(R.id.cityButton).performClick()
        pick("Shemiran")
        // A ten-digit postal code; the delivery test shows that five digits keep continue
        // disabled.
        host.findViewById<EditText>(R.id.fieldPostalCode).setText("1234567890")
        host.findViewById<EditText>(R.id.fieldAddress).setText("Valiasr St. 12")
        StartApp.answered { host.findViewById<View>(R.id.continueButton).performClick() }
        StartApp.idleUntil { screen(host) is DeliveryTimeFragment }
        (host.findViewById<RadioGroup>(R.id.rgDays).getChildAt(0) as RadioButton).performClick()
        StartApp.idle(1)
        host.findViewById<ChipGroup>(R.id.chipGroup).getChildAt(0).performClick()
    }

    /** Completes the order on its invoice screen and pays; the gateway's payment, which stays unpaid. */
    private fun paid(host: BimeBazaarActivity): backend.StandInServer.Payment {
        // The terms box must be ticked before submit enables.
        StartApp.tapShown(host.findViewById(R.id.termsCheckBox))
        // Clears earlier started activities, so the next one read is the gateway launched by
        // submit.
        shadowOf(app).clearNextStartedActivities()
        StartApp.answered { host.findViewById<View>(R.id.submitButton).performClick() }
        val gateway = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, gateway.action)
        return server.payments.getValue(gateway.data!!.lastPathSegment!!).also { assertFalse(it.paid) }
    }

    /** Finalizes the order whose delivery is chosen; waits for its invoice. */
    private fun invoiced(host: BimeBazaarActivity) {
        StartApp.answered { host.findViewById<View>(R.id.continueButton).performClick() }
        // Continue finalizes the order; the wait fails the test unless the invoice screen appears.
        assertTrue(StartApp.idleUntil { screen(host) is BimeBazaarFinalizeFragment })
    }

    @Test
    fun theTileOpensInsuranceWithItsConfigAndCars() {
        val first = section()
        // The tile first shows the showcase with third-party, car-body and my-insurances entries.
        assertTrue(screen(first) is InsuranceShowcaseFragment)
        assertTrue(StartApp.texts(first.window.decorView).containsAll(listOf(app.getString(R.string.third_party_insurance),
            app.getString(R.string.car_body_insurance), app.getString(R.string.my_insurances))))
        val host = choose(first, R.string.third_party_insurance)
        assertTrue(screen(host) is CarUsageFragment)
        val shown = StartApp.texts(host.window.decorView)
        assertTrue(shown.containsAll(listOf("Personal", "Taxi")))
        assertFalse("Truck" in shown)
        // Choosing third-party fetches both the config and the car list, each answered with 200.
        assertTrue(sent("GET products/bime/configs/thirdParty 200"))
        assertTrue(sent("GET products/bime/cars 200"))
    }

    @Test
    fun aRepeatedOrderOpensInsuranceForThatOrder() {
        // A paid insurance payment for this user, seeded as an earlier order.
        server.payments["ins-old"] = Payment("ins-old", 44_200_000, "Third-party insurance Peugeot", PHONE, paid = true, type = "insurance")
        // From the profile tab's transaction history, the order's row opens its result screen.
        val (main, tab) = ProfileTab.open(PHONE)
        StartApp.tap(tab.requireView(), app.getString(R.string.transaction_title_history))
        assertTrue(StartApp.idleUntil { StartApp.shows(main.window.decorView, "Third-party insurance Peugeot") })
        StartApp.tap(main.window.decorView, StartApp.texts(main.window.decorView).first { it.startsWith("Third-party insurance Peugeot") })
        val result = Robolectric.buildActivity(TransactionResultActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        StartApp.idle()
        // Clears activities started so far, so StartApp.started() gives the one opened by the
        // complete-products action.
        shadowOf(app).clearNextStartedActivities()
        tap(result, app.getString(R.string.bp_complete_products))
        val host = StartApp.started() as BimeBazaarActivity
        assertTrue(StartApp.idleUntil { screen(host) is CarUsageFragment })
        // The reopened section carries the old payment's id as its order identifier.
        assertEquals("ins-old", host.orderIdentifier())
    }

    @Test
    fun thirdPartyQuestionsGiveOffersPricedFromTheAnswers() {
        val host = open()
        thirdPartyOffers(host)
        val shown = StartApp.texts(host.window.decorView)
        // Both insurers are priced from the same answers, with Alborz 500,000 above Asia.
        assertTrue(shown.toString(), shown.containsAll(listOf("asia - 44,200,000", "alborz - 44,700,000")))
    }

    @Test
    fun aCarNotInsuredBeforeGoesOnWithItsReleaseDateAndIsPricedFromItsModelAndAge() {
        val host = open()
        tap(host, "Taxi")
        pick("Saipa")
        pick("Tiba")
        pick("${year - 2} - ${year - 623}")
        // Without previous insurance only a release date is asked, and confirming it leads
        // straight to the offers.
        tap(host, app.getString(R.string.no))
        StartApp.answered { okDate() }
        assertTrue(StartApp.idleUntil { screen(host) is ThirdPartyOffersFragment })
        // A taxi's 40,000,000 at 90 % for the model, 2 % more for its two years, and the 1,000,000 cover.
        val shown = StartApp.texts(host.window.decorView)
        // 40,000,000 × 0.9 = 36,000,000, × 1.02 = 36,720,000, plus 1,000,000 gives 37,720,000;
        // Alborz again adds 500,000.
        assertTrue(shown.toString(), shown.containsAll(listOf("asia - 37,720,000", "alborz - 38,220,000")))
    }

    @Test
    fun theFilterSheetReloadsTheOffers() {
        val host = open()
        thirdPartyOffers(host)
        // The sheet opens on the term the offers are priced for; an insurer alone narrows them.
        var sheet = filterSheet(host)
        assertTrue((find(sheet, "12 ماهه ") as RadioButton).isChecked)
        tap(sheet, "Alborz")
        StartApp.answered { sheet.findViewById<View>(R.id.btnApply).performClick() }
        StartApp.idle(1)
        val alone = StartApp.texts(host.window.decorView)
        // Applying with Alborz alone keeps its 44,700,000 offer and drops every Asia row.
        assertTrue(alone.toString(), "alborz - 44,700,000" in alone && alone.none { it.startsWith("asia") })
        sheet = filterSheet(host)
        tap(sheet, "6 ماهه ")
        StartApp.idle(1)
        tap(sheet, "Alborz")
        StartApp.answered { sheet.findViewById<View>(R.id.btnApply).performClick() }
        StartApp.idle(1)
        val shown = StartApp.texts(host.window.decorView)
        // After the term changes and the sheet is applied again, Alborz is repriced to 23,100,000
        // and Asia stays excluded.
        assertTrue(shown.toString(), "alborz - 23,100,000" in shown)
        assertFalse(shown.any { it.startsWith("asia") })
        // The close button shuts the sheet.
        StartApp.tapShown(filterSheet(host).findViewById(R.id.btnClose))
        StartApp.idle(1)
        // Once closed, no fragment tagged filter remains under the offers screen.
        assertNull(screen(host)!!.childFragmentManager.findFragmentByTag("filter"))
    }

    @Test
    fun carBodyOffersFollowTheCoversChosenAndEndAtAnUnpaidPayment() {
        val host = openCarBody()
        pick("Peugeot")
        pick("405")
        // For car-body, maker and model come first, before the usage screen.
        assertTrue(screen(host) is CarBodyUsageFragment)
        tap(host, "Personal")
        tap(host, app.getString(R.string.domestic_car))
        pick("${year - 5} - ${year - 626}")
        // Left empty, neither value goes on.
        assertFalse(host.findViewById<View>(R.id.confirmButton).isEnabled)
        // The car value enables confirm. The next screen's value gates the next button the same
        // way.
        host.findViewById<EditText>(R.id.carValue).setText("1000000000")
        host.findViewById<View>(R.id.confirmButton).performClick()
        StartApp.idle(1)
        assertFalse(host.findViewById<View>(R.id.nextButton).isEnabled)
        host.findViewById<EditText>(R.id.textInputEditText).setText("50000000")
        host.findViewById<View>(R.id.nextButton).performClick()
        StartApp.idle(1)
        // Answers yes and picks the two year counts whose discounts the offers show. The last pick
        // sends the offers request.
        tap(host, app.getString(R.string.yes))
        tap(host, "2 Year")
        StartApp.answered { tap(host, "1 Year") }
        assertTrue(StartApp.idleUntil { screen(host) is CarBodyOffersFragment })
        // 2 car-body years (20 %) and 1 third-party year (5 %), the second insurer 5 % more.
        assertTrue(StartApp.texts(host.window.decorView).containsAll(listOf("25 %", "30 %")))

        host.findViewById<CheckBox>(R.id.cbDiscount).performClick()
        StartApp.answered { pick("10 %") }
        StartApp.idle(1)
        // Ticking the discount box and picking 10 % adds ten points to both: 35 % and 40 %.
        assertTrue(StartApp.texts(host.window.decorView).containsAll(listOf("35 %", "40 %")))

        // Closing the accessories-theft choice without one leaves that cover off.
        host.findViewById<CheckBox>(R.id.cbLossOfLifeWarranty).performClick()
        pick(app.getString(android.R.string.cancel))
        assertFalse(host.findViewById<CheckBox>(R.id.cbLossOfLifeWarranty).isChecked)

        // 1,050,000,000 insured at 1 %, 110 % for the 405, 5 % more for its five years: 12,127,500, less 35 %.
        assertTrue(StartApp.texts(host.window.decorView).containsAll(listOf("Asia", "7,882,875")))
        // Tapping the first offer row opens its review, which repeats the car, usage, insurer and
        // price.
        host.findViewById<RecyclerView>(R.id.rvOffers).getChildAt(0).performClick()
        StartApp.idle(1)
        assertTrue(StartApp.texts(host.window.decorView).containsAll(listOf("Peugeot 405 ${year - 5} - ${year - 626}", "Personal", "Asia", "7,882,875")))
        reviewed(host)
        // The registered order keeps its price as a rial string without separators.
        assertEquals("7882875", host.transactionState.value!!.priceRial)

        deliveryChosen(host)
        invoiced(host)
        // The gateway payment carries the same 7,882,875 amount.
        assertEquals(7_882_875L, paid(host).amount)
    }

    @Test
    fun theReviewedOfferIsRegisteredAsAnOrder() {
        val host = open()
        thirdPartyOffers(host)
        tap(host, "asia - 44,200,000")
        // The review names the car with its year label, the usage, the insurer and the price.
        assertTrue(StartApp.texts(host.window.decorView).containsAll(listOf("Peugeot 206 $year - ${year - 621}", "Taxi", "asia", "44,200,000")))
        reviewed(host)
        // Going on from the review posts the third-party order, and the documents screen then asks
        // for the car card.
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
        // With only an address filled in, submit stays disabled.
        assertFalse(submit.isEnabled)
        // The car card opens a GET_CONTENT picker.
        assertEquals(Intent.ACTION_GET_CONTENT, upload(host).action)
        assertTrue(sent("POST products/bime/uploader 200"))
        // Submit enables only after the upload is sent and answered.
        assertTrue(submit.isEnabled)
        submit.performClick()
        assertTrue(StartApp.idleUntil { screen(host) is DeliveryOptionsFragment })
    }

    @Test
    fun deliveryNeedsTheCityPostalCodeAddressAndATime() {
        val host = open()
        registered(host)
        documentsGiven(host)
        StartApp.idleUntil { sent("GET products/bime/cities") }
        StartApp.idleUntil(1) { false }
        val next = host.findViewById<View>(R.id.continueButton)
        host.findViewById<EditText>(R.id.fieldPostalCode).setText("12345")
        // A five-digit postal code alone leaves continue disabled.
        assertFalse(next.isEnabled)
        host.findViewById<View>(R.id.provinceButton).performClick()
        pick("Tehran")
        host.findViewById<View>(R.id.cityButton).performClick()
        pick("Shemiran")
        host.findViewById<EditText>(R.id.fieldAddress).setText("Valiasr St. 12")
        // With province, city and address set, five postal digits still keep continue disabled;
        // ten digits enable it.
        assertFalse(next.isEnabled)
        host.findViewById<EditText>(R.id.fieldPostalCode).setText("1234567890")
        assertTrue(next.isEnabled)
        StartApp.answered { next.performClick() }
        // Continue requests the delivery times, which here give two days.
        assertTrue(sent("GET products/bime/deliveryTimes/"))
        assertTrue(StartApp.idleUntil { screen(host) is DeliveryTimeFragment })
        assertEquals(2, host.findViewById<RadioGroup>(R.id.rgDays).childCount)
        // The order goes on only once a delivery time is picked.
        val time = host.findViewById<View>(R.id.continueButton)
        (host.findViewById<RadioGroup>(R.id.rgDays).getChildAt(0) as RadioButton).performClick()
        StartApp.idle(1)
        // A day alone leaves continue disabled; the time chip enables it.
        assertFalse(time.isEnabled)
        host.findViewById<ChipGroup>(R.id.chipGroup).getChildAt(0).performClick()
        assertTrue(time.isEnabled)
    }

    @Test
    fun theFinalizedOrderShowsItsInvoiceAndPaysAtTheGateway() {
        val host = open()
        registered(host)
        deliveryChosen(host)
        invoiced(host)
        // Finalizing sends the complete request and fetches the invoice. Its title, price, address
        // and delivery time must match the order.
        assertTrue(sent("PUT products/bime/car/complete 200"))
        assertTrue(sent("GET products/bime/car/invoice/"))
        assertEquals("Peugeot", host.findViewById<TextView>(R.id.titleText).text.toString())
        assertEquals("44,200,000", host.findViewById<TextView>(R.id.priceText).text.toString())
        assertEquals("Valiasr St. 12", host.findViewById<TextView>(R.id.addressText).text.toString())
        assertEquals(host.carInsuranceRequest.deliveryTime, host.findViewById<TextView>(R.id.deliveryTimeText).text.toString())

        // Submit starts disabled until the terms are ticked, as paid() does.
        assertFalse(host.findViewById<View>(R.id.submitButton).isEnabled)
        // The box says what it accepts; a tap on the line under it opens the terms.
        assertEquals(app.getString(R.string.accept_terms), host.findViewById<TextView>(R.id.termsCheckBox).text.toString())
        val terms = host.findViewById<TextView>(R.id.termsText)
        assertEquals(app.getString(R.string.insurance_terms), terms.text.toString())
        (terms.text as Spanned).getSpans(0, terms.length(), ClickableSpan::class.java).single().onClick(terms)
        assertEquals("https://vendor.example/terms", shadowOf(app).nextStartedActivity.data.toString())
        assertEquals(44_200_000L, paid(host).amount)
    }

    @Test
    fun myInsurancesListTheUsersOrders() {
        registered(open())
        // The order is registered first; the tile is then reopened from the same signed-in main
        // activity.
        val host = ready(StartApp.openTile(main, R.string.home_ph_letf_3) as BimeBazaarActivity)
        StartApp.answered { tap(host, app.getString(R.string.my_insurances)) }
        assertTrue(screen(host) is MyInsuranceFragment)
        assertTrue(StartApp.texts(host.window.decorView).any { it.startsWith("Third-party insurance Peugeot") })
    }

    private companion object {
        /**
         * The single phone number that every test here signs in with.
         */
        const val PHONE = "09125555555"
    }
}
