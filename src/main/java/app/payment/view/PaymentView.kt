/*
 * Declares the contract between a payment screen and the object that drives it, typed by the view
 * it receives through attachView. It groups state queries, user and phone data loading, and
 * identifier-based requests whose outcomes can be watched through LiveData pairs. It also covers
 * payment URL and Mpl token handling, and one entry point per payment kind: bills, flights,
 * charges, transfers, net packages, top-ups and transfers between debit cards.
 */
package app.payment.view

import androidx.lifecycle.MutableLiveData
import billinfo.BillInfo
import billinfo.BillInfoModels
import billing.BillPaymentRequest
import request.BillPurchaseRequest
import app.flight.model.BookingInfo
import flight.BookingRequest
import account.ApiResult
import validation.BaseResultModel
import account.CampaignModels
import payment.ApiResponse
import payment.PaymentUrlResponse
import mpl.MplTokenResponse
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.data.model.api.transaction.ChargeRequest
import ir.mimelin.android.data.model.api.transaction.MobileTopUpTransactionRequest
import ir.mimelin.android.data.model.api.transaction.NetPackageTransactionRequest
import ir.mimelin.android.data.model.api.transaction.CreditRequest
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.data.model.api.transaction.AddCreditRequest
import ir.mimelin.android.data.preferences.model.SavedDestinationCard
import phonenumber.BillData
import phonenumber.PhoneNumber
import app.payment.view2.PaymentView as PaymentView2

/**
 * V is bounded by the aliased view2 PaymentView, so the attached view and this contract share a
 * simple name but are separate types.
 */
interface PaymentView<V : PaymentView2> {
    fun isBusy(): Boolean
    fun release()
    fun removeIdentifier(identifier: String)
    fun getCurrentState(): BillData?
    val paymentStatus: CampaignModels.CampaignData.CampaignInfo?
    fun savedCards(): ArrayList<SavedDestinationCard>
    fun attachView(view: V)
    fun handleResult(result: ApiResult?)
    fun deleteUserPhone(userPhoneNumber: PhoneNumber, position: Int)
    fun loadMarkup(markupKey: String)
    fun fetchIdentifier(identifier: String)
    fun loadData()
    /**
     * onDone defaults to a no-op, so callers may leave out the callback.
     */
    fun refreshUserInfo(onDone: () -> Unit = {})
    fun refresh()
    fun observeResult(identifier: String, liveData: MutableLiveData<Pair<String, Boolean>>)

    /**
     * By Kotlin rules, implementations inherit these defaults and cannot redeclare them, so
     * requestWithBody(id, body) runs with showResult true and isInquiry false.
     */
    fun <T : BaseResultModel> requestWithBody(
        identifier: String,
        body: ApiResponse<T>,
        showResult: Boolean = true,
        isInquiry: Boolean = false
    )

    fun handleMplToken(mUrlResponse: PaymentUrlResponse?, mMplTokenResponse: MplTokenResponse?)
    fun checkPaymentResult(mUrlResponse: PaymentUrlResponse?)
    fun handleDeviceResponse(mUrlResponse: PaymentUrlResponse?, deviceId: String?)
    fun logout()

    fun submitTransaction(transaction: Transaction?)
    fun updateTransaction(transaction: Transaction)

    fun initTransaction(request: AddCreditRequest?)
    /**
     * Two bill routes exist: payBill pairs BillPaymentRequest with BillInfo, and payBillDetailed
     * pairs BillPurchaseRequest with BillInfoModels.BillInfo; both bill infos may be null.
     */
    fun payBill(mRequest: BillPaymentRequest, billInfo: BillInfo?)
    fun payBillDetailed(mRequest: BillPurchaseRequest, billInfo: BillInfoModels.BillInfo?)

    fun bookFlight(request: BookingRequest?, flightInfo: BookingInfo)
    fun submitCharge(request: ChargeRequest?)
    fun submitTransfer(request: CreditRequest)
    fun purchaseNetPackage(request: NetPackageTransactionRequest?)
    fun topUpMobile(request: MobileTopUpTransactionRequest?)
    /**
     * Every parameter defaults to null, so the call may pass no arguments at all.
     */
    fun initMplParsianMoneyTransfer(
        sourceCard: DebitCard? = null,
        destinationCard: DebitCard? = null,
        amount: String? = null
    )

    fun bindDevice(deviceId: String?, bank: String?)

    fun sendRequest(request: BillPurchaseRequest)
}
