package app.util.layout

import freeway.tolls.FreewayTollsResponse
import ir.mimelin.android.data.model.api.transaction.Transaction

/*
 * Rows of the police inquiry results (car services), shown by InquiryAdapter: a certificate
 * title, a named licence with its time, a freeway toll bill, or a fine with its price in toman and
 * the bill and payment ids it is paid with.
 */

/** What every police inquiry row shows. */
interface PoliceRow {
    val title: String
    val subtitle: String
    val extraInfo: ArrayList<Transaction.ExtraInfo>?
}

/** A fine that is paid with its bill and payment ids; [finesPrice] is in toman. */
interface PayableFine : PoliceRow {
    val finesPrice: String
    val billId: String
    val paymentId: String
    val inquiryId: String
    val payed: Boolean
}

class TitleModel(
    override val title: String,
    override val subtitle: String,
    val description: String,
    override val extraInfo: ArrayList<Transaction.ExtraInfo>?
) : InquiryAdapter.InquiryModel(), PoliceRow

class NamedTimeModel(
    override val title: String,
    val time: String,
    val iconRes: Int = 0,
    override val extraInfo: ArrayList<Transaction.ExtraInfo>?
) : InquiryAdapter.InquiryModel(), PoliceRow {
    override val subtitle: String get() = time
}

/** A freeway toll bill; when [canCopy], its id can be copied. */
class DataNumberModel(
    val number: FreewayTollsResponse.FreewayTollsItem,
    val canCopy: Boolean
) : InquiryAdapter.InquiryModel(), PoliceRow {
    override val title: String get() = number.freeway.orEmpty()
    override val subtitle: String get() = "${number.traverseDateTime.orEmpty()}  ${number.uniqueID.orEmpty()}"
    override val extraInfo: ArrayList<Transaction.ExtraInfo>? get() = null
}

/** A car fines total. */
class FullFinesModel(
    override val title: String,
    override val subtitle: String,
    override val finesPrice: String,
    override val extraInfo: ArrayList<Transaction.ExtraInfo>?,
    val isExpanded: Boolean,
    override val billId: String,
    override val paymentId: String,
    override val inquiryId: String,
    val isPayable: Boolean,
    override val payed: Boolean
) : InquiryAdapter.InquiryModel(), PayableFine

/** A motor fines total. */
class PlaqueFinesModel(
    override val title: String,
    override val subtitle: String,
    override val finesPrice: String,
    override val extraInfo: ArrayList<Transaction.ExtraInfo>?,
    val isExpanded: Boolean,
    override val billId: String,
    override val paymentId: String,
    override val inquiryId: String,
    val isPayable: Boolean,
    override val payed: Boolean
) : InquiryAdapter.InquiryModel(), PayableFine

/** One car fine with its place and time. */
class LocationFinesModel(
    override val title: String,
    override val subtitle: String,
    override val finesPrice: String,
    override val extraInfo: ArrayList<Transaction.ExtraInfo>?,
    val isExpanded: Boolean,
    override val billId: String,
    override val paymentId: String,
    override val inquiryId: String,
    override val payed: Boolean
) : InquiryAdapter.InquiryModel(), PayableFine

/** One motor fine with its place and time. */
class LocationPayModel(
    override val title: String,
    override val subtitle: String,
    override val finesPrice: String,
    override val extraInfo: ArrayList<Transaction.ExtraInfo>?,
    val isExpanded: Boolean,
    override val billId: String,
    override val paymentId: String,
    override val inquiryId: String,
    override val payed: Boolean
) : InquiryAdapter.InquiryModel(), PayableFine

/** Bills paid from the inquiry screens; [typeId] is the service type a traffic-fine bill id carries. */
enum class FineBillType(val typeId: Int) {
    CarFines(9),
    JaltaLia(9)
}
