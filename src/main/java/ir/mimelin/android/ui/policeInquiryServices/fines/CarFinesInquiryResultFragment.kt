/*
 * Shows the outcome of a fines inquiry read from the "transaction" argument. The "inquiryType"
 * argument picks the row model: one total row for the without-details types, or one row per detail
 * with its location and time for the with-details types. Amounts arrive in rial and are shown
 * divided by 10. A tapped PayableFine is multiplied back by 10 and paid through the presenter as a
 * detailed bill purchase, with a bill type taken from the row's model class.
 */
package ir.mimelin.android.ui.policeInquiryServices.fines

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import presenter.TransactionPresenter
import app.util.layout.FineBillType
import app.util.layout.FullFinesModel
import app.util.layout.InquiryAdapter
import app.util.layout.LocationFinesModel
import app.util.layout.LocationPayModel
import app.util.layout.PayableFine
import app.util.layout.PlaqueFinesModel
import billinfo.BillInfoModels
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.data.model.api.transaction.Transaction
import javax.inject.Inject
import request.BillPurchaseRequest
import ui.base.viewmodel.Navigator2

/**
 * Result of a paid car or motor fines inquiry, opened by the car-services hub with the
 * transaction and its "inquiryType": the fines total, or each fine with its place and time. A
 * tap on an unpaid fine pays its bill.
 */
@AndroidEntryPoint
class CarFinesInquiryResultFragment : Hilt_CarFinesInquiryResultFragment(), Navigator2 {

    /**
     * Injected by the parent before setUp, which attaches this fragment as its view.
     */
    @Inject
    lateinit var presenter: TransactionPresenter

    private val adapter by lazy {
        // Only PayableFine payloads start a payment; other taps are ignored. The second callback
        // opens the given link, passing true to openUrl.
        InquiryAdapter(arrayListOf(), { payload -> if (payload is PayableFine) pay(payload) }, { url -> openUrl(url, true) })
    }

    private lateinit var recyclerView: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        recyclerView = RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(requireContext())
        }
        return recyclerView
    }

    /**
     * The adapter is attached first, so it is in place even when the arguments below are missing.
     */
    override fun setUp(view: View) {
        presenter.attachView(this)
        recyclerView.adapter = adapter
        adapter.setRecyclerView(recyclerView)

        // Without a transaction or an inquiry the method returns early, and replaceModels is never
        // called.
        val transaction = arguments?.get("transaction") as? Transaction ?: return
        val inquiry = transaction.info?.inquiry ?: return
        // Rows carry the inquiry's own id, or the transaction identifier when the inquiry has
        // none.
        val inquiryId = inquiry.uniqueID ?: transaction.identifier
        val rows = arrayListOf<InquiryAdapter.InquiryModel>()
        // Matched against the enum constant names. An unknown or missing type adds no rows and
        // shows an empty list.
        when (arguments?.getString("inquiryType")) {
            // One total row. An amount of 1250000 rial shows as "125000"; a null amount shows as
            // an empty string.
            Transaction.Inquiry.InquiryType.CarFinesInquiryWithoutDetails.name ->
                rows.add(
                    FullFinesModel(
                        inquiry.plateNumber ?: "", "", inquiry.amount?.div(10)?.toString() ?: "", null,
                        false, inquiry.billID ?: "", inquiry.paymentID ?: "", inquiryId, true, false
                    )
                )
            Transaction.Inquiry.InquiryType.JaltaLiaInquiryWithoutDetails.name ->
                rows.add(
                    PlaqueFinesModel(
                        inquiry.plateNumber ?: "", "", inquiry.amount?.div(10)?.toString() ?: "", null,
                        false, inquiry.billID ?: "", inquiry.paymentID ?: "", inquiryId, true, false
                    )
                )
            // One row per detail, with location and time. Null details give no rows.
            Transaction.Inquiry.InquiryType.CarFinesInquiryWithDetails.name ->
                inquiry.details?.forEach {
                    rows.add(
                        LocationFinesModel(
                            it.location ?: "", it.dateTime ?: "", it.amount?.div(10)?.toString() ?: "", null,
                            false, it.billID ?: "", it.paymentID ?: "", inquiryId, false
                        )
                    )
                }
            // Same as above, but with LocationPayModel, which pay later maps to the JaltaLia bill
            // type.
            Transaction.Inquiry.InquiryType.JaltaLiaInquiryWithDetails.name ->
                inquiry.details?.forEach {
                    rows.add(
                        LocationPayModel(
                            it.location ?: "", it.dateTime ?: "", it.amount?.div(10)?.toString() ?: "", null,
                            false, it.billID ?: "", it.paymentID ?: "", inquiryId, false
                        )
                    )
                }
        }
        adapter.replaceModels(rows)
    }

    /** Pays the fine's bill; its price is shown in toman and paid in rial. */
    private fun pay(fine: PayableFine) {
        // A shown price of "125000" becomes 1250000 rial. Text that is not an integer gives 0,
        // which is then sent as the amount.
        val amount = fine.finesPrice.toIntOrNull()?.times(10) ?: 0
        // Plaque-based rows are JaltaLia bills; all other rows are car fines.
        val billType = if (fine is PlaqueFinesModel || fine is LocationPayModel) FineBillType.JaltaLia else FineBillType.CarFines
        val billInfo = BillInfoModels.BillInfo().apply {
            billPayId = ""
            service = billType.typeId
            // Recomputed from the rial amount: 1250000 gives "125000".
            amountToman = (amount / 10).toString()
            amountRial = amount.toString()
        }
        presenter.payBillDetailed(
            BillPurchaseRequest(fine.billId, fine.paymentId, amount.toString(), inquiryId = fine.inquiryId),
            billInfo
        )
    }
}
