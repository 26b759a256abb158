package ir.mimelin.android.bill

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.layout.InquiryAdapter
import app.util.layout.InquiryAdapter.InquiryModel
import batch.LandLineBillItem
import billmodels.WaterBillData
import billcart.BillCartRequest
import billsuggestion.BillSuggestionHolder
import billsuggestion.BillSuggestions
import com.google.android.material.chip.Chip
import com.google.android.material.tabs.TabLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import androidx.test.platform.app.InstrumentationRegistry
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.StandInBackend
import ir.mimelin.android.StandInRunner
import ir.mimelin.android.StartApp
import ir.mimelin.android.ui.transactions.transactionResult.TransactionResultActivity
import ir.mimelin.android.ui.vitrin.bill.add_bill.view.AddBillActivity
import ir.mimelin.android.ui.vitrin.bill.inquiry.phone.BillPhoneActivity
import ir.mimelin.android.ui.vitrin.bill.inquiry.utility.BillUtilityActivity
import ir.mimelin.android.ui.vitrin.bill.self.view.BillActivity
import ir.mimelin.android.ui.vitrin.bill.services.BarcodeScanActivity
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.InquiryItemView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The bill jobs, each from the home bill tile (BillActivity and its tabs) against the backend
 * stand-in: saved bills, phone and utility bills, the bill cart, and paying by bill id and payment
 * id, typed or scanned. Every payment ends at the gateway.
 */
@RunWith(StandInRunner::class)
class BillTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val base get() = app as Base
    private val server get() = StandInBackend.shared

    /** Signs [phone] in, runs [arrange] as that user, then opens the bills screen from the home tile and taps its tab [page]. */
    private fun openBills(phone: String, page: Int = 0, arrange: suspend () -> Unit = {}): BillActivity {
        // Signing in first means the suspend [arrange] block, run here under runBlocking, writes
        // its data as this user before the bills screen loads it.
        val main = StartApp.signedIn(phone)
        runBlocking { arrange() }
        val bills = StartApp.openTile(main, R.string.home_ph_letf_2) as BillActivity
        // Tab 0 is already selected when the screen opens, so only other tabs need a tap.
        if (page != 0) tab(bills, page)
        // The wait is given a condition that never holds, so it returns only at its limit of 2,
        // after pending work on the screen has had time to run.
        return bills.also { StartApp.idleUntil(2) { false } }
    }

    private fun tab(bills: BillActivity, page: Int) {
        // Uses the first TabLayout in the window; the !! fails the test at once if [page] is
        // beyond the tab count.
        bills.root.views<TabLayout>().first().getTabAt(page)!!.view.performClick()
        StartApp.idle(1)
    }

    private suspend fun saveBill(number: String, kind: String, name: String) {
        // The bill is saved as a BILL-type suggestion with the number as title, the kind as
        // subtitle and the name as description; this is how a saved bill reaches the list rows
        // these tests click.
        base.dataManager.updateMyInformation(BillSuggestionHolder(BillSuggestions.WalletItemType.BILL.type)
            .suggestion(BillSuggestionHolder.Suggestion(title = number, subTitle = kind, desc = name)))
    }

    private inline fun <reified T : View> View.views(): List<T> = StartApp.views(this).filterIsInstance<T>()

    /**
     * Throws NoSuchElementException when no shown TextView carries exactly [text], so a missing
     * label fails where it is looked up.
     */
    private fun View.withText(text: String): View = views<TextView>().first { it.text.toString() == text && it.isShown }

    private val Activity.root: View get() = window.decorView

    /** The rows of [rv], laid out in full. */
    private fun rows(rv: RecyclerView): List<View> {
        // A RecyclerView only creates child rows after measure and layout. Measuring at 1080 px
        // exactly wide with an UNSPECIFIED height lets it grow to fit every row, and laying out at
        // that measured height keeps them all as children.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        rv.layout(0, 0, 1080, rv.measuredHeight)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    /**
     * Lists that are not shown, such as those on other tabs, are left out so their rows are not
     * mixed in.
     */
    private fun rowsOf(activity: Activity): List<View> = activity.root.views<RecyclerView>().filter { it.isShown }.flatMap { rows(it) }

    /** The inquired bills' rows, each with its buy button. */
    private fun billRows(activity: Activity): List<View> = rowsOf(activity).filter { it.findViewById<View>(R.id.btnBuy) != null }

    /** The next screen the app opened, started as Android would. */
    private inline fun <reified T : Activity> opened(): T {
        // nextStartedActivity removes the intent from the shadow's queue, so each call sees the
        // following start.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(T::class.java.name, intent.component!!.className)
        // The activity is built from the very intent the app sent, so its extras arrive as in the
        // app.
        return Robolectric.buildActivity(T::class.java, intent).setup().get().also { StartApp.idleUntil(2) { false } }
    }

    /** Taps the buy button of the first result row and checks that the app opened the gateway for a payment of [amount]. */
    private fun paysAtGateway(activity: Activity, amount: Long) {
        // Gateway pages open as an ACTION_VIEW intent whose last path segment is the payment's key
        // in server.payments; getValue throws if the backend holds no such payment.
        StartApp.answered { billRows(activity).first().findViewById<View>(R.id.btnBuy).performClick() }
        val browser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        val payment = server.payments.getValue(browser.data!!.lastPathSegment!!)
        assertEquals(amount, payment.amount)
        // Nothing in these tests marks the payment paid before this check, so it must still be
        // unpaid.
        assertFalse(payment.paid)
    }

    @Test
    fun savedBillsAreAddedFilteredAndOpened() {
        val bills = openBills("09124000001")
        // Taps the add entry of the saved list, which must open AddBillActivity.
        bills.root.withText(bills.getString(2131951669)).performClick()
        val form = opened<AddBillActivity>()
        form.root.views<Chip>().first { it.tag == "water" }.performClick()
        // Takes the form's first two CustomEditTexts in tree order: the bill number, then its
        // title.
        val (number, title) = form.root.views<CustomEditText>()
        number.setText("1234567890123")
        title.setText("Home water")
        StartApp.answered { form.root.withText(form.getString(R.string.save)).performClick() }
        // The form closing itself after the save is what marks the save as done.
        assertTrue(form.isFinishing)

        // Back on the list (a tab away and back), the saved bill is there.
        tab(bills, 1)
        tab(bills, 0)
        val list = bills
        // Passing the backend's answered-request log as the message shows, on failure, which calls
        // were made.
        assertTrue(server.answered.toString(), StartApp.idleUntil { "Home water" in StartApp.texts(list.root) })
        list.root.views<Chip>().first { it.tag == "electricity" }.performClick()
        // Picking the electricity chip must hide the water bill, and picking water again must
        // bring it back.
        assertFalse("Home water" in StartApp.texts(list.root))
        list.root.views<Chip>().first { it.tag == "water" }.performClick()
        rowsOf(list).first().performClick()
        val utility = shadowOf(app).nextStartedActivity
        assertEquals(BillUtilityActivity::class.java.name, utility.component!!.className)
        // A saved water bill opens the utility inquiry with type BILL_WATER and its number as
        // BILL_ID.
        assertEquals("BILL_WATER", utility.getStringExtra("BILL_TYPE"))
        assertEquals("1234567890123", utility.getStringExtra("BILL_ID"))
    }

    @Test
    fun aSavedGasBillOpensTheGasInquiryBySubscriptionCode() {
        val bills = openBills("09124000010") { saveBill("4455667788", "gas", "Home gas") }
        assertTrue(server.answered.toString(), StartApp.idleUntil { rowsOf(bills).isNotEmpty() })
        rowsOf(bills).first().performClick()
        val gas = opened<BillUtilityActivity>()
        // A saved gas number opens the gas inquiry by subscription code with the number already in
        // its first field.
        assertEquals("BILL_GAS_SUBSCRIPTION", gas.intent.getStringExtra("BILL_TYPE"))
        assertEquals("4455667788", gas.root.views<CustomEditText>().first().text)
    }

    @Test
    fun aSavedMobileBillIsInquiredAndPaid() {
        val bills = openBills("09124000002") { saveBill("09121234567", "mobile", "My phone") }
        assertTrue(server.answered.toString(), StartApp.idleUntil { rowsOf(bills).isNotEmpty() })
        rowsOf(bills).first().performClick()
        val phone = opened<BillPhoneActivity>()
        StartApp.answered { phone.root.withText(phone.getString(R.string.inquiry)).performClick() }
        assertTrue(server.answered.toString(), StartApp.idleUntil { billRows(phone).size == 2 })
        // The mid-term bill: 577 thousand rial, as its payment id says.
        paysAtGateway(phone, 577000)
    }

    @Test
    fun aPhoneNumberOfTenDigitsIsNotInquired() {
        val bills = openBills("09124000003") { saveBill("09121234567", "mobile", "My phone") }
        assertTrue(server.answered.toString(), StartApp.idleUntil { rowsOf(bills).isNotEmpty() })
        rowsOf(bills).first().performClick()
        val phone = opened<BillPhoneActivity>()
        // Ten digits, one short of the saved 11-digit number, must leave the inquiry button
        // disabled.
        phone.root.views<CustomEditText>().first().setText("0912123456")
        assertFalse(phone.root.withText(phone.getString(R.string.inquiry)).isEnabled)
    }

    @Test
    fun aSavedWaterBillIsInquiredWithItsGuideAndPaid() {
        // Set before the screen opens so the utility screen's guide dialog is built from this
        // question and answer pair.
        server.markups["billInquiryWatterGuide"] = listOf("Where is the bill id" to "At the top of the bill")
        val bills = openBills("09124000004") { saveBill("1234567890123", "water", "Home water") }
        assertTrue(server.answered.toString(), StartApp.idleUntil { rowsOf(bills).isNotEmpty() })
        rowsOf(bills).first().performClick()
        val utility = opened<BillUtilityActivity>()
        // The first image inside the bill id field opens the guide dialog.
        utility.root.views<CustomEditText>().first().views<ImageView>()[0].performClick()
        assertTrue("Where is the bill id" in StartApp.texts(ShadowDialog.getLatestDialog().window!!.decorView))
        ShadowDialog.getLatestDialog().dismiss()
        StartApp.answered { utility.root.withText(utility.getString(R.string.inquiry_1)).performClick() }
        assertTrue(server.answered.toString(), StartApp.idleUntil { billRows(utility).isNotEmpty() })
        paysAtGateway(utility, 133000)
    }

    @Test
    fun twoInquiredBillsAreAddedToTheCartAndCounted() {
        val bills = openBills("09124000005", page = 2)
        // On the batch page, the first two fields are the bill type picker and the bill id.
        val (billType, billId) = bills.root.views<CustomEditText>()
        // A water bill (133,000 rial by its payment id), then an electricity bill (466,000 rial).
        listOf(2131953500 to "4455667788123", 2131952184 to "6677889900456").forEachIndexed { i, (type, number) ->
            ((billType.parent as FrameLayout).getChildAt(1)).performClick()
            // Each bill's type is picked from the dialog that the tap on the type field opened.
            ShadowDialog.getLatestDialog().window!!.decorView.withText(bills.getString(type)).performClick()
            billId.setText(number)
            StartApp.answered { bills.root.withText(bills.getString(R.string.inquiry)).performClick() }
            assertTrue(server.answered.toString(), StartApp.idleUntil { bills.root.views<TextView>().any { it.text == bills.getString(R.string.manage) } })
            StartApp.answered { bills.root.withText(bills.getString(R.string.manage)).performClick() }
            // After each bill is added the summary shows the running count: 1 after the first
            // pass, 2 after the second.
            assertTrue(server.answered.toString(), StartApp.idleUntil { "${bills.getString(R.string.billSummary_summary)} ${i + 1}" in StartApp.texts(bills.root) })
        }
        // Each bill must have been put into the cart exactly once.
        assertEquals(2, server.answered.count { it.startsWith("PUT billCart 200") })
        // The cart total is 133,000 + 466,000 = 599,000 rial, shown as 59,900 toman.
        assertTrue(StartApp.texts(bills.root).toString(), StartApp.shows(bills.root, "59,900 ${bills.getString(R.string.toman)}"))
    }

    /** A water bill of 300 million toman, inquired on the batch page, is paid at the gateway for its whole amount. */
    @Test
    fun aLargeBillInquiredOnTheBatchPageIsPaidForItsAmount() {
        // 3,000,000,000 rial is beyond Int's range of 2,147,483,647, so the amount has to stay a
        // Long all the way to the gateway payment.
        server.billAmounts["4455667788999"] = 3_000_000_000
        val bills = openBills("09124000011", page = 2)
        val (billType, billId) = bills.root.views<CustomEditText>()
        ((billType.parent as FrameLayout).getChildAt(1)).performClick()
        ShadowDialog.getLatestDialog().window!!.decorView.withText(bills.getString(2131953500)).performClick()
        billId.setText("4455667788999")
        StartApp.answered { bills.root.withText(bills.getString(R.string.inquiry)).performClick() }
        assertTrue(server.answered.toString(), StartApp.idleUntil { billRows(bills).isNotEmpty() })
        paysAtGateway(bills, 3_000_000_000)
    }

    @Test
    fun theBillCartIsPaidAsOneAndItsResultShowsOnReturn() {
        val bills = openBills("09124000006", page = 2) {
            // The two payment ids begin 133 and 466, as in the amounts of the other tests, so the
            // cart sums to 599,000 rial.
            base.dataManager.putBillCart(BillCartRequest("1234567890123", "13310123"))
            base.dataManager.putBillCart(BillCartRequest("2234567890456", "46610456"))
        }
        // Waits until the summary counts both cart entries before paying.
        assertTrue(server.answered.toString(), StartApp.idleUntil { "${bills.getString(R.string.billSummary_summary)} 2" in StartApp.texts(bills.root) })
        StartApp.answered { bills.root.withText(bills.getString(R.string.pay)).performClick() }
        val browser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        val payment = server.payments.getValue(browser.data!!.lastPathSegment!!)
        assertEquals(599000L, payment.amount)

        // Back from the gateway, which left it unpaid: the app asks for the payment and shows its result.
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        // Pausing and then resuming the bills screen is how it sees the return from the gateway.
        // The resume must ask for the transaction and open its result.
        instrumentation.callActivityOnPause(bills)
        StartApp.answered { instrumentation.callActivityOnResume(bills) }
        assertTrue(server.answered.contains("GET transaction/${payment.id} 200"))
        val result = StartApp.texts(opened<TransactionResultActivity>().root)
        assertTrue(result.toString(), bills.getString(R.string.unsuccessful) in result)
        assertTrue(result.toString(), "59,900 ${bills.getString(R.string.toman)}" in result)
        assertTrue(result.toString(), payment.id in result)
    }

    @Test
    fun aBillIsPaidByItsBillIdAndPaymentId() {
        val bills = openBills("09124000007", page = 1)
        bills.findViewById<CustomEditText>(R.id.etBillId).setText("1234567890123")
        bills.findViewById<CustomEditText>(R.id.etPayId).setText("13310123")
        StartApp.answered { bills.findViewById<View>(R.id.btnInquiry).performClick() }
        assertTrue(server.answered.toString(), StartApp.idleUntil { billRows(bills).isNotEmpty() })
        paysAtGateway(bills, 133000)
    }

    @Test
    fun aPaymentIdTheServerRefusesShowsNoBill() {
        val bills = openBills("09124000008", page = 1)
        bills.findViewById<CustomEditText>(R.id.etBillId).setText("1234567890123")
        // The same bill id with a payment id of 133 is refused by the server with a 400.
        bills.findViewById<CustomEditText>(R.id.etPayId).setText("133")
        StartApp.answered { bills.findViewById<View>(R.id.btnInquiry).performClick() }
        assertTrue(server.answered.last().startsWith("GET services/bill/inquiry/1234567890123/133 400"))
        // A refused inquiry leaves no bill row with a buy button.
        assertTrue(billRows(bills).isEmpty())
    }

    @Test
    fun aScannedBarcodeFillsBothIds() {
        val bills = openBills("09124000009", page = 1)
        // The second image inside the bill id field starts the scan, which first asks for the
        // camera permission.
        bills.findViewById<CustomEditText>(R.id.etBillId).views<ImageView>()[1].performClick()
        val asked = shadowOf(bills).lastRequestedPermission
        assertEquals(listOf(android.Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        // 0 is PackageManager.PERMISSION_GRANTED, so the screen goes on to start the scanner for a
        // result.
        bills.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(0))
        StartApp.idle(1)
        val scan = shadowOf(bills).nextStartedActivityForResult
        assertEquals(BarcodeScanActivity::class.java.name, scan.intent.component!!.className)
        // create() is enough here because only the scanner's result handling is exercised.
        val scanner = Robolectric.buildActivity(BarcodeScanActivity::class.java, scan.intent).create().get()
        // The scanned ITF text is 13 digits of bill id followed by 0013310123. The screen must
        // split it into 1234567890123 and, with the leading zeros dropped, payment id 13310123.
        scanner.handleResult(Result("1234567890123" + "0013310123", null, null, BarcodeFormat.ITF))
        // Hands the scanner's result intent back to the bills screen as the activity result.
        shadowOf(bills).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(scanner).resultIntent)
        StartApp.idle(1)
        assertEquals("1234567890123", bills.findViewById<CustomEditText>(R.id.etBillId).text)
        assertEquals("13310123", bills.findViewById<CustomEditText>(R.id.etPayId).text)
    }

    /** A row of the app's InquiryAdapter bound to each of [models] in turn, as the list recycles it. */
    private fun recycledRow(phone: String, vararg models: InquiryModel): InquiryItemView {
        val rv = RecyclerView(StartApp.signedIn(phone))
        // Starts with an empty list and a no-op click listener; the models are supplied next.
        val adapter = InquiryAdapter(ArrayList(), {}).also { rv.adapter = it; it.setRecyclerView(rv) }
        adapter.replaceModels(models.toList())
        // One holder is bound to each model in order, so the returned view shows the last model's
        // binding after all the earlier ones.
        return adapter.onCreateViewHolder(rv, 0).also { holder -> models.indices.forEach { adapter.onBindViewHolder(holder, it) } }.view
    }

    /**
     * A getter, so each use builds a new WaterBillData: setting an owner name on one use leaves
     * the next use without it.
     */
    private val water get() = WaterBillData(billId = "1234567890123", amount = 133000).apply { address = "Tehran"; currentReadingDate = "1403/01/01" }

    @Test
    fun aRecycledRowShowsItsOwnButtonsLogoAndArrow() {
        val landline = InquiryModel.FinesModel(LandLineBillItem(billId = "11", amount = 5000))
        val shown = { row: InquiryItemView, id: Int -> row.findViewById<View>(id).visibility == View.VISIBLE }
        val fine = { payable: Boolean -> InquiryModel.CarFinesModel("Fines", "", 5000, null, payable, false) }
        val payable = recycledRow("09124000011", landline, fine(true))
        // After a landline row, a payable fine must show its buy button and hide the details
        // button.
        assertEquals(listOf(true, false), listOf(R.id.btnBuy, R.id.btnShowDetails).map { shown(payable, it) })
        val owned = InquiryModel.BillModel(water.apply { ownerName = "Sara" })
        val bill = recycledRow("09124000012", landline, fine(false), owned, InquiryModel.BillModel(water))
        val ids = listOf(R.id.btnBuy, R.id.ivLogo, R.id.tvPrice, R.id.ivArrow, R.id.btnShowDetails)
        // The row's last binding is a plain water bill, after an unpayable fine and an owned bill,
        // so it must show buy, logo, price and arrow but no details button.
        assertEquals(listOf(true, true, true, true, false), ids.map { shown(bill, it) })
        // The more-info text from earlier bindings must be cleared.
        assertEquals("", bill.findViewById<TextView>(R.id.tvMoreInfo).text.toString())
    }

    @Test
    fun aRecycledDetailRowShowsOnlyItsNewPair() {
        val rvInfo = recycledRow("09124000013", InquiryModel.BillModel(water)).findViewById<RecyclerView>(R.id.rvInfo)
        val details = rvInfo.adapter as InquiryItemView.ExtraInfoAdapter
        val holder = details.onCreateViewHolder(rvInfo, 0)
        details.onBindViewHolder(holder, 0)
        // Binding position 0 and then position 1 on the same holder must leave only the second
        // pair: the address value and its label, with no background carried over.
        details.onBindViewHolder(holder, 1)
        assertEquals(listOf("Tehran", "آدرس"), StartApp.texts(holder.itemView))
        assertNull(holder.itemView.background)
    }
}
