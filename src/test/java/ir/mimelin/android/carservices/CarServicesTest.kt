package ir.mimelin.android.carservices

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import ir.mimelin.android.R
import ir.mimelin.android.StandInBackend
import ir.mimelin.android.StandInRunner
import ir.mimelin.android.StartApp
import ir.mimelin.android.income.ProfileTab
import ir.mimelin.android.ui.main.sections.showcase.main.MainShowcaseFragment
import ir.mimelin.android.ui.policeInquiryServices.view.CarServicesActivity
import ir.mimelin.android.ui.transactions.transactionResult.TransactionResultActivity
import ir.mimelin.android.widget.CustomEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import payment.PaymentUrlResponse

/**
 * Police and car services, from the home tile's car-services hub: the paid police inquiries (to
 * the gateway, and their result once paid), freeway tolls, the inquiry history and its details,
 * the saved vehicle and licence cards.
 */
@RunWith(StandInRunner::class)
class CarServicesTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val server get() = StandInBackend.shared

    @Test
    fun hubListsTheServicesAndOpensTheInquiries() {
        val hub = hub()
        assertTrue(texts(hub).containsAll(listOf(hub.getString(R.string.inquiry_car_fines),
            hub.getString(R.string.freeway_inquiry), hub.getString(R.string.my_cars))))
        click(hub, hub.getString(R.string.inquiry_car_fines))
        StartApp.answered { click(hub, hub.getString(R.string.inquiries)) }
        assertEquals(R.id.inquiriesFragment, hub.navController.currentDestination?.id)
        // Opening the history must have asked the backend for the inquiry reports.
        assertTrue(server.answered.any { it.startsWith("POST services/rahvar/getNajiTransactionReports 200") })
    }

    @Test
    fun hubOffersToPayAPendingInquiry() {
        val hub = hub()
        click(hub, hub.getString(R.string.license_status_inquiry))
        val (mobile, nationalId) = fields(hub)
        mobile.text = "09121234567"; nationalId.text = "0012345678"
        val pending = pay { click(hub, hub.getString(R.string.status_inquiry)) }

        // signed in again, the app keeps the profits the stand-in computes: the unpaid inquiry
        val main = StartApp.signedIn()
        // A fresh sign-in reloads the profits, which is how the unpaid inquiry becomes known to
        // the new main screen.
        assertTrue(StartApp.idleUntil { server.answered.any { it.startsWith("GET services/generalProfits 200") } })
        val again = hub(main)
        click(again, again.getString(R.string.license_status_inquiry))
        val title = views(again.window.decorView).filterIsInstance<TextView>().single { it.text.toString() == "وضعیت گواهینامه" }
        // The title must carry exactly one clickable span, and tapping it must open the gateway
        // for the pending payment.
        val link = (title.text as android.text.Spanned).getSpans(0, title.text.length, android.text.style.ClickableSpan::class.java).single()
        link.onClick(title)
        assertEquals(pending.id, shadowOf(app).nextStartedActivity.data!!.lastPathSegment)
    }

    @Test
    fun carFinesInquiryGoesToTheGateway() {
        val hub = hub()
        click(hub, hub.getString(R.string.inquiry_car_fines))
        // Six fields in form order: three plate parts with one field between them skipped, then
        // national id and mobile.
        val (left, _, middle, right, nationalId, mobile) = fields(hub)
        left.text = "12"; middle.text = "345"; right.text = "67"
        nationalId.text = "0012345678"; mobile.text = "09121234567"
        val payment = pay { click(hub, hub.getString(R.string.inquiry)) }
        // The car fines inquiry costs 10,000 rial at the gateway, while the licence status costs
        // 15,000 and the motor fines with details 20,000.
        assertEquals(10_000L, payment.amount)
        assertEquals("خلافی خودرو", payment.what)

        // plate 12-345-67: digits 28, two fines of 128,000 and 228,000 rial, 35,600 toman in all
        val result = paidResult(hub, payment.id)
        assertTrue(texts(result).toString(), texts(result).contains("35600  " + hub.getString(R.string.toman)))
    }

    @Test
    fun licenceStatusPaidShowsTheLicence() {
        val hub = hub()
        click(hub, hub.getString(R.string.license_status_inquiry))
        val (mobile, nationalId) = fields(hub)
        mobile.text = "09121234567"; nationalId.text = "0012345678"
        val payment = pay { click(hub, hub.getString(R.string.status_inquiry)) }
        assertEquals(15_000L, payment.amount)

        val result = paidResult(hub, payment.id)
        expand(result)
        assertTrue(texts(result).toString(), texts(result).containsAll(listOf("0012345678", "فعال")))
    }

    @Test
    fun negativeScorePaidShowsTheScore() {
        val hub = hub()
        click(hub, hub.getString(R.string.inquire_negative_score_license))
        val (licence, mobile, nationalId) = fields(hub)
        licence.text = "123456"; mobile.text = "09121234567"; nationalId.text = "0012345678"
        val payment = pay { click(hub, hub.getString(R.string.score_fragment_title_nulled)) }
        assertEquals("نمره منفی", payment.what)

        val result = paidResult(hub, payment.id)
        expand(result)
        // 1+2+3+4+5+6 = 21 points, under 30: allowed to drive
        assertTrue(texts(result).toString(), texts(result).containsAll(listOf("21", "مجاز")))
    }

    @Test
    fun licenceStatusDetailsShowTheStatus() {
        val hub = hub()
        click(hub, hub.getString(R.string.license_status_inquiry))
        val (mobile, nationalId) = fields(hub)
        mobile.text = "09121234567"; nationalId.text = "0012345678"
        // Marking the payment paid directly lets the history's details show the result without
        // going through the result screen.
        server.payments.getValue(pay { click(hub, hub.getString(R.string.status_inquiry)) }.id).paid = true
        details(hub, "وضعیت گواهینامه")
        // the licence number is the national id reversed
        assertTrue(texts(hub).toString(), texts(hub).containsAll(listOf("فعال", "8765432100")))
    }

    @Test
    fun negativeScoreDetailsShowThePoints() {
        val hub = hub()
        click(hub, hub.getString(R.string.inquire_negative_score_license))
        val (licence, mobile, nationalId) = fields(hub)
        licence.text = "123456"; mobile.text = "09121234567"; nationalId.text = "0012345678"
        server.payments.getValue(pay { click(hub, hub.getString(R.string.score_fragment_title_nulled)) }.id).paid = true
        details(hub, "نمره منفی")
        assertTrue(texts(hub).toString(), texts(hub).containsAll(listOf("21", "مجاز")))
    }

    @Test
    fun historyRowOffersTheInquiryResult() {
        val hub = hub()
        click(hub, hub.getString(R.string.license_status_inquiry))
        val (mobile, nationalId) = fields(hub)
        mobile.text = "09121234567"; nationalId.text = "0012345678"
        server.payments.getValue(pay { click(hub, hub.getString(R.string.status_inquiry)) }.id).paid = true

        // The history in the profile tab must list the paid inquiry; its row is then tapped to
        // open the transaction result.
        val (main, tab) = ProfileTab.open("09120000001")
        StartApp.tap(tab.requireView(), app.getString(R.string.transaction_title_history))
        assertTrue(StartApp.idleUntil { StartApp.shows(main.window.decorView, "وضعیت گواهینامه") })
        // The row's text starts with the inquiry title but may go on after it, so the full shown
        // text is looked up first.
        StartApp.tap(main.window.decorView, StartApp.texts(main.window.decorView).first { it.startsWith("وضعیت گواهینامه") })
        val result = follow(TransactionResultActivity::class.java)
        click(result, result.getString(R.string.result_inquiry))
        val shown = follow(CarServicesActivity::class.java)
        expand(shown)
        assertTrue(texts(shown).toString(), texts(shown).containsAll(listOf("0012345678", "فعال")))
    }

    @Test
    fun motorFinesInquiryGoesToTheGateway() {
        val hub = hub()
        val payment = motorFines(hub)
        assertEquals(20_000L, payment.amount)
        assertEquals("خلافی موتور با جزئیات", payment.what)
    }

    @Test
    fun inquiryDetailsPayAFineOrInquireAgain() {
        val hub = hub()
        server.payments.getValue(motorFines(hub).id).paid = true
        StartApp.answered { click(hub, hub.getString(R.string.inquiries)) }
        StartApp.answered { click(hub, "خلافی موتور با جزئیات", row = true) }
        assertEquals(R.id.inquiriesDetailsFragment, hub.navController.currentDestination?.id)
        // plate 123-45678: digits 36, one fine of 136,000 rial (13600 toman)
        assertTrue(texts(hub).toString(), texts(hub).any { it.startsWith("13600") })

        click(hub, hub.getString(R.string.pay_bill))
        // The pay choice in the dialog opens the gateway for the single fine, 136,000 rial.
        val payment = pay { click(dialog(), hub.getString(R.string.pay)) }
        assertEquals(136_000L, payment.amount)

        click(hub, hub.getString(R.string.pay_bill))
        click(dialog(), hub.getString(R.string.reinquiry))
        // Choosing to inquire again in the same dialog must lead back to a new inquiry form.
        assertEquals(R.id.jaltaLiaInquiryNew, hub.navController.currentDestination?.id)
    }

    @Test
    fun vehicleCardIsSavedEditedAndDeleted() {
        val hub = hub()
        StartApp.answered { click(hub, hub.getString(R.string.my_cars)) }
        click(hub, hub.getString(R.string.save_vehicle_card))
        val (name, number, vin) = fields(hub)
        name.text = "Pride"; number.text = "123456"; vin.text = "VIN1"
        // After the save, waiting with idle(3) lets the list reload before it is checked; the
        // saved card shows its name, number and VIN joined by two spaces.
        StartApp.answered { click(hub, hub.getString(R.string.save_button)) }
        StartApp.answered { StartApp.idle(3) }
        assertEquals(R.id.archivesMyCarsFragment, hub.navController.currentDestination?.id)
        assertTrue(texts(hub).toString(), texts(hub).contains("Pride  123456  VIN1"))

        click(hub, hub.getString(R.string.edit_button_text))
        // The first field of the edit form is the vehicle name.
        fields(hub)[0].text = "Tiba"
        StartApp.answered { click(hub, hub.getString(R.string.edit_button_text)) }
        StartApp.answered { StartApp.idle(3) }
        assertTrue(texts(hub).toString(), texts(hub).contains("Tiba  123456  VIN1"))

        click(hub, hub.getString(R.string.edit_button_text))
        click(hub, hub.getString(R.string.delete))
        // Delete needs a second confirmation in a dialog.
        StartApp.answered { click(dialog(), hub.getString(R.string.delete)) }
        StartApp.answered { StartApp.idle(3) }
        assertEquals(R.id.archivesMyCarsFragment, hub.navController.currentDestination?.id)
        assertTrue(texts(hub).toString(), texts(hub).none { it.contains("Tiba") })
    }

    @Test
    fun licenceCardIsSavedEditedAndDeleted() {
        val hub = hub()
        StartApp.answered { click(hub, hub.getString(R.string.my_cars)) }
        click(hub, hub.getString(R.string.add_licence_card_))
        val (owner, number) = fields(hub)
        owner.text = "Sara"; number.text = "9876"
        StartApp.answered { click(hub, hub.getString(R.string.save_Button)) }
        StartApp.answered { StartApp.idle(3) }
        assertTrue(texts(hub).toString(), texts(hub).contains("Sara  9876"))

        click(hub, hub.getString(R.string.edit_button_text))
        // The second field of the licence edit form is the licence number.
        fields(hub)[1].text = "9999"
        StartApp.answered { click(hub, hub.getString(R.string.edit_button_text)) }
        StartApp.answered { StartApp.idle(3) }
        assertTrue(texts(hub).toString(), texts(hub).contains("Sara  9999"))

        click(hub, hub.getString(R.string.edit_button_text))
        click(hub, hub.getString(R.string.delete))
        StartApp.answered { click(dialog(), hub.getString(R.string.delete)) }
        StartApp.answered { StartApp.idle(3) }
        assertTrue(texts(hub).toString(), texts(hub).none { it.contains("Sara") })
    }

    @Test
    fun formsRefuseIncompleteInput() {
        val hub = hub()
        click(hub, hub.getString(R.string.inquiry_car_fines))
        val (left, _, middle, right, nationalId, mobile) = fields(hub)
        left.text = "12"; middle.text = "345"; right.text = "67"
        // A nine-digit national id, one digit short of the ten used elsewhere, must keep the
        // inquiry button disabled.
        nationalId.text = "001234567"; mobile.text = "09121234567"
        assertEquals(false, button(hub, hub.getString(R.string.inquiry)).isEnabled)

        // Goes back to the hub and lets the navigation settle before the tolls form is opened.
        hub.onBackPressed(); StartApp.idle()
        click(hub, hub.getString(R.string.freeway_inquiry))
        val (l, _, m, r) = fields(hub)
        // A two-digit middle part, where the valid tolls test uses three digits, must also keep
        // the button disabled.
        l.text = "11"; m.text = "11"; r.text = "11"
        assertEquals(false, button(hub, hub.getString(R.string.inquiry)).isEnabled)
    }

    @Test
    fun aRefusedInquiryOpensNoPayment() {
        val hub = hub()
        click(hub, hub.getString(R.string.license_status_inquiry))
        val (mobile, nationalId) = fields(hub)
        // A mobile number the server refuses, answered with a 400, so no payment may be created.
        mobile.text = "01234567890"; nationalId.text = "0012345678"
        val before = server.payments.size
        val mark = server.answered.size
        StartApp.answered { click(hub, hub.getString(R.string.status_inquiry)) }
        // The main screen's own loads may still be answered around it.
        assertTrue(StartApp.idleUntil { server.answered.drop(mark).any { it.startsWith("POST transaction/inquiry/police 400") } })
        // No gateway page may have been started, and the form must remain on the licence status
        // destination.
        assertEquals(null, shadowOf(app).nextStartedActivity)
        assertEquals(R.id.licenceStatusResultFragment, hub.navController.currentDestination?.id)
        assertEquals(before, server.payments.size)
    }

    @Test
    fun freewayTollsShowTheBillsOfThePlate() {
        val hub = hub()
        click(hub, hub.getString(R.string.freeway_inquiry))
        val (left, _, middle, right) = fields(hub)
        left.text = "11"; middle.text = "111"; right.text = "11"
        StartApp.answered { click(hub, hub.getString(R.string.inquiry)) }
        assertEquals(R.id.freewayTollsResultFragment, hub.navController.currentDestination?.id)
        // digits 1+1+1+1+1+1+1 = 7: 7 % 4 + 1 = 4 bills
        assertTrue(texts(hub).toString(), texts(hub).contains("آزادراه 1"))
        // Only rows laid out on screen exist as views, so the list scrolls to position 3 to bring
        // the fourth bill in.
        views(hub.window.decorView).filterIsInstance<androidx.recyclerview.widget.RecyclerView>().first().scrollToPosition(3)
        StartApp.idle()
        assertTrue(texts(hub).toString(), texts(hub).contains("آزادراه 4"))
    }

    /** Inquires the motor fines (with details) of plate 123-45678 and returns its payment. */
    private fun motorFines(hub: CarServicesActivity): backend.StandInServer.Payment {
        click(hub, hub.getString(R.string.inquiry_motor_fines))
        val (left, right, nationalId, mobile) = fields(hub)
        left.text = "123"; right.text = "45678"; nationalId.text = "0012345678"; mobile.text = "09121234567"
        // The form's single checkbox asks for details, which makes this the 20,000 rial kind.
        views(hub.window.decorView).filterIsInstance<android.widget.CheckBox>().single().performClick()
        return pay { click(hub, hub.getString(R.string.inquiry)) }
    }

    /** Opens the inquiry history, then the details of its row [title], each card expanded. */
    private fun details(hub: CarServicesActivity, title: String) {
        StartApp.answered { click(hub, hub.getString(R.string.inquiries)) }
        StartApp.answered { click(hub, title, row = true) }
        assertEquals(R.id.inquiriesDetailsFragment, hub.navController.currentDestination?.id)
        expand(hub)
    }

    /** Opens the details of each result card. */
    private fun expand(activity: Activity) {
        // Only arrows that are shown are tapped, one per collapsed card.
        views(activity.window.decorView).filter { it.id == R.id.ivArrow && it.isShown }.forEach { StartApp.tapShown(it) }
        StartApp.idle()
    }

    private fun dialog(): android.app.Dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()

    /**
     * Takes the last match in tree order, so when several views share [text] the one deepest or
     * latest in the layout is chosen.
     */
    private fun button(activity: Activity, text: String) =
        views(activity.window.decorView).last { it is TextView && it.text?.toString() == text }

    /** The car-services hub, opened as the home tile opens it from the signed-in main screen. */
    private fun hub(main: Activity = StartApp.signedIn()): CarServicesActivity {
        // The grid's tiles are loaded off the main thread.
        StartApp.idleUntil {
            ((main as FragmentActivity).supportFragmentManager.findFragmentById(R.id.content) as? MainShowcaseFragment)
                ?.mAdapter?.items?.any { it is showcase.ShowcaseItem.ModelItem && it.model.titleRes == R.string.home_ph_letf_9 } == true
        }
        // Each call without [main] signs in afresh, so every test starts from its own main screen.
        return StartApp.openTile(main, R.string.home_ph_letf_9) as CarServicesActivity
    }

    private fun <T : Activity> follow(type: Class<T>): T {
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        // Built from the app's own intent so the opened screen gets the same extras.
        return Robolectric.buildActivity(type, intent).setup().get().also { StartApp.idle() }
    }

    /** Runs [action] and returns the payment it opened at the gateway, whose page the app opened. */
    private fun pay(action: () -> Unit): backend.StandInServer.Payment {
        StartApp.answered(action)
        val opened = shadowOf(app).nextStartedActivity
        // The opened intent must be an ACTION_VIEW whose last path segment is the payment's key;
        // getValue throws if no such payment exists.
        assertEquals(Intent.ACTION_VIEW, opened?.action)
        return server.payments.getValue(opened.data!!.lastPathSegment!!)
    }

    /**
     * Back from the gateway, paid: the hub asks for the payment's result as the app does, the
     * result screen opens, and its inquiry button shows the inquiry's result in the hub.
     */
    private fun paidResult(hub: CarServicesActivity, id: String): CarServicesActivity {
        // Marked paid before the check, so the result the presenter receives is a successful one.
        server.payments.getValue(id).paid = true
        // Calls the presenter as the app would on returning from the gateway, with a tracking id
        // equal to the payment id.
        StartApp.answered { hub.mPresenter.checkPaymentResult(PaymentUrlResponse(paymentInfo = PaymentUrlResponse.PaymentInfo(trackingId = id))) }
        val result = follow(TransactionResultActivity::class.java)
        click(result, result.getString(R.string.result_inquiry))
        // The result screen's inquiry button starts a new hub showing the result of the paid
        // inquiry.
        return follow(CarServicesActivity::class.java)
    }

    /**
     * Only visible fields are returned, so fields of hidden screens never shift the destructuring
     * order.
     */
    private fun fields(activity: Activity): List<CustomEditText> = views(activity.window.decorView).filterIsInstance<CustomEditText>()

    /**
     * Kotlin lists define only component1 to component5, so this lets the six-field forms be
     * destructured.
     */
    private operator fun <T> List<T>.component6() = this[5]

    /**
     * Skips a view that is not VISIBLE together with its whole subtree, and lists parents before
     * their children in depth-first order.
     */
    private fun views(view: View): List<View> = if (view.visibility != View.VISIBLE) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(activity: Activity) = StartApp.texts(activity.window.decorView)

    private fun click(activity: Activity, text: String, row: Boolean = false) = click(activity.window.decorView, text, row)

    private fun click(dialog: android.app.Dialog, text: String) = click(dialog.window!!.decorView, text, false)

    /** Taps the view showing [text] (or, for a list [row], the row holding it). */
    private fun click(root: View, text: String, row: Boolean) {
        // Takes the last shown match. When none is found the error lists every text on screen, to
        // show what was there instead.
        val shown = views(root).lastOrNull { it is TextView && it.text?.toString() == text }
            ?: error("no $text in ${StartApp.texts(root)}")
        // In a list, the tap goes to the row, which is the text's parent.
        val view = if (row) shown.parent as View else shown
        // View.performClick runs the listener even on a disabled view, so this check keeps the
        // test from tapping something a user could not.
        assertTrue("$text is disabled", view.isEnabled)
        view.performClick()
        StartApp.idle()
    }
}
