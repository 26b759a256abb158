/*
 * Turns a list of bill inquiry results into rows in the activity's RecyclerView and wires each
 * row's click to a payment call. The activity's section string picks the row type: "mobile" wraps
 * each item as a FinesDetailModel and "telephone" as a FinesModel, and both stamp the currently
 * selected operator onto the item. A click builds a request from the typed number and the row's
 * fields. It stores that request with setPendingRequest and then hands it to the presenter. Detail
 * rows go to payBill or, for Irancell, to topUpMobile. FinesModel rows always go to payBill.
 */
package ir.mimelin.android.ui.vitrin.bill.inquiry.phone

import androidx.recyclerview.widget.LinearLayoutManager
import batch.LandLineBillItem as BillInquiryData
import billing.BillPaymentRequest
import billinfo.BillInfo
import app.util.layout.InquiryAdapter
import app.util.layout.Operator
import ir.mimelin.android.data.model.api.transaction.MobileTopUpTransactionRequest
import phonenumber.PhoneNumber
import app.analytics.setVisible

internal class InquiryListLoader(
    private val activity1: BillPhoneActivity
) {

    /**
     * A null list does nothing at all, so the loading indicator is not hidden and the old adapter
     * stays.
     */
    suspend operator fun invoke(list: ArrayList<BillInquiryData>?) {
        if (list != null) {
            activity1.hideLoading()

            BillPhoneActivity.getRv(activity1).layoutManager =
                LinearLayoutManager(activity1, LinearLayoutManager.VERTICAL, false)
            val inquiryModels = mutableListOf<InquiryAdapter.InquiryModel>()
            // Any other section value adds no rows, yet the list can still be shown as visible
            // with an empty adapter.
            when (BillPhoneActivity.getSection(activity1)) {
                "mobile" -> for (fine in list) {
                    val model = InquiryAdapter.InquiryModel.FinesDetailModel(fine)
                    model.data.operator =
                        BillPhoneActivity.getSelectedOperator(activity1)
                    inquiryModels.add(model)
                }
                "telephone" -> for (fine in list) {
                    val model = InquiryAdapter.InquiryModel.FinesModel(fine)
                    model.data.operator =
                        BillPhoneActivity.getSelectedOperator(activity1)
                    inquiryModels.add(model)
                }
            }
            val rv = BillPhoneActivity.getRv(activity1)
            // Visibility follows the raw list, not inquiryModels, so an empty result hides the
            // RecyclerView.
            rv.setVisible(list.isNotEmpty())
            // A fresh adapter replaces mAdapter on every call, and its click lambda reads the
            // number field and operator picker at click time, not at load time.
            activity1.mAdapter = InquiryAdapter(inquiryModels.toMutableList(), {
                when (it) {
                    is InquiryAdapter.InquiryModel.FinesDetailModel -> {
                        val fine = it.data
                        // The operator was stamped from getSelectedOperator when the list was
                        // built, so the branch follows the operator chosen then; a null operator
                        // takes this bill-payment path.
                        if (fine.operator != Operator.IRANCELL) {
                            val billInfo = BillInfo()
                            billInfo.title = fine.title
                            billInfo.billId = fine.billId
                            billInfo.paymentId = fine.paymentId
                            billInfo.deadline = fine.deadline
                            billInfo.serial = fine.serial.toString()
                            billInfo.amount = fine.amount
                            billInfo.period = fine.cycle.toString()

                            // The last argument is the transfer target. When the operator derived
                            // from the typed number differs from the picker's selection, it is the
                            // picker's value, or "" if that is null. Otherwise it is "". For
                            // example, number operator A with picker B gives B, and A with A gives
                            // "".
                            val transactionRequest = BillPaymentRequest(
                                BillPhoneActivity.getEtNumber(activity1).text,
                                billInfo,
                                fine.amount.toString(),
                                if (Operator.fromNumber(BillPhoneActivity.getEtNumber(activity1).text)?.value != BillPhoneActivity.getRgTransport(
                                        activity1
                                    ).selectedOperator?.value
                                ) BillPhoneActivity.getRgTransport(activity1).selectedOperator?.value
                                    ?: "" else ""
                            )
                            // The request is stored before the presenter call, so it is already
                            // pending when payBill runs.
                            activity1.setPendingRequest(transactionRequest)
                            activity1.mPresenter
                                .payBill(transactionRequest, transactionRequest.billInfo)

                        } else if (fine.operator == Operator.IRANCELL) {
                            // A direct top-up of the Irancell postpaid-bill kind, priced at the
                            // bill amount in rials.
                            val topUpRequest = MobileTopUpTransactionRequest().also {
                                it.direct = true
                                it.type =
                                    Operator.Kind.IRANCELL_POSTPAID_BILL.value
                                it.mobile = PhoneNumber(
                                    BillPhoneActivity.getEtNumber(
                                        activity1
                                    ).text
                                )
                                it.operator = Operator.IRANCELL.value
                                it.priceRial = fine.amount.toString()
                                // Same rule as the bill-payment request: the picker's operator is
                                // used only when it differs from the one derived from the number.
                                it.transferredTo =
                                    if (Operator.fromNumber(BillPhoneActivity.getEtNumber(activity1).text)?.value != BillPhoneActivity.getRgTransport(
                                            activity1
                                        ).selectedOperator?.value
                                    ) BillPhoneActivity.getRgTransport(activity1).selectedOperator?.value
                                        ?: "" else ""
                            }
                            activity1.setPendingRequest(topUpRequest)
                            activity1.mPresenter.topUpMobile(topUpRequest)
                        }
                    }
                    is InquiryAdapter.InquiryModel.FinesModel -> {
                        // This path writes into the activity's shared state object rather than a
                        // new request, so these fields overwrite whatever the state held before.
                        BillPhoneActivity.getState(activity1).phoneNumber =
                            BillPhoneActivity.getEtNumber(
                                activity1
                            ).text
                        BillPhoneActivity.getState(activity1).priceRial =
                            it.data.amount.toString()
                        BillPhoneActivity.getState(activity1).billInfo =
                            BillInfo().also { info ->
                                info.billId = it.data.billId
                                info.paymentId = it.data.paymentId
                                info.period = (it.data.cycle).toString()
                                info.amount = it.data.amount
                                info.title = it.data.title
                                info.deadline = it.data.deadline
                                info.serial = it.data.serial.toString()
                            }

                        // The request is the state object itself, so the pending request and the
                        // state are one instance.
                        val request = BillPhoneActivity.getState(activity1)

                        activity1.setPendingRequest(request)

                        activity1.mPresenter
                            .payBill(request, BillPhoneActivity.getState(activity1).billInfo)

                    }
                    else -> {}
                }
            })
            // The adapter gets the RecyclerView reference before it is attached as that view's
            // adapter.
            activity1.mAdapter.setRecyclerView(BillPhoneActivity.getRv(activity1))
            BillPhoneActivity.getRv(activity1).adapter = activity1.mAdapter
        }
    }
}
