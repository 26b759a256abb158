package app.util.layout

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.flight.model.BookingInfo
import batch.LandLineBillItem
import billinfo.BillInfoModels
import billmodels.ElectricityBillData
import billmodels.GasBillData
import billmodels.WaterBillData
import billing.ReceiptData
import flights.Flight
import ir.mimelin.android.widget.InquiryItemView

/**
 * The result list of an inquiry (bills, packages, fines, flights, transactions): one
 * [InquiryItemView] per [InquiryModel]. A tap on a row's buy (or details) button reports its model
 * to [onBuyClickListener]; a tap on a tracking code reports the code to [onDetailsClickListener].
 */
class InquiryAdapter(
    private val models: MutableList<InquiryModel>,
    private val onBuyClickListener: (InquiryModel) -> Unit,
    private val onDetailsClickListener: ((String) -> Unit)? = null
) : RecyclerView.Adapter<InquiryAdapter.ViewHolder>() {

    private var recyclerView: RecyclerView? = null

    /** The list the rows live in; their expand animation runs on it. */
    fun setRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    /** Shows [newModels] in place of the rows shown so far. */
    fun replaceModels(newModels: List<InquiryModel>) {
        models.clear()
        models.addAll(newModels)
        notifyDataSetChanged()
    }

    class ViewHolder(val view: InquiryItemView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = InquiryItemView(parent.context, recyclerView ?: parent as RecyclerView, onDetailsClickListener)
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.setOnBuyButtonClick(onBuyClickListener)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.view.inquiryModels = models[position]
    }

    override fun getItemCount(): Int = models.size

    /**
     * One row of an inquiry result. [isShowingDetails] tells whether the row's details are open.
     */
    sealed class InquiryModel {
        var isShowingDetails: Boolean = false

        /** A bill found by bill id and payment id. */
        class ChargeModel(val data: BillInfoModels.BillInfo) : InquiryModel()

        /** A mobile bill (mid-term or final) of a phone bill inquiry. */
        class FinesDetailModel(val data: LandLineBillItem) : InquiryModel()

        /** A landline bill of a phone bill inquiry. */
        class FinesModel(val data: LandLineBillItem) : InquiryModel()

        class OperatorModel(val data: Package) : InquiryModel()
        /** A water bill of a utility inquiry. */
        class BillModel(val data: WaterBillData) : InquiryModel()

        /** An electricity bill of a utility inquiry. */
        class PlaqueModel(val data: ElectricityBillData) : InquiryModel()

        /** A gas bill of a utility inquiry. */
        class ScanModel(val data: GasBillData) : InquiryModel()
        class UtilityBillModel(val data: UtilityBill) : InquiryModel()
        class ServiceBillModel(val data: UtilityBill) : InquiryModel()
        class PhoneBillModel(val data: PhoneBill) : InquiryModel()
        class MobileBillModel(val data: PhoneBill) : InquiryModel()
        class ProductModel(val data: Product) : InquiryModel()
        class PaidBillModel(val data: PaidBill) : InquiryModel()
        class ReceiptModel(val data: Flight, val request: BookingInfo) : InquiryModel()
        class FreewayModel(val data: Freeway) : InquiryModel()
        class TransactionModel(val subtitle: String, val amountText: CharSequence, val details: List<Detail>?) : InquiryModel()
        class PaymentModel(val subtitle: String, val amountText: CharSequence, val details: List<Detail>?) : InquiryModel()
        class CarFinesModel(override val title: String, override val subtitle: String, override val amount: Long, override val details: List<Detail>?, override val isPayable: Boolean, override val isPaid: Boolean) : InquiryModel(), Fine
        class JaltaLiaModel(override val title: String, override val subtitle: String, override val amount: Long, override val details: List<Detail>?, override val isPayable: Boolean, override val isPaid: Boolean) : InquiryModel(), Fine
        class CarFineModel(override val title: String, override val subtitle: String, override val amount: Long, override val details: List<Detail>?, override val isPayable: Boolean, override val isPaid: Boolean) : InquiryModel(), Fine
        class MotorFineModel(override val title: String, override val subtitle: String, override val amount: Long, override val details: List<Detail>?, override val isPayable: Boolean, override val isPaid: Boolean) : InquiryModel(), Fine

        /** What every fine row shows. */
        interface Fine {
            val title: String
            val subtitle: String
            val amount: Long
            val details: List<Detail>?
            val isPayable: Boolean
            val isPaid: Boolean
        }

        /** A titled line of a row's details. */
        data class Detail(val title: String, val description: String)

        /** An internet package. */
        data class Package(val title: String, val description: String, val price: Long?)

        /** A utility (water, electricity, gas) bill. */
        data class UtilityBill(
            val billId: String,
            val amount: Int,
            val ownerName: String = "",
            val currentReadingDate: String = "",
            val previousReadingDate: String = "",
            val address: String = "",
            val details: List<ReceiptData.DetailItem> = emptyList()
        )

        /** A landline or mobile bill. */
        data class PhoneBill(
            val phoneNumber: String,
            val billId: String,
            val amount: Int,
            val operator: Operator? = null,
            val details: List<ReceiptData.DetailItem> = emptyList()
        )

        /** A product of the shop bought as a service. */
        data class Product(val title: String, val logoCode: String?, val amount: Long?)

        /** A bill that has been paid. */
        data class PaidBill(
            val title: String,
            val date: String,
            val amount: Int,
            val logoCode: String,
            val billId: String = "",
            val paymentId: String = "",
            val city: String = "",
            val place: String = ""
        )

        /** A freeway toll. */
        data class Freeway(val subtitle: String, val info: String?)
    }
}
