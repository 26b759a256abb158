/*
 * Declares the operations a payment screen exposes: reporting progress, messages and errors,
 * showing payment links, transactions and invoice details, and launching each kind of payment with
 * the request built for it. Apart from refresh, which defaults to an empty body, every member is
 * abstract, so each implementing screen must supply all of them. Most payment-start methods take
 * that request together with a possibly null PaymentUrlResponse and AppSettings.
 */
package app.payment.view2

import android.view.View
import androidx.annotation.StringRes
import billinfo.BillInfo
import billinfo.BillInfoModels
import billing.BillPaymentRequest
import request.BillPurchaseRequest
import app.flight.model.BookingInfo
import flight.TicketDownloadLinkResponse
import flight.BookingRequest
import payment.WithdrawalResponse
import payment.PaymentUrlResponse
import freeway.tolls.JaltaLiaInquiryRequest as PoliceInquiry
import freeway.tolls.LicenseStatusInquiry
import freeway.tolls.JaltaLiaInquiryRequest
import freeway.tolls.NegativeScoreInquiry
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.data.model.api.transaction.ChargeRequest
import ir.mimelin.android.data.model.api.transaction.MobileTopUpTransactionRequest
import ir.mimelin.android.data.model.api.transaction.NetPackageTransactionRequest
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.data.model.api.transaction.CreditRequest
import ir.mimelin.android.data.model.api.transaction.AddCreditRequest
import markup.MarkupResponse
import mpl.MplTokenResponse
import phonenumber.PhoneNumber
import settings.AppSettings
import account.ApiResult

interface PaymentView {

    fun showMessageRes(@StringRes resId: Int)

    fun showProgress()

    fun showServerError(error: String, code: String)

    fun showStringMessage(@StringRes resId: Int)

    fun showPaymentLink(identifier: String, url: String?)

    fun showMarkups(markups: java.util.ArrayList<MarkupResponse.Markup>)

    fun resetForm()

    fun onRequestStarted()

    fun showNothing()

    fun showRoleChanged(newRoleName: String, oldRoleName: String)

    fun finish()

    /**
     * Defaults declared here apply to every override, since Kotlin forbids an override from
     * restating them; callers may therefore omit anchorView.
     */
    fun showMessage(message: String, anchorView: View? = null)

    fun showErrorMessage(message: String, anchorView: View? = null)

    /**
     * confirmTransaction, updateTransaction and requestTransaction all take a CreditRequest with a
     * WithdrawalResponse that may be null, and differ only in name.
     */
    fun confirmTransaction(request: CreditRequest, result: WithdrawalResponse?)

    fun updateTransaction(request: CreditRequest, result: WithdrawalResponse?)

    fun onTransactionSubmitted()

    /**
     * Only paymentUrlResponse is required; the token may be null, and the two cards and the amount
     * default to null.
     */
    fun openMplActivity(mplTokenResponse: MplTokenResponse?, paymentUrlResponse: PaymentUrlResponse, sourceCard: DebitCard? = null, destinationCard: DebitCard? = null, amount : String? = null)

    fun showMustLoginDialog(comebackToThisActivityAfterLogin : Boolean = false)

    fun showToast(message: String)

    fun showTransactionResult(transaction: Transaction?)

    fun showTransactionLink(transaction: Transaction, linkResponse: TicketDownloadLinkResponse?)

    fun openPaymentUrl(paymentUrlResponse: PaymentUrlResponse?)

    /**
     * The only member that returns a value, reporting whether the given text passes the screen's
     * check.
     */
    fun validateText(text: String): Boolean

    /**
     * The two bill entries take different request and info types: BillPurchaseRequest with
     * BillInfoModels.BillInfo, and BillPaymentRequest with BillInfo.
     */
    fun startBillPaymentWithInfo(request: BillPurchaseRequest, billInfo: BillInfoModels.BillInfo?, result: PaymentUrlResponse?, setting: AppSettings)

    fun startBillPaymentRequest(request: BillPaymentRequest, billInfo: BillInfo?, result: PaymentUrlResponse?, setting: AppSettings)

    fun showBillInfo(request: BillPurchaseRequest, billInfo: BillInfoModels.BillInfo?)

    /**
     * Each start method from here to startAccountPayment takes a request, a possibly null
     * PaymentUrlResponse and AppSettings; startFlightPayment also takes a non-null BookingInfo.
     */
    fun startJaltaLiaPayment(request: JaltaLiaInquiryRequest, result: PaymentUrlResponse?, setting: AppSettings)

    fun startMobileTopUp(request: MobileTopUpTransactionRequest, paymentUrlResponse: PaymentUrlResponse?, setting: AppSettings)

    fun startPurchase(request: LicenseStatusInquiry, result: PaymentUrlResponse?, setting: AppSettings)

    fun startTransactionPayment(request: AddCreditRequest, result: PaymentUrlResponse?, setting: AppSettings)

    fun startNetPackagePayment(request: NetPackageTransactionRequest, result: PaymentUrlResponse?, setting: AppSettings)

    fun startInvoicePayment(request: ChargeRequest, paymentUrlResponse: PaymentUrlResponse?, setting: AppSettings)

    fun startTopUpPayment(request: NegativeScoreInquiry, result: PaymentUrlResponse?, setting: AppSettings)

    fun startFlightPayment(request: BookingRequest, flightInfo: BookingInfo, result: PaymentUrlResponse?, setting: AppSettings)

    /**
     * PoliceInquiry is an import alias of JaltaLiaInquiryRequest, so this method takes the same
     * type as startJaltaLiaPayment.
     */
    fun startAccountPayment(request: PoliceInquiry, result: PaymentUrlResponse?, setting: AppSettings)

    fun requestTransaction(request: CreditRequest, result: WithdrawalResponse?)

    fun openCartCheckout(cartName: String, bills: String, result: PaymentUrlResponse?, setting: AppSettings)

    fun openLink(url: String, isInAppBrowser: Boolean)

    fun showWalletResult(result: ApiResult?)

    fun showInvoiceDetails(invoiceNumber: String, apiKey: String, info: String)

    fun showInvoiceInfo(invoiceNumber: String, apiKey: String, identifier: String, info: String)

    fun onPaymentDone()

    fun onPaymentCancelled()

    fun onRetry()

    fun selectPhoneNumber(userPhoneNumber: PhoneNumber, position: Int)

    fun onMplTokenReceived(mplTokenResponse: MplTokenResponse?)

    /** Loads the screen's data again; a screen with nothing to reload does nothing. */
    fun refresh() {}
}
