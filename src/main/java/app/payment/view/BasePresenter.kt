/*
 * Base presenter for the payment screens: it holds the attached view, a DataManager for server
 * calls and cached user data, a SchedulerProvider, and one CompositeDisposable that owns every
 * request subscription. Most actions follow the same path: an optional login gate on
 * dataManager.isServerMode(), then view.onRequestStarted(), then a DataManager Rx call subscribed
 * on schedulerProvider.io() and observed on schedulerProvider.ui(), then an ObserverWrapper whose
 * onSuccess usually calls showNothing() and hands the response to one view callback. Purchase
 * calls return a PaymentUrlResponse that later steps reuse: handleDeviceResponse or
 * processCardTransfer start a gateway session, and handleMplToken, requestWithBody or
 * checkPaymentResult fetch and show the resulting transaction. attachView must come before any
 * action so callbacks have a view. release() ends the presenter's useful life, because the shared
 * disposable is disposed.
 */
package app.payment.view

import androidx.lifecycle.MutableLiveData
import billinfo.BillInfo
import billinfo.BillInfoModels
import billing.BillPaymentRequest
import request.BillPurchaseRequest
import account.ApiResult
import account.CampaignModels
import common.RefundResponse
import app.datamanager.DataManager
import dana.DanaMehrePdfResponse
import io.reactivex.disposables.CompositeDisposable
import app.flight.model.BookingInfo
import flight.BookingRequest
import flight.TicketDownloadLinkResponse
import freeway.tolls.LicenseStatusInquiry
import freeway.tolls.JaltaLiaInquiryRequest
import freeway.tolls.NegativeScoreInquiry
import freeway.tolls.JaltaLiaInquiryRequest as PoliceInquiry
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.data.model.api.transaction.AddCreditRequest
import ir.mimelin.android.data.model.api.transaction.ChargeRequest
import ir.mimelin.android.data.model.api.transaction.CreditRequest
import ir.mimelin.android.data.model.api.transaction.MobileTopUpTransactionRequest
import ir.mimelin.android.data.model.api.transaction.NetPackageTransactionRequest
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.data.preferences.model.SavedDestinationCard
import markup.MarkupResponse
import mpl.MplTokenResponse
import app.network.ObserverWrapper
import payment.ApiResponse
import transaction.IranKishInitBody as MoneyTransferRequest
import payment.PaymentUrlResponse
import payment.TransactionResponse
import transaction.IranKishInitResponse as TransferResponse
import payment.WithdrawalResponse
import phonenumber.BillData
import phonenumber.FavoriteNumberResponse
import phonenumber.PhoneNumber
import phonenumber.TransactionActionResponse
import app.payment.view2.PaymentView
import app.analytics.EventTracker
import app.analytics.Logger
import utils.Masker
import app.analytics.SchedulerProvider
import validation.BaseResultModel
import irankish.IranKishVerifyBody as InquiryResult
import irankish.IranKishValidateV2Body as ValidateV2Result
import irankish.IranKishValidateV3Body as ValidateV3Result
import irankish.IranKishValidateV4Body as ValidateV4Result

/**
 * Subclasses supply the view type V and may override the open pay* methods and getView(). The
 * constructor's CompositeDisposable is used directly, so the owner of the presenter also owns that
 * disposable's lifetime.
 */
abstract class BasePresenter<V : PaymentView>(
    var dataManager: DataManager,
    val schedulerProvider: SchedulerProvider,
    val compositeDisposable: CompositeDisposable
) : app.payment.view.PaymentView<V> {

    /**
     * The Kotlin property `view` would generate a JVM getter named getView(), which would clash
     * with the explicit getView() function below. Renaming the generated getter to attachedView
     * lets both exist.
     */
    @get:JvmName("attachedView")
    protected var view: V? = null
    /**
     * Lazily filled cache for paymentStatus. It stays null until DataManager returns non-null
     * profits data, and nothing here clears it after that.
     */
    private var profit: CampaignModels.CampaignData.CampaignInfo? = null

    /**
     * This is the second step of the blind card-to-card flow and is only called from
     * initMplParsianMoneyTransfer after a successful postCardToCardBlind. It reads trackingId from
     * response.paymentInfo, asks postParsianInit for an MPL token, and passes the token together
     * with the original response, cards and amount to openMplActivity. There is no login check or
     * onRequestStarted here, because the caller has already done both.
     */
    fun processCardTransfer(response: PaymentUrlResponse, senderCard: DebitCard?, receiverCard: DebitCard?, amount: String?) {
                compositeDisposable.add(dataManager
                    .postParsianInit(response.paymentInfo?.trackingId!!)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribeWith(object : ObserverWrapper<MplTokenResponse>(getView(), hideLoading = false) {
                        override fun onSuccess(mplTokenResponse: MplTokenResponse?) {
                            this@BasePresenter.getView()?.showNothing()
                            this@BasePresenter.getView()?.openMplActivity(mplTokenResponse, response, senderCard, receiverCard, amount)
                        }
                    }))
    }

    open fun getView(): V? {
        return view
    }

    /**
     * Used by the card-to-card callback to stop early when the view was released while a request
     * was in flight.
     */
    fun isViewAttached(): Boolean {
        return view != null
    }

    override fun attachView(view: V) {
        this.view = view
    }

    /**
     * The view is cleared before the disposable is disposed, so any callback that still runs finds
     * no view. A disposed CompositeDisposable immediately disposes anything added to it later.
     * After release, every request method here still runs its checks but delivers no result, so a
     * new presenter (or a new CompositeDisposable) is needed.
     */
    override fun release() {
        Logger.log("BasePresenter , onDetach ")
        view = null
        compositeDisposable.dispose()
    }

    /**
     * Only the session is cleared. The cached user stays, unlike logout(), which also calls
     * setUser(null) and dataManager.logout().
     */
    override fun refresh() {
        dataManager.clearSession()
    }

    /**
     * This does nothing by default. Subclasses override it to load their initial data.
     */
    override fun loadData() {}

    /**
     * Returns the same isServerMode() flag that gates every purchase method in this class.
     */
    override fun isBusy(): Boolean {
        return dataManager.isServerMode()
    }

    /**
     * onResult is called exactly once on every path: after success, after error, or straight away
     * when not in server mode. Callers can therefore chain UI work after it. The error and offline
     * paths both pass null to handleResult, so the view only gets showWalletResult(null) and the
     * cached user is left unchanged.
     */
    override fun refreshUserInfo(onResult: () -> Unit) {
        if (dataManager.isServerMode()) {
            compositeDisposable.add(dataManager.getUserInfoCall()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ObserverWrapper<ApiResult>(getView(), hideLoading = false) {
                    override fun onSuccess(result: ApiResult?) {
                        this@BasePresenter.handleResult(result)
                        onResult()
                    }

                    // super.onError runs first so ObserverWrapper's own error handling applies
                    // before the wallet view is reset to null.
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        this@BasePresenter.handleResult(null)
                        onResult()
                    }
                }))
        } else {
            handleResult(null)
            onResult()
        }
    }

    /**
     * The steps run in this order. First the view always gets the raw result, null included. Then,
     * when data is present, the role is compared and the user is stored. Finally the "success but
     * no data" case is checked. For example, result = {success = true, data = null} in server mode
     * skips the user update and then logs out and resets the form. The same result outside server
     * mode only shows it.
     */
    override fun handleResult(result: ApiResult?) {
        getView()?.showWalletResult(result)
        // showRoleChanged fires whenever both the cached role and the new role are non-null, even
        // if they are equal. The cached user must be read before setUser replaces it, or the old
        // role would be lost.
        result?.data?.let { data ->
            dataManager.getUser()?.role?.let { oldRole ->
                data.role?.let { newRole ->
                    getView()?.showRoleChanged(newRole, oldRole)
                }
            }
            dataManager.setUser(data)
        }
        // A successful response with no user data is treated as an ended session. Outside server
        // mode the same result does nothing more here.
        if (result != null && result.success) {
            if (result.data == null && dataManager.isServerMode()) {
                logout()
                getView()?.resetForm()
            }
        }
    }

    /**
     * The user is cleared before dataManager.logout() and the token-expired flag is reset
     * afterwards. Ending with showWalletResult(null) leaves the wallet view empty, the same as an
     * offline refreshUserInfo.
     */
    override fun logout() {
        dataManager.clearSession()
        dataManager.setUser(null)
        dataManager.logout()
        dataManager.isTokenExpired = false
        getView()?.showWalletResult(null)
    }

    /**
     * onRequestStarted is called before the request. A null deviceId is sent as an empty string.
     */
    override fun bindDevice(deviceId: String?, bank: String?) {
        getView()?.onRequestStarted()
        compositeDisposable.add(dataManager
            .postIrankishInitMoneyTransfer(
                MoneyTransferRequest(
                    deviceId.orEmpty(),
                    bank = bank
                )
            )
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribeWith(object : ObserverWrapper<TransferResponse>(getView()) {
                // showInvoiceInfo is only called when the response carries a cardNumber, a
                // non-null masked form of it, a bankName and a trackingId. If any of them is
                // missing, nothing further is shown after onRequestStarted. A missing info text
                // becomes "".
                override fun onSuccess(response: TransferResponse?) {
                    if (response != null) {
                        response.data?.cardNumber?.let { cardNumber ->
                            Masker.mask(2, cardNumber)?.let { maskedCardNumber ->
                                response.data?.bankName?.let { bankName ->
                                    response.data?.trackingId?.let { trackingId ->
                                        this@BasePresenter.getView()?.showInvoiceInfo(bankName, maskedCardNumber, trackingId, response.info ?: "")
                                    }
                                }
                            }
                        }
                    }
                }
            }))
    }

    /**
     * Order of steps: login gate, then the analytics event, then the request. The event is tracked
     * even when request is null, in which case no call is made.
     */
    override fun purchaseNetPackage(request: NetPackageTransactionRequest?) {
        if (!dataManager.isServerMode()) {
            getView()?.showMustLoginDialog(true)
            return
        }

        // Analytics event
        EventTracker.trackBuyInternet()

        Logger.log("BasePresenter performInternetTransaction")
        request?.let {
            getView()?.onRequestStarted()
            // The request is sent as its mapData form. The typed request object `it` stays
            // captured in the callback for the view step.
            compositeDisposable.add(dataManager.postMobileInternet(it.mapData)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ObserverWrapper<PaymentUrlResponse>(getView(), true, true) {
                    override fun onSuccess(data: PaymentUrlResponse?) {
                        this@BasePresenter.getView()?.showNothing()
                        // The mobile number is recorded as used only after the server accepts the
                        // purchase, not when the user submits the form.
                        it.mobile?.let { mobile -> dataManager.addUsedNumber(PhoneNumber(mobile)) }
                        this@BasePresenter.getView()?.startNetPackagePayment(it, data, dataManager.getSettings())
                    }
                }))
        }
    }

    /**
     * This is the same flow as purchaseNetPackage, except the log line comes before the login gate
     * and the analytics event depends on the request.
     */
    override fun topUpMobile(request: MobileTopUpTransactionRequest?) {
        Logger.log("BasePresenter perform Topup Transaction")
        if (!dataManager.isServerMode()) {
            getView()?.showMustLoginDialog(true)
            return
        }
        // Only direct == true tracks a direct charge. direct == false and a null request both
        // track the USSD event. For example, request = null logs trackBuyUssdCharge and then sends
        // nothing.
        if (request?.direct == true)
            EventTracker.trackBuyDirectCharge()
        else
            EventTracker.trackBuyUssdCharge()

        request?.let {
            // A missing view is only logged. The request is still sent, and its results are
            // dropped because every view call is null-safe.
            if (getView() == null) {
                Logger.log("BasePresenter, getView is null")
            }
            getView()?.onRequestStarted()
            compositeDisposable.add(dataManager.postMobileTopup(it.mapData)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ObserverWrapper<PaymentUrlResponse>(getView(), true, true) {
                    override fun onSuccess(data: PaymentUrlResponse?) {
                        this@BasePresenter.getView()?.showNothing()
                        it.mobile?.let { mobile -> dataManager.addUsedNumber(PhoneNumber(mobile)) }
                        this@BasePresenter.getView()?.startMobileTopUp(it, data, dataManager.getSettings())
                    }
                }))
        }
    }

    /**
     * The first read pulls general profits data from DataManager and caches it in profit. Later
     * reads return the cache without asking again.
     */
    override val paymentStatus: CampaignModels.CampaignData.CampaignInfo?
        get() {
            Logger.log("profit -> $profit")
            // If DataManager has no profits data yet, profit stays null and the next read queries
            // it again. A null result is not cached.
            if (profit == null) {
                dataManager.getGeneralProfitsData()?.let {
                    Logger.log("profit -> $it")
                    profit = it
                }
            }
            return profit
        }

    /**
     * The number is deleted on the server by its string. On success the server's updated
     * favourites list replaces the cached user's list, and the view re-selects userPhoneNumber
     * with the caller's type.
     */
    override fun deleteUserPhone(userPhoneNumber: PhoneNumber, type: Int) {
        getView()?.onRequestStarted()
        compositeDisposable.add(dataManager
            .deleteFavoriteNumber(userPhoneNumber.number)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribeWith(object : ObserverWrapper<FavoriteNumberResponse>(getView()) {
                override fun onSuccess(response: FavoriteNumberResponse?) {
                    this@BasePresenter.getView()?.showNothing()
                    response?.let {
                        // A non-null response with success == false only gets showNothing(): no
                        // message and no cache update.
                        if (it.success) {
                            this@BasePresenter.getView()?.showMessage(Base.get().getString(R.string.favorite_number_delete))
                            val billData = dataManager.getUser()
                            // The server's list, which may be null if the response has no data,
                            // overwrites the local list instead of being merged with it. setUser
                            // then stores the changed user.
                            billData?.favoriteNumbers = it.data?.numbers
                            dataManager.setUser(billData)
                            this@BasePresenter.getView()?.selectPhoneNumber(userPhoneNumber, type)
                        }
                    }
                }
            }))
    }

    /**
     * This picks the gateway by paymentInfo.isInApp. In-app payments call postIrankishInit with
     * the tracking id and device id and show invoice details. All others call postParsianInit and
     * give the token to onMplTokenReceived, which is the input that handleMplToken later expects.
     */
    override fun handleDeviceResponse(mUrlResponse: PaymentUrlResponse?, deviceId: String?) {
        Logger.log("BasePresenter onInAppClick")
        getView()?.onRequestStarted()
        // reset() runs before trackingId and isInApp are read, so both branches see paymentInfo as
        // it is after the reset. With no trackingId, nothing follows onRequestStarted.
        mUrlResponse?.paymentInfo?.reset()
        mUrlResponse?.paymentInfo?.trackingId?.let { trackingId ->
            if (mUrlResponse.paymentInfo?.isInApp == true) {
                compositeDisposable.add(dataManager
                    .postIrankishInit(
                        trackingId, MoneyTransferRequest(
                            deviceId.orEmpty()
                        )
                    )
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribeWith(object : ObserverWrapper<TransferResponse>(getView()) {
                        override fun onSuccess(response: TransferResponse?) {
                            this@BasePresenter.getView()?.showNothing()
                            response?.data?.let { data ->
                                data.cardNumber?.let { cardNumber ->
                                    val maskedCardNumber = Masker.mask(2, cardNumber)
                                    // Only cardNumber and bankName are required here. If masking
                                    // returns null, the view gets "" rather than the call being
                                    // skipped, which is a looser rule than in bindDevice.
                                    data.bankName?.let { bankName ->
                                        this@BasePresenter.getView()?.showInvoiceDetails(bankName, maskedCardNumber ?: "", response.info ?: "")
                                    }
                                }
                            }
                        }
                    }))
            } else {
                // trackingId is read again from paymentInfo instead of using the let value. Both
                // come from the same object after reset().
                compositeDisposable.add(dataManager
                    .postParsianInit(mUrlResponse.paymentInfo?.trackingId!!)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribeWith(object : ObserverWrapper<MplTokenResponse>(getView()) {
                        override fun onSuccess(mplTokenResponse: MplTokenResponse?) {
                            this@BasePresenter.getView()?.showNothing()
                            this@BasePresenter.getView()?.onMplTokenReceived(mplTokenResponse)
                        }
                    }))
            }
        }
    }

    /**
     * Final step of the MPL path. It validates the payment using the trackingId from the earlier
     * PaymentUrlResponse and the token from onMplTokenReceived. Unlike checkPaymentResult, it does
     * not call showNothing before showing the first transaction of the response.
     */
    override fun handleMplToken(mUrlResponse: PaymentUrlResponse?, mMplTokenResponse: MplTokenResponse?) {
        Logger.log("BasePresenter , onVerifyPayment")
        getView()?.onRequestStarted()
        compositeDisposable.add(dataManager
            .postParsianValidate(
                mUrlResponse?.paymentInfo?.trackingId!!,
                mMplTokenResponse?.data?.token!!
            )
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribeWith(object : ObserverWrapper<TransactionResponse>(getView(), true, true) {
                override fun onSuccess(response: TransactionResponse?) {
                    // Only the first transaction in the list is shown, and any further ones are
                    // ignored. A missing data or transactions list passes null to the view.
                    this@BasePresenter.getView()?.showTransactionResult(response?.data?.transactions?.get(0))
                }
            }))
    }

    /**
     * Looks up the stored transaction for the payment's trackingId and shows its first entry. This
     * is how the result of a payment is read back after the gateway returns.
     */
    override fun checkPaymentResult(mUrlResponse: PaymentUrlResponse?) {
        getView()?.onRequestStarted()
        compositeDisposable.add(dataManager
            .getTransaction(mUrlResponse?.paymentInfo?.trackingId!!)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribeWith(object : ObserverWrapper<TransactionResponse>(getView(), true, true) {
                override fun onSuccess(response: TransactionResponse?) {
                    this@BasePresenter.getView()?.showNothing()
                    this@BasePresenter.getView()?.showTransactionResult(response?.data?.transactions?.get(0))
                }
            }))
    }

    /**
     * Only the amount is sent. The full request is kept in the callback so startTransactionPayment
     * receives it together with the payment URL response.
     */
    override fun initTransaction(request: AddCreditRequest?) {
        if (!dataManager.isServerMode()) {
            getView()?.showMustLoginDialog(true)
            return
        }
        Logger.log("BasePresenter performAddCreditTransaction")
        request?.let {
            getView()?.onRequestStarted()
            compositeDisposable.add(dataManager.postCreditAdd(it.amount)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ObserverWrapper<PaymentUrlResponse>(getView(), true, true) {
                    override fun onSuccess(data: PaymentUrlResponse?) {
                        this@BasePresenter.getView()?.showNothing()
                        this@BasePresenter.getView()?.startTransactionPayment(it, data, dataManager.getSettings())
                    }
                }))
        }
    }

    /**
     * Despite the name, this does not change the transaction. It fetches a flight ticket download
     * link for transaction.identifier and hands the transaction and the link response to the view.
     */
    override fun updateTransaction(transaction: Transaction) {
        Logger.log("BasePresenter onGenerateTicketDownLoadLinkClick")
        getView()?.onRequestStarted()
        compositeDisposable.add(dataManager.getFlightTicketDownloadLink(transaction.identifier)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribeWith(object : ObserverWrapper<TicketDownloadLinkResponse>(getView()) {
                override fun onSuccess(ticketLinkResponse: TicketDownloadLinkResponse?) {
                    this@BasePresenter.getView()?.showNothing()
                    this@BasePresenter.getView()?.showTransactionLink(transaction, ticketLinkResponse)
                }
            }))
    }

    /**
     * A null transaction does nothing after the login gate. onTransactionSubmitted is called for
     * any delivered response, whatever its contents.
     */
    override fun submitTransaction(transaction: Transaction?) {
        if (!dataManager.isServerMode()) {
            getView()?.showMustLoginDialog(true)
            return
        }
        if (transaction != null) {
            getView()?.onRequestStarted()
            compositeDisposable.add(dataManager.postTransaction(transaction.identifier)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ObserverWrapper<TransactionActionResponse>(getView()) {
                    override fun onSuccess(response: TransactionActionResponse?) {
                        this@BasePresenter.getView()?.onTransactionSubmitted()
                    }
                }))
        }
    }

    /**
     * This sends deleteTransaction for the identifier and reports through liveData as well as
     * through the view. Unlike most gates here, showMustLoginDialog is called without its boolean
     * argument.
     */
    override fun observeResult(identifier: String, liveData: MutableLiveData<Pair<String, Boolean>>) {
        if (!dataManager.isServerMode()) {
            getView()?.showMustLoginDialog()
            return
        }
        getView()?.onRequestStarted()
        compositeDisposable.add(dataManager.deleteTransaction(identifier)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribeWith(object : ObserverWrapper<RefundResponse>(getView()) {
                override fun onSuccess(refundResponse: RefundResponse?) {
                    if (refundResponse != null) {
                        this@BasePresenter.getView()?.showToast(refundResponse.info ?: "")
                        // LiveData.value (setValue) must run on the main thread. It is called from
                        // the observer that schedulerProvider.ui() delivers to. Only success is
                        // ever posted. On failure liveData is left alone, and a null response gets
                        // a generic error message.
                        liveData.value = identifier to true
                    } else {
                        this@BasePresenter.getView()?.showStringMessage(R.string.base_error_message)
                    }
                }
            }))
    }

    /**
     * Fetches the PDF link for the identifier. A response without data passes a null URL to
     * showPaymentLink, so the view must handle null.
     */
    override fun fetchIdentifier(identifier: String) {
        Logger.log("BasePresenter getMehrDanaPdfDownloadLink")
        getView()?.onRequestStarted()
        compositeDisposable.add(dataManager.getDanaMehrePdf(identifier)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribeWith(object : ObserverWrapper<DanaMehrePdfResponse>(getView()) {
                override fun onSuccess(response: DanaMehrePdfResponse?) {
                    this@BasePresenter.getView()?.showNothing()
                    this@BasePresenter.getView()?.showPaymentLink(identifier, response?.data?.url)
                }
            }))
    }

    /**
     * Both amount and code from the charge request are sent. The returned payment URL and the
     * current settings go to startInvoicePayment.
     */
    override fun submitCharge(chargeRequest: ChargeRequest?) {
        if (!dataManager.isServerMode()) {
            getView()?.showMustLoginDialog(true)
            return
        }
        chargeRequest?.let {
            getView()?.onRequestStarted()
            compositeDisposable.add(dataManager.postGoodwillCharityCall(it.amount, it.code)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ObserverWrapper<PaymentUrlResponse>(getView()) {
                    override fun onSuccess(response: PaymentUrlResponse?) {
                        this@BasePresenter.getView()?.showNothing()
                        this@BasePresenter.getView()?.startInvoicePayment(it, response, dataManager.getSettings())
                    }
                }))
        }
    }

    /**
     * Only two transfer types act, and any other type returns silently after the login gate.
     * WITHDRAWALINCOME needs a bank account and sends its iban. PROFITTOCREDIT sends no iban and
     * moves the amount to the wallet instead.
     */
    override fun submitTransfer(request: CreditRequest) {
        if (!dataManager.isServerMode()) {
            getView()?.showMustLoginDialog(true)
            return
        }
        // If request.account is null, the withdrawal is skipped without any message to the view.
        if (request.type == CreditRequest.Type.WITHDRAWALINCOME) {
            Logger.log("BasePresenter performWithdrawalTransaction")
            request.account?.let {
                getView()?.onRequestStarted()
                compositeDisposable.add(dataManager.postCreditWithdrawal(it.iban, request.amount)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribeWith(object : ObserverWrapper<WithdrawalResponse>(getView(), false, true) {
                        override fun onSuccess(withdrawalResponse: WithdrawalResponse?) {
                            this@BasePresenter.getView()?.showNothing()
                            this@BasePresenter.getView()?.updateTransaction(request, withdrawalResponse)
                        }
                    }))
            }
        } else if (request.type == CreditRequest.Type.PROFITTOCREDIT) {
        getView()?.onRequestStarted()
        // The literal type "wallet" tells postCreditWithdrawal that the target is the wallet and
        // not a bank account. The response goes to confirmTransaction rather than
        // updateTransaction.
        compositeDisposable.add(dataManager.postCreditWithdrawal(amountRial = request.amount, type = "wallet")
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ObserverWrapper<WithdrawalResponse>(getView(), false, true) {
                    override fun onSuccess(withdrawalResponse: WithdrawalResponse?) {
                        this@BasePresenter.getView()?.showNothing()
                        this@BasePresenter.getView()?.confirmTransaction(request, withdrawalResponse)
                    }
                }))
    }}

    /**
     * First step of the blind card-to-card flow. It obtains a PaymentUrlResponse without card
     * details and then chains processCardTransfer. Both requests are created with hideLoading =
     * false, and showNothing is only called by the final step or by the error branch.
     */
    override fun initMplParsianMoneyTransfer(senderCard: DebitCard?, receiverCard: DebitCard?, amount: String?) {
        if (!dataManager.isServerMode()) {
            getView()?.showMustLoginDialog()
            return
        }
        getView()?.onRequestStarted()
        compositeDisposable.add(dataManager.postCardToCardBlind()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribeWith(object : ObserverWrapper<PaymentUrlResponse>(getView(), hideLoading = false) {
                override fun onSuccess(response: PaymentUrlResponse?) {
                    // The response is discarded if release() ran while the request was in flight.
                    // Without this check, processCardTransfer would add a new request to the
                    // already disposed CompositeDisposable.
                    if (!isViewAttached()) {
                        return
                    }

                    // A null or unsuccessful response ends the flow with the default API error
                    // text. The sender card, receiver card and amount are only used on success.
                    if (response != null && response.isSuccess) {
                        processCardTransfer(response, senderCard, receiverCard, amount)
                    } else {
                        this@BasePresenter.getView()?.showNothing()
                        this@BasePresenter.getView()?.showErrorMessage(Base.get().getString(R.string.api_default_error))
                    }
                }
            }))
    }

    /**
     * Returns DataManager's list directly, so callers share that instance.
     */
    override fun savedCards(): ArrayList<SavedDestinationCard> {
        return dataManager.getSavedDestinationCards()
    }

    /**
     * This posts the flat mapData of the bill request. The original request and billInfo are
     * passed through unchanged to the view together with the payment URL and settings.
     */
    override fun payBill(mRequest: BillPaymentRequest, billInfo: BillInfo?) {
        if (!dataManager.isServerMode()) {
            getView()?.showMustLoginDialog(true)
            return
        }
        getView()?.onRequestStarted()
        compositeDisposable.add(dataManager.postUtilityBill(mRequest.mapData)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribeWith(object : ObserverWrapper<PaymentUrlResponse>(getView()) {
                override fun onSuccess(response: PaymentUrlResponse?) {
                    this@BasePresenter.getView()?.showNothing()
                    this@BasePresenter.getView()?.startBillPaymentRequest(mRequest, billInfo, response, dataManager.getSettings())
                }
            }))
    }

    /**
     * Same endpoint as payBill, but with the detailed request type and startBillPaymentWithInfo as
     * the view callback.
     */
    override fun payBillDetailed(mRequest: BillPurchaseRequest, data: BillInfoModels.BillInfo?) {
        if (!dataManager.isServerMode()) {
            getView()?.showMustLoginDialog(true)
            return
        }
        getView()?.onRequestStarted()
        compositeDisposable.add(dataManager.postUtilityBill(mRequest.mapData)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribeWith(object : ObserverWrapper<PaymentUrlResponse>(getView()) {
                override fun onSuccess(response: PaymentUrlResponse?) {
                    this@BasePresenter.getView()?.showNothing()
                    this@BasePresenter.getView()?.startBillPaymentWithInfo(mRequest, data, response, dataManager.getSettings())
                }
            }))
    }

    /**
     * The cart is loaded by name. bills is never sent to the server and is only passed through to
     * openCartCheckout.
     */
    open fun payCartBills(cartName: String, bills: String) {
        if (!dataManager.isServerMode()) {
            getView()?.showMustLoginDialog(true)
            return
        }
        getView()?.onRequestStarted()
        compositeDisposable.add(dataManager.getBillCartByName(cartName)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribeWith(object : ObserverWrapper<PaymentUrlResponse>(getView()) {
                override fun onSuccess(response: PaymentUrlResponse?) {
                    this@BasePresenter.getView()?.showNothing()
                    this@BasePresenter.getView()?.openCartCheckout(cartName, bills, response, dataManager.getSettings())
                }
            }))
    }

    /**
     * The inquiry request goes to the server as a typed object rather than a map, and the view
     * then starts the purchase with it.
     */
    open fun payLicenseStatusInquiry(request: LicenseStatusInquiry) {
        if (!dataManager.isServerMode()) {
            getView()?.showMustLoginDialog(true)
            return
        }
        getView()?.onRequestStarted()
        compositeDisposable.add(dataManager.postLicenseStatusInquiry(request)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribeWith(object : ObserverWrapper<PaymentUrlResponse>(getView()) {
                override fun onSuccess(response: PaymentUrlResponse?) {
                    this@BasePresenter.getView()?.showNothing()
                    this@BasePresenter.getView()?.startPurchase(request, response, dataManager.getSettings())
                }
            }))
    }

    /**
     * Calls postPoliceInquiry, the same endpoint that payPoliceInquiry uses, because PoliceInquiry
     * is an import alias for JaltaLiaInquiryRequest. The two methods differ only in the view
     * callback they call.
     */
    open fun payJaltaLiaInquiry(request: JaltaLiaInquiryRequest) {
        if (!dataManager.isServerMode()) {
            getView()?.showMustLoginDialog(true)
            return
        }
        getView()?.onRequestStarted()
        compositeDisposable.add(dataManager.postPoliceInquiry(request)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribeWith(object : ObserverWrapper<PaymentUrlResponse>(getView()) {
                override fun onSuccess(response: PaymentUrlResponse?) {
                    this@BasePresenter.getView()?.showNothing()
                    this@BasePresenter.getView()?.startJaltaLiaPayment(request, response, dataManager.getSettings())
                }
            }))
    }

    /**
     * The view callback used here is startTopUpPayment, so a view must route that callback for
     * negative-score inquiries too.
     */
    open fun payNegativeScoreInquiry(request: NegativeScoreInquiry) {
        if (!dataManager.isServerMode()) {
            getView()?.showMustLoginDialog(true)
            return
        }
        getView()?.onRequestStarted()
        compositeDisposable.add(dataManager.postNegativeScoreInquiry(request)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribeWith(object : ObserverWrapper<PaymentUrlResponse>(getView()) {
                override fun onSuccess(response: PaymentUrlResponse?) {
                    this@BasePresenter.getView()?.showNothing()
                    this@BasePresenter.getView()?.startTopUpPayment(request, response, dataManager.getSettings())
                }
            }))
    }

    /**
     * PoliceInquiry is the alias import of JaltaLiaInquiryRequest. Results go to
     * startAccountPayment instead of startJaltaLiaPayment.
     */
    open fun payPoliceInquiry(request: PoliceInquiry) {
        if (!dataManager.isServerMode()) {
            getView()?.showMustLoginDialog(true)
            return
        }
        getView()?.onRequestStarted()
        compositeDisposable.add(dataManager.postPoliceInquiry(request)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribeWith(object : ObserverWrapper<PaymentUrlResponse>(getView()) {
                override fun onSuccess(response: PaymentUrlResponse?) {
                    this@BasePresenter.getView()?.showNothing()
                    this@BasePresenter.getView()?.startAccountPayment(request, response, dataManager.getSettings())
                }
            }))
    }

    /**
     * There is no login gate. A null paymentId is sent as "". The view receives the original
     * request and the bill info, which may be null.
     */
    override fun sendRequest(request: BillPurchaseRequest) {
        getView()?.onRequestStarted()
        compositeDisposable.add(dataManager
            .getBillInquiry(request.billId, request.paymentId ?: "")
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribeWith(object : ObserverWrapper<BillInfoModels>(getView()) {
                override fun onSuccess(result: BillInfoModels?) {
                    this@BasePresenter.getView()?.showNothing()
                    this@BasePresenter.getView()?.showBillInfo(request, result?.data?.billInfo)
                }
            }))
    }

    /**
     * showNothing always runs first. showMarkups is only called when the response has a non-null
     * item list, so a failed lookup just leaves the view empty.
     */
    override fun loadMarkup(markupKey: String) {
        getView()?.onRequestStarted()
        compositeDisposable.add(dataManager
            .getMarkupCall(markupKey)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribeWith(object : ObserverWrapper<MarkupResponse>(getView()) {
                override fun onSuccess(response: MarkupResponse?) {
                    this@BasePresenter.getView()?.showNothing()

                    response?.data?.items?.let { billMarkup ->
                        this@BasePresenter.getView()?.showMarkups(billMarkup)
                    }
                }
            }))
    }

    /**
     * Despite the name, nothing is removed. It fetches the transaction for the identifier and
     * shows its first entry, which is the same as checkPaymentResult but with an identifier passed
     * directly.
     */
    override fun removeIdentifier(identifier: String) {
        getView()?.onRequestStarted()
        compositeDisposable.add(dataManager.getTransaction(identifier)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribeWith(object : ObserverWrapper<TransactionResponse>(getView(), true, true) {
                override fun onSuccess(response: TransactionResponse?) {
                    this@BasePresenter.getView()?.showNothing()
                    this@BasePresenter.getView()?.showTransactionResult(response?.data?.transactions?.get(0))
                }
            }))
    }

    /**
     * Returns the user cached in DataManager. It may be null after logout().
     */
    override fun getCurrentState(): BillData? {
        return dataManager.getUser()
    }

    /**
     * The endpoint is chosen by the runtime type of body.data?.result. A null result goes to the
     * V4 endpoint, and InquiryResult goes to inquiry or validate depending on isInquiry. Any other
     * BaseResultModel subtype matches no branch, so nothing is sent. The generic type is erased,
     * so each cast only restates the checked result type. With showResult == false the response is
     * consumed and only showNothing runs.
     */
    override fun <T : BaseResultModel> requestWithBody(identifier: String, body: ApiResponse<T>, showResult: Boolean, isInquiry: Boolean) {
        when (body.data?.result) {
            is ValidateV4Result ->
                compositeDisposable.add(dataManager
                    .postIrankishValidateV4(identifier, body as ApiResponse<ValidateV4Result>)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribeWith(object : ObserverWrapper<TransactionResponse>(getView(), hideLoading = false) {
                        override fun onSuccess(irankishValidateV4Response: TransactionResponse?) {
                            this@BasePresenter.getView()?.showNothing()
                            irankishValidateV4Response?.data?.transactions?.let { list ->
                                if (showResult) {
                                    this@BasePresenter.getView()?.showTransactionResult(list[0])
                                }
                            }
                        }
                    }))

            is ValidateV2Result ->
                compositeDisposable.add(dataManager
                    .postIrankishValidateV2(identifier, body as ApiResponse<ValidateV2Result>)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribeWith(object : ObserverWrapper<TransactionResponse>(getView(), hideLoading = false) {
                        override fun onSuccess(irankishValidateV4Response: TransactionResponse?) {
                            this@BasePresenter.getView()?.showNothing()
                            irankishValidateV4Response?.data?.transactions?.let { list ->
                                if (showResult) {
                                    this@BasePresenter.getView()?.showTransactionResult(list[0])
                                }
                            }
                        }
                    }))

            is ValidateV3Result ->
                compositeDisposable.add(dataManager
                    .postIrankishValidateV3(identifier, body as ApiResponse<ValidateV3Result>)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribeWith(object : ObserverWrapper<TransactionResponse>(getView(), hideLoading = false) {
                        override fun onSuccess(irankishValidateV4Response: TransactionResponse?) {
                            this@BasePresenter.getView()?.showNothing()
                            irankishValidateV4Response?.data?.transactions?.let { list ->
                                if (showResult) {
                                    this@BasePresenter.getView()?.showTransactionResult(list[0])
                                }
                            }
                        }
                    }))

            is InquiryResult ->
                if (isInquiry) {
                    // With isInquiry = true the same body is sent to postIrankishInquiry instead
                    // of postIrankishValidate.
                    compositeDisposable.add(dataManager
                        .postIrankishInquiry(identifier, body as ApiResponse<InquiryResult>)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribeWith(object : ObserverWrapper<TransactionResponse>(getView(), hideLoading = false) {
                            override fun onSuccess(irankishValidateV4Response: TransactionResponse?) {
                                this@BasePresenter.getView()?.showNothing()
                                irankishValidateV4Response?.data?.transactions?.let { list ->
                                    if (showResult) {
                                        this@BasePresenter.getView()?.showTransactionResult(list[0])
                                    }
                                }
                            }
                        }))
                } else {
                    // With isInquiry = false this body goes to the plain validate endpoint, not
                    // the V2, V3 or V4 ones.
                    compositeDisposable.add(dataManager
                        .postIrankishValidate(identifier, body as ApiResponse<InquiryResult>)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribeWith(object : ObserverWrapper<TransactionResponse>(getView(), hideLoading = false) {
                            override fun onSuccess(irankishValidateV4Response: TransactionResponse?) {
                                this@BasePresenter.getView()?.showNothing()
                                irankishValidateV4Response?.data?.transactions?.let { list ->
                                    if (showResult) {
                                        this@BasePresenter.getView()?.showTransactionResult(list[0])
                                    }
                                }
                            }
                        }))
                }

            // A body with no data or no result is still sent to the V4 endpoint, with the same
            // handling as a V4 result.
            null ->
                compositeDisposable.add(dataManager
                    .postIrankishValidateV4(identifier, body as ApiResponse<ValidateV4Result>)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribeWith(object : ObserverWrapper<TransactionResponse>(getView(), hideLoading = false) {
                        override fun onSuccess(irankishValidateV4Response: TransactionResponse?) {
                            this@BasePresenter.getView()?.showNothing()
                            irankishValidateV4Response?.data?.transactions?.let { list ->
                                if (showResult) {
                                    this@BasePresenter.getView()?.showTransactionResult(list[0])
                                }
                            }
                        }
                    }))
        }
    }

    /**
     * Unlike topUpMobile, the log line comes before the login gate. The analytics event is tracked
     * even when bookingRequest is null. flightInfo is not sent to the server and is only passed on
     * to startFlightPayment.
     */
    override fun bookFlight(bookingRequest: BookingRequest?, flightInfo: BookingInfo) {
        Logger.log("BasePresenter performFlightTransaction")
        if (!dataManager.isServerMode()) {
            getView()?.showMustLoginDialog(true)
            return
        }

        // Analytics event
        EventTracker.trackBuyAirplaneTicket()

        bookingRequest?.let {
            if (getView() == null) {
                Logger.log("BasePresenter, getView is null")
            }

            getView()?.onRequestStarted()
            compositeDisposable.add(dataManager.postFlightBook(it)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribeWith(object : ObserverWrapper<PaymentUrlResponse>(getView(), true, true) {
                    override fun onSuccess(data: PaymentUrlResponse?) {
                        this@BasePresenter.getView()?.showNothing()
                        this@BasePresenter.getView()?.startFlightPayment(it, flightInfo, data, dataManager.getSettings())
                    }
                }))
        }
    }

    companion object

    /** A link tapped in the inquiry panel opens in the browser. */
    fun onBillPanelSubmit(url: String) {
        getView()?.openLink(url, true)
    }
}
