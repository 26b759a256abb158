/*
 * Wraps suspend network calls so that failures come back as ApiResult values instead of being
 * thrown, and reports them to an optional PaymentView. safeApiCall runs the block on the given
 * dispatcher; on any Throwable it logs, calls onRetry on the main thread, then picks a result by
 * exception type. HTTP errors have their error body parsed by parseHttpError into an
 * ErrorResponse. A 401 reads and sets the dialogShown flag shared on the Base object, so the form
 * reset runs only while that flag is false.
 */
package app.network

import com.google.gson.Gson
import ir.mimelin.android.Base
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.analytics.Logger as AppLogger
import model.ApiModel
import model.ErrorResponse
import retrofit2.HttpException
import app.payment.view2.PaymentView
import java.io.IOException
import java.net.SocketTimeoutException

fun parseHttpError(e: HttpException): ErrorResponse? {
    return parseErrorBody(e)
}

fun parseErrorBody(throwable: HttpException): ErrorResponse? {
    val errorBody = try {
        // Reading the error body consumes it. A missing body gives Gson a null string, so the
        // result is null, and malformed JSON is caught below and also gives null.
        val errorResponse = Gson().fromJson(
            throwable.response()?.errorBody()?.string(),
            ErrorResponse::class.java
        )
        errorResponse
    } catch (e: Exception) {
        null
    }
    return errorBody
}

/**
 * Runs [block] on [dispatcher] and maps any failure to an [ApiResult],
 * notifying [view] on the main thread.
 */
suspend fun <T : ApiModel?> safeApiCall(
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    view: PaymentView? = null,
    showErrorMessage: Boolean = true,
    showServerError: Boolean = false,
    ideLoading: Boolean = true,
    block: suspend () -> T
): ApiResult<T> {
    return withContext(dispatcher) {
        try {
            return@withContext ApiResult.Success(block.invoke())
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            AppLogger.log("onError :" + throwable, false)

            // onRetry is called for every failure kind before the type check, and on the main
            // thread because it touches the view.
            withContext(Dispatchers.Main) {
                view?.onRetry()
            }

            // SocketTimeoutException is a subclass of IOException, so its branch must stay above
            // the IOException branch or timeouts would map to Empty.
            when (throwable) {

                is SocketTimeoutException -> {
                    if (showServerError)
                        withContext(Dispatchers.Main) { view?.showServerError("", "") }
                    AppLogger.log(
                        "SocketTimeoutException: " + throwable.localizedMessage,
                        false
                    )
                    ApiResult.Exception(throwable.localizedMessage)
                }

                is IOException -> {
                    AppLogger.log(
                        "IOException :" + throwable.localizedMessage,
                        false
                    )
                    // Other I/O failures give Empty and show nothing to the view.
                    ApiResult.Empty
                }

                is HttpException -> {
                    val code = throwable.code()
                    val errorResponse: ErrorResponse? = parseHttpError(throwable)
                    val result = when (code) {
                        401 -> {
                            // The flag is set only when a view is present. Once it is true, later
                            // 401s still return Unauthorized but skip resetForm.
                            if (!(Base.get() as Base).dialogShown) {
                                withContext(Dispatchers.Main) {
                                    view?.let {
                                        (Base.get() as Base).dialogShown = true
                                        it.resetForm()
                                    }
                                }
                            }
                            ApiResult.HttpError.Unauthorized(code, errorResponse)
                        }

                        404 -> ApiResult.HttpError.NotFound(code, errorResponse)
                        500 -> ApiResult.HttpError.ServerError(code, errorResponse)
                        502 -> ApiResult.HttpError.BadGateway(code, errorResponse)
                        else -> ApiResult.HttpError.Unknown(code, errorResponse)
                    }

                    // Error handling
                    withContext(Dispatchers.Main) {
                        // Falls back to "error" when the body was absent or could not be parsed.
                        val message = errorResponse?.description ?: "error"

                        if (showErrorMessage) {
                            view?.showErrorMessage(message)
                        }
                        if (showServerError)
                            withContext(Dispatchers.Main) {
                                view?.showServerError(message, code.toString())
                            }
                    }
                    result
                }

                else -> {
                    // The value of this withContext block becomes the function's result for any
                    // other throwable.
                    withContext(Dispatchers.Main) {
                        view?.showErrorMessage(throwable.message ?: "")
                        ApiResult.Exception(throwable.localizedMessage)
                    }
                }
            }
        }
    }
}
