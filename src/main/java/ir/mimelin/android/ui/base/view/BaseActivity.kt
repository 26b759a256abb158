package ir.mimelin.android.ui.base.view

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.payment.view2.PaymentView
import app.preferences.AppPreferences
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
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.data.model.api.transaction.ChargeRequest
import ir.mimelin.android.data.model.api.transaction.MobileTopUpTransactionRequest
import ir.mimelin.android.data.model.api.transaction.NetPackageTransactionRequest
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.data.model.api.transaction.CreditRequest
import ir.mimelin.android.data.model.api.transaction.AddCreditRequest
import ir.mimelin.android.data.model.api.transaction.TransactionRequest
import ir.mimelin.android.ui.information.fragments.readPhoneNumber
import ir.mimelin.android.ui.useful.models.BottomSheetRowDataModel
import markup.MarkupResponse
import mpl.MplTokenResponse
import phonenumber.PhoneNumber
import settings.AppSettings
import account.ApiResult
import com.google.android.material.snackbar.Snackbar
import app.payment.view.PaymentView as MvpPresenter

/**
 * Parent of the app's activities. It is the view that presenters and view models report to
 * ([PaymentView]): it shows loading, messages, errors and the must-login dialog, opens the
 * payment gateway (the payment URL in the browser) for every payment callback, shows the
 * transaction result, and asks for permissions. A presenter given to [setBasePresenter] (or one
 * of its synonyms) is released when the activity is destroyed.
 */
open class BaseActivity : AppCompatActivity(), PaymentView {

    /** Set by the injector (BaseActivityInjector.injectPreferences). */
    lateinit var preferences: AppPreferences

    private var loadingDialog: Dialog? = null
    private var basePresenter: MvpPresenter<*>? = null

    override fun onDestroy() {
        hideLoading()
        basePresenter?.release()
        super.onDestroy()
    }

    // Presenter

    fun setBasePresenter(presenter: MvpPresenter<*>) { basePresenter = presenter }
    fun initPresenter(presenter: MvpPresenter<*>) = setBasePresenter(presenter)
    fun registerPresenter(presenter: MvpPresenter<*>) = setBasePresenter(presenter)
    fun registerForLifecycleEvents(presenter: MvpPresenter<*>) = setBasePresenter(presenter)
    fun setPresenter(presenter: MvpPresenter<*>) = setBasePresenter(presenter)

    /** The request being paid, kept while its payment runs; [billInfo] is the bill it pays, when it pays one. */
    var transactionRequest: TransactionRequest? = null
    var billInfo: BillInfoModels.BillInfo? = null

    @JvmName("keepTransactionRequest")
    fun setTransactionRequest(request: TransactionRequest) { transactionRequest = request }
    fun setPendingRequest(request: TransactionRequest) = setTransactionRequest(request)

    /** The number of the contact picked in the contact picker whose result is [intent]. */
    fun readContactNumber(intent: Intent?): PhoneNumber? = intent?.let { readPhoneNumber(it) }

    /** Loads the markups (help rows) of [key] through the presenter given to setBasePresenter; they come back to showMarkups. */
    fun applyMarkUpKey(key: String) { basePresenter?.loadMarkup(key) }

    // Hooks a screen may override: its views, its observers, and what follows a completed transaction.

    open fun setupViews() {}

    open fun setupObservers() {}

    open fun onTransactionCompleted(transaction: Transaction) {}

    // Loading

    open fun showLoading() {
        if (isFinishing || loadingDialog?.isShowing == true) return
        loadingDialog = Dialog(this).apply {
            setContentView(ProgressBar(this@BaseActivity))
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCancelable(false)
            show()
        }
    }

    open fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    override fun showNothing() = hideLoading()

    override fun showProgress() = showLoading()

    /** Presenters call this when a request starts. */
    override fun onRequestStarted() = showLoading()

    /** Called when a request failed; the loading ends so the user can try again. */
    override fun onRetry() = hideLoading()

    // Messages

    override fun showMessage(message: String, anchorView: View?) {
        val root = findViewById<View>(android.R.id.content)
        if (root == null) {
            showToast(message)
            return
        }
        Snackbar.make(root, message, Snackbar.LENGTH_LONG).apply { anchorView?.let { setAnchorView(it) } }.show()
    }

    override fun showErrorMessage(message: String, anchorView: View?) = showMessage(message, anchorView)

    fun showMessage(@StringRes resId: Int) = showMessage(getString(resId))

    fun showError(@StringRes resId: Int) = showErrorMessage(getString(resId))

    override fun showMessageRes(@StringRes resId: Int) = showMessage(resId)

    override fun showStringMessage(@StringRes resId: Int) = showMessage(resId)

    override fun showServerError(error: String, code: String) {
        hideLoading()
        showErrorMessage(error.ifEmpty { getString(R.string.api_default_error) })
    }

    override fun showToast(message: String) = Toast.makeText(this, message, Toast.LENGTH_LONG).show()

    fun showSnackBarWithDefaults(message: String, duration: Int, anchorView: View?) {
        val root = findViewById<View>(android.R.id.content) ?: return
        Snackbar.make(root, message, duration).apply { anchorView?.let { setAnchorView(it) } }.show()
    }

    /** The markups (help rows) of a service, one after the other. */
    override fun showMarkups(markups: java.util.ArrayList<MarkupResponse.Markup>) {
        hideLoading()
        if (markups.isEmpty()) return
        AlertDialog.Builder(this)
            .setMessage(markups.joinToString("\n\n") { listOfNotNull(it.title, it.description).joinToString("\n") })
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    /**
     * The session is no longer valid or the action needs a signed-in user: the dialog offers the
     * sign-in screen. Without [comebackToThisActivityAfterLogin] this screen closes when the user
     * goes to sign in.
     */
    override fun showMustLoginDialog(comebackToThisActivityAfterLogin: Boolean) {
        hideLoading()
        if (isFinishing) return
        AlertDialog.Builder(this)
            .setMessage(R.string.txt_please_enter_your_phone_number)
            .setPositiveButton(R.string.ok) { _, _ ->
                startActivity(Intent().setClassName(this, AUTH_ACTIVITY))
                if (!comebackToThisActivityAfterLogin) finish()
            }
            .setNegativeButton(R.string.cancel_btn, null)
            .show()
    }

    /** A 401: the stored session is gone, so the user is signed out and has to sign in again. */
    override fun resetForm() {
        (application as? Base)?.dataManager?.logout()
        showMustLoginDialog()
    }

    // Links, keyboard, clipboard, sharing

    override fun openLink(url: String, isInAppBrowser: Boolean) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            showErrorMessage(url)
        }
    }

    fun openUrl(url: String, isInAppBrowser: Boolean) = openLink(url, isInAppBrowser)

    fun hideKeyboard() {
        val view = currentFocus ?: findViewById(android.R.id.content) ?: return
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun copyText(text: String) {
        (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText(text, text))
    }

    fun shareText(text: String) {
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null))
    }

    // Permissions

    fun hasPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

    fun checkPermission(permission: String): Boolean = hasPermission(permission)

    fun requestPermissionsSafely(permissions: Array<String>, requestCode: Int) =
        ActivityCompat.requestPermissions(this, permissions, requestCode)

    fun requestRuntimePermissions(permissions: Array<String>, requestCode: Int) =
        requestPermissionsSafely(permissions, requestCode)

    // Payment: every purchase ends at the gateway, opened in the browser.

    /** A payment opened at the gateway in the browser, until the user comes back from it. */
    private var gatewayPayment: PaymentUrlResponse? = null

    /** Opens the gateway's page of a payment; when the user comes back, the payment is checked ([onResume]) and its transaction result shows. */
    override fun openPaymentUrl(paymentUrlResponse: PaymentUrlResponse?) {
        hideLoading()
        val url = paymentUrlResponse?.data?.url
        if (url.isNullOrEmpty()) {
            showErrorMessage(paymentUrlResponse?.info ?: getString(R.string.api_default_error))
        } else {
            gatewayPayment = paymentUrlResponse
            openLink(url, false)
        }
    }

    /** An in-app (MPL) payment opened at the bank, with its token, until the user comes back from it. */
    private var mplPayment: Pair<PaymentUrlResponse, MplTokenResponse?>? = null

    /**
     * An in-app payment: the bank's page for it opens; when the user comes back, the bank's verdict
     * is asked for with its token ([onResume]) and its transaction result shows.
     */
    override fun openMplActivity(mplTokenResponse: MplTokenResponse?, paymentUrlResponse: PaymentUrlResponse, sourceCard: DebitCard?, destinationCard: DebitCard?, amount: String?) {
        mplPayment = paymentUrlResponse to mplTokenResponse
        openPaymentUrl(paymentUrlResponse)
    }

    override fun onResume() {
        super.onResume()
        mplPayment?.let { (urlResponse, token) ->
            mplPayment = null
            gatewayPayment = null
            basePresenter?.handleMplToken(urlResponse, token)
        }
        gatewayPayment?.let {
            gatewayPayment = null
            basePresenter?.checkPaymentResult(it)
        }
    }

    override fun startBillPaymentWithInfo(request: BillPurchaseRequest, billInfo: BillInfoModels.BillInfo?, result: PaymentUrlResponse?, setting: AppSettings) = openPaymentUrl(result)

    override fun startBillPaymentRequest(request: BillPaymentRequest, billInfo: BillInfo?, result: PaymentUrlResponse?, setting: AppSettings) = openPaymentUrl(result)

    override fun startJaltaLiaPayment(request: JaltaLiaInquiryRequest, result: PaymentUrlResponse?, setting: AppSettings) = openPaymentUrl(result)

    override fun startMobileTopUp(request: MobileTopUpTransactionRequest, paymentUrlResponse: PaymentUrlResponse?, setting: AppSettings) = openPaymentUrl(paymentUrlResponse)

    override fun startPurchase(request: LicenseStatusInquiry, result: PaymentUrlResponse?, setting: AppSettings) = openPaymentUrl(result)

    override fun startTransactionPayment(request: AddCreditRequest, result: PaymentUrlResponse?, setting: AppSettings) = openPaymentUrl(result)

    override fun startNetPackagePayment(request: NetPackageTransactionRequest, result: PaymentUrlResponse?, setting: AppSettings) = openPaymentUrl(result)

    override fun startInvoicePayment(request: ChargeRequest, paymentUrlResponse: PaymentUrlResponse?, setting: AppSettings) = openPaymentUrl(paymentUrlResponse)

    override fun startTopUpPayment(request: NegativeScoreInquiry, result: PaymentUrlResponse?, setting: AppSettings) = openPaymentUrl(result)

    override fun startFlightPayment(request: BookingRequest, flightInfo: BookingInfo, result: PaymentUrlResponse?, setting: AppSettings) = openPaymentUrl(result)

    override fun startAccountPayment(request: PoliceInquiry, result: PaymentUrlResponse?, setting: AppSettings) = openPaymentUrl(result)

    override fun openCartCheckout(cartName: String, bills: String, result: PaymentUrlResponse?, setting: AppSettings) = openPaymentUrl(result)

    /** A document (receipt, policy) link: opened in the browser. */
    override fun showPaymentLink(identifier: String, url: String?) {
        hideLoading()
        if (url.isNullOrEmpty()) showErrorMessage(getString(R.string.api_default_error)) else openLink(url, false)
    }

    override fun showTransactionResult(transaction: Transaction?) {
        hideLoading()
        if (transaction == null) return
        // The result screen's rows: the transaction's state, its amount and its tracking id.
        val rows = arrayListOf(
            BottomSheetRowDataModel(getString(R.string.transaction_result), transaction.stateText()),
            BottomSheetRowDataModel(getString(R.string.amount), transaction.priceFormatted()),
            BottomSheetRowDataModel(getString(R.string.tracking_code), transaction.identifier),
        )
        startActivity(Intent().setClassName(this, TRANSACTION_RESULT_ACTIVITY).putExtra("transaction", transaction).putExtra("data", rows))
    }

    override fun showTransactionLink(transaction: Transaction, linkResponse: TicketDownloadLinkResponse?) {
        hideLoading()
    }

    // Transaction actions of the result screen, through the presenter given to setBasePresenter.

    fun handleTransaction(transaction: Transaction) { basePresenter?.updateTransaction(transaction) }

    fun downloadReceipt(transaction: Transaction) { basePresenter?.fetchIdentifier(transaction.identifier) }

    fun repeatTransaction(transaction: Transaction) { basePresenter?.submitTransaction(transaction) }

    fun shareReceipt(transaction: Transaction) = shareText(transaction.description())

    // Screen-specific callbacks: a screen that needs one overrides it.

    override fun confirmTransaction(request: CreditRequest, result: WithdrawalResponse?) = hideLoading()

    override fun updateTransaction(request: CreditRequest, result: WithdrawalResponse?) = hideLoading()

    override fun onTransactionSubmitted() = hideLoading()

    override fun requestTransaction(request: CreditRequest, result: WithdrawalResponse?) = hideLoading()

    override fun showRoleChanged(newRoleName: String, oldRoleName: String) {}

    override fun validateText(text: String): Boolean = text.isNotBlank()

    override fun showBillInfo(request: BillPurchaseRequest, billInfo: BillInfoModels.BillInfo?) = hideLoading()

    override fun showWalletResult(result: ApiResult?) {}

    override fun showInvoiceDetails(invoiceNumber: String, apiKey: String, info: String) = hideLoading()

    override fun showInvoiceInfo(invoiceNumber: String, apiKey: String, identifier: String, info: String) = hideLoading()

    override fun onPaymentDone() = hideLoading()

    override fun onPaymentCancelled() = hideLoading()

    override fun selectPhoneNumber(userPhoneNumber: PhoneNumber, position: Int) {}

    override fun onMplTokenReceived(mplTokenResponse: MplTokenResponse?) = hideLoading()

    companion object {
        private const val AUTH_ACTIVITY = "ir.mimelin.android.ui.auth.self.view.AuthActivity"
        private const val TRANSACTION_RESULT_ACTIVITY =
            "ir.mimelin.android.ui.transactions.transactionResult.TransactionResultActivity"
    }
}
