/*
 * Models one payment-history record as Gson reads it from JSON, with a nested payload type for
 * each kind of purchase, and turns that record into receipt text, titles, icons and colors. The
 * transactionType string drives everything. The is* predicates compare it with fixed keys, and
 * description(), stateText(), title(), iconRes(), colorRes() and typeDescription() use it to pick
 * the matching payload from info. Several payload types can also build a request object through
 * toRequest for placing the same purchase again. Every user-facing string is read from resources
 * through Base.get(), so these methods need the application object to exist. Prices arrive in
 * rials as strings and are shown in tens through priceTens().
 */
package ir.mimelin.android.data.model.api.transaction

import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import donation.CharityPayment
import app.util.layout.Operator
import enums.PaymentGateway
import flight.Airport
import app.flight.model.FlightLeg
import flight.PassengerInfo
import insurance.DeliveryInfo
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import model.ApiModel
import phonenumber.PhoneNumber
import request.BillPurchaseRequest
import app.analytics.CardUtils
import app.analytics.Logger
import wishlist.ShoppingItems

data class Transaction(
    @SerializedName("issuedAt") var issuedAt: String = "",
    @SerializedName("identifier") var identifier: String = "",
    @SerializedName("priceRial") var priceRial: String = "",
    @SerializedName("persianDescription") var persianDescription: String = "",
    @SerializedName("payUrl") var payUrl: String = "",
    @SerializedName("paymentDetails") var paymentDetails: PaymentDetails? = null,
    @SerializedName("info") var info: Info? = null,
    @SerializedName("transactionType") var transactionType: String? = null,
    @SerializedName("internalTrackingNumber") var internalTrackingNumber: String? = null,
    @SerializedName("isFavorite") var isFavorite: Boolean = false,
    @SerializedName("state") var state: State? = null,
    @SerializedName("isLoading") var isLoading: Boolean = false,
    @SerializedName("userProfitRial") var profitRial: Int? = null,
) : ApiModel() {

    /**
     * Has no fields. Withdrawal text comes from transactionType and paymentDetails, never from
     * this object.
     */
    class Withdrawal : ApiModel()

    data class Charity(
        @SerializedName("charityType") var charityType: Int = 0,
        @SerializedName("charityId") var charityId: String = "",
        @SerializedName("charityName") var charityName: String = ""
    ) : ApiModel() {

        /**
         * Builds a request to donate to the same charity again. charityId is set both on the
         * request and on its CharityPayment, and charityName fills both the title and the name of
         * that payment.
         */
        fun toRequest(): CharityTransactionRequest {
            return CharityTransactionRequest().apply {
                charityId = this@Charity.charityId
                charity = CharityPayment(
                    id = this@Charity.charityId,
                    title = this@Charity.charityName,
                    name = this@Charity.charityName,
                    type = this@Charity.charityType
                )
            }
        }

        fun iconRes(): Int = R.drawable.ic_charity

        /**
         * Puts the charity name into the charity_name_value resource string. description() uses it
         * as the receipt head and typeDescription() as the subtitle.
         */
        fun getTitle(): String = Base.get().getString(R.string.charity_name_value, charityName)
    }

    data class Inquiry(
        @SerializedName("inquiryType") val inquiryType: String? = null,
        @SerializedName("licenseNumber") val licenseNumber: String? = null,
        @SerializedName("point") val point: String? = null,
        @SerializedName("allowedToDrive") val allowedToDrive: Boolean? = null,
        @SerializedName("rule") val rule: String? = null,
        @SerializedName("licenses") val licenseList: ArrayList<License>? = null,
        @SerializedName("plateNumber") val plateNumber: String? = null,
        @SerializedName("billID") val billID: String? = null,
        @SerializedName("paymentID") val paymentID: String? = null,
        @SerializedName("complaintCode") val complaintCode: String? = null,
        @SerializedName("complaintStatus") val complaintStatus: String? = null,
        @SerializedName("amount") val amount: Int? = null,
        @SerializedName("totalAmount") val totalAmount: Int? = null,
        @SerializedName("details") val details: List<DetailsItem>? = null,
        @SerializedName("uniqueID") var uniqueID: String? = null
    ) : ApiModel() {

        /**
         * Compares inquiryType with each InquiryType.type exactly and case-sensitively, and the
         * first match in declaration order wins. For example, "detailedTrafficFines" gives
         * CarFinesInquiryWithDetails, while "DetailedTrafficFines" matches nothing.
         */
        fun inquiryKind(): InquiryType {
            // An unknown or null inquiryType falls back to JaltaLiaInquiryWithoutDetails instead
            // of failing.
            return InquiryType.values().find { it.type == this.inquiryType }
                ?: InquiryType.JaltaLiaInquiryWithoutDetails
        }

        /**
         * Holds the wire values the server sends in inquiryType. Each type string must stay
         * unique, because inquiryKind() takes the first match.
         */
        enum class InquiryType(val type: String) {
            NegativeScore(type = "negativeScore"),
            LicenseStatus(type = "licenseStatus"),
            CarFinesInquiryWithoutDetails(type = "aggregatedTrafficFines"),
            CarFinesInquiryWithDetails(type = "detailedTrafficFines"),
            JaltaLiaInquiryWithDetails(type = "detailedMotorTrafficFines"),
            JaltaLiaInquiryWithoutDetails(type = "aggregatedMotorTrafficFines")
        }

        /**
         * One entry of Inquiry.details. It carries its own billID, paymentID and amount, separate
         * from the totals on the enclosing Inquiry.
         */
        data class DetailsItem(
            @SerializedName("delivery") val delivery: String? = null,
            @SerializedName("amount") val amount: Int? = null,
            @SerializedName("serialNumber") val serialNumber: String? = null,
            @SerializedName("city") val city: String? = null,
            @SerializedName("paymentID") val paymentID: String? = null,
            @SerializedName("billID") val billID: String? = null,
            @SerializedName("hasImage") val hasImage: Boolean? = null,
            @SerializedName("location") val location: String? = null,
            @SerializedName("officerIdentificationCode") val officerIdentificationCode: String? = null,
            @SerializedName("type") val type: String? = null,
            @SerializedName("uniqueID") val uniqueID: String? = null,
            @SerializedName("typeCode") val typeCode: String? = null,
            @SerializedName("dateTime") val dateTime: String? = null,
        ) : ApiModel()
    }

    /**
     * Entries of the JSON "licenses" array, which the Inquiry property licenseList holds. Every
     * field is a nullable string, including validityPeriodInYears.
     */
    data class License(
        @SerializedName("firstName") val firstName: String? = null,
        @SerializedName("lastName") val lastName: String? = null,
        @SerializedName("nationalId") val nationalId: String? = null,
        @SerializedName("number") val number: String? = null,
        @SerializedName("status") val status: String? = null,
        @SerializedName("type") val type: String? = null,
        @SerializedName("validityPeriodInYears") val validityPeriodInYears: String? = null,
        @SerializedName("dateTime") val dateTime: String? = null,
        @SerializedName("barcode") val barcode: String? = null,
    ) : ApiModel()

    /**
     * Computed once, while the object is initialised, from the paymentDetails it holds at that
     * moment; later changes to paymentDetails do not update it. With paymentDetails null, none of
     * the first three cases match, so the result is the internet label. If both payedViaCredit and
     * payedViaMPL are true, credit wins because it is checked first.
     */
    var paymentType: String = when {
        paymentDetails?.payed == false -> "" // We have not payed it yet
        paymentDetails?.payedViaCredit == true -> Base.get().getString(R.string.credit)
        paymentDetails?.payedViaMPL == true -> Base.get().getString(R.string.mpl)
        else -> Base.get().getString(R.string.internet)
    }

    var count: Int = 1
    var position: Int = 1

    var extra: Int? = 0

    /**
     * Holds the payload for each kind of transaction. The property mobilePackage reads the JSON
     * key "mobileInternetPackage". Which payload gets read is decided by transactionType, not by
     * which field happens to be non-null.
     */
    data class Info(
        @SerializedName("insurance") var insurance: DeliveryInfo? = null,
        @SerializedName("mobileInternetPackage") var mobilePackage: MobilePackage? = null,
        @SerializedName("topUp") var topUp: TopUp? = null,
        @SerializedName("bill") var bill: Bill? = null,
        @SerializedName("addCredit") var addCredit: AddCredit? = null,
        @SerializedName("withdrawal") var withdrawal: Withdrawal? = null,
        @SerializedName("charity") var charity: Charity? = null,
        @SerializedName("moneyTransfer") var moneyTransfer: MoneyTransfer? = null,
        @SerializedName("airlineTicket") var airlineTicket: AirlineTicket? = null,
        @SerializedName("shopping") var shopping: ShoppingItems? = null,
        @SerializedName("transfer") val transfer: Transfer? = null,
        @SerializedName("inquiry") val inquiry: Inquiry? = null
    ) : ApiModel()

    /**
     * destinationAddress has no default, so building a Transfer always needs an address. Unlike
     * its siblings, this type does not extend ApiModel.
     */
    data class Transfer(
        @SerializedName("destinationUserName") var destinationUserName: String? = null,
        @SerializedName("destinationAddress") var destinationAddress: String,
    )

    data class MobilePackage(
        @SerializedName("operator") var operator: String = "",
        @SerializedName("phone") var phone: String = "",
        @SerializedName("name") var name: String = "",
        @SerializedName("packageId") var packageId: String = "",
        @SerializedName("simType") var simType: String = "",
    ) : ApiModel() {

        /**
         * Builds a request to buy the same internet package again. The phone string is wrapped in
         * PhoneNumber, and name becomes packageName.
         */
        fun toRequest(): NetPackageTransactionRequest {
            return NetPackageTransactionRequest().apply {
                mobile = PhoneNumber(phone)
                this.simType = this@MobilePackage.simType
                this.operator = this@MobilePackage.operator
                packageName = name
                packageId = this@MobilePackage.packageId
            }
        }

        /**
         * Looks up the Operator by its stored value, then that operator's icon. The result may be
         * null.
         */
        fun operatorIconRes(): Int? {
            return Operator.getIconRes(Operator.findByValue(operator))
        }

        fun getTitle(): String = Base.get().getString(R.string.submitMobilePackage, name)

        fun getDescription(): String = Base.get().getString(R.string.submitPhoneFormat, phone)

        /**
         * Produces the title, a blank line, the package name, and then the formatted phone line,
         * each on its own line.
         */
        fun fullDescription(): String = "${getTitle()}\n\n" +
                "$name\n" +
                Base.get().getString(R.string.submitPhoneFormat, phone)
    }

    data class TopUp(
        @SerializedName("operator") var operator: String = "",
        @SerializedName("pin") var pin: String = "",
        @SerializedName("isDirect") var isDirect: Boolean = false,
        @SerializedName("amazing") var amazing: Boolean = false,
        @SerializedName("simcardNumber") var simcardNumber: String = "",
        @SerializedName("type") var type: String = "",
    ) : ApiModel() {

        /**
         * For a direct top-up, the request operator is worked out from the SIM number through
         * Operator.findByPhone, not taken from the stored operator. When the two differ, the
         * stored operator is sent as transferredTo. If findByPhone returns null, the request
         * operator is null, which differs from any stored value, so transferredTo is set. A
         * non-direct top-up sets only operator and leaves type and mobile untouched.
         */
        fun toRequest(): MobileTopUpTransactionRequest {
            return MobileTopUpTransactionRequest().apply {
                direct = isDirect
                if (isDirect) {
                    this.type = this@TopUp.type
                    mobile = PhoneNumber(simcardNumber)
                    operator = Operator.findByPhone(simcardNumber)?.value
                    if (operator != this@TopUp.operator) {
                        transferredTo = this@TopUp.operator
                    }
                } else {
                    operator = this@TopUp.operator
                }
            }
        }

        fun iconRes(): Int {
            return if (isDirect) R.drawable.ic_direct else R.drawable.ic_direct
        }

        fun operatorIconRes(): Int? {
            return Operator.getIconRes(Operator.findByValue(operator))
        }

        /**
         * Only direct top-ups have a phone line. Non-direct ones give null, and typeDescription()
         * passes that null on.
         */
        val description: String?
            get() {
                return if (isDirect) Base.get().getString(R.string.submitPhoneFormat, simcardNumber) else null
            }

        /**
         * For a direct top-up, the charge-kind title is placed into mobileChargeDirect by matching
         * type against the Operator.Kind values in order, and an unmatched type uses normalCharge.
         * A non-direct top-up always gets the generic mobileCharge title.
         */
        val title: String
            get() = if (isDirect) Base.get().getString(R.string.mobileChargeDirect, when {
                type == Operator.Kind.AMAZING_IRANCELL.value -> Base.get().getString(Operator.Kind.AMAZING_IRANCELL.chargeTitle)
                type == Operator.Kind.AMAZING_RIGHTEL.value -> Base.get().getString(Operator.Kind.AMAZING_RIGHTEL.chargeTitle)
                type == Operator.Kind.LADIES.value -> Base.get().getString(Operator.Kind.LADIES.chargeTitle)
                type == Operator.Kind.YOUNG.value -> Base.get().getString(Operator.Kind.YOUNG.chargeTitle)
                type == Operator.Kind.NORMAL.value -> Base.get().getString(Operator.Kind.NORMAL.chargeTitle)
                else -> Base.get().getString(R.string.normalCharge)
            }) else Base.get().getString(R.string.mobileCharge)

        /**
         * A direct top-up shows the title, a blank line, then the phone. A non-direct top-up shows
         * the title, a blank line, the moshakhaseName label, and the pin on the next line, for
         * example "title\n\nlabel\n1234".
         */
        fun fullDescription(): String {
            val description = "$title\n\n"
            return if (isDirect) {
                description + Base.get().getString(R.string.submitPhoneFormat, simcardNumber)
            } else {
                description + Base.get().getString(R.string.moshakhaseName) + "\n" + pin
            }
        }

        /** Set by the server once the top-up has been delivered. */
        @SerializedName("completed")
        var completed: Boolean = false

        fun isCompleted(): Boolean = completed
    }

    data class Bill(
        @SerializedName("billId") var billId: String = "",
        @SerializedName("paymentId") var paymentId: String = "",
        @SerializedName("billTypeId") var billTypeId: String = "",
        @SerializedName("billType") var billType: String = "",
        @SerializedName("phoneNumber") var phone: String = "",
        @SerializedName("carBarcode") var carBarcode: String = ""
    ) : ApiModel() {

        /**
         * Only billId and paymentId are carried from this bill into the purchase request.
         */
        fun toPurchaseRequest(): BillPurchaseRequest =
            BillPurchaseRequest(billId, paymentId, "")

        /**
         * Parses billTypeId as an Int and uses 0 when it is not numeric, then resolves the title
         * through app.util.layout.BillType, not through the nested BillType enum below. The bill
         * ID and the payment ID follow, each under its own label.
         */
        fun infoText(): String {
            return Base.get().getString(R.string.transactionInfo,
                app.util.layout.BillType.titleOf(app.util.layout.BillType.fromId(billTypeId.toIntOrNull() ?: 0))) +
                    "\n\n" + Base.get().getString(R.string.billId) +
                    "\n" + billId +
                    "\n\n" + Base.get().getString(R.string.paymentId) +
                    "\n" + paymentId
        }

        /**
         * An empty or non-numeric billTypeId gives false, because toIntOrNull returns null and the
         * elvis falls back.
         */
        fun isMobile(): Boolean {
            val mobileId = app.util.layout.BillType.MOBILE.id
            return billTypeId.toIntOrNull()?.run {
                this == mobileId
            } ?: false
        }

        /**
         * Only a numeric billTypeId equal to the mobile ID shows the phone number. Any other
         * value, including "" or "abc", shows the payment ID, for example "<paymentId label>
         * 123456".
         */
        fun getDescription(): String {
            val billTypeNumber = billTypeId.toIntOrNull()
            val mobileId = app.util.layout.BillType.MOBILE.id
            return if (billTypeNumber == null || billTypeNumber != mobileId) {
                Base.get().getString(R.string.paymentId) + " $paymentId"
            } else {
                Base.get().getString(R.string.phoneNumber) + " " +
                        Base.get().getString(R.string.numberFormat, phone)
            }
        }
    }

    /**
     * viaIPG is not read by getTitle(), so every add-credit transaction gets the same title.
     */
    data class AddCredit(
        @SerializedName("isViaIPG") var viaIPG: Boolean = false
    ) : ApiModel() {

        fun getTitle(): String {
            return Base.get().getString(R.string.increase_credit)
        }

    }

    data class MoneyTransfer(
        @SerializedName("kind") var kind: String = "",
        @SerializedName("source") var source: String = "",
        @SerializedName("senderName") var senderName: String = "",
        @SerializedName("destination") var destination: String = "",
        @SerializedName("receiverName") var receiverName: String = "",
        @SerializedName("sent") var sent: Boolean = false,
        @SerializedName("devilered") var devilered: Boolean = false
    ) : ApiModel() {

        /**
         * Resolves the bank from the source card number through DebitCard.findBankId. The result
         * is null when no bank is found.
         */
        fun cardBankId(): Int? {
            return DebitCard.findBankId(source)
        }

        // Masked card numbers are shown as the part after the stars, then the part before them
        fun fullText(): String {
            // The leading blank line separates the card block from the price line that comes
            // before it in description().
            var description = "\n" + "\n"
            // Example: "1111******2222" is shown as "2222 **** 1111". A number without '*' is
            // shown whole, with nothing after the stars.
            description += Base.get().getString(R.string.sourceCardNumber) + "\n" +
                    source.substring(source.lastIndexOf('*') + 1) + " **** " +
                    source.substringBefore('*', "")
            description += "\n\n" + Base.get().getString(R.string.targetCardNumber) +
                    destination.substring(destination.lastIndexOf('*') + 1) + " **** " +
                    destination.substringBefore('*', "")
            description += "\n" + Base.get().getString(R.string.targetCardOwner) +
                    "\n" + receiverName
            return description
        }
    }

    /**
     * The counts are typed as Number and are only carried; nothing in this document does
     * arithmetic with them.
     */
    data class PassengerTypes(
        @SerializedName("adult") var adult: Number = 0,
        @SerializedName("child") var child: Number = 0,
        @SerializedName("infant") var infant: Number = 0,
        @SerializedName("total") var total: Number = 0
    ) : ApiModel()

    data class AirlineTicket(
        @SerializedName("passengers") var passengers: ArrayList<PassengerInfo>? = null,
        @SerializedName("travels") var travels: Travels? = null,
        @SerializedName("ticketUrl") var ticketUrl: String? = null
    ) : ApiModel() {

        /**
         * A null returnTravel marks the ticket as one-way, and title() relies on exactly that
         * test.
         */
        data class Travels(
            @SerializedName("departure") var departure: Travel? = null,
            @SerializedName("return") var returnTravel: Travel? = null
        ) : ApiModel()

        data class Flight(
            @SerializedName("airline") var airLine: FlightLeg.Airline? = null,
            @SerializedName("departure") var departure: Airport? = null,
            @SerializedName("arrival") var arrival: Airport? = null,
            @SerializedName("_id") var id: String? = null,
            @SerializedName("flightNumber") var flightNumber: String? = null,
            @SerializedName("departureDate") var departureDate: String? = null,
            @SerializedName("persianDepartureDate") var persianDepartureDate: String
        ) : ApiModel()

        /**
         * pnr and status have no defaults, so a Travel built in code must supply both.
         */
        data class Travel(
            @SerializedName("flights") var flights: ArrayList<Flight>? = null,
            @SerializedName("pnr") var pnr: String,
            @SerializedName("passengerTypes") var passengerTypes: PassengerTypes? = null,
            @SerializedName("status") var status: String
        ) : ApiModel()

        /**
         * The route comes from the departure leg only. The origin is the first flight's departure
         * airport and the destination is the last flight's arrival airport. For flights A→B and
         * B→C, that gives "from A to C" after the one-way or round-trip label.
         */
        fun title(): String {
            var title = Base.get().getString(
                if (travels?.returnTravel == null) {
                    R.string.oneWay
                } else {
                    R.string.roundtrip
                }
            )
            val origin = travels?.departure?.flights?.get(0)?.departure?.name
            val dest = travels?.departure?.flights?.let { it[it.size - 1] }?.arrival?.name
            title += " - " + Base.get().getString(R.string.flightFromXToY, origin, dest)
            return title
        }


        /**
         * Returns the passenger list size as text. A null list gives "-", while an empty list
         * gives "0".
         */
        fun passengerCount(): String {
            return passengers?.let {
                "${it.size}"
            } ?: "-"
        }

    }

    data class ExtraInfo(
        @SerializedName("title") var title: String = "",
        @SerializedName("description") var description: String = "",
    ) : ApiModel()

    /**
     * Reformatted through CardUtils on every access; the value is not cached.
     */
    val issuedDate get() = CardUtils.formatDateTime(issuedAt)

    /**
     * Requires issuedAt to be numeric, because String.toLong throws NumberFormatException
     * otherwise. The date and the time are formatted separately and joined with one space.
     */
    fun issuedDateTime(): String {
        val issuedDate = CardUtils.formatDate(CardUtils.toDate(issuedAt.toLong()))
        val issuedTime = CardUtils.formatTime(issuedAt)
        return String.format("%s %s", issuedDate, issuedTime)
    }

    /**
     * Integer division drops the last rial digit, so "12345" gives "1234". If the string does not
     * parse as a Long, its last character is cut instead, so "12,340" gives "12,34". An empty
     * string fails to parse and returns null.
     */
    fun priceTens(): String? {
        return try {
            (priceRial.toLong() / 10).toString()
        } catch (e: Exception) {
            if (priceRial.isNotEmpty()) priceRial.substring(0, priceRial.length - 1)
            else null
        }
    }

    /**
     * Tries to parse priceTens() as a Long for CardUtils.formatPrice. If that throws, as with
     * "12,34", the unformatted tens string is placed into priceFormat instead.
     */
    fun priceFormatted(): String =
        Base.get().getString(R.string.priceFormat, try {
            CardUtils.formatPrice(priceTens()?.toLong())
        } catch (e: Exception) {
            priceTens()
        })

    /**
     * Joins title() and priceFormatted() with " - ".
     */
    fun titleWithPrice(): String = "${title()} - ${priceFormatted()}"

    /**
     * Builds the full receipt text. A head specific to the type comes first, then a shared tail:
     * tracking number, state, an optional bank reference, and the date. An unknown type logs and
     * returns "" with no tail. A paid money transfer replaces the whole text at the end. The
     * branches are mutually exclusive because each predicate compares the same string with a
     * different constant.
     */
    fun description(): String {
        return when {
            isMobileInternetPackage() -> {
                info?.mobilePackage?.fullDescription().orEmpty()
                    .plus("\n\n")
                    .plus(Base.get().getString(R.string.mobilePackagePayedFormat, priceTens()))
            }
            isTopUp() -> {
                info?.topUp?.fullDescription().orEmpty()
                    .plus("\n\n")
                    .plus(Base.get().getString(R.string.inquiryPrice) + ":" + priceTens())
            }
            isBill() -> {
                info?.bill?.infoText().orEmpty()
                    .plus("\n\n")
                    .plus(Base.get().getString(R.string.billPayed) + ":" + priceTens())
            }
            isAddCredit() -> {
                info?.addCredit?.getTitle().orEmpty()
                    .plus("\n\n")
                    .plus(Base.get().getString(R.string.mobilePackagePayedFormat, priceTens()))
            }
            // Withdrawals have no head, so their text opens with the blank lines before the
            // tracking number.
            isWithdrawal() -> ""
            isCharity() -> {
                info?.charity?.getTitle().orEmpty()
                    .plus("\n\n")
                    .plus(Base.get().getString(R.string.amountWithPlaceHolder, priceTens()))
            }
            isMoneyTransfer() -> {
                info?.moneyTransfer?.fullText().orEmpty()
                    .plus("\n\n")
                    .plus(Base.get().getString(R.string.mobilePackagePayedFormat, priceTens()))
            }
            // The insurance head joins persianDescription, the insurance title and the company
            // name with spaces. Any missing part becomes an empty string.
            isInsurance() -> {
                persianDescription
                    .plus(" ")
                    .plus(info?.insurance?.title.orEmpty())
                    .plus(" ")
                    .plus((info?.insurance?.detail?.company?.name.orEmpty()))
                    .plus("\n\n").let { description ->
                        Base.get().applicationContext.run {
                            getString(R.string.insuranceAmount)
                            info?.insurance?.detail?.amount?.run {
                            }
                            description
                        }
                    }
            }
            // Shop and airline heads use priceFormatted(), while the other heads use the raw
            // priceTens().
            isShop() -> {
                Base.get().getString(R.string.haftadsi_shop)
                    .plus("\n\n")
                    .plus(Base.get().getString(R.string.payed) + ":" + priceFormatted())
            }
            // The flight number and the departure date come from the first departure flight, the
            // origin and the airline from the first flight, and the destination from the last
            // flight.
            isAirlineTicket() -> {
                Base.get().getString(R.string.airplane_ticket)
                    .plus("\n\n")
                    .plus(Base.get().getString(R.string.payed) + ":" + priceFormatted())
                    .plus("\n\n")
                    .plus(Base.get().getString(R.string.flightNumber) + ":" + info?.airlineTicket?.travels?.departure?.flights?.get(0)?.flightNumber)
                    .plus("\n\n")
                    .plus(Base.get().getString(R.string.departureTime) + ":" + info?.airlineTicket?.travels?.departure?.flights?.get(0)?.persianDepartureDate)
                    .plus("\n\n")
                    .plus(Base.get().getString(R.string.origin) + ":" + info?.airlineTicket?.travels?.departure?.flights?.firstOrNull()?.departure?.name)
                    .plus("\n\n")
                    .plus(Base.get().getString(R.string.destination) + ":" + info?.airlineTicket?.travels?.departure?.flights?.last()?.arrival?.name)
                    .plus("\n\n")
                    .plus(Base.get().getString(R.string.airline) + ":" + info?.airlineTicket?.travels?.departure?.flights?.firstOrNull()?.airLine?.name)
            }
            else -> {
                // Returns from description() itself, so the shared tail is not added for an
                // unrecognised type.
                Logger.log("Transaction: can not find transaction type. type is: $transactionType")
                return ""
            }
        }.plus("\n\n")
                .plus(Base.get().getString(R.string.trackingNumber) + ":" + internalTrackingNumber)
                .plus("\n\n")
                .plus(Base.get().getString(R.string.state) + ":" + "\n" + stateText())
                .let {
                    // The bank reference block is added only when bankTrackingId is neither null
                    // nor empty.
                    if (paymentDetails?.bankTrackingId == null || paymentDetails?.bankTrackingId == "") it
                    else {
                        it.plus("\n")
                                .plus("\n")
                                .plus(Base.get().getString(R.string.bankRetrievalReferenceNumber) + ":")
                                .plus("\n")
                                .plus(paymentDetails?.bankTrackingId)
                    }
                }
                .plus(if (transactionType != "withdrawal") "\n\n" + Base.get().getString(R.string.issuedDate) + ":" + "\n"
                else "\n\n" + Base.get().getString(R.string.completedAt) + ":" + "\n")
                .plus(issuedDate)
                .let {
                    // For a paid money transfer, the text built so far is thrown away and a
                    // dedicated transfer receipt is built from scratch. That receipt uses the
                    // formatted price, the card block, the time, the bank tracking and trace
                    // numbers, and the internal tracking number.
                    if (isMoneyTransfer() && paymentDetails?.payed == true) {
                        Base.get().getString(R.string.successful_money_transferring)
                                .plus("\n\n")
                                .plus(Base.get().getString(R.string.mobilePackagePayedFormat, CardUtils.formatPrice(priceTens()?.toLong())))
                                .plus(info?.moneyTransfer?.fullText())
                                .plus("\n" + Base.get().getString(R.string.time) + ":" + issuedDate)
                                .plus("\n" + Base.get().getString(R.string.bankTrackId) + ":" + paymentDetails?.bankTrackingId)
                                .plus("\n" + Base.get().getString(R.string.referenceNumberLabel) + ":" + paymentDetails?.bankTraceNumber)
                                .plus("\n" + Base.get().getString(R.string.paymentDescription))
                                .plus("\n" + Base.get().getString(R.string.trackingNumber) + ":" + internalTrackingNumber)
                                .plus("\n" + Base.get().getString(R.string.thanksForUsingIBank))
                    } else it
                }
    }

    /**
     * Gives a short subtitle for bill, internet package, top-up and charity only; every other type
     * gives null. A top-up that is not direct also gives null, through TopUp.description.
     */
    fun typeDescription(): String? {
        return when (transactionType) {
            "bill" -> info?.bill?.getDescription()
            "mobileInternetPackage" -> info?.mobilePackage?.getDescription()
            "topUp" -> info?.topUp?.description
            "charity" -> info?.charity?.getTitle()
            else -> null
        }
    }

    /**
     * A money transfer's state depends only on payed. For other types, payed true gives
     * successful, or pending for a withdrawal. payed false gives unsuccessful, or withdrawalFailed
     * for a withdrawal. A null paymentDetails gives unsuccessful. Insurance then replaces the
     * result with the server status, or "" when that is missing.
     */
    fun stateText(): String {
        if (isMoneyTransfer()) {
            return if (paymentDetails?.payed == true) {
                Base.get().getString(R.string.successful_money_transferring)
            } else {
                Base.get().getString(R.string.unsuccessful_money_transferring)
            }
        }
        var statePrice = when (paymentDetails?.payed) {
            true -> if (isWithdrawal()) {
                Base.get().getString(R.string.pending)
            } else {
                Base.get().getString(R.string.successful)
            }
            false -> if (isWithdrawal()) {
                Base.get().getString(R.string.withdrawalFailed)
            } else {
                Base.get().getString(R.string.unsuccessful)
            }
            null -> Base.get().getString(R.string.unsuccessful)
        }
        statePrice = if (isInsurance()) {
            info?.insurance?.status.orEmpty()
        } else statePrice

        // Withdrawal and insurance states are returned bare. For other paid types, the payment
        // method is appended, for example "<successful> - <credit>", with credit checked before
        // MPL and the internet label as the fallback.
        return if (isWithdrawal() || isInsurance()) {
            statePrice
        } else {
            if (paymentDetails?.payed != true) {
                statePrice
            } else {
                "$statePrice - ${
                    if (paymentDetails?.payedViaCredit == true) {
                        Base.get().getString(R.string.credit)
                    } else if (paymentDetails?.payedViaMPL == true) {
                        Base.get().getString(R.string.mpl)
                    } else Base.get().getString(R.string.internet)
                }"
            }
        }
    }

    /**
     * A charity transaction with a name gives "<contributions> - <name>". A charity without
     * charity info or without a name, and every other type, falls back to persianDescription.
     */
    fun title(): String {
        return if (transactionType == "charity") info?.charity?.charityName
            ?.let { Base.get().getString(R.string.contributions) + " - $it" } ?: persianDescription
        else persianDescription
    }

    /**
     * A top-up takes its icon from TopUp.iconRes() and gives 0 when the top-up info is missing. An
     * unrecognised type uses the bill icon.
     */
    fun iconRes(): Int {
        return when (transactionType) {
            "mobileInternetPackage" -> R.drawable.ic_tab_overview_internet
            "bill" -> R.drawable.ic_tab_overview_bill
            "topUp" -> info?.topUp?.iconRes() ?: 0
            "charity" -> R.drawable.ic_tab_overview_charity_colored
            "withdrawal" -> R.drawable.ic_tab_overview_withdraw
            "addCredit" -> R.drawable.ic_tab_overview_add_credit
            "moneyTransfer" -> R.drawable.ic_tab_overview_transfer
            "airlineTicket" -> R.drawable.ic_tab_overview_flight
            "shop" -> R.drawable.ic_tab_overview_shop
            "insurance" -> R.drawable.ic_tab_overview_insurance
            else -> R.drawable.ic_tab_overview_bill
        }
    }

    /**
     * Types not listed here, such as shop, insurance and airlineTicket, return 0, so callers must
     * treat 0 as "no color" rather than as a resource.
     */
    fun colorRes(): Int {
        return when (transactionType) {
            "mobileInternetPackage", "topUp" -> R.color.dc_red_dark_1
            "bill" -> R.color.dc_red_primary
            "charity" -> R.color.dc_red_primary_with_shadow
            "withdrawal", "addCredit" -> R.color.dc_red_secondary
            "moneyTransfer" -> R.color.dc_blue_tertiary
            else -> 0
        }
    }

    /**
     * Each predicate compares transactionType exactly and case-sensitively, so a null type makes
     * them all false. Lowercase keys such as "topup" from TransactionFilter do not satisfy
     * isTopUp().
     */
    fun isCharity(): Boolean = transactionType == "charity"
    fun isAirlineTicket(): Boolean = transactionType == "airlineTicket"
    fun isMoneyTransfer(): Boolean = transactionType == "moneyTransfer"
    fun isInsurance(): Boolean = transactionType == "insurance"
    fun isWithdrawal(): Boolean = transactionType == "withdrawal"
    fun isAddCredit(): Boolean = transactionType == "addCredit"
    fun isShop(): Boolean = transactionType == "shop"
    fun isMobileInternetPackage(): Boolean = transactionType == "mobileInternetPackage"
    /**
     * isSuccessful() and isUnsuccessful() read state.key, not paymentDetails.payed, so they can
     * disagree with stateText(). A null state makes both false.
     */
    fun isSuccessful(): Boolean = state?.key == PaymentStatus.SuccessfulStatus.type
    fun isUnsuccessful(): Boolean = state?.key == PaymentStatus.UnsuccessfulStatus.type
    fun isTopUp(): Boolean = transactionType == "topUp"
    fun isBill(): Boolean = transactionType == "bill"
    fun isInquiry(): Boolean = transactionType == "inquiry"

    /**
     * The server's own presentation of the status. key is compared with PaymentStatus.type.
     */
    data class State(
        @SerializedName("color") var color: String? = null,
        @SerializedName("persian") var persian: String? = null,
        @SerializedName("key") var key: String? = null
    ) : ApiModel()

    /**
     * All flags default to false and bankTrackingId defaults to "", so an absent field reads as
     * unpaid with no tracking ID.
     */
    data class PaymentDetails(
        @SerializedName("payed") var payed: Boolean = false,
        @SerializedName("payedViaCredit") var payedViaCredit: Boolean = false,
        @SerializedName("payedButReturned") var payedButReturned: Boolean = false,
        @SerializedName("payedViaMPL") var payedViaMPL: Boolean = false,
        @SerializedName("bankTrackingId") var bankTrackingId: String = "",
        @SerializedName("bankTraceNumber") var bankTraceNumber: String? = "",
        @SerializedName("paymentGateway") var paymentGateway: String? = "",
        @SerializedName("payedAt") var payedAt: String = ""
    ) : ApiModel() {

        // Tracking id prefixed with the gateway name when the gateway is known
        fun trackingId(): String {
            // With a null or empty gateway, the raw ID is returned. An unknown gateway, for which
            // nameOf gives "", also returns the raw ID. A known gateway with an empty ID returns
            // "". Otherwise the result is "<gatewayName>-<id>", for example "<gatewayName>-98765".
            if (paymentGateway != null && paymentGateway != "") {
                val gatewayName = PaymentGateway.nameOf(paymentGateway ?: "")
                if (gatewayName == "") {
                    return bankTrackingId
                }
                return if (bankTrackingId != "") "$gatewayName-$bankTrackingId" else ""
            }
            return bankTrackingId
        }
    }

    /**
     * type matches State.key; persianName is a string resource ID, not text.
     */
    enum class PaymentStatus(val type: String, val persianName: Int) {
        SuccessfulStatus("successful", R.string.successful),
        UnsuccessfulStatus("unsuccessful", R.string.unsuccessful),
        WaitingStatus("waiting", R.string.waiting)
    }

    @Keep
    enum class BillType(val type: String, @StringRes val title: Int, @DrawableRes val drawableRes: Int) {
        MOBILE(title = R.string.mobile, type = "mobile", drawableRes = R.drawable.ic_product_bill_phone),
        LANDLINE(title = R.string.landline, type = "landline", drawableRes = R.drawable.ic_product_bill_landline),
        GAS(title = R.string.gas, type = "gas", drawableRes = R.drawable.ic_product_bill_gas),
        WATER(title = R.string.water, type = "water", drawableRes = R.drawable.ic_product_bill_water),
        TICKET(title = R.string.tickets, type = "ticket", drawableRes = R.drawable.ic_product_bill_municipality),
        ELECTRICITY(title = R.string.electricity, type = "electricity", drawableRes = R.drawable.ic_product_bill_electricity);

        companion object {
            /**
             * "municipality", "ticket" and "tickets" all map to TICKET. Any other value, including
             * "", gives ELECTRICITY instead of failing.
             */
            fun fromType(type: String): BillType {
                return when (type) {
                    "mobile" -> MOBILE
                    "landline" -> LANDLINE
                    "electricity" -> ELECTRICITY
                    "gas" -> GAS
                    "water" -> WATER
                    "municipality", "ticket", "tickets" -> TICKET
                    else -> ELECTRICITY
                }
            }
        }
    }

    /**
     * These type values are filter keys and do not always equal transactionType. "topup" and
     * "mobileinternet" differ in case and wording from "topUp" and "mobileInternetPackage", and
     * "wallet" is not a transactionType used in this class.
     */
    enum class TransactionFilter(val type: String, val title: Int) {
        TransactionAll(title = R.string.all, type = "all"),
        TransactionCharge(title = R.string.rechargeOfDirectionalCharge, type = "topup"),
        TransactionInternet(title = R.string.internet, type = "mobileinternet"),
        TransactionBill(title = R.string.bill, type = "bill"),
        TransactionCharity(title = R.string.contributions, type = "charity"),
        TransactionWallet(title = R.string.myWallet, type = "wallet"),
        TransactionMoneyTransfer(title = R.string.moneyTransfer, type = "moneyTransfer"),
        TransactionShop(title = R.string.shop, type = "shop"),
        TransactionInsurance(title = R.string.insurance, type = "insurance"),
        TransactionTicket(title = R.string.ticket, type = "airlineTicket");
    }

    companion object

    /** The server lets the payer share the receipt of this transaction. */
    @SerializedName("shareable")
    var shareable: Boolean = false

    /** The server suggests recommending the service after this transaction. */
    @SerializedName("recommendable")
    var recommendable: Boolean = false

    /** The server suggests inviting friends after this transaction. */
    @SerializedName("invitable")
    var invitable: Boolean = false

    /** The receipt of this transaction can only be downloaded (a ticket), not shared as text. */
    @SerializedName("downloadOnly")
    var downloadOnly: Boolean = false

    /**
     * These accessors return the server-set flags declared above unchanged.
     */
    fun isShareable(): Boolean = shareable
    fun isRecommendable(): Boolean = recommendable
    fun isInvitable(): Boolean = invitable
    fun isDownloadOnly(): Boolean = downloadOnly
    /**
     * isShopPurchase() and isBimeBazaar() are plain aliases of isShop() and isInsurance(), so they
     * test transactionType, not any separate flag.
     */
    fun isShopPurchase(): Boolean = isShop()
    fun isBimeBazaar(): Boolean = isInsurance()

    /** The payment gateway address of the order, or null when the server gave none. */
    fun redirectUrl(): String? = payUrl.ifEmpty { null }
}
