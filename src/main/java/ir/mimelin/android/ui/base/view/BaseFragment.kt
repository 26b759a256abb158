/*
 * Base of the app's fragments: it runs six set-up hooks after each view creation, keeps one
 * presenter to release on destroy, and acts as a PaymentView. Almost every view callback is passed
 * on to the host when that host is a BaseActivity, so loading, messages, the must-login dialog,
 * links and the payment gateway all live in the activity. Every payment start callback drops its
 * request and settings and forwards only the PaymentUrlResponse. Callbacks a screen may need are
 * left as hooks that only end the loading.
 */
package ir.mimelin.android.ui.base.view

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.payment.view2.PaymentView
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
import app.payment.view.PaymentView as MvpPresenter

/**
 * Parent of the app's fragments. After the view is created it calls the screen's set-up hook
 * (setUp, initViews, initView, onViewCreated(view), onViewReady or setupViews: a screen
 * overrides the one it uses). As a [PaymentView] it hands messages, loading, the must-login
 * dialog and the payment gateway to its [BaseActivity].
 */
open class BaseFragment : Fragment(), PaymentView {

    /**
     * Set by prepareAd or registerPresenter; only the last presenter given is kept and released in
     * onDestroy.
     */
    private var basePresenter: MvpPresenter<*>? = null

    /**
     * The six hooks run in this fixed order on each view creation, so a screen that overrides
     * several gets each of them; a subclass overriding this two-argument callback without calling
     * super skips them all.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp(view)
        initViews(view)
        initView(view)
        onViewCreated(view)
        onViewReady(view)
        setupViews(view)
    }

    /**
     * Released in onDestroy rather than onDestroyView, so the presenter outlives a view destroyed
     * and rebuilt on the back stack and goes only with the fragment.
     */
    override fun onDestroy() {
        basePresenter?.release()
        super.onDestroy()
    }

    /**
     * Empty by default; the one-argument onViewCreated below is a separate overload, not the
     * framework callback.
     */
    open fun setUp(view: View) {}
    open fun initViews(view: View) {}
    open fun initView(view: View) {}
    open fun onViewCreated(view: View) {}
    open fun onViewReady(view: View) {}
    open fun setupViews(view: View) {}

    /**
     * Null while detached or when the host is not a BaseActivity; then every method below that
     * goes through it does nothing, so for example a message from a fragment in a plain
     * AppCompatActivity never shows.
     */
    fun getBaseActivity(): BaseActivity? = activity as? BaseActivity
    fun baseActivity(): BaseActivity? = getBaseActivity()
    /**
     * The JvmName keeps this getter from clashing on the JVM with the getBaseActivity() function,
     * which has the same signature.
     */
    val baseActivity: BaseActivity? @JvmName("baseActivityOrNull") get() = getBaseActivity()

    /** The presenter is released with the fragment. */
    fun prepareAd(presenter: MvpPresenter<*>) { basePresenter = presenter }
    /**
     * Same as prepareAd: it replaces the presenter kept for release.
     */
    fun registerPresenter(presenter: MvpPresenter<*>) = prepareAd(presenter)

    // Loading and messages

    open fun showLoading() { getBaseActivity()?.showLoading() }
    /**
     * The loading dialog belongs to the activity, so it is shared by all its fragments: hiding it
     * here hides it for the others too.
     */
    open fun hideLoading() { getBaseActivity()?.hideLoading() }
    override fun showNothing() = hideLoading()
    override fun showProgress() = showLoading()
    override fun onRequestStarted() = showLoading()
    /**
     * A failed request ends the loading so the user can try again.
     */
    override fun onRetry() = hideLoading()

    /**
     * The activity shows it as a long Snackbar on its content root, or as a toast when that root
     * is missing.
     */
    override fun showMessage(message: String, anchorView: View?) { getBaseActivity()?.showMessage(message, anchorView) }
    override fun showErrorMessage(message: String, anchorView: View?) { getBaseActivity()?.showErrorMessage(message, anchorView) }
    /**
     * getString needs the fragment attached; called while detached it throws
     * IllegalStateException.
     */
    fun showMessage(@StringRes resId: Int) = showMessage(getString(resId))
    fun showMessageDefault(message: String) = showMessage(message)
    fun showError(@StringRes resId: Int) = showErrorMessage(getString(resId))
    fun showError(message: String) = showErrorMessage(message)
    override fun showMessageRes(@StringRes resId: Int) = showMessage(resId)
    override fun showStringMessage(@StringRes resId: Int) = showMessage(resId)
    /**
     * The activity hides the loading and shows its default error text when error is empty, e.g. an
     * empty message with any code.
     */
    override fun showServerError(error: String, code: String) { getBaseActivity()?.showServerError(error, code) }
    override fun showToast(message: String) { getBaseActivity()?.showToast(message) }
    override fun showMarkups(markups: java.util.ArrayList<MarkupResponse.Markup>) { getBaseActivity()?.showMarkups(markups) }
    /**
     * The dialog is built by the activity; without comeback the activity closes when the user goes
     * to sign in.
     */
    override fun showMustLoginDialog(comebackToThisActivityAfterLogin: Boolean) { getBaseActivity()?.showMustLoginDialog(comebackToThisActivityAfterLogin) }
    /**
     * The activity signs the user out through its data manager and then shows the must-login
     * dialog.
     */
    override fun resetForm() { getBaseActivity()?.resetForm() }
    /**
     * Closes the whole host activity, not just this fragment.
     */
    override fun finish() { activity?.finish() }

    // Links, keyboard, navigation

    override fun openLink(url: String, isInAppBrowser: Boolean) { getBaseActivity()?.openLink(url, isInAppBrowser) }
    fun openUrl(url: String, isInAppBrowser: Boolean) = openLink(url, isInAppBrowser)

    fun hideKeyboard() {
        // Uses the activity's focused view, else this fragment's root; when both are null the
        // keyboard is left alone.
        val view = activity?.currentFocus ?: view ?: return
        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Focus comes first because showSoftInput only acts on a view that has focus; SHOW_IMPLICIT
     * lets the system decline.
     */
    fun showKeyboard(view: View) {
        view.requestFocus()
        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Showing needs the fragment's root view; with no view nothing happens, while hiding falls
     * back as hideKeyboard does.
     */
    fun handleSoftKeyboard(show: Boolean) { if (show) view?.let { showKeyboard(it) } else hideKeyboard() }

    /** The IME action of a field ends the input: focus leaves it and the keyboard closes. */
    open fun onEditTextAction(editText: EditText) {
        editText.clearFocus()
        hideKeyboard()
    }

    /**
     * Input hooks a screen may override; by default each one just closes the keyboard.
     */
    open fun onPhoneComplete() = hideKeyboard()
    open fun onCodeComplete() = hideKeyboard()
    open fun onActionDone() = hideKeyboard()
    open fun resetState() = hideKeyboard()

    /**
     * Goes through the back dispatcher so callbacks registered there, such as navigation's, handle
     * the back press first; with no activity nothing happens.
     */
    fun navigateBack() { activity?.onBackPressedDispatcher?.onBackPressed() }
    fun onBack() = navigateBack()

    // Permissions

    fun hasPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED

    fun isPermissionGranted(permission: String): Boolean = hasPermission(permission)

    /**
     * The fragment's own request, so the result comes back to this fragment's
     * onRequestPermissionsResult rather than only to the activity's.
     */
    @Suppress("DEPRECATION")
    fun requestPermissionsSafely(permissions: Array<String>, requestCode: Int) = requestPermissions(permissions, requestCode)

    fun requestAppPermissions(permissions: Array<String>, requestCode: Int) = requestPermissionsSafely(permissions, requestCode)

    // Payment: handed to the activity, which opens the gateway.

    override fun openPaymentUrl(paymentUrlResponse: PaymentUrlResponse?) { getBaseActivity()?.openPaymentUrl(paymentUrlResponse) }

    /**
     * The activity keeps the pending payment with its token, opens its URL, and in its onResume
     * hands both to its own presenter, not to the one kept here.
     */
    override fun openMplActivity(mplTokenResponse: MplTokenResponse?, paymentUrlResponse: PaymentUrlResponse, sourceCard: DebitCard?, destinationCard: DebitCard?, amount: String?) {
        getBaseActivity()?.openMplActivity(mplTokenResponse, paymentUrlResponse, sourceCard, destinationCard, amount)
    }

    /**
     * Each start callback below passes only the PaymentUrlResponse on; a null response or an empty
     * URL ends as an error message in the activity.
     */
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

    override fun showPaymentLink(identifier: String, url: String?) { getBaseActivity()?.showPaymentLink(identifier, url) }

    /**
     * The activity builds three rows (state, amount, tracking id) and opens the result screen; a
     * null transaction only ends the loading.
     */
    override fun showTransactionResult(transaction: Transaction?) { getBaseActivity()?.showTransactionResult(transaction) }

    /**
     * Ends the loading only; the link response is not shown.
     */
    override fun showTransactionLink(transaction: Transaction, linkResponse: TicketDownloadLinkResponse?) = hideLoading()

    // Screen-specific callbacks: a screen that needs one overrides it.

    override fun confirmTransaction(request: CreditRequest, result: WithdrawalResponse?) = hideLoading()

    override fun updateTransaction(request: CreditRequest, result: WithdrawalResponse?) = hideLoading()

    override fun onTransactionSubmitted() = hideLoading()

    override fun requestTransaction(request: CreditRequest, result: WithdrawalResponse?) = hideLoading()

    override fun showRoleChanged(newRoleName: String, oldRoleName: String) {}

    /**
     * False only for blank text: "" and "  " fail, " a " passes.
     */
    override fun validateText(text: String): Boolean = text.isNotBlank()

    override fun showBillInfo(request: BillPurchaseRequest, billInfo: BillInfoModels.BillInfo?) = hideLoading()

    override fun showWalletResult(result: ApiResult?) {}

    override fun showInvoiceDetails(invoiceNumber: String, apiKey: String, info: String) = hideLoading()

    override fun showInvoiceInfo(invoiceNumber: String, apiKey: String, identifier: String, info: String) = hideLoading()

    override fun onPaymentDone() = hideLoading()

    override fun onPaymentCancelled() = hideLoading()

    override fun selectPhoneNumber(userPhoneNumber: PhoneNumber, position: Int) {}

    /**
     * Ends the loading only; a screen that uses the token overrides this.
     */
    override fun onMplTokenReceived(mplTokenResponse: MplTokenResponse?) = hideLoading()
}
