package app.network

import app.analytics.Logger
import app.payment.view2.PaymentView
import ir.mimelin.android.Base
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketTimeoutException

/**
 * The observer that presenters subscribe to a request with. The answer goes to [onSuccess]; a
 * failure tells [view] to offer a retry, shows the server's description (when [showError]) or
 * the server error (when [showServerError]), and the first 401 resets the view to signed out,
 * as [safeApiCall] does for coroutine requests.
 */
abstract class ObserverWrapper<T>(
    private val view: PaymentView?,
    private val showError: Boolean = true,
    private val showServerError: Boolean = false,
    private val hideLoading: Boolean = true
) : NullableSingleObserver<T?>() {

    override fun onError(t: Throwable) {
        t.printStackTrace()
        Logger.log("onError :" + t.localizedMessage, false)
        if (hideLoading) view?.onRetry()
        when (t) {
            is SocketTimeoutException -> {
                if (showServerError) view?.showServerError("", "")
            }

            is IOException -> Unit

            is HttpException -> {
                val code = t.code()
                if (code == 401) {
                    val base = Base.get() as Base
                    if (!base.dialogShown) {
                        view?.let {
                            base.dialogShown = true
                            it.resetForm()
                        }
                    }
                }
                val message = parseHttpError(t)?.description ?: "error"
                if (showError) view?.showErrorMessage(message)
                if (showServerError) view?.showServerError(message, code.toString())
            }

            else -> if (showError) view?.showErrorMessage(t.message ?: "")
        }
    }
}
