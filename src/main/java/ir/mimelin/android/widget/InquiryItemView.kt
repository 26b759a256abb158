/*
 * Renders one row of an inquiry result list, such as a bill, fine, flight, transaction, payment or
 * police record, inside a FrameLayout inflated from view_item_inquiry. Assigning inquiryModels
 * resets a few shared views and then branches on the model's type to fill the title, subtitle,
 * price, logo, buy button and a nested RecyclerView of key and value rows built by
 * ExtraInfoAdapter. Clicking the arrow plays a rotation followed by a fade on the detail area the
 * current model uses. When the rotation ends, that area is shown or hidden, the enclosing list rv
 * gets a delayed transition, and the model's isShowingDetails flag is flipped. Both the buy button
 * and the details button report the bound model through the single callback given to
 * setOnBuyButtonClick. Child views are looked up through a per-instance cache keyed by id.
 */
package ir.mimelin.android.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.text.Html
import android.text.TextUtils
import android.transition.TransitionManager
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import billing.ReceiptData
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import app.util.layout.InquiryAdapter.InquiryModel
import app.util.layout.LayoutParamsUtils
import app.util.layout.Operator
import app.util.layout.PayableFine
import app.util.layout.PoliceRow
import app.util.layout.TitleModel
import core.ServiceLogo
import app.util.layout.TripType
import flights.Flight
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import app.analytics.getColorCompat
import app.analytics.CardUtils
import app.analytics.FontUtils
import app.analytics.disable
import app.analytics.enable
import app.analytics.hide
import util.loadUrl
import util.px
import util.setLoading
import app.analytics.show
import views.setBottomLine

/**
 * The row is only built in code: it has no (Context, AttributeSet) constructor, which the lint
 * suppression acknowledges. rv is the list that holds this row and serves only as the root of the
 * layout transition when details toggle. onDetailsClickListener is passed to ExtraInfoAdapter in
 * the single-fine and police branches, where it receives the value of a tracking-code row.
 */
@SuppressLint("ViewConstructor")
class InquiryItemView(
        context: Context,
        private val rv: RecyclerView,
        private val onDetailsClickListener: ((String) -> Unit)?
) : FrameLayout(context) {

    /**
     * Maps a view id to the view found for it in this row. Entries are never removed, and the
     * layout is inflated once in init, so each id resolves to the same child for the row's
     * lifetime.
     */
    private val viewCache = mutableMapOf<Int, View>()

    // Looks a child view up once and keeps it; views that are not found are not cached
    private fun findCachedView(id: Int): View? {
        // A cache hit returns at once without walking the view tree.
        viewCache[id]?.let { return it }
        // findViewById searches this FrameLayout and the inflated layout under it. A miss returns
        // null and is not stored, so an absent id is searched again on every call.
        val view = findViewById<View>(id) ?: return null
        viewCache[id] = view
        return view
    }

    /**
     * T is reified, so the cast is checked at runtime. A null result throws because T is a
     * non-null View type, and a view of another class throws ClassCastException. Inside the
     * setter's try these end the branch; everywhere else they reach the caller.
     */
    private inline fun <reified T : View> findViewCached(id: Int): T {
        return findCachedView(id) as T
    }

    /**
     * Each branch writes only the views it uses. Enabled state, colours and text it does not touch
     * keep whatever an earlier model set on this same view. The buy button, logo, price and arrow
     * are shown, the details button hidden and the extra line emptied before the branch runs; a
     * branch hides them itself.
     */
    var inquiryModels: InquiryModel? = null
        set(value) {
            // Any exception in the resets or in a branch, such as a missing view, a failed cast or
            // a resource lookup, ends the rest of that branch silently. The three statements after
            // the catch still run, so the model is stored even when its branch stopped partway.
            try {
                // A recycled view may hold visibility an earlier model set; start from the layout's.
                findViewCached<MaterialButton>(R.id.btnBuy).show()
                findViewCached<ImageView>(R.id.ivLogo).show()
                findViewCached<TextView>(R.id.tvPrice).show()
                findViewCached<ImageView>(R.id.ivArrow).show()
                // Only the FinesModel branch shows this button again, so every other model starts
                // with it hidden.
                findViewCached<MaterialButton>(R.id.btnShowDetails).hide()
                // Only the text is cleared. The branches that fill this view call show() first,
                // and none of them hides it.
                findViewCached<TextView>(R.id.tvMoreInfo).text = ""
                // Kotlin's when takes the first matching branch. A null value or a type that
                // matches no branch falls through to else and keeps only the reset state above.
                when (value) {
                    is InquiryModel.OperatorModel -> {
                        // An internet package row: no logo. Its package text goes into
                        // tvPackageInfo, and the toggle animation fades llInternetInfo for this
                        // model type.
                        val data = value.data
                        findViewCached<ImageView>(R.id.ivLogo).hide()
                        findViewCached<SpannableTextView>(R.id.tvTitle).text = data.title
                        // The subtitle is a fixed Persian label followed by the package
                        // description.
                        findViewCached<TextView>(R.id.tvSubTitle).text =
                                "بسته اینترنت - ${data.description}"
                        findViewCached<TextView>(R.id.tvPackageInfo).text = data.title
                        // When price is null, tvPrice is shown but keeps the text an earlier model
                        // wrote.
                        data.price?.let { price ->
                            findViewCached<TextView>(R.id.tvPrice).text =
                                    CardUtils.formatPrice(price.toLong())
                        }
                    }
                    is InquiryModel.BillModel -> {
                        // A bill row with a fixed title and logo. Its expandable rows come from
                        // the owner fields and the bill's own details.
                        val bill = value.data
                        findViewCached<SpannableTextView>(R.id.tvTitle).text =
                                context.getString(R.string.bill_text)
                        // The subtitle is a fixed Persian label and the bill id. The same label is
                        // used by all of the bill branches below.
                        findViewCached<TextView>(R.id.tvSubTitle).text = "شناسه: ${bill.billId}"
                        // An empty owner name leaves tvMoreInfo empty.
                        if (bill.ownerName.isNotEmpty()) {
                            findViewCached<TextView>(R.id.tvMoreInfo).show()
                            findViewCached<TextView>(R.id.tvMoreInfo).text =
                                    String.format("%s %s", "نام صاحب قبض: ", bill.ownerName)
                        }
                        // Rows are added in a fixed order: owner name, current reading date,
                        // previous reading date, address, then bill.details. For example, an owner
                        // name, an empty address and two details give three rows.
                        findViewCached<RecyclerView>(R.id.rvInfo).apply {
                            // A fresh LinearLayoutManager is set on every bind and replaces the
                            // one left by the previous model.
                            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                            val extraInfo = mutableListOf<ReceiptData.DetailItem>()
                            if (bill.ownerName.isNotEmpty()) {
                                extraInfo.add(ReceiptData.DetailItem("نام صاحب قبض", bill.ownerName))
                            }
                            if (bill.currentReadingDate.isNotEmpty()) {
                                extraInfo.add(ReceiptData.DetailItem("تاریخ قرائت فعلی", bill.currentReadingDate))
                            }
                            if (bill.previousReadingDate.isNotEmpty()) {
                                extraInfo.add(ReceiptData.DetailItem("تاریخ قرائت پیشین", bill.previousReadingDate))
                            }
                            if (bill.address.isNotEmpty()) {
                                extraInfo.add(ReceiptData.DetailItem("آدرس", bill.address))
                            }
                            // Detail items keep their own order and come after the four fixed
                            // rows.
                            extraInfo.addAll(bill.details)
                            // When there are no rows, the arrow is hidden, because the toggle
                            // would only reveal an empty list.
                            if (extraInfo.isEmpty())
                                findViewCached<ImageView>(R.id.ivArrow).hide()
                            // A new adapter replaces the old one on each bind. ExtraInfoAdapter
                            // never notifies changes, so replacing it is how the rows get updated.
                            adapter = ExtraInfoAdapter(extraInfo)
                        }.run {
                            // This runs after the apply block. The run receiver, the RecyclerView,
                            // goes unused, so only the order matters: the price is written after
                            // the adapter is set.
                            findViewCached<TextView>(R.id.tvPrice).text =
                                    CardUtils.formatPrice(bill.amount.toLong())
                        }
                        // Uses one fixed drawable for every BillModel, whatever the bill type.
                        findViewCached<ImageView>(R.id.ivLogo).setImageDrawable(
                            ContextCompat.getDrawable(context, R.drawable.img_light_electricity)
                        )

                        // Here amount is a Long. Zero calls disable() and sets the pay_bill label;
                        // any other value calls enable() and sets show_bill. For example, 0L gives
                        // a disabled button labelled pay_bill, and 120000L an enabled one labelled
                        // show_bill.
                        if (bill.amount == 0L)
                            findViewCached<MaterialButton>(R.id.btnBuy).apply {
                                disable()
                                text = context.getString(R.string.pay_bill)
                            }
                        else
                            findViewCached<MaterialButton>(R.id.btnBuy).apply {
                                enable()
                                text = context.getString(R.string.show_bill)
                            }
                    }
                    is InquiryModel.UtilityBillModel -> {
                        // Built the same way as BillModel, with its own title and logo resources.
                        // Here amount is an Int, so it is compared with 0 and widened with
                        // toLong() for formatting.
                        val bill = value.data
                        findViewCached<SpannableTextView>(R.id.tvTitle).text =
                                context.getString(2131952182)
                        findViewCached<TextView>(R.id.tvSubTitle).text = "شناسه: ${bill.billId}"
                        if (bill.ownerName.isNotEmpty()) {
                            findViewCached<TextView>(R.id.tvMoreInfo).show()
                            findViewCached<TextView>(R.id.tvMoreInfo).text =
                                    String.format("%s %s", "نام صاحب قبض: ", bill.ownerName)
                        }
                        findViewCached<RecyclerView>(R.id.rvInfo).apply {
                            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                            val extraInfo = mutableListOf<ReceiptData.DetailItem>()
                            if (bill.ownerName.isNotEmpty()) {
                                extraInfo.add(ReceiptData.DetailItem("نام صاحب قبض", bill.ownerName))
                            }
                            if (bill.currentReadingDate.isNotEmpty()) {
                                extraInfo.add(ReceiptData.DetailItem("تاریخ قرائت فعلی", bill.currentReadingDate))
                            }
                            if (bill.previousReadingDate.isNotEmpty()) {
                                extraInfo.add(ReceiptData.DetailItem("تاریخ قرائت پیشین", bill.previousReadingDate))
                            }
                            if (bill.address.isNotEmpty()) {
                                extraInfo.add(ReceiptData.DetailItem("آدرس", bill.address))
                            }
                            extraInfo.addAll(bill.details)
                            if (extraInfo.isEmpty())
                                findViewCached<ImageView>(R.id.ivArrow).hide()
                            adapter = ExtraInfoAdapter(extraInfo)
                        }

                        // Uses the same amount rule as BillModel: zero disables the button with
                        // the pay_bill label, and anything else enables it with show_bill.
                        if (bill.amount == 0)
                            findViewCached<MaterialButton>(R.id.btnBuy).apply {
                                disable()
                                text = context.getString(R.string.pay_bill)
                            }
                        else
                            findViewCached<MaterialButton>(R.id.btnBuy).apply {
                                enable()
                                text = context.getString(R.string.show_bill)
                            }
                        // The price is written after the button here and before it in BillModel.
                        // The two views are independent, so the order has no effect.
                        findViewCached<TextView>(R.id.tvPrice).text =
                                CardUtils.formatPrice(bill.amount.toLong())
                        findViewCached<ImageView>(R.id.ivLogo).setImageDrawable(
                            ContextCompat.getDrawable(context, 2131231207)
                        )
                    }
                    is InquiryModel.ServiceBillModel -> {
                        // Same steps as UtilityBillModel, differing only in the title string and
                        // the logo drawable.
                        val bill = value.data
                        findViewCached<SpannableTextView>(R.id.tvTitle).text =
                                context.getString(2131952411)
                        findViewCached<TextView>(R.id.tvSubTitle).text = "شناسه: ${bill.billId}"
                        if (bill.ownerName.isNotEmpty()) {
                            findViewCached<TextView>(R.id.tvMoreInfo).show()
                            findViewCached<TextView>(R.id.tvMoreInfo).text =
                                    String.format("%s %s", "نام صاحب قبض: ", bill.ownerName)
                        }
                        findViewCached<RecyclerView>(R.id.rvInfo).apply {
                            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                            val extraInfo = mutableListOf<ReceiptData.DetailItem>()
                            if (bill.ownerName.isNotEmpty()) {
                                extraInfo.add(ReceiptData.DetailItem("نام صاحب قبض", bill.ownerName))
                            }
                            if (bill.currentReadingDate.isNotEmpty()) {
                                extraInfo.add(ReceiptData.DetailItem("تاریخ قرائت فعلی", bill.currentReadingDate))
                            }
                            if (bill.previousReadingDate.isNotEmpty()) {
                                extraInfo.add(ReceiptData.DetailItem("تاریخ قرائت پیشین", bill.previousReadingDate))
                            }
                            if (bill.address.isNotEmpty()) {
                                extraInfo.add(ReceiptData.DetailItem("آدرس", bill.address))
                            }
                            extraInfo.addAll(bill.details)
                            if (extraInfo.isEmpty())
                                findViewCached<ImageView>(R.id.ivArrow).hide()
                            adapter = ExtraInfoAdapter(extraInfo)
                        }
                        findViewCached<TextView>(R.id.tvPrice).text =
                                CardUtils.formatPrice(bill.amount.toLong())
                        findViewCached<ImageView>(R.id.ivLogo).setImageDrawable(
                            ContextCompat.getDrawable(context, 2131231097)
                        )

                        if (bill.amount == 0)
                            findViewCached<MaterialButton>(R.id.btnBuy).apply {
                                disable()
                                text = context.getString(R.string.pay_bill)
                            }
                        else
                            findViewCached<MaterialButton>(R.id.btnBuy).apply {
                                enable()
                                text = context.getString(R.string.show_bill)
                            }
                    }
                    is InquiryModel.PhoneBillModel -> {
                        // The title is a string resource, " - ", then the phone number; the
                        // subtitle uses the bill-id label.
                        val phoneBill = value.data
                        findViewCached<SpannableTextView>(R.id.tvTitle).text =
                                context.getString(2131952597) + " - " + phoneBill.phoneNumber
                        findViewCached<TextView>(R.id.tvSubTitle).text = "شناسه: ${phoneBill.billId}"
                        findViewCached<RecyclerView>(R.id.rvInfo).apply {
                            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                            val extraInfo = mutableListOf<ReceiptData.DetailItem>()
                            // There are no owner, date or address rows for phone bills; only
                            // phoneBill.details fill the list. An empty list hides the arrow.
                            extraInfo.addAll(phoneBill.details)
                            if (extraInfo.isEmpty())
                                findViewCached<ImageView>(R.id.ivArrow).hide()
                            adapter = ExtraInfoAdapter(extraInfo)
                        }
                        findViewCached<TextView>(R.id.tvPrice).text =
                                CardUtils.formatPrice(phoneBill.amount.toLong())
                        // A fixed drawable, unlike MobileBillModel, which picks its logo by
                        // operator.
                        findViewCached<ImageView>(R.id.ivLogo).setImageDrawable(
                            ContextCompat.getDrawable(context, 2131231336)
                        )

                        if (phoneBill.amount == 0)
                            findViewCached<MaterialButton>(R.id.btnBuy).apply {
                                disable()
                                text = context.getString(R.string.pay_bill)
                            }
                        else
                            findViewCached<MaterialButton>(R.id.btnBuy).apply {
                                enable()
                                text = context.getString(R.string.show_bill)
                            }
                    }
                    is InquiryModel.MobileBillModel -> {
                        // Same as PhoneBillModel except for the title resource and the logo, which
                        // comes from the bill's operator.
                        val phoneBill = value.data
                        findViewCached<SpannableTextView>(R.id.tvTitle).text =
                                context.getString(2131952693) + " - " + phoneBill.phoneNumber
                        findViewCached<TextView>(R.id.tvSubTitle).text = "شناسه: ${phoneBill.billId}"
                        findViewCached<RecyclerView>(R.id.rvInfo).apply {
                            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                            val extraInfo = mutableListOf<ReceiptData.DetailItem>()
                            extraInfo.addAll(phoneBill.details)
                            if (extraInfo.isEmpty())
                                findViewCached<ImageView>(R.id.ivArrow).hide()
                            adapter = ExtraInfoAdapter(extraInfo)
                        }
                        findViewCached<TextView>(R.id.tvPrice).text =
                                CardUtils.formatPrice(phoneBill.amount.toLong())
                        // When operator is null, ivLogo is shown by the reset but keeps the
                        // drawable from whichever model used this view before.
                        phoneBill.operator?.let { operator ->
                            findViewCached<ImageView>(R.id.ivLogo).setImageDrawable(
                                ContextCompat.getDrawable(context, Operator.getLogoRes(operator))
                            )
                        }

                        if (phoneBill.amount == 0)
                            findViewCached<MaterialButton>(R.id.btnBuy).apply {
                                disable()
                                text = context.getString(R.string.pay_bill)
                            }
                        else
                            findViewCached<MaterialButton>(R.id.btnBuy).apply {
                                enable()
                                text = context.getString(R.string.show_bill)
                            }
                    }
                    is InquiryModel.ProductModel -> {
                        // A product row: title, logo and price only.
                        val product = value.data
                        findViewCached<SpannableTextView>(R.id.tvTitle).text = product.title
                        findViewCached<RecyclerView>(R.id.rvInfo).apply {
                            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                            val extraInfo = mutableListOf<ReceiptData.DetailItem>()
                            // extraInfo is created empty and never filled, so this row always
                            // hides the arrow and binds an empty adapter.
                            if (extraInfo.isEmpty())
                                findViewCached<ImageView>(R.id.ivArrow).hide()
                            adapter = ExtraInfoAdapter(extraInfo)
                        }
                        // A null logoCode is passed as an empty code. A result of 0 is treated as
                        // no logo, and the drawable is left unchanged.
                        val logo = ServiceLogo.getLogoRes(product.logoCode ?: "")
                        if (logo != 0) {
                            findViewCached<ImageView>(R.id.ivLogo).setImageDrawable(
                                ContextCompat.getDrawable(context, logo)
                            )
                        }
                        findViewCached<TextView>(R.id.tvPrice).text =
                                CardUtils.formatPrice(product.amount?.toLong())
                        // Only the label is set. Whether the button is enabled stays as the
                        // previous model left it.
                        findViewCached<MaterialButton>(R.id.btnBuy).setText(R.string.show_bill)
                    }
                    is InquiryModel.PaidBillModel -> {
                        // An already paid bill: title, date, amount and a logo chosen by its logo
                        // code.
                        val paidBill = value.data
                        findViewCached<SpannableTextView>(R.id.tvTitle).text = paidBill.title
                        // The subtitle is a fixed Persian label followed by paidBill.date as
                        // given.
                        findViewCached<TextView>(R.id.tvSubTitle).text = "تاریخ: ${paidBill.date}"
                        findViewCached<TextView>(R.id.tvPrice).text =
                                CardUtils.formatPrice(paidBill.amount.toLong())
                        // The local catch keeps a failure in the logo lookup or the drawable load
                        // from reaching the outer catch, which would skip the rows built below.
                        try {
                            findViewCached<ImageView>(R.id.ivLogo).setImageDrawable(
                                ContextCompat.getDrawable(context, ServiceLogo.getLogoRes(paidBill.logoCode))
                            )
                        } catch (e: Exception) {
                            // the logo is optional
                        }
                        // Rows in order: bill id, payment id, city, place, each only when not
                        // empty. With all four empty, the arrow is hidden and the adapter is
                        // empty.
                        val extraInfo = mutableListOf<ReceiptData.DetailItem>()
                        if (paidBill.billId.isNotEmpty()) {
                            extraInfo.add(ReceiptData.DetailItem("شناسه قبض", paidBill.billId))
                        }
                        if (paidBill.paymentId.isNotEmpty()) {
                            extraInfo.add(ReceiptData.DetailItem("شناسه پرداخت", paidBill.paymentId))
                        }
                        if (paidBill.city.isNotEmpty()) {
                            extraInfo.add(ReceiptData.DetailItem("شهر", paidBill.city))
                        }
                        if (paidBill.place.isNotEmpty()) {
                            extraInfo.add(ReceiptData.DetailItem("مکان", paidBill.place))
                        }
                        if (extraInfo.isEmpty())
                            findViewCached<ImageView>(R.id.ivArrow).hide()
                        // The layout manager and the adapter are both replaced; the list lays
                        // itself out once both are set, whatever their order.
                        findViewCached<RecyclerView>(R.id.rvInfo).layoutManager =
                                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                        findViewCached<RecyclerView>(R.id.rvInfo).adapter = ExtraInfoAdapter(extraInfo)
                        findViewCached<MaterialButton>(R.id.btnBuy).setText(R.string.show_bill)
                    }
                    is InquiryModel.ReceiptModel -> {
                        // A flight row. It shows the flight cards and the info block, fills the
                        // flight fields and labels the buy button by trip direction.
                        findViewCached<MaterialCardView>(R.id.cardFlightClass).show()
                        findViewCached<MaterialCardView>(R.id.cardFlightType).show()
                        findViewCached<LinearLayout>(R.id.llFlightInfo).show()
                        val flight = value.data
                        // Becomes an empty string when the aircraft or its name is null. Both the
                        // title and tvAirPlane test this value.
                        val aircraftName = flight.aircraft?.name ?: ""
                        // loadUrl receives an empty string when the airline or its logo URL is
                        // missing.
                        findViewCached<ImageView>(R.id.ivLogo).loadUrl(flight.airline?.logoUrl ?: "")
                        // The text passed is the airline name, then the aircraft name between
                        // asterisks. For airline "X" and aircraft "Y" it is "X*Y*"; with no
                        // aircraft it is "X**". SpannableTextView.setMainText decides how the
                        // asterisks render.
                        findViewCached<SpannableTextView>(R.id.tvTitle).setMainText(
                            "${flight.airline?.name ?: ""}*${if (aircraftName == "") "" else aircraftName}*"
                        )
                        // Flight.CabinClass.getTitleRes maps the cabin class code, or an empty
                        // code when it is missing, to a string resource id.
                        val cabinClass = context.getString(
                            Flight.CabinClass.getTitleRes(flight.flightInfo?.cabinClass ?: "")
                        ) ?: ""
                        findViewCached<TextView>(R.id.tvFlightClassMark).text = cabinClass
                        // The capacity, or 0 when null, is formatted into a string resource, and
                        // the result is parsed as HTML, so the resource may contain markup.
                        findViewCached<TextView>(R.id.tvSubTitle).text =
                                Html.fromHtml(context.getString(2131953144, flight.capacity ?: 0))
                        // The same flight-type title is written to two views, tvFlightType and
                        // tvFlightTypeMark.
                        findViewCached<TextView>(R.id.tvFlightType).text = context.getString(
                            Flight.FlightType.getTitleRes(flight.flightInfo?.flightType ?: "")
                        )
                        findViewCached<TextView>(R.id.tvFlightTypeMark).text = context.getString(
                            Flight.FlightType.getTitleRes(flight.flightInfo?.flightType ?: "")
                        )
                        // Missing city names fall back to "-" for the origin and "_" for the
                        // destination, in both the summary and the detail views.
                        findViewCached<TextView>(R.id.tvDepartureCityName).text =
                                flight.origin?.cityName ?: "-"
                        findViewCached<TextView>(R.id.tvDestinationCityName).text =
                                flight.destination?.cityName ?: "_"
                        findViewCached<AppCompatTextView>(R.id.tvDestination).text =
                                flight.destination?.cityName ?: "_"
                        findViewCached<AppCompatTextView>(R.id.tvDeparture).text =
                                flight.origin?.cityName ?: "-"
                        // Each time appears twice: departure in tvDepartureTime and
                        // tvDepartureInfoTime, arrival in tvLandingTime and tvDestinationTime.
                        findViewCached<TextView>(R.id.tvDepartureTime).text = flight.departureTime
                        findViewCached<TextView>(R.id.tvLandingTime).text = flight.arrivalTime
                        findViewCached<TextView>(R.id.tvDestinationTime).text = flight.arrivalTime
                        findViewCached<TextView>(R.id.tvDepartureInfoTime).text = flight.departureTime
                        // Shows the adult fare. With no price object, the text is set to null,
                        // which a TextView shows as empty.
                        findViewCached<TextView>(R.id.tvPrice).text =
                                flight.price?.let { CardUtils.formatPrice(it.adult) }
                        findViewCached<TextView>(R.id.tvAirPlane).text =
                                if (aircraftName.isEmpty()) "-" else aircraftName
                        findViewCached<TextView>(R.id.tvFlightNumber).text = flight.flightNumber
                        // The adult, infant and child fares are each formatted and followed by the
                        // same unit string resource, with a space between them.
                        findViewCached<TextView>(R.id.tvAdultPrice).text =
                                "${flight.price?.let { CardUtils.formatPrice(it.adult) }} ${context.getString(2131953370)}"
                        findViewCached<TextView>(R.id.tvInfantPrice).text =
                                "${flight.price?.let { CardUtils.formatPrice(it.infant) }} ${context.getString(2131953370)}"
                        findViewCached<TextView>(R.id.tvChildPrice).text =
                                "${flight.price?.let { CardUtils.formatPrice(it.child) }} ${context.getString(2131953370)}"
                        findViewCached<TextView>(R.id.tvDestinationTerminal).text =
                                flight.destination?.terminal ?: ""
                        findViewCached<TextView>(R.id.tvDepartureTerminal).text =
                                flight.origin?.terminal ?: ""
                        // The button is disabled only when capacity is exactly 0; a null capacity
                        // compares unequal and leaves it enabled.
                        findViewCached<MaterialButton>(R.id.btnBuy).isEnabled = flight.capacity != 0
                        // On a round trip the label depends on the direction flags. If neither
                        // isOutbound nor isReturn is set, the label stays as before. Every other
                        // trip type uses one fixed label.
                        if (value.request.tripType == TripType.ROUND_TRIP) {
                            if (flight.isOutbound) {
                                findViewCached<MaterialButton>(R.id.btnBuy).text = context.getString(2131953162)
                            } else if (flight.isReturn) {
                                findViewCached<MaterialButton>(R.id.btnBuy).text = context.getString(2131953185)
                            }
                        } else {
                            findViewCached<MaterialButton>(R.id.btnBuy).text = context.getString(2131953190)
                        }
                    }
                    is InquiryModel.FreewayModel -> {
                        // A freeway toll row: no buy button, no logo, and at most one detail row.
                        findViewCached<MaterialButton>(R.id.btnBuy).hide()
                        findViewCached<ImageView>(R.id.ivLogo).hide()
                        findViewCached<SpannableTextView>(R.id.tvTitle).text = context.getString(2131952401)
                        findViewCached<TextView>(R.id.tvSubTitle).text = value.data.subtitle
                        findViewCached<RecyclerView>(R.id.rvInfo).layoutManager =
                                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                        val extraInfo = mutableListOf<ReceiptData.DetailItem>()
                        // When info is non-null it becomes one row titled with the freeway string,
                        // read from the application object returned by Base.get(). A null info
                        // leaves the list empty and hides the arrow.
                        value.data.info?.let { info ->
                            extraInfo.add(ReceiptData.DetailItem(Base.get().getString(R.string.freeway), info))
                        }
                        if (extraInfo.isEmpty())
                            findViewCached<ImageView>(R.id.ivArrow).hide()
                        findViewCached<RecyclerView>(R.id.rvInfo).adapter = ExtraInfoAdapter(extraInfo)
                    }
                    is InquiryModel.TransactionModel -> {
                        // A transaction row. The amount moves from tvPrice, which is hidden, to
                        // tvPaymentAmount and tvToman.
                        findViewCached<ImageView>(R.id.ivLogo).hide()
                        findViewCached<MaterialButton>(R.id.btnBuy).hide()
                        findViewCached<SpannableTextView>(R.id.tvTitle).text = context.getString(2131952802)
                        findViewCached<TextView>(R.id.tvSubTitle).text = value.subtitle
                        findViewCached<TextView>(R.id.tvPrice).hide()
                        // The label gets a trailing space, and amountText is used as given, with
                        // no formatting here.
                        findViewCached<TextView>(R.id.tvPaymentAmount).text = context.getString(2131952612) + " "
                        findViewCached<TextView>(R.id.tvToman).text = value.amountText
                        findViewCached<RecyclerView>(R.id.rvInfo).layoutManager =
                                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                        val extraInfo = mutableListOf<ReceiptData.DetailItem>()
                        // Every detail maps one to one to a row; a null details list gives no rows
                        // and hides the arrow.
                        value.details?.forEach { detail ->
                            extraInfo.add(ReceiptData.DetailItem(detail.title, detail.description))
                        }
                        if (extraInfo.isEmpty())
                            findViewCached<ImageView>(R.id.ivArrow).hide()
                        findViewCached<RecyclerView>(R.id.rvInfo).adapter = ExtraInfoAdapter(extraInfo)
                    }
                    is InquiryModel.PaymentModel -> {
                        // Laid out the same way as TransactionModel, but with its own title and a
                        // label that ends in ": ".
                        findViewCached<MaterialButton>(R.id.btnBuy).hide()
                        findViewCached<ImageView>(R.id.ivLogo).hide()
                        findViewCached<SpannableTextView>(R.id.tvTitle).text = context.getString(2131952614)
                        findViewCached<TextView>(R.id.tvSubTitle).text = value.subtitle
                        findViewCached<TextView>(R.id.tvPrice).hide()
                        findViewCached<TextView>(R.id.tvPaymentAmount).text = context.getString(2131952783) + ": "
                        findViewCached<TextView>(R.id.tvToman).text = value.amountText
                        findViewCached<RecyclerView>(R.id.rvInfo).layoutManager =
                                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                        val extraInfo = mutableListOf<ReceiptData.DetailItem>()
                        value.details?.forEach { detail ->
                            extraInfo.add(ReceiptData.DetailItem(detail.title, detail.description))
                        }
                        if (extraInfo.isEmpty())
                            findViewCached<ImageView>(R.id.ivArrow).hide()
                        findViewCached<RecyclerView>(R.id.rvInfo).adapter = ExtraInfoAdapter(extraInfo)
                    }
                    is InquiryModel.CarFinesModel -> {
                        // A non-payable fine hides the button. A payable one keeps it shown.
                        if (!value.isPayable)
                            findViewCached<MaterialButton>(R.id.btnBuy).hide()
                        findViewCached<ImageView>(R.id.ivLogo).hide()
                        findViewCached<SpannableTextView>(R.id.tvTitle).text = value.title
                        findViewCached<TextView>(R.id.tvSubTitle).text = value.subtitle
                        findViewCached<TextView>(R.id.tvPrice).hide()
                        // A fixed Persian label, drawn in gray_10. That colour stays on the
                        // recycled view for later models.
                        findViewCached<TextView>(R.id.tvPaymentAmount).text = "مبلغ کل خلافی: "
                        findViewCached<TextView>(R.id.tvPaymentAmount).apply {
                            setTextColor(context.getColorCompat(R.color.gray_10))
                        }
                        // buildAmountText gets the formatted amount, the unit string with two
                        // leading spaces, two colours, a bold and a regular font, and the sizes
                        // 14f and 11f, and its result becomes the styled text of tvToman.
                        findViewCached<TextView>(R.id.tvToman).text = CardUtils.buildAmountText(
                            CardUtils.formatPrice(value.amount.toLong()),
                            "  " + Base.get().getString(2131953370),
                            Base.get().getColorCompat(2131099784),
                            Base.get().getColorCompat(2131099830),
                            FontUtils.bold(Base.get()),
                            FontUtils.regular(Base.get()),
                            14f,
                            11f
                        )
                        val extraInfo = mutableListOf<ReceiptData.DetailItem>()
                        value.details?.forEach { detail ->
                            extraInfo.add(ReceiptData.DetailItem(detail.title, detail.description))
                        }
                        if (extraInfo.isEmpty())
                            findViewCached<ImageView>(R.id.ivArrow).hide()
                        // No click listener is passed here, so tracking-code rows in this branch
                        // do nothing when tapped.
                        findViewCached<RecyclerView>(R.id.rvInfo).adapter = ExtraInfoAdapter(extraInfo)
                        findViewCached<RecyclerView>(R.id.rvInfo).layoutManager =
                                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                        // A paid fine disables the button and labels it pay_bill; an unpaid one
                        // enables it with show_bill. When isPayable is false the button is already
                        // hidden, but this still sets its state.
                        if (value.isPaid)
                            findViewCached<MaterialButton>(R.id.btnBuy).apply {
                                disable()
                                text = context.getString(R.string.pay_bill)
                            }
                        else
                            findViewCached<MaterialButton>(R.id.btnBuy).apply {
                                enable()
                                text = context.getString(R.string.show_bill)
                            }
                    }
                    is InquiryModel.JaltaLiaModel -> {
                        // Same steps as CarFinesModel, including the payable, paid and label
                        // rules.
                        if (!value.isPayable)
                            findViewCached<MaterialButton>(R.id.btnBuy).hide()
                        findViewCached<ImageView>(R.id.ivLogo).hide()
                        findViewCached<SpannableTextView>(R.id.tvTitle).text = value.title
                        findViewCached<TextView>(R.id.tvSubTitle).text = value.subtitle
                        findViewCached<TextView>(R.id.tvPrice).hide()
                        findViewCached<TextView>(R.id.tvPaymentAmount).text = "مبلغ کل خلافی: "
                        findViewCached<TextView>(R.id.tvPaymentAmount).apply {
                            setTextColor(context.getColorCompat(R.color.gray_10))
                        }
                        findViewCached<TextView>(R.id.tvToman).text = CardUtils.buildAmountText(
                            CardUtils.formatPrice(value.amount.toLong()),
                            "  " + Base.get().getString(2131953370),
                            Base.get().getColorCompat(2131099784),
                            Base.get().getColorCompat(2131099830),
                            FontUtils.bold(Base.get()),
                            FontUtils.regular(Base.get()),
                            14f,
                            11f
                        )
                        val extraInfo = mutableListOf<ReceiptData.DetailItem>()
                        value.details?.forEach { detail ->
                            extraInfo.add(ReceiptData.DetailItem(detail.title, detail.description))
                        }
                        if (extraInfo.isEmpty())
                            findViewCached<ImageView>(R.id.ivArrow).hide()
                        findViewCached<RecyclerView>(R.id.rvInfo).adapter = ExtraInfoAdapter(extraInfo)
                        findViewCached<RecyclerView>(R.id.rvInfo).layoutManager =
                                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                        if (value.isPaid)
                            findViewCached<MaterialButton>(R.id.btnBuy).apply {
                                disable()
                                text = context.getString(R.string.pay_bill)
                            }
                        else
                            findViewCached<MaterialButton>(R.id.btnBuy).apply {
                                enable()
                                text = context.getString(R.string.show_bill)
                            }
                    }
                    is InquiryModel.CarFineModel -> {
                        // The explicit show() repeats the reset. This single-fine row never hides
                        // the button itself, so only the isPaid rule below changes it.
                        findViewCached<MaterialButton>(R.id.btnBuy).show()
                        findViewCached<SpannableTextView>(R.id.tvTitle).text = value.title
                        findViewCached<TextView>(R.id.tvSubTitle).text = value.subtitle
                        findViewCached<TextView>(R.id.tvPrice).hide()
                        findViewCached<ImageView>(R.id.ivLogo).hide()
                        // The fixed Persian label here differs from the one in the CarFinesModel
                        // and JaltaLiaModel branches.
                        findViewCached<TextView>(R.id.tvPaymentAmount).text = "مبلغ خلافی: "
                        findViewCached<TextView>(R.id.tvPaymentAmount).apply {
                            setTextColor(context.getColorCompat(R.color.gray_10))
                        }
                        findViewCached<TextView>(R.id.tvToman).text = CardUtils.buildAmountText(
                            CardUtils.formatPrice(value.amount.toLong()),
                            "  " + Base.get().getString(2131953370),
                            Base.get().getColorCompat(2131099784),
                            Base.get().getColorCompat(2131099830),
                            FontUtils.bold(Base.get()),
                            FontUtils.regular(Base.get()),
                            14f,
                            11f
                        )
                        val extraInfo = mutableListOf<ReceiptData.DetailItem>()
                        value.details?.forEach { detail ->
                            extraInfo.add(ReceiptData.DetailItem(detail.title, detail.description))
                        }
                        if (extraInfo.isEmpty())
                            findViewCached<ImageView>(R.id.ivArrow).hide()
                        // Passing onDetailsClickListener makes a row titled with the tracking_code
                        // string clickable, and the click reports that row's value.
                        findViewCached<RecyclerView>(R.id.rvInfo).adapter =
                                ExtraInfoAdapter(extraInfo, onDetailsClickListener)
                        findViewCached<RecyclerView>(R.id.rvInfo).layoutManager =
                                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                        if (value.isPaid)
                            findViewCached<MaterialButton>(R.id.btnBuy).apply {
                                disable()
                                text = context.getString(R.string.pay_bill)
                            }
                        else
                            findViewCached<MaterialButton>(R.id.btnBuy).apply {
                                enable()
                                text = context.getString(R.string.show_bill)
                            }
                    }
                    is InquiryModel.MotorFineModel -> {
                        // Same steps as CarFineModel, including the clickable tracking-code rows
                        // and the isPaid rule.
                        findViewCached<MaterialButton>(R.id.btnBuy).show()
                        findViewCached<SpannableTextView>(R.id.tvTitle).text = value.title
                        findViewCached<TextView>(R.id.tvSubTitle).text = value.subtitle
                        findViewCached<TextView>(R.id.tvPrice).hide()
                        findViewCached<ImageView>(R.id.ivLogo).hide()
                        findViewCached<TextView>(R.id.tvPaymentAmount).text = "مبلغ خلافی: "
                        findViewCached<TextView>(R.id.tvPaymentAmount).apply {
                            setTextColor(context.getColorCompat(R.color.gray_10))
                        }
                        findViewCached<TextView>(R.id.tvToman).text = CardUtils.buildAmountText(
                            CardUtils.formatPrice(value.amount.toLong()),
                            "  " + Base.get().getString(2131953370),
                            Base.get().getColorCompat(2131099784),
                            Base.get().getColorCompat(2131099830),
                            FontUtils.bold(Base.get()),
                            FontUtils.regular(Base.get()),
                            14f,
                            11f
                        )
                        val extraInfo = mutableListOf<ReceiptData.DetailItem>()
                        value.details?.forEach { detail ->
                            extraInfo.add(ReceiptData.DetailItem(detail.title, detail.description))
                        }
                        if (extraInfo.isEmpty())
                            findViewCached<ImageView>(R.id.ivArrow).hide()
                        findViewCached<RecyclerView>(R.id.rvInfo).adapter =
                                ExtraInfoAdapter(extraInfo, onDetailsClickListener)
                        findViewCached<RecyclerView>(R.id.rvInfo).layoutManager =
                                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                        if (value.isPaid)
                            findViewCached<MaterialButton>(R.id.btnBuy).apply {
                                disable()
                                text = context.getString(R.string.pay_bill)
                            }
                        else
                            findViewCached<MaterialButton>(R.id.btnBuy).apply {
                                enable()
                                text = context.getString(R.string.show_bill)
                            }
                    }
                    is InquiryModel.FinesModel -> {
                        // A fines summary row. It hides the amount, logo, arrow and buy views and
                        // shows a details button that reports this model.
                        val tvPaymentAmount = findViewCached<TextView>(R.id.tvPaymentAmount)
                        tvPaymentAmount.setTextColor(tvPaymentAmount.context.getColorCompat(R.color.gray_10))
                        // data.type is compared with the type values of four inquiry kinds. Each
                        // known kind has its own title, and all four share one label formatted
                        // with ":".
                        when (value.data.type) {
                            Transaction.Inquiry.InquiryType.CarFinesInquiryWithDetails.type -> {
                                findViewCached<SpannableTextView>(R.id.tvTitle).text = context.getString(2131951869)
                                tvPaymentAmount.text = context.getString(2131952977, ":")
                            }
                            Transaction.Inquiry.InquiryType.CarFinesInquiryWithoutDetails.type -> {
                                findViewCached<SpannableTextView>(R.id.tvTitle).text = context.getString(2131951871)
                                tvPaymentAmount.text = context.getString(2131952977, ":")
                            }
                            Transaction.Inquiry.InquiryType.JaltaLiaInquiryWithDetails.type -> {
                                findViewCached<SpannableTextView>(R.id.tvTitle).text = context.getString(2131952716)
                                tvPaymentAmount.text = context.getString(2131952977, ":")
                            }
                            Transaction.Inquiry.InquiryType.JaltaLiaInquiryWithoutDetails.type -> {
                                findViewCached<SpannableTextView>(R.id.tvTitle).text = context.getString(2131952718)
                                tvPaymentAmount.text = context.getString(2131952977, ":")
                            }
                            else -> {
                                // Any other type, including one that is empty, uses the service
                                // name as the title and a different label with no format argument.
                                findViewCached<SpannableTextView>(R.id.tvTitle).text = value.data.serviceName
                                tvPaymentAmount.text = context.getString(2131952792)
                            }
                        }
                        findViewCached<TextView>(R.id.tvSubTitle).text = value.data.description
                        // tvPrice now holds the data title rather than a price. The 14sp size and
                        // gray colour set here are not reset by the setter, so they stay on this
                        // view for whatever model binds next.
                        findViewCached<TextView>(R.id.tvPrice).text = value.data.title
                        findViewCached<TextView>(R.id.tvPrice).apply {
                            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                            setTextColor(context.getColorCompat(R.color.gray_10))
                        }
                        findViewCached<TextView>(R.id.tvToman).hide()
                        // Hiding the arrow removes the only trigger for the detail toggle, so this
                        // row never expands.
                        findViewCached<ImageView>(R.id.ivArrow).hide()
                        findViewCached<ImageView>(R.id.ivLogo).hide()
                        findViewCached<MaterialButton>(R.id.btnBuy).hide()
                        findViewCached<MaterialButton>(R.id.btnShowDetails).show()
                        // The listener captures this model. Other models hide the button, so it
                        // reports only the FinesModel bound now.
                        findViewCached<MaterialButton>(R.id.btnShowDetails).setOnClickListener {
                            // Runs onShowDetailsClick, which sends the model to the buy-button
                            // callback.
                            onShowDetailsClick(value)
                        }
                    }
                    is InquiryModel.PlaqueModel, is InquiryModel.ScanModel -> {
                        // An electricity (plaque) or gas bill of a utility inquiry: its payer and
                        // amount.
                        val isElectricity = value is InquiryModel.PlaqueModel
                        // Each val is assigned once in the if or else branch below. Kotlin's
                        // definite-assignment check guarantees that each is set before use.
                        val billId: String
                        val amount: Long
                        val ownerName: String
                        if (value is InquiryModel.PlaqueModel) {
                            billId = value.data.billId
                            amount = value.data.amount
                            // Null name parts are dropped before joining. First name "A" with a
                            // null last name gives "A"; both null gives "", and the owner line
                            // stays empty.
                            ownerName = listOfNotNull(value.data.firstName, value.data.lastName).joinToString(" ")
                        } else {
                            val gas = (value as InquiryModel.ScanModel).data
                            billId = gas.billId
                            amount = gas.amount
                            ownerName = listOfNotNull(gas.firstName, gas.lastName).joinToString(" ")
                        }
                        findViewCached<SpannableTextView>(R.id.tvTitle).text =
                                context.getString(if (isElectricity) R.string.electricity_bill else R.string.gas_bill)
                        findViewCached<TextView>(R.id.tvSubTitle).text = "شناسه: $billId"
                        // isNotBlank also skips a name made only of spaces.
                        if (ownerName.isNotBlank()) {
                            findViewCached<TextView>(R.id.tvMoreInfo).show()
                            findViewCached<TextView>(R.id.tvMoreInfo).text =
                                    String.format("%s %s", "نام صاحب قبض: ", ownerName)
                        }
                        // The arrow is always hidden for these rows, and no adapter is set for
                        // them.
                        findViewCached<ImageView>(R.id.ivArrow).hide()
                        findViewCached<TextView>(R.id.tvPrice).text = CardUtils.formatPrice(amount)
                        findViewCached<ImageView>(R.id.ivLogo).setImageDrawable(
                            ContextCompat.getDrawable(context, if (isElectricity) R.drawable.ic_bill_electricity else R.drawable.ic_bill_gas)
                        )
                        // The label is pay_bill either way. A zero amount disables the button and
                        // any other amount enables it.
                        findViewCached<MaterialButton>(R.id.btnBuy).apply {
                            if (amount == 0L) disable() else enable()
                            text = context.getString(R.string.pay_bill)
                        }
                    }
                    is InquiryModel.ChargeModel -> {
                        // A bill found by its bill id and payment id: its payer and amount.
                        val bill = value.data
                        findViewCached<SpannableTextView>(R.id.tvTitle).text =
                                context.getString(R.string.bill_text)
                        // A null billPayId leaves the subtitle as the label alone.
                        findViewCached<TextView>(R.id.tvSubTitle).text = "شناسه: ${bill.billPayId ?: ""}"
                        // Joined the same way as in the Plaque and Scan branch: null parts are
                        // dropped, and a blank result shows no owner line.
                        val ownerName = listOfNotNull(bill.firstName, bill.lastName).joinToString(" ")
                        if (ownerName.isNotBlank()) {
                            findViewCached<TextView>(R.id.tvMoreInfo).show()
                            findViewCached<TextView>(R.id.tvMoreInfo).text =
                                    String.format("%s %s", "نام صاحب قبض: ", ownerName)
                        }
                        findViewCached<ImageView>(R.id.ivArrow).hide()
                        // The amount is a string here. A null or non-numeric value, such as "12a",
                        // becomes 0L, which shows a zero price and disables the button.
                        val amount = bill.amount?.toLongOrNull() ?: 0L
                        findViewCached<TextView>(R.id.tvPrice).text = CardUtils.formatPrice(amount)
                        findViewCached<MaterialButton>(R.id.btnBuy).apply {
                            if (amount == 0L) disable() else enable()
                            text = context.getString(R.string.pay_bill)
                        }
                    }
                    is InquiryModel.FinesDetailModel -> {
                        // One bill of a mobile or landline phone-bill inquiry.
                        val phoneBill = value.data
                        // Its rows come from the payment id and the deadline, each added only when
                        // not empty.
                        findViewCached<SpannableTextView>(R.id.tvTitle).text = phoneBill.title
                        findViewCached<TextView>(R.id.tvSubTitle).text = "شناسه: ${phoneBill.billId}"
                        findViewCached<RecyclerView>(R.id.rvInfo).apply {
                            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                            val extraInfo = mutableListOf<ReceiptData.DetailItem>()
                            if (phoneBill.paymentId.isNotEmpty()) {
                                extraInfo.add(ReceiptData.DetailItem("شناسه پرداخت", phoneBill.paymentId))
                            }
                            if (phoneBill.deadline.isNotEmpty()) {
                                extraInfo.add(ReceiptData.DetailItem("مهلت پرداخت", phoneBill.deadline))
                            }
                            if (extraInfo.isEmpty())
                                findViewCached<ImageView>(R.id.ivArrow).hide()
                            adapter = ExtraInfoAdapter(extraInfo)
                        }
                        findViewCached<TextView>(R.id.tvPrice).text =
                                CardUtils.formatPrice(phoneBill.amount)
                        // The logo is set only when an operator is present; otherwise the earlier
                        // drawable stays.
                        phoneBill.operator?.let { operator ->
                            findViewCached<ImageView>(R.id.ivLogo).setImageDrawable(
                                ContextCompat.getDrawable(context, Operator.getLogoRes(operator))
                            )
                        }
                        // The amount is already a Long. Zero disables the button; the label is
                        // pay_bill in both cases.
                        findViewCached<MaterialButton>(R.id.btnBuy).apply {
                            if (phoneBill.amount == 0L) disable() else enable()
                            text = context.getString(R.string.pay_bill)
                        }
                    }
                    // Police inquiry rows: as the single-fine rows, with their extra info as
                    // details; only an unpaid fine offers its button.
                    is PoliceRow -> {
                        findViewCached<ImageView>(R.id.ivLogo).hide()
                        findViewCached<TextView>(R.id.tvPrice).hide()
                        findViewCached<SpannableTextView>(R.id.tvTitle).text = value.title
                        findViewCached<TextView>(R.id.tvSubTitle).text = value.subtitle
                        // Only rows that also implement TitleModel show their description on the
                        // extra line.
                        if (value is TitleModel) findViewCached<TextView>(R.id.tvMoreInfo).apply { show(); text = value.description }
                        // Only a PayableFine fills the amount fields. Any other PoliceRow hides
                        // the buy button, and its amount views keep whatever they held.
                        if (value is PayableFine) {
                            findViewCached<TextView>(R.id.tvPaymentAmount).text = "مبلغ خلافی: "
                            // finesPrice is used as given, not formatted, then two spaces and the
                            // toman string.
                            findViewCached<TextView>(R.id.tvToman).text = value.finesPrice + "  " + Base.get().getString(R.string.toman)
                            findViewCached<MaterialButton>(R.id.btnBuy).apply {
                                // A fine already paid hides the button; an unpaid one shows it
                                // with the pay_bill label.
                                if (value.payed) hide() else show()
                                text = context.getString(R.string.pay_bill)
                            }
                        } else findViewCached<MaterialButton>(R.id.btnBuy).hide()
                        // A null extraInfo becomes an empty list, which hides the arrow.
                        val extraInfo = value.extraInfo.orEmpty().map { ReceiptData.DetailItem(it.title, it.description) }
                        if (extraInfo.isEmpty())
                            findViewCached<ImageView>(R.id.ivArrow).hide()
                        findViewCached<RecyclerView>(R.id.rvInfo).adapter = ExtraInfoAdapter(extraInfo, onDetailsClickListener)
                        findViewCached<RecyclerView>(R.id.rvInfo).layoutManager =
                                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                    }
                    else -> {}
                }
            } catch (e: Exception) {
            }
            // Runs after every bind, even when the branch above threw. llInternetInfo is collapsed
            // so a recycled row does not start with an open package panel.
            findViewCached<LinearLayout>(R.id.llInternetInfo).hide()
            // The arrow returns to 0 degrees. The toggle animation adds 180 to the current angle,
            // so it needs this fixed start.
            findViewCached<ImageView>(R.id.ivArrow).rotation = 0f
            // Stored last: the click handlers and the toggle animation read inquiryModels to
            // decide what to act on.
            field = value
        }

    /**
     * Reports through onBuyButtonClick, the same callback the buy button uses. A receiver can tell
     * a details click from a buy click only by the model it gets.
     */
    private fun onShowDetailsClick(inquiryModel: InquiryModel) {
        onBuyButtonClick?.invoke(inquiryModel)
    }

    /**
     * The view parameter is unused; everything depends on inquiryModels at the moment of the
     * click. Four animators are built on each click, and only two of them are played.
     */
    private fun animateToggleDetails(view: View) {
        val ivArrow = findViewCached<ImageView>(R.id.ivArrow)
        // Rotates 180 degrees from the current angle, so repeated clicks go 0, 180, 360 and so on
        // until the setter resets it to 0.
        val rotationAnimator =
                ObjectAnimator.ofFloat(
                        ivArrow,
                        "rotation",
                        ivArrow.rotation,
                        ivArrow.rotation + 180f
                )
        // Each fade starts at alpha 0, so the container it targets turns transparent at the start
        // of its fade and becomes opaque over 150 ms.
        val moreInfo =
                ObjectAnimator.ofFloat(findViewCached<LinearLayout>(R.id.llInternetInfo), "alpha", 0f, 1f)
        val packagesInfo =
                ObjectAnimator.ofFloat(
                        findViewCached<RecyclerView>(R.id.rvInfo),
                        "alpha",
                        0f,
                        1f
                )
        val flightsInfo =
            ObjectAnimator.ofFloat(
                findViewCached<ConstraintLayout>(R.id.layoutFlight),
                "alpha",
                0f,
                1f
            )
        // Each of the four animators gets 150 ms, so a toggle takes 300 ms: the rotation, then the
        // fade.
        AnimatorSet().let { set ->
            rotationAnimator.duration = 150
            moreInfo.duration = 150
            packagesInfo.duration = 150
            flightsInfo.duration = 150
            // The container is chosen by model type: llInternetInfo for OperatorModel,
            // layoutFlight for ReceiptModel, and rvInfo for everything else, including a null
            // model.
            when (inquiryModels) {
                is InquiryModel.OperatorModel -> set.playSequentially(rotationAnimator, moreInfo)
                is InquiryModel.ReceiptModel -> set.playSequentially(rotationAnimator, flightsInfo)
                else -> set.playSequentially(rotationAnimator, packagesInfo)
            }
            // The listener sits on the rotation, so visibility changes between the rotation and
            // the fade, not after the fade.
            rotationAnimator.addListener(
                    object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                        // When details are showing, the same container is hidden and set to alpha
                        // 0. Otherwise it is shown, and the fade that follows brings it from 0 to
                        // 1.
                        override fun onAnimationEnd(animation: Animator) {
                            when (inquiryModels) {
                                is InquiryModel.OperatorModel -> {
                                    if (inquiryModels?.isShowingDetails == true) {
                                        findViewCached<LinearLayout>(R.id.llInternetInfo).hide()
                                        findViewCached<LinearLayout>(R.id.llInternetInfo).alpha = 0f
                                    } else {
                                        findViewCached<LinearLayout>(R.id.llInternetInfo).show()
                                    }
                                }
                                is InquiryModel.ReceiptModel -> {
                                    if (inquiryModels?.isShowingDetails == true) {
                                        findViewCached<ConstraintLayout>(R.id.layoutFlight).hide()
                                        findViewCached<ConstraintLayout>(R.id.layoutFlight).alpha =
                                            0f
                                    } else {
                                        findViewCached<ConstraintLayout>(R.id.layoutFlight).show()
                                    }
                                }
                                // With no model bound, no container changes, and the flag update
                                // below is skipped by the safe calls.
                                null -> {}
                                else -> {
                                    if (inquiryModels?.isShowingDetails == true) {
                                        findViewCached<RecyclerView>(R.id.rvInfo).hide()
                                        findViewCached<RecyclerView>(R.id.rvInfo).alpha = 0f
                                    } else {
                                        findViewCached<RecyclerView>(R.id.rvInfo).show()
                                    }
                                }
                            }
                            // Animates the size change of the enclosing list that the visibility
                            // change causes.
                            TransitionManager.beginDelayedTransition(rv)
                            // Assigns the negation of the current flag: false becomes true, and
                            // true becomes false.
                            inquiryModels?.isShowingDetails =
                                    inquiryModels?.isShowingDetails == false
                        }

                        override fun onAnimationCancel(animation: Animator) {}
                    }
            )
            // Starts the rotation, and the fade follows because the set plays them one after the
            // other.
            set.start()
        }
    }

    /**
     * Null until setOnBuyButtonClick runs; until then buy and details clicks do nothing.
     */
    private var onBuyButtonClick: ((InquiryModel) -> Unit)? = null

    /**
     * Replaces any earlier callback. One callback serves both the buy button and the details
     * button.
     */
    fun setOnBuyButtonClick(onBuyButtonClick: (InquiryModel) -> Unit) {
        this.onBuyButtonClick = onBuyButtonClick
    }

    init {
        // The layout is attached directly under this FrameLayout. Every id that findViewCached
        // reads must exist in view_item_inquiry.
        inflate(context, R.layout.view_item_inquiry, this)
        // The listeners are attached on a later pass of the main-thread message queue, not inside
        // the constructor.
        post { setupClickListeners() }
    }

    /**
     * The setter never clears the loading state, so a recycled row keeps it until this is called
     * again with false.
     */
    fun setBuyButtonLoading(isLoading: Boolean) {
        findViewCached<MaterialButton>(R.id.btnBuy).setLoading(isLoading)
    }

    private fun setupClickListeners() {
        // Set once for the row's lifetime. The handler reads the current model on each click, so
        // rebinding does not need a new listener.
        findViewCached<MaterialButton>(R.id.btnBuy).setOnClickListener(::onBuyClick)
        findViewCached<ImageView>(R.id.ivArrow).setOnClickListener(::animateToggleDetails)
    }

    private fun onBuyClick(view: View) {
        // Reports whichever model is bound at click time; with no model or no callback, nothing
        // happens.
        inquiryModels?.let { model -> onBuyButtonClick?.invoke(model) }
    }

    /**
     * Holds a fixed list and never notifies changes, so new rows need a new adapter. Even
     * positions get a coloured background, so positions 0, 2 and 4 are shaded.
     */
    class ExtraInfoAdapter(
            private val list: List<ReceiptData.DetailItem>,
            private val onDetailsClickListener: ((String) -> Unit)? = null,
    ) : RecyclerView.Adapter<ExtraInfoAdapter.ExtraInfoViewHolder>() {

        /**
         * The root LinearLayout is created empty in onCreateViewHolder and refilled on each bind.
         */
        inner class ExtraInfoViewHolder(private val layout: LinearLayout) : RecyclerView.ViewHolder(layout) {

            /**
             * The parameter named it is this adapter, passed in to reach its optional listener;
             * view is the clicked value view.
             */
            private fun onExtraInfoClick(
                    extraInfo: ReceiptData.DetailItem,
                    textView: TextView,
                    it: ExtraInfoAdapter,
                    view: View
            ) {
                // Matches on the displayed title, so only a row whose title equals the localized
                // tracking_code string reports its value. Other rows, or a missing listener, do
                // nothing.
                if (extraInfo.title == textView.context.getString(R.string.tracking_code))
                    it.onDetailsClickListener?.invoke(extraInfo.value)
            }

            /**
             * Each bind clears the row layout, then adds a fresh key and value view. The value
             * takes the remaining width, and the key wraps its text.
             */
            fun bind(extraInfo: ReceiptData.DetailItem, isColoredBackground: Boolean) {
                // New key and value views are made on every bind instead of being reused. The key
                // is right-aligned in black_10 and ends with an ellipsis when too long.
                val tvKey =
                        TextView(layout.context).apply {
                            typeface = FontUtils.regular(context)
                            textSize = 12f
                            gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                            text = extraInfo.title
                            setTextColor(ContextCompat.getColor(this.context, R.color.black_10))
                            setBottomLine(1)
                            ellipsize = TextUtils.TruncateAt.END
                        }
                // The value is left-aligned in gray_10 and ends with an ellipsis; a tracking-code
                // value is drawn differently below.
                val tvValue =
                        TextView(layout.context).apply {
                            typeface = FontUtils.regular(context)
                            textSize = 12f
                            gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                            setTextColor(ContextCompat.getColor(this.context, R.color.gray_10))
                            text = extraInfo.value
                            setBottomLine(1)
                            ellipsize = TextUtils.TruncateAt.END
                            // paintFlags is replaced with the underline flag alone rather than
                            // having it added, and the colour changes to blue_10.
                            if (extraInfo.title == context.getString(R.string.tracking_code)) {
                                setTextColor(context.getColorCompat(R.color.blue_10))
                                paintFlags = Paint.UNDERLINE_TEXT_FLAG
                            }
                            // Every value view gets a listener; onExtraInfoClick decides whether
                            // the click does anything.
                            setOnClickListener { onExtraInfoClick(extraInfo, this, this@ExtraInfoAdapter, it) }
                        }
                layout.apply {
                    // Removes the views from this holder's previous bind, since holders are reused
                    // across positions.
                    removeAllViews()
                    setPadding(0, 4.px, 0, 4.px)
                    // A reused holder may carry the colour of an earlier even position, so the odd
                    // case clears the background explicitly.
                    if (isColoredBackground) {
                        setBackgroundColor(ContextCompat.getColor(context, R.color.white_40))
                    } else {
                        background = null
                    }
                    // The value is added first and the key second, side by side in the default
                    // horizontal LinearLayout, each with a margin of 16.
                    addView(
                        tvValue,
                        LayoutParamsUtils.line_0_x_wrap(
                            0,
                            LayoutParamsUtils.wrap_x(),
                            1f,
                            Gravity.LEFT or Gravity.CENTER_VERTICAL,
                            16
                        )
                    )
                    addView(
                        tvKey,
                        LayoutParamsUtils.wrap_x_wrap(
                            LayoutParamsUtils.wrap_x(),
                            LayoutParamsUtils.wrap_x(),
                            Gravity.RIGHT or Gravity.CENTER_VERTICAL,
                            subMargin = 16
                        )
                    )
                }
                // The root fills the list's width and wraps its height; these layout params are
                // set again on every bind.
                layout.layoutParams =
                        LayoutParamsUtils.frame(LayoutParamsUtils.match_x(), LayoutParamsUtils.wrap_x(), Gravity.CENTER)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExtraInfoViewHolder {
            // A bare LinearLayout; bind supplies its children, padding and background.
            val layout = LinearLayout(parent.context)
            return ExtraInfoViewHolder(layout)
        }

        override fun onBindViewHolder(extraInfoViewHolder: ExtraInfoViewHolder, i: Int) {
            // The parity of the position picks the shading: i = 3 gives no background, and i = 4
            // gets white_40.
            extraInfoViewHolder.bind(list[i], i % 2 == 0)
        }

        /**
         * The row count is the size of the list given to the constructor, which never changes.
         */
        override fun getItemCount(): Int {
            return list.size
        }
    }
}
